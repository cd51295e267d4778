/*
 * A ContentProvider used only for its onCreate, which the platform runs at application startup
 * before Application.onCreate. It registers SylaTecForeignPushInitor with PushInitor, stores the
 * context in AppContext3, then creates and initializes a SylaTecForeignProvider. All data
 * operations are stubs returning null or 0.
 */
package com.sylatec.library;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sylatec.library.util.PushInitor;

import unnamed.AppContext3;

public class SylaTecInitProvider extends ContentProvider
{
	public static final boolean DEBUG = false;
	public static final String TAG = "NimbusKit";
	
	public SylaTecForeignProvider sylaTecForeignProvider;

    @Override
    public boolean onCreate() {

        PushInitor.setSylaTecPushInitor(new SylaTecForeignPushInitor());

    	// The push handlers and SylaTecForeignSDK read the context back through
    	// AppContext3.getContext(), so this must run before they do.
    	AppContext3.setContext(getContext());

        sylaTecForeignProvider = new SylaTecForeignProvider();
        sylaTecForeignProvider.init(getContext());

        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

}
