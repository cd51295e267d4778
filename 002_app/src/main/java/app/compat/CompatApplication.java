package app.compat;

import androidx.core.app.e;

/**
 * Adds no members, so subclasses get the superclass behaviour unchanged.
 */
public abstract class CompatApplication extends e {
}
