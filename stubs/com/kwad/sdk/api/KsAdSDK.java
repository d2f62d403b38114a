// Stand-in for the Kuaishou content SDK entry point (com.kwad.sdk.api.KsAdSDK, vendor AAR not on any registry).
// Its pages carry no content.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
