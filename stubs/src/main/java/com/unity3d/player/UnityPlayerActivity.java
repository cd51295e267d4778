// Stand-in for Unity's engine host activity (com.unity3d.player.UnityPlayerActivity). The engine
// is not rebuilt: this is a plain Activity that the game's launcher activity extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
