/*
 * Checks analytics events before they are logged. validateEvent rejects IDs that are not positive
 * and odd, and parameter sets of more than 60 keys. It then passes each parameter to
 * EventParamChecker under a readable event name and finally asks isEventAllowed, which gates by
 * the current log mode. A static map built by reflection over EventCodes turns int codes into
 * field names for getEventName. Separate helpers check that an AlexInstanceInfo has a server URL,
 * an advertisement URL and a channel, and that the two URLs differ.
 */
package app.analytics.checks;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import alex.config.EventCodes;
import app.base.AppContext;
import app.metrics.AlexInstanceInfo;
import app.metrics.ControlHelper;
import app.errors.ValidationException;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class EventChecker {

  private static final String TAG = "alex.Checker";

  /**
   * Maps each code to its field name; it is filled once in the static initializer and read by
   * getEventName.
   */
  public static SparseArray<String> eventNames;

  static {
    eventNames = new SparseArray<String>();
    Field[] fields = EventCodes.class.getFields();
    // Only fields whose type is the primitive int are taken, and getInt(null) reads them as static
    // values. If two fields share a value, put overwrites, so the field reflected later keeps the
    // code.
    for (Field field : fields) {
      if (field.getType() == int.class) {
        try {
          int code = field.getInt(null);
          eventNames.put(code, field.getName());
        } catch (IllegalAccessException ex) {
          Log.e(TAG, "static initializer: ", ex);
        }
      }
    }
    Log.i(TAG, "static initializer, sPublicEventCodeAndNames size is " + eventNames.size());
    for (int i = 0; i < eventNames.size(); i++) {
      Log.i(TAG, eventNames.keyAt(i) + "->" + eventNames.valueAt(i));
    }
  }

  public static boolean validateEvent(int id, Bundle params) {
    // Rejects 0, negatives and even IDs by throwing instead of returning false: 7 passes, while 8
    // and -3 throw.
    if (id <= 0 || (id % 2 == 0)) {
      throw new ValidationException("Event ID must >0 and odd, " + id);
    }
    if (params != null) {
      // The key set is copied before counting; 60 keys pass and 61 throw.
      Set<String> parameters = new HashSet(params.keySet());
      int size = parameters.size();
      if (size > 60) {
        throw new ValidationException("parameter count can not greater than 60, current is " + size);
      }
      // Computed once per event and handed to every parameter check as isLabels.
      boolean isSpecial = isSpecialEvent(id);
      for (String parameter : parameters) {
        Object value = params.get(parameter);
        // Returns at the first rejected parameter, so isEventAllowed is not consulted in that
        // case.
        if (!checkParameter(id, parameter, value, params, isSpecial)) {
          return false;
        }
      }
    }
    // A null Bundle skips the parameter checks entirely, leaving only the log-mode gate.
    return isEventAllowed(id);
  }

  public static boolean isSpecialEvent(int id) {
    return id == 84047221;
  }

  public static String getEventName(int id) {
    // -1 is the ID that checkSettingsParameter uses; its name comes from here, not from the
    // reflected map.
    if (id == -1) {
      return "XALEX_SETTINGS";
    }
    String name = eventNames.get(id);
    if (name != null) {
      return name;
    }
    // An unmapped code falls back to its decimal text, so 12345 becomes "12345" and the result is
    // never null.
    return String.valueOf(id);
  }

  public static boolean isEventAllowed(int eventId) {

    // The mode is fetched on every call and is not cached in this class.
    int mode = ControlHelper.getEventLogMode(AppContext.getContext());
    // normal mode, all allowed
    if (mode == 0) {
      Log.d(TAG, "Mode: normal. Allow log event.[eventName: " + eventId + "]");
      return true;
    }

    // minimal mode, only the listed events are allowed
    if (mode == 1) {
      // Minimal mode allows only these 16 codes; every other ID is refused and logged at warning
      // level.
      switch (eventId) {
        case 67240565:
        case 67247733:
        case 67262581:
        case 67252085:
        case 67283317:
        case 67301493:
        case 67293045:
        case 67279221:
        case 67292789:
        case 67289461:
        case 67276405:
        case 67297397:
        case 67285621:
        case 67288693:
        case 84040821:
        case 84019829:
          Log.d(TAG, "Mode: minimal. Allow log event.[eventName: " + eventId + "]");
          return true;
        default:
          Log.w(TAG, "Mode: minimal. Not allow log event.[eventName: " + eventId + "]");
          return false;
      }
    }

    // disable mode, none allowed
    if (mode == 2) {
      Log.d(TAG, "Mode: disable. Not allow log event.[eventName: " + eventId + "]");
      return false;
    }

    // Any mode value other than 0, 1 or 2 reaches this line and allows the event.
    Log.d(TAG, "Mode: unknown. Allow log event.[eventName: " + eventId + "]");
    return true;
  }

  /**
   * Returns true at the first missing value, checked in the order server URL, advertisement URL,
   * channel. TextUtils.isEmpty treats null and "" alike.
   */
  public static boolean isRequestInvalid(AlexInstanceInfo info) {
    String serverUrl = info.getServerUrl();
    String advServerUrl = info.getAdvertisementServerUrl();
    if (TextUtils.isEmpty(serverUrl)) {
      Log.i(TAG, "sendRequest: serverUrl is Empty");
      return true;
    }
    if (TextUtils.isEmpty(advServerUrl)) {
      Log.i(TAG, "sendRequest: advServerUrl is Empty");
      return true;
    }
    if (TextUtils.isEmpty(info.getChannel())) {
      Log.i(TAG, "sendRequest: channel is Empty");
      return true;
    }
    return false;

  }

  /**
   * isLabels receives the isSpecialEvent result from validateEvent, and the event name comes from
   * getEventName.
   */
  public static boolean checkParameter(int eventId, String parameter,
                                       Object value, Bundle params, boolean isLabels) {
    return EventParamChecker.checkEventParam(getEventName(eventId),
      eventId, parameter, value, params, isLabels);
  }

  public static boolean checkSettingsParameter(String parameter, Object value,
                                               Bundle parameters, Bundle params) {
    // Settings parameters are checked under the name mapped to -1.
    return EventParamChecker.checkStatusParam(getEventName(-1),
      parameter, value, parameters, params);
  }

  public static boolean validateUrls(AlexInstanceInfo info) {
    // Returns true without comparing the URLs when isRequestInvalid finds a missing value.
    if (isRequestInvalid(info)) {
      return true;
    }

    String serverUrl = info.getServerUrl();
    String advServerUrl = info.getAdvertisementServerUrl();
    // The literal "null" in any letter case counts as empty, and an empty URL on either side
    // returns false.
    final boolean serverUrlEmpty = TextUtils.isEmpty(serverUrl) ||
      serverUrl.equalsIgnoreCase("null");
    final boolean advServerUrlEmpty = TextUtils.isEmpty(advServerUrl) ||
      advServerUrl.equalsIgnoreCase("null");

    // The equality test is case-sensitive, so two URLs that differ only in letter case count as
    // different and return false.
    if (serverUrlEmpty
      || advServerUrlEmpty
      || !serverUrl.equals(advServerUrl)) {
      return false;
    }

    // Reached only when both URLs are set and identical.
    throw new IllegalArgumentException("ProductUrl cannot be equal AdvUrl");
  }

  public static void requireNotEmpty(String value, String argName) {
    // Throws for both null and "", and the message names argName.
    if (TextUtils.isEmpty(value)) {
      throw new IllegalArgumentException("Argument '"
        + argName + "' cannot be null or empty");
    }
  }

}
