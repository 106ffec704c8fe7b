/*
 * Fastjson model of a data package: its type, start date, flow amount and night-traffic totals,
 * plus a flag. Several fields use JSON keys that differ from the field names.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FlowPackageInfo {

    /**
     * Candidate values for packageType; nothing here checks them.
     */
    public static final int TYPE_FIRST = 1;

    public static final int TYPE_SECOND = 2;


    @JSONField(name = "packageType")
    public int packageType;

    @JSONField(name = "packageStartDate")
    public int packageStartDate;

    @JSONField(name = "packageFlow")
    public int packageFlow;

    @JSONField(name = "trafficAtNight")
    public int nightTraffic;

    @JSONField(name = "trafficAtNightUsed")
    public int nightTrafficUsed;

    @JSONField(name = "trafficAtNightRemaining")
    public int nightTrafficRemaining;

    @JSONField(name = "lastMonthSTrafficWasNotCleared")
    public boolean lastMonthTrafficNotCleared;

}
