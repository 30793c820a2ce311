/*
 * Mutable record for one row of a multi-type list. It holds a draw number, a count, a list of
 * integers, a list of booleans, a percent and a ViewType that lets an adapter pick a layout. The
 * constructor sets all six values, and the setters and getters pass them through unchanged.
 */
package com.vo;

import java.util.List;

public class NeighborVo {
    private int drwNo;
    private int count;
    /**
     * Both lists are stored by reference. Nothing here ties their lengths together, so code that
     * walks them in parallel has to check the sizes itself.
     */
    private List<Integer> neighbors;
    private List<Boolean> commons;
    /**
     * Stored as given, with no range check, so a value outside 0 to 100 passes through unchanged.
     */
    private double percent;

    /**
     * There are four constants. The trailing comma after CONTENT2 is legal Java and adds no
     * constant.
     */
    public static enum ViewType {
        TITLE1,
        TITLE2,
        CONTENT1,
        CONTENT2,
    }

    private ViewType viewType;

    public void setCommons(List<Boolean> commons) {
        this.commons = commons;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDrwNo(int drwNo) {
        this.drwNo = drwNo;
    }

    public void setNeighbors(List<Integer> neighbors) {
        this.neighbors = neighbors;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public NeighborVo(int drwNo, int count, List<Integer> neighbors, List<Boolean> commons, double percent, ViewType viewType) {
        this.drwNo = drwNo;
        this.count = count;
        this.neighbors = neighbors;
        this.commons = commons;
        this.percent = percent;
        this.viewType = viewType;
    }

    public int getCount() {
        return count;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public List<Integer> getNeighbors() {
        return neighbors;
    }

    public List<Boolean> getCommons() {
        return commons;
    }

    public double getPercent() {
        return percent;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
