// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which can't be had.
package com.baidu.location;

/**
 * One fix: the coordinates Android's LocationManager gave and, when the address was asked for and
 * could be found, its province, city and district.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;

    BDLocation(double latitude, double longitude, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", province=" + province
                + ", city=" + city + ", district=" + district + '}';
    }
}
