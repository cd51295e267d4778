package unnamed;

import com.applovin.impl.sdk.ad.NativeAdImpl;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A task to load AppLovin native ads.
 */
class NativeAdLoadTask extends AdTask {
    private final JSONObject response;
    private final AppLovinNativeAdLoadListener loadListener;

    /**
     * The listener may be null; the failure path through notifyAdsFailedToLoad checks for that
     * before calling it.
     */
    NativeAdLoadTask(final JSONObject response, final SdkContext context, AppLovinNativeAdLoadListener loadListener) {
        super(StringDecoder.a("WENVTPZUH1kon9iUojeeeJUwrmYqgWEiOvYN+lIE1a0"), context);
        this.loadListener = loadListener;
        this.response = response;
    }

    /**
     * Reads the value of the key from the container and replaces the ad ID macro in it.
     * @return the value with the macro replaced, or null if the key is missing
     */
    private String getMacroValue(String key, JSONObject container, String adId) {
        // Returns null when the key is missing. Otherwise every occurrence of the ad ID macro is
        // replaced, literally rather than as a regex, with this ad's ID.
        String rawValue = BundleConverter.getValue(container, key, (String) null, sdkContext); // need to replace macro in this value with ad ID
        String macroValue = rawValue != null ? rawValue.replace(StringDecoder.a("CJ7oE3TRoIx7B7XEAQBw9g"), adId) : null; // replace macro with actual id

        return macroValue;
    }

    /**
     * Reads the text template from the container and replaces its ad ID macro with the ad ID
     * and its text macro with the raw text.
     * @return The string with replaced macros, or null if the template key is missing
     */
    private String replaceMacros(JSONObject container, String adId, String npaRawText) {
        // Assemble npaText
        String npaText = BundleConverter.getValue(container, StringDecoder.a("1uXhTikcURAlarwioKQfCQ"), (String) null, sdkContext);
        if (npaText == null) {
            return null;
        }

        // A missing raw text is replaced with an empty string
        if (npaRawText == null) {
            // String.replace rejects a null replacement, so a missing raw text is substituted as
            // an empty string.
            npaRawText = "";
        }
        // Replace the ad ID macro with the id
        String mutatedNpaText = npaText.replace(StringDecoder.a("CJ7oE3TRoIx7B7XEAQBw9g"), adId);

        // Replace the text macro with the raw text
        mutatedNpaText = mutatedNpaText.replace(StringDecoder.a("+9n0dnibqx9wu8KlowDrIg"), npaRawText);

        return mutatedNpaText;
    }

    /**
     * This is called when fail to retrieve native ad or when ad's response is empty
     */
    private void notifyAdsFailedToLoad(int errorCode) {
        try {
            // Exceptions thrown by the listener are logged here and do not leave the task.
            if (loadListener != null) loadListener.onNativeAdsFailedToLoad(errorCode);
        } catch (Exception ex) {
            logError(StringDecoder.a("r6/I4pkQrdwTfYHNj3+tvC4QKvQApcDsI2yjao7YqZLXVE/HmCAFPrxb+oIMD3Vq"), ex);
        }
    } 

    /**
     * Parse and Retrieve native ad(s) from response
     */
    private void parseNativeAds(final JSONObject response) {
        // A missing ads list defaults to an empty array, so it takes the 204 failure branch below.
        // A missing container defaults to an empty object.
        JSONArray ads = BundleConverter.getValue(response, StringDecoder.a("o0EFr+gqS4LdmzuUcIyiwQ"), new JSONArray(), sdkContext);
        JSONObject container = BundleConverter.getValue(response, StringDecoder.a("dg05Hm2rf85wEwzajLUVTw"), new JSONObject(), sdkContext);

        // If JSONArray is not empty
        if (ads.length() > 0) {
            List<AppLovinNativeAd> foundNativeAds = new ArrayList<>(ads.length());

            // For every item in response ads list
            for (int i = 0; i < ads.length(); i++) {
                JSONObject nativeAdContainer = BundleConverter.getOrDefault(ads, i, null, sdkContext);

                String id = BundleConverter.getValue(nativeAdContainer, StringDecoder.a("UcSzg6nmE/wqk7r8dZPSZQ"), (String) null, sdkContext);

                // Raw NPA text
                String npaRawText = BundleConverter.getValue(nativeAdContainer, StringDecoder.a("NO4JFEpqI7BxsHVloVHHnQ"), "", sdkContext);

                // Computed inside the loop because the macro is replaced with each ad's own ID,
                // even though the container is shared by all ads.
                String npaStatus = getMacroValue(StringDecoder.a("rXmbcnVp496aF/oLy3pxaQ"), container, id);
                // Assembled NPA Text
                String npaAssembledText = replaceMacros(container, id, npaRawText);

                // Parse tracking URLs
                String macroForStartedTracker = StringDecoder.a("e4NhKj1zSZbfVi13QMk96Q");
                // Started trackers are resolved with this ad's ID and its NPA status.
                List<TrackingUrl> startedTrackers = AdUtils.parseTrackers(macroForStartedTracker, container, id, npaStatus, sdkContext);

                String macroForClickTracker = StringDecoder.a("tC3IUEUYJC/jhUATSjiIyeboS4njYDAas40VOuCjWTQ");

                Map<String, String> replacements = CollectionUtils.singletonMap(StringDecoder.a("+9n0dnibqx9wu8KlowDrIg"), npaRawText);
                // The flag defaults to true, so the assembled NPA text is passed on unless the
                // container turns it off.
                String npaScreenText = BundleConverter.getOrDefault(container, StringDecoder.a("CyX27HRU85DqyLY3Xibuo+i8vmMSzHXWXXENKYorc/A"), true, sdkContext) ? npaAssembledText : null;

                List<TrackingUrl> clickTrackers = AdUtils.parseTrackers(macroForClickTracker, container, id, replacements, npaScreenText, sdkContext);
                // Both tracker lists are required; an empty one fails the parse.
                if (startedTrackers.size() == 0) {
                    // Throwing here ends the whole run. Ads prepared in earlier iterations are
                    // never handed to the listener.
                    throw new IllegalArgumentException(StringDecoder.a("xvSdQ5rGiKVas/SPE13Va9oSOrpfqjXK6YuaCdAqlts"));
                } else if (clickTrackers.size() == 0) {
                    throw new IllegalArgumentException(StringDecoder.a("CVTJaAZEt0fX5E8xnb4lLwpKSqbjDbdMqeWYvt5lYQQ"));
                }

                
                // Use the domains given in the ad object, or fall back to the configured default list.
                String allowedDomainValue = BundleConverter.getValue(nativeAdContainer, StringDecoder.a("QLKOIOGKQuy0sUp5bbjkP9AYZ2gQP2uw2qAYDRL2PSU"), (String) null, sdkContext);
                // A null or empty value falls back to the configured default domain list.
                List<String> allowedDomains = StringUtils2.isNotEmpty(allowedDomainValue) ? CollectionUtils.splitDefault(allowedDomainValue) : sdkContext.getSettingList(SettingKeys.DEFAULT_ALLOWED_DOMAINS);

                // The same three keys each feed two setters, and the float defaults to 5.0 and the
                // long to 0 when absent.
                NativeAdImpl nativeAd = new NativeAdImpl.a()
                        .a(AdSdkHelper.getSdk(sdkContext))
                        .e(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("TMQc0S2idthaycYwQ8PFUg"), (String) null, sdkContext))
                        .f(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("AO6v5wvbRJ8/mJl/6WyX4w"), (String) null, sdkContext))
                        .g(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("Nr2XHAgGXlKOL7NvGFEsJw"), (String) null, sdkContext))
                        .p(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("eIuf8u91SVPiElyOcoo1HQ"), (String) null, sdkContext))
                        .a(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("TLmlO3tE3EUKPhjaR9pWcA"), (String) null, sdkContext))
                        .b(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("iRE0aSSLGZIdUBR2K2pzuA"), (String) null, sdkContext))
                        .d(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("bZiTCR0/Ecp97tp+xRfrxg"), (String) null, sdkContext))
                        .c(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("IA/trhciVdGH1TbiYuT3vg"), (String) null, sdkContext))
                        .h(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("TLmlO3tE3EUKPhjaR9pWcA"), (String) null, sdkContext))
                        .i(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("iRE0aSSLGZIdUBR2K2pzuA"), (String) null, sdkContext))
                        .j(BundleConverter.getValue(nativeAdContainer, StringDecoder.a("bZiTCR0/Ecp97tp+xRfrxg"), (String) null, sdkContext))
                        .a(BundleConverter.getOrDefault(nativeAdContainer, StringDecoder.a("OmBsgxEEJ++wQa0lRcMGlQ"), 5.0f, sdkContext)) // Defaults to 5 when the value is missing.
                        .o(id)
                        .k(npaAssembledText)
                        .l(npaStatus)
                        .m(getMacroValue(StringDecoder.a("spa1hVF+a553XvPQRdu/MA"), container, id))
                        .n(getMacroValue(StringDecoder.a("2PeC0U+u4DhZQQykrpY79A"), container, id))
                        .a(startedTrackers)
                        .b(clickTrackers) 
                        .a(BundleConverter.getOrDefault(nativeAdContainer, StringDecoder.a("+PXL2xrXzqxHsPi1goBcbQ"), 0L, sdkContext))
                        .c(allowedDomains)
                        .a(sdkContext)
                        .a();

                // Add native ad into list of native ads found
                foundNativeAds.add(nativeAd);

                logInfo("Prepared native ad: " + nativeAd.getAdId());
            }

            // If there is a listener to return the native ads to
            if (loadListener != null) loadListener.onNativeAdsLoaded(foundNativeAds);

        }
        // Fail by no native ads
        else {
            logDebug(StringDecoder.a("VLpr0NYvyt+8E62sclfUs2rSLnu2xBBVJIACewnKEOnckwzP/6Io4rSBaDfbsI6Y"));
            // 204 is the same code used in run() when the response itself is empty.
            notifyAdsFailedToLoad(204);
        }
    }

    /**
     * Called when task is run.
     */
    @Override
    public void run() {
        // If json has ads in it, we parse it and return any ads found
        if (response != null && response.length() > 0) {
            try {
                parseNativeAds(response);
            } catch (IllegalArgumentException ex) {
                logError("Unable to parse native ads", ex);
                notifyAdsFailedToLoad(-800);
            }
        }
        // Fail by retrieving with empty json
        else {
            logWarning(StringDecoder.a("nHYXjFHY8Hn71EQYWTHVq9w0Vm4TrpVbQ/sisXZO46HkNV7QM/q48XcGj7GUY2jT8MoX3s6uGC4yTHaWKgaG5g"));
            // Same 204 code as an empty ads list, so both cases look alike to the listener.
            notifyAdsFailedToLoad(204);
        }
    }
}
