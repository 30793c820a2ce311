/*
 * Pairs a draw number with an int array, both set through the constructor or the setters and
 * returned as the same references, with no copying or checks.
 */
package com.vo;

public class DivisionVo {
    // drwNo
    private int drwNo;

    private int[] numArr;

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setNumArr(int[] numArr) {
        this.numArr = numArr;
    }

    public DivisionVo(int drwNo, int[] numArr) {
        this.drwNo = drwNo;
        this.numArr = numArr;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int[] getNumArr() {
        return numArr;
    }
}
