package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One row of the odd-even analysis: a draw number, its six numbers and bonus, and the view
 * type that picks the holder. AD and COPYRIGHT rows carry zeros.
 */
@AllArgsConstructor
@Getter
public class OddEvenVo {

    public enum ViewType {
        CONTENT, AD, COPYRIGHT
    }

    private int drwNo;
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;
    private int bnusNo;
    private ViewType viewType;
}
