/*
 * Lazily builds one value per holder: get calls create under the holder's own lock while value is
 * still null.
 */
package unnamed;

/**
 * @title 单例容器
 */
public abstract class LazyHolder<T> {

    public T value;

    public final T get() {
        synchronized (this) {
            if (this.value == null) {
                this.value = create();
            }
            return value;
        }
    }

    public abstract T create();
}
