/*
 * Tests the update UI pieces under Robolectric, with setUp resetting the UpdateManager and
 * DownloadTaskManager singletons, setting the context and running UpdateSdk.init before each test.
 * info() builds one fixed InstalledPackage whose dialog and notification title is "New version 9".
 * The tests start the prompt and countdown activities through their static start methods and drive
 * them with activity controllers. They also click the dialog's buttons, inflate the notifications'
 * remote views, and read the toast and icon views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivex.MainActivity;
import com.sylatec.library.R;
import com.vector.CountdownPromptActivity;
import com.vector.UpdatePromptActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nox.dialog.CountdownActivity;
import nox.dialog.PromptActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private Application app;
    /**
     * Filled by the dialog's button callbacks, in click order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UpdateManager.instance = new UpdateManager();
        DownloadTaskManager.sInstance = null;
        AppContext3.setContext(app);
        UpdateSdk.init(app, new UpdateConfig() {
            @Override public Downloader createDownloader() { return null; }
            @Override public String getOfficialUrl() { return null; }
            @Override public int getNotificationIconRes() { return android.R.drawable.stat_sys_download; }
        });
    }

    private InstalledPackage info(String name) throws Exception {
        // Builds the same record for any package name. The dialog and notification titles read
        // "New version 9" from it, as the assertions show, and the second constructor argument is
        // null.
        return new InstalledPackage(new PackageRecord(name, "Game", 9, "desc", 0, "src", "v9", "alias", "",
                "", "", "", "", "New version 9", "", "", "", "", 0, 7), null);
    }

    private static String text(View root, int id) {
        // Casts without a check: the view found by id must be a TextView, and a missing id gives a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void promptActivityStartsAndShowsTheDialog() throws Exception {
        PromptActivity.start(app, info(app.getPackageName()), "other");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdatePromptActivity.class.getName(), started.getComponent().getClassName());
        // The extras' names are hidden empty tokens: the JSON is lost, the prompt still shows.
        org.robolectric.android.controller.ActivityController<UpdatePromptActivity> prompt =
                Robolectric.buildActivity(UpdatePromptActivity.class, started).setup();
        // setup() takes the activity through create, start and resume, by which point its dialog
        // is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A start a minute later reaches the running prompt through onNewIntent: the dialog and
        // its default action read the new source from the activity's intent.
        PromptActivity.lastLaunchTime -= 61000;
        PromptActivity.start(app, info(app.getPackageName()), "notification");
        // Delivers the second started intent to the same controller's activity instead of building
        // a new one.
        prompt.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("notification", prompt.get().getIntent().getStringExtra(StringDecoder.decode("+G7qqzRYvVZzh3ZQhnhioQ")));
    }

    @Test
    public void dialogShowsTextsAndRecordsEachButton() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstalledPackage info = info("com.other.game");
        // Returns the shown dialog; the two lambdas record which button's callback ran.
        Dialog dialog = UpdateFlow.showUpdateDialog(activity, info, "src",
                c -> events.add("positive"), c -> events.add("negative"));
        View root = dialog.getWindow().getDecorView();
        assertEquals("New version 9", text(root, R.id.nox_dialog_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.nox_dialog_neg_button).getVisibility());
        root.findViewById(R.id.nox_dialog_pos_button).performClick();
        // The positive click dismisses the dialog and stores one click under the package's
        // installClicks key.
        assertFalse(dialog.isShowing());
        assertEquals(1, StorageCleaner.getInt(app, "com.other.game", "installClicks", 0));
        // A second dialog is needed because the positive click dismissed the first one.
        dialog = UpdateFlow.showUpdateDialog(activity, info, "src", c -> events.add("positive"), c -> events.add("negative"));
        dialog.getWindow().getDecorView().findViewById(R.id.nox_dialog_neg_button).performClick();
        assertEquals(List.of("positive", "negative"), events);
    }

    @Test
    public void countdownLaunchesThePackageWhenItEnds() throws Exception {
        CountdownActivity.start(app, info(app.getPackageName()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CountdownPromptActivity.class.getName(), started.getComponent().getClassName());
        CountdownActivity activity = Robolectric.buildActivity(CountdownPromptActivity.class, started).setup().get();
        // The package name travels under a hidden extra: the test hands the package on itself.
        activity.launchInfo = info(app.getPackageName());
        // The countdown text is formatted with 3, the starting count.
        assertEquals(app.getString(R.string.nox_countdown_text, 3),
                ((CountdownDialog) ShadowDialog.getLatestDialog()).textView.getText().toString());
        // Advancing the main looper's clock by 5 s, past the 3-count, lets the countdown end,
        // finish the activity and start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
    }

    @Test
    public void notificationsCarryTheTextsAndBigPicture() throws Exception {
        InstalledPackage info = info("com.other.game");
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // createNotification(app, null, null, 5) returns an object whose own createNotification
        // builds the Notification. Passing a bitmap as the third argument gives the big content
        // view with the large image.
        Notification plain = UpdateNotifications.createNotification(app, null, null, 5).createNotification(app, info);
        Notification big = UpdateNotifications.createNotification(app, null, image, 5).createNotification(app, info);
        // Inflates the RemoteViews into a throwaway parent so their text views can be read.
        View content = plain.contentView.apply(app, new FrameLayout(app));
        assertEquals("New version 9", text(content, R.id.app_update_notification_title));
        assertNotNull(big.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.app_update_notification_large_image));
        assertEquals(StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"), plain.getChannelId());
    }

    @Test
    public void installToastNamesTheApp() throws Exception {
        UpdateToasts.showNormalInstallToast(app, info(app.getPackageName()));
        // The toast is shown through a main-thread post, so it is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast().getView();
        // The title is formatted with the app's label, which is "Fenrivex" in this test app.
        assertEquals(app.getString(R.string.app_update_normal_install_title, "Fenrivex"), text(view, R.id.nox_az_toast_title));
    }

    @Test
    public void iconLoadsIntoAViewNotYetLaidOut() throws Exception {
        // A dialog's image view has no size before it is shown; the cached icon decodes at full size.
        String url = "http://127.0.0.1/icon.png";
        // Writes an 8×6 PNG straight into the loader's cache file for this URL, so loadTo can find
        // it there.
        try (FileOutputStream out = new FileOutputStream(ImageLoader3.getCacheFile(app, url))) {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        // This view has never been measured or laid out, so its width and height are both 0.
        UpdateManager.getInstance().getConfig().getImageLoader().loadTo(app, url, view);
        // Polls up to 100 times at 50 ms, about 5 s, idling the looper so the decoded bitmap
        // posted to the main thread is set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A width of 8 shows the bitmap kept its full size rather than being scaled to the view's
        // zero size.
        assertEquals(8, view.getDrawable().getIntrinsicWidth());
    }
}
