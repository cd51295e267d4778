package unnamed;

/* Class that obeys the singleton pattern using an instance of itself */
public final class SingletonOne {

    private static SingletonOne instance = null;
    private SingletonOne() {}

    /**
     * Synchronized, so concurrent first calls still create exactly one lazily built instance.
     */
    public static synchronized SingletonOne getInstance() {
        if (instance == null) {
            instance = new SingletonOne();
        }
        return instance;
    }

}
