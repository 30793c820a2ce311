/*
 * Wraps an int array, storing and returning the same array reference without copying it.
 */
package com.vo;

public class FixOutVo {
    private int[] drwtNo;

    public void setDrwtNo(int[] drwtNo) {
        this.drwtNo = drwtNo;
    }

    public FixOutVo(int[] drwtNo) {
        this.drwtNo = drwtNo;
    }

    public int[] getDrwtNo() {
        return drwtNo;
    }
}
