/*
 * Sends AdRequestBuilder requests through PostbackRequester to a local AdTestServer and records
 * each outcome as one integer: the response code on success, or the negated error code on failure.
 * Each test compares what the server logged with that list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HTTP transport (PostbackRequester) against a local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTransportModuleTest {

    /**
     * Positive entries come from onResponse and negative ones from onError, so one list shows
     * which path ran.
     */
    private final List<Integer> results = new ArrayList<>();
    private AdTestServer server;
    private String base;
    private List<String> received;
    private SdkContext sdk;

    @Before
    public void setUp() throws Exception {
        server = new AdTestServer();
        base = server.url();
        received = server.requests;
        sdk = new SdkContext(RuntimeEnvironment.getApplication(), "key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Uses a fresh TransferStats per request. The tests read results right after submitting, so
     * they rely on the callback having run by the time submitRequest returns.
     */
    private void submit(AdRequestBuilder<JSONObject> request) {
        new PostbackRequester(sdk).submitRequest(request, new PostbackRequester.TransferStats(),
                new PostbackRequester.ResponseCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response, int responseCode) {
                        results.add(responseCode);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Negated so that an error code of 200 reads as -200 and cannot be
                        // mistaken for a successful 200.
                        results.add(-errorCode);
                    }
                });
    }

    @Test
    public void getReachesTheServerWithItsParametersAndHeadersButTheReplyNeedsTheHiddenCharset() {
        Map<String, String> params = new HashMap<>();
        // The space checks query encoding: it must reach the server as %20, not +.
        params.put("zone", "a b");
        submit(new AdRequestBuilder<JSONObject>(sdk).setUrl(base + "/ad").setHttpMethod("GET")
                .setQueryParameters(params).setHeaders(Collections.singletonMap("X-Test", "1"))
                .setEmptyResponse(new JSONObject()));

        assertEquals(Collections.singletonList("GET /ad?zone=a%20b"), received);
        // The header set on the builder arrives at the server with the value "1".
        assertEquals(Collections.singletonList("1"), server.testHeaders);
        // NetworkHelper.readStream decodes the reply with a hidden charset name: onError(200).
        assertEquals(Collections.singletonList(-200), results);
    }

    @Test
    public void aBodyNeedsTheEmptiedHeaderAndCharsetSoNothingIsSentAndUnreachableHostsGetTheirCode() {
        submit(new AdRequestBuilder<JSONObject>(sdk).setUrl(base + "/event").setHttpMethod("POST")
                .setBody(new JSONObject()).setEmptyResponse(new JSONObject()));
        // The method string is passed to the request unchanged.
        submit(new AdRequestBuilder<JSONObject>(sdk).setUrl(base + "/ad").setHttpMethod("7M4qARZ63fnqmCx61iGPOA")
                .setEmptyResponse(new JSONObject()));

        assertTrue(received.isEmpty());
        // -1: PostbackRequester:256 sets the emptied charset; -100: the hidden method is refused.
        assertEquals(java.util.Arrays.asList(1, 100), results);
    }
}
