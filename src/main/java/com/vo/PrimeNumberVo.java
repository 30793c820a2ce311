/*
 * Holds one drwNo with its drwtNoArr numbers and a parallel includeArr of flags. Both arrays are
 * stored and returned by reference, and nothing here checks that they are the same length.
 */
package com.vo;

public class PrimeNumberVo {
    /**
     * Package-private, so other classes in com.vo can read these fields without going through the
     * getters.
     */
    int drwNo;
    int[] drwtNoArr;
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

    public PrimeNumberVo(int drwNo, int[] drwtNoArr, boolean[] includeArr) {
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
