// Stand-in for the vendor keep-alive SDK's background activity starter (daemon.proxy.ActivityManagerProxy,
// a Kotlin object, hence INSTANCE). It starts activities through the plain application context.
package daemon.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import daemon.core.DaemonManager;

public final class ActivityManagerProxy {
    public static final ActivityManagerProxy INSTANCE = new ActivityManagerProxy();

    private ActivityManagerProxy() {
    }

    public void startActivity(Context context, Class<?> activityClass, Intent intent) {
        context.startActivity(intent);
    }

    /** Hands the caller a context to start its page from, then reports that it was done. */
    public void bringToFront(BringToFrontCallback callback, Bundle options) {
        callback.onCall(new ProxyContext(DaemonManager.getApplication()));
        callback.onResult(true);
    }
}
