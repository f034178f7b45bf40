/*
 * Immutable record of one resolved position: a type code, latitude and longitude as strings, city
 * id and name, district, address and POI name. Equality compares the values of all eight fields.
 */
package com.valvitec.consumer.map.bean;

public class WzLoc {
    private int nLocType = 0;
    private String lat = "0";
    private String lon = "0";
    private String cityid = "";
    private String city_name = "";
    private String district = "";
    private String addr = "";
    private String poiname = "";


    /**
     * Each string argument is copied with new String, so a null argument throws
     * NullPointerException and the fields are never null after construction. The field
     * initialisers above are always overwritten.
     */
    public WzLoc(int nType, String nlat, String nlon, String ncityid, String ncity_name, String ndistrict, String naddr, String npoi_name) {
        nLocType = nType;
        lat = new String(nlat);
        lon = new String(nlon);
        cityid = new String(ncityid);
        city_name = new String(ncity_name);
        district = new String(ndistrict);
        addr = new String(naddr);
        poiname = new String(npoi_name);
    }

    public int getnLocType() {
        return nLocType;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddr() {
        return addr;
    }

    public String getPoi_name() {
        return poiname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so a subclass instance never equals a WzLoc.
        if (o == null || getClass() != o.getClass()) return false;

        WzLoc loc = (WzLoc) o;

        if (nLocType != loc.nLocType) return false;
        if (lat != null ? !lat.equals(loc.lat) : loc.lat != null) return false;
        if (lon != null ? !lon.equals(loc.lon) : loc.lon != null) return false;
        if (cityid != null ? !cityid.equals(loc.cityid) : loc.cityid != null) return false;
        if (city_name != null ? !city_name.equals(loc.city_name) : loc.city_name != null)
            return false;
        if (district != null ? !district.equals(loc.district) : loc.district != null) return false;
        if (addr != null ? !addr.equals(loc.addr) : loc.addr != null) return false;
        return poiname != null ? poiname.equals(loc.poiname) : loc.poiname == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order that equals compares them, using the usual
        // multiplier 31, so equal objects get equal hashes; int overflow just wraps around.
        int result = nLocType;
        result = 31 * result + (lat != null ? lat.hashCode() : 0);
        result = 31 * result + (lon != null ? lon.hashCode() : 0);
        result = 31 * result + (cityid != null ? cityid.hashCode() : 0);
        result = 31 * result + (city_name != null ? city_name.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (addr != null ? addr.hashCode() : 0);
        result = 31 * result + (poiname != null ? poiname.hashCode() : 0);
        return result;
    }

    public boolean isLocation() {
        // Compares text, not numbers, so both coordinates must differ from exactly "0". For
        // example, lat "0" with lon "12.5" gives false, but lat "0.0" with lon "12.5" gives true.
        return !"0".equals(lat) && !"0".equals(lon);
    }
}
