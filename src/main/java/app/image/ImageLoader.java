/*
 * Loads images by URL through the g_2 request chain, with one of three targets: an ImageView, a
 * listener that receives a Bitmap, or no target at all. loadImage and preloadImage both lead to
 * loadImageSized, which picks its path by whether a listener is given. clearImageCache makes two
 * clearing calls, one on the main thread and one through a.h.a.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.api.ImageHandler;

import com.a.a.d.d.b.b_2;
import com.a.a.g_2;
import com.a.a.h.a.c_2;
import com.a.a.h.b.d_2;

import java.util.concurrent.Callable;

/**
 * 用来加载图片
 */
public class ImageLoader {

    /**
     * 通过imageView加载一张图片
     *
     * @param url       图片地址
     * @param imageView 图片容器
     */
    public static void showImage(Context context, String url, final ImageView imageView) {
        g_2.b(context).a(url).a(com.a.a.d.b.b_2.ALL).a(new d_2<b_2>() {
            @Override
            public void a(b_2 resource, c_2<? super b_2> glideAnimation) {
                // The view becomes visible only after the resource has arrived.
                imageView.setImageDrawable(resource);
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 仅预加载一张图片而不展示
     *
     * @param url     预加载的url
     */
    public static void preloadImage(Context context, String url) {
        loadImage(context, url, null);
    }

    public static void loadImage(Context context, String url, ImageHandler.Listener listener) {
        // Passing -1 for both sizes means no size is requested.
        loadImageSized(context, url, listener, -1, -1);
    }

    public static void loadImageSized(final Context context, String url,
                                      final ImageHandler.Listener listener,
                                      final int width, final int height) {
        // load image
        com.a.a.d_2<String> drequest = g_2.b(context).a(url);
        // Without a listener the request starts with no callback, which preloadImage relies on.
        if (listener == null) {
            drequest.e();
        } else {
            com.a.a.b_2<String> request = drequest.d();
            // Both sizes must be zero or more; one -1 skips sizing entirely, e.g. (200, -1)
            // applies no size.
            if (width > -1 && height > -1) {
                request.a(width, height);
            }
            request.a(new d_2<Bitmap>() {
                @Override
                public void a(Bitmap resource, c_2<? super Bitmap> glideAnimation) {
                    listener.onImageLoaded(resource);
                }

                @Override
                public void a(Exception e, Drawable errorDrawable) {
                    super.a(e, errorDrawable);
                    // A null exception still reaches the listener, as the text "unknown error".
                    String error = e != null ? e.getMessage() : "unknown error";
                    listener.onImageFailed(error);
                }
            });
        }
    }

    public static void clearImageCache(final Context context) {

        // Clear on the main thread
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The first clearing call is posted to the main looper. Its exceptions are swallowed so
        // that clearing never fails the caller.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    g_2.a(context).d();
                } catch (Exception e) { /* ignore */ }
            }
        });

        // Clear in a background task
        a.h.a(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    // The second clearing call runs inside the Callable handed to a.h.a, and its
                    // exceptions are swallowed too.
                    g_2.a(context).e();
                } catch (Exception e) { /* ignore */ }
                return null;
            }
        });
    }
}
