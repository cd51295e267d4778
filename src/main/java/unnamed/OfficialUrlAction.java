/*
 * Opens a fixed URL when accepted. The update config may intercept it first; otherwise an implicit
 * intent with the URL as data is started. If starting that throws, a MarketLauncher built from the
 * package info and fallback text is tried instead. The boolean result reports whether anything
 * handled the action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OfficialUrlAction implements Acceptor<Context> {
    public final String url;
    public final InstalledPackage updateInfo;
    public final String fallbackText;

    public OfficialUrlAction(String url, InstalledPackage updateInfo, String fallbackText) {
        this.url = url;
        this.updateInfo = updateInfo;
        this.fallbackText = fallbackText;
    }

    private boolean startBrowser(Context context) {
        Intent intent = new Intent(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jWsSWGZYdgtzqDfTqKz2+nM"));
        intent.setData(Uri.parse(url));
        // Required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception, not only a missing handler, sends the user to MarketLauncher, and its
            // result becomes the method's result.
            MarketLauncher launcher = new MarketLauncher(updateInfo, fallbackText);
            return launcher.start(context);
        }
    }

    public boolean openUrl(Context activity) {
        // A true result from the config skips the browser entirely.
        if (UpdateManager.getInstance().getConfig().onInterceptGotoOfficialUrl(activity, url)) {
            return true;
        }
        return startBrowser(activity);
    }

    @Override
    public boolean accept(Context context) {
        return openUrl(context);
    }
}
