// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent, a vendor-supplied jar). It reports nowhere.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channel) {
    }
}
