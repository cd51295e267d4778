/*
 * Filename filter that accepts names matched by a regex pattern; the directory argument is
 * ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class PatternFilter implements FilenameFilter {
    final Pattern pattern;

    public PatternFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File directory, String name) {
        // matches requires the whole name to fit the pattern, not just a substring.
        return this.pattern.matcher(name).matches();
    }
}
