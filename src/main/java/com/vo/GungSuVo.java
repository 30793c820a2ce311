/*
 * Groups a drwNo, an int array and a repeatGungSuArrStr string as one mutable row. The array is
 * kept by reference and its length is never checked.
 */
package com.vo;

public class GungSuVo {

    private int drwNo;
    /**
     * No length is enforced here, while the content holder shows at most seven slots.
     */
    private int[] gungSuNo;
    private String repeatGungSuArrStr;

    public GungSuVo(int drwNo, int[] gungSuNo, String repeatGungSuArrStr) {
        this.drwNo = drwNo;
        this.gungSuNo = gungSuNo;
        this.repeatGungSuArrStr = repeatGungSuArrStr;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int[] getGungSuNo() {
        return gungSuNo;
    }

    public String getRepeatGungSuArrStr() {
        return repeatGungSuArrStr;
    }

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setGungSuNo(int[] gungSuNo) {
        this.gungSuNo = gungSuNo;
    }

    public void setRepeatGungSuArrStr(String repeatGungSuArrStr) {
        this.repeatGungSuArrStr = repeatGungSuArrStr;
    }
}
