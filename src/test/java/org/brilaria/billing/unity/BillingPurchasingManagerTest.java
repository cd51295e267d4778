/*
 * Tests PurchasingManager, the billing entry point that Unity calls, against in-process store
 * classes and a local HTTP verify server. Each test begins by clearing static singletons and store
 * maps, starting the server, pointing ConfigListenerHelper at it and running init until Unity is
 * told onInitialized. Every Unity callback is recorded as one line of text in received. Helpers
 * poll that list and idle the main looper between checks, so answers that arrive later are awaited
 * rather than assumed. Tests seed the store with BillingService.grant before buying, then read the
 * store's owned purchases back through reflection to check consumption and acknowledgement.
 */
package org.brilaria.billing.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.brilaria.billing.unity.listener.UnityCallBack;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdConfig;
import unnamed.AppContext3;
import unnamed.BillingService;
import unnamed.ConfigListenerHelper;
import unnamed.Defaults;
import unnamed.IdServiceConnection;
import unnamed.PlayStore;
import unnamed.ProductCache;
import unnamed.SdkManager;
import unnamed.StoreRegistry;

@RunWith(RobolectricTestRunner.class)
public class BillingPurchasingManagerTest {
    /**
     * TYPE_A is the owned-map key used with one-time products and TYPE_B the key used with
     * subscriptions; KEY_PRODUCT_ID and KEY_CODE are the field names the tests read from callback
     * JSON.
     */
    private static final String TYPE_A = "ZuDyGytA9gxkKkhbG6eL3w";
    private static final String TYPE_B = "MNPd4ZkKg6kkg9BPcBhNXw";
    private static final String KEY_PRODUCT_ID = "FUXiikaRdzhrpnb41pXD1A";
    private static final String KEY_CODE = "LOOo+7ZRMQOhXH3UkIA4hg";

    /** What Unity received, one "method arg arg…" line each. */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Every body the verify endpoint received, in arrival order; tests count these entries to see
     * how many server checks ran.
     */
    private final List<String> serverBodies = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private Activity activity;

    /**
     * Each callback joins its arguments with single spaces, so a prefix such as "onPurchaseFinish
     * coins_100 false " leaves only the JSON after it.
     */
    private final UnityCallBack unity = new UnityCallBack() {
        public void onInitialized() { received.add("onInitialized"); }
        public void onInitializeFail(String json) { received.add("onInitializeFail " + json); }
        public void onConsumed(String json) { received.add("onConsumed " + json); }
        public void onGetPurchaseListFinish(boolean ok, String json) { received.add("onGetPurchaseListFinish " + ok + " " + json); }
        public void onGetSubscriptionListFinish(boolean ok, String json) { received.add("onGetSubscriptionListFinish " + ok + " " + json); }
        public void onPurchaseFinish(String id, boolean ok, String json) { received.add("onPurchaseFinish " + id + " " + ok + " " + json); }
        public void onSubscriptionFinish(String id, boolean ok, String json) { received.add("onSubscriptionFinish " + id + " " + ok + " " + json); }
        public void onQueryFinish(String id, boolean ok) { received.add("onQueryFinish " + id + " " + ok); }
        public void onRestorePurchaseFinish(boolean ok, String json) { received.add("onRestorePurchaseFinish " + ok + " " + json); }
        public void onRestoreSubscriptionFinish(boolean ok, String json) { received.add("onRestoreSubscriptionFinish " + ok + " " + json); }
    };

    @Before
    public void setUp() throws Exception {
        // Singletons of an earlier test hold that test's application.
        for (Class<?> c : new Class<?>[]{SdkManager.class, StoreRegistry.class, AdConfig.class, ProductCache.class}) {
            setStatic(c, "instance", null);
        }
        // PlayStore's owned and history maps are static, so they are cleared to keep one test's
        // grants from being owned in the next test.
        for (String map : new String[]{"owned", "history"}) {
            ((Map<?, ?>) getStatic(PlayStore.class, map)).clear();
        }
        // With both lists nulled, loadList has to fetch them again.
        setStatic(PurchasingManager.class, "purchaseProducts", null);
        setStatic(PurchasingManager.class, "subscriptionProducts", null);
        AppContext3.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Port 0 lets the system choose a free port; the real port is read back when the URL is
        // built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers each productId in the body's "purchases" array as valid, with an expiry one day
        // (86,400,000 ms) ahead. A body without that array is rethrown as IOException, so no 200
        // response is sent for it.
        server.createContext("/verify", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            serverBodies.add(body);
            JSONArray answer = new JSONArray();
            try {
                JSONArray purchases = new JSONObject(body).getJSONArray("purchases");
                for (int i = 0; i < purchases.length(); i++) {
                    answer.put(new JSONObject().put("productId", purchases.getJSONObject(i).getString("productId"))
                            .put("valid", true).put("expiryTime", System.currentTimeMillis() + 86_400_000L));
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which is what the content length must be.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ConfigListenerHelper.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/verify");

        // The test waits for onInitialized instead of expecting it to have arrived by the time
        // init returns.
        PurchasingManager.init("page", "ad", "app", unity);
        await(() -> received.contains("onInitialized"));
    }

    @After
    public void tearDown() {
        // Stops the server at once; clearing the URL keeps later code from posting to the closed
        // port.
        server.stop(0);
        ConfigListenerHelper.setServerUrl(null);
    }

    @Test
    public void initAnswersInitialized() throws Exception {
        // setUp's init produced exactly one callback and nothing else.
        assertEquals(Collections.singletonList("onInitialized"), received);
        // Without ids from Unity, init takes them from the app's meta-data.
        received.clear();
        // Clearing the instance and the cached id makes the next init build a new SdkManager and
        // load the id again, so both waits below observe fresh work.
        setStatic(SdkManager.class, "instance", null);
        IdServiceConnection.cachedId = null;
        PurchasingManager.init(null, "", null, unity);
        await(() -> received.contains("onInitialized"));
        assertEquals("billing-app-1001", Defaults.defaultKey);
        // Init loads the advertising id: the id client's stand-in reports none (ad tracking limited).
        await(() -> IdServiceConnection.cachedId != null);
        // The loaded id is "", not null, which lets the previous wait tell a finished load apart
        // from one still pending.
        assertEquals("", IdServiceConnection.cachedId);
    }

    @Test
    public void productListsHoldTheProductsOfEachKind() throws Exception {
        // Asked before init: no answer, and the list can still be asked for once initialized.
        setStatic(PurchasingManager.class, "initialized", false);
        PurchasingManager.getPurchaseProduct();
        setStatic(PurchasingManager.class, "initialized", true);
        // Answers list products in this order: coins_100 before coins_500, and vip_week before
        // vip_month.
        assertEquals(List.of("coins_100", "coins_500"), ids(loadList(false)));
        assertEquals(List.of("vip_week", "vip_month"), ids(loadList(true)));
        // A second query runs again: the loading flag was set back.
        assertEquals(List.of("coins_100", "coins_500"), ids(loadList(false)));
    }

    @Test
    public void unpaidPurchaseSubscribeAndUpgradeEndCancelled() throws Exception {
        loadList(false);
        loadList(true);
        // Nothing is granted, so each flow ends with code 1 and nothing is sent to the server; the
        // upgrade reports under the new id vip_month.
        PurchasingManager.purchaseProduct(activity, "coins_100", "shop", "main", "inner", "data");
        PurchasingManager.subscribe(activity, "vip_week", "shop", "main", "inner", "data");
        PurchasingManager.upgradeSubscribe(activity, "vip_week", "vip_month", "shop", "main", "inner", "data");
        assertEquals(1, new JSONObject(answer("onPurchaseFinish coins_100 false ")).getInt(KEY_CODE));
        assertEquals(1, new JSONObject(answer("onSubscriptionFinish vip_week false ")).getInt(KEY_CODE));
        assertEquals(1, new JSONObject(answer("onSubscriptionFinish vip_month false ")).getInt(KEY_CODE));
        assertTrue(serverBodies.isEmpty());

        // gems_1 is in neither loaded list, so it ends with a different code, -2.
        PurchasingManager.purchaseProduct(activity, "gems_1", "shop", "main", "inner", "data");
        assertEquals(-2, new JSONObject(answer("onPurchaseFinish gems_1 false ")).getInt(KEY_CODE));
    }

    @Test
    public void grantedPurchaseIsStoredConsumedAndVerified() throws Exception {
        loadList(false);
        // The granted purchase is what lets the following purchaseProduct for coins_500 succeed.
        BillingService.grant(TYPE_A, purchase("coins_500", "token-500", false));
        PurchasingManager.purchaseProduct(activity, "coins_500", "shop", "main", "inner", "data");

        JSONObject json = new JSONObject(answer("onPurchaseFinish coins_500 true "));
        assertEquals("coins_500", json.getString(KEY_PRODUCT_ID));
        // isPurchased only turns true after the server has answered, which is why it is awaited;
        // the emptied TYPE_A list then shows the purchase was consumed.
        await(() -> PurchasingManager.isPurchased("coins_500"));
        assertTrue(serverBodies.get(0).contains("token-500"));
        assertTrue(new BillingServiceProbe().owned(TYPE_A).isEmpty());
        assertFalse(PurchasingManager.isPurchased("coins_100"));
    }

    @Test
    public void grantedSubscriptionIsAcknowledgedAndVerified() throws Exception {
        loadList(true);
        // Unlike a product, the subscription stays owned and is acknowledged, as the check below
        // on the stored JSON shows.
        BillingService.grant(TYPE_B, purchase("vip_week", "token-week", true));
        PurchasingManager.subscribe(activity, "vip_week", "shop", "main", "inner", "data");

        assertEquals("vip_week", new JSONObject(answer("onSubscriptionFinish vip_week true ")).getString(KEY_PRODUCT_ID));
        // Stored in the pending store, valid once the server has answered.
        await(() -> SdkManager.getInstance(activity).isCached("vip_week"));
        assertTrue(PurchasingManager.isSubscribe("vip_week", false));
        assertTrue(serverBodies.get(0).contains("token-week"));
        assertTrue(new BillingServiceProbe().owned(TYPE_B).get(0).contains("\"acknowledged\":true"));
        assertFalse(PurchasingManager.isSubscribe("vip_month", false));

        // The remote check answers once, and the restore returns it, each checked with the server again.
        received.clear();
        // The remote check answers only through onQueryFinish. The three server bodies come from
        // the subscription's verification, this query and the restore.
        PurchasingManager.isSubscribe("vip_week", true);
        answer("onQueryFinish vip_week true");
        PurchasingManager.restoreSubscriptionProduct();
        assertEquals("vip_week", new JSONArray(answer("onRestoreSubscriptionFinish true ")).getJSONObject(0).getString(KEY_PRODUCT_ID));
        assertEquals(1, received.stream().filter(line -> line.startsWith("onQueryFinish")).count());
        assertEquals(3, serverBodies.size());
    }

    @Test
    public void initConsumesAStoredPurchaseLeftFromAnEarlierRun() throws Exception {
        // An earlier run stored the purchase but ended before the store consumed it.
        BillingService.grant(TYPE_A, purchase("coins_100", "token-100", false));
        // Builds the stored state by hand: a Purchase from the same JSON, an entitlement keyed
        // coins_100 of PRIMARY type, and entries in both the primary store and the recent store,
        // the latter with state 1.
        unnamed.Purchase bought = new unnamed.Purchase(purchase("coins_100", "token-100", false), "");
        unnamed.Entitlement entitlement = new unnamed.Entitlement();
        entitlement.setOrderId("coins_100");
        entitlement.setType(unnamed.ChannelType.PRIMARY);
        StoreRegistry stores = StoreRegistry.getInstance(activity);
        stores.getPrimaryStore().putEntry("coins_100", entitlement, bought, "com.fenrivex");
        stores.getRecentStore().putEntryWithState("coins_100", entitlement, bought, "com.fenrivex", 1);

        // Dropping SdkManager makes init run again over the stores seeded above; it consumes the
        // leftover, which empties both the owned list and the primary store's keys.
        setStatic(SdkManager.class, "instance", null);
        PurchasingManager.init("page", "ad", "app", unity);
        assertEquals("coins_100", new JSONObject(answer("onConsumed ")).getString(KEY_PRODUCT_ID));
        assertTrue(new BillingServiceProbe().owned(TYPE_A).isEmpty());
        assertTrue(stores.getPrimaryStore().getKeys().isEmpty());
    }

    @Test
    public void unpaidOwnershipChecksAnswerFalse() throws Exception {
        loadList(false);
        loadList(true);
        // gems_1 appears in no list, yet it is checked like the rest. The remote checks answer
        // later, so each onQueryFinish false is awaited.
        for (String id : new String[]{"coins_100", "vip_week", "gems_1"}) {
            assertFalse(PurchasingManager.isPurchased(id));
            assertFalse(PurchasingManager.isSubscribe(id, false));
            assertFalse(PurchasingManager.isSubscribe(id, true));
        }
        await(() -> received.contains("onQueryFinish vip_week false") && received.contains("onQueryFinish gems_1 false")
                && received.contains("onQueryFinish coins_100 false"));
    }

    @Test
    public void unpaidRestoreAnswersNoValidPurchase() throws Exception {
        // With nothing owned, both restores answer false with code 104.
        PurchasingManager.restorePurchaseProduct();
        PurchasingManager.restoreSubscriptionProduct();
        assertEquals(104, new JSONObject(answer("onRestorePurchaseFinish false ")).getInt(KEY_CODE));
        assertEquals(104, new JSONObject(answer("onRestoreSubscriptionFinish false ")).getInt(KEY_CODE));
    }

    @Test
    public void getProductAnswersTheCachedProduct() throws Exception {
        // getProduct answers null until the lists are loaded, returns the cached product's JSON
        // afterwards, and stays null for an unlisted id.
        assertNull(PurchasingManager.getProduct("coins_100"));
        loadList(false);
        loadList(true);
        assertEquals("coins_100", new JSONObject(PurchasingManager.getProduct("coins_100")).getString(KEY_PRODUCT_ID));
        assertEquals("vip_month", new JSONObject(PurchasingManager.getProduct("vip_month")).getString(KEY_PRODUCT_ID));
        assertNull(PurchasingManager.getProduct("gems_1"));
    }

    /**
     * Earlier answers with this prefix are removed first, so answer cannot return the list from a
     * previous call; the third call in productListsHoldTheProductsOfEachKind relies on this.
     */
    private JSONArray loadList(boolean subscriptions) throws Exception {
        String prefix = subscriptions ? "onGetSubscriptionListFinish true " : "onGetPurchaseListFinish true ";
        received.removeIf(line -> line.startsWith(prefix));
        if (subscriptions) {
            PurchasingManager.getSubscriptionProduct();
        } else {
            PurchasingManager.getPurchaseProduct();
        }
        return new JSONArray(answer(prefix));
    }

    private static List<String> ids(JSONArray list) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getString(KEY_PRODUCT_ID));
        }
        return ids;
    }

    /**
     * The orderId is built from the token, e.g. "token-500" gives "GPA.token-500"; purchaseTime is
     * the current clock.
     */
    private static String purchase(String sku, String token, boolean autoRenewing) throws Exception {
        return new JSONObject().put("productId", sku).put("purchaseToken", token).put("orderId", "GPA." + token)
                .put("packageName", "com.fenrivex").put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 1).put("autoRenewing", autoRenewing).toString();
    }

    /** The rest of the first answer that starts with the prefix. */
    private String answer(String prefix) throws Exception {
        // A one-element array lets the lambda hand its result out. Matched lines stay in received,
        // so a later call with the same prefix returns that same line again.
        String[] found = new String[1];
        await(() -> {
            // A synchronized list must be locked by hand while it is iterated, since callbacks may
            // add to it from other threads.
            synchronized (received) {
                for (String line : received) {
                    if (line.startsWith(prefix)) {
                        found[0] = line.substring(prefix.length());
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper first so that callbacks posted to it run before the
        // check. It then sleeps 10 ms for background threads, and throws AssertionError after
        // about 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    private static Object getStatic(Class<?> c, String name) throws Exception {
        // getDeclaredField finds only fields declared on c itself, not inherited ones; the null
        // receiver works because the field is static.
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Reads what the store stand-in owns, as the JSON of each purchase. */
    private static class BillingServiceProbe {
        /**
         * A type with no entry gives an empty list; each owned element is read as a Purchase and
         * returned as its original JSON.
         */
        List<String> owned(String type) throws Exception {
            List<String> result = new ArrayList<>();
            Map<?, ?> owned = (Map<?, ?>) getStatic(PlayStore.class, "owned");
            Object list = owned.get(type);
            if (list != null) {
                for (Object purchase : (List<?>) list) {
                    result.add(((unnamed.Purchase) purchase).getOriginalJson());
                }
            }
            return result;
        }
    }
}
