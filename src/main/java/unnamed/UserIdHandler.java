/*
 * Dispatches a user-id change as a UserIdRequest, skipping repeats of the id sent last.
 */
package unnamed;

final class UserIdHandler implements Listener2 {

    /**
     * Kept between events because the registry holds a single shared instance of this handler.
     */
    private String lastUserId;

    @Override
    public final void onEvent(Object alpha) {

        IdentityState value = (IdentityState) alpha;

        String userId = value.name;
        boolean enabled = value.enabled;

        // Sends only for a non-null, enabled id that differs from the last one sent: "a", "a", "b"
        // gives two dispatches. A disabled event does not update lastUserId.
        if (userId != null && !userId.equals(this.lastUserId) && enabled) {
            SdkContext.getInstance().logger.log(StringDecoder.decode("zLIxSoQ+ewQhAz1vQeI68X7nqyFX6tP4x8tEW5FH7Ps"));
            this.lastUserId = userId;
            StringFlagPayload payload = new StringFlagPayload(userId, enabled);
            UserIdRequest request = new UserIdRequest(payload);
            EventHub.getInstance().dispatch(request);
        }

    }
}
