/*
 * Reads and writes three nullable Boolean privacy flags through ConsentStore, and each setter
 * reports whether the write changed the stored value.
 */
package unnamed;

import android.content.Context;

public class ConsentFlags {
  public static Boolean getUserConsent(Context context) { return readFlag(StoredKeys.USER_CONSENT, context); }

  private static Boolean readFlag(StoredKeys<Boolean> key, Context context) {
    // Passing null as the default means a flag that was never stored reads as null, not false.
    return ConsentStore.read(key, null, context);
  }

  private static boolean writeFlag(StoredKeys<Boolean> key, Boolean newValue, Context context) {
    // Read before the write so the old value can be compared.
    Boolean oldValue = readFlag(key, context);
    ConsentStore.write(key, newValue, context);

    // Returns false only when an old value existed and matches; for example, stored true then set
    // true gives false, while unset then set false gives true.
    return !(oldValue != null && oldValue == newValue);
  }

  public static boolean setUserConsent(boolean consent, Context context) {
    return writeFlag(StoredKeys.USER_CONSENT, consent, context);
  }

  public static Boolean getDoNotSell(Context context) { return readFlag(StoredKeys.DO_NOT_SELL, context); }

  public static boolean setDoNotSell(boolean newValue, Context context) {
    return writeFlag(StoredKeys.DO_NOT_SELL, newValue, context);
  }

  public static Boolean getAgeRestricted(Context context) { return readFlag(StoredKeys.AGE_RESTRICTED, context); }

  public static boolean setAgeRestricted(boolean newValue, Context context) {
    return writeFlag(StoredKeys.AGE_RESTRICTED, newValue, context);
  }
}
