/*
 * Static helpers that pass ad lifecycle events to AppLovin and MAX listener interfaces. Each
 * method checks its inputs, then posts a Runnable through AppLovinSdkUtils.runOnUiThread. That
 * Runnable calls one listener method inside a try block that logs any Throwable through Logger2
 * instead of letting it escape. Methods taking an AppLovinAd first pass it through resolveAd, so
 * the listener may get the ad's dummy ad in its place, while MaxAd events pass the ad unchanged.
 * The class has no fields, so calls share no state and need no particular order.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

/**
 * Every argument is captured as a final by an anonymous Runnable, so the listener sees the same
 * object references the caller passed, as they stand when the Runnable runs.
 */
public class AdListenerNotifier {
	/**
	 * The event is skipped when either the ad or the listener is null; the view is not checked and
	 * may reach the listener as null.
	 */
	public static void notifyAdOpenedFullscreen(final AppLovinAdViewEventListener listener, final AppLovinAd ad, final AppLovinAdView appLovinAdView) {
		if (ad != null && listener != null) {
			// The listener runs inside the posted Runnable, so a Throwable it throws is caught and
			// logged there and never reaches this method's caller.
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// resolveAd casts inside this try, so an ad that is not an AppLovinAdBase
						// throws ClassCastException here; it is logged, and the listener is not
						// called.
						listener.adOpenedFullscreen(AdListenerNotifier.resolveAd(ad), appLovinAdView);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+81whOpXkV1KVWJvq/XbWoc5NaVQY7p5BjTSLg3iT5tX+2xFEoH7rwz1OAenKDbJtI"), e);
					}

				}
			});
		}

	}

	/**
	 * MaxAd callbacks skip resolveAd, so the listener always gets the exact ad object that was
	 * passed in.
	 */
	public static void notifyAdLoaded(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onAdLoaded(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp969sGAAflQN5Dn59+SuWpmOQ"), e);
					}

				}
			});
		}

	}

	/**
	 * The error code is forwarded as given, with no range check; only a null ad or listener
	 * suppresses the event.
	 */
	public static void notifyAdDisplayFailed(final MaxAdListener listener, final MaxAd ad, final int errorCode) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onAdDisplayFailed(ad, errorCode);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+8Uv3msfyqp4GZkRz20ELuN5UOUESmKvPGgNGAp7L742Q"), e);
					}

				}
			});
		}

	}

	/**
	 * The instanceof test also rejects null, so a plain MaxAdListener, or no listener, gets no
	 * reward event; the reward itself is not null-checked and is passed on as given.
	 */
	public static void notifyUserRewarded(final MaxAdListener listener, final MaxAd ad, final MaxReward reward) {
		if (ad != null && listener instanceof MaxRewardedAdListener) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						((MaxRewardedAdListener)listener).onUserRewarded(ad, reward);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+84nahyLYkPzaVZhW5B2PJ5aOy0FzsAJkbn4uOpYKFZHQ"), e);
					}

				}
			});
		}

	}

	/**
	 * A failed load is reported by ad unit id rather than by ad, so the null check is on the id; a
	 * null id or listener drops the event.
	 */
	public static void notifyAdLoadFailed(final MaxAdListener listener, final String adUnitId, final int errorCode) {
		if (adUnitId != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onAdLoadFailed(adUnitId, errorCode);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+8Uv3msfyqp4GZkRz20ELuNmMBR2Su8AKUEOV3WkyseDg") , e);
					}

				}
			});
		}

	}

	/**
	 * Click events go through resolveAd, so the listener may get the dummy ad rather than the ad
	 * that was clicked.
	 */
	public static void notifyAdClicked(final AppLovinAdClickListener listener, final AppLovinAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.adClicked(AdListenerNotifier.resolveAd(ad));
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode(  "r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96GgqCENh0hN9xFHCmzQTSUw"), e);
					}

				}
			});
		}

	}

	/**
	 * Uses the same null checks and resolveAd step as the other AppLovinAd events; the MAX form is
	 * notifyMaxAdDisplayed.
	 */
	public static void notifyAdDisplayed(final AppLovinAdDisplayListener listener, final AppLovinAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.adDisplayed(AdListenerNotifier.resolveAd(ad));
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96cKFSa/SOj3mkN1yyCjPKHg"), e);
					}

				}
			});
		}

	}

	/**
	 * Only a listener that also implements DisplayFailureListener is told, and a null listener
	 * fails the instanceof test. The message is not null-checked, and no ad is involved, so
	 * resolveAd is not used.
	 */
	public static void notifyAdDisplayFailedWithMessage(final AppLovinAdDisplayListener listener, final String message) {
		if (listener instanceof DisplayFailureListener) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						((DisplayFailureListener)listener).onAdDisplayFailed(message);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), "Unable to notify ad event listener about display failure", e);
					}
				}
			});
		}

	}

	/**
	 * The response code is passed through unchanged, so any sign or range the caller uses reaches
	 * the listener as is.
	 */
	public static void notifyValidationRequestFailed(final AppLovinAdRewardListener listener, final AppLovinAd ad, final int responseCode) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.validationRequestFailed(AdListenerNotifier.resolveAd(ad), responseCode);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvMlsELyeEu/rC3ALuER24BSXkzGRuy6KhTZSZW5siOPiGpZ1qR2nkPchEDFpbLZHjC0bp2KA/AVadKEyaFEBMl8") , e);
					}

				}
			});
		}

	}

	/**
	 * The response map is handed on as the same reference, not a copy, so changes the caller makes
	 * before the Runnable runs are seen by the listener; a null map is allowed.
	 */
	public static void notifyUserRewardVerified(final AppLovinAdRewardListener listener, final AppLovinAd ad, final Map<String, String> response) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.userRewardVerified(AdListenerNotifier.resolveAd(ad), response);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvMlsELyeEu/rC3ALuER24BTTtgmIqHz3F1GhDDOQ9aEdWkurZ2HolQFBYtu9bmXE7V7EVKPj4oDNbNo5tzzZwRc"), e);
					}

				}
			});
		}

	}

	/**
	 * Playback start is reported with the resolved ad, so a dummy ad, if set, is what the listener
	 * sees.
	 */
	public static void notifyVideoPlaybackBegan(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.videoPlaybackBegan(AdListenerNotifier.resolveAd(ad));
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+8CxwX2Gihza7lKUIEk1K++e2Xbcn4gaQSgMY0SkCAgtw"), e);
					}

				}
			});
		}

	}

	/**
	 * percentViewed and fullyWatched are forwarded without clamping or any check of whether they
	 * agree.
	 */
	public static void notifyVideoPlaybackEnded(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.videoPlaybackEnded(AdListenerNotifier.resolveAd(ad), percentViewed, fullyWatched);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+8CxwX2Gihza7lKUIEk1K++hq50qbPCnGmdAnmNDH/00A"), e);
					}

				}
			});
		}

	}

	/**
	 * Only the listener is checked, so a null url is still delivered; in the log message, string
	 * concatenation turns a null url into the text null.
	 */
	public static void notifyPostbackSuccess(final AppLovinPostbackListener listener, final String url) {
		if (listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onPostbackSuccess(url);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvObe2em9OvToId9W0ccKGyIjsi6PnDiK1YHbPStGZVczu5BIdkmxbzSz5+wdT0q0qA") + url + StringDecoder.decode("2/wKT5ElC212DqoJtOf+qg"), e);
					}

				}
			});
		}

	}

	/**
	 * Like notifyPostbackSuccess, but the error code is also added to the log message, between
	 * decoded text pieces, after the url.
	 */
	public static void notifyPostbackFailure(final AppLovinPostbackListener listener, final String url, final int errorCode) {
		if (listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onPostbackFailure(url, errorCode);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvObe2em9OvToId9W0ccKGyIjsi6PnDiK1YHbPStGZVczu5BIdkmxbzSz5+wdT0q0qA") + url + StringDecoder.decode("MZ21NE6gwcuHDNRva8/T2uWO9Vdgl0eISzGgd6c+5ywKY+Tg2cXj3JuqHSfDe+Fa") + errorCode + StringDecoder.decode("QbnkLYVNn1A/lmJ8IOfKVw"), e);
					}

				}
			});
		}

	}

	// Prefer the dummy ad, if any, over the real one when notifying listeners
	private static AppLovinAd resolveAd(final AppLovinAd ad) {
		// Every caller reaches this only from inside its try block, so a failed cast is logged
		// there instead of reaching the code that asked for the notification.
		final AppLovinAdBase adBase = (AppLovinAdBase)ad;
		// getDummyAd is called twice. With no dummy, the original ad comes back; with a dummy set,
		// the listener gets that dummy instead of the ad.
		return adBase.getDummyAd() != null ? adBase.getDummyAd() : ad;
	}

	/**
	 * This mirrors notifyAdOpenedFullscreen for the close event, with the same null checks, and
	 * the view is passed on unchecked.
	 */
	public static void notifyAdClosedFullscreen(final AppLovinAdViewEventListener listener, final AppLovinAd ad, final AppLovinAdView appLovinAdView) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.adClosedFullscreen(AdListenerNotifier.resolveAd(ad), appLovinAdView);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+81whOpXkV1KVWJvq/XbWocB5/MIoYlA/5UMLmClHNr3u2xFEoH7rwz1OAenKDbJtI"), e);
					}

				}
			});
		}

	}

	/**
	 * The MAX form of notifyAdDisplayed: there is no resolveAd step, so the listener gets the
	 * MaxAd unchanged.
	 */
	public static void notifyMaxAdDisplayed(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onAdDisplayed(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"),  StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96cKFSa/SOj3mkN1yyCjPKHg"), e);
					}

				}
			});
		}

	}

	/**
	 * The hidden event goes through resolveAd, like the other AppLovinAdDisplayListener events.
	 */
	public static void notifyAdHidden(final AppLovinAdDisplayListener listener, final AppLovinAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.adHidden(AdListenerNotifier.resolveAd(ad));
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96kG1SojjTkTWmRlR2f/RxSQ"), e);
					}

				}
			});
		}

	}

	/**
	 * Over-quota responses pass the same map reference to the listener, as in
	 * notifyUserRewardVerified.
	 */
	public static void notifyUserOverQuota(final AppLovinAdRewardListener listener, final AppLovinAd ad, final Map<String, String> response) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.userOverQuota(AdListenerNotifier.resolveAd(ad), response);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvMlsELyeEu/rC3ALuER24BSVXVEhaS26FOTQLL+pI4nPAiXE/Kej+ZbbEyWNVGIBGA"), e);
					}

				}
			});
		}

	}

	/**
	 * The view argument is forwarded unchecked; only the ad and the listener must be non-null.
	 */
	public static void notifyAdLeftApplication(final AppLovinAdViewEventListener listener, final AppLovinAd ad, final AppLovinAdView appLovinAdView) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.adLeftApplication(AdListenerNotifier.resolveAd(ad), appLovinAdView);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+9HnpsjR91EReHEaq/P97DzHsnkl3IUV8DEhMyTxkofnO2xFEoH7rwz1OAenKDbJtI"), e);
					}

				}
			});
		}

	}

	/**
	 * The MAX form of notifyAdHidden, forwarding the MaxAd unchanged.
	 */
	public static void notifyMaxAdHidden(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onAdHidden(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"),  StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96kG1SojjTkTWmRlR2f/RxSQ"), e);
					}

				}
			});
		}

	}

	/**
	 * Rejected rewards use the same null checks and resolveAd step as verified rewards; the
	 * response map may be null.
	 */
	public static void notifyUserRewardRejected(final AppLovinAdRewardListener listener, final AppLovinAd ad, final Map<String, String> response) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.userRewardRejected(AdListenerNotifier.resolveAd(ad), response);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvMlsELyeEu/rC3ALuER24BSXkzGRuy6KhTZSZW5siOPiGpZ1qR2nkPchEDFpbLZHjIzvAigumznKPyk3ICNSX5wz8Y2ON9CwNzfv+NCgslqQ"), e);
					}

				}
			});
		}

	}

	/**
	 * The MAX form of notifyAdClicked, with no resolveAd step.
	 */
	public static void notifyMaxAdClicked(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener != null) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						listener.onAdClicked(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96GgqCENh0hN9xFHCmzQTSUw"), e);
					}

				}
			});
		}

	}

	/**
	 * Only MaxRewardedAdListener implementations are told; any other listener, or null, is skipped
	 * without logging.
	 */
	public static void notifyRewardedVideoStarted(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener instanceof MaxRewardedAdListener) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						((MaxRewardedAdListener)listener).onRewardedVideoStarted(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+/842JFe953zDBi1waTk4vu1igq3w0+3ZpIyIF+bkp8tO2xFEoH7rwz1OAenKDbJtI"), e);
					}

				}
			});
		}

	}

	/**
	 * This has the same instanceof filter as notifyRewardedVideoStarted, so the two events reach
	 * the same set of listeners.
	 */
	public static void notifyRewardedVideoCompleted(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener instanceof MaxRewardedAdListener) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						((MaxRewardedAdListener)listener).onRewardedVideoCompleted(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4+/842JFe953zDBi1waTk4vu6Ci/byatzE+mh4RK7a2qAd1+TrNOMSaPS+FT7N7h4I8"), e);
					}

				}
			});
		}

	}

	/**
	 * Expand events go only to MaxAdViewAdListener implementations, and other MaxAdListener types
	 * are skipped without logging.
	 */
	public static void notifyAdExpanded(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener instanceof MaxAdViewAdListener) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						((MaxAdViewAdListener)listener).onAdExpanded(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96UIPk+hNY7zOcaSvbGrgSwA"), e);
					}

				}
			});
		}

	}

	/**
	 * The fully qualified name in the check is the same MaxAdViewAdListener type that is imported,
	 * so this filter matches the one in notifyAdExpanded.
	 */
	public static void notifyAdCollapsed(final MaxAdListener listener, final MaxAd ad) {
		if (ad != null && listener instanceof com.applovin.mediation.MaxAdViewAdListener) {
			AppLovinSdkUtils.runOnUiThread(new Runnable() {
				public void run() {
					try {
						((MaxAdViewAdListener)listener).onAdCollapsed(ad);
					} catch (Throwable e) {
						Logger2.error(StringDecoder.decode("JAOYobOEXPZg2FrgdPm5KvVS2E0NdizCUV08yzjX+3s"), StringDecoder.decode("r6/I4pkQrdwTfYHNj3+tvPs5twRAF2ILH24yo6qz4++x0jgrTsDdqu7BK5YiSp96+Zuj8TsRZOiqonJbU+xYPw"), e);
					}

				}
			});
		}
	}
}
