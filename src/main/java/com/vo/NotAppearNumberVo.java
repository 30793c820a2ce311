/*
 * Plain mutable record for one list row: a title, five drwtNo integers, a boolean array and a
 * ViewType tag. The all-fields constructor fills every value, and the setters can replace any of
 * them later. The getters return the stored values directly, so the isInclude array is shared with
 * the caller and not copied.
 */
package com.vo;

public class NotAppearNumberVo {
    public enum ViewType {
        CONTENT, COPYRIGHT, AD
    }
    private String title;
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    /**
     * The constructor, the setter and the getter all pass the same reference along. A change to
     * the array on either side is therefore seen on the other, and a null passed in stays null.
     */
    private boolean[] isInclude;
    private ViewType viewType;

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

    public void setIsInclude(boolean[] isInclude) {
        this.isInclude = isInclude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public NotAppearNumberVo(String title, int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, boolean[] isInclude, ViewType viewType) {
        this.title = title;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.isInclude = isInclude;
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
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

    public boolean[] getIsInclude() {
        return isInclude;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
