/*
 * A yes-or-no test applied to one value of type T.
 */
package unnamed;

public interface Acceptor<T> {
    boolean accept(T value);
}
