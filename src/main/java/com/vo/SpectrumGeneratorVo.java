package com.vo;

public class SpectrumGeneratorVo {
    private int generateCount; // 생성 개수
    private String name; // 생성기 이름
    /**
     * Two-dimensional: each inner array is one range, and this class fixes neither the number of
     * ranges nor the length of each inner array.
     */
    private int[][] rangeArr; // 번호 구간 배열
    private int[] spectrum; // 번호 스펙트럼
    /**
     * Because the boolean field is named isNotify, its accessors are isNotify() and
     * setNotify(boolean), not getIsNotify() or setIsNotify().
     */
    private boolean isNotify; // 스펙트럼에 대한 설명이 있으면 TRUE
    private String notifyText; // 스펙트럼 설명
    private ViewType viewType; // 화면 타입

    public enum ViewType {
        TITLE, // 타이틀
        CONTENT, // 내용
        COPYRIGHT // 저작권
    }

    public void setGenerateCount(int generateCount) {
        this.generateCount = generateCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public void setRangeArr(int[][] rangeArr) {
        this.rangeArr = rangeArr;
    }

    public void setSpectrum(int[] spectrum) {
        this.spectrum = spectrum;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * No checks run: notifyText can be set while isNotify is false, and the arrays are stored
     * exactly as passed.
     */
    public SpectrumGeneratorVo(int generateCount, String name, int[][] rangeArr, int[] spectrum, boolean isNotify, String notifyText, ViewType viewType) {
        this.generateCount = generateCount;
        this.name = name;
        this.rangeArr = rangeArr;
        this.spectrum = spectrum;
        this.isNotify = isNotify;
        this.notifyText = notifyText;
        this.viewType = viewType;
    }

    public int getGenerateCount() {
        return generateCount;
    }

    public String getName() {
        return name;
    }

    public int[][] getRangeArr() {
        return rangeArr;
    }

    public int[] getSpectrum() {
        return spectrum;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
