/*
 * Abstract image-loading contract with three ways to deliver an image. Implementations fetch an
 * image by URL and then keep it, hand the bitmap to a LoadCallback, or place it into an ImageView.
 * The overloads with two extra ints pass original and smaller through to the implementation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image loading used by the update dialogs and notifications; ImageLoader3 is the built-in one.
 */
public abstract class ImageLoader {

    public abstract void clear(Context context);

    public abstract void load(Context context, String url);

    public abstract void load(Context context, String url, int original, int smaller);

    public abstract void load(Context context, String url, LoadCallback loadCallback);

    public abstract void load(Context context, String url, LoadCallback loadCallback, int original, int smaller);

    public abstract void loadTo(Context context, String url, ImageView imageView);

    public abstract void loadTo(Context context, String url, ImageView imageView, int original, int smaller);

    /**
     * Result hook for the load overloads that take a callback: onSuccess receives the decoded
     * bitmap, and onFailure receives a reason text.
     */
    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String reason);
    }
}
