/*
 * Wraps Glide for image work: clearing its caches, warming the cache for a URL, showing an image
 * in an ImageView, and delivering a Bitmap, optionally resized, to an ImageLoader.LoadCallback.
 * loadImage and loadImageWithCallback both lead into loadBitmapResized, which picks a silent
 * preload or a bitmap fetch depending on whether a callback is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.concurrent.Callable;

import bolts.Task;

public class ImageLoader2 {

    public static final String tag = StringDecoder.decode("");

    /**
     * Glide needs clearMemory on the main thread and clearDiskCache off it, so the work is split
     * between a main-looper Handler and a bolts background task. Failures in either half are
     * swallowed, and nothing reports when the clearing is done.
     */
    public static void clearCaches(final Context context) {
        Handler handler0 = new Handler(Looper.getMainLooper());
        handler0.post(new Runnable() {
            public void run() {
                try {
                    Glide.get(context).clearMemory();
                } catch (Exception e) {
                }

            }
        });

        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception e) {
                }

                return null;
            }
        });
    }

    public static void loadImage(Context context, String imageUrl) {
        loadImageWithCallback(context, imageUrl, null);
    }

    public static void loadIntoView(final Context context, String imageUrl, final ImageView view) {
        // DiskCacheStrategy.ALL keeps both source and transformed data. The view is made visible
        // only once a drawable arrives, so on failure it keeps whatever visibility it had.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                view.setImageDrawable(resource);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadImageWithCallback(Context context, final String imageUrl, final ImageLoader.LoadCallback callback) {
        // A width and height of -1 mean no resize.
        loadBitmapResized(context, imageUrl, callback, -1, -1);
    }

    public static void loadBitmapResized(final Context context, final String imageUrl, final ImageLoader.LoadCallback callback, int width, int height) {
        DrawableTypeRequest<String> imageRequest = Glide.with(context).load(imageUrl);
        // With no callback the image is only preloaded into Glide's caches and nothing is
        // delivered, so loadImage(context, url) just warms the cache.
        if(callback == null) {
            imageRequest.preload();
        } else {
            BitmapTypeRequest<String> bitmapRequest = imageRequest.asBitmap();

            // Both dimensions must be zero or more before an override is set. For example, 200 by
            // -1 skips resizing entirely.
            if(width > -1 && height > -1) {
                bitmapRequest.override(width, height);
            }

            bitmapRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    callback.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // Glide may pass a null exception, so the message falls back to a decoded
                    // default string.
                    String error = e != null ? e.getMessage() : StringDecoder.decode("");
                    callback.onFailure(error);
                }
            });
        }
    }

}
