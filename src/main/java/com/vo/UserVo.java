/*
 * Carries one user's profile, account values, region codes, activity lists and lotto maps as a
 * mutable data object. Values go in through the all-fields constructor, or through the empty
 * constructor followed by setters. They come out through the matching getters unchanged and with
 * no checks. Every list and map is stored and returned by reference, so changes made through one
 * caller's handle show up for every holder of the same object.
 */
package com.vo;

import java.util.List;
import java.util.Map;

public class UserVo {
//    uid           User Id
//    mbtiType      MBTI
//    profileUrl    프로필 사진 URL
//    gender        성별
//    introduce     한줄 소개

    public enum ViewType{
        CONTENT,    //유저 정보
        PROGRESS,   //로딩중
        ORDER,      //글 정리 기능
        FILTER      //글 보기 설정 기능
    }

    private String uid;
    private String userName;
    private String email;
    private String profileUrl;
    private String mbtiType;
    private String birthday;
    /**
     * Primitive, so an instance from the empty constructor reports 0 here rather than an unset
     * value; the same holds for clover.
     */
    private int gender;
    /**
     * Boxed Long, so it stays null until set, and unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long timestamp;
    private int clover;
    private String token;
    /**
     * Keys are String and values Long; this class never creates the map, so it is null until one
     * is passed in.
     */
    private Map<String, Long> blacklist; //차단한 유저들
    private String introduce;
    private List<CloverHistoryVo> cloverHistory;
    private String emdCode;
    private String sigCode;
    private String sidoCode;

    /**
     * likeVoList holds PostVo just like postVoList, so the two lists are told apart only by which
     * field holds them.
     */
    private List<PostVo> postVoList;
    private List<CommentVo> commentVoList;
    private List<PostVo> likeVoList;

    /**
     * Both lotto maps go from String to String and, like every collection here, start null under
     * the empty constructor.
     */
    private Map<String,String> myLottoMap;
    private Map<String,String> drawedLottoMap;

    private ViewType viewType;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlacklist(Map<String, Long> blacklist) {
        this.blacklist = blacklist;
    }

    public void setClover(int clover) {
        this.clover = clover;
    }

    public void setCloverHistory(List<CloverHistoryVo> cloverHistory) {
        this.cloverHistory = cloverHistory;
    }

    public void setCommentVoList(List<CommentVo> commentVoList) {
        this.commentVoList = commentVoList;
    }

    public void setDrawedLottoMap(Map<String, String> drawedLottoMap) {
        this.drawedLottoMap = drawedLottoMap;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmdCode(String emdCode) {
        this.emdCode = emdCode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLikeVoList(List<PostVo> likeVoList) {
        this.likeVoList = likeVoList;
    }

    public void setMbtiType(String mbtiType) {
        this.mbtiType = mbtiType;
    }

    public void setMyLottoMap(Map<String, String> myLottoMap) {
        this.myLottoMap = myLottoMap;
    }

    public void setPostVoList(List<PostVo> postVoList) {
        this.postVoList = postVoList;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setSidoCode(String sidoCode) {
        this.sidoCode = sidoCode;
    }

    public void setSigCode(String sigCode) {
        this.sigCode = sigCode;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Assigns each argument straight to its field with no null checks, so a collection passed in
     * is shared with the caller, not copied.
     */
    public UserVo(String uid, String userName, String email, String profileUrl, String mbtiType, String birthday, int gender, Long timestamp, int clover, String token, Map<String, Long> blacklist, String introduce, List<CloverHistoryVo> cloverHistory, String emdCode, String sigCode, String sidoCode, List<PostVo> postVoList, List<CommentVo> commentVoList, List<PostVo> likeVoList, Map<String, String> myLottoMap, Map<String, String> drawedLottoMap, ViewType viewType) {
        this.uid = uid;
        this.userName = userName;
        this.email = email;
        this.profileUrl = profileUrl;
        this.mbtiType = mbtiType;
        this.birthday = birthday;
        this.gender = gender;
        this.timestamp = timestamp;
        this.clover = clover;
        this.token = token;
        this.blacklist = blacklist;
        this.introduce = introduce;
        this.cloverHistory = cloverHistory;
        this.emdCode = emdCode;
        this.sigCode = sigCode;
        this.sidoCode = sidoCode;
        this.postVoList = postVoList;
        this.commentVoList = commentVoList;
        this.likeVoList = likeVoList;
        this.myLottoMap = myLottoMap;
        this.drawedLottoMap = drawedLottoMap;
        this.viewType = viewType;
    }

    /**
     * Leaves object references null and ints at 0 until setters fill them.
     */
    public UserVo(){
//        빈 생성자
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getMbtiType() {
        return mbtiType;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getClover() {
        return clover;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the stored map itself, or null if never set, so adding or removing entries changes
     * this object's state.
     */
    public Map<String, Long> getBlacklist() {
        return blacklist;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<CloverHistoryVo> getCloverHistory() {
        return cloverHistory;
    }

    public String getEmdCode() {
        return emdCode;
    }

    public String getSigCode() {
        return sigCode;
    }

    public String getSidoCode() {
        return sidoCode;
    }

    public List<PostVo> getPostVoList() {
        return postVoList;
    }

    public List<CommentVo> getCommentVoList() {
        return commentVoList;
    }

    public List<PostVo> getLikeVoList() {
        return likeVoList;
    }

    public Map<String, String> getMyLottoMap() {
        return myLottoMap;
    }

    public Map<String, String> getDrawedLottoMap() {
        return drawedLottoMap;
    }

    /**
     * Null when built with the empty constructor and never set, so a switch on it would throw
     * NullPointerException.
     */
    public ViewType getViewType() {
        return viewType;
    }
}
