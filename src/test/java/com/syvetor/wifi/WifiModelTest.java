/*
 * Uses fastjson to check that each wifi and traffic model maps its JSON keys onto its fields in
 * both directions. Each check parses a sample, reads the fields, and for some models serializes
 * the object again and looks the key up in the output. Several keys differ from their field names,
 * such as SSID to ssid, trafficAtNight to nightTraffic and lastMonthSTrafficWasNotCleared to
 * lastMonthTrafficNotCleared. The round trip therefore catches a mapping lost on either the
 * reading or the writing side.
 */
package com.syvetor.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.wifi.model.FlowPackageInfo;
import com.syvetor.wifi.model.PackageData;
import com.syvetor.wifi.model.WifiConnectParam;
import com.syvetor.wifi.model.WifiConnectResult;
import com.syvetor.wifi.model.WifiScanResult;

import org.junit.Test;

public class WifiModelTest {

    @Test
    public void modelsReadAndWriteTheirJsonNames() {
        WifiScanResult scan = JSON.parseObject("{\"SSID\":\"home\",\"BSSID\":\"b\",\"capabilities\":\"WPA2\","
                + "\"level\":-40,\"connected\":true,\"open\":true,\"saved\":true,\"androidQ\":true}", WifiScanResult.class);
        assertEquals("home", scan.ssid);
        assertEquals(-40, scan.level);
        assertTrue(scan.connected && scan.open && scan.saved && scan.androidQ);
        // BSSID must be written back under the same uppercase key it was read from.
        assertEquals("b", JSON.parseObject(JSON.toJSONString(scan)).getString("BSSID"));

        WifiConnectResult result = JSON.parseObject("{\"connectBean\":{\"SSID\":\"s\",\"password\":\"p\","
                + "\"timeOutMillis\":5},\"connectionErrorCode\":\"E1\"}", WifiConnectResult.class);
        assertEquals("s", result.connectBean.ssid);
        assertEquals(5, result.connectBean.timeOutMillis);
        // A param built without JSON keeps its default timeout of 30000 ms, whereas the parsed one
        // takes 5 from timeOutMillis.
        assertEquals(30000, new WifiConnectParam().timeOutMillis);
        assertEquals("E1", result.connectionErrorCode);

        FlowPackageInfo flow = JSON.parseObject("{\"packageType\":2,\"packageStartDate\":3,\"packageFlow\":4,"
                + "\"trafficAtNight\":5,\"trafficAtNightUsed\":6,\"trafficAtNightRemaining\":7,"
                + "\"lastMonthSTrafficWasNotCleared\":true}", FlowPackageInfo.class);
        // packageType 2 maps to the TYPE_SECOND constant.
        assertEquals(FlowPackageInfo.TYPE_SECOND, flow.packageType);
        assertEquals(5, flow.nightTraffic);
        assertEquals(6, flow.nightTrafficUsed);
        // trafficAtNightRemaining is checked only through its serialized key, not through a field
        // read.
        assertEquals(7, JSON.parseObject(JSON.toJSONString(flow)).getIntValue("trafficAtNightRemaining"));
        assertTrue(flow.lastMonthTrafficNotCleared);
        // PackageData is parsed and re-serialized in one expression, and only packageRemainingData
        // is read back from the output.
        JSONObject data = JSON.parseObject(JSON.toJSONString(JSON.parseObject("{\"packageUsageData\":7,"
                + "\"packageRemainingData\":8}", PackageData.class)));
        assertEquals(8, data.getIntValue("packageRemainingData"));

        // NetUsageTime uses its JSON key names as field names; allNetUserTime is read back as a
        // long.
        NetUsageTime usage = JSON.parseObject("{\"wiFiUserTime\":9,\"allNetUserTime\":10}", NetUsageTime.class);
        assertEquals(9, usage.wiFiUserTime);
        assertEquals(10, JSON.parseObject(JSON.toJSONString(usage)).getLongValue("allNetUserTime"));
    }
}
