/*
 * Holds one draw's summary: round, date, six numbers, bonus number, total sales, and for first
 * prize the per-winner amount, the winner count and the accumulated amount. Instances are built
 * only through the full constructor and can be changed afterwards through setters. There is no
 * empty constructor, and no value is checked.
 */
package com.vo;

public class LottoInfoVo {

    private int drwNo;                  // 회차
    /**
     * Money values use long, so amounts above int's limit of 2,147,483,647 are stored without
     * overflow.
     */
    private long totSellamnt;           // 전체 판매 금액
    /**
     * The date is kept as a String and is never parsed in this class.
     */
    private String drwNoDate;           // 당첨일
    private long firstWinamnt;          // 1등 1인당 당첨 금액
    private int drwtNo1;                // 번호1
    private int drwtNo2;                // 번호2
    private int drwtNo3;                // 번호3
    private int drwtNo4;                // 번호4
    private int drwtNo5;                // 번호5
    private int drwtNo6;                // 번호6
    private int bnusNo;                 // 보너스 번호
    /**
     * The winner count is an int while every amount beside it is a long.
     */
    private int firstPrzwnerCo;         // 1등 당첨자수
    private long firstAccumamnt;        // 전체 1등 당첨금액

    public void setBnusNo(int bnusNo) {
        this.bnusNo = bnusNo;
    }

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setDrwNoDate(String drwNoDate) {
        this.drwNoDate = drwNoDate;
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

    public void setFirstAccumamnt(long firstAccumamnt) {
        this.firstAccumamnt = firstAccumamnt;
    }

    public void setFirstPrzwnerCo(int firstPrzwnerCo) {
        this.firstPrzwnerCo = firstPrzwnerCo;
    }

    public void setFirstWinamnt(long firstWinamnt) {
        this.firstWinamnt = firstWinamnt;
    }

    public void setTotSellamnt(long totSellamnt) {
        this.totSellamnt = totSellamnt;
    }

    /**
     * Arguments follow field declaration order. The six numbers and the bonus are consecutive
     * ints, so the compiler cannot catch them being passed out of order.
     */
    public LottoInfoVo(int drwNo, long totSellamnt, String drwNoDate, long firstWinamnt, int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, int bnusNo, int firstPrzwnerCo, long firstAccumamnt) {
        this.drwNo = drwNo;
        this.totSellamnt = totSellamnt;
        this.drwNoDate = drwNoDate;
        this.firstWinamnt = firstWinamnt;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.bnusNo = bnusNo;
        this.firstPrzwnerCo = firstPrzwnerCo;
        this.firstAccumamnt = firstAccumamnt;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public long getTotSellamnt() {
        return totSellamnt;
    }

    public String getDrwNoDate() {
        return drwNoDate;
    }

    public long getFirstWinamnt() {
        return firstWinamnt;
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

    public int getFirstPrzwnerCo() {
        return firstPrzwnerCo;
    }

    public long getFirstAccumamnt() {
        return firstAccumamnt;
    }

}
