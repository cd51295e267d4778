/*
 * Checks ImageLoader2.loadImageWithCallback against a local HTTP server that serves an 8x6 PNG at
 * /banner.png and answers 404 on any other path. The outcome string records which callback ran and
 * the size of the decoded bitmap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Width and height differ, 8 and 6, so swapping them would show in the result.
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/banner.png");
            // A length of -1 tells the server the 404 has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A one-element array lets the anonymous callback hand its outcome back to this method.
     */
    private String load(String url) {
        final String[] outcome = new String[1];
        ImageLoader2.loadImageWithCallback(app, url, new ImageLoader.LoadCallback() {
            @Override public void onSuccess(Bitmap bitmap) { outcome[0] = "loaded " + bitmap.getWidth() + "x" + bitmap.getHeight(); }
            @Override public void onFailure(String reason) { outcome[0] = "failed"; }
        });
        // Glide fetches on its own threads and answers on the main looper.
        for (int i = 0; outcome[0] == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An interrupt ends the wait early and returns whatever outcome there is.
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        return outcome[0];
    }

    @Test
    public void loadsAnImageIntoTheCallbackOrReportsTheFailure() {
        String loaded = load(base + "/banner.png");
        assertNotNull(loaded);
        assertEquals("loaded 8x6", loaded);
        assertEquals("failed", load(base + "/missing.png"));
    }
}
