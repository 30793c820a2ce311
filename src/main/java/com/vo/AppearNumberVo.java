/*
 * Pairs a number with its count; the constructor takes the count first, then the number.
 */
package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Setter
@AllArgsConstructor
@Getter
public class AppearNumberVo {

    private int appearCount;
    private int drwtNo;

}
