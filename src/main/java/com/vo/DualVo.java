/*
 * Holds a draw number, an int array that the existing comment describes as winning plus bonus
 * numbers, and a boolean array. The fields are package-private, so code in com.vo can read and
 * write them without the setters.
 */
package com.vo;

public class DualVo {
    // drwNo
    int drwNo;

    // 당첨번호 + 보너스번호
    int[] drwtNoArr;
    /**
     * No length link with drwtNoArr is enforced, and both arrays are stored by reference, not
     * copied.
     */
    boolean[] includeArr;

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setDrwtNoArr(int[] drwtNoArr) {
        this.drwtNoArr = drwtNoArr;
    }

    public void setIncludeArr(boolean[] includeArr) {
        this.includeArr = includeArr;
    }

    public DualVo(int drwNo, int[] drwtNoArr, boolean[] includeArr) {
        this.drwNo = drwNo;
        this.drwtNoArr = drwtNoArr;
        this.includeArr = includeArr;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int[] getDrwtNoArr() {
        return drwtNoArr;
    }

    public boolean[] getIncludeArr() {
        return includeArr;
    }
}
