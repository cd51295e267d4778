package com.applovin.impl.mediation;

import android.content.Context;

/* Stand-in for AppLovin MAX's adapter parameters (an ad service's SDK that can't be had): the
   adapter's spec and the app context it is initialized with. */
public class MaxAdapterParametersImpl {
    private final Object spec;
    private final Context context;

    private MaxAdapterParametersImpl(Object spec, Context context) {
        this.spec = spec;
        this.context = context;
    }

    public static MaxAdapterParametersImpl a(Object spec, Context context) {
        return new MaxAdapterParametersImpl(spec, context);
    }
}
