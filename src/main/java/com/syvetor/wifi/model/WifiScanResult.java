/*
 * Fastjson model of one scanned Wi‑Fi network: name, access point id, capability string, signal
 * level, and four flags for connected, open, saved and androidQ. Only ssid and bssid differ from
 * their JSON keys, and only in case, so fastjson relies on the @JSONField names to map them.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

public class WifiScanResult {
    @JSONField(name = "SSID")
    public String ssid;
    @JSONField(name = "BSSID")
    public String bssid;
    @JSONField(name = "capabilities")
    public String capabilities;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "connected")
    public boolean connected;
    @JSONField(name = "open")
    public boolean open;
    @JSONField(name = "saved")
    public boolean saved;
    @JSONField(name = "androidQ")
    public boolean androidQ;

    @Override
    public String toString() {
        // Alternates decoded labels with every field in declaration order. Only the three string
        // values get a trailing quote, and the numeric and boolean values are appended bare.
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + ssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + bssid + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + capabilities + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + level +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + connected +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + open +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + saved +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + androidQ +
                '}';
    }
}
