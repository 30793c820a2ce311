package com.vo;

public class WeightVo {
//    percent           퍼센트
//    count               개수

    public enum ViewType{
        CONTENT,    //그래프 UI
        COPYRIGHT   //저작권 표기
    }

    private int drwtNo;
    /**
     * Float, so the value can carry a fractional part.
     */
    private float percent;
    private int count;
    private ViewType viewType;

    public void setCount(int count) {
        this.count = count;
    }

    public void setDrwtNo(int drwtNo) {
        this.drwtNo = drwtNo;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public WeightVo(int drwtNo, float percent, int count, ViewType viewType) {
        this.drwtNo = drwtNo;
        this.percent = percent;
        this.count = count;
        this.viewType = viewType;
    }

    public int getDrwtNo() {
        return drwtNo;
    }

    public float getPercent() {
        return percent;
    }

    public int getCount() {
        return count;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
