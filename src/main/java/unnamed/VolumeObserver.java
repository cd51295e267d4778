/*
 * ContentObserver on system settings that turns the music stream level into a float through
 * VolumeSource and reports it to one listener. start reads and reports the level at once and then
 * subscribes, and stop unsubscribes. onChange rereads the level on each settings change and
 * reports only values that differ from the last one.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeSource volumeSource;

    private final VolumeListener listener;

    /**
     * The last reported value, compared by exact float equality, so any difference at all is
     * reported.
     */
    private float volume;

    public VolumeObserver(Handler handler,
                          Context context,
                          VolumeSource volumeSource,
                          VolumeListener listener) {

        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("+uMFEnvUSX4hRZuyHinAnw"));
        this.volumeSource = volumeSource;
        this.listener = listener;
    }

    private boolean isVolumeChanged(float currentVolume) {
        return currentVolume != this.volume;
    }

    private float readVolume() {
        int rawVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The raw and maximum stream levels, such as 5 of 15, go to VolumeSource unscaled; it
        // decides the mapping.
        return volumeSource.calculateVolume(rawVolume, maxVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(this.volume);
    }

    public void start() {
        this.volume = readVolume();
        notifyListener();

        // With notifyForDescendants set to true, changes under any system settings URI call
        // onChange, and the equality check filters out those that leave the volume unchanged.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float currentVolume = readVolume();
        if (!isVolumeChanged(currentVolume)) {
            /* volume hasn't changed */
            return;
        }

        this.volume = currentVolume;
        notifyListener();
    }

}
