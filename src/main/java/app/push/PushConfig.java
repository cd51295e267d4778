/*
 * Supplies the push product id and app id as strings.
 */
package app.push;

public interface PushConfig {
	String getPid();
	String getAppId();
}
