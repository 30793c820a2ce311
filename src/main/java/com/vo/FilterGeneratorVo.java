package com.vo;

public class FilterGeneratorVo {
    //viewType
    public enum ViewType {F_TITLE, O_TITLE, G_TITLE, F_CONTENT, O_CONTENT, G_CONTENT, COPY_RIGHT, GC_TITLE, GC_CONTENT}

    private int[] drwtNo;

    // viewType
    private ViewType viewType;

    // 그룹 이름
    private String groupName;
    /**
     * Start and end are stored as given, and nothing in this class requires start to be at most
     * end.
     */
    private int appearStartNumber;
    private int appearEndNumber;
    private int generateCount;

    public void setAppearEndNumber(int appearEndNumber) {
        this.appearEndNumber = appearEndNumber;
    }

    public void setAppearStartNumber(int appearStartNumber) {
        this.appearStartNumber = appearStartNumber;
    }

    public void setDrwtNo(int[] drwtNo) {
        this.drwtNo = drwtNo;
    }

    public void setGenerateCount(int generateCount) {
        this.generateCount = generateCount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Takes every field at once with no null or range checks, so each row, whatever its view type,
     * must be given values for all six fields.
     */
    public FilterGeneratorVo(int[] drwtNo, ViewType viewType, String groupName, int appearStartNumber, int appearEndNumber, int generateCount) {
        this.drwtNo = drwtNo;
        this.viewType = viewType;
        this.groupName = groupName;
        this.appearStartNumber = appearStartNumber;
        this.appearEndNumber = appearEndNumber;
        this.generateCount = generateCount;
    }

    public int[] getDrwtNo() {
        return drwtNo;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getAppearEndNumber() {
        return appearEndNumber;
    }

    public int getAppearStartNumber() {
        return appearStartNumber;
    }

    public int getGenerateCount() {
        return generateCount;
    }
}
