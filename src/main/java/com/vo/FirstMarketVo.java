/*
 * Mutable data record for one row of a market list, carrying a title, market name, location text,
 * a location URL and a ViewType tag. The tag marks which kind of row it is. Nothing here checks
 * that the string fields fit that kind, so non-content rows may carry nulls.
 */
package com.vo;

public class FirstMarketVo {
    /**
     * The order of the constants fixes their ordinal values, so reordering them changes ordinal()
     * for each kind.
     */
    public enum ViewType{
        CONTENT,
        SELECT,
        TITLE,
        COPYRIGHT,
        AD
    }

    private String titleName;
    private String marketName;
    private String marketLocation;
    private String locationUrl;
    /**
     * Set at construction and changeable through setViewType; no check ties it to which string
     * fields are filled.
     */
    private ViewType viewType;

    public FirstMarketVo(String titleName, String marketName, String marketLocation, String locationUrl, ViewType viewType) {
        this.titleName = titleName;
        this.marketName = marketName;
        this.marketLocation = marketLocation;
        this.locationUrl = locationUrl;
        this.viewType = viewType;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketLocation() {
        return marketLocation;
    }

    public String getLocationUrl(){
        return locationUrl;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMarketLocation(String marketLocation) {
        this.marketLocation = marketLocation;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}
