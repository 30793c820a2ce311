package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class AllLottoNumberVo {

    public enum ViewType {
        CONTENT, COPYRIGHT, AD
    }

    /**
     * Lombok's all-args constructor takes the fields in declaration order, so reordering them
     * changes its signature.
     */
    private int drwNo;

    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;

    private int bonusNo;

    private boolean[] isInclude;
    private boolean isMoreShow;

    private ViewType viewType;

}
