/*
 * Logs an uncaught exception's stack trace and opens ExceptionActivity with it. If the handler was
 * built with bKillProcess true, it then ends the process.
 */
package com.quanotra.baselivewallpaper.exception;

import android.content.Context;

public class ExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler {
    Context mContext = null;
    boolean shouldKill = false;

    public ExceptionHandler(Context context, boolean bKillProcess) {
        mContext = context;
        shouldKill = bKillProcess;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        exception.printStackTrace();

        try {
            ExceptionActivity.startActivity(mContext, exception);

            // Both calls run only after the activity start has returned without throwing;
            // killProcess ends this process by its own pid.
            if (shouldKill) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        } catch (Exception ee) {
            exception.printStackTrace();
        }
    }
}
