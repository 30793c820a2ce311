package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One clover purchase: how many were bought, how many the user had afterwards, the price in won
 * and when. Kept in UserVo.cloverHistory, so Firestore needs the empty constructor and setters.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CloverHistoryVo {

    private int purchaseCount;
    private int remainCount;
    private int price;
    private long timestamp;
}
