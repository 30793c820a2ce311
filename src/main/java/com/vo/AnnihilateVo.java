/*
 * Pairs a draw number with an array of isAppear flags.
 */
package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Setter
@AllArgsConstructor
@Getter
public class AnnihilateVo {

    int drwNo;
    boolean[] isAppear;

}
