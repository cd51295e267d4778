/*
 * Publishes the default time zone ID string whenever a broadcast matching the filter's action
 * arrives, and posts the current ID to each new subscriber. The receiver is registered only when
 * AppContext yields a context. Otherwise an error is logged, and IDs arrive only through
 * subscribe.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.TimeZone;

public final class TimeZoneMonitor extends Publisher<String> {

    protected BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent's extras are not read; the ID comes from the JVM default time zone at
            // receipt time.
            publish(TimeZone.getDefault().getID());
        }
    };

    public TimeZoneMonitor() {
        super(StringDecoder.decode("03nhwRVkoIRQ6OrYkDJvmu2xFEoH7rwz1OAenKDbJtI"));

        Context context = AppContext.getContext();
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jYU/46rJSW+wOaJXXyW5DqA4RVDnZV9i+8ugbExhDfGF"));
        if (context != null) {
            context.registerReceiver(timeZoneReceiver, intentFilter);
        } else {
            AppLog.log(Log.ERROR,
                    StringDecoder.decode("03nhwRVkoIRQ6OrYkDJvmu2xFEoH7rwz1OAenKDbJtI"),
                    StringDecoder.decode("7ckMqyruGzALOyfOggoISmQffIfIzMb9x0CLKukm6z5NTWfdhswXvXw6lIxNVaRT"));
        }
    }

    @Override
    public final void subscribe(final Listener2<String> listener) {
        super.subscribe(listener);
        post(new Task() {
            @Override
            public final void run() throws Exception {
                // The ID is read when the posted task runs, so a change between subscribe and the
                // run is already reflected.
                listener.onEvent(TimeZone.getDefault().getID());
            }
        });
    }
}
