package com.vo;

public class LottoNumberVo {

    /**
     * These three constants are the only row kinds a LottoNumberVo can declare.
     */
    public enum ViewType {
        CONTENT,        // 컨텐츠
        COPYRIGHT,      // 카피라이트
        DATE            // 날짜
    }

    private int drwtNo1;            // 번호1
    private int drwtNo2;            // 번호2
    private int drwtNo3;            // 번호3
    private int drwtNo4;            // 번호4
    private int drwtNo5;            // 번호5
    private int drwtNo6;            // 번호6
    /**
     * fromTag is a plain int whose values are assigned by the code creating the row; this class
     * neither checks nor interprets it.
     */
    private int fromTag;            // 번호 생성 방식 구분값
    private boolean isSave;         // 저장 여부
    /**
     * curTime is stored exactly as given; nothing here converts or formats it.
     */
    private long curTime;           // 저장하는 시간대
    private ViewType viewType;      // CONTENT, COPYRIGHT, DATE
    /**
     * isMoreShow and isCheck have setters, so a row's open and checked state can change without
     * building a new object.
     */
    private boolean isMoreShow;     // 더보기 영역 Open, Close
    private boolean isCheck;        // 체크 여부
    /**
     * order is only stored; this class does not sort by it.
     */
    private int order; // 정렬 순서

    /**
     * The boolean setters drop the "is" prefix (setCheck, setMoreShow, setSave), while the
     * matching getters keep it (isCheck, isMoreShow, isSave).
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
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

    public void setFromTag(int fromTag) {
        this.fromTag = fromTag;
    }

    public void setMoreShow(boolean moreShow) {
        isMoreShow = moreShow;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * The 13 arguments follow field order, and there is no other constructor, so every field must
     * be supplied up front.
     */
    public LottoNumberVo(int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, int fromTag, boolean isSave, long curTime, ViewType viewType, boolean isMoreShow, boolean isCheck, int order) {
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.fromTag = fromTag;
        this.isSave = isSave;
        this.curTime = curTime;
        this.viewType = viewType;
        this.isMoreShow = isMoreShow;
        this.isCheck = isCheck;
        this.order = order;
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

    public int getFromTag() {
        return fromTag;
    }

    public boolean isSave() {
        return isSave;
    }

    public long getCurTime() {
        return curTime;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public boolean isMoreShow() {
        return isMoreShow;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public int getOrder() {
        return order;
    }
}
