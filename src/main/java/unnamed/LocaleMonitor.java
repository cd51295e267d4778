/*
 * Publishes the default locale's language and country as LocaleInfo whenever a broadcast matching
 * the filter's action arrives, and posts the current value to each new subscriber. The receiver is
 * registered in the constructor only when AppContext yields a context. Otherwise an error is
 * logged, and values arrive only through subscribe.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Locale;

public final class LocaleMonitor extends Publisher<LocaleInfo> {

    protected BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the value is read from Locale.getDefault() at
            // receipt time.
            publish(currentLocale());
        }
    };

    public LocaleMonitor() {
        super(StringDecoder.decode("dcU7+H8C5s8gEidM8xPSww"));

        Context context = AppContext.getContext();
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jeZgFP04RB12cKo9qlzTrWMOq6NFR5vxW+vc10GdPHsv"));
        if (context != null) {
            context.registerReceiver(localeReceiver, intentFilter);
        } else {
            AppLog.log(Log.ERROR,
                    StringDecoder.decode("dcU7+H8C5s8gEidM8xPSww"),
                    StringDecoder.decode("7ckMqyruGzALOyfOggoISmQffIfIzMb9x0CLKukm6z5NTWfdhswXvXw6lIxNVaRT"));
        }
    }

    @Override
    public final void subscribe(final Listener2<LocaleInfo> listener) {
        super.subscribe(listener);

        post(new Task() {
            @Override
            public final void run() throws Exception {
                // The locale is read when the posted task runs, not when subscribe was called, so
                // the listener gets the latest value.
                listener.onEvent(currentLocale());
            }
        });
    }

    /**
     * Builds a new LocaleInfo on every call from the JVM default locale.
     */
    public static LocaleInfo currentLocale() {
        return new LocaleInfo(Locale.getDefault().getLanguage(),
                Locale.getDefault().getCountry());
    }

}
