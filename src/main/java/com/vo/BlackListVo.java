package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One blocked user: uid, the name shown in the list and the time of blocking (ms).
 */
@AllArgsConstructor
@Getter
public class BlackListVo {

    private String uid;
    private String userName;
    private long timestamp;
}
