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

    /** The system's permission request, which Robolectric lists among the started activities. */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static StubServer server;

    /** The screens started in the current test. */
    private static final java.util.List<Activity> started = new java.util.ArrayList<>();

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

    /**
     * The app's start after the first run: SplashActivity, its delay, then MainActivity (the guide's
     * flag already set, as YDActivity leaves it).
     */
    public static com.caldatec.dianlin.ui.activitys.MainActivity launch() {
        server();
        com.caldatec.dianlin.utils.SPUtils.putData(org.robolectric.RuntimeEnvironment.getApplication(), "YD2", true);
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that earlier ones asked for are not the launcher's concern
        }
        Activity splash = start(com.caldatec.dianlin.ui.SplashActivity.class);
        idleFor(1100);
        return next(splash);
    }

    /** Selects a bottom tab of MainActivity (0 home, 1 shop, 2 mine, 3 projects, 4 green wood) and returns its fragment. */
    public static android.support.v4.app.Fragment tab(com.caldatec.dianlin.ui.activitys.MainActivity main, int index) {
        com.caldatec.dianlin.views.TabStripView bar = main.findViewById(R.id.navigateTabBar);
        bar.setCurrentSelectedTab(index);
        settle(300);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** Logs in through LoginActivity as a user types it; returns the login screen once the reply is handled. */
    public static Activity login(String phone, String password) {
        Activity login = start(com.caldatec.dianlin.ui.activitys.LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.edit_user_phone, phone);
        type(login.getWindow().getDecorView(), R.id.edit_user_password, password);
        click(login, R.id.btn_login);
        waitForLogin(phone);
        settle(100);
        return login;
    }

    /** Waits until the app holds this phone's user (a late reply from an earlier screen can't pass for it). */
    public static void waitForLogin(String phone) {
        waitFor(() -> BaseApplication.isLogin() && phone.equals(BaseApplication.getUser_2().getUser().getPhone()));
    }

    public static <A extends Activity> A start(Class<A> cls) {
        return start(cls, null);
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        server();
        forgetFileProviderRoots();
        ActivityController<A> controller = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        A activity = controller.setup().get();
        started.add(activity);
        idle();
        return activity;
    }

    /**
     * A test's screens are never destroyed, so the replies to their calls could still arrive on the
     * main looper while Robolectric sets up the next test: each test's {@code @After} ends their
     * subscriptions as onDestroy would end them.
     */
    public static void endScreens() {
        for (Activity old : started) {
            if (old instanceof com.caldatec.dianlin.base.BaseActivity) {
                com.caldatec.dianlin.base.BaseActivity<?, ?> screen = (com.caldatec.dianlin.base.BaseActivity<?, ?>) old;
                screen.mRxManager.clear();
                if (screen.mPresenter != null) {
                    screen.mPresenter.mRxManage.clear();
                }
                for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    if (f instanceof com.caldatec.dianlin.base.BaseFragment) {
                        com.caldatec.dianlin.base.BaseFragment<?, ?> tab = (com.caldatec.dianlin.base.BaseFragment<?, ?>) f;
                        if (tab.mRxManager != null) {
                            tab.mRxManager.clear();
                        }
                        if (tab.mPresenter != null) {
                            tab.mPresenter.mRxManage.clear();
                        }
                    }
                }
            }
        }
        started.clear();
    }

    /** FileProvider keeps its roots in a static cache, while each test has its own data directory. */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked Android to start, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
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
        while (intent != null && PERMISSIONS.equals(intent.getAction())) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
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

    /** The dialog fragment the activity shows under the tag, once its view exists. */
    public static android.support.v4.app.DialogFragment dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        idle();
        return (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The item view at this position of the list, laid out on a 1080x1920 screen so its holders exist. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until no call's spinner (the HUD that RxSubscriber shows) is up, so the replies it waited for are handled. */
    public static void replied() {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && spinner(d)));
    }

    private static boolean spinner(android.app.Dialog d) {
        View box = ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        return box instanceof android.view.ViewGroup && ((android.view.ViewGroup) box).getChildCount() > 0
                && ((android.view.ViewGroup) box).getChildAt(0).getClass().getName().endsWith("KProgressHUD$Indicator");
    }

    /** Taps the labelled keys (e.g. the pay password digits) under root, as a user does. */
    public static void keypad(View root, String keys) {
        for (char c : keys.toCharArray()) {
            if (!tapLabel(root, String.valueOf(c))) {
                throw new AssertionError("no key " + c);
            }
        }
        idle();
    }

    private static boolean tapLabel(View v, String label) {
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (tapLabel(((android.view.ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
            return false;
        }
        if (v instanceof TextView && v.hasOnClickListeners() && label.contentEquals(((TextView) v).getText())) {
            v.performClick();
            return true;
        }
        return false;
    }
}
