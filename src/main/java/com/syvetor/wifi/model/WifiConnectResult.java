/*
 * Fastjson pair of the connection request that was tried and its error code string.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

public class WifiConnectResult {
    @JSONField(name = "connectBean")
    public WifiConnectParam connectBean;

    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;
}
