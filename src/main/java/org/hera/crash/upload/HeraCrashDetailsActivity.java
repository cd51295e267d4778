/*
 * Fills two text views: the title from an intent extra, and the content from a file inside the
 * newest report folder of the crash directory. The content is empty when there is no folder or the
 * file can't be read.
 */
package org.hera.crash.upload;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import unnamed.CrashFileUtils;
import unnamed.CrashUtils;
import unnamed.ResourceIds3;
import unnamed.StringDecoder;

/**
 * Shows the newest saved crash report, under the app's name that CrashDialogFragment passes.
 */
public class HeraCrashDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds3.LayoutIds.layout_fragment_privacy);
        ((TextView) findViewById(ResourceIds3.ViewIds.cr_text_view_title))
                .setText(getIntent().getStringExtra(StringDecoder.decode("iNa8H2CtXgL0l51QqYtoDQ")));
        ((TextView) findViewById(ResourceIds3.ViewIds.cr_text_view_content)).setText(newestReport());
    }

    /** Saved reports are folders named by their time in milliseconds (CrashHandler.saveReportToFile). */
    private String newestReport() {
        File newest = null;
        // listFiles returns null for a missing or unreadable directory, which leaves newest null.
        File[] reports = CrashFileUtils.getCrashDir(this, false).listFiles();
        if (reports != null) {
            for (File report : reports) {
                // Names are compared as text. This orders millisecond times correctly when they
                // have the same number of digits, for example 1700000000001 after 1700000000000.
                if (newest == null || report.getName().compareTo(newest.getName()) > 0) {
                    newest = report;
                }
            }
        }
        String text = newest == null ? null
                : CrashUtils.readFile(new File(newest, StringDecoder.decode("cIEAy237GH+tejh2+OKL/g")));
        // A null read becomes empty text, so the content view always receives a string.
        return text == null ? "" : text;
    }
}
