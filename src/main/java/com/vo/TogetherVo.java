package com.vo;

public class TogetherVo {
    /**
     * No length is fixed here, but TogetherVoHolder has only four number labels, so values beyond
     * index 3 have nowhere to go in that row.
     */
    private int[] drwtNo; // 조합 번호
    private int count; // 당첨 횟수
    private int drwNo; // 회차
    /**
     * Kept as a String, so no date parsing or validation happens in this class.
     */
    private String date; // 회차 날짜
    private ViewType viewType;

    public enum ViewType {
        CONTENT,
        COPYRIGHT
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setDrwtNo(int[] drwtNo) {
        this.drwtNo = drwtNo;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public TogetherVo(int[] drwtNo, int count, int drwNo, String date, ViewType viewType) {
        this.drwtNo = drwtNo;
        this.count = count;
        this.drwNo = drwNo;
        this.date = date;
        this.viewType = viewType;
    }

    public int[] getDrwtNo() {
        return drwtNo;
    }

    public int getCount() {
        return count;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public String getDate() {
        return date;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
