/*
 * Fastjson holder for four long usage-time values, last and current, for all networks and for
 * Wi‑Fi.
 */
package com.syvetor.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class NetUsageTime {
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;

    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;

    @JSONField(name = "wiFiUserTime")
    public long wiFiUserTime;
}
