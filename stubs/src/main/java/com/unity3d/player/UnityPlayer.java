// Stand-in for Unity's engine host (com.unity3d.player.UnityPlayer). UnitySendMessage hands a
// message to a game object's script; here it records and prints what the game would receive.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** Each message as {gameObject, method, argument}, in the order sent. */
    public static final List<String[]> SENT = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        synchronized (SENT) {
            SENT.add(new String[]{gameObject, method, argument});
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }
}
