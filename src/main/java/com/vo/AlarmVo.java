package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A comment alarm received by push, stored as Gson JSON in pref_post_alarm under its timestamp.
 */
@AllArgsConstructor
@Getter
public class AlarmVo {

    private String pid;
    private String title;
    private String body;
    private String imageUrl;
    private long timestamp;
}
