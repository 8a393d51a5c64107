/*
 * Plain value holder; its four fields are package-visible, so code in the event package can read
 * them without the getters, and nothing ties a name to its id.
 */
package com.taldatec.wodel.event;

/**
 * Province and city chosen in the picker, by name and by id.
 */
public class CityProvinceEvent {
    String province;
    String city;
    /**
     * The ids are Strings, not numbers, so they compare with equals.
     */
    String provinceId;
    String cityId;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
