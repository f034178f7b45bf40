/*
 * Keeps the current location in memory and saves each new one to ConsumerPrefs. Reads fall back to
 * the saved history only while nothing has been set or loaded.
 */
package com.valvitec.consumer.map;

import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.map.bean.WzLoc;

public class LocationCache {

    private WzLoc cacheLoc = null;
    private WzLoc lastloc = null;
    private WzLoc baseloc = null;

    private void saveHistoryLoc(){
        ConsumerPrefs.getInstance().saveHistoryLoc(lastloc);
    }

    private WzLoc loadHistoryLoc(){
        lastloc = ConsumerPrefs.getInstance().getHistoryLoc();
        return lastloc;
    }

    public WzLoc getLocation() {
        // Loads from preferences only when both fields are null. On a fresh instance the first
        // call reads the saved history, and later calls reuse it.
        if (cacheLoc == null && lastloc == null) {
            loadHistoryLoc();
            cacheLoc = lastloc;
        }
        return cacheLoc;
    }

    public void setLocation(
            int nLocType,
            String lat,
            String lon,
            String cityid,
            String city_name,
            String district,
            String addr,
            String poi_name) {
        WzLoc loc = new WzLoc(nLocType,lat, lon, cityid, city_name, district, addr, poi_name);
        // Every type replaces the current and last location and saves it; only type 0 also becomes
        // the base location.
        switch (nLocType){
            case 0:
                baseloc = loc;
                cacheLoc = loc;
                lastloc = loc;
                saveHistoryLoc();
                break;
            default:
                cacheLoc = loc;
                lastloc = loc;
                saveHistoryLoc();
                break;
        }
    }

    public WzLoc getBaseLocation() {
        return baseloc;
    }
}
