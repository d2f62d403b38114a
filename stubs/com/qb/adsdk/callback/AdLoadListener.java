// Stand-in for the QB ad SDK's load listener (com.qb.adsdk.callback.AdLoadListener).
package com.qb.adsdk.callback;

public interface AdLoadListener<T> {
    void onLoaded(T response);

    void onError(String slotId, int code, String message);
}
