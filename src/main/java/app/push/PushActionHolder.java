/*
 * Keeps one process-wide PushActionHandler in a static field; it is null until setHandler is
 * called.
 */
package app.push;

public class PushActionHolder {

	public static PushActionHandler handler;

	public static void setHandler(PushActionHandler handler) {
		PushActionHolder.handler = handler;
	}

	public static PushActionHandler getHandler() {
		return handler;
	}
}
