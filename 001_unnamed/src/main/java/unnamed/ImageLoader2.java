package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.Callable;

public class ImageLoader2 {

    public static final String tag = StringDecoder.decode("");

    public static void clearCaches(final Context context) {
        Handler handler0 = new Handler(Looper.getMainLooper());
        handler0.post(new Runnable() {
            public void run() {
                try {
                    ImageEngine.getInstance(context).clearMemory();
                } catch (Exception e) {
                }

            }
        });

        TaskExecutor.execute(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    ImageEngine.getInstance(context).clearDiskCache();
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
        ImageEngine.forContext(context).load(imageUrl).diskCache(CacheStrategy.ALL).into(new ImageTarget<LoadedDrawable>() {
            @Override
            public void onResourceReady(LoadedDrawable resource, ImageTransition<? super LoadedDrawable> glideAnimation) {
                view.setImageDrawable(resource);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadImageWithCallback(Context context, final String imageUrl, final ImageLoader.LoadCallback callback) {
        loadBitmapResized(context, imageUrl, callback, -1, -1);
    }

    public static void loadBitmapResized(final Context context, final String imageUrl, final ImageLoader.LoadCallback callback, int width, int height) {
        ImageRequest<String> imageRequest = ImageEngine.forContext(context).load(imageUrl);
        if(callback == null) {
            imageRequest.preload();
        } else {
            BitmapRequest<String> bitmapRequest = imageRequest.asBitmap();

            if(width > -1 && height > -1) {
                bitmapRequest.resize(width, height);
            }

            bitmapRequest.into(new ImageTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, ImageTransition<? super Bitmap> glideAnimation) {
                    callback.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    String error = e != null ? e.getMessage() : StringDecoder.decode("");
                    callback.onFailure(error);
                }
            });
        }
    }

}
