/*
 * Validates analytics parameters one key/value pair at a time and rewrites them inside the
 * caller's Bundle. The two entry points, checkEventParam and checkStatusParam, first run
 * checkParamKey on the key's shape. They then run a value check that calls the matching normalize
 * method, which reads the key's type suffix, verifies the value's type and moves the value to the
 * key with the suffix stripped. Keys starting with "AA_" skip the type step and stay as they are.
 * Hard failures throw ValidationException, while soft limits only log a warning.
 */
package app.analytics.checks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Set;

import app.analytics.ParamChecker;
import app.base.AppContext;
import app.errors.ValidationException;
import alex.processor.AlexProcessor;
import org.json.JSONArray;

/**
 * 事件参数校验和处理
 */
@SuppressLint("LongLogTag")
public class EventParamChecker {

    /**
     * Appended after two blank lines to every type error thrown by normalizeStatusParam, listing
     * the key suffix each Bundle put method expects.
     */
    public static String typeHintText = "状态打点的后缀规则如下：\n"
        + "putString要求key的名称带\"_s\"后缀，表明是字符串。\n"
        + "putStringArrayList要求key的名称带\"_sa\"后缀，表明是字符数组。\n"
        + "putInt要求key的名称带\"_l\"后缀，表明是整数。\n"
        + "putLong要求key的名称带\"_l\"后缀，表明是整数。\n"
        + "putBoolean要求key的名称带\"_b\"后缀，表明是布尔。\n"
        + "putFloat要求key的名称带\"_d\"后缀，表明是小数。\n"
        + "putDouble要求key的名称带\"_d\"后缀，表明是小数。";

    /**
     * Null is an instance of none of these types, so this returns false for null; checkParamValue
     * tests for null separately before calling it.
     */
    public static boolean isPrimitiveValue(Object value) {
        if (value instanceof Number) {
            return true;
        }
        if (value instanceof String) {
            return true;
        }
        if (value instanceof Boolean) {
            return true;
        }
        return false;
    }

    public static boolean checkStatusParam(String eventName, String key, Object value, Bundle bundle, Bundle before) {
        // Short-circuits, so the value is only normalized when the key passes its shape checks; in
        // practice both steps throw rather than return false on bad input.
        return checkParamKey(eventName, key, value, "status") && checkStatusParamValue(eventName, key, value, bundle, before);
    }

    /**
     * 适用状态活动的参数校验
     */
    public static boolean checkStatusParamValue(String eventName, String key, Object value, Bundle bundle, Bundle before) {
        // Normalization runs before the length check, so for a "_s" key the String has already
        // been moved to its stripped key when an overlong value throws below.
        if (!normalizeStatusParam(eventName, key, value, bundle, before)) {
            return false;
        }
        if (value instanceof String) {
            String strValue = (String) value;
            int valueLength = strValue.length();
            // Status values have a hard limit of 1024 characters, which throws, and a soft limit
            // of 512, which only logs; a 600-character value passes with a warning.
            if (valueLength > 1024) {
                throw new ValidationException(eventName + " parameter \"" + key + "\" value length can not greater than 1024, " + strValue);
            }
            if (valueLength > 512) {
                Log.w("alex.EventParameterChecker", "Param value '" + strValue + "' exceeds the max length 512, please check it.");
            }
        }
        return true;
    }


    public static boolean checkEventParam(String eventName,int index, String key, Object value, Bundle bundle, boolean ignoreLen) {
        return checkParamKey(eventName, key, value, "event") && checkParamValue(eventName, index, key, value, bundle, ignoreLen);
    }

    /**
     * 适用事件活动的参数校验
     */
    public static boolean checkParamValue(String eventName,int index, String key, Object value, Bundle bundle, boolean ignoreLen) {

        // Null passes here, while Lists and any other non-primitive objects are rejected before
        // the bundle is touched.
        if (value != null && !isPrimitiveValue(value)) {
            throw new ValidationException(String.format("Parameter value '%s' for key '%s' should be a kind of string type, boolean type or numeric type.",
                value, key));
        }

        // index is passed on as alexEventId, which normalizeEventParam does not read.
        if (!normalizeEventParam(eventName, index, key, value, bundle)) {
            return false;
        }

        if (value instanceof String) {
            String strValue = (String) value;
            int valueLength = strValue.length();
            // With ignoreLen the limit rises to 10240 characters and exceeding it throws; no 512
            // warning is logged on this path.
            if(ignoreLen){
                int billingValueLength = 10240;
                if (valueLength > billingValueLength) {
                    throw new ValidationException(eventName + " parameter \"" + key + "\" value length can not greater than "
                        + billingValueLength + ", " + strValue);
                }
            }else{
                int valueLen = 1024;
                if (valueLength > valueLen) {
                    // Posting to the main looper shows the toast on the main thread whichever
                    // thread calls this; the check itself continues without waiting for it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppContext.getContext(), eventName + " parameter \"" + key + "\" value length can not greater than "
                                + valueLen + "!", Toast.LENGTH_LONG).show();
                        }
                    });
                    // An overlong value is not rejected. It is replaced under the key it was
                    // stored under, so a 2000-char value becomes "overlong_value_2000".
                    bundle.putString(key.startsWith("AA_") ? key : remove(key, 2), "overlong_value_" + valueLength);
                }
                // Also reached for values over 1024, so an overlong value both triggers the toast
                // and logs this warning with the full original text.
                if (valueLength > 512) {
                    Log.w("alex.EventParameterChecker", "Param value '" + strValue + "' exceeds the max length 512, please check it.");
                }
            }
        }
        return true;
    }

    public static boolean checkParamKey(String eventName, String key, Object value, String type) {
        // TextUtils.isEmpty covers both null and "", so the later key.length() and key.matches
        // calls never see null.
        if (TextUtils.isEmpty(key)) {
            throw new ValidationException(eventName + " parameter key is empty, value is [" + value + "]");
        }
        int keyLength = key.length();
        // A key of exactly 60 characters is allowed; 61 throws.
        if (keyLength > 60) {
            throw new ValidationException(eventName + " parameter key \"" + key + "\" length can not greater than 60,  current is " + keyLength);
        }
        //不以字母开头；包含空白字符（空格）；
        if (key.matches("^[^a-zA-Z$]+.*") || key.matches(".*\\s.*")) {
            // The first pattern rejects keys whose first character is not an ASCII letter or '$',
            // e.g. "1count_l" or "_x_s"; the second rejects any whitespace, so "my key_s" fails.
            throw new ValidationException(eventName + " parameter key \"" + key + "\" is illegal");
        }
        return true;
    }

    /**
     * 规范事件参数，调整参数，使用
     */
    public static boolean normalizeEventParam(String eventName, int alexEventId, String key, Object value, Bundle bundle) {
        // Checked in this order: the "AA_" prefix, then the suffixes "_s", "_l", "_d" and "_b"; a
        // key matching none of them throws, so every accepted key either is internal or carries
        // one of these suffixes.
        if (key.startsWith("AA_")) {
            Log.d("alex.EventParameterChecker", "Inner Parameter. Not need to check type. key: " + key + ", event: " + eventName);
        } else if (key.endsWith("_s")) {
            if (ParamChecker.isString(value)) {
                // The suffixed key is removed before the stripped key is written, so after success
                // the bundle holds "title" instead of "title_s", overwriting any existing "title"
                // entry.
                bundle.remove(key);
                bundle.putString(remove(key, 2), (String) value);
            } else if (value == null) {
                bundle.remove(key);
                bundle.putString(remove(key, 2), null);
            } else {
                throw new ValidationException("Invalid parameter type. Expect String." + "key: " + key + ", event: " + eventName);
            }
        } else if (key.endsWith("_l")) {
            if (ParamChecker.isIntegral(value)) {
                bundle.remove(key);
                // For example, "count_l" with Integer 5 becomes putInt("count", 5); a Long goes
                // through putLong so its width is kept.
                if (value instanceof Integer) {
                    bundle.putInt(remove(key, 2), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(remove(key, 2), (Long) value);
                }
            } else {
                throw new ValidationException("Invalid parameter type. Expect Integer." + "key: " + key + ", event: " + eventName);
            }
        } else if (key.endsWith("_d")) {
            if (ParamChecker.isFloating(value)) {
                bundle.remove(key);
                // Double and Float use separate put methods, so "ratio_d" with 0.5f is stored as a
                // float under "ratio".
                if (value instanceof Double) {
                    bundle.putDouble(remove(key, 2), (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(remove(key, 2), (Float) value);
                }
            } else {
                throw new ValidationException("Invalid parameter type. Expect Decimal." + "key: " + key + ", event: " + eventName);
            }
        } else if (key.endsWith("_b")) {
            if (ParamChecker.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(remove(key, 2), (Boolean) value);
            } else {
                throw new ValidationException("Invalid parameter type. Expect Boolean." + "key: " + key + ", event: " + eventName);
            }
        } else {
            // A key with neither the "AA_" prefix nor a known suffix, such as plain "title", is
            // never stored and throws here.
            throw new ValidationException("Invalid parameter key. Not Expect Key Type." + "key: " + key + ", event: " + eventName);
        }
        return true;
    }

    /**
     * 规范状态活动参数，调整参数，使用
     */
    public static boolean normalizeStatusParam(String eventName, String key, Object value, Bundle bundle, Bundle before) {
        // Same mapping as normalizeEventParam plus a "_sa" branch for string lists, and every type
        // error here also carries typeHintText.
        if (key.startsWith("AA_")) {
            Log.d("alex.EventParameterChecker", "Inner Parameter. Not need to check type. key: " + key + ", event: " + eventName);
        } else if (key.endsWith("_s")) {
            if (ParamChecker.isString(value)) {
                bundle.remove(key);
                bundle.putString(remove(key, 2), (String) value);
            } else if (value == null) {
                bundle.remove(key);
                bundle.putString(remove(key, 2), null);
            } else {
                throw new ValidationException("Invalid parameter type. Expect String." + "key: " + key + ", event: " + eventName + "\n\n" + typeHintText);
            }
        } else if (key.endsWith("_l")) {
            if (ParamChecker.isIntegral(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(remove(key, 2), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(remove(key, 2), (Long) value);
                }
            } else {
                throw new ValidationException("Invalid parameter type. Expect Integer." + "key: " + key + ", event: " + eventName + "\n\n" + typeHintText);
            }

        } else if (key.endsWith("_d")) {
            if (ParamChecker.isFloating(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(remove(key, 2), (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(remove(key, 2), (Float) value);
                }
            } else {
                throw new ValidationException("Invalid parameter type. Expect Decimal." + "key: " + key + ", event: " + eventName + "\n\n" + typeHintText);
            }

        } else if (key.endsWith("_b")) {
            if (ParamChecker.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(remove(key, 2), (Boolean) value);
            } else {
                throw new ValidationException("Invalid parameter type. Expect Boolean." + "key: " + key + ", event: " + eventName + "\n\n" + typeHintText);
            }
        } else if (key.endsWith("_sa")) {
            // The list is read from before under the original suffixed key; value only decides
            // whether that list is written out or replaced by null.
            List<String> strList = before.getStringArrayList(key);
            JSONArray jArr = new JSONArray();
            if (strList != null) {
                int arrLength = strList.size();
                for (int i = 0; i < arrLength; ++i) {
                    String itemValue = strList.get(i);
                    // checkArrayItem throws on a null or over-1024 item, so one bad element aborts
                    // the whole parameter rather than being skipped.
                    if (checkArrayItem(eventName, key, i, itemValue, strList)) {
                        jArr.put(itemValue);
                    }
                }
                if (ParamChecker.isList(value)) {
                    bundle.remove(key);
                    // remove(key, 3) strips "_sa", so "tags_sa" holding a and b becomes the JSON
                    // array string ["a","b"] under "tags".
                    bundle.putString(remove(key, 3), jArr.toString());
                } else if (value == null) {
                    bundle.remove(key);
                    bundle.putString(remove(key, 3), null);
                } else {
                    throw new ValidationException("Invalid parameter type. Expect ArrayList<String>." + "key: " + key + ", event: " + eventName + "\n\n" + typeHintText);
                }
            } else {
                // When before holds no list under the key, value is not type-checked at all and an
                // explicit null is stored under the stripped key.
                bundle.remove(key);
                bundle.putString(remove(key, 3), null);
            }
        } else {
            throw new ValidationException("Invalid parameter key. Not Expect Key Type." + "key: " + key + ", event: " + eventName + "\n\n" + typeHintText);
        }
        return true;
    }

    /**
     * 数组参数检查（限制长度等）
     */
    public static boolean checkArrayItem(String eventName, String key, int pos, String strValue, List<String> arr) {
        // Same 1024 and 512 limits as single status values; pos and arr play no part in the
        // decision.
        if (strValue != null) {
            int valueLength = strValue.length();
            if (valueLength > 1024) {
                throw new ValidationException("Value length can not greater than 1024");
            }
            if (valueLength > 512) {
                Log.w("alex.EventParameterChecker", "Param value '" + strValue + "' exceeds the max length 512, please check it.");
            }
        } else {
            throw new ValidationException("Array value is NULL.");
        }
        return true;
    }

    private static String remove(String key, int removeCount) {
        if (key == null) {
            return null;
        }
        // Callers only pass keys already known to end with a suffix of removeCount characters, so
        // the substring end is never negative.
        return key.substring(0, key.length() - removeCount);
    }

    public static void checkKeyFormat(String key) {
        try {
            // The method returns nothing and catches its only handled exception, so it reports
            // solely through the log.
            Set<String> predefinedParams = AlexProcessor.getInstance().getPredefinedParameters();
            for (String predefinedKey : predefinedParams) {
                if (key.equals(predefinedKey)) {
                    return;
                }
                //参数key应为小写且去除首尾空格
                if (key.trim().toLowerCase().equals(predefinedKey)) {
                    Log.w("alex.EventParameterChecker", "Param key '" + key + "' should be lowercase and trim.");
                    return;
                }
            }
        } catch (ConcurrentModificationException e) {
            // Raised if the predefined set changes while this loop iterates it; the check is then
            // abandoned with an error log.
            Log.e("alex.EventParameterChecker", "concurrent modify exception.");
        }
    }
}
