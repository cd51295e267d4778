/*
 * Runs a gated load of one kind of cached data into a buffer. load checks, in order, a device
 * permission, an optional precheck and a stored last-update time; it then calls loadDirect or the
 * subclass's loadData and reports step timings. getUpdateTime and getValidDuration read the
 * subclass's config entries once and keep them in fields, with Integer.MAX_VALUE meaning no entry.
 * markUpdated and clearCache write or remove the preference under getCacheKey that load reads, so
 * a subclass without a key name skips that check entirely.
 */
package app.cache;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.report.CacheSettings;
import app.cacheconfig.CacheInfo;
import app.cacheconfig.CacheStore;
import app.buffer.BufferBuilder;
import app.common.DeviceInfo;
import app.common.ParamUtil;
import app.common.ReportGate;

public abstract class BaseCacheLoader {

	/**
	 * -1 means not read yet; getUpdateTime fills it on its first call and reuses it afterwards.
	 */
	public long updateTime = -1;
	/**
	 * 0 means not read yet, so a config entry whose time is 0 is looked up again on every call.
	 */
	public long validDuration;
	public final CacheSettings settings;
	public final Context context;
	public final CacheStore cacheStore;

	public BaseCacheLoader(Context context, CacheSettings settings) {
		this.context = context;
		this.settings = settings;
		this.cacheStore = settings.getCacheStore();
	}

	public CacheStore getCacheStore() {
		return cacheStore;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Same as loadData unless a subclass overrides it; load calls this only when the shouldDirect
	 * condition holds.
	 */
	public int loadDirect(BufferBuilder buffer) {
		return loadData(buffer);
	}

	public CacheSettings getSettings() {
		return settings;
	}

	public abstract int loadData(BufferBuilder buffer);

	public int getBatchSize() {
		return 0;
	}

	public boolean isCheckEnabled() {
		return true;
	}

	public int getPermissionId() {
		return 0;
	}

	public CacheInfo.Data getPrecheck() {
		return null;
	}

	public abstract CacheInfo.Entry getValidConfig();

	public abstract CacheInfo.Entry getUpdateConfig();

	public abstract String getKeyName();

	public abstract int getType();

	public final long getValidDuration() {
		// A missing valid config becomes Integer.MAX_VALUE, which load reads as "never take the
		// direct path".
		if (validDuration == 0) {
			CacheInfo.Entry e = getValidConfig();
			if (e != null) {
				validDuration = e.getTime();
			} else {
				validDuration = Integer.MAX_VALUE;
			}
		}
		return validDuration;
	}

	public final long getUpdateTime() {
		// A missing update config becomes Integer.MAX_VALUE, which makes load skip the last-update
		// check.
		if (updateTime < 0) {
			CacheInfo.Entry e = getUpdateConfig();
			if (e != null) {
				updateTime = e.getTime();
			} else {
				updateTime = Integer.MAX_VALUE;
			}
		}
		return updateTime;
	}

	// Preference key that holds the time of the last update
	public final String getCacheKey() {
		String keyName = getKeyName();
		// For key name "x" the result is "x_l_u_t". A null or empty name gives null, which
		// disables the update-time check in load, markUpdated and clearCache.
		if (TextUtils.isEmpty(keyName)) {
			return null;
		} else {
			return keyName + "_l_u_t";
		}
	}

	public final int load(BufferBuilder buffer) {
		final long start = SystemClock.elapsedRealtime();
		// Elapsed time after each step, joined by '_', reported at the end
		StringBuilder sb = new StringBuilder();

		final int permissionId = getPermissionId();
		// Only a positive id triggers the device check; the default 0 skips it. A refusal returns
		// 0 before anything is loaded or reported.
		if (permissionId > 0) {
			boolean checkGp = isCheckEnabled();
			boolean allow = DeviceInfo.getInstance().isAllowed(permissionId, checkGp);
			if (!allow) {
				return 0;
			}
		}
		sb.append(SystemClock.elapsedRealtime() - start).append('_');

		CacheInfo.Data data = getPrecheck();
		if (data != null) {
			// A null precheck means there is none; one that exists and fails stops the load with
			// 0.
			if (!data.isPassed()) return 0;
		}
		sb.append(SystemClock.elapsedRealtime() - start).append('_');

		long updateTime = getUpdateTime();
		// The stored last-update time must pass ParamUtil.isValid against the configured update
		// time, or nothing loads; this needs both an update config and a cache key.
		if (updateTime != Integer.MAX_VALUE) {
			String cacheKey = getCacheKey();
			if (!TextUtils.isEmpty(cacheKey)) {
				long lastUpdate = PreferenceStore.getLong3(context, cacheKey);
				boolean valid = ParamUtil.isValid(updateTime, lastUpdate);
				if (!valid) return 0;
			}
		}
		sb.append(SystemClock.elapsedRealtime() - start).append('_');

		long lastChanged = settings.getLastUpdate();
		long validDuration = getValidDuration();
		// Direct path only when a valid duration is configured and differs from the settings' last
		// update, e.g. duration 3600 and lastUpdate 3600 takes loadData.
		boolean shouldDirect = (validDuration != Integer.MAX_VALUE) && (validDuration != lastChanged);
		sb.append(SystemClock.elapsedRealtime() - start).append('_');

		int ret = 0;
		try {
			long startD = SystemClock.elapsedRealtime();
			ret = shouldDirect ? loadDirect(buffer) : loadData(buffer);
			long endD = SystemClock.elapsedRealtime();
			ReportGate.reportTiming(DeviceInfo.getInstance(), "ds_" + getType(), endD - startD);
		} catch (Throwable e) {
			ReportGate.reportError(e);
		}

		// Settings are marked dirty only for a nonzero result and a positive batch size; the
		// default batch size 0 never marks.
		if (ret != 0) {
			int batchSize = getBatchSize();
			if (batchSize > 0) {
				getSettings().markDirty(batchSize);
			}
		}
		sb.append(SystemClock.elapsedRealtime() - start);
		// Five elapsed marks, e.g. "dstj_0_1_1_2_15", where the last is the total time including
		// the load.
		ReportGate.reportEvent(DeviceInfo.getInstance(), "dstj_" + sb.toString());
		return ret;
	}

	public void markUpdated(boolean created) {
		// Stores the current wall-clock time under the cache key; this is the value the next load
		// passes to ParamUtil.isValid.
		String cacheKey = getCacheKey();
		if (!TextUtils.isEmpty(cacheKey)) {
			PreferenceStore.putLong(getContext(), cacheKey, System.currentTimeMillis());
		}
	}

	public void clearCache(Context context) {
		// Removes the same key using the passed context, so the next load reads no stored
		// last-update time.
		String cacheKey = getCacheKey();
		if (!TextUtils.isEmpty(cacheKey)) {
			PreferenceStore.removeKeys(context, new String[] {cacheKey});
		}
	}
}
