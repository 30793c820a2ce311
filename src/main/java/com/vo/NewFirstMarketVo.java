package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One first-prize shop row, built from a "name|address|lat|lon|tel|rank" entry of the map XML.
 * TITLE rows carry only the rank, AD rows nothing; both keep lat 0 so they get no map marker.
 */
@AllArgsConstructor
@Getter
public class NewFirstMarketVo {

    public enum ViewType {
        TITLE, CONTENT, AD
    }

    private String name;
    private String address;
    private double lat;
    private double lon;
    private String tel;
    private int rank;
    private ViewType viewType;
}
