// Stand-in for the vendor keep-alive SDK's bring-to-front callback (daemon.proxy.BringToFrontCallback).
package daemon.proxy;

import support.lint.annotation.NonNullArg;

public interface BringToFrontCallback {
    void onCall(@NonNullArg ProxyContext context);

    void onResult(boolean success);
}
