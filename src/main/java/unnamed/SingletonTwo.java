package unnamed;

/* Class that obeys the singleton pattern using an instance of itself */
public final class SingletonTwo {

    private static SingletonTwo instance = null;
    private SingletonTwo() {}

    /**
     * Synchronized, so concurrent first calls still create exactly one lazily built instance.
     */
    public static synchronized SingletonTwo getInstance() {
        if (instance == null) {
            instance = new SingletonTwo();
        }
        return instance;
    }

}
