/*
 * Three named Boolean keys. The private constructor makes these the only instances, and T only
 * records the value type, since each key holds just its name.
 */
package unnamed;

/**
 * The user's privacy flags as ConsentStore keeps them.
 */
public final class StoredKeys<T> {

    public static final StoredKeys<Boolean> USER_CONSENT = new StoredKeys<>("has_user_consent");
    public static final StoredKeys<Boolean> DO_NOT_SELL = new StoredKeys<>("do_not_sell");
    public static final StoredKeys<Boolean> AGE_RESTRICTED = new StoredKeys<>("is_age_restricted_user");

    private final String name;

    private StoredKeys(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
