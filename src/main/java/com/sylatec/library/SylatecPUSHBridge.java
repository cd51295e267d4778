package com.sylatec.library;

/**
 * The game's word on an arriving push body: true keeps its notification from showing. The game
 * keeps none back, so every message is shown.
 */
public class SylatecPUSHBridge {

    public static boolean intercept(String body) {
        return false;
    }
}
