// Stand-in for the AMap search SDK: the address a reverse geocode found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String township;
    private final String city;

    RegeocodeAddress(String formatAddress, String township, String city) {
        this.formatAddress = formatAddress;
        this.township = township;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getTownship() {
        return township;
    }

    public String getCity() {
        return city;
    }
}
