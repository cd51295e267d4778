/*
 * Saves a change to the user's privacy acceptance and, when consent is on record, reports it on a
 * background thread. A static token set through setToken is shared across calls and handed to each
 * report request. The return value tells only whether a report was started, not whether it
 * succeeded.
 */
package app.privacy;

import android.content.Context;

import app.config.AppInfoProvider;
import app.consent.ConsentChecker;
import app.device.PrivacyPrefs;
import app.http.HttpTask;
import app.model.ReportEvent;
import app.upload.report.ResultListRequest;

import java.util.ArrayList;
import java.util.List;

public class PrivacyReporter {

    public static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        PrivacyReporter.token = token;
    }

    public static boolean updatePrivacyStatus(final Context context, boolean accepted) {
        boolean updated = false;
        // When the stored value already matches, nothing is saved or sent.
        if (accepted != PrivacyPrefs.isPrivacyAccepted(context)) {
            PrivacyPrefs.setPrivacyAccepted(context, accepted);
            // The new value is saved even without consent; only the report depends on consent.
            if (ConsentChecker.isConsentGiven(context)) {
                updated = true;
                final List<ReportEvent> reportEvents = new ArrayList<>();
                // The single event carries status 1 for accepted or 0 for declined.
                reportEvents.add(new ReportEvent("FDS_1001", "MDS_2003", accepted ? 1 : 0));
                if (!reportEvents.isEmpty()) {
                    // Network work is not allowed on Android's main thread, hence the separate
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            // The token is passed as the request's baseUrl; when it is null, the
                            // request falls back to its own default base.
                            ReportRequest request = new ReportRequest(context, reportEvents, getToken());
                            HttpTask<List<ReportEvent>> task = new HttpTask<>(context, request,
                                    new ResultListRequest(context));
                            List<ReportEvent> results = task.execute().result;
                            if (results != null) {
                                for (ReportEvent event : results) {
                                    event.appInfo = AppInfoProvider.getAppInfo();
                                    event.flag = 1;
                                }
                            }
                        }
                    }.start();
                }
            }
        }
        return updated;
    }
}
