package unnamed;

/**
 * A unit of work posted to a Publisher or a BaseStage; run may throw, and the poster logs it.
 */
public abstract class Task {

    public abstract void run() throws Exception;
}
