/*
 * Increments a launch counter kept in PreferenceStore and returns a LAUNCH_COUNT event carrying
 * the new value, without dispatching it.
 */
package unnamed;

public final class LaunchCountRequest extends BaseEvent {

    public static LaunchCountRequest increment() {
        // The counter defaults to 0 and is stored again before the event is built, so the first
        // call yields 1 and the second yields 2.
        long launchCount = PreferenceStore.getLong2(StringDecoder.decode("U93lv4gWn94elFbJe3zf8w"), 0L);
        launchCount += 1;
        PreferenceStore.putLong(StringDecoder.decode("U93lv4gWn94elFbJe3zf8w"), launchCount);
        LaunchCountPayload launchCountPayload = new LaunchCountPayload(launchCount);
        return new LaunchCountRequest(launchCountPayload);
    }

    private LaunchCountRequest(Payload payload) {
        super(payload);
    }

    @Override
    public final FrameType getType() {
        return FrameType.LAUNCH_COUNT;
    }

}
