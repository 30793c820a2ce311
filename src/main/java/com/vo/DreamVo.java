/*
 * Holds a title, a list of body strings and one of two view types that an adapter can use to
 * choose between the two content layouts.
 */
package com.vo;

import java.util.List;

public class DreamVo {
    public enum ViewType {CONTENT1, CONTENT2}

    private String title;
    private List<String> bodyList;
    private ViewType viewType;

    public void setBodyList(List<String> bodyList) {
        this.bodyList = bodyList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public DreamVo(String title, List<String> bodyList, ViewType viewType) {

        this.title = title;
        this.bodyList = bodyList;
        this.viewType = viewType;
    }

    /**
     * Leaves every field null until the setters run, so a caller that reads first gets a null
     * title, body list and view type.
     */
    public DreamVo() {
    }

    public String getTitle() {
        return title;
    }

    public List<String> getBodyList() {
        return bodyList;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
