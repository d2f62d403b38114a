// Stand-in for the QB ad SDK's GroMore (Pangle mediation) adapter (com.qb.adsdk.internal.adapter.GroMoreAdPlatform).
package com.qb.adsdk.internal.adapter;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;

public class GroMoreAdPlatform {

    public static void setSplashRequestInfo(GdtNetworkRequestInfo requestInfo) {
        // the stand-in requests no splash ads
    }
}
