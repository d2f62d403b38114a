// Stand-in for the vendor keep-alive SDK's start context (daemon.proxy.ProxyContext).
package daemon.proxy;

import android.content.Context;
import android.content.Intent;

public class ProxyContext {
    private final Context context;

    ProxyContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
