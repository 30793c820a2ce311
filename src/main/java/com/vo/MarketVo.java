/*
 * Mutable value object for one market entry: a name, a phone string, a coordinate pair, a closed
 * flag and an address. The constructor sets all six values, each setter replaces one, and each
 * getter returns it as stored, with no validation or null check.
 */
package com.vo;

public class MarketVo {
    private String marketName;
    private String tel;
    /**
     * Coordinates are held as float, which keeps about seven significant decimal digits, so
     * precision finer than that is lost when a value is stored.
     */
    private float lat;
    private float lon;
    /**
     * The getter for this flag is isClosedYn, following the boolean getter convention.
     */
    private boolean closedYn;
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClosedYn(boolean closedYn) {
        this.closedYn = closedYn;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public MarketVo(String marketName, String tel, float lat, float lon, boolean closedYn, String address) {
        this.marketName = marketName;
        this.tel = tel;
        this.lat = lat;
        this.lon = lon;
        this.closedYn = closedYn;
        this.address = address;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getTel() {
        return tel;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public boolean isClosedYn() {
        return closedYn;
    }

    public String getAddress() {
        return address;
    }
}
