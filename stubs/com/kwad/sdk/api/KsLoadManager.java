// Stand-in for the Kuaishou content SDK's page loader (com.kwad.sdk.api.KsLoadManager).
package com.kwad.sdk.api;

public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public KsHorizontalFeedPage loadHorizontalFeedPage(KsScene scene) {
        return new KsHorizontalFeedPage();
    }
}
