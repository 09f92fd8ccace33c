/*
 * Holds a location as five strings, longitude, latitude, province, city and district, each
 * starting as an empty string so getters return "" rather than null until set. Each setter returns
 * this, so calls chain, as in new LocationInfo().setCity(a).setDistrict(b).
 */
package com.eldavik.gmp.zz.entity;

public class LocationInfo {
    // 经度
    private String longitude = "";
    // 纬度
    private String latitude = "";
    // 省份
    private String province = "";
    // 城市
    private String city = "";
    // 区县
    private String district = "";

    public String getLongitude() {
        return longitude;
    }

    /**
     * Coordinates stay strings; nothing parses or range-checks them, and passing null stores null.
     */
    public LocationInfo setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public LocationInfo setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public LocationInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public LocationInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public LocationInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, so an unset field prints as ''.
        return "LocationInfo{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
