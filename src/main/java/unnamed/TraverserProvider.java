/*
 * Builds one default traverser and a root traverser that wraps it, so the root traverser hands
 * this same base instance to its callbacks.
 */
package unnamed;

public class TraverserProvider {

    private final RootViewTraverser rootTraverser;
    private final DefaultViewTraverser baseTraverser;

    public TraverserProvider() {
        baseTraverser = new DefaultViewTraverser();
        rootTraverser = new RootViewTraverser(baseTraverser);
    }

    public ViewTraverser getRootTraverser() {
        return rootTraverser;
    }

    public ViewTraverser getBaseTraverser() {
        return baseTraverser;
    }
}
