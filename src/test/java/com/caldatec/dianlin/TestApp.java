package com.caldatec.dianlin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldatec.dianlin.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in server once, points the app at it, and drives activities the way
 * Android would (the app's own intents, the main looper run while the app's network calls finish).
 */
public final class TestApp {

    private static StubServer server;

    private TestApp() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("dianlin.api", server.url());
            System.setProperty("dianlin.qiniu", server.url().replace("http://", "") + "qiniu");
        }
        return server;
    }

    public static <A extends Activity> A start(Class<A> cls) {
        return start(cls, null);
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        server();
        ActivityController<A> controller = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        A activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that {@code from} asked Android to start, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() == null) {
            throw new AssertionError("started no activity of the app: " + intent);
        }
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the activity that {@code from} asked to start, without starting it. */
    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on by the given time, so delayed work runs too. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (the app's calls to the server finish on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idleFor(20);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, so that network replies and posted work are handled. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
