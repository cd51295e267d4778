package com.sylatec.library;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * Implemented by the game's scripts (Unity proxy): fills the map with its own status pairs each
 * time the analytics module collects the app's status.
 */
@Keep
public interface UnityStatusCollectorInterface {
    void onCollectStatus(HashMap<String, String> status);
}
