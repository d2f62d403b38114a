package com.melnetec.superclean.bean.eventtypes;

/**
 * Result of an ad load, posted sticky by AdCacheManager: adId is the position id when the ad loaded,
 * or the position id followed by "AD_LOAD_ERROR" when it failed.
 */
public class ET_ADShow {
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
