/*
 * A static facade that finds one BaseSylaTecSDK implementation, named in the application's
 * manifest meta-data, caches it in SDK and forwards each call to it. Every public method goes
 * through GetSDK, so whichever one runs first performs the lookup and reflective construction, and
 * later calls reuse the cached instance. SDK is the only state here; what each call does depends
 * on the subclass named in the meta-data, such as SylaTecForeignSDK.
 */
package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import unnamed.AppContext3;
import unnamed.StringDecoder;

public class SylaTecSDK
{
    /**
     * Public and non-final, so code that assigns it directly bypasses the manifest lookup. Setting
     * it back to null makes the next GetSDK call look it up again.
     */
    public static BaseSylaTecSDK SDK;

    /**
     * Resolved lazily on first use and then cached in SDK. The manifest meta-data must name a
     * fully qualified subclass of BaseSylaTecSDK with an accessible no-argument constructor. If
     * the application has no meta-data, SDK stays null, this returns null, and every forwarding
     * method below fails with NullPointerException.
     */
    public static BaseSylaTecSDK GetSDK()
    {
        // Once SDK is non-null, this whole block is skipped. If metaData is null, SDK stays null,
        // so each later call repeats the package-manager lookup before returning null again.
        if (SDK == null)
        {
            // AppContext3 must already hold the application; SylaTecInitProvider sets the context
            // at startup.
            String myPackageName = AppContext3.getApplication().getPackageName();
        	ApplicationInfo ai = null;
            try
            {
                // GET_META_DATA is needed; without it ApplicationInfo.metaData is not filled in
                // and the branch below would always see null.
                ai = AppContext3.getApplication().getPackageManager().getApplicationInfo(myPackageName, PackageManager.GET_META_DATA);
            }
            catch(PackageManager.NameNotFoundException ne)
            {
                // Rethrows unchecked with only the message, so callers of any forwarding method
                // see a RuntimeException without the original cause.
                throw new RuntimeException(ne.getMessage());
            }

            if(ai.metaData != null)
            {
                // The cast requires a string value. A non-string meta-data value for this key,
                // such as an integer in the manifest, throws ClassCastException here, and that is
                // not caught.
                String sdkName = (String)ai.metaData.get(StringDecoder.decode("R9v5pBlO/L/kjXRfjYpBQO2xFEoH7rwz1OAenKDbJtI"));
                // Logged before the null check, so a missing key still produces a log line ending
                // in null.
                Log.i(StringDecoder.decode("aqUkx46fAxioQlDZie8e4g"), StringDecoder.decode("Ruq5+ANb5fqvej96zVGh3Q") + sdkName);
            	// A meta-data bundle without this key is a hard failure, unlike a missing bundle,
            	// which quietly leaves SDK null.
            	if(sdkName == null)
            		throw new RuntimeException(StringDecoder.decode("R9v5pBlO/L/kjXRfjYpBQKZeR5itXVmtTn64EcojgMIstGpuXjQC1ycfHdOQdUX8LnMb3f1o4vhfzqOm6CFm+A"));
            	else
                {
                    try
                    {
                        // Class.newInstance needs an accessible no-argument constructor. If the
                        // named class is not a BaseSylaTecSDK, the cast throws, and that is caught
                        // below as well.
                        SDK = (BaseSylaTecSDK) Class.forName(sdkName).newInstance();
                    }
                    catch(Exception ce)
                    {
                        // Class not found, inaccessible constructor or wrong type are all rethrown
                        // with the message only. SDK stays null, so the next call tries again.
                        throw new RuntimeException(ce.getMessage());
                    }
                }
            }
        }
        // Null only when the application has no meta-data bundle at all.
        return SDK;
    }

    /**
     * Like every method below, this calls GetSDK first and passes the result through unchanged;
     * any null handling of return values is up to the implementation.
     */
    public static boolean isNewUser()
    {
        return GetSDK().isNewUser();
    }


    public static String getCID()
    {
        return GetSDK().getCID();
    }

    public static String getAppId()
    {
        return GetSDK().getAppId();
    }

    public static String getChannelID()
    {
        return GetSDK().getChannelID();
    }

    public static void logRoleUpgrade(String sequence, String op, String detail)
    {
        GetSDK().logRoleUpgrade(sequence, op, detail);
    }

    public static void logTaskBegin(String id, String duration, String category, String areaId, String transactionId)
    {
        GetSDK().logTaskBegin(id, duration, category, areaId, transactionId);
    }

    public static void logTaskFailed(String id, String duration, String category, String areaId, String transactionId)
    {
        GetSDK().logTaskFailed(id, duration, category, areaId, transactionId);
    }

    public static void logTaskCompleted(String id, String duration, String category, String areaId, String transactionId)
    {
        GetSDK().logTaskCompleted(id, duration, category, areaId, transactionId);
    }

    public static void logCardAcquire(String id, String name, String branch, String category, String returnCode, String transactionId)
    {
        GetSDK().logCardAcquire(id, name, branch, category, returnCode, transactionId);
    }

    public static void logCardUnwield(String id, String name, String branch, String category, String returnCode, String transactionId)
    {
        GetSDK().logCardUnwield(id, name, branch, category, returnCode, transactionId);
    }

    public static void logCardUpgrade(String id, String name, String branch, String category, String returnCode, String transactionId)
    {
        GetSDK().logCardUpgrade(id, name, branch, category, returnCode, transactionId);
    }

    public static void logCardWield(String id, String name, String branch, String category, String returnCode, String transactionId)
    {
        GetSDK().logCardWield(id, name, branch, category, returnCode, transactionId);
    }

    public static void logDebug(String category, String action, String type, String content, String isOneTime)
    {
        GetSDK().logDebug(category, action, type, content, isOneTime);
    }

    public static void logEquipAcquire(String name, String branch, String category, String returnCode)
    {
        GetSDK().logEquipAcquire(name, branch, category, returnCode);
    }

    public static void logEquipUnwield(String name, String branch, String category, String returnCode)
    {
        GetSDK().logEquipUnwield(name, branch, category, returnCode);
    }

    public static void logEquipUpgrade(String name, String branch, String category, String returnCode)
    {
        GetSDK().logEquipUpgrade(name, branch, category, returnCode);
    }

    public static void logEquipWield(String name, String branch, String category, String returnCode)
    {
        GetSDK().logEquipWield(name, branch, category, returnCode);
    }

    public static void logCoreClick(String page, String module, String component, String content)
    {
        GetSDK().logCoreClick(page, module, component, content);
    }

    /**
     * success and status are ints, not booleans; they are forwarded as given.
     */
    public static void logRegister(String type, String account, int success, int status)
    {
        GetSDK().logRegister(type, account, success, status);
    }

    /**
     * The three logLogin overloads are told apart only by parameter count (four strings, two
     * strings or none). Each forwards to the implementation overload of the same shape.
     */
    public static void logLogin(String type, String gateway, String uname, String gender)
    {
        GetSDK().logLogin(type, gateway, uname, gender);
    }

    public static void logLogin(String server, String character)
    {
        GetSDK().logLogin(server, character);
    }

    public static void logLogin()
    {
        GetSDK().logLogin();
    }

    /**
     * amount is a double, and season and interval are longs; all are forwarded without conversion
     * or range checks.
     */
    public static void logPaySuccess(String package_name, String currency, String server, double amount, long season, String channel, long interval)
    {
        GetSDK().logPaySuccess(package_name, currency, server, amount, season, channel, interval);
    }

    /**
     * The four-argument form omits currency, orig_orderid and settlement; which defaults apply is
     * decided by the implementation, not here.
     */
    public static void logSubscribe(String orderid, String package_name, String service, double amount)
    {
        GetSDK().logSubscribe(orderid, package_name, service, amount);
    }

    public static void logSubscribe(String orderid, String package_name, String service, double amount, String currency, String orig_orderid, String settlement)
    {
        GetSDK().logSubscribe(orderid, package_name, service, amount, currency, orig_orderid, settlement);
    }

    public static void logEvent(int id, Bundle bundle)
    {
        GetSDK().logEvent(id, bundle);
    }

    public static void logCoreShow(String content)
    {
        GetSDK().logCoreShow(content);
    }

    public static void logCustomEvent(String category, String content)
    {
        GetSDK().logCustomEvent(category, content);
    }

    public static void logPageDurationEvent(long duration)
    {
        GetSDK().logPageDurationEvent(duration);
    }

    public static void logCoreOperation(String actionCode, String content)
    {
        GetSDK().logCoreOperation(actionCode, content);
    }

    public static void logCoreClick(String content)
    {
        GetSDK().logCoreClick(content);
    }

    public static void logClick(String content)
    {
        GetSDK().logClick(content);
    }


    public static void logClick(String content, Bundle data)
    {
        GetSDK().logClick(content, data);
    }



    public static void shareText(String videoId, String channel, String subject)
    {
        GetSDK().shareText(videoId, channel, subject);
    }

    /**
     * Arrays are passed by reference, so the implementation sees any later change the caller makes
     * to this array.
     */
    public static void shareImage(byte[] name)
    {
        GetSDK().shareImage(name);
    }

    /**
     * GetSDK reads the application from AppContext3, not from myapp, so AppContext3 must already
     * be set when install is called.
     */
    public static void install(Application myapp, int sdkKeyFlag, String switchKey, boolean isDebug, String channel1, int channelOverride, int currentChannel)
    {
        GetSDK().install(myapp,sdkKeyFlag,switchKey,isDebug,channel1,channelOverride,currentChannel);
    }

    public static void openURL(String s)
    {
        GetSDK().openURL(s);
    }

    public static void setStatusCollector(com.sylatec.library.UnityStatusCollectorInterface statusCollector)
    {
        GetSDK().setStatusCollector(statusCollector);
    }

    /**
     * In SylaTecForeignSDK this also enables CrashReporter and sends the report as a
     * RuntimeException.
     */
    public static void silentUploadThrowable(String name, String message)
    {
        GetSDK().silentUploadThrowable(name, message);
    }


    /**
     * logBuy overloads are chosen at compile time by argument types: four strings, (String, long,
     * double) or one string. logSell below has the same three shapes.
     */
    public static void logBuy(String orderID, String channel, String currency, String callBack)
    {
        GetSDK().logBuy(orderID,channel,currency,callBack);
    }

    public static void logBuy(String productId, long quantity, double value)
    {
        GetSDK().logBuy(productId,quantity,value);
    }

    public static void logBuy(String itemId)
    {
        GetSDK().logBuy(itemId);
    }

    public static void logSell(String orderID, String channel, String currency, String callBack)
    {
        GetSDK().logSell(orderID,channel,currency,callBack);
    }


    public static void logSell(String productId, long quantity, double value)
    {
        GetSDK().logSell(productId,quantity,value);
    }

    public static void logSell(String itemId)
    {
        GetSDK().logSell(itemId);
    }

    /**
     * The two six-argument forms differ only in the last two parameters. logQuestFailed(1, "q",
     * "n", "s", 2, 3) selects this (int, int) form, and passing two strings there selects the next
     * one.
     */
    public static void logQuestFailed(int success, String questId, String questName, String supporterId, int i, int playerLv)
    {
        GetSDK().logQuestFailed(success,questId,questName,supporterId,i,playerLv);
    }

    public static void logQuestFailed(int success, String questId, String questName, String status_code, String detail, String remark)
    {
        GetSDK().logQuestFailed(success,questId,questName,status_code,detail,remark);
    }

    public static void logQuestFailed(int quest)
    {
        GetSDK().logQuestFailed(quest);
    }

    /**
     * The seven-argument form adds a long score to the (int, int) shape; logQuestBegin has no
     * score variant.
     */
    public static void logQuestCompleted(int success, String questId, String questName, String supporterId, int i, int playerLv, long score)
    {
        GetSDK().logQuestCompleted(success,questId,questName,supporterId,i,playerLv,score);
    }

    public static void logQuestCompleted(int success, String questId, String questName, String supporterId, int i, int playerLv)
    {
        GetSDK().logQuestCompleted(success,questId,questName,supporterId,i,playerLv);
    }

    public static void logQuestCompleted(int success, String questId, String questName, String status_code, String detail, String remark)
    {
        GetSDK().logQuestCompleted(success,questId,questName,status_code,detail,remark);
    }

    /**
     * With no (int, int) overload, a call such as logQuestCompleted(5, 10) widens 10 to long and
     * resolves here.
     */
    public static void logQuestCompleted(int quest, long score)
    {
        GetSDK().logQuestCompleted(quest,score);
    }

    public static void logQuestCompleted(int success)
    {
        GetSDK().logQuestCompleted(success);
    }

    /**
     * Same pair of six-argument shapes as logQuestFailed, resolved by the types of the last two
     * arguments.
     */
    public static void logQuestBegin(int success, String questId, String questName, String supporterId, int i, int playerLv)
    {
        GetSDK().logQuestBegin(success,questId,questName,supporterId,i,playerLv);
    }

    public static void logQuestBegin(int success, String questId, String questName, String status_code, String detail, String remark)
    {
        GetSDK().logQuestBegin(success,questId,questName,status_code,detail,remark);
    }

    public static void logQuestBegin(int quest)
    {
        GetSDK().logQuestBegin(quest);
    }

    public static void logRewardAcquire(String quest_type, String quest_id, String quest_branch, String reward_type)
    {
        GetSDK().logRewardAcquire(quest_type,quest_id,quest_branch,reward_type);
    }

    public static void logAdvContentShow(String reward_duration, String ad_type)
    {
        GetSDK().logAdvContentShow(reward_duration,ad_type);
    }

    /**
     * error_code is a String and error_code1 an int; both reach the implementation unchanged.
     */
    public static void logAdvReady(String ad_type, String error_code, int error_code1)
    {
        GetSDK().logAdvReady(ad_type,error_code,error_code1);
    }

    public static void logAdvContentClick(String reward_type, String ad_category)
    {
        GetSDK().logAdvContentClick(reward_type,ad_category);
    }

    public static void logAdvClose(String ad_category, String ad_type)
    {
        GetSDK().logAdvClose(ad_category,ad_type);
    }

    public static void logAdvOpen(String ad_category, String widget_id)
    {
        GetSDK().logAdvOpen(ad_category,widget_id);
    }

    public static void logAdvRewarded(String reward_amount)
    {
        GetSDK().logAdvRewarded(reward_amount);
    }

    /**
     * Takes its Context from the caller, while GetSDK itself still reads the application from
     * AppContext3.
     */
    public static void initUMeng(android.content.Context c)
    {
        GetSDK().initUMeng(c);
    }

    /**
     * The callback and module are handed to the implementation; when the callback runs is decided
     * there.
     */
    public static void registerCloudUpdateListener(CloudFileUpdateListener callback, String module)
    {
        GetSDK().registerCloudUpdateListener(callback, module);
    }



    public static String getCloudFilePath(String module)
    {
        return GetSDK().getCloudFilePath(module);
    }

    public static String getCloudFileContent(String fileName)
    {
        return GetSDK().getCloudFileContent(fileName);
    }

    /**
     * defaultValue is passed through; the fallback to it, if any, happens in the implementation.
     */
    public static String getCloudAttributeValue(String attribute, String defaultValue)
    {
        return GetSDK().getCloudAttributeValue(attribute,defaultValue);
    }

    public static String getCommonDesParams()
    {
        return GetSDK().getCommonDesParams();
    }

    public static boolean canUpdate()
    {
        return GetSDK().canUpdate();
    }

    public static void logByBranch(String str)
    {
        GetSDK().logByBranch(str);
    }

    public static void logByBranch(String str, android.os.Bundle content)
    {
        GetSDK().logByBranch(str, content);
    }
	/**
	 * When the implementation is SylaTecForeignSDK, it runs the base method and then logs through
	 * a new AppEventsLogger.
	 */
	public static void logByFacebook(String s, android.os.Bundle bundle)
	{
        GetSDK().logByFacebook(s, bundle);
	}
    /**
     * With SylaTecForeignSDK, both logByFlurry overloads reach FlurryLogger only while
     * BaseSylaTecProvider.FLURRY_ENABLE is true.
     */
    public static void logByFlurry(String str, HashMap<String, String> content)
    {
        GetSDK().logByFlurry(str,content);
    }
    public static void logByFlurry(String str)
    {
        GetSDK().logByFlurry(str);
    }


    public static void logByAdjust(String str, double temp, String orderId)
    {
        GetSDK().logByAdjust(str, temp, orderId);
    }

    public static void logByAdjust(String str)
    {
        GetSDK().logByAdjust(str);
    }

    public static boolean isEurope()
    {
        return GetSDK().isEurope();
    }

    public static void logGdprAgree() { GetSDK().logGdprAgree(); }

    public static void logGdprDisagree()
    {
        GetSDK().logGdprDisagree();
    }

    public static void logGdprPageShow() { GetSDK().logGdprPageShow();
    }

    public static void manualCheckUpdate() { GetSDK().manualCheckUpdate(); }

    /**
     * With SylaTecForeignSDK, the result comes from RecordStore2.isActive instead of the base
     * implementation.
     */
    public static boolean isPersonalizedAdEnable()
    {
        return GetSDK().isPersonalizedAdEnable();
    }

    /**
     * In SylaTecForeignSDK the choice is also written through AdConsentStore.
     */
    public static void setPersonalizedAdAgree(boolean b)
    {
        GetSDK().setPersonalizedAdAgree(b);
    }

    public static void logMainPageShow()
    {
        GetSDK().logMainPageShow();
    }

    /**
     * In SylaTecForeignSDK this returns each push body once and then clears it from the
     * activity's intent.
     */
    public static String takeLatestPUSHMessageBody(Activity activity)
    {
        // In that implementation, a missing extra and a missing intent both come back as an empty
        // string, never null.
        return GetSDK().takeLatestPUSHMessageBody(activity);
    }
}
