package org.hera.crash.upload;

import android.app.Activity;
import android.os.Bundle;

import unnamed.CrashDialogFragment;
import unnamed.ReportConfig;
import unnamed.StringDecoder;

/**
 * Asks the user whether to upload the crash report that CrashHandler hands it (the ReportConfig
 * extra); the dialogs do the rest.
 */
public class HeraCrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportConfig config = (ReportConfig) getIntent().getSerializableExtra(StringDecoder.decode("RFozYxQXQ8fLw9neejtu7w"));
        if (config == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            CrashDialogFragment.showUploadPrompt(this, config);
        }
    }
}
