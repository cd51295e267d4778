/*
 * Captures the timing, network type and error details of one operation. When report is called and
 * ReportGate is enabled, it serializes them into a binary load item and hands that to the device
 * reporter. The constructor stamps the start, and the setters fill the other fields before report.
 */
package app.report2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.buffer.BufferBuilder;
import app.consent.ConsentChecker;
import app.common.DeviceInfo;
import app.common.ParamUtil;
import app.common.ReportGate;
import app.request.LoadItemBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvent {
  public final long startRealtime;
  public final byte networkType;

  public String description;
  public long startTime;
  public Throwable throwable;
  public long duration;
  public int retryCount;
  public int errorCode;

  public ReportEvent(Context appCtx) {
    startTime = System.currentTimeMillis();
    // Elapsed realtime is monotonic, so the span computed in report is unaffected by changes to
    // the wall clock.
    startRealtime = SystemClock.elapsedRealtime();
    networkType = ConsentChecker.getNetworkType(appCtx);
  }

  public void setErrorCode(int code) {
    this.errorCode = code;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void report() {
    if (!ReportGate.isEnabled()) {
      return;
    }
    // This is the measured span since construction. It is sent alongside the caller-set duration
    // field and does not replace it.
    long dur = SystemClock.elapsedRealtime() - startRealtime;
    BufferBuilder builder = new BufferBuilder();
    JSONObject json = new JSONObject();
    try {
      // "c" carries errorCode, which is 0 if never set. "e" is added only when the throwable has a
      // non-empty message, so a report with no throwable yields {"c":0}.
      json.put("c", errorCode);
    } catch (JSONException ignore) {
    }
    if (this.throwable != null) {
      String msg = this.throwable.getMessage();
      if (!TextUtils.isEmpty(msg)) {
        try {
          json.put("e", msg);
        } catch (JSONException ignore) {
        }
      }
    }
    String extraJsonStr = json.toString();
    // Both strings are created while the arguments are evaluated, so they are already in the
    // buffer before createLoadItem starts its table.
    int offset = LoadItemBuilder.createLoadItem(builder,
      ParamUtil.createString(builder, description),
      startTime,
      dur,
      duration,
      retryCount,
      networkType,
      ParamUtil.createString(builder, extraJsonStr));
    // The table offset must be finished into the builder before the builder is handed to the
    // reporter.
    builder.finish(offset);
    DeviceInfo.getInstance().getReporter().report(builder, 20);
  }

  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }
}
