package unnamed;

import androidx.core.content.FileProvider;

/** The app's file-sharing provider: androidx's FileProvider, with its paths in the manifest. */
public class BaseShareProvider extends FileProvider {
}
