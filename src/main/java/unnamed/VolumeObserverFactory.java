/*
 * Creates VolumeObservers from the given handler, context, source and listener;
 * ViewabilityController takes a factory in its constructor, so another factory can supply its
 * observer.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver createVolumeObserver(Handler handler,
                                                      Context context,
                                                      VolumeSource volumeSource,
                                                      VolumeListener volumeListener) {

        return new VolumeObserver(handler, context, volumeSource, volumeListener);
    }

}
