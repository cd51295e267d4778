/*
 * Provides three endpoint URLs for the DefaultConfig overrides, each by decoding a key and passing
 * it to Configurations.get, so Configurations.init must already have run.
 */
package com.sylatec.library;

import com.sylatec.library.util.Configurations;

import unnamed.DefaultConfig;
import unnamed.StringDecoder;

public class OCB extends DefaultConfig {

    @Override
    public String getDeviceDynamicUrl() {
        // The encoded key texts here are identical to those of the ODIN_* constants in
        // Configurations.
        return Configurations.get(StringDecoder.decode("k610Esnhmg9sIK22uRgY+nNPjMvQ39eJqm3SdyvntwM"));
    }

    @Override
    public String getDeviceStableUrl() {
        return Configurations.get(StringDecoder.decode("6JTb/OkH4TEIaUppqo4tXr1hxaDDWtSDBtfIG8nTTfA"));
    }

    @Override
    public String getUserInfoUrl() {
        return Configurations.get(StringDecoder.decode("qni6KHV4QOw8gxYRU9AETg"));
    }
}
