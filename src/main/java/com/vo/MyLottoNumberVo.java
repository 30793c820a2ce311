/*
 * Mutable record for one row of a multi-type list. It holds a draw number, six numbers, a bonus
 * number, a boolean array, three state flags, a long time value, two count fields and an order.
 * The ViewType field lets an adapter pick which row layout to use. The constructor takes all
 * seventeen values positionally, each setter replaces one value, and each getter returns it
 * unchanged.
 */
package com.vo;

public class MyLottoNumberVo {
    private int drwNo;
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;
    private int bnusNo;
    /**
     * The array is stored by reference, with no length check against the six numbers, so anyone
     * holding the array can change it in place.
     */
    private boolean[] isInclude;
    private boolean isSave;
    private boolean isMoreShow;
    private boolean isCheck;
    /**
     * Held as long, so millisecond-scale time values fit without overflow.
     */
    private long curTime;

    /**
     * There are five constants. Their ordinals run from 0 (TITLE) to 4 (AD) in declaration order,
     * so reordering or inserting constants shifts any value derived from ordinal().
     */
    public static enum ViewType {
        TITLE,
        CONTENT,
        COPYRIGHT,
        DATE,
        AD
    }

    /**
     * The constructor does not check this value for null, so code that switches on it must handle
     * a null view type.
     */
    private ViewType viewType;

    private int drwIncludeCount;
    private int bnusIncludeCount;

    private int order;

    public void setBnusIncludeCount(int bnusIncludeCount) {
        this.bnusIncludeCount = bnusIncludeCount;
    }

    public void setBnusNo(int bnusNo) {
        this.bnusNo = bnusNo;
    }

    /**
     * The field is named isCheck, while its accessors are setCheck and isCheck. The same pattern
     * applies to isSave and isMoreShow.
     */
    public void setCheck(boolean check) {
        isCheck = check;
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

    public void setMoreShow(boolean moreShow) {
        isMoreShow = moreShow;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Eleven of the parameters are ints next to one another. Swapping two of them, such as drwNo
     * and drwtNo1, still compiles but silently stores the wrong values.
     */
    public MyLottoNumberVo(int drwNo, int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, int bnusNo, boolean[] isInclude, boolean isSave, boolean isMoreShow, boolean isCheck, long curTime, ViewType viewType, int drwIncludeCount, int bnusIncludeCount, int order) {
        this.drwNo = drwNo;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.bnusNo = bnusNo;
        this.isInclude = isInclude;
        this.isSave = isSave;
        this.isMoreShow = isMoreShow;
        this.isCheck = isCheck;
        this.curTime = curTime;
        this.viewType = viewType;
        this.drwIncludeCount = drwIncludeCount;
        this.bnusIncludeCount = bnusIncludeCount;
        this.order = order;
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

    /**
     * Returns the stored array itself, not a copy, so writes through the result change this
     * object's state.
     */
    public boolean[] getIsInclude() {
        return isInclude;
    }

    public boolean isSave() {
        return isSave;
    }

    public boolean isMoreShow() {
        return isMoreShow;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public long getCurTime() {
        return curTime;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public int getBnusIncludeCount() {
        return bnusIncludeCount;
    }

    public int getDrwIncludeCount() {
        return drwIncludeCount;
    }

    public int getOrder() {
        return order;
    }
}
