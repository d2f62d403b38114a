// Stand-in for the Kuaishou content SDK's short-video page (com.kwad.sdk.api.KsContentPage): an empty page.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    public Fragment getFragment() {
        return new Fragment();
    }
}
