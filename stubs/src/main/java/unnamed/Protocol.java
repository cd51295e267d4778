// Stand-in for the analytics-tracking SDK core's protocol constants (outside code that can't be
// had): the error message that ends a session.
package unnamed;

public final class Protocol {

    private Protocol() {
    }

    public enum Errors {
        SESSION_EXPIRED("session expired");

        public final String value;

        Errors(String value) {
            this.value = value;
        }
    }
}
