/*
 * Carries one row of a draw-comparison list: a draw number, six main numbers and a bonus number, a
 * save flag, per-number match flags with match counts, a rank, a time value, and a view type that
 * picks the row layout. The constructor fills all fifteen fields at once, and a setter can change
 * each one later. No method computes or checks anything, so the counts and flags agree only if the
 * caller sets them together.
 */
package com.vo;

public class CompareLottoNumberVo {

    private int drwNo;
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;
    private int bnusNo;
    private boolean isSave;
    /**
     * Stored by reference in the constructor and the setter and returned as-is by the getter, so a
     * caller editing the array changes this object too.
     */
    private boolean[] isInclude;
    /**
     * Neither count is derived from isInclude here; the caller supplies both.
     */
    private int drwIncludeCount;
    private int bnusIncludeCount;
    private ViewType viewType;
    /**
     * Time value supplied by the caller; nothing here sets it automatically.
     */
    private long curTime;
    private int rank;

    public void setBnusIncludeCount(int bnusIncludeCount){
        this.bnusIncludeCount = bnusIncludeCount;
    }

    public void setBnusNo(int bnusNo) {
        this.bnusNo = bnusNo;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public void setDrwIncludeCount(int drwIncludeCount) {
        this.drwIncludeCount = drwIncludeCount;
    }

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

    public void setIsInclude(boolean[] isInclude) {
        this.isInclude = isInclude;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Eleven of the fifteen parameters are int, so swapping two of them still compiles; arguments
     * must follow the field order exactly.
     */
    public CompareLottoNumberVo(int drwNo, int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, int bnusNo, boolean isSave, boolean[] isInclude, int drwIncludeCount, int bnusIncludeCount, ViewType viewType, long curTime, int rank){

        this.drwNo = drwNo;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.bnusNo = bnusNo;
        this.isSave = isSave;
        this.isInclude = isInclude;
        this.drwIncludeCount = drwIncludeCount;
        this.bnusIncludeCount = bnusIncludeCount;
        this.viewType = viewType;
        this.curTime = curTime;
        this.rank = rank;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int getBnusNo() {
        return bnusNo;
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

    public boolean isSave() {
        return isSave;
    }

    public boolean[] getIsInclude() {
        return isInclude;
    }

    public int getBnusIncludeCount() { return bnusIncludeCount; }

    public int getDrwIncludeCount() {
        return drwIncludeCount;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public long getCurTime() {
        return curTime;
    }

    public int getRank() {
        return rank;
    }

    // viewType
    public enum ViewType{
        CONTENT,

        /**
         * 저작권 표기 view
         */
        COPYRIGHT
    }

}
