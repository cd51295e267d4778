package com.wasp.sdk.push.ui;

import android.app.Activity;
import android.os.Bundle;

import app.push.PushActionHandler;
import app.push.PushActionHolder;
import unnamed.StringDecoder;

/**
 * The tap target of a push notification: hands the tapped message (by its sort key) to the host's
 * handler, then closes.
 */
public class PushTransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sortKey = getIntent().getStringExtra(StringDecoder.decode("jyFVNlBJ1BQyqwUgddhMGw"));
        PushActionHandler handler = PushActionHolder.getHandler();
        if (handler != null) {
            handler.loadUrlByLiteBrowser(getClass().getName(), sortKey);
        }
        finish();
    }
}
