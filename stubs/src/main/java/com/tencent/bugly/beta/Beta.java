/*
 * Stand-in for Bugly's upgrade / hot-patch SDK (com.tencent.bugly:crashreport_upgrade with Tinker),
 * which no registry reachable here serves. Only the call the app makes is kept. There is no patch
 * server, so no patch is ever loaded: the app runs its installed code.
 */
package com.tencent.bugly.beta;

public class Beta {

    private static boolean tinkerInstalled;

    /** Marks the hot-patch loader as installed; with no patch server there is nothing to load. */
    public static void installTinker() {
        tinkerInstalled = true;
    }
}
