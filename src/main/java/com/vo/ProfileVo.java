package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One row of the profile screen. HEADER rows carry the user's fields, TITLE and CONTENT rows only
 * a title (CONTENT also the kind that ProfileAdapter switches on), COPYRIGHT and DIVIDER nothing.
 */
@AllArgsConstructor
@Getter
public class ProfileVo {

    public enum ViewType {
        HEADER, TITLE, CONTENT, COPYRIGHT, DIVIDER
    }

    private String profileUrl;
    private String userName;
    private int gender;
    private int clover;
    private String mbtiType;
    private String birthday;
    private String introduce;
    private String emdCode;
    private String title;
    private int kind;
    private ViewType viewType;
}
