/*
 * Sends one HTTP request described by an AdRequestBuilder and reports the result through a
 * ResponseCallback. The callback gets onResponse with a typed value, or onError with either an
 * HTTP status or a negative local code. submitRequest validates the builder and appends the
 * parameters to the endpoint, or packs them into one encrypted query value when the builder asks
 * for encryption. It then opens the connection through createConnection, writes any body and reads
 * the status. The READ_RESPONSE_FOR_ANY_CODE setting decides whether the body goes to
 * handleResponse or to processResponseAsJson; both turn it into the type of the builder's default
 * response. Sizes and durations go into an optional TransferStats, and the most recent recorded
 * response is kept in lastResponseInfo.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class PostbackRequester {

    private final SdkContext sdk;
    private final Logger3 logger;

    /**
     * Starts null and is replaced by each request whose builder asks to record response info and
     * that reads a non-null body, so it reflects the latest such request across all callers.
     */
    private ResponseInfo lastResponseInfo;

    public PostbackRequester(SdkContext sdk) {
        this.sdk = sdk;
        logger = sdk.getLogger();
    }

    /**
     * Checks run from most to least specific. UnknownHostException and SocketTimeoutException are
     * subclasses of IOException, so they must be tested first; a timeout therefore yields -102
     * rather than -100. Any other throwable maps to -1.
     */
    private int errorCodeFor(final Throwable th) {
        if (th instanceof UnknownHostException) {
            return -103;
        }
        if (th instanceof SocketTimeoutException) {
            return -102;
        }
        if (th instanceof IOException) {
            return -100;
        }
        if (th instanceof JSONException) {
            return -104;
        }
        return -1;
    }

    /**
     * Returns the body as the same kind of object as defaultValue. A null default returns the
     * string unchanged, even if it is null. A null body, or one shorter than three characters,
     * keeps the default. Otherwise a JSONObject, XmlNode or String default selects the parser. An
     * unrecognised default type is logged and returned as is, and parse exceptions propagate to
     * the caller.
     */
    private <T> T parseResponse(String jsonString, T defaultValue) throws JSONException, SAXException, ClassCastException {
        T result = defaultValue;
        if (defaultValue == null) {
            result = (T) jsonString;
        } else if (jsonString != null && jsonString.length() >= 3) {
            if (defaultValue instanceof JSONObject) {
                result = (T) new JSONObject(jsonString);
            } else if (defaultValue instanceof XmlNode) {
                result = (T) ResponseParser2.parse(jsonString, sdk);
            } else if (defaultValue instanceof String) {
                result = (T) jsonString;
            } else {
                logger.error(StringDecoder.decode(""), StringDecoder.decode("") + defaultValue.getClass().getName() + StringDecoder.decode(""));
            }
        }
        return result;
    }

    /**
     * Returns an unconnected connection, so the caller can still set request properties and enable
     * output before the first read. Caching is disabled, redirects are followed and every supplied
     * header is copied onto it.
     */
    private HttpURLConnection createConnection(String url, String method, Map<String, String> headers, int requestTimeoutMillis) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // A negative timeout falls back to the separate connect and read timeouts from settings. A
        // zero or positive value is used for both: 5000 sets connect and read to 5000 ms each.
        connection.setConnectTimeout(requestTimeoutMillis < 0 ? sdk.getSetting(SettingKeys.CONNECT_TIMEOUT_MILLIS) : requestTimeoutMillis);
        connection.setReadTimeout(requestTimeoutMillis < 0 ? sdk.getSetting(SettingKeys.READ_TIMEOUT_MILLIS) : requestTimeoutMillis);
        connection.setDefaultUseCaches(false);
        connection.setAllowUserInteraction(false);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setDoInput(true);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        return connection;
    }

    /**
     * Does nothing unless TRACK_RESPONSE_CODES is enabled. Any throwable from the tracker is
     * logged and swallowed, so tracking cannot change the outcome of the request.
     */
    private void trackResponseCode(int responseCode, String url) {
        if (sdk.getSetting(SettingKeys.TRACK_RESPONSE_CODES)) {
            try {
                ResponseCodeTracker.track(responseCode, url, sdk.getContext());
            } catch (Throwable th) {
                sdk.getLogger().debugError(StringDecoder.decode(""), "Failed to track response code for URL: " + url, th);
            }
        }
    }

    /**
     * Picks exactly one stats counter for a failed parse, using case-insensitive substring matches
     * against the URL. A URL containing either appended key counts as PRIMARY_ENDPOINT_ERROR
     * before any endpoint URL is checked.
     */
    private void updateRequestStatus(String url) {
        StatsKey statsKey;

        StatsManager statsManager = sdk.getStatsManager();

        if (!StringUtils2.containsIgnoreCase(url, NetworkHelper.getAppendedKey(sdk)) &&
                !StringUtils2.containsIgnoreCase(url, NetworkHelper.getAppendedKeyL(sdk))) {

            // Reached only when neither appended key matched. A URL containing the primary or the
            // secondary endpoint counts under SECONDARY_ENDPOINT_ERROR, and anything else counts
            // as OTHER_ERROR.
            if (StringUtils2.containsIgnoreCase(url, EndpointConfig.getPrimaryUrl(sdk)) ||
                    StringUtils2.containsIgnoreCase(url, EndpointConfig.getSecondaryUrl(sdk))) {
                statsKey = StatsKey.SECONDARY_ENDPOINT_ERROR;
            }
            else {
                statsKey = StatsKey.OTHER_ERROR;
            }
        } else {
            statsKey = StatsKey.PRIMARY_ENDPOINT_ERROR;
        }

        statsManager.increment(statsKey);
    }

    /**
     * Handles a body that was read regardless of status. A 2xx status is optionally decrypted,
     * parsed by the type of responseType and passed to onResponse. Any other status goes to
     * onError carrying that status. Runtime exceptions other than the two caught parse errors
     * propagate to the catch in submitRequest.
     */
    private <T> void handleResponse(String res, int responseCode, String url, T responseType, boolean encryptResponse,
                                    ResponseCallback<T> responseCallback) {
        T processedResponse = responseType;

        logger.debug(StringDecoder.decode(""), responseCode + " received from \"" + url);
        logger.verbose(StringDecoder.decode(""), res);

        // Only 200 through 299 count as success here, so a 302 whose body was read still ends in
        // onError(302).
        if (responseCode >= 200 && responseCode < 300) {
            if (encryptResponse) {
                res = StringCipher.decrypt(res, sdk.getSdkKey());
            }

            // A body of two characters or fewer, or a 204 status, skips parsing, and the callback
            // receives responseType itself.
            boolean containsResponse = (res != null && res.length() > 2);
            if (containsResponse && responseCode != 204) {
                try {
                    // Plain string response
                    if (responseType instanceof String) {
                        processedResponse = (T) res;
                    }
                    // XML response
                    else if (responseType instanceof XmlNode) {
                        processedResponse = (T) ResponseParser2.parse(res, sdk);
                    }
                    // JSON response
                    else if (responseType instanceof JSONObject) {
                        processedResponse = (T) new JSONObject(res);
                    }
                    // Else not recognized type
                    else {
                        logger.error(StringDecoder.decode(""), StringDecoder.decode("") + responseType.getClass().getName() + StringDecoder.decode(""));
                    }
                } catch (JSONException je) {
                    updateRequestStatus(url);

                    logger.debugError(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode(""), je);
                } catch (SAXException sae) {
                    updateRequestStatus(url);

                    logger.debugError(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode(""), sae);
                }
            }


            // Runs even after a JSON or XML parse failure. In that case the callback receives the
            // unparsed default value with the 2xx status instead of an error.
            responseCallback.onResponse(processedResponse, responseCode);

        } else {
            logger.error(StringDecoder.decode(""), responseCode + " error received from \"" + url + StringDecoder.decode(""));
            responseCallback.onError(responseCode);
        }
    }

    /**
     * Elapsed time is logged in seconds as a float: a request started 1500 ms earlier logs 1.5.
     */
    private void logSuccess(String method, String url, int responseCode, long requestStartTimeMillis) {
        logger.info(StringDecoder.decode(""), "Successful " + method + " returned " + responseCode + "" + (System.currentTimeMillis() - requestStartTimeMillis) / 1000.0f + " s over " + NetworkHelper.getNetworkType(sdk) + "" + url + StringDecoder.decode(""));
    }

    private void logFailure(String method, String url, int responseCode, long requestStartTimeMillis, Throwable th) {
        logger.debugError(StringDecoder.decode(""), "Failed " + method + " returned " + responseCode + "" + (System.currentTimeMillis() - requestStartTimeMillis) / 1000.0f + " s over " + NetworkHelper.getNetworkType(sdk) + "" + url + StringDecoder.decode(""), th);
    }

    /**
     * Returns null until some request has recorded response info.
     */
    public ResponseInfo getLastResponseInfo() {
        return lastResponseInfo;
    }

    /**
     * Runs synchronously on the calling thread for the whole network exchange, including connect,
     * upload and body read. A null builder, endpoint, method or callback throws
     * IllegalArgumentException. Every other outcome, including network exceptions, is reported
     * through responseCallback rather than thrown.
     */
    public <T> void submitRequest(final AdRequestBuilder<T> requestBuilder, TransferStats stats, ResponseCallback<T> responseCallback) {
        if (requestBuilder == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        String endpoint = requestBuilder.getEndpoint();
        String method = requestBuilder.getHttpMethod();
        if (endpoint == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (method == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (responseCallback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // An endpoint without the required prefix is rejected with onError(-900) before any
        // connection is opened.
        if (!endpoint.toLowerCase().startsWith(StringDecoder.decode(""))) {
            Logger3.logUserMessage(StringDecoder.decode(""), "Requested postback submission to non HTTP endpoint " + endpoint + StringDecoder.decode(""));
            responseCallback.onError(-900);
            return;
        }

        // With REWRITE_ENDPOINTS enabled, an endpoint that lacks the checked substring has every
        // occurrence of the target substring replaced, because String.replace is not limited to
        // the first match.
        if (sdk.getSetting(SettingKeys.REWRITE_ENDPOINTS) && !endpoint.contains(StringDecoder.decode(""))) {
            sdk.getLogger().warn(StringDecoder.decode(""), StringDecoder.decode(""));
            endpoint = endpoint.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        final boolean encryptRequest = requestBuilder.shouldEncrypt();
        // One secret is generated per request and shared by the encrypted query value and the
        // encrypted body.
        final long secret = Utils.generateSecret(sdk);
        final Map<String, String> params = requestBuilder.getParameters();

        // If we have some parameters, or an extra parameter value
        if ((params == null || params.isEmpty()) && requestBuilder.getExtraParamValue() < 0) {
            // Nothing to append, just use our original endpoint
        } else {
            // The extra value is added only when a map exists. Zero counts as present, because
            // only negative values mean no extra value.
            if (params != null && requestBuilder.getExtraParamValue() >= 0) {
                params.put(StringDecoder.decode(""), String.valueOf(requestBuilder.getExtraParamValue()));
            }

            // If we need to encrypt, we should put all the params into one query param field
            if (encryptRequest) {
                // In the encrypted case the whole map is serialized, encrypted with the SDK key
                // and the secret, and appended as a single query parameter instead of individual
                // ones.
                String convertedParams = Utils.serialize(params);
                String encodedRequest = StringCipher.encrypt(convertedParams, sdk.getSdkKey(), secret);

                endpoint = StringUtils2.appendQueryParam(endpoint, StringDecoder.decode(""), encodedRequest);
            }
            // Otherwise just append the parameters normally
            else {
                endpoint = StringUtils2.appendQueryParams(endpoint, params);
            }
        }

        // Log endpoint, postback body, and encrypted postback body if necessary
        InputStream is = null;
        HttpURLConnection connection = null;
        // Zero means no status has been read yet. The outer catch relies on this to decide whether
        // to derive a code from the exception.
        int responseCode = 0;
        // Taken before the connection is opened, so the logged and recorded durations include
        // connecting and uploading the body.
        long requestStartTimeMillis = System.currentTimeMillis();
        try {
            logger.info(StringDecoder.decode(""), "Sending " + method + " request to \"" + endpoint + StringDecoder.decode(""));

            connection = createConnection(endpoint, method, requestBuilder.getHeaders(), requestBuilder.getTimeoutMillis());

            // The body must be fully written before getResponseCode is called, because that call
            // sends the request.
            if (requestBuilder.getBody() != null) {
                String postBody;

                // Encrypt the body if necessary
                if (encryptRequest) {
                    postBody = StringCipher.encrypt(requestBuilder.getBody().toString(), sdk.getSdkKey(), secret);
                } else {
                    postBody = requestBuilder.getBody().toString();
                }

                logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + endpoint + "" + postBody);

                // Configure connection for the body
                connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                connection.setDoOutput(true);
                // Fixed-length streaming needs the encoded byte count, not postBody.length(). The
                // two differ whenever a character encodes to more than one byte.
                connection.setFixedLengthStreamingMode(postBody.getBytes(Charset.forName(StringDecoder.decode(""))).length);

                // Write the body out
                PrintWriter out = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), StringDecoder.decode("")));
                out.print(postBody);
                // Closing flushes the writer. Without it, fewer bytes than the declared fixed
                // length could reach the stream.
                out.close();
            }

            // Only MalformedURLException is handled here; every other exception falls through to
            // the outer catch with responseCode as last set.
            try {
                // Make the initial request to establish connection, POST data should be sent already
                responseCode = connection.getResponseCode();

                // A positive code means we got through to the endpoint
                if (responseCode > 0) {
                    // Log result to which endpoint succeeded
                    if (sdk.getSetting(SettingKeys.READ_RESPONSE_FOR_ANY_CODE)) {
                        // With READ_RESPONSE_FOR_ANY_CODE enabled, success is logged for any
                        // positive status before the body has been examined.
                        logSuccess(method, endpoint, responseCode, requestStartTimeMillis);
                    }

                    // We got a response in some form, fire callback and pass it along
                    is = connection.getInputStream();

                    // Tracked for every positive status that got past opening the input stream.
                    trackResponseCode(responseCode, endpoint);

                    // Measured after the status and stream are available but before the body is
                    // read, so the body read time is not included.
                    long requestLatencyMillis = System.currentTimeMillis() - requestStartTimeMillis;

                    if (sdk.getSetting(SettingKeys.READ_RESPONSE_FOR_ANY_CODE)) {
                        // The body is read whatever the status. The next branch decides whether
                        // the builder's parsing and 2xx check apply.
                        String response = NetworkHelper.readStream(is, sdk);
                        if (requestBuilder.shouldProcessResponse()) {
                            if (stats != null) {
                                if (response != null) {
                                    stats.setSize(response.length());

                                    if (requestBuilder.shouldRecordResponseInfo()) {
                                        // Records the builder's bare endpoint, not the URL with
                                        // appended parameters, together with the body length in
                                        // characters.
                                        lastResponseInfo = new ResponseInfo(requestBuilder.getEndpoint(), response.length(), requestLatencyMillis);
                                    }
                                }
                                stats.setDuration(requestLatencyMillis);
                            }

                            // HttpURLConnection caches the status after the first call, so this
                            // repeats the earlier responseCode without another round trip.
                            int currentResponseCode = connection.getResponseCode();
                            T defaultValue = requestBuilder.getDefaultResponse();
                            handleResponse(response, currentResponseCode, endpoint, defaultValue, encryptRequest, responseCallback);
                            return;
                        }
                        if (stats != null) {
                            stats.setDuration(requestLatencyMillis);
                        }
                        // An unchecked cast: because of erasure, a T other than String fails only
                        // when the caller uses the value, not here.
                        responseCallback.onResponse((T) response, responseCode);
                        return;

                    } else if (((responseCode >= 200) && (responseCode < 400))) {
                        // Without READ_RESPONSE_FOR_ANY_CODE, only statuses 200 through 399 are
                        // read and parsed; the rest fall through to the failure path below.
                        processResponseAsJson(stats, requestBuilder, requestLatencyMillis, encryptRequest, responseCallback, method, endpoint, requestStartTimeMillis, is, responseCode);
                        return;
                    }

                    // Reached for statuses from 1 to 199, or from 400 upward, when the body is not
                    // being read for every code.
                    logFailure(method, endpoint, responseCode, requestStartTimeMillis, null);

                    responseCallback.onError(responseCode);
                }
                // No usable response code
                else {
                    // A non-positive code, such as the -1 HttpURLConnection returns for a response
                    // that is not valid HTTP, is reported as is.
                    logFailure(method, endpoint, responseCode, requestStartTimeMillis, null);

                    responseCallback.onError(responseCode);
                }
            } catch (MalformedURLException mue) {
                // Tracked as -901. If the response would not have gone through handleResponse and
                // the default is null, this is reported as onResponse(null, -901); otherwise it is
                // reported as onError(-901).
                trackResponseCode(-901, endpoint);

                if (!(sdk.getSetting(SettingKeys.READ_RESPONSE_FOR_ANY_CODE) && requestBuilder.shouldProcessResponse())
                        && requestBuilder.getDefaultResponse() == null) {
                    logSuccess(method, endpoint, responseCode, requestStartTimeMillis);
                    responseCallback.onResponse(requestBuilder.getDefaultResponse(), -901);
                    return;
                }

                logFailure(method, endpoint, responseCode, requestStartTimeMillis, mue);
                responseCallback.onError(-901);
            }


        } catch (Throwable th) {
            // responseCode is already set when the failure came after a status was read. For
            // example, getInputStream throws an IOException for a 404, so the callback receives
            // 404 rather than -100.
            if (responseCode == 0) {
                // We encountered an error trying to get through to the endpoint, check our error code
                responseCode = errorCodeFor(th);
            }

            // A status tracked on the success path can be tracked a second time here if a later
            // step throws.
            trackResponseCode(responseCode, endpoint);

            logFailure(method, endpoint, responseCode, requestStartTimeMillis, th);

            responseCallback.onError(responseCode);
        } finally {
            // Runs on the early returns as well, so the stream is closed and the connection
            // released on every path.
            Utils.close(is, sdk);
            Utils.disconnect(connection, sdk);
        }
    }

    /**
     * Parses into the type of the builder's default response through parseResponse. A null body
     * yields the default value. The recorded size is the length before decryption. Any throwable
     * raised from decryption onward, including one thrown by onResponse itself, counts as
     * OTHER_ERROR and ends in onError(-800).
     */
    private <T> void processResponseAsJson(TransferStats stats,
                                           AdRequestBuilder<T> requestBuilder,
                                           long requestLatencyMillis,
                                           boolean isEncryption,
                                           ResponseCallback<T> responseCallback,
                                           String method,
                                           String filledPath,
                                           long requestStartTimeMillis,
                                           InputStream is,
                                           int responseCode) throws IOException {
        // We successfully transmitted the postback and got a success response code; log and
        // pass onto success callback

        if (stats != null) {
            stats.setDuration(requestLatencyMillis);
        }

        // Success is logged before the body is read, so a later read or parse failure still leaves
        // a success line in the log.
        logSuccess(method, filledPath, responseCode, requestStartTimeMillis);
        String response = NetworkHelper.readStream(is, sdk);
        if (response == null) {
            responseCallback.onResponse(requestBuilder.getDefaultResponse(), responseCode);
            return;
        }
        logger.verbose(StringDecoder.decode(""), response);
        if (stats != null) {
            stats.setSize(response.length());
        }
        if (requestBuilder.shouldRecordResponseInfo()) {
            lastResponseInfo = new ResponseInfo(requestBuilder.getEndpoint(), response.length(), requestLatencyMillis);
        }
        // Decrypt if necessary
        if (isEncryption) {
            response = StringCipher.decrypt(response, sdk.getSdkKey());
        }
        try {
            T remoteResponse = parseResponse(response, requestBuilder.getDefaultResponse());
            responseCallback.onResponse(remoteResponse, responseCode);
        } catch (Throwable th) {
            logger.debugError(StringDecoder.decode(""), StringDecoder.decode("") + filledPath + StringDecoder.decode(""), th);
            sdk.getStatsManager().increment(StatsKey.OTHER_ERROR);
            responseCallback.onError(-800);
        }
    }

    /**
     * An immutable snapshot of one recorded response: endpoint, body length in characters, and
     * latency in milliseconds measured before the body was read.
     */
    public static class ResponseInfo {
        private final String url;
        private final long size;
        private final long duration;
        /**
         * Set when the snapshot is built, which happens after the body has been read, not when the
         * request started.
         */
        private final long timestamp = System.currentTimeMillis();

        ResponseInfo(String url, long size, long duration) {
            this.url = url;
            this.size = size;
            this.duration = duration;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        public long getDuration() {
            return duration;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + timestamp + StringDecoder.decode("") + url + "'" + StringDecoder.decode("") + size + StringDecoder.decode("") + duration + '}';
        }
    }

    /**
     * Filled by the enclosing requester through its private setters and read by the caller once
     * submitRequest returns. Fields never set stay 0, so size remains 0 when no body was read.
     */
    public static class TransferStats {
        private long size;
        private long duration;

        private void setDuration(long duration) {
            this.duration = duration;
        }

        private void setSize(long size) {
            this.size = size;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }
    }

    /**
     * Called on the thread that invoked submitRequest, before submitRequest returns.
     */
    public interface ResponseCallback<T> {
        void onResponse(T response, int responseCode);

        /**
         * Receives either an HTTP status or a negative local code, such as -1 or -100 to -104 from
         * exceptions, -800 for parse failure, -900 for a rejected endpoint, or -901 for a
         * malformed URL.
         */
        void onError(int errorCode);
    }
}
