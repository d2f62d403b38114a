// Stand-in for Umeng Share's share request (com.umeng.socialize.ShareAction; share-core is not served).
// share() hands the content as text to the system share sheet, whatever the platform, and reports
// through the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Unlike Umeng, onResult fires as soon as the chooser opens, not when sharing ends, and onError
 * and onCancel never fire; an image made from a bitmap or a resource shares null text.
 */
public class ShareAction {
    private final Activity activity;
    private String text;
    private UMShareListener listener;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        text = image.toUrl();
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        text = sb.toString();
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
