/*
 * Holds five long amounts, first through fifth. The no-arg constructor leaves all of them at zero;
 * the other constructor takes them in field order.
 */
package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CheckPrizeVo {

    private long firstOneAmount;
    private long secondOneAmount;
    private long thirdOneAmount;
    private long fourthOneAmount;
    private long fifthOneAmount;

}
