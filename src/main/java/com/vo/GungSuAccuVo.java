package com.vo;

public class GungSuAccuVo {
    public enum ViewType{
        CONTENT,
        COPYRIGHT
    }

    private int gungSuNo;
    /**
     * This percent is a double, while the frequency record stores a float, so passing values
     * between the two needs a conversion.
     */
    private double percent;
    private ViewType viewType;

    public GungSuAccuVo(int gungSuNo, double percent, ViewType viewType) {
        this.gungSuNo = gungSuNo;
        this.percent = percent;
        this.viewType = viewType;
    }

    public int getGungSuNo() {
        return gungSuNo;
    }

    public double getPercent() {
        return percent;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setGungSuNo(int gungSuNo) {
        this.gungSuNo = gungSuNo;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}
