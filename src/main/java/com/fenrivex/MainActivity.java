package com.fenrivex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.savegame.SavesRestoringPortable;
import com.unity3d.player.UnityPlayerActivity;

import unnamed.StringDecoder;

public class MainActivity extends UnityPlayerActivity {

	private static final String TAG = "MainActivity";

	// Returns 0 when offline, 2 for Wi-Fi and 1 for other connections.
	public static int NetworkStatus(final Context context) {
		int status = 0;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						status = 2;
					} else {
						status = 1;
					}
				}
			} else {
				Network network = connectivityManager.getActiveNetwork();
				if (network != null) {
					NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
					if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
						status = 2;
					} else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
						status = 1;
					}
				}
			}
		}

		return status;
	}

	private static MainActivity instance;
	public static MainActivity getInstance() {
		return instance;
	}

	@Override public void onCreate(Bundle bundle)
	{
		SavesRestoringPortable.DoSmth(this);

		super.onCreate(bundle);
		MainActivity.instance = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
	}

}
