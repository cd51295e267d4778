package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/**
 * Test-only: lets the crash tests run past the hidden prefs and folder names. Those tokens carry a
 * '/', which Android refuses in a file name (ContextImpl.makeFilename); here a '/' in such a name
 * stands as '_'. The name stays the opaque token (README: "Where hidden values stop a job").
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class CrashModuleFileNames extends ShadowContextImpl {

    @Implementation
    protected File makeFilename(File base, String name) {
        return new File(base, name.replace('/', '_'));
    }
}
