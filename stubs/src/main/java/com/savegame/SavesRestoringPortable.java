// Stand-in for outside code injected into the game (com.savegame.SavesRestoringPortable): the
// launcher calls it before Unity starts. It is not part of this program; here it does nothing.
package com.savegame;

import android.app.Activity;

public class SavesRestoringPortable {

    public static void DoSmth(Activity activity) {
    }
}
