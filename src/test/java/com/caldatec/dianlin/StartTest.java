/*
 * Robolectric tests of the launch path against StubServer's seeded data. On the first start, the
 * splash leads to the three-page guide and then to MainActivity, whose home tab must show the
 * server's newest news, its terms and its banners; a second start goes straight to MainActivity.
 * Another test selects each of the five bottom tabs and checks the fragment it shows against the
 * server's goods and terms. A third checks that Back exits only on a second press soon after the
 * first. The helpers gather view texts recursively and read expected titles from the server state,
 * so the checks follow whatever the server seeded.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.dianlin.ui.SplashActivity;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.YDActivity;
import com.caldatec.dianlin.ui.fragments.GreenWoodFragment;
import com.caldatec.dianlin.ui.fragments.HomeFragment;
import com.caldatec.dianlin.ui.fragments.MineFragment;
import com.caldatec.dianlin.ui.fragments.ShopFragment;
import com.caldatec.dianlin.ui.fragments.ZCSFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first launch with its guide, the tabs, and leaving with a double Back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void endScreens() {
        // Ends the subscriptions of every screen this test started, so a late reply can't run
        // while the next test is being set up.
        TestApp.endScreens();
    }

    @Test
    public void firstLaunchShowsGuideThenTabsWithSeededHomeAndSecondLaunchSkipsGuide() {
        Activity splash = TestApp.start(SplashActivity.class);
        // idleFor moves the looper clock on by 1100 ms, enough for the splash's delayed work to
        // run, as the isFinishing check confirms.
        TestApp.idleFor(1100);
        assertTrue(splash.isFinishing());
        // No guide flag exists on this first start, so the splash hands over to YDActivity.
        // launch() isn't used here because it sets YD2 first.
        YDActivity guide = TestApp.next(splash);
        ViewPager vp = guide.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        View start = guide.findViewById(R.id.btn_start);
        TestApp.settle(100);
        // Pages are found by their caption rather than by child index. Clicking the first page's
        // view moves the pager to item 1, and the start button stays gone there.
        page(vp, "认养果树 收获自然").performClick();
        TestApp.settle(100);
        assertEquals(1, vp.getCurrentItem());
        assertEquals(View.GONE, start.getVisibility());
        page(vp, "树权交易 分享收益").performClick();
        // The start button turns visible on the last page only after the change is handled, so the
        // test polls the looper instead of asserting at once.
        TestApp.waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(2, vp.getCurrentItem());
        TestApp.click(guide, R.id.btn_start);
        assertTrue(guide.isFinishing());
        MainActivity main = TestApp.next(guide);
        TestApp.settle(1500);

        // texts() skips hidden views, so seen holds only what the home tab actually shows.
        View home = TestApp.tab(main, 0).getView();
        List<String> seen = texts(home);
        List<JsonElement> news = new ArrayList<>();
        TestApp.server().state().getAsJsonArray("news").forEach(news::add);
        // createTime strings are compared lexically and in reverse, putting the newest first when
        // the server writes them in one fixed-width format.
        news.sort((a, b) -> b.getAsJsonObject().get("createTime").getAsString()
                .compareTo(a.getAsJsonObject().get("createTime").getAsString()));
        List<String> newest = new ArrayList<>();
        // The six newest titles are expected across the flipper's three children, which means two
        // titles per child, in order.
        for (JsonElement n : news.subList(0, 6)) {
            newest.add(n.getAsJsonObject().get("title").getAsString());
        }
        ViewGroup flipper = home.findViewById(R.id.homepage_viewFlipper);
        assertEquals(3, flipper.getChildCount());
        // all=true reads the flipper's hidden children too; only the first two titles, those of
        // the child on screen, must be among the visible texts.
        assertEquals(newest, texts(flipper, true));
        assertTrue(seen.containsAll(newest.subList(0, 2)));
        com.google.gson.JsonArray terms = TestApp.server().state().getAsJsonArray("terms");
        // The grid has one item per server term; the first term's name must also be visible on
        // screen.
        assertEquals(terms.size(), ((RecyclerView) home.findViewById(R.id.grid)).getAdapter().getItemCount());
        assertTrue(seen.contains(terms.get(0).getAsJsonObject().get("termName").getAsString()));
        // The banner view's first child is the pager, which holds one page per server banner.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(TestApp.server().state().getAsJsonArray("banners").size(), banner.getAdapter().getCount());

        // App data persists within the test, so the guide flag stored on the first run sends the
        // splash straight to MainActivity. nextName reads that without starting it.
        Activity again = TestApp.start(SplashActivity.class);
        TestApp.idleFor(1100);
        assertEquals(MainActivity.class.getName(), TestApp.nextName(again));
    }

    @Test
    public void eachTabShowsItsFragment() {
        // launch() sets the guide flag beforehand, so the app opens on MainActivity with the home
        // tab selected.
        MainActivity main = TestApp.launch();
        assertTrue(TestApp.tab(main, 0) instanceof HomeFragment);

        Fragment shop = TestApp.tab(main, 1);
        assertTrue(shop instanceof ShopFragment);
        // The shop waits for its goods reply. It first lists goods of type 2, and title_yd then
        // switches it to type 1.
        TestApp.settle(1000);
        assertTrue(texts(shop.getView()).containsAll(titles("goods", 2)));
        TestApp.click(main, R.id.title_yd);
        TestApp.settle(1000);
        assertTrue(texts(shop.getView()).containsAll(titles("goods", 1)));

        Fragment mine = TestApp.tab(main, 2);
        assertTrue(mine instanceof MineFragment);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_regist).getVisibility());

        Fragment projects = TestApp.tab(main, 3);
        assertTrue(projects instanceof ZCSFragment);
        TestApp.settle(1000);
        // Projects page 0 must list the terms in state 3, and page 1 those in state 6. The first
        // message prints what was seen if the check fails.
        List<String> seen = texts(projects.getView());
        assertTrue(seen.toString(), seen.containsAll(titles("terms", 3)));
        ((ViewPager) projects.getView().findViewById(R.id.vp)).setCurrentItem(1);
        TestApp.settle(1000);
        assertTrue(texts(projects.getView()).containsAll(titles("terms", 6)));

        Fragment wood = TestApp.tab(main, 4);
        assertTrue(wood instanceof GreenWoodFragment);
        // The green wood tab's tv_lq starts at 0. The Mine fragment must now be hidden, not still
        // shown beside the new tab.
        assertEquals("0", TestApp.text(wood.getView(), R.id.tv_lq));
        assertFalse(mine.isVisible());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndASlowSecondPressOnlyWarnsAgain() {
        MainActivity main = TestApp.launch();
        // reset clears the recorded toast so each check sees only the toast from the press that
        // follows.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出点林", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms of settling takes the clock past the two-second window, so this press counts as
        // a first press again and only warns.
        TestApp.settle(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出点林", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ShadowToast.reset();
        // A press right after the warning finishes the activity with no new toast.
        back(main);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // Only the key-down event is sent; idling afterwards applies the toast or the finish that
        // it triggers.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }

    /** The page of the pager that shows the given text. */
    private static View page(ViewPager vp, String text) {
        // Only the pager's attached children are searched, so a page the adapter hasn't created
        // yet isn't found and fails the test.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (texts(vp.getChildAt(i)).contains(text)) {
                return vp.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + text);
    }

    /** The server's titles of the seeded goods of a type, or names of the terms in a state. */
    private static List<String> titles(String kind, int typeOrState) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : TestApp.server().state().getAsJsonArray(kind)) {
            boolean goods = kind.equals("goods");
            // Goods are filtered on type and give their title; terms are filtered on state and
            // give their termName.
            if (e.getAsJsonObject().get(goods ? "type" : "state").getAsInt() == typeOrState) {
                out.add(e.getAsJsonObject().get(goods ? "title" : "termName").getAsString());
            }
        }
        // An empty expectation would make containsAll pass trivially, so an empty result fails the
        // test here.
        assertFalse(out.isEmpty());
        return out;
    }

    /** The texts of the views shown under {@code root}. */
    private static List<String> texts(View root) {
        return texts(root, false);
    }

    /** The texts under {@code root}; with {@code all}, those of hidden views too. */
    private static List<String> texts(View root, boolean all) {
        List<String> out = new ArrayList<>();
        // A hidden view cuts off its whole subtree unless all is set.
        if (!all && root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and EditTexts extend TextView, so their texts are collected as well.
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), all));
            }
        }
        return out;
    }
}
