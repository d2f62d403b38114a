/*
 * Checks the result page each feature opens when it finishes, and the running-app and cache data
 * built at startup. homeOnAPhoneWithApps installs twelve apps with per-app cache stats and sets
 * the memory figures. It then agrees on LaunchActivity and waits until MainActivity is open and
 * AppDataManager holds a new RunningAppData object. home() does the same after setting the
 * ConfigStore flag first. The tests then tap through features and read the result screen with
 * text() and card().
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.RunningAppData;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;

import config.store.ConfigStore;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** Job 16: the result page of each feature, its recommendations and back; the app data boost and junk clean share. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(new File("target/test-server-data"));
    }

    @Before
    public void reset() {
        AppDriver.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs 12 apps (app i with i MB of cache), gives the device 4 GB with 1 GB free, agrees and waits for home. */
    static AppDriver home() throws Exception {
        ConfigStore.Companion.getStore().putInt("k8037_1", 1);
        return homeOnAPhoneWithApps();
    }

    /** The same phone on its first start: the first-visit boost hasn't run. */
    static AppDriver homeOnAPhoneWithApps() throws Exception {
        StorageStatsManager stats = (StorageStatsManager) ctx().getSystemService(Context.STORAGE_STATS_SERVICE);
        for (int i = 0; i < 12; i++) {
            PackageInfo p = new PackageInfo();
            p.packageName = "com.example.app" + i;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            p.applicationInfo.nonLocalizedLabel = "应用" + i;
            shadowOf(ctx().getPackageManager()).installPackage(p);
            // StorageStats has no public constructor, so it is built and filled by reflection.
            StorageStats s = ReflectionHelpers.callConstructor(StorageStats.class);
            // i << 20 is i MB: app0 gets 0 bytes and app11 gets 11534336, so the caches total
            // 0+1+…+11 = 66 MB, the figure the junk scan later shows.
            ReflectionHelpers.setField(s, "cacheBytes", (long) i << 20);
            shadowOf(stats).addStorageStats(StorageManager.UUID_DEFAULT, p.packageName, Process.myUserHandle(), s);
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB total with 1 GB available gives 3 GB used, the 3L << 30 the startup test expects.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Kept before launch so the wait can tell the data was replaced; the check compares
        // references, not contents.
        RunningAppData before = AppDataManager.getInstance().getRunningAppData();
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        app.tap("tv_sure");
        assertTrue(app.waitUntil(20000, () -> app.opened(MainActivity.class)
                && AppDataManager.getInstance().getRunningAppData() != before));
        app.settle();
        return app;
    }

    static String size(long bytes) {
        return FileSizeFormatter.formatSize(ctx(), bytes);
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The function card on the result page whose title is this. */
    static View card(AppDriver app, String title) {
        RecyclerView list = (RecyclerView) app.find("rv_function");
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Returns the card's ll_root, the clickable view, not the row; only rows currently
            // laid out as children are searched.
            if (((TextView) item.findViewById(R.id.tv_fun_title)).getText().toString().equals(title)) return item.findViewById(R.id.ll_root);
        }
        // AssertionError makes a missing card fail the test like an assert.
        throw new AssertionError("no card " + title);
    }

    @Test
    public void startupMakesRunningAppsAndCacheListFromTheInstalledApps() throws Exception {
        home();
        RunningAppData running = AppDataManager.getInstance().getRunningAppData();
        // Only a range is asserted: between 6 and 11 of the 12 installed apps count as running.
        assertTrue(running.mRunningAppSize >= 6 && running.mRunningAppSize <= 11);
        assertEquals(running.mRunningAppSize, running.mAppList.size());
        assertEquals(3L << 30, running.mUsedMemorySize);
        List<BN_AppInfo> cache = AppDataManager.getInstance().getCacheAppData().mCacheList;
        assertEquals("app0 has no cache", 11, cache.size());
        for (BN_AppInfo app : cache) {
            // Each cache size is the number in the package name in MB, e.g. com.example.app7 must
            // hold 7 << 20 = 7340032 bytes.
            assertEquals((long) Integer.parseInt(app.getPackageName().substring("com.example.app".length())) << 20, app.cacheSize);
        }
    }

    @Test
    public void junkCleanResultShowsTheSizeThatRunCleaned() throws Exception {
        AppDriver app = home();
        RunningAppData before = AppDataManager.getInstance().getRunningAppData();
        app.tap("vptv_clean_rom");
        // Advancing 5 s lets the scan finish; the screen must then list app junk at 66 MB.
        app.advance(5000);
        assertTrue(app.screen(), app.screen().contains("应用垃圾") && app.screen().contains(size(66L << 20)));
        // Read before cleaning, then compared against the total the clean stores in CleanPrefs.
        String selected = text(app, "tv_select_size");
        app.tap("tv_clean_result");
        app.advance(8000);
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals("已选择 " + size(CleanPrefs.getTotalCleanRubbish(ctx())), selected);
        // The result title uses the same CleanPrefs total as the selection line, so both must
        // match what the clean recorded.
        assertEquals(size(CleanPrefs.getTotalCleanRubbish(ctx())) + "垃圾已清理", text(app, "tv_fun_title"));
        assertTrue("the cleaned data is made anew", AppDataManager.getInstance().getRunningAppData() != before);
    }

    @Test
    public void recommendationOpensItsFeatureAndBackReturnsHome() throws Exception {
        AppDriver app = home();
        // Battery cleaned just now, so tapping battery must land directly on the result page with
        // no scan.
        CleanPrefs.setBatteryCleanTime(ctx(), System.currentTimeMillis());
        app.tap("vptv_battery");
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals("延长待机时长30分钟", text(app, "tv_fun_title"));
        Activity batteryResult = app.current();
        card(app, "瞬间降温").performClick();
        app.settle();
        assertTrue(app.opened(TemperatureScanActivity.class));
        // Opening a recommendation finishes the battery result page, so back later goes home
        // rather than to it.
        assertTrue(batteryResult.isFinishing() || batteryResult.isDestroyed());
        app.advance(3500);
        // After 3.5 s the temperature scan has moved on to a result page with result_act 113.
        assertEquals(113, app.current().getIntent().getIntExtra("result_act", 0));
        app.tap("iv_back");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void backFromANotificationResultOpensHome() {
        // Clears MainActivity's static instance so no home activity is recorded when this result
        // page opens.
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        AppDriver app = new AppDriver();
        // Starts result 121 directly from buildIntent; back must then start MainActivity itself.
        app.start(ResultActivity.class, ResultActivity.buildIntent(ctx(), 121, true));
        assertEquals("运行速度已提升0%", text(app, "tv_fun_title"));
        app.tap("iv_back");
        assertTrue(app.current() instanceof MainActivity);
    }
}
