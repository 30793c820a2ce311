/*
 * Holds an array of isSelect flags and an array of GroupType values; GroupType has six letters, A
 * to F.
 */
package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class AppearGroupVo {

    private boolean[] isSelect;
    private GroupType[] groupType;

    public enum GroupType {
        A, B, C, D, E, F
    }

}
