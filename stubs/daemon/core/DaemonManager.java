// Stand-in for the vendor keep-alive SDK's manager (daemon.core.DaemonManager, no public artifact).
// attach remembers the application and the service to keep alive; init starts that service.
package daemon.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class DaemonManager {
    private static Application application;
    private static Class<? extends Service> serviceClass;

    public static void attach(Context base, Application app, Class<? extends Service> service) {
        application = app;
        serviceClass = service;
    }

    public static void init(Context context, String channel) {
        context.startService(new Intent(context, serviceClass));
    }

    /** The application handed to attach, for the proxy's start requests. */
    public static Application getApplication() {
        return application;
    }
}
