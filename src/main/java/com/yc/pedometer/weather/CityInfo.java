package com.yc.pedometer.weather;

/**
 * A located or chosen city, the place a weather forecast is asked for. Stored as Gson JSON.
 */
public class CityInfo {
    /** District (or the chosen city name): the name the forecast is asked for. */
    private String cityZh;
    /** The city the district belongs to. */
    private String leaderZh;
    private String provinceZh;
    private String countryCode;
    private boolean inChina;
    private double gpsLat;
    private double gpsLon;

    public String getCityZh() {
        return cityZh;
    }

    public void setCityZh(String cityZh) {
        this.cityZh = cityZh;
    }

    public void setLeaderZh(String leaderZh) {
        this.leaderZh = leaderZh;
    }

    public void setProvinceZh(String provinceZh) {
        this.provinceZh = provinceZh;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setInChina(boolean inChina) {
        this.inChina = inChina;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLon(double gpsLon) {
        this.gpsLon = gpsLon;
    }
}
