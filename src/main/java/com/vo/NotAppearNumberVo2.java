package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One section row of the second not-appear analysis. Only TITLE rows use the title text; the
 * content rows are drawn from the activity's data.
 */
@AllArgsConstructor
@Getter
public class NotAppearNumberVo2 {

    public enum ViewType {
        TITLE, CONTENT1, CONTENT2, CONTENT3, COPYRIGHT
    }

    private String title;
    private ViewType viewType;
}
