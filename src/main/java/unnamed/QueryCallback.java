/*
 * Listener type that Main's query and event calls report results to.
 */
package unnamed;

import cn.shuzilm.core.Listener;

public abstract class QueryCallback implements Listener {
}
