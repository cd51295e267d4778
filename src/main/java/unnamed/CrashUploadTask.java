/*
 * Runs the crash upload on a background thread and, back on the UI thread, replaces the progress
 * dialog with a result dialog. doInBackground delegates to CrashUploader.uploadPending.
 * onPostExecute maps true to dialog type 3 and false to 4, and resets the launch count on success.
 * If the activity is already finishing, it kills the process instead of showing anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Process;

public class CrashUploadTask extends AsyncTask<Void, Void, Boolean> {
    public Activity activity = null;
    public ReportConfig crashInfo;

    public CrashUploadTask(Activity activity, ReportConfig crashInfo) {
        super();

        this.activity = activity;
        this.crashInfo = crashInfo;
    }

    @Override
    public Boolean doInBackground(Void... argv) {
        return new CrashUploader(activity, crashInfo).uploadPending();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        try {
            int dialogType = success ? 3 : 4;

            if (success) {
                PrefsUtils.resetLaunchCount(activity);
            }

            if (activity.isFinishing()) {
                Process.killProcess(Process.myPid());
                return;
            }

            Fragment fragment = activity.getFragmentManager().findFragmentByTag(StringDecoder.decode("n+G8xN1rQIzZerT0wPl02Q"));
            if ((fragment != null) && (fragment instanceof CrashDialogFragment)) {
                ((CrashDialogFragment) fragment).dismiss();
            }
            CrashDialogFragment.showDialog(activity, dialogType, crashInfo);
        } catch (Exception e) {
            // Any exception while showing the result, including unboxing a null result above,
            // finishes the activity and kills the process.
            activity.finish();
            Process.killProcess(Process.myPid());
        }
    }
}
