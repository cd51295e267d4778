/*
 * Downloads a URL's body as text over HttpURLConnection. fetchText opens the connection through
 * openConnection2, connects, reads every line with readBody and then disconnects. Any failure
 * along the way is turned into an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    /**
     * Each line is re-terminated with "\n", so CRLF endings become "\n" and a non-empty body
     * always ends with a newline. Bytes are decoded with the platform default charset.
     */
    private String readBody(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = httpURLConnection.getInputStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            }
            sb.append(readLine + "\n");
        }
        String sb2 = sb.toString();
        inputStream.close();
        return sb2;
    }

    private HttpURLConnection openConnection2(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod(StringDecoder.decode("tyRZJXRoCK54FEyzYrnK9Q"));
        // The timeout is in milliseconds and bounds only connection setup, not reading the body.
        httpURLConnection.setConnectTimeout(5000);
        return httpURLConnection;
    }

    public String fetchText(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String body = "";
        try {
            HttpURLConnection connection = openConnection2(url);
            connection.connect();
            body = readBody(connection);
            try {
                connection.disconnect();
            } catch (Exception unused) {
            }
            return body;
        } catch (Exception unused2) {
            // body is assigned only after readBody returns, so any exception from opening,
            // connecting or reading yields "".
            return body;
        }
    }
}
