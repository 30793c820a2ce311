package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One arrow of the repeat analysis: from is a ball slot (0-6) of the older round, to is a slot of
 * the newer round, count is how many rounds the repeat has run so far.
 */
@AllArgsConstructor
@Getter
public class ArrowVo {

    private int from;
    private int to;
    private int count;
}
