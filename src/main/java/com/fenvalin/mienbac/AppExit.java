package com.fenvalin.mienbac;

import android.os.Process;

/**
 * Ends the app, as MainActivity's second BACK on the first tab asks.
 */
public final class AppExit {

    private AppExit() {
    }

    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
