package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public final class UpdateSettings {

    /**
     * What an update notification shows and where its taps go.
     */
    public static class NotifyScene {
        public Bitmap icon;
        public Bitmap largeImage;
        public long id;
        public InstalledPackage info;
        public String source;
        public PendingIntent contentIntent;
        public PendingIntent deleteIntent;
    }
}
