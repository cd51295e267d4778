/*
 * Opens a package's store page. It builds a market details URI from the package name and launches
 * it through RawUrlLauncher, whose boolean says whether an activity was started.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the package's page in the market app.
 */
public class MarketLauncher implements Acceptor<Context> {
    public final InstalledPackage info;
    public final String source;

    public MarketLauncher(InstalledPackage info, String source) {
        this.info = info;
        this.source = source;
    }

    public static Uri marketUri(InstalledPackage info) {
        return Uri.parse("market://details?id=" + info.packageName);
    }

    public boolean start(Context context) {
        return new IntentLauncher.RawUrlLauncher().launch(context, info, marketUri(info).toString());
    }

    @Override
    public boolean accept(Context context) {
        // Returns false when no app could take the link or starting it threw.
        return start(context);
    }
}
