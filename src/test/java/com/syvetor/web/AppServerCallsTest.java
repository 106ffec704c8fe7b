/*
 * Drives the app's server calls against a local TestServer and checks both what each call sends
 * and how its callback answers. Every asynchronous callback writes into the one-slot answer array,
 * and the test then polls TestServer.await until that slot fills. The withdraw test walks through
 * success, a 404 from a wrong base path, a cancelled request and a closed server. The config test
 * checks the parsed values, that bad JSON keeps the last good config, and that an empty object
 * resets it. The request test checks the posted body and a false answer once the server is gone.
 */
package com.syvetor.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.syvetor.TestServer;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.web.withdraw.WithdrawApi;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.manger.RequestManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppServerCallsTest {
    /**
     * Shared result slot written by every callback in this class: a response object, a VolleyError
     * or a Boolean, depending on the call; null means no answer has arrived yet.
     */
    private final Object[] answer = new Object[1];

    /**
     * Clears the slot before each call so that a leftover answer cannot satisfy the next await,
     * and returns the handle so the caller can cancel the request.
     */
    private RequestHandle withdraw() throws Exception {
        answer[0] = null;
        return WithdrawApi.getInstance().withdraw("w1", "alipay", 2, response -> answer[0] = response, error -> answer[0] = error);
    }

    @Test
    public void withdrawPostsItsParamsAndGetsTheServersAnswer() throws Exception {
        try (TestServer server = new TestServer("{}")) {
            withdraw();
            TestServer.await(() -> answer[0] != null);
            JSONObject response = (JSONObject) answer[0];
            assertEquals(0, response.getInt("code"));
            assertEquals(1, server.server.withdrawals.size());
            // the param keys are hidden strings, all "": the last put stands
            assertEquals(2, server.server.withdrawals.get(0).getIntValue(""));
            // The data.pkg in the answer must equal the running application's package name.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), response.getJSONObject("data").getString("pkg"));

            // Repointing the base URL at a path the server does not serve sends the answer to the
            // error callback, as a VolleyError whose network response carries status 404.
            TestServer.pointAt("http://127.0.0.1:" + server.server.getPort() + "/missing/");
            withdraw();
            TestServer.await(() -> answer[0] != null);
            assertEquals(404, ((VolleyError) answer[0]).networkResponse.statusCode);

            TestServer.pointAt("http://127.0.0.1:" + server.server.getPort() + "/");
            // Cancelled at once; the loop then gives the request ten rounds of 50 ms to deliver
            // anything, and the slot must still be null, so neither callback runs after cancel.
            withdraw().cancel();
            for (int i = 0; i < 10; i++) {
                TestServer.await(() -> true);
                Thread.sleep(50);
            }
            assertNull(answer[0]);
        }
        // The try block has closed the server, so the same call can now reach only the error
        // callback.
        withdraw();
        TestServer.await(() -> answer[0] != null);
        assertTrue(answer[0] instanceof VolleyError);
    }

    @Test
    public void configIsFetchedKeptAndReadByItsUsers() throws Exception {
        YYWUserGroupTestManager manager = YYWUserGroupTestManager.Companion.getInstance();
        try (TestServer server = new TestServer("{\"blockedActions\":[\"a\"],\"delayReject\":[3000,1],\"dragBackShow\":[1]}")) {
            // fetchConfig returns true when the served body parses; delayReject [3000,1] is read
            // back as a long array, while dragBackShow with the single element [1] yields null.
            assertTrue(TestServer.fetchConfig());
            assertArrayEquals(new long[]{3000, 1}, manager.getDelayRejectConfig());
            assertNull(manager.getDragBackShowConfig());
            ComponentManager.AdProvider ads = ComponentManager.instance.getProvider().getAdProvider();
            // blockedActions feeds the ad provider: "a" is listed and "b" is not.
            assertTrue(ads.isBlocked("a"));
            assertFalse(ads.isBlocked("b"));

            // Serving invalid JSON makes fetchConfig return false and leaves the values stored by
            // the previous fetch in place.
            Files.writeString(server.config, "not json");
            assertFalse(TestServer.fetchConfig());
            assertArrayEquals(new long[]{3000, 1}, manager.getDelayRejectConfig());
            // An empty object is accepted and clears delayReject back to null.
            Files.writeString(server.config, "{}");
            assertTrue(TestServer.fetchConfig());
            assertNull(manager.getDelayRejectConfig());
        }
    }

    @Test
    public void requestIsPostedAndAnsweredTrueOrFalse() throws Exception {
        try (TestServer server = new TestServer("{}")) {
            // The posted body carries type and phoneState; the callback receives true while the
            // server answers.
            RequestManager.getInstance().request("uninstall", true, ok -> answer[0] = ok);
            TestServer.await(() -> answer[0] != null);
            assertEquals(true, answer[0]);
            assertEquals("uninstall", server.server.requests.get(0).getString("type"));
            assertTrue(server.server.requests.get(0).getBoolean("phoneState"));
        }
        // Cleared by hand because this call does not go through withdraw(); with the server
        // closed, the callback gets false rather than an error object.
        answer[0] = null;
        RequestManager.getInstance().request("uninstall", false, ok -> answer[0] = ok);
        TestServer.await(() -> answer[0] != null);
        assertEquals(false, answer[0]);
    }
}
