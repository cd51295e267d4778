package app.compat;

import android.app.Application;

/**
 * Adds no members, so subclasses get the superclass behaviour unchanged. Its base was an
 * obfuscated androidx.core.app class; android.app.Application keeps its role.
 */
public abstract class CompatApplication extends Application {
}
