/*
 * Holds one junk-list group header: title, icon, total size and an all-selected flag. Each field
 * has a plain getter and setter.
 */
package com.melnetec.superclean.bean.home;

/**
 * 垃圾列表的分组标题：名称、图标、分组总大小（字节）和分组是否全选。
 */
public class BN_RublishTitle {

    private String title;
    /**
     * Resource id of the group icon.
     */
    private int titleImageId;
    private long totalSize;
    /**
     * Defaults to false, so a new group starts unselected.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleImageId() {
        return titleImageId;
    }

    public void setTitleImageId(int titleImageId) {
        this.titleImageId = titleImageId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
