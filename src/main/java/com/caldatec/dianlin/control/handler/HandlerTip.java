package com.caldatec.dianlin.control.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread's Looper, so runnables run there whatever thread calls these
 * methods.
 */
public class HandlerTip {
    private static Handler handler;

    /**
     * Built during class initialisation; its constructor sets the static handler that every static
     * method uses, so they work before getInstance is called.
     */
    private static HandlerTip mDelayded = new HandlerTip();

    public HandlerTip() {
        // Every construction replaces the shared static handler.
        handler = new Handler(Looper.getMainLooper());
    }

    public static HandlerTip getInstance() {
        return mDelayded;
    }

    public Handler getHandler() {
        return handler;
    }

    public void postDelayed(int time, final HandlerCallback callback) {
        // time is the delay in milliseconds; callback must be non-null, since it is dereferenced
        // when the runnable runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.postDelayed();
            }
        }, time);
    }

    public interface HandlerCallback {
        void postDelayed();
    }

    /**
     * add runnable to MainLooper's message queue
     */
    public static void runOnUiThread(Runnable runnable) {
        synchronized (handler) {
            handler.post(runnable);
        }
    }

    /**
     * add runnable to MainLooper's front of the message queue
     */
    public static void runOnUiThreadFrontOfQueue(Runnable runnable) {
        synchronized (handler) {
            handler.postAtFrontOfQueue(runnable);
        }
    }

    /**
     * add runnable to MainLooper's message queue at a special time
     */
    public static void runOnUiThreadAtTime(Runnable runnable, long time) {
        synchronized (handler) {
            handler.postAtTime(runnable, time);
        }
    }

    /**
     * add runnable to MainLooper's message queue
     */
    public static void runOnUiThreadAtTime(Runnable runnable, Object token, long time) {
        synchronized (handler) {
            handler.postAtTime(runnable, token, time);
        }
    }

    /**
     * add runnable to MainLooper's message queue delay for a millis time
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        synchronized (handler) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

}
