/*
 * Shows the crash-report dialogs as a DialogFragment whose mode comes from an integer type: 1 asks
 * whether to upload, 2 shows upload progress, 3 reports success and any other value reports
 * failure. showDialog packs the ReportConfig and the type into fragment arguments. onCreate reads
 * them back, falling back to the bundle written by onSaveInstanceState, and onCreateDialog then
 * picks the matching builder. Choosing upload opens the progress dialog and starts a
 * CrashUploadTask, which later calls showDialog again with type 3 or 4. The cancel, restart and
 * quit buttons each end by finishing the activity, killing the process, or both.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import org.hera.crash.upload.HeraCrashDetailsActivity;

public class CrashDialogFragment extends DialogFragment {
    /**
     * Crash data restored in onCreate; its packageName fills every dialog message and its provider
     * is released when the user cancels.
     */
    public ReportConfig crashInfo;
    /**
     * Chooses the builder in onCreateDialog and is part of the fragment tag built in showDialog.
     */
    public int dialogType;

    /**
     * Returns null when no activity is attached, which makes onCreateDialog exit the JVM.
     */
    private Dialog buildUploadDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceIds3.StringIds.cr_title);
        builder.setMessage(getString(ResourceIds3.StringIds.cr_upload_description, crashInfo.packageName));
        builder.setPositiveButton(ResourceIds3.StringIds.cr_btn_upload, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
                // Uploading turns reporting on in preferences before the progress dialog is shown
                // and the task starts with the activity captured when this dialog was built.
                PrefsUtils.setReportEnabled(getActivity(), true);
                showProgressDialog(activity, crashInfo);
                new CrashUploadTask(activity, crashInfo).execute();
            }
        });
        builder.setNeutralButton(getString(ResourceIds3.StringIds.cr_btn_detail), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int whichButton) {
                // Details leave this dialog open and only hand the package name to the details
                // screen.
                Intent intent = new Intent(getActivity(), HeraCrashDetailsActivity.class);

                String packageName = crashInfo.packageName;

                intent.putExtra(StringDecoder.decode("iNa8H2CtXgL0l51QqYtoDQ"), packageName);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(ResourceIds3.StringIds.cr_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
                // Cleanup and the process kill run on a background thread, so the activity can be
                // finished right away.
                killAfterCleanup(activity, crashInfo.provider);
                getActivity().finish();
            }
        });
        return builder.create();
    }

    private Dialog buildResultDialog(boolean success) {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceIds3.StringIds.cr_title);
        // Success and failure share one layout; only the message string differs, and both are
        // formatted with the package name.
        builder.setMessage(getString(success ? ResourceIds3.StringIds.cr_upload_ok : ResourceIds3.StringIds.cr_upload_error, crashInfo.packageName));
        builder.setPositiveButton(ResourceIds3.StringIds.cr_btn_start, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
                // If no launch intent is found, the exception is caught so the process still exits
                // below.
                try {
                    Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                } catch (Exception e) {
                }
                exitProcess();
            }
        });
        builder.setNegativeButton(ResourceIds3.StringIds.cr_btn_nostart, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
                CrashDialogFragment.this.exitProcess();
            }
        });
        return builder.create();
    }

    private Dialog buildProgressDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceIds3.StringIds.cr_title);
        builder.setMessage(ResourceIds3.StringIds.cr_upload_progress);
        // Hiding only finishes the activity; the upload task keeps running and kills the process
        // on completion once it sees the activity finishing.
        builder.setNegativeButton(ResourceIds3.StringIds.crash_button_hide, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
                getActivity().finish();
            }
        });
        return builder.create();
    }

    /**
     * Finishes the activity and then kills the process immediately on the UI thread.
     */
    private void exitProcess() {
        getActivity().finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * Skips a missing or finishing activity so no dialog is attached to a closing screen; the tag
     * ends with the dialog type, so each mode gets its own tag.
     */
    public static void showDialog(Activity activity, int dialogType, ReportConfig crashInfo) {
        if ((activity == null) || activity.isFinishing()) {
            return;
        }

        DialogFragment fragment = new CrashDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode("nPXVifXhBjJZ9uGuLBlXlA"), crashInfo);
        args.putInt(StringDecoder.decode("RSQeWOzHgmC1KKH0Zd9IeQ"), dialogType);
        fragment.setArguments(args);
        fragment.show(activity.getFragmentManager(), StringDecoder.decode("NEUUv4vMlPfJIeSmYk8eGQ") + dialogType);
    }

    public static void showUploadPrompt(Activity activity, ReportConfig crashInfo) {
        showDialog(activity, 1, crashInfo);
    }

    public static void showProgressDialog(Activity activity, ReportConfig crashInfo) {
        showDialog(activity, 2, crashInfo);
    }

    final public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority; the saved bundle is read only when they yield no crash data.
        Bundle args = getArguments();
        if (args != null) {
            crashInfo = (ReportConfig) args.getSerializable(StringDecoder.decode("nPXVifXhBjJZ9uGuLBlXlA"));
            dialogType = args.getInt(StringDecoder.decode("RSQeWOzHgmC1KKH0Zd9IeQ"));
        }

        if ((crashInfo == null) && (savedInstanceState != null)) {
            Bundle state = savedInstanceState.getBundle(StringDecoder.decode("GwooNxgD9NJyxRGKUpkInrhedbpMIjezTIdRL0GpBGQ"));

            if (state != null) {
                crashInfo = (ReportConfig) state.getSerializable(StringDecoder.decode("nPXVifXhBjJZ9uGuLBlXlA"));
                dialogType = state.getInt(StringDecoder.decode("RSQeWOzHgmC1KKH0Zd9IeQ"));
            }
        }

        // Without crash data there is nothing to show, so the host activity is finished, or the
        // JVM exits if none is attached.
        if (crashInfo == null) {
            Activity activity = getActivity();

            if (activity != null) {
                activity.finish();
            } else {
                System.exit(0);
            }
        }
    }

    // 1: upload prompt, 2: upload in progress, 3: upload succeeded, other: upload failed
    @Override
    final public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;

        if (1 == dialogType) {
            dialog = buildUploadDialog();
        } else if (2 == dialogType) {
            dialog = buildProgressDialog();
        } else {
            dialog = buildResultDialog(3 == dialogType);
        }

        // Not cancelable, so back presses and outside touches can't close the dialog without going
        // through one of its buttons.
        setCancelable(false);
        if (dialog == null) {
            System.exit(0);
        }
        return dialog;
    }

    @Override
    final public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the same keys as the arguments inside a nested bundle, which onCreate reads when
        // the arguments give no crash data.
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode("nPXVifXhBjJZ9uGuLBlXlA"), crashInfo);
        args.putInt(StringDecoder.decode("RSQeWOzHgmC1KKH0Zd9IeQ"), dialogType);
        outState.putBundle(StringDecoder.decode("GwooNxgD9NJyxRGKUpkInrhedbpMIjezTIdRL0GpBGQ"), args);
    }

    /**
     * Releases the provider if one is given, deletes stored reports and increments the launch
     * count, then waits two seconds before killing the process. Everything runs on a new thread,
     * so the caller returns at once and can finish its activity before the kill.
     */
    public static void killAfterCleanup(final Context context, final ConfigProvider crashMetaInfo) {
        new Thread(new Runnable() {
            public void run() {
                if (crashMetaInfo != null) {
                    crashMetaInfo.release();
                }
                ReportUtils.clearAllReports(context);
                PrefsUtils.incrementLaunchCount(context);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                Process.killProcess(Process.myPid());
            }
        }).start();
    }
}
