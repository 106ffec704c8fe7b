/*
 * Fastjson model of a Wi‑Fi connection request: network name, access point id, password and a
 * timeout.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class WifiConnectParam {
    @JSONField(name = "SSID")
    public String ssid;
    @JSONField(name = "BSSID")
    public String bssid;
    @JSONField(name = "password")
    public String password;
    /**
     * Stays 30000 ms (30 seconds) when the JSON has no timeOutMillis key, because only keys that
     * are present overwrite the initializer.
     */
    @JSONField(name = "timeOutMillis")
    public long timeOutMillis = 30000;

    @Override
    public String toString() {
        // Joins the four fields behind decoded labels and ends with a brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + ssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + bssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + password + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + timeOutMillis +
                '}';
    }
}
