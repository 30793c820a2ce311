package com.vo;

public class HotColdVo {
    public enum ViewType{
        TITLE,
        CONTENT,
        FOOTER,
        COPYRIGHT
    }

    private String title;
    private String info;
    /**
     * Stored by reference; the content holder shows it in seven slots.
     */
    private int[] drwtNoArr;
    private ViewType viewType;

    public HotColdVo(String title, String info, int[] drwtNoArr, ViewType viewType) {
        this.title = title;
        this.info = info;
        this.drwtNoArr = drwtNoArr;
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int[] getDrwtNoArr() {
        return drwtNoArr;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDrwtNoArr(int[] drwtNoArr) {
        this.drwtNoArr = drwtNoArr;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}
