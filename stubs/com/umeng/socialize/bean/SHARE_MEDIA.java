// Stand-in for Umeng Share's platform list (com.umeng.socialize.bean.SHARE_MEDIA; share-core is not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QZONE, QQ
}
