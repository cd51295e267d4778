/*
 * Singleton that turns events into JavaScript and runs that script in a given WebView through
 * loadUrl. Most send methods pass a decoded function name to invokeFunction, which wraps the name
 * and the serialized arguments between decoded text and loads the result on the WebView's handler
 * thread. sendKeyValueEvent instead fills placeholders in a decoded script template and runs it
 * through executeScript. A null WebView is logged by invokeFunction and reported as false by
 * executeScript.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

public class JsBridge {

    private static JsBridge instance = new JsBridge();

    private JsBridge() {} // singleton

    public static JsBridge getInstance() {
        return instance;
    }

    /*---------------------------------------------------------------------------------------------*/

    public void sendEvent(WebView web) {
        String funcName = StringDecoder.decode("Ozxid+JxuYxHvw2GAqfdLg");
        invokeFunction(web, funcName);
    }

    public void sendFloatEvent(WebView web, float val) {
        String funcName = StringDecoder.decode("lUANxePiHpSYGV+kiqyoUw");
        invokeFunction(web, funcName, val);
    }

    public void sendKeyValueEvent(WebView web, String key, String value) {
        // Nothing is sent, and nothing is logged, unless the key is non-null and the value is
        // non-empty.
        if (key != null && !TextUtils.isEmpty(value)) {

            String script = StringDecoder.decode("/rQxiEqVQtg4tu4xx4mfGCeaGXkJNvov/T+X61qZs1AIXOKKMF8DCo249i/Wy+2f/oDZN5cfBHzWKEdddsefnDnj49v+lyusmScmjDx1uw7vsKwGqVxwx+OaYoJHQzI4VbzqlrPdoPT0CzyiiYhj4so0yE9nDJd/6pHIrVwRLFKNgIafaaQs2nHOy2A1FDZrYAR5CN7U7nFfOZw2+ISyOrv+hL5SMlW5iGe3K01F4A+HRho6UWOJDgrrwSBdowlqwfU+hITC18rX1Ck7SkAG898dRcZKvemRawJNFI3SOi1Rbp8FOsQzrs/mQ4Y4tipiL0KM4TjZc9Xeb+e7OFBEXnKZC4h6ck2OYkm7qOq/nHd3X5gWgzTpCrR3XlqiHXed3/JKg92P5SzCvpeIKVUIhyNTlaQnU74m+g7or+oAgrc");

            // String.replace substitutes every occurrence of each placeholder with the text
            // exactly as given.
            script = script.replace(StringDecoder.decode("pwR98nGJW9jqwPVcLmIDfQ"), key);
            script = script.replace(StringDecoder.decode("vGnkFWCvFjQFvkeuihsg0A"), value);

            executeScript(web, script);
        }
    }

    public void sendSessionEvent(WebView web, String sessId, JSONObject adView, JSONObject extra, JSONObject ctx) {
        String funcName = StringDecoder.decode("DWK8E/WFlCUQXZn2tlIMAw");
        invokeFunction(web, funcName, sessId, adView, extra, ctx);
    }

    void invokeFunction(WebView web, String funcName, Object... args) {
        if (web != null) {

            // 128 is only the starting capacity; the builder grows as the arguments need.
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder.decode("7GxF99leOueGS62yagIRkoez7kuHawSpgxv0jGWMj3Cn+eGj2iuPyzGnFO+zOfNULF2qc86P1iC9lzk/gOjyFg"));
            sb.append(funcName);
            sb.append(StringDecoder.decode("rKIoePtGRvAFQST/VMnnxQ"));

            appendArguments(sb, args);

            sb.append(StringDecoder.decode("/p0A35VQnRuxJdRkpu9VUQ"));
            loadOnMainThread(web, sb);

        }
        else {
            String msg = "The WebView is null for " + funcName;
            AdLog.log(msg);
        }
    }

    void loadOnMainThread(final WebView webView, StringBuilder sb) {
        final String url = sb.toString();

        Handler handler = webView.getHandler();
        // Without a handler, or when the caller already runs on the handler's looper, the script
        // loads right away; otherwise it is posted to that looper.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            /* no handler, or already on the WebView's thread */
            webView.loadUrl(url);
        }
        else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    public void sendJsonEvent(WebView webView, JSONObject json) {
        String funcName = StringDecoder.decode("hpLXTX4oZ6Jq3BKa6KpY4Q");
        invokeFunction(webView, funcName, json);
    }

    void appendArguments(StringBuilder sb, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object param : args) {
                // A null argument becomes an empty JavaScript string literal, not the value null.
                if (param == null) {
                    sb.append('"');
                    sb.append('"');
                }
                else if (!(param instanceof String)) {
                    /* non-string values are appended as they are */
                    sb.append(param);
                }
                else {
                    /* strings are quoted unless they start with the prefix */
                    String str = param.toString();
                    String unquotedPrefix = StringDecoder.decode("lLbl0tPGbgI+vNTm57ZXsg");
                    // Strings that start with the decoded prefix are inserted as raw script. All
                    // other strings are escaped and quoted by JSONObject.quote, so a"b becomes
                    // "a\"b".
                    if (str.startsWith(unquotedPrefix)) {
                        sb.append(str);
                    }
                    else {
                        sb.append(JSONObject.quote(str));
                    }
                }
                sb.append(StringDecoder.decode("2xfvy9WndYvxc/SWkr62fg"));
            }

            // This is reached only when there was at least one argument, so the builder ends with
            // the separator appended in the loop; the code drops one character from the end.
            int idx = sb.length() - 1;
            sb.setLength(idx);
        }
    }

    /*---------------------------------------------------------------------------------------------*/

    public boolean executeScript(WebView web, String  script) {
        if (web != null && !TextUtils.isEmpty(script)) {
            // Unlike invokeFunction, this calls loadUrl on the caller's thread and reports a null
            // WebView or an empty script only through its return value.
            web.loadUrl("javascript: " + script);
            return true;
        }
        else {
            return false;
        }
    }

    public void sendEmptyEvent(WebView web) {
        String funcName = StringDecoder.decode("GG90EQY9EHRBTSXAJRB7gbk8oE+NUsG6jsqopXI6zjE");
        invokeFunction(web, funcName);
    }

    public void sendStringEvent(WebView web, String str) {
        String funcName = StringDecoder.decode("F783J4np4EfjCC85nu/zuVoH5KVdZ7CGg4APp796hHY");
        invokeFunction(web, funcName, str);
    }

    public void sendTextEvent(WebView web, String msg) {
        String funcName = StringDecoder.decode("aCdMd6SeLSYUZhAZdwrecg");
        invokeFunction(web, funcName, msg);
    }

}
