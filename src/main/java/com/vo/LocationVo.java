package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A row of the town picker. CONTENT rows carry the town (emd) code and name, and liName the
 * village name when the row came from a village search, else "" (LocationAdapter calls isEmpty on
 * it). TITLE rows use name only.
 */
@AllArgsConstructor
@Getter
public class LocationVo {

    public enum ViewType {
        TITLE, CONTENT
    }

    private String code;
    private String name;
    private String liName;
    private ViewType viewType;
}
