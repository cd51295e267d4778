/*
 * Builds a request from the settings' resource items. Bucket 20 becomes banner records and bucket
 * 21 becomes template records; each bucket is submitted on its own, and the two results are sent
 * together. No config entries, key name, permission or precheck are defined, so
 * BaseCacheLoader.load skips every gate here and always calls loadData.
 */
package app.cache;

import android.content.Context;
import android.util.SparseArray;

import app.report.CacheSettings;
import app.resource.ResourceData;
import app.buffer.BufferBuilder;
import app.buffer.BufferView;
import app.cacheconfig.CacheInfo;
import app.common.ParamUtil;
import app.request.ItemBuilder;
import app.request.LoadItemBuilder;
import app.request.RequestUtil;

import java.util.ArrayList;

public class ResourceCacheLoader extends BaseCacheLoader {

	public ResourceCacheLoader(Context context, CacheSettings settings) {
		super(context, settings);
	}

	/**
	 * Returns 0 when bucket 21 is missing or empty; otherwise it builds one record per item and
	 * returns the submit result.
	 */
	public final int loadTemplates(BufferBuilder buffer, SparseArray<ArrayList<BufferView>> items) {
		int status = 0;
		ArrayList<BufferView> array = items.get(21);
		if (array != null) {
			int size = array.size();
			if (size <= 0) return status;
			int[] pointers = new int[size];
			for (int i = 0; i < size; i++) {
				// Every entry in bucket 21 must be an ItemBuilder, or the cast throws out to load,
				// which reports it and returns 0.
				ItemBuilder builder = (ItemBuilder) array.get(i);
				// The value string is written into the buffer first because the record stores only
				// its offset.
				int name = ParamUtil.encode(buffer, builder.getValue());
				pointers[i] = ItemBuilder.build(buffer, builder.getId(), name);
			}

			// The settings are marked dirty for bucket 21 before the submit, whatever the submit
			// returns.
			getSettings().markDirty(21);
			status = RequestUtil.submitItems(buffer, pointers);
		}
		return status;
	}

	@Override
	public int loadData(BufferBuilder buffer) {
		// Without resource items nothing is built and 0 is returned.
		ResourceData.Items resourceItems = getSettings().getResourceItems();
		if (resourceItems != null) {
			SparseArray<ArrayList<BufferView>> items = resourceItems.getItems();
			int bannerPointer = loadBanners(buffer, items);
			int templatesPointer = loadTemplates(buffer, items);
			// Banners are built before templates. Either pointer is 0 when its bucket is missing
			// or empty.
			return RequestUtil.send(buffer, bannerPointer, templatesPointer);
		} else {
			return 0;
		}
	}

	public final int loadBanners(BufferBuilder buffer, SparseArray<ArrayList<BufferView>> items1) {
		int result = 0;
		ArrayList<BufferView> items2 = items1.get(20);
		if (items2 != null) {
			int size = items2.size();
			if (size <= 0) return result;
			int[] pointers = new int[size];
			for (int i = 0; i < size; i++) {
				// Entries in bucket 20 must be LoadItemBuilder instances.
				LoadItemBuilder builder = (LoadItemBuilder) items2.get(i);
				int content = ParamUtil.encode(buffer, builder.getName());
				long pointer1 = builder.getValueA();
				long pointer2 = builder.getValueB();
				long reason = builder.getValueC();
				int type = builder.getTypeCode();
				int level = builder.getFlag();
				// The name and extra strings go into the buffer and are passed by offset; the
				// three long values, type code and flag are copied in as they are.
				int extra = ParamUtil.encode(buffer, builder.getExtra());
				pointers[i] = LoadItemBuilder.build(buffer, content, pointer1, pointer2,
						reason, type, level, extra);
			}

			getSettings().markDirty(20);
			result = RequestUtil.sendItems(buffer, pointers);
		}
		return result;
	}

	@Override
	public CacheInfo.Entry getValidConfig() {
		return null;
	}

	@Override
	public CacheInfo.Entry getUpdateConfig() {
		return null;
	}

	@Override
	public String getKeyName() {
		return null;
	}

	@Override
	public int getType() {
		// 29 becomes the timing key "ds_29" in BaseCacheLoader.load.
		return 29;
	}
}
