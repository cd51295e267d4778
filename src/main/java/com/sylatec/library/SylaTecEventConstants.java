/*
 * Defines the event vocabulary of a logging layer: nineteen int module codes, each a distinct
 * literal, and String key constants whose values come from StringDecoder.decode. Each key belongs
 * to one module through its name prefix and the module tag written beneath it. The suffix _STRING,
 * _INT or _DOUBLE names the value type. Many keys in different modules pass identical encoded
 * arguments, so they differ by field name only: the APP_ID, ACCOUNT_ID, ACCOUNT_LEVEL, SERVER_ID,
 * ROLE_ID, NAME, TYPE, ACTION and STATUS families.
 */
package com.sylatec.library;

import unnamed.StringDecoder;

/**
 * Every member is static, so no instance is needed. The int codes are compile-time constants: Java
 * copies their values into each class that reads them. Changing one therefore takes effect there
 * only after those classes are recompiled, and reading one does not initialize this class. The
 * String fields are not constant expressions because they call a method, so the first read of any
 * of them runs the static initializer, which decodes every key in declaration order.
 */
public class SylaTecEventConstants {
    /**
     * Module code for the three XGAME_ADV_OPE_ keys: SOURCE, TYPE and ACTION. TYPE reuses the
     * argument of PROMOTE_TYPE, and ACTION reuses the one in GDPR, CARD and EQUIP. A text search
     * for XGAME_ADV_OPE also matches XGAME_ADV_OPERATION, a separate module with a different code,
     * so search with the trailing underscore.
     */
    public static final int 	 XGAME_ADV_OPE								= 84039797;
    /**
     * Module code for nine XGAME_ADV_OPERATION_ keys. TRIGGER, IS_READY, AD_TYPE and TAKE have
     * encoded arguments of their own, and STATUS shares one with CORE_OPERATION_STATUS. The other
     * four are the shared account, app, level and server keys. AD_TYPE and ADV_OPE's TYPE pass
     * different arguments.
     */
    public static final int 	 XGAME_ADV_OPERATION							= 84038773;
    /**
     * Module code for seven XGAME_CARD_ keys; CARD_NAME, CARD_TYPE and CARD_LEVEL are
     * card-specific. CARD_LEVEL does not reuse the ACCOUNT_LEVEL argument. ACTION is the same
     * encoded argument used by ADV_OPE, GDPR and EQUIP.
     */
    public static final int 	 XGAME_CARD									= 84022133;
    /**
     * Module code for four XGAME_CORE_CLICK_ keys. They pass exactly the same four arguments as
     * the XGAME_CORE_SHOW_ keys, so the keys alone do not tell the two modules apart; only their
     * codes differ.
     */
    public static final int 	 XGAME_CORE_CLICK								= 84028277;
    /**
     * Module code for five XGAME_CORE_OPERATION_ keys: the CORE_CLICK set plus STATUS, whose
     * argument is also used by ADV_OPERATION_STATUS.
     */
    public static final int 	 XGAME_CORE_OPERATION							= 84027509;
    /**
     * Module code for four XGAME_CORE_SHOW_ keys, argument for argument the same as CORE_CLICK's.
     * This value must stay distinct from XGAME_CORE_CLICK, since nothing else separates the two.
     */
    public static final int 	 XGAME_CORE_SHOW								= 84027765;
    /**
     * Module code for nine XGAME_ECONOMY_ keys. ITEM_NAME, ITEM_NUM, ITEM_TOTAL_PRICE and
     * DEAL_TYPE are the only ones not shared with another module, and ITEM_TOTAL_PRICE is the one
     * _DOUBLE key among them.
     */
    public static final int 	 XGAME_ECONOMY								= 84047733;
    /**
     * Module code for five XGAME_EQUIP_ keys. Only EQUIP_NAME is unique to it; ACTION is the
     * argument shared with ADV_OPE, GDPR and CARD.
     */
    public static final int 	 XGAME_EQUIP								= 84021365;
    /**
     * Module code for five XGAME_EVENT_ keys. CUSTOM_PARAMS is its own. NAME reuses the argument
     * of LOGIC_NAME, PROMOTE_NAME and the three CORE_*_NAME keys, even though their descriptions
     * differ.
     */
    public static final int 	 XGAME_EVENT								= 84047221;
    /**
     * Module code for a single key, XGAME_GDPR_ACTION, whose argument is the shared ACTION one, so
     * this module adds no key of its own.
     */
    public static final int 	 XGAME_GDPR									= 84028021;
    /**
     * Module code for two XGAME_INSTALL_ keys, APP_ID and ACCOUNT_ID. Both pass the same arguments
     * as STARTUP's first two keys; STARTUP adds RESOLUTION and SERVER_ID.
     */
    public static final int 	 XGAME_INSTALL								= 84048501;
    /**
     * Module code for the thirteen XGAME_LOGIC_ keys: NAME plus SINGLE, STR, LONG and NUMBER slots
     * numbered 0 to 2. Each slot has its own argument; only NAME is shared, with EVENT, PROMOTE
     * and the CORE_* modules.
     */
    public static final int 	 XGAME_LOGIC								= 84042613;
    /**
     * Module code for five XGAME_LOGIN_ keys: APP_ID, ACCOUNT_ID, ACCOUNT_LEVEL, SERVER_ID and
     * ROLE_ID. None is specific to LOGIN, since PAYMENT, ECONOMY and QUEST declare all five with
     * the same arguments.
     */
    public static final int 	 XGAME_LOGIN								= 84048245;
    /**
     * Module code for thirteen XGAME_PAYMENT_ keys: the five LOGIN keys plus eight
     * payment-specific ones. CURRENCY_NUM, VIRTUAL_COIN_NUM and IAP_NUM are _INT while
     * REAL_COIN_NUM is _DOUBLE, so amounts are split across value types.
     */
    public static final int 	 XGAME_PAYMENT								= 84047477;
    /**
     * Module code for nine XGAME_PROMOTE_ keys. NAME and TYPE reuse shared arguments, and the
     * other seven are its own.
     */
    public static final int 	 XGAME_PROMOTE								= 84039029;
    /**
     * Module code for thirteen XGAME_QUEST_ keys: the five LOGIN keys plus eight quest-specific
     * ones. Their arguments differ from those of the similarly named TASK keys, for example
     * QUEST_NAME versus TASK_NAME.
     */
    public static final int 	 XGAME_QUEST								= 84046965;
    /**
     * Module code for six XGAME_REGISTER_ keys. AGE, GENDER and ACCOUNT_TYPE are its own, and
     * APP_ID, ACCOUNT_ID and SERVER_ID are shared; there is no ACCOUNT_LEVEL or ROLE_ID.
     */
    public static final int 	 XGAME_REGISTER								= 84047989;
    /**
     * Module code for four XGAME_STARTUP_ keys. RESOLUTION is the only one not shared, and
     * SERVER_ID passes the same argument as every other SERVER_ID key in this class.
     */
    public static final int 	 XGAME_STARTUP								= 84048757;
    /**
     * Module code for six XGAME_TASK_ keys. TASK_NAME, TASK_STATUS and TASK_TYPE have arguments
     * distinct from the QUEST ones, and ACCOUNT_ID, ROLE_ID and SERVER_ID are shared.
     */
    public static final int 	 XGAME_TASK									= 84021877;

    /**
     * Key fields start here, grouped by module in an order unlike the alphabetical one of the
     * codes above. Each descriptive comment sits below the field it describes, not above it.
     * SINGLE0 and NUMBER0 (likewise 1 and 2) carry the same description yet pass different
     * arguments, so they are separate keys. An exception from any decode call fails class
     * initialization with ExceptionInInitializerError, and later uses of the class then throw
     * NoClassDefFoundError.
     */
    public static final String XGAME_LOGIC_GAME_SINGLE0_DOUBLE = StringDecoder.decode("jKBApe6XxcvQaMgVVavo6Q");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义数值0（浮点型）
    public static final String XGAME_LOGIC_GAME_SINGLE1_DOUBLE = StringDecoder.decode("oNgtUYa5iQ2ExeLmkyxinA");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义数值1（浮点型）
    public static final String XGAME_LOGIC_GAME_SINGLE2_DOUBLE = StringDecoder.decode("E0rVBSXsKjjElH3gUj1g6w");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义数值2（浮点型）
    public static final String XGAME_LOGIC_GAME_STR0_STRING = StringDecoder.decode("HWqENyiNPoBGGL90zOhnyA");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义字符串0（字符串）
    public static final String XGAME_LOGIC_GAME_STR1_STRING = StringDecoder.decode("ohzku5AgiQJK3Jb9vyKiYQ");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义字符串1（字符串）
    public static final String XGAME_LOGIC_GAME_STR2_STRING = StringDecoder.decode("c6iivryEdXIFOmv5KFId5Q");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义字符串2（字符串）
    public static final String XGAME_LOGIC_GAME_LONG0_INT = StringDecoder.decode("zhdxu2G1AW61H3tBqoe0CQ");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义int值0（长整型）
    public static final String XGAME_LOGIC_GAME_LONG1_INT = StringDecoder.decode("epcfEIky6gf3pqzOO5Hd5Q");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义int值1（长整型）
    public static final String XGAME_LOGIC_GAME_LONG2_INT = StringDecoder.decode("M3fIx7HifYUMb37cby/0mg");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义int值2（长整型）
    public static final String XGAME_LOGIC_NAME_STRING = StringDecoder.decode("NexHfd20ombGFgW+mh1wxA");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑名称（字符串）
    public static final String XGAME_LOGIC_GAME_NUMBER0_DOUBLE = StringDecoder.decode("+6wWSaW5U6MuwLyHPxB4/w");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义数值0（浮点型）
    public static final String XGAME_LOGIC_GAME_NUMBER1_DOUBLE = StringDecoder.decode("/AJqe0IoK3se5+0hr+plPg");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义数值1（浮点型）
    public static final String XGAME_LOGIC_GAME_NUMBER2_DOUBLE = StringDecoder.decode("j3HjIa8XgOQSTk7TO2U2qg");
// 所属模块：[XGAME_LOGIC]
// 日志项描述：单机逻辑自定义数值2（浮点型）
    public static final String XGAME_INSTALL_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_INSTALL]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_INSTALL_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_INSTALL]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_STARTUP_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_STARTUP]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_STARTUP_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_STARTUP]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_STARTUP_RESOLUTION_STRING = StringDecoder.decode("ed7YmRC7L/upJ11xHPaIug");
// 所属模块：[XGAME_STARTUP]
// 日志项描述：用户应用分辨率（字符串）
    public static final String XGAME_STARTUP_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_STARTUP]
// 日志项描述：用户选择的服务器编号（字符串）
    public static final String XGAME_REGISTER_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_REGISTER]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_REGISTER_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_REGISTER]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_REGISTER_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_REGISTER]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_REGISTER_AGE_INT = StringDecoder.decode("Cg5siM99UUrQUeGVpjW9cw");
// 所属模块：[XGAME_REGISTER]
// 日志项描述：用户年龄（整型）
    public static final String XGAME_REGISTER_GENDER_STRING = StringDecoder.decode("6Kij1qxaweSpGgTf6znLkQ");
// 所属模块：[XGAME_REGISTER]
// 日志项描述：用户性别（字符串）
    public static final String XGAME_REGISTER_ACCOUNT_TYPE_STRING = StringDecoder.decode("wlKiJ6zHVmx78zehj8tZPw");
// 所属模块：[XGAME_REGISTER]
// 日志项描述：用户账号类型（字符串）
    public static final String XGAME_LOGIN_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_LOGIN]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_LOGIN_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_LOGIN]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_LOGIN_ACCOUNT_LEVEL_STRING = StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg");
// 所属模块：[XGAME_LOGIN]
// 日志项描述：用户等级，角色等级（字符串）
    public static final String XGAME_LOGIN_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_LOGIN]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_LOGIN_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_LOGIN]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_PAYMENT_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_PAYMENT_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_PAYMENT_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_PAYMENT_ACCOUNT_LEVEL_STRING = StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：用户等级，角色等级（字符串）
    public static final String XGAME_PAYMENT_TRANSACTION_ID_STRING = StringDecoder.decode("1FWp8onn8SMP8f2i1oSzP+2xFEoH7rwz1OAenKDbJtI");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：订单号（字符串）
    public static final String XGAME_PAYMENT_PAYMENT_TYPE_STRING = StringDecoder.decode("gpJb397L/wfNsS0ZyQ+h9A");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：支付方式名称（字符串）
    public static final String XGAME_PAYMENT_CURRENCY_TYPE_STRING = StringDecoder.decode("BBCPyRMBfnqFCKqB+Gs+8Q");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：支付货币类型：eg. USD（字符串）
    public static final String XGAME_PAYMENT_CURRENCY_NUM_INT = StringDecoder.decode("KJwzmax1NPvkMC3aT1m67Q");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：支付的货币数量（整型）
    public static final String XGAME_PAYMENT_VIRTUAL_COIN_NUM_INT = StringDecoder.decode("FEW6q2rPZ5XXi9X/Dv7X+M/+LFHCkSBTVz2kTPEl6gU");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：用户得到的虚拟币（整型）
    public static final String XGAME_PAYMENT_IAP_NAME_STRING = StringDecoder.decode("FJP67OtVn0cJVtVRVIRH+Q");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：内购物品名称（字符串）
    public static final String XGAME_PAYMENT_IAP_NUM_INT = StringDecoder.decode("m5xh6gtVCu4i77NDlMfNjQ");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：内购物品数量（整型）
    public static final String XGAME_PAYMENT_REAL_COIN_NUM_DOUBLE = StringDecoder.decode("YRP0C5hCEFd81Z4WVTAx9w");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：用户支付的真实币（浮点型）
    public static final String XGAME_PAYMENT_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_PAYMENT]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_ECONOMY_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_ECONOMY_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_ECONOMY_ACCOUNT_LEVEL_STRING = StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：用户等级，角色等级（字符串）
    public static final String XGAME_ECONOMY_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_ECONOMY_ITEM_NAME_STRING = StringDecoder.decode("M97G1gmTNeLG3baBE2H2ig");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：道具名称（字符串）
    public static final String XGAME_ECONOMY_ITEM_NUM_INT = StringDecoder.decode("aZYqSmRjYgKf6YxdJT/IyQ");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：道具数量（整型）
    public static final String XGAME_ECONOMY_ITEM_TOTAL_PRICE_DOUBLE = StringDecoder.decode("htqG3dD2JWf0VE/ilopWolO1PfhxKX1qQF/Iv/btmtw");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：道具价格（浮点型）
    public static final String XGAME_ECONOMY_DEAL_TYPE_STRING = StringDecoder.decode("ir1o/h5uz0ajYqO46OPNTA");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：交易类型（字符串）
    public static final String XGAME_ECONOMY_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_ECONOMY]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_QUEST_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_QUEST]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_QUEST_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_QUEST]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_QUEST_ACCOUNT_LEVEL_STRING = StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg");
// 所属模块：[XGAME_QUEST]
// 日志项描述：用户等级，角色等级（字符串）
    public static final String XGAME_QUEST_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_QUEST]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_QUEST_QUEST_ID_STRING = StringDecoder.decode("YsyuIqhJHgIfmXIJiXndqQ");
// 所属模块：[XGAME_QUEST]
// 日志项描述：任务ID（字符串）
    public static final String XGAME_QUEST_QUEST_STATUS_STRING = StringDecoder.decode("CexpZJiZ9RW9llMqwJOrpw");
// 所属模块：[XGAME_QUEST]
// 日志项描述：任务状态（字符串）
    public static final String XGAME_QUEST_QUEST_TYPE_STRING = StringDecoder.decode("PqAv0T7ck2YcqB8rPawNfw");
// 所属模块：[XGAME_QUEST]
// 日志项描述：任务类型（字符串）
    public static final String XGAME_QUEST_QUEST_INDEX_INT = StringDecoder.decode("xTzpQDTCfSApBruXLmGLCw");
// 所属模块：[XGAME_QUEST]
// 日志项描述：任务序号（整型）
    public static final String XGAME_QUEST_QUEST_NAME_STRING = StringDecoder.decode("SRKyQaaDbjqwCy6DQdlSEA");
// 所属模块：[XGAME_QUEST]
// 日志项描述：任务名称（字符串）
    public static final String XGAME_QUEST_PROGRESS_INT = StringDecoder.decode("ShgLAkc3agVZ4EwrW0TnYw");
// 所属模块：[XGAME_QUEST]
// 日志项描述：任务进度（整型）
    public static final String XGAME_QUEST_TIMES_INT = StringDecoder.decode("/fqS2utArn+AoSFH3TMG/g");
// 所属模块：[XGAME_QUEST]
// 日志项描述：完成任务次数（整型）
    public static final String XGAME_QUEST_COMPLETE_TIME_INT = StringDecoder.decode("yjOGMbKZ1DmS2U2KNJlBJw");
// 所属模块：[XGAME_QUEST]
// 日志项描述：完成任务时间（整型）
    public static final String XGAME_QUEST_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_QUEST]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_EVENT_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_EVENT]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_EVENT_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_EVENT]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_EVENT_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_EVENT]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_EVENT_NAME_STRING = StringDecoder.decode("NexHfd20ombGFgW+mh1wxA");
// 所属模块：[XGAME_EVENT]
// 日志项描述：事件名称（字符串）
    public static final String XGAME_EVENT_CUSTOM_PARAMS_STRING = StringDecoder.decode("NyMtGgLtu7NE0L6kH8xXuA");
// 所属模块：[XGAME_EVENT]
// 日志项描述：自定义参数（字符串）
    public static final String XGAME_ADV_OPE_SOURCE_STRING = StringDecoder.decode("+4I97xOs+2OA35Yz+wYVaA");
// 所属模块：[XGAME_ADV_OPE]
// 日志项描述：广告位来源（字符串）
    public static final String XGAME_ADV_OPE_TYPE_STRING = StringDecoder.decode("nrF26r3ZEzeWGg9fQNV4iw");
// 所属模块：[XGAME_ADV_OPE]
// 日志项描述：广告位类型（字符串）
    public static final String XGAME_ADV_OPE_ACTION_STRING = StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ");
// 所属模块：[XGAME_ADV_OPE]
// 日志项描述：操作类型（字符串）
    public static final String XGAME_ADV_OPERATION_TRIGGER_STRING = StringDecoder.decode("NKZ60WA2U3HBtxOzpD73Rw");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：广告触发来源（字符串）
    public static final String XGAME_ADV_OPERATION_STATUS_STRING = StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：广告状态（字符串）
    public static final String XGAME_ADV_OPERATION_IS_READY_INT = StringDecoder.decode("nU/tDspaBKFlDWBV7y5xKw");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：广告是否准备好（整型）
    public static final String XGAME_ADV_OPERATION_AD_TYPE_STRING = StringDecoder.decode("bDecnsA0NZLz950xFKiweA");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：广告类型（字符串）
    public static final String XGAME_ADV_OPERATION_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_ADV_OPERATION_APP_ID_STRING = StringDecoder.decode("vF1V4lTzDSbjIdr4e8wPTg");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：游戏ID（字符串）
    public static final String XGAME_ADV_OPERATION_ACCOUNT_LEVEL_STRING = StringDecoder.decode("Y8s0QCHL1M18byg26MdEqg");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：用户等级，角色等级（字符串）
    public static final String XGAME_ADV_OPERATION_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_ADV_OPERATION_TAKE_INT = StringDecoder.decode("X29g5HQuoiZe0g09Lso0jw");
// 所属模块：[XGAME_ADV_OPERATION]
// 日志项描述：是否领取广告（整型）
    public static final String XGAME_PROMOTE_NAME_STRING = StringDecoder.decode("NexHfd20ombGFgW+mh1wxA");
// 所属模块：[XGAME_PROMOTE]
// 日志项描述：游戏名称（字符串）
    public static final String XGAME_PROMOTE_TYPE_STRING = StringDecoder.decode("nrF26r3ZEzeWGg9fQNV4iw");
// 所属模块：[XGAME_PROMOTE]
// 日志项描述：推广类型（字符串）
    public static final String XGAME_PROMOTE_TITLE_STRING = StringDecoder.decode("kz98efWST94CbId4qHC2jg");
// 所属模块：[XGAME_PROMOTE]
// 日志项描述：推广标题（字符串）
    public static final String XGAME_PROMOTE_TARGET_PKG_NAME_STRING = StringDecoder.decode("HEPvvtNrZbnIlbKuH1qMKA2TDcNVDUPb9jBDR1hiUpI");
// 所属模块：[XGAME_PROMOTE]
// 日志项描述：推广目标包体名（字符串）
    public static final String XGAME_PROMOTE_INSTALL_NUM_INT = StringDecoder.decode("tROKFwOn/I+AjncnktxLzQ");
// 所属模块：[XGAME_PROMOTE]
// 日志项描述：推广安装数量（整型）
    public static final String XGAME_PROMOTE_GAME_LABEL_STRING = StringDecoder.decode("QUnQeEFYTsNBZhWgVtW2xg");
// 所属模块：[XGAME_PROMOTE]
// 日志项描述：内部PromotedGame label（字符串）
    public static final String XGAME_PROMOTE_INSTALLED_PKG_STRING = StringDecoder.decode("xJ5lXHu+qpvishsjKNYjhw");
// 所属模块：[XGAME_PROMOTE]
    public static final String XGAME_PROMOTE_IF_GPSTORE_STRING = StringDecoder.decode("LMKlfYKD8JmO9QIBoDJQ6A");
// 所属模块：[XGAME_PROMOTE]
    public static final String XGAME_PROMOTE_PAGE_NAME_STRING = StringDecoder.decode("qQKVrBZGMO7DBk7X6kATTw");
// 所属模块：[XGAME_PROMOTE]
    public static final String XGAME_GDPR_ACTION_STRING = StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ");
// 所属模块：[XGAME_GDPR]
// 日志项描述：操作（字符串）
    public static final String XGAME_CORE_CLICK_NAME_STRING = StringDecoder.decode("NexHfd20ombGFgW+mh1wxA");
// 所属模块：[XGAME_CORE_CLICK]
// 日志项描述：功能名称（字符串）
    public static final String XGAME_CORE_CLICK_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_CORE_CLICK]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_CORE_CLICK_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_CORE_CLICK]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_CORE_CLICK_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_CORE_CLICK]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_CORE_OPERATION_NAME_STRING = StringDecoder.decode("NexHfd20ombGFgW+mh1wxA");
// 所属模块：[XGAME_CORE_OPERATION]
// 日志项描述：功能名称（字符串）
    public static final String XGAME_CORE_OPERATION_STATUS_STRING = StringDecoder.decode("aPRHYDysS6PMlcKa24A+XA");
// 所属模块：[XGAME_CORE_OPERATION]
// 日志项描述：状态（字符串）
    public static final String XGAME_CORE_OPERATION_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_CORE_OPERATION]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_CORE_OPERATION_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_CORE_OPERATION]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_CORE_OPERATION_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_CORE_OPERATION]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_CORE_SHOW_NAME_STRING = StringDecoder.decode("NexHfd20ombGFgW+mh1wxA");
// 所属模块：[XGAME_CORE_SHOW]
// 日志项描述：功能名称（字符串）
    public static final String XGAME_CORE_SHOW_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_CORE_SHOW]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_CORE_SHOW_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_CORE_SHOW]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_CORE_SHOW_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_CORE_SHOW]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_TASK_TASK_NAME_STRING = StringDecoder.decode("bfPRPac2KmpfVK5ckCPu6A");
// 所属模块：[XGAME_TASK]
// 日志项描述：任务名称（字符串）
    public static final String XGAME_TASK_TASK_STATUS_STRING = StringDecoder.decode("7ZwHuHG88ckuuDQQqPDAgg");
// 所属模块：[XGAME_TASK]
// 日志项描述：任务状态（字符串）
    public static final String XGAME_TASK_TASK_TYPE_STRING = StringDecoder.decode("/XG6qhw9EGqMYuk4ZHUk8g");
// 所属模块：[XGAME_TASK]
// 日志项描述：任务类别（字符串）
    public static final String XGAME_TASK_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");
// 所属模块：[XGAME_TASK]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_TASK_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");
// 所属模块：[XGAME_TASK]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_TASK_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_TASK]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_CARD_CARD_NAME_STRING = StringDecoder.decode("FP4wunJ542VwO1xV6tYlYw");

// 所属模块：[XGAME_CARD]
// 日志项描述：卡牌名称（字符串）
    public static final String XGAME_CARD_ACTION_STRING = StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ");

// 所属模块：[XGAME_CARD]
// 日志项描述：卡牌操作（字符串）
    public static final String XGAME_CARD_CARD_TYPE_STRING = StringDecoder.decode("Me7LIYGaYoHj07TFoUgwxA");

// 所属模块：[XGAME_CARD]
// 日志项描述：卡牌种类（字符串）
    public static final String XGAME_CARD_CARD_LEVEL_STRING = StringDecoder.decode("WD6+Qa/8i9aLTiQpKFwbvw");

// 所属模块：[XGAME_CARD]
// 日志项描述：卡牌等级（字符串）
    public static final String XGAME_CARD_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");

// 所属模块：[XGAME_CARD]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_CARD_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");

// 所属模块：[XGAME_CARD]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_CARD_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");

// 所属模块：[XGAME_CARD]
// 日志项描述：服务器ID（字符串）
    public static final String XGAME_EQUIP_EQUIP_NAME_STRING = StringDecoder.decode("G5r2hxO5VvyVHhr5hN+E6w");

// 所属模块：[XGAME_EQUIP]
// 日志项描述：装备名称（字符串）
    public static final String XGAME_EQUIP_ACTION_STRING = StringDecoder.decode("wuXTzTMFv1t7uCv2ocMXHQ");

// 所属模块：[XGAME_EQUIP]
// 日志项描述：装备操作（字符串）
    public static final String XGAME_EQUIP_ACCOUNT_ID_STRING = StringDecoder.decode("NTfs1uYvAz66vtUxkUke+w");


// 所属模块：[XGAME_EQUIP]
// 日志项描述：用户ID（字符串）
    public static final String XGAME_EQUIP_ROLE_ID_STRING = StringDecoder.decode("jsVy8aZclrt0T6XEpNDiZw");

// 所属模块：[XGAME_EQUIP]
// 日志项描述：角色ID（字符串）
    public static final String XGAME_EQUIP_SERVER_ID_STRING = StringDecoder.decode("mvu427s+lfKV/88bPBv3LA");
// 所属模块：[XGAME_EQUIP]
// 日志项描述：服务器ID（字符串）
}
