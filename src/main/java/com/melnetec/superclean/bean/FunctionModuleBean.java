package com.melnetec.superclean.bean;

/**
 * One card of the "try other features" list on the result page. viewType 0 is a feature card,
 * 1 an ad slot; routerType is the result code of the feature the card opens (112, 113, 121, 122).
 */
public class FunctionModuleBean {
    private int viewType;
    private int imgId;
    private String title;
    private String desc;
    private String routerDesc;
    private int routerType;

    public FunctionModuleBean(int viewType, int imgId, String title, String desc, String routerDesc, int routerType) {
        this.viewType = viewType;
        this.imgId = imgId;
        this.title = title;
        this.desc = desc;
        this.routerDesc = routerDesc;
        this.routerType = routerType;
    }

    public int getViewType() {
        return viewType;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getRouterDesc() {
        return routerDesc;
    }

    public int getRouterType() {
        return routerType;
    }
}
