/*
 * Static helpers: a country code from MccHelper using the AppContext3 context, and a cached check
 * for whether a class can be loaded by name.
 */
package com.sylatec.library;

import android.util.Log;

import java.util.HashMap;

import unnamed.AppContext3;
import unnamed.MccHelper;
import unnamed.StringDecoder;

public class SylatecUtils {
    /**
     * Created lazily on first use. It caches misses as well as hits, so repeated checks for the
     * same name skip Class.forName.
     */
    public static HashMap<String, Boolean> classReferences;
    public static final String TAG = StringDecoder.decode("aqUkx46fAxioQlDZie8e4g");

    public static String getMccCountryCode()
    {
        return MccHelper.getCountryCode(AppContext3.getContext());
    }

    public static Boolean isClassExist(String target)
    {
        if(classReferences == null)
        {
            classReferences = new HashMap<String, Boolean>();
        }

        if(classReferences.containsKey(target))
        {
            return classReferences.get(target);
        }
        else
        {
            try
            {
                Class.forName(target);
                classReferences.put(target, true);
                return true;
            }
            catch(ClassNotFoundException ne)
            {
                classReferences.put(target, false);
                // A miss is logged only the first time, because later calls return the cached
                // false before reaching this line.
                Log.d(TAG, target + StringDecoder.decode("iZrdhIkGMnnVcnh1vgEVH1a8wz/gd/pL/5yJ3Y6Iq4E"));
            }
        }

        // Reached only after a ClassNotFoundException. Other errors from Class.forName, such as
        // LinkageError, propagate to the caller.
        return false;
    }

}
