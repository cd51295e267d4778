package com.sylatec.library;

import com.sylatec.library.util.Configurations;

import unnamed.ServerUrlConfig;
import unnamed.StringDecoder;

public class ACB extends ServerUrlConfig {
	@Override
	public String getServerUrl() {
		return Configurations.get(StringDecoder.decode(""));
	}

	@Override
	public String getAdvertisementServerUrl() {
		return Configurations.get(StringDecoder.decode(""));
	}
}
