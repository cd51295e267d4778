/*
 * Builds a whitelist of strings once, when the class is initialized, and answers whether a given
 * string is in it. The static block passes each of 178 encoded literals through
 * StringDecoder.decode and appends each result to one shared synchronized list.
 * isValidCurrencyType then checks membership with an exact equals comparison. The list is public
 * and mutable, so every caller sees the same contents, and anything another part of the program
 * adds or removes after initialization changes the answers the check gives.
 */
package com.sylatec.library.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.StringDecoder;

/**
 * Holds only static state and one static method. The implicit public constructor creates instances
 * with no fields of their own, so calls go through the class name.
 */
public class CurrencyTypeCheckUtils {
    /**
     * The shared whitelist. final fixes only the reference: the contents stay mutable through add,
     * remove and clear, and because the field is public, any class can change them.
     * Collections.synchronizedList makes each single call, such as add or contains, lock on the
     * wrapper, so concurrent additions and checks don't interleave inside the backing ArrayList. A
     * compound step, such as iterating or a check followed by an add, still needs the caller to
     * hold synchronized(CURRENCY_TYPE_WHITE_LIST) for the whole step.
     */
    final static public List<String> CURRENCY_TYPE_WHITE_LIST = Collections.synchronizedList(new ArrayList<String>());

    static {
        // Each entry is produced at run time by StringDecoder.decode. The stored value is whatever
        // that call returns, not the literal itself, so a caller must pass the decoded form to get
        // a match. If any decode call in this block throws, class initialization fails with
        // ExceptionInInitializerError. Later attempts to use the class in the same class loader
        // then get NoClassDefFoundError, so isValidCurrencyType becomes unusable rather than
        // returning false.
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("uI2lqXtidp+SgeTljcjMsQ"));
        // Entries are appended in source order. Order affects only how far contains scans before a
        // hit, not its result. A value appended twice gives the same answer from the check, since
        // contains stops at the first equal element. Removing one copy with remove(Object) would
        // leave the other in place, so the value would still be accepted.
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("6SnjOD0ldiapZSU4pFg9oQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("4EMn+Lnd8jbcTp9W5xg3Jg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("J9/8kqR/uEpuwCkiUy29ZA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("W+0kyOt06QWkZ9XLMxfO0A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("oyu3H9PAHkqL/j22PdlvCg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("d/i+gZjM5QBNgzpjSFPwuQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("wzKQ0r9x2nF1fUSB9gRZmg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("gnWbf+WZr5fnhMLvn3DKTQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("AE36syVS/X5aFahooxn+uw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("kqjjAK4jB6BYlbTBGjqO5A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("MzzyK4ZJslXp5FVx13L/gg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("rOiprbKG7zbCTvbKe8DUIA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ferv8ayHFQ3qYGb99y72LQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("LFCjmGtHYwFsOwHx9pQqpQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("gUgUA4fiYLknKRtpjaDk6A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("4ZA2P3CtlFnSVbjFl3zAKw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("P3kQgmpkW+Bbc1rOwBR2bQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("14zorXCAIiXIWdZnkPhffA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("vsDCrdiYNvrQeydPyv8ndQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("enTanauqS6A76up2UdJMLQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Pz32/rYp15uYZPzBUwIDjg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("vuegffcuiQpOeholxCWZuw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("VJXd4WCisXTFjA8Mur9WCQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ZZf70IH0iZqvKG/TiICHjg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("yl3QjiFJaBFuHgYWzwc3gg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("BVZCLN9mul83c0XoQ4F9VA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("sPPoMplnWtLcBamLYU+kLg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("QkCK3W/KfFIJoxXKt+Htkw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("RfRPzd1PIzyJC9+R16tsiw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("VONQhWxd0VcNfEDGzMNpGA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("2Uz6fyYmavGzFOE11ZoOww"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("a7kbnDy3bcykGF+WCXcMEg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("y3oIqvp5fDig0PG+at0mDA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("6pF3koFr5AIBPbmpKONOTA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("jW3VJ2UTKD6Ie/g60u1hGw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("tXfz9B8yl23Co48oRQwJsg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Qr6nPhau0zMnSgr+8dzh/A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("XFRWxpY0tC/tgUcH/+75kg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("cGgJhucl/AqLCYKrvT0pvA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("TQtahM5T/B+eCMAW6L5Msg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("tzBXauFuvjKYuEIm5kch8Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("OkIak/DHfPPQgd/kn3plTg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("mDDrnIQEZyrLb6HFFnVXvA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Xh8I4un+/lyQSmCQ9ZKa3A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("iQOHswwwNQQc3e4rXqusEg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("cGCK9AEGLBzpyI4jYw5mhw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("RuAXiQIGeLJKpVF7sYxL0Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("rn2apCGLBE79rRXr/GeTYw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("hv4CTU74+x8zBG03NEm6Aw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ix2wb6O44dHOaBu9gemPLA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("/B74zfpJvwtI7N6eXOjYMA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ETmbNVFE+eOSwMxvZGT1eA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("0qQPN8V33whzpFrEUmjVrQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("SRhJ8Kjo9CiKbxsukV+QQg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("B30EnpWel1qvMONzsj/9cw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("uz302KufnKRP/07wM8JHpw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("UEy7FMaESDD0hL30MGSLNg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("tn7Xxy8ynb4WV+uj836ImA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("HkbMhKPKsnnoNy3RduI68A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("9Z3JVmZJW4xz4Oi8czQ1iQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("s7r4wV0g0Cj3mHyPWh95Fw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("cnk//zANalzFEOWX8FGQ9w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("oXDoy8SrjMf1F9Wz16vleg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("rjg1CHYyRCbVUbF2GFHqNQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("xSSEDPYXAOnXb3DJW/J7Lg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("jAUH4hbmgncULKBBoeFeyg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("WdC4yROuUv3gWmVm1/Py6Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ytyeMYHv4Y+mjDYgZY1F+Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("3Bdbc7iIOH55Jj8h0m6Tig"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("rUVdkpDouz9c5B1D0YkNgg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("vJwHS5DpkR4I52olS2ahxQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("zKjJkRKUOtQY4+Z6tgRuUQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("2vDEgz5d62nQKkiD3ChiTA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ZYZGm7/FrHjLoiz8oEZSAg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("4lOdiW50SuhGk95rMpZzow"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("K5Pq9SrCNXJ6rAiO3u0hLw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Gc14RLvKpul/oylxDyRV8Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("quZ9xKZP24TY3cPOGF02rA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("nsLkDXgpCj2dax8uTk+Owg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("m5tEAaB8zhHk78xRN1XNxw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("/5Hc4/AdlQzfAJVssTZ+5w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("KdHijPqoqN+NxK20FTgjsA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("xEZ4hjblDuDQBcVxaycugQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("cjY8QnGuqbPhwRhl0qBO0Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("w2GynZTpLXIuF2bKgOro+w"));
        // A new accepted value needs one more add call in this block, holding the encoded form
        // that StringDecoder.decode turns into the wanted string. This class has no other source
        // of entries, and nothing checks an entry's format or uniqueness as it is added.
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("UCYCv5FoP7JHyjWc67ZtNg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("TtivGrK4a6ZaQGfbni6mwQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("5xMHO8U7jXwDNgscUZN7MQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("zLvdRjJHhl4CEgTNsUfl7A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("AF/wE5YowjwgclDxDhxgsg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Z97GDUprQhVhKcWOY8Etzw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("0NUp4MpAw5rkbPZWsXkHMQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("umTwyRsYhs1XtyiBAFR9Kw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("0rNS2bWw8xILNrfhdPC8lQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("m3arPYuoGiWHX/zMbJDLsg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("DPgfVVQb5efokVySBj67xg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("hzcArIZxQTM/Lp9mCyD3qQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("orilvSiQqD63tBFIue5dFQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Ch3W/mHMPgXC2cJMxIF53A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("h8CeXoUbf8eAhck+paKeLQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Qkfqi0EVfjgjSq/p8gHHTA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("HXJUjai3nNRx87hLGVOi2w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("U3pA53ih+2t+mEe78R8qPw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("kinVMYMabG9RUGhH0YrkHQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("PcK/CPxmekIP2fqdr6gGDQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("n/5KBIUSOXYvdQnVwxGjLQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("YHppphMNOCC9HshwRq+PSQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("jk33CYxT1p/7i4m9hvgVRw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("hp70gC0m8lN5QQdaytoZDA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("2VMHbZjVazWzbNM4D7JK2Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Ky8bdJ+IcUPyUVCnbYihWw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ydSMJW/lcjUvFsRemxVCpQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("p5J8yFVVqSNVFTbKTotZGQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("fWFY4eGPvhIhMziEJb9KpA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("2GhtI8vUDIdVSIB/vxB6Bg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("O1eOhX5UTZWnwFzosLDjMA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("NbthTpsm6/99/W0R5B3QHQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("qLK4Q0cGC1Fvx6ABYSjqWw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("vVqAmM2foTI7pZPSB4dDMg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("yAWPqDzLa7teHAnac8AJ8w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("svzCs/A8ltajGiCIaeshPw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("S4slnIVNHXCAGoi1pEBiww"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ztmVvUM0IQLK6NacUuy/Gg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("dE1qvd0wt8ckGC3deaZ13Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("rROsKNcueu9HLTQUPVgNEg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("RDOeB2lB/FaPYV4qfBGkEA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("aXenB8uy7MP6o2Jz10z4QQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("BsLGnR7QKLmpz1s3reHbcg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("20PjNhZZkSaIdYBYOAFrPw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("U6lRFiaTJuUZG6XLc57YGw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("9COPvoT2uLnLx4SbWPtPJQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("51EJnncA8HpsHv7pxJrF+Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("z0T3oUaUdyG89dCgTcOXGA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("H5IYZDgX6nIpJxMmiAbFHA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("/3ywDlboB2TshictPIKdBg"));
        // The block runs its decode calls once per class loader, during initialization. The check
        // itself never calls decode, so each check costs only the list scan.
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("eQoRDyvIpzWnTcS4uTH1Bg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("yYNlxyeW8xGfJIONAFB5tQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("HVRCVpffC1TJID21JBnv/g"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("IYK+N1hDJ0pNdsdTwCM64A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("RLjINMIPQzQmCfrs+C4B4Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("5G6SkIuPvjFQDD4UEaHYXw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("mKXlwXsN36HXGmYNOBhdog"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Xy28jFtIqkIvOk1i46SdlQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("JPHNC22lFtRjvbXW5wo4yw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("y9rGqFVQrMSdD5/EMX6LYg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("BNjTqz8CC0iei955//JDnw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("th0mF5ExkAcxSOx3Cm13Hw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("aw726kiZxoOjGkHF9iuJ5Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("OIrLC0O/5qV+s3vpWiOEMQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("sYXGG4dw/IRsO9DA96zAWw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("FpKVcOL5tvXNW1/zx2LBKw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("wu3PlLSKWBnAhIY0V3LK6A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("y+z8H45lBthMMF/fbhbstQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("78efAURaPHgnn+lH9BP35Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("WXq08OD4nBk2L9vRiWA7DA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("wbKE5cy6NBv3GjwXMQQGYw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("uZw56irt/D4LoLIvsn14gA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("ZU0VfnBFbxR2QyJakFGbTA"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("4pr3sw3HyU2Pg1plj0OBSg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("msGwS1JW4gyYGqGv2C6n9Q"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Yop6P14cvEJnKJ8lcBky8w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Q+Pgmk8DzJVcdiiQeOnkOQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("lEkcCf/Y5ceiCvUSlbI78w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("2f4Zkq419tDaEjYPPFnKuw"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("L5xnhG8DUnudUzLxnKKaVg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("BUZ1j6mIDnWcXkK594PB1w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("41SV1zb47m6MffwKP8wSVQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("X8rb9ahBbZCdcFYX6HMVsg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("0Gcsx9YNkI031aLb3nZG3w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("IjWVjm6UcHfcyV76qIHO3A"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("Mq4J+Vs24NLqLFNeVlDGXg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("GnYiNUDRHqhbAx7X9blb8w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("1mi77s0igE7F6iRjXjdSCg"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("BrrPrJBOZDvMUtbsPSEc7w"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("wskfLcUiZTmNCP++MHGEyQ"));
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("P93xiqHzILt9SqsrskFsQA"));
        // Last of the 178 add calls. Nothing after the block freezes the list, so an entry added
        // later through the public field is accepted by the check from the moment its add call
        // returns.
        CURRENCY_TYPE_WHITE_LIST.add(StringDecoder.decode("oGcOVWBdSnMOx+716CjtHA"));
    }

    /**
     * Returns true exactly when some element of the whitelist equals currencyType by
     * String.equals. The match is exact, with no trimming, case folding or normalization. A value
     * with a trailing space or different letter case is therefore rejected unless that exact
     * variant is itself an entry. Example: if the decoded first entry is passed, the scan matches
     * at index 0 and returns true after one comparison. A value equal to no entry is compared
     * against all 178 elements, or however many the list holds at that moment, before false is
     * returned.
     */
    public static boolean isValidCurrencyType(String currencyType){
        // ArrayList.contains accepts null without throwing and returns true for it only if a null
        // element is in the list, which happens only if decode returned null for some literal. The
        // synchronized wrapper makes the scan atomic against concurrent add or remove calls on the
        // same list, so each answer reflects one consistent state of the list.
        return CURRENCY_TYPE_WHITE_LIST.contains(currencyType);
    }

}
