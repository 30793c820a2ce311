package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One user request of the need list with its progress label and the developer's response. The
 * EMPTY row carries nulls.
 */
@AllArgsConstructor
@Getter
public class NeedListVo {

    public enum ViewType {
        CONTENT, EMPTY
    }

    private String title;
    private String content;
    private String date;
    private String progressRate;
    private String response;
    private ViewType viewType;
}
