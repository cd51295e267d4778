/*
 * Receives a statistics event as an action code plus a Bundle of arguments.
 */
package app.push;

import android.os.Bundle;

public interface StatsCallback {
	void onStats(int action, Bundle args);
}
