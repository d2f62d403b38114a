/*
 * Covers junk clean started from home's storage card: the list of cache and memory groups,
 * unticking and reticking groups, the clean ending on ResultActivity, the back-press prompt,
 * cleaning a size passed in, and leaving during the end animation. Each test starts from
 * ResultTest.home(), taps the card, moves the clock past the scan and reads views by their id
 * names; nth and collect pick one of several same-named views inside the expandable list. Expected
 * texts come from the app's string resources and FileSizeFormatter rather than fixed text.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 8: junk clean from the home card (app caches and memory), the selection, the clean and home afterwards. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(new File("target/test-server-data"));
    }

    @Before
    public void reset() {
        AppDriver.reset();
    }

    /** CleanPrefs keeps the prefs of the first test's application in a static: each test starts from its own. */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String size(long bytes) {
        // Formats with the current application's context, so expected sizes use the same units and
        // rounding as the screens.
        return FileSizeFormatter.formatSize(ctx(), bytes);
    }

    /** Twelve apps (app i with i MB of cache), 4 GB of memory; agrees and waits for home and the app scan. */
    private static AppDriver home() throws Exception {
        return ResultTest.home();
    }

    /** The n-th view with this id name inside the view named in, in layout order. */
    private static View nth(AppDriver app, String in, String id, int n) {
        List<View> found = new ArrayList<>();
        // Resolves the id name at run time with getIdentifier; fewer than n + 1 matches make get
        // throw IndexOutOfBoundsException.
        collect(app.find(in), ctx().getResources().getIdentifier(id, "id", ctx().getPackageName()), found);
        return found.get(n);
    }

    private static void collect(View v, int id, List<View> out) {
        // Checks the view before its children, depth first, so matches come out in layout order
        // and the starting view itself can match.
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void junkCleanFromHomeCleansTheTickedGroupAndHomeShowsItCleaned() throws Exception {
        AppDriver app = home();
        long cache = 0;
        long memory = 0;
        // These totals are what the list starts with selected, and they are reused for every
        // expected size below.
        for (BN_AppInfo a : AppDataManager.getInstance().getCacheAppData().mCacheList) cache += a.cacheSize;
        for (BN_AppInfo a : AppDataManager.getInstance().getRunningAppData().mAppList) memory += a.memorySize;
        assertTrue(cache > 0 && memory > 0);

        app.tap("vptv_clean_rom");
        app.advance(3500);
        // 3500 ms lets the scan finish; at that point both groups are selected, so the size shown
        // is cache plus memory.
        assertEquals(ctx().getString(R.string.rublish_hint_7, size(cache + memory)), text(app, "tv_select_size"));
        // the cache group folded (a tap on its title), then its box and the memory group's unticked
        ((ExpandableListView) app.find("lv_rublish")).collapseGroup(0);
        app.settle();
        // With the cache group folded its rows are not laid out, so index 0 is the cache group's
        // box and index 1 is the memory group's box.
        nth(app, "lv_rublish", "iv_select", 0).performClick();
        app.settle();
        assertEquals(ctx().getString(R.string.rublish_hint_7, size(memory)), text(app, "tv_select_size"));
        // Unticking memory as well leaves nothing selected, so the clean is refused with a toast.
        nth(app, "lv_rublish", "iv_select", 1).performClick();
        app.tap("tv_clean_result");
        assertEquals("请选择要清理的文件", ShadowToast.getTextOfLatestToast());

        // Ticking memory again makes it the only group cleaned, so the result title and home's
        // card both show just the memory size.
        nth(app, "lv_rublish", "iv_select", 1).performClick();
        app.tap("tv_clean_result");
        app.advance(5000);
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals(size(memory) + "垃圾已清理", text(app, "tv_fun_title"));
        app.tap("iv_back");
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.screen(), app.screen().contains("已清理" + size(memory)));
    }

    @Test
    public void backOnTheListAsksFirstAndGoCleanCleansTheWaitingSize() throws Exception {
        AppDriver app = home();
        app.tap("vptv_clean_rom");
        app.advance(3500);
        // The size left waiting after the scan; the back prompt and the result must both show this
        // figure.
        long waiting = CleanPrefs.getWaitPhoneCleanSize(ctx());
        assertTrue(waiting > 0);
        app.current().onBackPressed();
        assertEquals(size(waiting) + "垃圾未清理，垃圾过多会造成手机卡顿", text(app, "tv_desc"));
        app.tap("tv_ok");
        app.advance(5000);
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals(size(waiting) + "垃圾已清理", text(app, "tv_fun_title"));
    }

    @Test
    public void startWithSizeCleansThePassedSize() throws Exception {
        AppDriver app = home();
        // 7L << 20 is 7,340,032 bytes, checked to differ from the waiting size so the result title
        // can only come from the size passed in.
        long passed = 7L << 20;
        assertTrue(passed != CleanPrefs.getWaitPhoneCleanSize(ctx()));
        PhoneCleanActivity.startWithSize(app.current(), passed);
        app.advance(5000);
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals(size(passed) + "垃圾已清理", text(app, "tv_fun_title"));
    }

    @Test
    public void leavingWhileTheCleanFinishesRecordsNothing() throws Exception {
        AppDriver app = home();
        app.tap("vptv_clean_rom");
        app.advance(3500);
        // frames run only as the clock is advanced, so the person can leave while the end slide plays
        ShadowChoreographer.setPaused(true);
        // With frames paused, the 3500 ms advance reaches the end text, and the activity is then
        // finished before the clean can be recorded.
        app.tap("tv_clean_result");
        app.advance(3500);
        assertEquals("垃圾文件被清理", text(app, "tv_percent_desc"));
        app.current().finish();
        app.advance(2000);
        // The clean time stays at 0 and ResultActivity never opens, so leaving at this point
        // records nothing.
        assertEquals(0L, CleanPrefs.getPhoneCleanTime(ctx()));
        assertTrue(!app.opened(ResultActivity.class));
    }
}
