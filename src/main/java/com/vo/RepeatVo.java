package com.vo;

import java.util.ArrayList;

public class RepeatVo {
    private int drwNo;
    private int[] drwtNo;
    /**
     * Typed as ArrayList, so only an ArrayList or a subclass can be passed in.
     */
    private ArrayList<ArrowVo> arrowList;
    private ViewType viewType;

    public enum ViewType {
        CONTENT,
        COPYRIGHT
    }

    public void setArrowList(ArrayList<ArrowVo> arrowList) {
        this.arrowList = arrowList;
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

    public RepeatVo(int drwNo, int[] drwtNo, ArrayList<ArrowVo> arrowList, ViewType viewType) {
        this.drwNo = drwNo;
        this.drwtNo = drwtNo;
        this.arrowList = arrowList;
        this.viewType = viewType;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public int[] getDrwtNo() {
        return drwtNo;
    }

    public ArrayList<ArrowVo> getArrowList() {
        return arrowList;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
