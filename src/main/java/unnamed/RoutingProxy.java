/*
 * Forwards each delivered event unchanged to its own Router instance.
 */
package unnamed;

public final class RoutingProxy {
    public Router router = new Router();

    public final void deliver(Event event) {
        this.router.route(event);
    }
}
