/*
 * Loads images by URL off the main thread. It checks a shared in-memory LRU cache first, then a
 * file in an app-specific external directory named from the encoded URL, and downloads into that
 * file only when it is missing or empty. Every public load and loadTo overload funnels into
 * startLoad, which runs loadIntoView on the background executor. BitmapLoadCallback then decodes
 * the file, downsampled when a size was given, reports to the caller's LoadCallback and posts the
 * bitmap to the ImageView on the main looper.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import bolts.Task;

@SuppressLint("LongLogTag")
public class ImageLoader3 extends ImageLoader {
    /**
     * Static, so every ImageLoader3 instance reads and fills the same cache, keyed by the raw URL
     * string.
     */
    public static BitmapCache bitmapCache = new BitmapCache();

    public static BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Returns null when getExternalFilesDir does, for example when external storage is
     * unavailable. loadIntoView then ends the load without calling any callback.
     */
    public static File getCacheFile(Context context, String url) {
        final File dir = context.getExternalFilesDir(
                StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"));
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The same URL always encodes to the same name, which is how a file downloaded earlier is
        // found again on a later load.
        String key = Encoder.encodeString(url);
        return new File(dir, key);
    }

    /**
     * A width and height of -1 mean no target size was given, and the image is then decoded at
     * full resolution.
     */
    private void startLoad(final Context context, final String url, final LoadCallback
            loadCallback, final ImageView imageView, final int width, final int height) {
        // Loading runs on Task.BACKGROUND_EXECUTOR. Only ImageView updates are posted to the main thread.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                loadImage(ImageLoader3.this, context, url, loadCallback, imageView, width, height);

                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * The background task calls into this static entry, which simply delegates to the instance's
     * loadIntoView.
     */
    public static void loadImage(final ImageLoader3 imageLoader, final Context context, final String
            url,
                                  final LoadCallback loadCallback, final ImageView imageView, final
                                  int width, final int height) {
        imageLoader.loadIntoView(context, url, loadCallback, imageView, width, height);
    }

    private void loadIntoView(final Context context, final String url, LoadCallback loadCallback,
                              final ImageView imageView, int
                                      width, int height) {
        final Bitmap cachedBitmap = (Bitmap) getBitmapCache().get(url);
        // A memory hit is used only when there is a view to show it in. In that case loadCallback
        // is not called. Without a view the load goes on to disk, so a callback still receives
        // onSuccess.
        if (cachedBitmap != null && imageView != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(cachedBitmap);
                }
            });
            return;
        }

        // Wrapping the caller's callback puts each successful decode into the memory cache before
        // the caller sees the bitmap. Without a callback nothing is cached in memory.
        if (loadCallback != null) {
            final LoadCallback inner = loadCallback;
            loadCallback = new LoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // put it first
                    getBitmapCache().put(url, bitmap);
                    inner.onSuccess(bitmap);
                }

                @Override
                public void onFailure(String reason) {
                    inner.onFailure(reason);
                }
            };
        }

        final File file = getCacheFile(context, url);
        if (file == null) {
            return;
        }
        BitmapLoadCallback callback = new BitmapLoadCallback(loadCallback, imageView, width,
                height);
        // A non-empty file counts as a finished earlier download and is decoded right away. A
        // zero-length file is fetched again.
        if (file.exists() && file.length() > 0) {
            callback.onVerified(url, file);
            return;
        }

        // Otherwise the URL is fetched into the cache file, with callback as the download
        // listener.
        FileDownloadCallback.download(context, url, file, callback);
    }

    /**
     * Deletes two app-specific external directories. Each one's IOException is swallowed
     * separately, so a failure on the first still lets the second be deleted.
     */
    @Override
    public void clear(Context context) {
        File dir = context.getExternalFilesDir(
                NibbleCodec.decodeToString(new byte[]{22, -26, -26, 22}));
        if (dir != null && dir.exists()) {
            try {
                StorageUtils.deleteRecursively(dir);
            } catch (IOException ignored) {
            }
        }

        dir = context.getExternalFilesDir(StringDecoder.decode("jWS5XtfogyikifGsv0xHAg"));
        if (dir != null && dir.exists()) {
            try {
                StorageUtils.deleteRecursively(dir);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void load(Context context, String url) {
        // -1 for both sizes means no downsampling.
        startLoad(context, url, null, null, -1, -1);
    }

    @Override
    public void load(Context context, String url, int original, int smaller) {
        startLoad(context, url, null, null, original, smaller);
    }

    @Override
    public void load(Context context, String url, LoadCallback loadCallback) {
        startLoad(context, url, loadCallback, null, -1, -1);
    }

    @Override
    public void load(Context context, String url, LoadCallback loadCallback, int original,
                     int smaller) {
        startLoad(context, url, loadCallback, null, original, smaller);
    }

    /**
     * Uses the view's current size as the target. Before layout both are 0. That still decodes at
     * full size: softSize becomes max(0, 0) = 0, the loop in computeOptions never runs, and
     * inSampleSize stays 1.
     */
    @Override
    public void loadTo(Context context, String url, final ImageView imageView) {
        int original = -1;
        int smaller = -1;
        if (imageView != null) {
            original = imageView.getWidth();
            smaller = imageView.getHeight();
        }
        startLoad(context, url, null, imageView, original, smaller);
    }

    @Override
    public void loadTo(Context context, String url, final ImageView imageView, int original,
                       int smaller) {
        startLoad(context, url, null, imageView, original, smaller);
    }

    /**
     * Casts entries back to String and Bitmap when LruMemoryCache reports a removal, then hands
     * the call to the base implementation.
     */
    public static class BitmapCache extends LruMemoryCache {

        public BitmapCache() {
            // The capacity handed to LruMemoryCache, whose unit is defined by that class.
            super(20);
        }

        public void onBitmapRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap
                newBitmap) {
            super.entryRemoved(evicted, key, oldBitmap, newBitmap);
        }

        @Override
        public void entryRemoved(boolean evicted, Object key, Object oldValue, Object
                newValue) {
            onBitmapRemoved(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
        }
    }

    /**
     * Holds the callback and view weakly. If either has been collected before decoding ends, that
     * part of the result is silently dropped.
     */
    public static class BitmapLoadCallback implements FileDownloadCallback.DownloadListener {
        public final WeakReference<LoadCallback> callbackRef;
        public final WeakReference<ImageView> viewRef;
        /**
         * Bound to the main looper, so setImageBitmap runs on the UI thread whatever thread calls
         * onVerified.
         */
        public Handler handler;
        /**
         * Requested size in pixels. -1, MATCH_PARENT and WRAP_CONTENT all mean no target size.
         */
        public int originalWidth;
        public int originalHeight;

        public BitmapLoadCallback(LoadCallback callback, ImageView imageView) {
            callbackRef = new WeakReference<>(callback);
            viewRef = new WeakReference<>(imageView);
            handler = new Handler(Looper.getMainLooper());
        }

        public BitmapLoadCallback(LoadCallback callback, ImageView imageView, int original, int
                smaller) {
            this(callback, imageView);
            originalWidth = original;
            originalHeight = smaller;

        }

        @Override
        public int getSizeLimit() {
            return 0;
        }

        @Override
        public boolean verify(String url, File file) {
            return true;
        }

        /**
         * Decodes the file, then calls onSuccess before posting to the view. On decode failure
         * only the callback is told, with the file path in the reason, and the view is left
         * unchanged.
         */
        @Override
        public void onVerified(String url, File file) {
            final LoadCallback callback = callbackRef.get();
            final ImageView imageView = viewRef.get();
            int original = originalWidth;
            int smaller = originalHeight;
            // The larger of the two requested sides becomes the sampling floor. For example, 300 x
            // 200 gives 300.
            int maxSize = original;
            if (original <= smaller) {
                maxSize = smaller;
            }
            final Bitmap bitmap = decodeSampled(file, maxSize);
            if (bitmap == null) {
                if (callback != null) {
                    callback.onFailure("decode " + file.getAbsolutePath());
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(bitmap);
            }
            if (imageView != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }

        private Bitmap decodeSampled(File file, int softSize) {
            int reqWidth = originalWidth;
            int reqHeight = originalHeight;
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are layout constants, not pixel sizes, so
            // either one turns off sampling.
            if (reqWidth == ViewGroup.LayoutParams.MATCH_PARENT || reqWidth == ViewGroup
                    .LayoutParams.WRAP_CONTENT
                    || reqHeight == ViewGroup.LayoutParams.MATCH_PARENT || reqHeight == ViewGroup
                    .LayoutParams.WRAP_CONTENT) {
                reqWidth = -1;
                reqHeight = -1;
            }

            if (reqWidth > -1
                    && reqHeight > -1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass: only outWidth and outHeight are read, and no pixel memory is
                // allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                options = computeOptions(options, softSize);

                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } else {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }

        /**
         * Halves width and height together while both stay at least softSize. Example: 2000 x 1000
         * with softSize 300 gives 1000 x 500 (sample 2), then width 500 but height 250 < 300, so
         * inSampleSize stays 2. If bounds decoding failed, outWidth is -1, which halves to 0 and
         * stops at once with 1.
         */
        public static BitmapFactory.Options computeOptions(BitmapFactory.Options options, int softSize) {
            final int originalWidth = options.outWidth;
            final int originalHeight = options.outHeight;

            int inSampleSize = 1;
            int dstWidth = originalWidth;
            int dstHeight = originalHeight;
            while (softSize > 0) {
                dstWidth = dstWidth / 2;
                if (dstWidth < softSize) {
                    break;
                }

                dstHeight = dstHeight / 2;
                if (dstHeight < softSize) {
                    break;
                }

                inSampleSize *= 2;
            }
            // A fresh Options object is returned so that inJustDecodeBounds from the bounds pass
            // does not carry over and make the second decode return no bitmap.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return options;
        }
    }
}
