/*
 * Copies values from legacy SharedPreferences files into AppStorage and then keeps stored install
 * and update timestamps current. migrate is the entry point. It does nothing while AppContext3 is
 * disabled, runs migrateLegacyPrefs only while a stored flag is zero and then sets that flag to 1,
 * and calls syncInstallTimes on every enabled run. migrateLegacyPrefs reads three preference
 * files, plus a fourth only as a last source of times, writes what it finds through AppStorage,
 * and collects the legacy keys it read into a set. syncInstallTimes compares a stored time with
 * AppContext3's timestamp to tell a new install from an update.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PrefsMigrator {
    /**
     * Becomes true once any of the three legacy files has content, even if no single value is then
     * copied.
     */
    public boolean migrated = false;

    private void syncInstallTimes() {
        String firstKey = EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE");
        // A value of 0 means nothing is stored yet, which is treated as a new install.
        long existingInstallTime = AppStorage.getLong(firstKey, 0L);

        long timestamp = AppContext3.getAppTimestamp();
        // For a new install, the app timestamp goes under three keys, including firstKey, and the
        // current wall-clock time goes under two others.
        if (existingInstallTime == 0) {
            // New install
            AppStorage.putLong(EncodedStrings.decode("HaZR3oalXAUt4pkFobRWBg"), timestamp);
            AppStorage.putLong(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"), timestamp);
            AppStorage.putLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), timestamp);
            AppStorage.putLong(EncodedStrings.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"), System.currentTimeMillis());
            AppStorage.putLong(EncodedStrings.decode("Fr8Ix4CohkmnAmbwQpwaa+eVnKhTPVITkaMHdEt7GnY"), System.currentTimeMillis());
        } else if (existingInstallTime != timestamp) {
            // Update
            AppStorage.putLong(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"), timestamp);
            AppStorage.putLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), existingInstallTime);
            AppStorage.putLong(EncodedStrings.decode("Fr8Ix4CohkmnAmbwQpwaa+eVnKhTPVITkaMHdEt7GnY"), System.currentTimeMillis());
        }

        // The channel list is copied into the name list only when it is non-empty.
        List<String> ids = AppStorage.getChannels();
        if (ids != null && !ids.isEmpty()) {
            AppStorage.saveNameList(ids);
        }

        AppStorage.getIdValue("");

        // The channel is written through setAdvertisingId only while AppStorage lacks this key, so
        // a value already migrated is not replaced.
        if (!AppStorage.containsKey(EncodedStrings.decode("cBYVuCylYrZv0+9DeqeqfQ"))) {

            String ch = ApkChannel.getChannel(AppContext3.getContext());
            AppStorage.setAdvertisingId(ch);
        }

        // Called last, after every storage write above has been made.
        AppContext3.onStorageSynced();
    }

    private void migrateLegacyPrefs() {
        Context ctx = AppContext3.getContext();
        SharedPreferences prefs1 = ctx.getSharedPreferences(EncodedStrings.decode("9fW1ftAjvTJ6B0/zwrpIDg"), Context.MODE_PRIVATE);
        SharedPreferences prefs2 = ctx.getSharedPreferences(EncodedStrings.decode("Uj7MxP9dGY/hwOYhC5sDBu2xFEoH7rwz1OAenKDbJtI"), Context.MODE_PRIVATE);
        SharedPreferences prefs3 = ctx.getSharedPreferences(EncodedStrings.decode("71h1YjsbpsaLmH1UxmstyA"), Context.MODE_PRIVATE);

        // When all three files are empty, the method returns without setting migrated and without
        // touching AppStorage.
        if (prefs1.getAll().isEmpty() && prefs2.getAll().isEmpty() && prefs3.getAll().isEmpty()) {
            return;
        }

        migrated = true;

        // Holds the legacy keys whose values were consumed; nothing in this method removes them.
        Set<String> keysToRemove = new HashSet<>(10);

        // The empty default means an absent key is skipped rather than copied.
        String userId = prefs1.getString(EncodedStrings.decode("FH781GGlKmJafzIU9fWFFQ"), "");
        if (!TextUtils.isEmpty(userId)) {
            AppStorage.getIdValue(userId);
            keysToRemove.add(EncodedStrings.decode("FH781GGlKmJafzIU9fWFFQ"));
        }

        String installId = prefs3.getString(EncodedStrings.decode("IA61z+Xyv1StQOVAt1HXtQ"), "");
        if (!TextUtils.isEmpty(installId)) {
            AppStorage.setInstallId(installId);
            keysToRemove.add(EncodedStrings.decode("IA61z+Xyv1StQOVAt1HXtQ"));
        }

        String sessionId = prefs1.getString(EncodedStrings.decode("6zRWeXMtqif3PEHDJTAWeQ"), "");
        if (!TextUtils.isEmpty(sessionId)) {
            AppStorage.setSessionId(sessionId);
            keysToRemove.add(EncodedStrings.decode("6zRWeXMtqif3PEHDJTAWeQ"));
        }

        // prefs3 takes priority, and prefs1 under a different key is the fallback; both keys are
        // recorded once either supplies a value.
        String advId = prefs3.getString(EncodedStrings.decode("cBYVuCylYrZv0+9DeqeqfQ"), "");
        if (TextUtils.isEmpty(advId)) {
            advId = prefs1.getString(EncodedStrings.decode("rAOOcsNGL17xV8mT3TcYnw"), "");
        }
        if (!TextUtils.isEmpty(advId)) {
            AppStorage.setAdvertisingId(advId);
            keysToRemove.add(EncodedStrings.decode("cBYVuCylYrZv0+9DeqeqfQ"));
            keysToRemove.add(EncodedStrings.decode("rAOOcsNGL17xV8mT3TcYnw"));
        }

        // Take the stored times from the first legacy file that has them
        long firstLaunch = 0L, lastLaunch = 0L, installTime = 0L, updateTime = 0L, lastVisit = 0L;
        // Sources are tried in order: prefs2's full set, then prefs1's first-launch key, then
        // prefs1's update key, then a fourth file. For example, with prefs2 at 0 and prefs1 at
        // 500, first launch and install become 500, last launch becomes now, update comes from
        // prefs1, and last visit stays 0.
        long timeValue = prefs2.getLong(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"), 0L);

        if (timeValue != 0L) {
            firstLaunch = timeValue;
            installTime = prefs2.getLong(EncodedStrings.decode("HaZR3oalXAUt4pkFobRWBg"), 0L);
            updateTime = prefs2.getLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), 0L);
            lastLaunch = prefs2.getLong(EncodedStrings.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"), 0L);
            lastVisit = prefs2.getLong(EncodedStrings.decode("Fr8Ix4CohkmnAmbwQpwaa+eVnKhTPVITkaMHdEt7GnY"), 0L);
        } else {
            timeValue = prefs1.getLong(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"), 0L);
            if (timeValue != 0L) {
                firstLaunch = timeValue;
                lastLaunch = System.currentTimeMillis();
                updateTime = prefs1.getLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), 0L);
                installTime = timeValue;
            } else {
                timeValue = prefs1.getLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), 0L);
                // This branch tests > 0 rather than != 0, so a negative stored value falls through
                // to the fourth file.
                if (timeValue > 0L) {
                    firstLaunch = timeValue;
                    lastLaunch = System.currentTimeMillis();
                    installTime = updateTime = timeValue;
                } else {
                    SharedPreferences prefs5 = ctx.getSharedPreferences(EncodedStrings.decode("fuWsAo6Gslr+p3q9X5r1hw"), Context.MODE_PRIVATE);
                    firstLaunch = prefs5.getLong(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"), 0L);
                    if (firstLaunch != 0L) {
                        // Missing values default as follows: install falls back to firstLaunch,
                        // and last launch and last visit fall back to the current time.
                        installTime = prefs5.getLong(EncodedStrings.decode("HaZR3oalXAUt4pkFobRWBg"), firstLaunch);
                        updateTime = prefs5.getLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), 0L);
                        lastLaunch = prefs5.getLong(EncodedStrings.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"), System.currentTimeMillis());
                        lastVisit = prefs5.getLong(EncodedStrings.decode("Fr8Ix4CohkmnAmbwQpwaa+eVnKhTPVITkaMHdEt7GnY"), System.currentTimeMillis());
                    }
                }
            }
        }

        // All five times are written, zeros included, but only when some source gave a non-zero
        // firstLaunch.
        if (firstLaunch != 0L) {
            AppStorage.putLong(EncodedStrings.decode("HaZR3oalXAUt4pkFobRWBg"), installTime);
            AppStorage.putLong(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"), firstLaunch);
            AppStorage.putLong(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"), updateTime);
            AppStorage.putLong(EncodedStrings.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"), lastLaunch);
            AppStorage.putLong(EncodedStrings.decode("Fr8Ix4CohkmnAmbwQpwaa+eVnKhTPVITkaMHdEt7GnY"), lastVisit);

            keysToRemove.add(EncodedStrings.decode("HaZR3oalXAUt4pkFobRWBg"));
            keysToRemove.add(EncodedStrings.decode("nqUDslmw0o5Vso3iy/FJDZF8wwb87QZxHo09594sMKE"));
            keysToRemove.add(EncodedStrings.decode("kL0vRocOOlwj6dKx3eEwDYudt/vz5k+i2PmdLZ9pyVY"));
            keysToRemove.add(EncodedStrings.decode("FJwHmJxOtvk1ip+F62afyryf0dVtQi0RwDpJ438TTEE"));
            keysToRemove.add(EncodedStrings.decode("Fr8Ix4CohkmnAmbwQpwaa+eVnKhTPVITkaMHdEt7GnY"));
        }

        String lastDeviceId = prefs3.getString(EncodedStrings.decode("wu7V1Oc91Ge23WnvXeBWug"), "");
        if (TextUtils.isEmpty(lastDeviceId)) {
            lastDeviceId = prefs1.getString(EncodedStrings.decode("N/r2yLQ4+3OoeiOe7HoLQg"), "");
        }
        if (!TextUtils.isEmpty(lastDeviceId)) {
            // prefs3's value is preferred, with prefs1's key as the fallback; either way the value
            // goes to addRecentValue.
            AppStorage.addRecentValue(lastDeviceId);
            keysToRemove.add(EncodedStrings.decode("wu7V1Oc91Ge23WnvXeBWug"));
            keysToRemove.add(EncodedStrings.decode("N/r2yLQ4+3OoeiOe7HoLQg"));
        }

        String deviceIdsStr = prefs2.getString(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLQep6DR99yf6uOEnNJLugxU"), null);
        if (!TextUtils.isEmpty(deviceIdsStr)) {
            // Each piece from the split is passed to addRecentValue in order.
            String[] ids = deviceIdsStr.split(EncodedStrings.decode("2xfvy9WndYvxc/SWkr62fg"));
            for (String id : ids) {
                AppStorage.addRecentValue(id);
            }
            keysToRemove.add(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLQep6DR99yf6uOEnNJLugxU"));
        }

        // Copied unconditionally, so an absent legacy value is stored as 0.
        long count = prefs2.getLong(EncodedStrings.decode("K6uqYXFnMkCK9bbX7y568YfNmuSjVhIbyneWpso6E7ztsRRKB+68M9TgHpyg2ybS"), 0L);
        AppStorage.putLong(EncodedStrings.decode("K6uqYXFnMkCK9bbX7y568YfNmuSjVhIbyneWpso6E7ztsRRKB+68M9TgHpyg2ybS"), count);
        keysToRemove.add(EncodedStrings.decode("K6uqYXFnMkCK9bbX7y568YfNmuSjVhIbyneWpso6E7ztsRRKB+68M9TgHpyg2ybS"));

        long callsCount = prefs2.getLong(EncodedStrings.decode("UXLdLxZ6ENzNdnRbuLyhRSu0EDA2RHWHO9g9VCA48RE"), 0L);
        AppStorage.putLong(EncodedStrings.decode("UXLdLxZ6ENzNdnRbuLyhRSu0EDA2RHWHO9g9VCA48RE"), callsCount);
        keysToRemove.add(EncodedStrings.decode("UXLdLxZ6ENzNdnRbuLyhRSu0EDA2RHWHO9g9VCA48RE"));

        // Snapshot fields are copied only when the version string is non-empty. Created and
        // updated times go through saveSnapshot, and the last time goes through putLong.
        String snapshotVersion = prefs2.getString(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLYYk3xFWincWwHOHK0a4ceo"), "");
        if (!TextUtils.isEmpty(snapshotVersion)) {
            long snapshotCreated = prefs2.getLong(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLSsBoWc/uCK3MA4IVzwWJ6U"), 0L);
            long snapshotUpdated = prefs2.getLong(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLdvB24Ekq236SXxRXTNRar0"), 0L);
            long lastSnapshotTime = prefs2.getLong(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLRc5bNF33Grhgi/ye9v8G5g"), 0L);

            AppStorage.saveSnapshot(snapshotVersion, snapshotCreated, snapshotUpdated);
            AppStorage.putLong(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLRc5bNF33Grhgi/ye9v8G5g"), lastSnapshotTime);

            keysToRemove.add(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLYYk3xFWincWwHOHK0a4ceo"));
            keysToRemove.add(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLSsBoWc/uCK3MA4IVzwWJ6U"));
            keysToRemove.add(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLdvB24Ekq236SXxRXTNRar0"));
            keysToRemove.add(EncodedStrings.decode("OUI6m5EG3UekvBuEqj3xLRc5bNF33Grhgi/ye9v8G5g"));
        }

        // The set becomes a list whose order is whatever the set's iterator yields.
        Set<String> savedNames = prefs3.getStringSet(EncodedStrings.decode("EfgXEUStIyXWDu+tTNAreg"), null);
        if (savedNames != null && !savedNames.isEmpty()) {
            ArrayList<String> namesList = new ArrayList<>();
            namesList.addAll(savedNames);
            AppStorage.saveNameList(namesList);
            keysToRemove.add(EncodedStrings.decode("EfgXEUStIyXWDu+tTNAreg"));
        }

        String userIdFromApi = prefs3.getString(EncodedStrings.decode("Ha4TYsY3YiMFi2i1PUEiJg"), null);
        if (!TextUtils.isEmpty(userIdFromApi)) {
            AppStorage.setUserId(userIdFromApi);
            keysToRemove.add(EncodedStrings.decode("Ha4TYsY3YiMFi2i1PUEiJg"));
        }

        String lastSessionDate = prefs3.getString(EncodedStrings.decode("JZxRCNxlhq7xnewZ8AZTMQ"), null);
        if (!TextUtils.isEmpty(lastSessionDate)) {
            // The count is read as an int and stored as a long.
            int sessionCount = prefs3.getInt(EncodedStrings.decode("RJbyzy+kGR+K5Uh7cBtkWg"), 0);
            AppStorage.putString(EncodedStrings.decode("JZxRCNxlhq7xnewZ8AZTMQ"), lastSessionDate);
            AppStorage.putLong(EncodedStrings.decode("RJbyzy+kGR+K5Uh7cBtkWg"), sessionCount);

            keysToRemove.add(EncodedStrings.decode("JZxRCNxlhq7xnewZ8AZTMQ"));
            keysToRemove.add(EncodedStrings.decode("RJbyzy+kGR+K5Uh7cBtkWg"));
        }

    }

    public void migrate() {
        if (!AppContext3.isEnabled()) {
            return;
        }

        String flagKey = EncodedStrings.decode("+RnFSIcSBRZkogZl3RaJpbLftDeJPeRONA+5s7KHt9w");
        long flag = AppStorage.getLong(flagKey, 0L);

        // Legacy preferences are migrated only once
        if (flag == 0L) {
            migrateLegacyPrefs();
            // The flag is set only after migrateLegacyPrefs returns, so if that method throws, the
            // flag stays 0 and migration runs again next time.
            AppStorage.putLong(flagKey, 1L);
        }
        // This runs after migration, so a migrated first-launch time makes the run count as an
        // update rather than a new install.
        syncInstallTimes();
    }
}
