/*
 * Shows push notifications from a parsed NotificationConfig. handleMessage logs a display event
 * when notifications are enabled, then picks a style from the config's icon resource type. Type 1
 * loads a big image and a large icon with Glide before posting, type 2 posts text at once, and
 * type 3 only calls initChannels. Icon and channel resources come from the handler registered in
 * PushActionHolder, with createDefaultResources as the fallback. Tapping a notification opens
 * PushTransferActivity through a PendingIntent that carries the message id, text, large icon id
 * and sort key.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.wasp.sdk.push.PushSdk;
import com.wasp.sdk.push.ui.PushTransferActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.notify.NotificationHelper;
import app.push.PushActionHandler;
import app.push.PushActionHolder;

/**
 * 适配通知栏（支持默认通知和富文本通知）
 */
public class NotificationHelper3 {

    public static void initChannels(){
    }

    /**
     * Posts one notification from bitmaps that are already loaded. A non-null bigImage gives the
     * big-picture style; otherwise the big-text style is used, with a large icon chosen below.
     * largeIcon may be null.
     */
    public static void showNotification(Context context, NotificationConfig config, String msgId, Bitmap bigImage,
                                         Bitmap largeIcon) {
        String title = config.getTitle() ;
        String subText = config.getSubText() ;
        String tag = config.getText() ;

        int largeIconRes = config.getLargeIconResId();

        // The config's large icon id selects the resource set from the registered handler. A
        // missing handler, or a null result from it, falls back to the built-in defaults.
        PushActionHandler notifyResourceProvider = PushActionHolder.getHandler() ;
        ChannelConfig notifyResource = null;
        if (notifyResourceProvider != null) {
            notifyResource = notifyResourceProvider.getNotifyResources(largeIconRes);
        }
        if (notifyResource == null) {
            notifyResource = createDefaultResources();
        }

        String channelId = null;
        NotificationChannel channel = null;
        // Notification channels exist only from Android O, so on older versions a null id and a
        // null channel are passed to NotificationHelper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            channelId = notifyResource.channelId;
            channel = notifyResource.notificationChannel;
        }
        // priority holds the resource set's small icon id and is passed on in that argument
        // position.
        int priority = notifyResource.smallIconResId;

        // A loaded big image selects the big-picture style.
        if (bigImage != null) {
            if (!TextUtils.isEmpty(subText)) {
                NotificationHelper.showBigPicture(context, largeIconRes, bigImage, title, tag, priority, largeIcon,
                        title, buildContentIntent(context, config, msgId), channelId, channel);
            } else {
                NotificationHelper.showBigPicture(context, largeIconRes, bigImage, title, tag, priority, largeIcon,
                        title, buildContentIntent(context, config, msgId), channelId, channel);
            }
        } else {
            Bitmap defIcon = largeIcon;
            // The large icon is picked in this order: the loaded bitmap; then the app's own icon
            // when the resource set's large icon id is 0; then the decoded resource.
            if (defIcon == null) {
                if (notifyResource.largeIconResId == 0) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        // The cast expects the app icon to be a BitmapDrawable. Any exception
                        // here, including a ClassCastException, is caught and leaves defIcon null.
                        defIcon = ((BitmapDrawable) pm.getApplicationInfo(context.getPackageName(), 0)
                                .loadIcon(pm)).getBitmap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    defIcon = BitmapFactory.decodeResource(context.getResources(), notifyResource.largeIconResId);
                }
            }
            NotificationHelper.showBigText(context, largeIconRes, title, tag, priority, defIcon, title,
                    buildContentIntent(context, config, msgId), channelId, channel);
        }
    }

    /**
     * Returns true in every case, including an unknown type that shows nothing.
     */
    public static boolean handleMessage(Context context, NotificationConfig config, String msgId) {

        // Only the event logging depends on this check; the type dispatch below runs even when
        // notifications are disabled.
        if (NotificationHelper.areNotificationsEnabled(context)) {
            // 上报事件
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"),
                    StringDecoder.decode("rjWRexA6Yb9gRHSx8PKugA"));
            extras.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"),
                    StringDecoder.decode("NYexY5r1j0J/KDj9ncf+q03F0Z9m9kTn21vmRRrN584"));
            extras.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), msgId);
            extras.putString(StringDecoder.decode("nrF26r3ZEzeWGg9fQNV4iw"), config.getLargeIconResId() + "");
            extras.putString(StringDecoder.decode("bD4GwNWzTmj+wVcr4mNyVg"), config.getSortKey());
            // Logs a fixed event id, with the message id, large icon id and sort key in the
            // extras.
            PushSdk.getAlexLogWatcher().logEvent(67244405, extras);
        }

        // iconResId：1-富文本通知，2-默认通知，3-不显示通知
        int iconResId = config.getIconResId();
        // Any type other than 1, 2 or 3, such as the 0 that optInt gives for a missing field,
        // shows nothing.
        if(iconResId == 1){
            loadImageAndNotify(context, config, msgId);
        } else if(iconResId == 2){
            showDefaultNotification(context, config, msgId);
        } else if(iconResId == 3){
            NotificationHelper3.initChannels();
        }

        return true;
    }

    /**
     * Builds the fallback resource set: the SDK's small push icon and, on Android O and above, a
     * default-importance channel with a fixed id, name and description. No large icon id is set
     * here.
     */
    public static ChannelConfig createDefaultResources(){
        ChannelConfig result = new ChannelConfig();
        result.smallIconResId = ResourceIds2.Drawable2.push_small_icon;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            result.channelId = StringDecoder.decode("rjWRexA6Yb9gRHSx8PKugA");
            // Constructing a NotificationChannel object does not by itself register it with the
            // system.
            result.notificationChannel = new NotificationChannel(
                    result.channelId,
                    StringDecoder.decode("l/YxNCIIFnSNTqOUVD4n5A"),
                    NotificationManager.IMPORTANCE_DEFAULT);
            result.notificationChannel.setDescription(StringDecoder.decode("yX3NQLk/wYsyUEASFm2ltjPxjY430LA3N+/40KCyWpA"));
        }
        return result;
    }

    // 先加载大图，再加载大图标，任一失败时降级显示
    public static void loadImageAndNotify(final Context context, final NotificationConfig config, final String msgId) {
        final String bigImageUrl = config.getImageUrl();
        // The ticker field is read as the large icon's URL.
        final String largeIconUrl = config.getTicker();
        // The loads run asynchronously, so this method returns before anything is shown. Each
        // callback path below ends in one postNotification call.
        Glide.with(context).load(bigImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bigImage, GlideAnimation<? super Bitmap> glideAnimation) {
                if (TextUtils.isEmpty(largeIconUrl)) {
                    postNotification(context, config, msgId, bigImage, null) ;
                }else{
                    Glide.with(context).load(largeIconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            postNotification(context, config, msgId, bigImage, bitmap) ;
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // When the large icon fails to load, the big picture is still shown,
                            // with a null large icon.
                            postNotification(context, config, msgId, bigImage, null) ;
                        }
                    }) ;
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // Without the big image the large icon is not loaded either, so showNotification
                // uses the big-text style with its fallback icon.
                postNotification(context, config, msgId, null , null) ;
            }
        });
    }


    /**
     * Single entry point from every Glide callback into showNotification.
     */
    public static void postNotification(final Context context, final NotificationConfig config, final String msgId, Bitmap bigImage, Bitmap largeIcon) {
        showNotification(context, config, msgId, bigImage, largeIcon);
    }

    /**
     * Shows a big-text notification at once, with no network loading; the large icon always comes
     * from the resource set.
     */
    public static void showDefaultNotification(Context context, NotificationConfig config, String msgId) {
        // The same value picks the provider resources and is passed to NotificationHelper as its
        // second argument.
        int iconResId = config.getLargeIconResId();

        PushActionHandler notifyResourceProvider = PushActionHolder.getHandler() ;
        ChannelConfig notifyResource = null;
        if (notifyResourceProvider != null) {
            notifyResource = notifyResourceProvider.getNotifyResources(iconResId);
        }
        if (notifyResource == null) {
            notifyResource = createDefaultResources();
        }
        int priority = notifyResource.smallIconResId;
        // Decodes largeIconResId directly, without the zero check and app icon fallback that
        // showNotification applies.
        Bitmap defIcon = BitmapFactory.decodeResource(context.getResources(), notifyResource.largeIconResId);

        String channelId = null;
        NotificationChannel channel = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            channelId = notifyResource.channelId;
            channel = notifyResource.notificationChannel;
        }

        String title = config.getTitle();
        NotificationHelper.showBigText(context, iconResId, title, config.getText(), priority,
                defIcon, title, buildContentIntent(context, config, msgId), channelId, channel);
    }

    /**
     * Wraps an intent for PushTransferActivity that carries the message id, text, large icon id
     * and sort key as extras.
     */
    public static PendingIntent buildContentIntent(Context context, NotificationConfig config, String msgId) {

        Intent transferIntent = new Intent(context, PushTransferActivity.class);
        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode("dxKc52AgKF+1NZBo9zTKUQ"), msgId);
        extras.putString(StringDecoder.decode("y3lH6HNmQ64UNb/+VjEHdw"), config.getText());
        extras.putInt(StringDecoder.decode("a2qckK0fLS2DpRqyg0/hPw"), config.getLargeIconResId());
        extras.putString(StringDecoder.decode("jyFVNlBJ1BQyqwUgddhMGw"), config.getSortKey());
        transferIntent.putExtras(extras);
        // Each message gets its own request code, so each notification keeps its own extras. On
        // KitKat the old intent is cancelled and recreated instead of updated.
        int requestCode = config.getSortKey() == null ? 0 : config.getSortKey().hashCode();
        // A null sort key gives request code 0, and equal sort keys give equal codes, so such
        // messages share one PendingIntent and its latest extras. From Android 12 a mutability
        // flag is mandatory, and FLAG_IMMUTABLE is the one used here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, transferIntent,
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent
                        .FLAG_UPDATE_CURRENT) | PendingIntent.FLAG_IMMUTABLE);

        return contentIntent;
    }
}
