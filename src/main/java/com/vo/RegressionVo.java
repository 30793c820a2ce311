/*
 * Carries a drwNo, its drwtNo numbers, a ready-made string of regression numbers and an isInclude
 * flag array. Values come in through the constructor or setters and are handed back unchanged.
 */
package com.vo;

public class RegressionVo {
    private int drwNo; // 기준 회차
    private int[] drwtNo; // 기준 회차 당첨 번호
    private String regressionNumbersStr; // 회귀분석 번호
    private boolean[] isInclude; // 0~6번째 번호 포함여부

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setDrwtNo(int[] drwtNo) {
        this.drwtNo = drwtNo;
    }

    public void setIsInclude(boolean[] isInclude) {
        this.isInclude = isInclude;
    }

    public void setRegressionNumbersStr(String regressionNumbersStr) {
        this.regressionNumbersStr = regressionNumbersStr;
    }

    /**
     * Nothing is copied or checked: the arrays passed in are the very arrays the getters later
     * return, and isInclude's length is not tested against drwtNo's.
     */
    public RegressionVo(int drwNo, int[] drwtNo, String regressionNumbersStr, boolean[] isInclude) {
        this.drwNo = drwNo;
        this.drwtNo = drwtNo;
        this.regressionNumbersStr = regressionNumbersStr;
        this.isInclude = isInclude;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int[] getDrwtNo() {
        return drwtNo;
    }

    public String getRegressionNumbersStr() {
        return regressionNumbersStr;
    }

    public boolean[] getIsInclude() {
        return isInclude;
    }
}
