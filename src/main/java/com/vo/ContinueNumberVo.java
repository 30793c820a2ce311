package com.vo;

public class ContinueNumberVo {
    // drwNo
    private int drwNo;

    // 당첨번호1~6
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;

    // 연속 여부를 표시하는 boolean 배열
    private boolean[] isContinue;

    // viewType CONTENT : 내용 , AD : 광고 , COPYRIGHT : 저작권
    public enum ViewType {
        CONTENT, COPYRIGHT, AD
    }

    private ViewType viewType;

    // method
    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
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

    public void setDrwtNo4(int drwtNo4) {
        this.drwtNo4 = drwtNo4;
    }

    public void setDrwtNo5(int drwtNo5) {
        this.drwtNo5 = drwtNo5;
    }

    public void setDrwtNo6(int drwtNo6) {
        this.drwtNo6 = drwtNo6;
    }

    /**
     * Stores the caller's array itself, so later writes the caller makes to that array show up
     * through getIsContinue.
     */
    public void setIsContinue(boolean[] isContinue) {
        this.isContinue = isContinue;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Assigns all nine fields directly with no range or null check, so a null isContinue or
     * viewType is kept as given.
     */
    public ContinueNumberVo(int drwNo, int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, boolean[] isContinue, ViewType viewType) {
        this.drwNo = drwNo;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.isContinue = isContinue;
        this.viewType = viewType;
    }

    // getter
    public int getDrwNo() {
        return drwNo;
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

    public int getDrwtNo4() {
        return drwtNo4;
    }

    public int getDrwtNo5() {
        return drwtNo5;
    }

    public int getDrwtNo6() {
        return drwtNo6;
    }

    /**
     * Returns the stored array, not a copy, so a caller that changes its elements also changes
     * this object's state.
     */
    public boolean[] getIsContinue() {
        return isContinue;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
