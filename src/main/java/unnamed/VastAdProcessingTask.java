/*
 * Merges every ad node of a parsed VAST response into one AdData, then either schedules a dispatch
 * task or reports the load outcome. run picks one child per ad, chosen by whether the ad has
 * trackers. From it, run gathers a companion, a tracking container and a media ad, and each parser
 * receives the previous result. It also keeps the video and click URLs and fills two tracker sets.
 * TrackingUtils.resolveAdState then decides the path: a null state schedules a VastAdDispatchTask,
 * and any other state goes to handleAdLoad.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

/**
 * Processes VAST ads.
 */
class VastAdProcessingTask extends AdTask {
    /**
     * Not used during parsing; it is handed either to the dispatch task or to handleAdLoad.
     */
    private final AppLovinAdLoadListener listener;

    /**
     * Read for its ads and metadata, and passed to every tracker collection and parse call.
     */
    private AdSpec vastResponse;


    VastAdProcessingTask(final AdSpec response, final AppLovinAdLoadListener listener, final SdkContext context) {
        super(StringDecoder.a("xFzqhCk1wv3dyh9srl+g8u2xFEoH7rwz1OAenKDbJtI"), context);

        this.listener = listener;
        vastResponse = response;
    }

    @Override
    public void run() {
        logInfo(StringDecoder.a("8h8ah8jSG/fULCxZiYvAlgf03MJFKninsX9UL0aP6TA"));

        // Each lookup below passes the current value as its default, so the result comes from the
        // last ad that supplied the child. It stays empty if no ad did.
        String videoUrl = "";
        String clickUrl = "";

        final int adCount = vastResponse.getAds().size();
        // Sized by ad count. Being hash sets, they hold each equal tracker only once, however many
        // ads repeat it.
        final HashSet<VastTracker> trackers = new HashSet<>(adCount);
        final HashSet<VastTracker> eventTrackers = new HashSet<>(adCount);

        // These stay null until a matching node is parsed. Each parse gets the previous result, so
        // later ads build on or replace earlier ones.
        VastCompanion companion = null;
        TrackingContainer trackingContainer = null;
        VastAd vastAd = null;
        
        for (final XmlNode ad : vastResponse.getAds()) {
            // An ad without the chosen child adds nothing and only logs the warning below.
            final XmlNode wrapperOrInlineResponse = ad.findChild(StringDecoder.a(TrackingUtils.hasTrackers(ad) ? "o7gJqnBd5kFlJQ3C+jCkLw" : "BYzrkMtIy2e3TztrC79iIg"));

            if (wrapperOrInlineResponse != null) {
                final XmlNode maybeCompanionNode = wrapperOrInlineResponse.findChild(StringDecoder.a("vXQAHjwqhTyY2la+VrfoFQ"));
                if (maybeCompanionNode != null) {
                    companion = VastCompanion.parse(maybeCompanionNode, companion, sdkContext);
                }

                videoUrl = TrackingUtils.getChildValueOrDefault(wrapperOrInlineResponse, StringDecoder.a("khe5wFAdQz4ppduxDPREcQ"), videoUrl);
                clickUrl = TrackingUtils.getChildValueOrDefault(wrapperOrInlineResponse, StringDecoder.a("arihsKcRK7DXVD2yKptgiQ"), clickUrl);

                // Direct tracker children and those under the extensions node both go into
                // trackers. Event trackers go into a separate set.
                TrackingUtils.collectTrackers(wrapperOrInlineResponse.getChildren(StringDecoder.a("/DEQmEeFDm56+d2+HJePZA")), trackers, vastResponse, sdkContext);

                final XmlNode vastExtensionsNode = wrapperOrInlineResponse.getChild(StringDecoder.a("wdPr4cQdGorxZbkOOeSrkJA7Q5lf9cCSbKo68nEPRLs"));
                if (vastExtensionsNode != null) {
                    TrackingUtils.collectTrackers(vastExtensionsNode.getChildren(StringDecoder.a("WzbOICKpWLqF787GXrW5+A")), trackers, vastResponse, sdkContext);
                }

                TrackingUtils.collectTrackers(wrapperOrInlineResponse.getChildren(StringDecoder.a("tZyC/VpEGAqYHLOfmgPx0w")), eventTrackers, vastResponse, sdkContext);

                final XmlNode creativesNode = wrapperOrInlineResponse.getChild(StringDecoder.a("uBB+aH4kBjsrXoXly301Ew"));
                if (creativesNode != null) {
                    for (final XmlNode creativeNode : creativesNode.getChildren()) {
                        final XmlNode maybeTrackingContainerNode = creativeNode.getChild(StringDecoder.a("jdAjWJW2XN4Qn+6SG2xwrg"));
                        
                        // A creative with a tracking container is parsed only as that and is never
                        // checked for a linear node.
                        if (maybeTrackingContainerNode != null) {
                            trackingContainer = TrackingContainer.parse(maybeTrackingContainerNode, trackingContainer, vastResponse, sdkContext);
                        } else {
                            final XmlNode linearNode = creativeNode.findChild(StringDecoder.a("vo+sF1P1LmH6UzJ6763V7Q"));
                            if (linearNode != null) {
                                // A linear node without media files is skipped silently, with no
                                // warning.
                                final XmlNode mediaFilesNode = linearNode.findChild(StringDecoder.a("mU61a8XcK79i8AnGSsOvkw"));
                                if (mediaFilesNode != null) {
                                    vastAd = VastAd.parse(mediaFilesNode, vastAd, vastResponse, sdkContext);
                                }
                            } else {
                                logWarning("Received and will skip rendering for an unidentified creative: " + creativeNode);
                            }
                        }
                    }
                }
            } else {
                logWarning("Did not find wrapper or inline response for node: " + ad);
            }
        }

        // Built even when no ad matched; then the URLs are empty strings and companion,
        // trackingContainer and vastAd are null.
        final AdData adData = AdData.builder()
                .setSdkContext(sdkContext)
                .setRawJson(vastResponse.getRawJson())
                .setOptions(vastResponse.getOptions())
                .setSdkInfo(vastResponse.getSdkInfo())
                .setCreatedAt(vastResponse.getCreatedAt())
                .setVideoUrl(videoUrl)
                .setClickUrl(clickUrl)
                .setCompanion(companion)
                .setTrackingContainer(trackingContainer)
                .setVastAd(vastAd)
                .setTrackers(trackers)
                .setEventTrackers(eventTrackers)
                .build();

        final AdState adState = TrackingUtils.resolveAdState(adData);
        // Only a null state leads to dispatch.
        if (adState == null) {
            final VastAdDispatchTask vastDispatchTask = new VastAdDispatchTask(adData, sdkContext, listener);

            // For example, with the setting on, an INCENTIVIZED ad gets the INCENTIVIZED level.
            // Any other type, or the setting off, keeps DEFAULT.
            AdRequestPriority.Level requestLevel = AdRequestPriority.Level.DEFAULT;
            if (sdkContext.getSetting(SettingKeys.PRIORITIZE_BY_AD_TYPE).booleanValue()) {
                if (adData.getType() == AppLovinAdType.REGULAR) {
                    requestLevel = AdRequestPriority.Level.REGULAR;
                } else if (adData.getType() == AppLovinAdType.INCENTIVIZED) {
                    requestLevel = AdRequestPriority.Level.INCENTIVIZED;
                }
            }

            sdkContext.getTaskManager().schedule(vastDispatchTask, requestLevel);
        } else {
            // The resolved state goes to handleAdLoad together with code -6, and no dispatch task
            // is scheduled.
            TrackingUtils.handleAdLoad(vastResponse, listener, adState, -6, sdkContext);
        }
    }
}
