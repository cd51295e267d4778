/*
 * Publishes SDK state as Bundles on the AppLovin communicator and turns messages received on one
 * topic into postback requests. The constructor registers and subscribes only while the SDK is
 * enabled. Each send method builds a Bundle under fixed decoded keys and passes it to publish.
 * publish drops the message when the SDK is disabled, logs it for all topics but one, and flags
 * the message when its topic is listed in the ALT_TOPICS setting. onMessageReceived reads URLs,
 * headers, extras and parameters from the incoming Bundle and hands a PostbackRequest to the SDK's
 * postback dispatcher.
 */
package unnamed;

import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorPublisher;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Logic that acts as a bridge between the AppLovinCommunicator and AppLovinSdk.
 */
public class CommunicatorBridge
    implements AppLovinCommunicatorPublisher, AppLovinCommunicatorSubscriber {
  /**
   * Supplies settings, the logger, user and SDK ids, and the postback dispatcher used throughout.
   */
  private final SdkContext sdk;
  private final AppLovinCommunicator communicator;

  /**
   * Registration with the communicator and the subscription happen only when isEnabled() is true;
   * otherwise this bridge receives no messages.
   */
  CommunicatorBridge(SdkContext sdk) {
    this.sdk = sdk;
    // Fetched even when the SDK is disabled; publish returns early in that case, so the instance
    // is then held but never sent to.
    communicator = AppLovinCommunicator.getInstance(sdk.getContext());

    if (sdk.isEnabled()) {
      communicator.a(sdk);
      communicator.subscribe(this, CommunicatorTopics.MAIN_TOPIC);
    }
  }

  private void publish(Bundle data, String topic) {
    // Publishing is a no-op whenever isEnabled() is false, which matches the constructor skipping
    // subscription in that case.
    if (!sdk.isEnabled()) return;

    // Messages on this one topic are sent without a debug log line; every other topic logs its
    // data and topic.
    if (!StringDecoder.decode("ftz9zuodlAhwO3klshIoog").equals(topic)) {
      sdk.getLogger().debug(StringDecoder.decode("be58kxqaFV/nb4Ct0ac0sloUJe4To9PVDk+LzokbXmw"), "Sending message " + data + " for topic: " + topic +
          StringDecoder.decode("R+/NJh9NOo4japPzscZDUA"));
    }

    // The final flag is true only when the exact topic string appears in the ALT_TOPICS setting
    // list.
    AppLovinCommunicatorMessage message = CommunicatorMessageImpl.create(data, topic, this, sdk.getSettingList(SettingKeys.ALT_TOPICS).contains(topic));
    communicator.getMessagingService().publish(message);
  }

  public void sendInitializationStatus(MaxAdapter.InitializationStatus status, String message) {
    Bundle data = new Bundle();
    data.putString(StringDecoder.decode("LktyGXMrkXNAZbappUsCFA"), message);
    // The status travels as its integer code, so receivers see a number rather than the enum name.
    data.putInt(StringDecoder.decode("PIjrEf9Lk3ZIOLLio8Q2Gg"), status.getCode());

    publish(data, StringDecoder.decode("9IYL6V3fmZ3saN5/rr87vKpqAX/Rq5R4/T4ye5CEORw"));
  }

  public void sendEvent(String name, String adId, int num, Object extra) {
    Bundle data = new Bundle();
    data.putString(StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), name);
    data.putString(StringDecoder.decode("wNebspjD/5a5JnaCjSOKhg"), adId);
    data.putInt(StringDecoder.decode("yLgLPH4O6qslqg+nvl+Plg"), num);
    // The untyped extra is converted to a nested Bundle so it can travel inside the message.
    data.putBundle(StringDecoder.decode("xnKIHZvKFaPXgxqVeZzECw"), JsonFieldReader.toBundle(extra));

    publish(data, StringDecoder.decode("kNF9oFJxJ2nTUJo4cX6ulfDKF97OrhguMkx2lioGhuY"));
  }

  public void sendConfiguration(JSONObject jsonObject, boolean completed) {
    // Each lookup falls back to an empty JSONObject, so a missing section yields an empty nested
    // Bundle instead of failing.
    JSONObject mediation = JsonFieldReader.getJsonObject(jsonObject, StringDecoder.decode("7AZ3OvTa7SEToBQrddTI8QfPXn9WwzPQdQ8kqpkYIoE"), new JSONObject(), sdk);
    JSONObject meta = JsonFieldReader.getJsonObject(mediation, StringDecoder.decode("U39bDglwg6KF1xaCSxfXuw"), new JSONObject(), sdk);

    Bundle meta2 = JsonFieldReader.jsonToBundle(meta);

    Bundle data = new Bundle();
    data.putString(StringDecoder.decode("/GTgtNGr5dTS15suNK4rdw"), sdk.getUserId());
    data.putString(StringDecoder.decode("10AGK7Z1OFkGm/ZwUlDGI83OpuCjeB+j+ODKY+x392E"), sdk.getSdkKey());
    // One of two fixed decoded values is chosen by whether the device is a tablet.
    data.putString(StringDecoder.decode("SEDlch240cO/qPcRusIhAg"), StringDecoder.decode(
        AppLovinSdkUtils.isTablet(sdk.getContext()) ? "MXwxoBBwCEqOzy+3zSrStw" : "b1fR62pSbfqk5P5WE2Mx/g"));
    // Stored as the text "true" or "false" rather than as a boolean, unlike the consent value
    // below.
    data.putString(StringDecoder.decode("fspZxhPOmOm1n6t/9tmXzg"), String.valueOf(completed));
    data.putBundle(StringDecoder.decode("8heFqitKmTp89nC5r9jJxg"), meta2);
    data.putBoolean(StringDecoder.decode("UdO6+uvmRTJNQOrHuF6yKw"), sdk.getSetting(SettingKeys.CONSENT_ENABLED));

    publish(data, StringDecoder.decode("rspwa067U4TE4GwYtzGlsg"));
  }

  public void sendAdInfo(AdInfo ad, String placement) {
    // Only a RewardAdInfo can report true; any other AdInfo sends "false".
    boolean rewarded = ad instanceof RewardAdInfo
        ? ((RewardAdInfo) ad).isRewarded()
        : false;

    Bundle data = new Bundle();
    data.putString(StringDecoder.decode("Mba2VSQF+FqzVyzmIBFShg"), placement);
    // Same key that onMessageReceived reads the ad id from.
    data.putString(StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), ad.getAdId());
    data.putString(StringDecoder.decode("gQTcfdJGRJejFdVUIY1tPQ"), ad.getAdType());
    data.putString(StringDecoder.decode("1Cxno8mJ9xEBJGVsi8qlrQ"), ad.getAdUnitId());
    data.putString(StringDecoder.decode("BTQFIdgEtfq+wD+Elb0l54XAQh7gGziayiMHqJ9ImZI"), ad.getAdSource());
    data.putString(StringDecoder.decode("B0UO2sxpb7IEbmRcYlYZWw"), ad.getFormat().getLabel());
    data.putString(StringDecoder.decode("IZ6Gbh7scEoMwUDBkqjkVw"), String.valueOf(rewarded));

    publish(data, StringDecoder.decode("/JcDaDd2MYXH/SpW1nAtDA"));
  }

  @Override
  public String getCommunicatorId() {
    // Fixed identifier this bridge presents to the communicator as both publisher and subscriber.
    return StringDecoder.decode("tCl0f8pbqHp7Uw7Gd88lVg");
  }

  @Override
  public void onMessageReceived(AppLovinCommunicatorMessage message) {
    // Topic match ignores case; messages on any other topic are dropped without action.
    if (StringDecoder.decode("BOnt8cufwMNJ645/fO5OYafP4WbSvZXBjGwPyQyw7NA").equalsIgnoreCase(message.getTopic())) {
      Bundle bundle = message.getMessageData();
      // Headers and parameters become string maps, while extras keep their values as objects via
      // BundleUtils.
      Map<String, String> headers = JsonFieldReader.toMap(bundle.getBundle(StringDecoder.decode("aVvjPPvAAJu6jy3+lskkDg")));
      Map<String, Object> extras = BundleUtils.toMap(bundle.getBundle(StringDecoder.decode("UYEvewi9V5IuRSEis8seCg")));
      Map<String, String> parameters = JsonFieldReader.toMap(bundle.getBundle(StringDecoder.decode("3fghfgNOQYPKQKyIinTawA")));
      // Falls back to an empty string when the sender supplied no ad id.
      String adId = bundle.getString(StringDecoder.decode("d3Iz1HoF0F1T7cWuVzRIww"), "");

      // The SDK's user id is added only when the sender left it out, so a sender-provided value is
      // kept.
      if (!extras.containsKey(StringDecoder.decode("/GTgtNGr5dTS15suNK4rdw"))) {
        extras.put(StringDecoder.decode("/GTgtNGr5dTS15suNK4rdw"), sdk.getUserId());
      }

      PostbackRequest postback = new PostbackRequest.Builder()
          .setUrl(bundle.getString(StringDecoder.decode("wNebspjD/5a5JnaCjSOKhg")))
          .setBackupUrl(bundle.getString(StringDecoder.decode("OU1Btf51X/o8IMWHOwmCpg")))
          .setHeaders(headers)
          .setExtras(extras)
          .setParameters(parameters)
          .setConsentEnabled(sdk.getSetting(SettingKeys.CONSENT_ENABLED))
          .setAdId(adId).build();

      // Sending is left to the dispatcher; this method returns without waiting for the result.
      sdk.getPostbackDispatcher().dispatchPostback(postback);
    }
  }

}
