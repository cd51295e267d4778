/*
 * Provides type tests for parameter values, a loop that checks each collected setting through
 * EventChecker, and a guard that turns one error code into a ProtocolParseException.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

import app.analytics.checks.EventChecker;
import app.errors.ProtocolParseException;

import java.util.ArrayList;

public class ParamChecker {

    // is int type
    public static boolean isIntegral(Object o) {
        // Only Integer and Long count; Byte and Short return false.
        return (o instanceof Integer || o instanceof Long);
    }

    // is string type
    public static boolean isString(Object o) {
        return o instanceof String;
    }

    // is double type
    public static boolean isFloating(Object o) {
        return o instanceof Double || o instanceof Float;
    }


    // is boolean type
    public static boolean isBoolean(Object o) {
        return o instanceof Boolean;
    }

    // is list type
    public static boolean isList(Object o) {
        // Only ArrayList instances match; other List implementations return false.
        return o instanceof ArrayList;
    }


    // check status params
    public static void checkParams(Bundle parameters, Bundle collect) {

        // 遍历校验
        for (String key : collect.keySet()) {

            // A failed check is only logged. The loop goes on, and nothing is removed or thrown.
            if(!EventChecker.checkSettingsParameter(key, collect.get(key), parameters, collect)) {
                Log.e("AlexCheckUtils", "collectStatus has error when check status parameters.");
            };
        }
    }

    // data parse exception
    public static void throwIfParseError(int errorCode, String detail) {

        // Only -3 throws. Every other code, including other negative ones, returns normally.
        if (errorCode == -3) {
            throw new ProtocolParseException("alex protocol parse error [" + detail + "]");
        }
    }
}
