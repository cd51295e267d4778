/*
 * Turns game, purchase, ad and consent activity into analytics events: most methods fill a Bundle
 * under decoded keys and hand it, with a fixed numeric event id, to the shared static logger
 * sLogger. Empty arguments are replaced by valueOrDescription, valueOrAccountLevel or valueOrCid,
 * so the public overloads mostly fix one field and delegate to a common builder such as logTask,
 * logCard, logEquip, reportQuest or reportPurchase. Identity, install, update checks and cloud
 * files are delegated to AppContext2, AppContext3, UpdateSdk and AssetLoader, and sharing uses the
 * foreground activity from BaseSylaTecProvider. Static state is shared across instances: the
 * cached resolution string and the ad show timestamps, which logAdvContentShow must record before
 * logAdvContentClick or logAdvClose can attach a duration for the same ad id.
 */
package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sylatec.library.util.CurrencyTypeCheckUtils;
import com.sylatec.library.util.SharedPrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import unnamed.AppContext2;
import unnamed.AppContext3;
import unnamed.AssetLoader;
import unnamed.DesParams;
import unnamed.Event3;
import unnamed.EventLevel;
import unnamed.FileUriProvider;
import unnamed.IoUtils;
import unnamed.NibbleCodec;
import unnamed.OperatorInfo;
import unnamed.StringDecoder;
import unnamed.UpdateSdk;
import unnamed.WordSet;

/**
 * 所有接入方的sdk wrapper都应当继承自此类。
 */
public abstract class BaseSylaTecSDK {

    /**
     * Tag for the Log.i calls in shareText and isEurope; like the other string constants it is
     * decoded once when the class initialises.
     */
    public static final String TAG = StringDecoder.decode("aqUkx46fAxioQlDZie8e4g");
    /**
     * Readiness values a caller can pass as the state of logAdvReady, which writes the int into
     * the bundle unchanged.
     */
    public static final int ADV_NOT_READY = 0;
    public static final int ADV_HAS_READY = 1;
    //GENDER
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_OTHER = 0;
    /**
     * Status values the logTask and logQuest wrappers pass in, so each begin, completed and failed
     * call differs from the others only in this field.
     */
    public static final String QUEST_STATUS_START = StringDecoder.decode("coROGhU2a0SHLqmH4F9Jsw");
    public static final String QUEST_STATUS_FINISH = StringDecoder.decode("4X9d/g2dK7WS3XkuzBA9qw");
    public static final String QUEST_STATUS_FAILURE = StringDecoder.decode("fg1nxnj8BE7gG/GfqR/iXg");
    /**
     * QUEST_TYPE_MAIN is the quest type used by the short logQuest overloads that take only an id
     * and optionally a time.
     */
    public static final String QUEST_TYPE_NEW = StringDecoder.decode("PPaqMVb1Zj7uco/YI7HDig");
    public static final String QUEST_TYPE_MAIN = StringDecoder.decode("AByKgJ1OB9p7gdl+QAaAtQ");
    public static final String QUEST_TYPE_SUB = StringDecoder.decode("HYtHTE2Gaksr9ua28ant6A");
    /**
     * Card actions, reused by the logEquip wrappers as the equipment action as well.
     */
    public static final String CARD_ACTION_ACQUIRE = StringDecoder.decode("EzOwBKxA5h/3YJCX7MVAsA");
    public static final String CARD_ACTION_WIELD = StringDecoder.decode("Opf6PvTgBPvW43d5SMR55Q");
    public static final String CARD_ACTION_UN_WIELD = StringDecoder.decode("756mNc1DlIcAGiXUlTZBIg");
    public static final String CARD_ACTION_UPGRADE = StringDecoder.decode("+26pyPovoFg/Xjt24KmH3g");
    /**
     * ADV_TYPE_REWARD is written in the ad id slot by logAdvRewarded, which has no ad id
     * parameter.
     */
    public static final String ADV_TYPE_REWARD = StringDecoder.decode("jpUQoIjCm31oMdOmDJmZ8w");
    public static final String ADV_TYPE_INTERSTITIAL = StringDecoder.decode("GLXlaD5OwQRW/7zi/WxZ+g");
    public static final String ADV_TYPE_BANNER = StringDecoder.decode("S3741yQrRzN8FlOS6ze23g");
    public static final String ADV_TYPE_NATIVE = StringDecoder.decode("JRhl4URl0EJwsYO3ytd7MA");
    /**
     * Operation values written under the shared operation key by the logAdv methods, one per ad
     * lifecycle step.
     */
    public static final String ADV_OPE_READY = StringDecoder.decode("blHxzQsDHneov2K/3fz+lg");
    public static final String ADV_OPE_OPEN = StringDecoder.decode("1vNJVsgSb6jrN9F+73YNXg");
    public static final String ADV_CONTENT_SHOW = StringDecoder.decode("zS8J3b8bz/gCAuEJ3F4QaQ");
    public static final String ADV_CONTENT_CLICK = StringDecoder.decode("10w8yDbPtlmbAPl/nl0j+g");
    public static final String ADV_OPE_CLOSE = StringDecoder.decode("qwerJhpPAkDCnrxTT+9klw");
    public static final String ADV_OPE_REWARDED = StringDecoder.decode("4M7a63hnKeGqoA8YlS4b1w");
    /**
     * Written under a single key by logGdprPageShow, logGdprAgree and logGdprDisagree, which all
     * share one event id.
     */
    public static final String GDPR_PAGE_SHOW = StringDecoder.decode("a9TB2zE8iJuQ+xeIDO0xPg");
    public static final String GDPR_AGREE = StringDecoder.decode("7E4vmmYHofBLW87rUit4+g");
    public static final String GDPR_DISAGREE = StringDecoder.decode("mlL31ysTQwNfDKGKbu91Kg");
    /**
     * Fallback for any empty or null string field, and for currency codes rejected by
     * CurrencyTypeCheckUtils.
     */
    public static final String DEFAULT_DESCRIPTION = StringDecoder.decode("T4vzqIH1IpFj3hbTlKzrAA");
    /**
     * Fallback for an empty account level; several methods pass "" here so the field always
     * carries this default.
     */
    public static final String DEFAULT_ACCOUNT_LEVEL = StringDecoder.decode("hR2lW9sbY27VP8HsWIyGIA");
    /**
     * Passed by the short logSubscribe as the serverId of reportPurchase, which marks the purchase
     * as a subscription.
     */
    public static final String IAP_SUBSCRIPTION = StringDecoder.decode("51JGfPHbPj31Hp3+ZgDz3A");
    /**
     * Same -1 that the logQuest overloads pass as useTime when the caller gives no duration.
     */
    public static final long DEFAULT_TIME = -1L;
    public static final boolean DEBUG = false;
    /**
     * Single dispatcher for the whole process; every log method except the Adjust, Facebook,
     * Flurry and Branch ones ends in dispatchNowWithBundle on it.
     */
    public static Event3 sLogger = EventLevel.getLogger(StringDecoder.decode("NaUp54RSvLZe7iS32BjdrA"));
    /**
     * Static, so the last setStatusCollector call on any instance replaces the collector for all
     * of them.
     */
    public static UnityStatusCollectorInterface unityStatusCollectorInterface;
    /**
     * Maps an ad id to SystemClock.uptimeMillis at its last logAdvContentShow; a new show of the
     * same id overwrites the entry, and click or close read it without removing it.
     */
    public static HashMap<String, Long> sAdvContentShowTimeStamps = new HashMap<>();
    /**
     * Lazily filled by resolution(); stays null while the window service is unavailable, so the
     * next call tries again.
     */
    public static String resolution;
    public static final String EXTRA_PUSH_BODY = StringDecoder.decode("TrpXIeNYoqq3FEiWDBeHAw");

    /**
     * TextUtils.isEmpty is true for both null and "", so either yields the current cid; callers
     * that pass "" always get the cid.
     */
    private static String valueOrCid(String cid) {
        return TextUtils.isEmpty(cid) ? AppContext2.getCid() : cid;
    }

    /**
     * Maps a gender code to a decoded label for logRegister.
     */
    private static String genderKey(int gender) {

        switch (gender) {
            case GENDER_OTHER:
                return StringDecoder.decode("DEAVAnZCNosSMUG1FObr2g");
            case GENDER_MALE:
                return StringDecoder.decode("0w/5Pdmz9ybPJLE/pYCjFg");
            case GENDER_FEMALE:
                return StringDecoder.decode("LybKLfoTX6BJgwmKd/TvpQ");
            default:
                // Any other code, e.g. 3, throws before logRegister dispatches, so nothing is sent
                // for that call.
                throw new IllegalArgumentException("illegal gender type " + gender);
        }

    }

    /**
     * Null or "" becomes DEFAULT_DESCRIPTION so the key is never missing or null in the bundle.
     */
    private static String valueOrDescription(String description) {
        return TextUtils.isEmpty(description) ? DEFAULT_DESCRIPTION : description;
    }

    /**
     * Null or "" becomes DEFAULT_ACCOUNT_LEVEL.
     */
    private static String valueOrAccountLevel(String accountLevel) {
        return TextUtils.isEmpty(accountLevel) ? DEFAULT_ACCOUNT_LEVEL : accountLevel;
    }

    /**
     * Identity getters read straight from AppContext3 and AppContext2 on each call; nothing is
     * cached here.
     */
    public String getAppId() {
        return AppContext3.getAppId();
    }

    public String getCID() {
        return AppContext2.getCid();
    }

    public String getChannelID() {
        return AppContext2.getChannelId();
    }

    /**
     * Forwards all install settings unchanged to AppContext3.install.
     */
    public void install(Application application, int eChannel, String eRegion,
                        boolean eIsDisableCache, String verUrl, int appId,
                        int engineType) {
        AppContext3.install(application, eChannel, eRegion, eIsDisableCache, verUrl, appId, engineType);
    }

    /**
     * Both update methods use the context held by AppContext3.
     */
    public boolean canUpdate() {
        return UpdateSdk.hasPendingUpdate(AppContext3.getContext());
    }

    public void manualCheckUpdate() {
        UpdateSdk.checkUpdate(AppContext3.getContext());
    }

    /**
     * Builds a task event: five fields fall back to DEFAULT_DESCRIPTION and source falls back to
     * the cid. For example logTask("", s, "", "", "", null) sends DEFAULT_DESCRIPTION for id,
     * mission type, type and owner, s as the change, and the cid as source.
     */
    public void logTask(String missionId, String missionChange, String missionType, String type, String owner, String source) {

        Bundle bundle = new Bundle();

        missionId = valueOrDescription(missionId);
        bundle.putString(StringDecoder.decode("bfPRPac2KmpfVK5ckCPu6A"), missionId);

        missionChange = valueOrDescription(missionChange);
        bundle.putString(StringDecoder.decode("7ZwHuHG88ckuuDQQqPDAgg"), missionChange);

        missionType = valueOrDescription(missionType);
        bundle.putString(StringDecoder.decode("/XG6qhw9EGqMYuk4ZHUk8g"), missionType);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84021877, bundle);
    }

    /**
     * The three task wrappers differ only in the status constant passed as missionChange.
     */
    public void logTaskBegin(String missionId, String missionType, String type, String owner, String source) {
        logTask(missionId, QUEST_STATUS_START, missionType, type, owner, source);
    }

    public void logTaskCompleted(String missionId, String missionType, String type, String owner, String source) {
        logTask(missionId, QUEST_STATUS_FINISH, missionType, type, owner, source);
    }

    public void logTaskFailed(String missionId, String missionType, String type, String owner, String source) {
        logTask(missionId, QUEST_STATUS_FAILURE, missionType, type, owner, source);
    }

    /**
     * Arguments map by position into reportQuest: missionType to quest type, type to the quest
     * name slot, owner to the group slot, level to chapter and curVer to level, with useTime -1.
     */
    public void logQuestBegin(int missionId, String missionType, String type, String owner, int level, int curVer) {
        reportQuest(missionId, QUEST_STATUS_START, missionType, type, owner, level, curVer, -1);
    }

    /**
     * Short form: main quest type, empty name and group (defaulted inside reportQuest), chapter
     * and level 0, and useTime -1.
     */
    public void logQuestBegin(int missionId) {
        reportQuest(missionId, QUEST_STATUS_START, QUEST_TYPE_MAIN, "", "", 0, 0, -1);
    }

    /**
     * Only these overloads pass a real useTime; the others send -1.
     */
    public void logQuestCompleted(int missionId, String missionType, String type, String owner, int level, int curVer, long useTime) {
        reportQuest(missionId, QUEST_STATUS_FINISH, missionType, type, owner, level, curVer, useTime);
    }

    public void logQuestCompleted(int missionId, String missionType, String type, String owner, int level, int curVer) {
        reportQuest(missionId, QUEST_STATUS_FINISH, missionType, type, owner, level, curVer, -1);
    }

    public void logQuestCompleted(int missionId, long useTime) {
        reportQuest(missionId, QUEST_STATUS_FINISH, QUEST_TYPE_MAIN, "", "", 0, 0, useTime);
    }

    public void logQuestCompleted(int missionId) {
        reportQuest(missionId, QUEST_STATUS_FINISH, QUEST_TYPE_MAIN, "", "", 0, 0, -1);
    }

    public void logQuestFailed(int missionId, String missionType, String type, String owner, int level, int curVer) {
        reportQuest(missionId, QUEST_STATUS_FAILURE, missionType, type, owner, level, curVer, -1);
    }

    public void logQuestFailed(int missionId) {
        reportQuest(missionId, QUEST_STATUS_FAILURE, QUEST_TYPE_MAIN, "", "", 0, 0, -1);
    }

    /**
     * Label overloads go to reportQuestWithLabels, which uses the same event id as reportQuest but
     * a different set of fields.
     */
    public void logQuestBegin(int missionId, String missionName, String missionType, String type, String owner, String source) {
        reportQuestWithLabels(missionId, QUEST_STATUS_START, missionName, missionType, type, owner, source);
    }

    public void logQuestCompleted(int missionId, String missionName, String missionType, String type, String owner, String source) {
        reportQuestWithLabels(missionId, QUEST_STATUS_FINISH, missionName, missionType, type, owner, source);
    }

    public void logQuestFailed(int missionId, String missionName, String missionType, String type, String owner, String source) {
        reportQuestWithLabels(missionId, QUEST_STATUS_FAILURE, missionName, missionType, type, owner, source);
    }

    /**
     * Card event; the action goes under the same key that logEquip uses for its action, and source
     * falls back to the cid.
     */
    public void logCard(
            String micard, String missionChange, String ownerCard, String curLevel,
            String type, String owner, String source
    ) {
        Bundle bundle = new Bundle();

        micard = valueOrDescription(micard);
        bundle.putString(StringDecoder.decode("FP4wunJ542VwO1xV6tYlYw"), micard);

        missionChange = valueOrDescription(missionChange);
        bundle.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"), missionChange);

        ownerCard = valueOrDescription(ownerCard);
        bundle.putString(StringDecoder.decode("Me7LIYGaYoHj07TFoUgwxA"), ownerCard);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84022133, bundle);
    }

    /**
     * Card wrappers fix the action to one of the CARD_ACTION constants.
     */
    public void logCardAcquire(String micard, String ownerCard, String curLevel, String type, String owner, String source) {
        logCard(micard, CARD_ACTION_ACQUIRE, ownerCard, curLevel, type, owner, source);
    }

    public void logCardWield(String micard, String ownerCard, String curLevel, String type, String owner, String source) {
        logCard(micard, CARD_ACTION_WIELD, ownerCard, curLevel, type, owner, source);
    }


    public void logCardUnwield(String micard, String ownerCard, String curLevel, String type, String owner, String source) {
        logCard(micard, CARD_ACTION_UN_WIELD, ownerCard, curLevel, type, owner, source);
    }


    public void logCardUpgrade(String micard, String ownerCard, String curLevel, String type, String owner, String source) {
        logCard(micard, CARD_ACTION_UPGRADE, ownerCard, curLevel, type, owner, source);
    }


    /**
     * Equipment event sent with its own id; curLevel is written under the key other methods use
     * for type, and type under the key other methods use for owner.
     */
    public void logEquip(String curEquipment, String micard, String curLevel, String type, String source) {
        Bundle bundle = new Bundle();

        curEquipment = valueOrDescription(curEquipment);
        bundle.putString(StringDecoder.decode("G5r2hxO5VvyVHhr5hN+E6w"), curEquipment);

        micard = valueOrDescription(micard);
        bundle.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"), micard);

        curLevel = valueOrDescription(curLevel);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), curLevel);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), type);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84021365, bundle);
    }

    /**
     * Equipment wrappers reuse the CARD_ACTION constants as the action.
     */
    public void logEquipAcquire(String curEquipment, String curLevel, String type, String source) {
        logEquip(curEquipment, CARD_ACTION_ACQUIRE, curLevel, type, source);
    }

    public void logEquipWield(String curEquipment, String curLevel, String type, String source) {
        logEquip(curEquipment, CARD_ACTION_WIELD, curLevel, type, source);
    }


    public void logEquipUnwield(String curEquipment, String curLevel, String type, String source) {
        logEquip(curEquipment, CARD_ACTION_UN_WIELD, curLevel, type, source);
    }


    public void logEquipUpgrade(String curEquipment, String curLevel, String type, String source) {
        logEquip(curEquipment, CARD_ACTION_UPGRADE, curLevel, type, source);
    }


    /**
     * Writes name without defaulting, so a null name is put as null; the four-argument overload
     * uses the same event id with defaults applied.
     */
    public void logCoreClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), name);
        sLogger.dispatchNowWithBundle(84028277, bundle);
    }


    public void logCoreClick(String event, String type, String owner, String source) {
        Bundle bundle = new Bundle();

        event = valueOrDescription(event);
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), event);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84028277, bundle);
    }

    /**
     * Sends both values raw, with the event id also used by logRewardAcquire and logRoleUpgrade.
     */
    public void logCoreOperation(String event, String operation) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), event);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), operation);
        sLogger.dispatchNowWithBundle(84027509, bundle);
    }

    public void logCoreShow(String event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), event);
        sLogger.dispatchNowWithBundle(84027765, bundle);
    }

    /**
     * Adds a fixed operation value first, then the defaulted event, type, owner and source.
     */
    public void logRewardAcquire(String event, String type, String owner, String source) {
        Bundle bundle = new Bundle();

        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), StringDecoder.decode("J7D4Xu/LEJ8d2Gd3fVB1mw"));

        event = valueOrDescription(event);
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), event);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84027509, bundle);
    }

    /**
     * Event name is a fixed decoded value; only type, owner and source come from the caller.
     */
    public void logRoleUpgrade(String type, String owner, String source) {
        Bundle bundle = new Bundle();

        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), StringDecoder.decode("eVuSZwbEB0pquES9q/VZ9Q"));

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84027509, bundle);
    }

    /**
     * No defaulting at all: null arguments are stored as null, and owner and source use keys
     * distinct from the other methods.
     */
    public void logDebug(String event, String type, String message, String owner, String source) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), event);
        bundle.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"), type);
        bundle.putString(StringDecoder.decode("P2XRaTk9vhywiainJJKjCQ"), message);
        bundle.putString(StringDecoder.decode("nIAmFpkguvOk1gAJxapZgg"), owner);
        bundle.putString(StringDecoder.decode("1YIk/b5Zp7P3OQaJAGMHag"), source);
        sLogger.dispatchNowWithBundle(67247477, bundle);
    }

    /**
     * Defaults to quantity 1 and actual value 0.
     */
    public void logBuy(String iaps) {
        logBuy(iaps, 1, 0);
    }

    /**
     * Purchase event: app id, cid, defaulted item, quantity, actual value, default account level
     * and owner, plus a fixed direction marker; logSell uses the same event id with a different
     * marker.
     */
    public void logBuy(String iaps, long value, double actualValue) {
        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription(iaps);
        bundle.putString(StringDecoder.decode("M97G1gmTNeLG3baBE2H2ig"), eventId);

        bundle.putLong(StringDecoder.decode("aZYqSmRjYgKf6YxdJT/IyQ"), value);
        bundle.putDouble(StringDecoder.decode("htqG3dD2JWf0VE/ilopWolO1PfhxKX1qQF/Iv/btmtw"), actualValue);

        eventId = valueOrAccountLevel("");
        bundle.putString(StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg"), eventId);
        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        bundle.putString(StringDecoder.decode("ir1o/h5uz0ajYqO46OPNTA"), StringDecoder.decode("KoYLt4LQcx46EOngMyKphA"));

        sLogger.dispatchNowWithBundle(84047733, bundle);
    }

    /**
     * Shortest sell form: only app id, item and the sell marker, no cid or amounts.
     */
    public void logSell(String iaps) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrDescription(iaps);
        bundle.putString(StringDecoder.decode("M97G1gmTNeLG3baBE2H2ig"), eventId);

        bundle.putString(StringDecoder.decode("ir1o/h5uz0ajYqO46OPNTA"), StringDecoder.decode("kyrghHjf69jfhDWRT/dTPA"));

        sLogger.dispatchNowWithBundle(84047733, bundle);
    }

    /**
     * Buy form with caller-supplied type, owner and source instead of amounts.
     */
    public void logBuy(String iaps, String type, String owner, String source) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrDescription(iaps);
        bundle.putString(StringDecoder.decode("M97G1gmTNeLG3baBE2H2ig"), eventId);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        bundle.putString(StringDecoder.decode("ir1o/h5uz0ajYqO46OPNTA"), StringDecoder.decode("KoYLt4LQcx46EOngMyKphA"));

        sLogger.dispatchNowWithBundle(84047733, bundle);
    }

    /**
     * Mirrors logBuy(iaps, value, actualValue) with the sell marker.
     */
    public void logSell(String iaps, long value, double actualValue) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription(iaps);
        bundle.putString(StringDecoder.decode("M97G1gmTNeLG3baBE2H2ig"), eventId);

        bundle.putLong(StringDecoder.decode("aZYqSmRjYgKf6YxdJT/IyQ"), value);
        bundle.putDouble(StringDecoder.decode("htqG3dD2JWf0VE/ilopWolO1PfhxKX1qQF/Iv/btmtw"), actualValue);

        eventId = valueOrAccountLevel("");
        bundle.putString(StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg"), eventId);
        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        bundle.putString(StringDecoder.decode("ir1o/h5uz0ajYqO46OPNTA"), StringDecoder.decode("kyrghHjf69jfhDWRT/dTPA"));

        sLogger.dispatchNowWithBundle(84047733, bundle);
    }

    public void logSell(String iaps, String type, String owner, String source) {
        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrDescription(iaps);
        bundle.putString(StringDecoder.decode("M97G1gmTNeLG3baBE2H2ig"), eventId);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        bundle.putString(StringDecoder.decode("ir1o/h5uz0ajYqO46OPNTA"), StringDecoder.decode("kyrghHjf69jfhDWRT/dTPA"));

        sLogger.dispatchNowWithBundle(84047733, bundle);
    }

    /**
     * Passes nulls so the cid and DEFAULT_ACCOUNT_LEVEL are used.
     */
    public void logLogin() {

        logLogin(null, null);
    }

    public void logLogin(String source, String level) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrAccountLevel(level);
        bundle.putString(StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        sLogger.dispatchNowWithBundle(84048245, bundle);
    }

    /**
     * newPlayerSlot is widened to long; genderKey runs before dispatch and throws for codes other
     * than 0, 1 or 2.
     */
    public void logRegister(String source, String pmax, int newPlayerSlot, int sexWealth) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription(pmax);
        bundle.putString(StringDecoder.decode("wlKiJ6zHVmx78zehj8tZPw"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        bundle.putLong(StringDecoder.decode("Cg5siM99UUrQUeGVpjW9cw"), newPlayerSlot);

        eventId = genderKey(sexWealth);
        bundle.putString(StringDecoder.decode("6Kij1qxaweSpGgTf6znLkQ"), eventId);

        sLogger.dispatchNowWithBundle(84047989, bundle);
    }

    /**
     * Same event id as the two-argument login; serverId goes under the owner key and succ under
     * the type key, both defaulted.
     */
    public void logLogin(String source, String level, String serverId, String succ) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrAccountLevel(level);
        bundle.putString(StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg"), eventId);

        eventId = valueOrDescription(serverId);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(succ);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), eventId);

        sLogger.dispatchNowWithBundle(84048245, bundle);
    }

    /**
     * Only called by logMainPageShow on the first main-page entry.
     */
    private void logAppLaunch() {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        sLogger.dispatchNowWithBundle(84048501, bundle);
    }

    public void logClick(String source) {

        logClick(source, null);
    }

    /**
     * A caller-supplied Bundle is modified in place and dispatched itself, so the caller sees the
     * added key afterwards.
     */
    public void logClick(String source, Bundle extras) {
        if (null == extras) {
            extras = new Bundle();
        }

        extras.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), source);
        sLogger.dispatchNowWithBundle(67262581, extras);
    }

    /**
     * Builds width, a decoded separator and height from the default display metrics, e.g. 1080 and
     * 2340 pixels give "1080", separator, "2340", and caches it in the static field.
     */
    private static final String resolution() {
        if (null == resolution) {
            final Context context = AppContext3.getContext();
            WindowManager systemService = (WindowManager) context.getSystemService(StringDecoder.decode("1SbK4t6KJczthNYueV5i2Q"));
            // Returning here leaves the cache null, so a later call retries instead of storing a
            // missing value.
            if (null == systemService) {
                return null;
            }
            Display defaultDisplay = systemService.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            resolution = width + StringDecoder.decode("LcZ8/X8WszUkHxvjIErVyw") + height;
        }
        return resolution;
    }

    /**
     * Sends app id, cid, default owner and the cached resolution, which may be null if the window
     * service was unavailable.
     */
    private void logDeviceInfo() {
        Bundle bundle = new Bundle();

        String appId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), appId);

        String cid = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), cid);

        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), valueOrDescription(""));

        bundle.putString(StringDecoder.decode("ed7YmRC7L/upJ11xHPaIug"), resolution());

        sLogger.dispatchNowWithBundle(84048757, bundle);
    }

    /**
     * Raw pass-through: the caller chooses both the event id and the bundle contents.
     */
    public void logEvent(int eventId, Bundle extras) {
        sLogger.dispatchNowWithBundle(eventId, extras);
    }

    public void openURL(String url) {
        Context context = AppContext3.getContext();
        SylaTecWebActivity.openUrl(context, url);
    }

    /**
     * Shares text through a chooser, running on the main thread; returns at once with only a log
     * line if no activity is in the foreground.
     */
    public void shareText(final String dlgTitle, final String title, final String content) {
        final Activity activity = BaseSylaTecProvider.sForegroundActivity;
        if (null == activity) {
            Log.i(TAG, StringDecoder.decode("knFgDz4fR4FVp3u3KWUY7Q"));
            return;
        }
        Runnable doShare = new Runnable() {
            @Override
            public void run() {
                // Read again inside the runnable because the foreground activity may change or be
                // gone between posting and running.
                Activity _activity = BaseSylaTecProvider.sForegroundActivity;
                if (null == _activity) {
                    Log.i(TAG, StringDecoder.decode("MZ0vX+fLm2I5avi41cUeww"));
                    return;
                }

                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jTxgozRuFvCrCpu57mYr3wo"));
                intent.setType(StringDecoder.decode("ifnVIe/V8nztBNbiLrJ/9g"));
                // Title and content extras are added only when non-empty.
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra(StringDecoder.decode("xFHvjMMs2XE707W/b7zh/Id0ymrhsySN/wNUuMbhZVc"), title);
                }

                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra(StringDecoder.decode("xFHvjMMs2XE707W/b7zh/JfER4Vi9PsTbutCRQn3NZI"), content);
                }

                _activity.startActivity(Intent.createChooser(intent, dlgTitle));
                Log.i(TAG, StringDecoder.decode("DsrXr/mrepkltBQ+clUx8A"));
            }
        };


        // Runs inline on the main thread; otherwise posts through the activity captured at entry,
        // while the runnable itself uses the activity current at run time.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShare.run();
        } else {
            activity.runOnUiThread(doShare);
        }

    }


    /**
     * Decodes the bytes, writes a PNG at quality 100 to one fixed file in the activity files
     * directory (overwritten each call), and shares it through a content Uri; it runs on the
     * calling thread.
     */
    public void shareImage(byte[] picData) {
        Activity activity = BaseSylaTecProvider.sForegroundActivity;
        if (null == activity) {
            return;
        }

        // Any exception is swallowed, including null picData or bytes that decodeByteArray cannot
        // decode, which returns null, so the share is silently skipped.
        try {
            Bitmap shareBitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
            Intent shareIntent = new Intent(StringDecoder.decode("ex3pCPgh7PIPeV1Q0r70jTxgozRuFvCrCpu57mYr3wo"));
            shareIntent.setType(StringDecoder.decode("IpfFggTNHsFBSdzuq7q6iw"));
            File saveFile = new File(activity.getFilesDir(), StringDecoder.decode("H2W3XDZ2R522PHXgCt5ihg"));
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            try {
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } finally {
                // Closing in finally releases the file even if compress throws.
                outputStream.close();
            }
            // Lets the receiving app read the content Uri without file permissions of its own.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus a decoded suffix.
            Uri contentUri = FileUriProvider.getUriForFile(activity, activity.getPackageName() + StringDecoder.decode("jkxB9dM30sOZmLQIHOO73A"), saveFile);
            shareIntent.putExtra(StringDecoder.decode("xFHvjMMs2XE707W/b7zh/HuXfSOrt7fjYYtR0GY2SC0"), contentUri);
            activity.startActivity(shareIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Writes the static field shared by all instances; see unityStatusCollectorInterface.
     */
    public void setStatusCollector(UnityStatusCollectorInterface statusInterface) {
        unityStatusCollectorInterface = statusInterface;

    }

    /**
     * Returns "" when AssetLoader has no stream or reading fails; the stream is closed in finally
     * on every path.
     */
    public String getCloudFileContent(String uuid) {
        InputStream inputStream = null;
        try {
            inputStream = AssetLoader.openFile(uuid);
            if (null == inputStream)
                return "";

            return IoUtils.readToString(inputStream, StringDecoder.decode("zDJiD6BWt4E4/MeI0671cA"));
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

    }

    /**
     * Returns "" rather than null when AssetLoader has no file for the uuid.
     */
    public String getCloudFilePath(String uuid) {
        File file = AssetLoader.getFile(uuid);
        if (null == file)
            return "";
        return file.getAbsolutePath();
    }

    public void registerCloudUpdateListener(
            CloudFileUpdateListener cloudFileUpdateListener,
            String uuid
    ) {
        AssetLoader.registerUpdateListener(cloudFileUpdateListener, uuid);

    }

    /**
     * Fixed event name with the duration stored as a long; the unit is whatever the caller
     * measured.
     */
    public void logPageDurationEvent(long inGamePageDuration) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), StringDecoder.decode("sFqDAIwxk4d4vCCEtDMQCw"));
        bundle.putLong(StringDecoder.decode("MS+iTwFRhXnAx9nDkQsgvQ"), inGamePageDuration);
        sLogger.dispatchNowWithBundle(67240565, bundle);

    }

    public String getCloudAttributeValue(String filename, String attribute) {
        return AssetLoader.getAttributeValue(filename, attribute);
    }


    /**
     * Built from the current context, cid and channel id, with an empty final argument.
     */
    public String getCommonDesParams() {
        return DesParams.getInstance().build(AppContext3.getContext(), AppContext2.getCid(), AppContext2.getChannelId(), "");
    }

    /**
     * Empty in this base class; subclasses may override it.
     */
    public void silentUploadThrowable(String tag, String msg) {
    }

    public boolean isNewUser() {
        return AppContext2.isNewUser();
    }

    /**
     * First main-page entry sends launch then device info and only then sets the flag, so if
     * logging throws the flag stays unset and the next call sends the launch event again; later
     * entries send device info only.
     */
    public void logMainPageShow() {
        if (SharedPrefUtil.isFirstEnterMainPage()) {
            logAppLaunch();
            logDeviceInfo();
            SharedPrefUtil.enterMainPage();
        } else {
            logDeviceInfo();
        }
    }

    /**
     * Empty in this base class; takeLatestPUSHMessageBody likewise returns "" unless a subclass
     * overrides it.
     */
    public void initUMeng(Context context) {
    }

    public String takeLatestPUSHMessageBody(Activity activity) {
        return "";
    }

    /**
     * Ad show event; besides dispatching, it records the show time for click and close duration.
     */
    public void logAdvContentShow(String traceId, String advId) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(traceId);
        bundle.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), eventId);

        eventId = valueOrDescription(advId);
        bundle.putString(StringDecoder.decode("bDecnsA0NZLz950xFKiweA"), eventId);

        eventId = valueOrDescription(ADV_CONTENT_SHOW);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), eventId);

        sLogger.dispatchNowWithBundle(84038773, bundle);
        // Keyed by the raw advId, not the defaulted one, so click and close must pass the same raw
        // id (null included, which HashMap allows) to find it.
        sAdvContentShowTimeStamps.put(advId, SystemClock.uptimeMillis());

    }

    /**
     * Ad click event with the same fields as show plus, when a show was recorded, the elapsed
     * time.
     */
    public void logAdvContentClick(String traceId, String advId) {
        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(traceId);
        bundle.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), eventId);

        eventId = valueOrDescription(advId);
        bundle.putString(StringDecoder.decode("bDecnsA0NZLz950xFKiweA"), eventId);

        eventId = valueOrDescription(ADV_CONTENT_CLICK);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), eventId);

        Long showTimeStamp = sAdvContentShowTimeStamps.get(advId);

        if (null != showTimeStamp) {
            // uptimeMillis excludes deep sleep; e.g. show at 10000 and click at 13500 gives 3500.
            // A second click measures from the same show again.
            long duration = SystemClock.uptimeMillis() - showTimeStamp;
            bundle.putLong(StringDecoder.decode("X29g5HQuoiZe0g09Lso0jw"), duration);
        }

        sLogger.dispatchNowWithBundle(84038773, bundle);
    }

    /**
     * Same as logAdvContentClick but with the close operation; duration is also measured from the
     * last recorded show.
     */
    public void logAdvClose(String traceId, String advId) {
        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(traceId);
        bundle.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), eventId);

        eventId = valueOrDescription(advId);
        bundle.putString(StringDecoder.decode("bDecnsA0NZLz950xFKiweA"), eventId);

        eventId = valueOrDescription(ADV_OPE_CLOSE);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), eventId);

        Long showTimeStamp = sAdvContentShowTimeStamps.get(advId);

        if (null != showTimeStamp) {
            long duration = SystemClock.uptimeMillis() - showTimeStamp;
            bundle.putLong(StringDecoder.decode("X29g5HQuoiZe0g09Lso0jw"), duration);
        }

        sLogger.dispatchNowWithBundle(84038773, bundle);
    }

    /**
     * Open event carries no duration and does not touch the timestamp map.
     */
    public void logAdvOpen(String traceId, String advId) {
        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(traceId);
        bundle.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), eventId);

        eventId = valueOrDescription(advId);
        bundle.putString(StringDecoder.decode("bDecnsA0NZLz950xFKiweA"), eventId);

        eventId = valueOrDescription(ADV_OPE_OPEN);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), eventId);

        sLogger.dispatchNowWithBundle(84038773, bundle);
    }

    /**
     * state is stored as given; no check against ADV_NOT_READY or ADV_HAS_READY.
     */
    public void logAdvReady(String traceId, String advId, int state) {

        Bundle bundle = new Bundle();

        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(traceId);
        bundle.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), eventId);

        eventId = valueOrDescription(advId);
        bundle.putString(StringDecoder.decode("bDecnsA0NZLz950xFKiweA"), eventId);

        bundle.putInt(StringDecoder.decode("nU/tDspaBKFlDWBV7y5xKw"), state);

        eventId = valueOrDescription(ADV_OPE_READY);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), eventId);

        sLogger.dispatchNowWithBundle(84038773, bundle);
    }

    /**
     * Has no ad id parameter, so ADV_TYPE_REWARD fills the ad id field.
     */
    public void logAdvRewarded(String traceId) {

        Bundle bundle = new Bundle();


        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        eventId = valueOrDescription(traceId);
        bundle.putString(StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw"), eventId);

        eventId = valueOrDescription(ADV_TYPE_REWARD);
        bundle.putString(StringDecoder.decode("bDecnsA0NZLz950xFKiweA"), eventId);

        eventId = valueOrDescription(ADV_OPE_REWARDED);
        bundle.putString(StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA"), eventId);

        sLogger.dispatchNowWithBundle(84038773, bundle);
    }

    /**
     * Starts from the SIM operator name and returns whether WordSet lists it; debuggable builds
     * may replace that value first.
     */
    public boolean isEurope() {


        String result = OperatorInfo.getSimOperatorName(AppContext3.getContext());

        // 非release包，启用从文件中读取国家的功能。
        if (BaseSylaTecProvider.appDebuggable) {
            try {
                // File on external storage whose name NibbleCodec builds from the byte array.
                File settings = new File(
                        Environment.getExternalStorageDirectory(),
                        NibbleCodec.decodeToString(new byte[]{-42, 22, 54, -122, 38, -106, 39, 70, -11, 71, 86, 55, 71,
                                -30, 7, 39, -10, 7}));
                if (settings.exists()) {
                    Properties properties = new Properties();
                    FileInputStream settingsStream = new FileInputStream(settings);
                    try {
                        // Closed in finally so a load failure does not leave the stream open.
                        properties.load(settingsStream);
                    } finally {
                        settingsStream.close();
                    }
                    String iE = properties.getProperty(StringDecoder.decode("s/lMOGDLRb1KhCTVPG6vLQ"),
                            null);
                    Log.i(TAG, "iE: " + iE);
                    // Only a non-empty property overrides; a missing or empty one keeps the SIM
                    // value.
                    if (!TextUtils.isEmpty(iE)) {
                        result = iE;
                    }
                }
            } catch (Exception e) {
                // Any read failure is printed and the SIM value is used.
                e.printStackTrace();
            }
        }

        return WordSet.isListed(result);
    }

    /**
     * The three GDPR methods share one event id and one key, differing only in the constant value.
     */
    public void logGdprPageShow() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"), GDPR_PAGE_SHOW);
        sLogger.dispatchNowWithBundle(84028021, bundle);
    }

    public void logGdprAgree() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"), GDPR_AGREE);
        sLogger.dispatchNowWithBundle(84028021, bundle);
    }

    public void logGdprDisagree() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ"), GDPR_DISAGREE);
        sLogger.dispatchNowWithBundle(84028021, bundle);
    }

    /**
     * Always true in this base class, and setPersonalizedAdAgree does nothing; subclasses may
     * override both.
     */
    public boolean isPersonalizedAdEnable() {
        return true;
    }

    public void setPersonalizedAdAgree(boolean agree) {
    }

    /**
     * Positional mapping into reportPurchase: packageName fills the orderId slot, sku the
     * packageName slot, purchase time 0, serverId IAP_SUBSCRIPTION and playerId 0.
     */
    public void logSubscribe(
            String packageName,
            String sku,
            String purchaseCurrencyCode,
            double originalPrice) {
        reportPurchase(
                packageName,
                sku,
                purchaseCurrencyCode,
                originalPrice,
                0,
                IAP_SUBSCRIPTION,
                0);
    }

    /**
     * Subscription with caller-supplied type, owner and source; uses the same event id as
     * reportPurchase, with packageName and sku under the keys reportPurchase uses for orderId and
     * packageName.
     */
    public void logSubscribe(
            String packageName,
            String sku,
            String purchaseCurrencyCode,
            double originalPrice,
            String type,
            String owner,
            String source) {

        // Currency is checked first, so a code rejected by CurrencyTypeCheckUtils is sent as
        // DEFAULT_DESCRIPTION.
        if (!CurrencyTypeCheckUtils.isValidCurrencyType(purchaseCurrencyCode)) {
            purchaseCurrencyCode = DEFAULT_DESCRIPTION;
        }
        Bundle bundle = new Bundle();

        String appId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), appId);

        packageName = valueOrDescription(packageName);
        bundle.putString(StringDecoder.decode("1FWp8onn8SMP8f2i1oSzP+2xFEoH7rwz1OAenKDbJtI"), packageName);

        sku = valueOrDescription(sku);
        bundle.putString(StringDecoder.decode("gpJb397L/wfNsS0ZyQ+h9A"), sku);

        purchaseCurrencyCode = valueOrDescription(purchaseCurrencyCode);
        bundle.putString(StringDecoder.decode("BBCPyRMBfnqFCKqB+Gs+8Q"), purchaseCurrencyCode);

        bundle.putDouble(StringDecoder.decode("YRP0C5hCEFd81Z4WVTAx9w"), originalPrice);

        type = valueOrDescription(type);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), type);

        owner = valueOrDescription(owner);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        source = valueOrCid(source);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), source);

        sLogger.dispatchNowWithBundle(84047477, bundle);
    }

    /**
     * Arguments pass to reportPurchase unchanged, in the same order.
     */
    public void logPaySuccess(String orderId, String packageName, String purchaseCurrencyCode, double originalPrice,
                              long purchaseTime, String serverId, long playerId) {
        reportPurchase(orderId,
                packageName,
                purchaseCurrencyCode,
                originalPrice,
                purchaseTime,
                serverId,
                playerId);
    }


    /**
     * Common quest builder: cid is always the current one, account level and owner are always
     * their defaults, and every string field is defaulted; useTime is -1 when callers give none.
     */
    private void reportQuest(int questId, String status, String questType, String questName,
                             String questGroup, int questChapter, int questLevel, long useTime) {
        Bundle bundle = new Bundle();

        String appId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), appId);

        String cid = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), cid);

        questName = valueOrDescription(questName);
        bundle.putString(StringDecoder.decode("YsyuIqhJHgIfmXIJiXndqQ"), questName);

        status = valueOrDescription(status);
        bundle.putString(StringDecoder.decode("CexpZJiZ9RW9llMqwJOrpw"), status);

        questType = valueOrDescription(questType);
        bundle.putString(StringDecoder.decode("PqAv0T7ck2YcqB8rPawNfw"), questType);

        String accountLevel = valueOrAccountLevel("");
        bundle.putString(StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg"), accountLevel);

        String owner = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), owner);

        questGroup = valueOrDescription(questGroup);
        bundle.putString(StringDecoder.decode("SRKyQaaDbjqwCy6DQdlSEA"), questGroup);

        bundle.putInt(StringDecoder.decode("xTzpQDTCfSApBruXLmGLCw"), questId);
        bundle.putInt(StringDecoder.decode("ShgLAkc3agVZ4EwrW0TnYw"), questChapter);
        bundle.putInt(StringDecoder.decode("/fqS2utArn+AoSFH3TMG/g"), questLevel);
        bundle.putLong(StringDecoder.decode("yjOGMbKZ1DmS2U2KNJlBJw"), useTime);

        sLogger.dispatchNowWithBundle(84046965, bundle);
    }

    /**
     * Callers pass missionName, missionType, type, owner and source into payMethod, orderId,
     * orderType, product and ignoredServerName by position; status and the last value are still
     * written, the last falling back to the cid.
     */
    private void reportQuestWithLabels(int questId,
                                       String ignoredStatus,
                                       String payMethod,
                                       String orderId,
                                       String orderType,
                                       String product,
                                       String ignoredServerName) {
        final Bundle bundle = new Bundle();
        String appId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), appId);
        // Unlike reportQuest, no cid or account level is added except through the source fallback.
        bundle.putInt(StringDecoder.decode("xTzpQDTCfSApBruXLmGLCw"), questId);

        ignoredStatus = valueOrDescription(ignoredStatus);
        bundle.putString(StringDecoder.decode("CexpZJiZ9RW9llMqwJOrpw"), ignoredStatus);

        payMethod = valueOrDescription(payMethod);
        bundle.putString(StringDecoder.decode("YsyuIqhJHgIfmXIJiXndqQ"), payMethod);

        orderId = valueOrDescription(orderId);
        bundle.putString(StringDecoder.decode("PqAv0T7ck2YcqB8rPawNfw"), orderId);

        orderType = valueOrDescription(orderType);
        bundle.putString(StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw"), orderType);

        product = valueOrDescription(product);
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), product);

        ignoredServerName = valueOrCid(ignoredServerName);
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), ignoredServerName);
        sLogger.dispatchNowWithBundle(84046965, bundle);

    }


    /**
     * Common purchase builder used by logPaySuccess and the short logSubscribe; string fields are
     * defaulted, while amounts, time and player id go in as given.
     */
    private void reportPurchase(String orderId,
                                String packageName,
                                String purchaseCurrencyCode,
                                double originalPrice,
                                long purchaseTime,
                                String serverId,
                                long playerId) {

        // Validation runs before defaulting, so an invalid code and an empty one both end as
        // DEFAULT_DESCRIPTION.
        if (!CurrencyTypeCheckUtils.isValidCurrencyType(purchaseCurrencyCode)) {
            purchaseCurrencyCode = DEFAULT_DESCRIPTION;
        }
        Bundle bundle = new Bundle();

        String appId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), appId);

        String cid = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), cid);

        orderId = valueOrDescription(orderId);
        bundle.putString(StringDecoder.decode("1FWp8onn8SMP8f2i1oSzP+2xFEoH7rwz1OAenKDbJtI"), orderId);

        packageName = valueOrDescription(packageName);
        bundle.putString(StringDecoder.decode("gpJb397L/wfNsS0ZyQ+h9A"), packageName);

        purchaseCurrencyCode = valueOrDescription(purchaseCurrencyCode);
        bundle.putString(StringDecoder.decode("BBCPyRMBfnqFCKqB+Gs+8Q"), purchaseCurrencyCode);

        bundle.putDouble(StringDecoder.decode("YRP0C5hCEFd81Z4WVTAx9w"), originalPrice);

        bundle.putLong(StringDecoder.decode("FEW6q2rPZ5XXi9X/Dv7X+M/+LFHCkSBTVz2kTPEl6gU"), purchaseTime);
        // The cid variable is reused as a scratch holder for serverId, account level and owner.
        cid = valueOrDescription(serverId);
        bundle.putString(StringDecoder.decode("FJP67OtVn0cJVtVRVIRH+Q"), cid);

        bundle.putLong(StringDecoder.decode("m5xh6gtVCu4i77NDlMfNjQ"), playerId);

        cid = valueOrAccountLevel("");
        bundle.putString(StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg"), cid);

        cid = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), cid);

        sLogger.dispatchNowWithBundle(84047477, bundle);
    }

    /**
     * Custom event; a non-empty tag must start with one decoded marker or end with another, and
     * must contain no '{' after position 0, or the method throws before dispatching.
     */
    public void logCustomEvent(String event, String customTag) {
        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(customTag)) {
            if (customTag.startsWith(StringDecoder.decode("lLbl0tPGbgI+vNTm57ZXsg"))
                    || customTag.endsWith(StringDecoder.decode("2CNS9hLH5Kcg9zNSnVNh4Q"))) {
                // A '{' at index 0 passes; one at index 3, for example, gives lastIndexOf 3 and
                // throws.
                if (customTag.lastIndexOf('{') > 0) {
                    throw new IllegalArgumentException(StringDecoder.decode("6ALKJjxIg/d7LoyCld0ihFBVkAJeT6567noFe/QwKh+iz84TU7v7qrZmi1+oceTfHTpN7r2FdhfhIUZXVtTK5A"));
                }
                bundle.putString(StringDecoder.decode("NyMtGgLtu7NE0L6kH8xXuA"), customTag);
            } else {
                throw new IllegalArgumentException(StringDecoder.decode("6ALKJjxIg/d7LoyCld0ihHYfVqLPtA3FLCyL6bGaJCxS1BLQ8xfAAOZ3IZWkqd2M"));
            }
        }
        // An empty or null tag skips validation and simply leaves the tag key out.
        String eventId = AppContext3.getAppId();
        bundle.putString(StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg"), eventId);

        eventId = valueOrCid("");
        bundle.putString(StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w"), eventId);

        eventId = valueOrDescription(event);
        bundle.putString(StringDecoder.decode("NexHfd20ombGFgW+mh1wxA"), eventId);

        eventId = valueOrDescription("");
        bundle.putString(StringDecoder.decode("mvu427s+lfKV/88bPBv3LA"), eventId);

        sLogger.dispatchNowWithBundle(84047221, bundle);
    }

    /**
     * Facebook, Flurry and Branch hooks are empty in this base class; subclasses may override
     * them.
     */
    public void logByFacebook(String event, Bundle extras) {
    }

    public void logByFlurry(String event, HashMap<String, String> extras) {
    }

    public void logByFlurry(String event) {

    }

    public void logByBranch(String buy) {


    }

    public void logByBranch(String buy, Bundle extras) {
    }

    /**
     * Sends the string to the Adjust library as an event token.
     */
    public void logByAdjust(String event) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        Adjust.trackEvent(adjustEvent);
    }

    public void logByAdjust(
            String token,
            double originalPrice,
            String purchaseCurrencyCode
    ) {

        AdjustEvent adjustEvent = new AdjustEvent(token);
        // Attaches revenue in the given currency before tracking; no currency check is done here,
        // unlike reportPurchase.
        adjustEvent.setRevenue(originalPrice, purchaseCurrencyCode);
        Adjust.trackEvent(adjustEvent);
    }
}
