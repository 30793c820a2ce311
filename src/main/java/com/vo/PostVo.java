/*
 * Holds one post as a plain mutable object: ids, author details, region codes, title and content,
 * image URLs, counters, comments, like and alarm lists, timestamps, keywords, ball entries and a
 * view type. Each of the twenty-five fields can be filled either by the all-arguments constructor
 * or by the empty constructor followed by setters, and each getter returns the stored value as it
 * is. Lists and the map are kept by reference, not copied, so a caller that later changes a
 * collection it passed in, or one it got back, changes this post too. The boxed Integer and Long
 * fields stay null until set, so unboxing them unchecked throws NullPointerException.
 */
package com.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostVo {
    private String pid; // 게시글 ID
    private String uid; // 작성자 ID
    private String category; // 카테고리
    private String profileImageUrl; // 프로필 이미지 URL
    private String userName; // 작성자 닉네임
    private String mbtiType; // 작성자 성격 유형
    private Integer gender; // 작성자 성별
    private String birthday; // 작성자 생일
    private String emdCode; // 읍면동 코드
    private String sigCode; // 시군구 코드
    private String sidoCode; // 시도 코드
    private String title; // 제목
    private String content; // 내용
    /**
     * Typed as ArrayList rather than List, so the setter and constructor accept only an ArrayList
     * or a subclass of it.
     */
    private ArrayList<String> imageUrlList; // 이미지 URL 리스트
    /**
     * lcount is not worked out from likeList's size anywhere in this class, and ccount is not
     * worked out from commentVoList, so code that changes one must update the matching count
     * itself.
     */
    private Integer lcount; // 좋아요 개수
    private Integer ccount; // 댓글 개수
    private Integer status;

    /**
     * A map rather than a list, keyed by String, so putting a second CommentVo under a key already
     * present replaces the first instead of adding a comment.
     */
    private Map<String, CommentVo> commentVoList;

    private List<String> alarmList; // 댓글 알림받기

    /**
     * As a List it does not reject repeats: adding the same UID twice stores two entries, and
     * likeList.size() then counts that user twice.
     */
    private List<String> likeList; // 좋아요 유저 UID 리스트

    /**
     * Both timestamps are boxed Longs, so either can be null when it was never set.
     */
    private Long timestamp;
    private Long modTimestamp;
    private List<String> keywordList;

    private List<PostBallVo> ballVoList;

    private ViewType viewType;

    /**
     * Kind tag carried by each PostVo, so code walking a list of them can tell CONTENT, PROGRESS
     * and AD entries apart through getViewType() without a second list.
     */
    public enum ViewType {
        CONTENT,
        PROGRESS,
        AD
    }

    public void setAlarmList(List<String> alarmList) {
        this.alarmList = alarmList;
    }

    public void setBallVoList(List<PostBallVo> ballVoList) {
        this.ballVoList = ballVoList;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCcount(Integer ccount) {
        this.ccount = ccount;
    }

    public void setCommentVoList(Map<String, CommentVo> commentVoList) {
        this.commentVoList = commentVoList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmdCode(String emdCode) {
        this.emdCode = emdCode;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * Stores the caller's list itself, so images added to that list afterwards also appear in this
     * post.
     */
    public void setImageUrlList(ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setLcount(Integer lcount) {
        this.lcount = lcount;
    }

    public void setLikeList(List<String> likeList) {
        this.likeList = likeList;
    }

    public void setMbtiType(String mbtiType) {
        this.mbtiType = mbtiType;
    }

    public void setModTimestamp(Long modTimestamp) {
        this.modTimestamp = modTimestamp;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setSidoCode(String sidoCode) {
        this.sidoCode = sidoCode;
    }

    public void setSigCode(String sigCode) {
        this.sigCode = sigCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Assigns the arguments in declaration order with no checks. Because many neighbouring
     * parameters share a type, swapping two of them, for example emdCode and sigCode or title and
     * content, still compiles and silently stores the wrong values.
     */
    public PostVo(String pid, String uid, String category, String profileImageUrl, String userName, String mbtiType, Integer gender, String birthday, String emdCode, String sigCode, String sidoCode, String title, String content, ArrayList<String> imageUrlList, Integer lcount, Integer ccount, Integer status, Map<String, CommentVo> commentVoList, List<String> alarmList, List<String> likeList, Long timestamp, Long modTimestamp, List<String> keywordList, List<PostBallVo> ballVoList, ViewType viewType) {
        this.pid = pid;
        this.uid = uid;
        this.category = category;
        this.profileImageUrl = profileImageUrl;
        this.userName = userName;
        this.mbtiType = mbtiType;
        this.gender = gender;
        this.birthday = birthday;
        this.emdCode = emdCode;
        this.sigCode = sigCode;
        this.sidoCode = sidoCode;
        this.title = title;
        this.content = content;
        this.imageUrlList = imageUrlList;
        this.lcount = lcount;
        this.ccount = ccount;
        this.status = status;
        this.commentVoList = commentVoList;
        this.alarmList = alarmList;
        this.likeList = likeList;
        this.timestamp = timestamp;
        this.modTimestamp = modTimestamp;
        this.keywordList = keywordList;
        this.ballVoList = ballVoList;
        this.viewType = viewType;
    }

    /**
     * Leaves every field null, collections and viewType included, so a list must be set before the
     * result of its getter is iterated.
     */
    public PostVo() {
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getCategory() {
        return category;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getMbtiType() {
        return mbtiType;
    }

    public Integer getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored ArrayList itself, so edits made through the result change this post.
     */
    public ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    public Integer getLcount() {
        return lcount;
    }

    public Integer getCcount() {
        return ccount;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the live map, so a comment put into the result becomes part of this post.
     */
    public Map<String, CommentVo> getCommentVoList() {
        return commentVoList;
    }

    public List<String> getAlarmList() {
        return alarmList;
    }

    public List<String> getLikeList() {
        return likeList;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getModTimestamp() {
        return modTimestamp;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public List<PostBallVo> getBallVoList() {
        return ballVoList;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
