package com.fenrivex;

/** Lets tests in other packages start the app as Start does. */
public class StartAccess {
    public static void launch() throws Exception {
        Start.launch();
    }
}
