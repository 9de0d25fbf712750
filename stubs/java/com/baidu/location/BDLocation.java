// Stand-in for Baidu location's BDLocation: a located place (country, province, city).
package com.baidu.location;

public class BDLocation {

    private final String country;
    private final String province;
    private final String city;

    public BDLocation(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
