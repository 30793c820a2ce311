/*
 * One row of a gambling addiction test list. It is a question with its sentence, chosen answer and
 * question index, a submit row, or an ad row, and ViewType tells these apart. All fields are
 * mutable through setters.
 */
package com.vo;

public class GambleAddictTestVo {
    //도박중독 테스트 체크리스트 항목들
    public enum CheckList{
        /**
         * Five answer levels rise from NO_NO to YES_YES.
         */
        NO_NO,
        NO,
        SO_SO,
        YES,
        YES_YES,
        /**
         * DEFAULT is the sixth constant and matches none of the five radio buttons in the question
         * holder.
         */
        DEFAULT //기본 값
    }

    //뷰 타입
    public enum ViewType{
        /**
         * 기본 내용 아이템
         */
        CONTENT,
        /**
         * Marks the submit row; for this kind, testSentence, checkList and qIndex carry no
         * question data and may hold placeholder values.
         */
        SUBMIT,
        /**
         * 광고 아이템
         */
        AD
    }
    //테스트 문장
    private String testSentence;
    //선택지를 확인하기 위한 변수
    private CheckList checkList;
    //뷰 타입 변수
    private ViewType viewType;
    //q번호
    private int qIndex;

    public void setTestSentence(String testSentence) {
        this.testSentence = testSentence;
    }

    public void setCheckList(CheckList checkList) {
        this.checkList = checkList;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public void setQIndex(int qIndex) {
        this.qIndex = qIndex;
    }

    public String getTestSentence() {
        return testSentence;
    }

    public CheckList getCheckList() {
        return checkList;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public int getQIndex() {
        return qIndex;
    }

    public GambleAddictTestVo(String testSentence, CheckList checkList, ViewType viewType, int qIndex) {
        this.testSentence = testSentence;
        this.checkList = checkList;
        this.viewType = viewType;
        this.qIndex = qIndex;
    }
}
