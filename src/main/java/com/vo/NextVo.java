package com.vo;

public class NextVo {
    private int ballNo;
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;

    public static enum ViewType {
        CONTENT,
        COPYRIGHT,
    }

    /**
     * The constructor does not check this value for null, so a switch on it must allow for a
     * missing view type.
     */
    private ViewType viewType;

    public void setBallNo(int ballNo) {
        this.ballNo = ballNo;
    }

    public void setDrwtNo1(int drwtNo1) {
        this.drwtNo1 = drwtNo1;
    }

    public void setDrwtNo2(int drwtNo2) {
        this.drwtNo2 = drwtNo2;
    }

    public void setDrwtNo3(int drwtNo3) {
        this.drwtNo3 = drwtNo3;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public NextVo(int ballNo, int drwtNo1, int drwtNo2, int drwtNo3, ViewType viewType) {
        this.ballNo = ballNo;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.viewType = viewType;
    }

    public int getBallNo() {
        return ballNo;
    }

    public int getDrwtNo1() {
        return drwtNo1;
    }

    public int getDrwtNo2() {
        return drwtNo2;
    }

    public int getDrwtNo3() {
        return drwtNo3;
    }

    public ViewType getViewType() {
        return viewType;
    }

}
