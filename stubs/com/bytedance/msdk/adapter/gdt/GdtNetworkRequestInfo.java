// Stand-in for GroMore's GDT splash fallback request info (com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo).
// It is only handed to GroMoreAdPlatform, which requests nothing, so the ids are not kept.
package com.bytedance.msdk.adapter.gdt;

public class GdtNetworkRequestInfo {

    public GdtNetworkRequestInfo(String appId, String slotId) {
    }
}
