/*
 * Mutable holder pairing a draw number with an int array and a max value, all stored exactly as
 * given.
 */
package com.vo;

public class MultipleVo {

    private int drwNo;
    /**
     * The setter, the constructor and the getter all pass the array reference itself without
     * copying it, so later changes to the caller's array show up here.
     */
    private int[] mArr;
    private int max;

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setMArr(int[] mArr) {
        this.mArr = mArr;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public MultipleVo(int drwNo, int[] mArr, int max) {
        this.drwNo = drwNo;
        this.mArr = mArr;
        this.max = max;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int[] getMArr() {
        return mArr;
    }

    public int getMax() {
        return max;
    }
}
