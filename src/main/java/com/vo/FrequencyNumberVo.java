package com.vo;

public class FrequencyNumberVo {
    public enum ViewType{
        CONTENT,
        COPYRIGHT,
        AD
    }

    private int drwNo;
    private float frequencyNumber;
    /**
     * Stored exactly as given; no range is enforced, so values outside 0 to 100 are not clamped
     * here.
     */
    private float percent;
    private ViewType viewType;

    public FrequencyNumberVo(int drwNo, float frequencyNumber, float percent, ViewType viewType) {
        this.drwNo = drwNo;
        this.frequencyNumber = frequencyNumber;
        this.percent = percent;
        this.viewType = viewType;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public float getFrequencyNumber() {
        return frequencyNumber;
    }

    public float getPercent() {
        return percent;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setFrequencyNumber(float frequencyNumber) {
        this.frequencyNumber = frequencyNumber;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}
