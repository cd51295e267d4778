/*
 * Runs at most one upload at a time: compareAndSet on uploading gates entry, and the work runs on
 * ExecutorHelper.executor. The worker builds an EventBatch from the state bundle only, sends it
 * through HttpTask with ReportEventParser, counts successes in prefs, calls the callback, and
 * clears the flag.
 */
package analytics.upload;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import alex.processor.ExecutorHelper;
import app.analytics.DeviceInfo;
import app.analytics.ParamChecker;
import app.analytics.PrefsHelper;
import app.base.AppContext;
import app.http.HttpTask;
import app.http.UploadResult;
import app.metrics.AlexInstanceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 上传 FlatBuffers
 */
public class UploadLauncher {

    /**
     * 是否正在上传
     */
    public static AtomicBoolean uploading = new AtomicBoolean(false);

    public static AtomicBoolean getUploading() {
        return uploading;
    }

    public static void upload(Bundle bundle, AlexInstanceInfo appInfo, UploadCallback callback) {
        // A call made while an upload is in flight returns at once, and its callback is never
        // invoked.
        if (!uploading.compareAndSet(false, true)) {
            return;
        }
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getContext();
                ReportEventRequest request;
                UploadResult result;
                try {
                    // 创建用于上传的请求数据
                    UploadSource source = new EventBatch(null, bundle, DeviceInfo.createUniqueId(context), 0);
                    request = new ReportEventRequest(context, appInfo, source);
                    // 上传 FlatBuffers
                    HttpTask task = new HttpTask<>(context, request, new ReportEventParser(context, source));
                    result = task.execute();
                    // 成功?
                    boolean success = result.status == 0;
                    Log.i("alex.upload", "Upload status success? " + (success ? "TRUE" : "FALSE")
                            + ", execute=" + result);
                    if (success) {
                        // A read-add-write on the stored success counter.
                        PrefsHelper.putInt("_count_sus_t", PrefsHelper.getInt2("_count_sus_t", 0) + 1);
                    }
                    callback.onUploadFinished(result.status);
                } finally {
                    // Cleared after the callback, and also when building or sending throws, so
                    // an upload started from inside the callback is ignored and a failed one
                    // does not block later uploads.
                    uploading.set(false);
                }

                // Runs only when the try block finished normally, after the flag has already been
                // cleared.
                ParamChecker.throwIfParseError(result.status, request.getServerUrl());
            }
        });
    }

    /**
     * 用于接收报表上传执行结果
     */
    public interface UploadCallback{

        /**
         * @param status 上传的结果码
         */
        void onUploadFinished(int status);
    }
}
