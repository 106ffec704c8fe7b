/*
 * Fastjson holder for a package's used and remaining data amounts as ints.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PackageData {
    @JSONField(name = "packageUsageData")
    public int packageUsageData;

    @JSONField(name = "packageRemainingData")
    public int packageRemainingData;

}
