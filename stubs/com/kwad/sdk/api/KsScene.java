// Stand-in for the Kuaishou content SDK's placement description (com.kwad.sdk.api.KsScene).
// The stand-in's pages are empty whatever the placement, so the id is not kept.
package com.kwad.sdk.api;

public class KsScene {

    public static class Builder {

        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
