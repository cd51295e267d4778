/*
 * Holds one upload batch, made of a list of events and/or a state bundle plus a token id and
 * request count, and gives it to the request builder as an UploadSource. The constructor rejects a
 * batch that has neither part and picks the upload type from which parts are present. getModules
 * builds the module list on its first call and caches it in modules, so needsBasicInfo and the
 * request body see the same module objects. needsBasicInfo combines a config switch with
 * per-module flags from UsageStatsStore.
 */
package analytics.upload;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.UsageStatsStore;
import app.config.ConfigKeys;
import org.alex.analytics.biz.core.domain.AppEvent;
import unnamed.BundlePayload;

/**
 * 当前批次事件的基本信息
 */
public class EventBatch implements UploadSource {

    public final List<AppEvent> events;
    /**
     * 状态打点的数据
     */
    public Bundle stateBundle;
    /**
     * 有效负载类型
     */
    public byte uploadType = 0;
    /**
     * 获取设备唯一标识
     */
    public String tokenId;
    /**
     * 请求次数
     */
    public int requestCount;
    /**
     * 上传的数据
     */
    public ArrayList<UploadModule> modules;

    /**
     * 初始化事件批次
     *
     * @param events  被打点的事件
     * @param tokenId 设备的TokenId
     */
    public EventBatch(List<AppEvent> events, Bundle bundle, String tokenId, int requestCount) {
        this.events = events;
        this.stateBundle = bundle;
        this.tokenId = tokenId;
        this.requestCount = requestCount;

        // A null list and an empty list count the same, and so do a null bundle and an empty
        // bundle.
        final boolean haveEvents = events != null && !events.isEmpty();
        final boolean haveStateData = bundle != null && !bundle.isEmpty();
        // 事件和状态打点的有效性
        if (!haveEvents && !haveStateData) {
            throw new IllegalArgumentException("事件列表和状态打点不能都为空");
        }
        // When both parts are present, the storage type wins even though both become modules; for
        // example, no events and a one-key bundle give PAYLOAD_STATE_DATA (2).
        uploadType = haveEvents ? UploadSource.PAYLOAD_STORAGE_DATA : UploadSource.PAYLOAD_STATE_DATA;
    }

    @Override
    public void onUploadSuccess() {
        Log.i("alex.upload.source", "onUploadSuccess: ");
    }

    @Override
    public List<UploadModule> getModules() {
        // The list is built only when modules is null, so later changes to events or stateBundle
        // are not picked up unless modules is reset to null.
        if (modules == null) {
            modules = new ArrayList<>();
            if (events != null && !events.isEmpty()) {
                // Events are grouped by module name in a HashMap, so module order follows the
                // map's iteration order, while events inside a module keep input order; for
                // example, A(m1), B(m2), C(m1) give m1:[A,C] and m2:[B].
                Map<String, List<AppEvent>> map = new HashMap<>();
                for (AppEvent event : events) {
                    String moduleName = event.getModuleName();
                    List<AppEvent> list = map.get(moduleName);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(moduleName, list);
                    }
                    list.add(event);
                }
                // 加入事件的模块
                for (Map.Entry<String, List<AppEvent>> entry : map.entrySet()) {
                    modules.add(new EventModuleBuilder(entry.getKey(), entry.getValue()));
                }
            }
            // 加入状态打点的模块
            if (stateBundle != null && !stateBundle.isEmpty()) {
                // The state bundle module is always appended after every event module.
                modules.add(new BundlePayload(stateBundle));
            }
        }
        return modules;
    }

    @Override
    public boolean needsBasicInfo() {
        // 获取当前请求的模块列表
        List<UploadModule> moduleList = getModules();
        // getModules runs before the config check, so the cache is filled even when the method
        // returns false.
        int count = moduleList.size();

        if (!ConfigKeys.ENABLE_UPLOAD_EXTENDED_BASIC_PARAMETERS.isEnabled()) {
            return false;
        }
        // 遍历当前的模块列表, 确保至少有一个模块被记录了
        boolean record = false;
        for (int i = 0; i < count; i++) {
            // The non-short-circuit |= queries UsageStatsStore for every module, and the result is
            // true if any one module's flag is set.
            record |= UsageStatsStore.isProcessFlagSet(moduleList.get(i).getModuleName());
        }
        return record;
    }

    @Override
    public String getTokenId() {
        return tokenId;
    }

    @Override
    public int getRequestCount() {
        return requestCount;
    }

    @Override
    public byte getUploadType() {
        return uploadType;
    }
}
