package unnamed;

import android.content.Context;

import nox.dialog.PromptActivity;

/**
 * Takes a found update on to the update prompt, as a manual check (which the prompt's throttle
 * lets through).
 */
public class AbstractDownloadTask {

    public void checkAsync(InstalledPackage info) {
        Context context = UpdateManager.getInstance().getContext();
        PromptActivity.start(context, info, StringDecoder.decode("B0VZRiQJGxtd2XNd9LrZSA"));
    }
}
