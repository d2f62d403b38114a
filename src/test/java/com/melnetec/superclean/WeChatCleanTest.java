/*
 * Robolectric tests that drive WeChatCleanActivity and its video, picture, voice and file screens
 * over a storage tree with known byte counts, so each size the screens show can be checked against
 * a sum. Before each test the API level is forced to 29, storage permissions are granted and files
 * are written under Android/data/com.tencent.mm and Pictures/WeiXin. After each test the saved
 * level is restored. The helpers find a tab fragment by its "type" argument, read the listed names
 * from the adapter's beans by reflection, and tick rows through their check boxes. Some tests hold
 * the screens' AsyncTask scans and run them on another thread, to check that only the main thread
 * changes the shown list.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.melnetec.superclean.activity.home.weixinspecial.FG_WeixinSpecialHome;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.wechat.FileDeleteUtils;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.activity.wechat.file.WeChatFileActivity;
import com.melnetec.superclean.activity.wechat.picture.WeChatPictureCleanActivity;
import com.melnetec.superclean.activity.wechat.video.WeChatVideoCleanActivity;
import com.melnetec.superclean.activity.wechat.voice.WeChatVoiceActivity;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Job 14: WeChat clean: overview from the home card, video, picture, voice and file screens. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {
    /**
     * Two account folder names under MicroMsg; each gets its own video, voice2 and image file, so
     * each category total must add up both accounts.
     */
    static final String A = "0123456789abcdef0123456789abcdef";
    static final String B = "fedcba9876543210fedcba9876543210";
    /**
     * These bytes are copied to the start of each .jpg by make; no other extension gets them.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==");
    /**
     * The external storage root; every path given to make is relative to it.
     */
    File ext;
    /**
     * The package's data folder under ext; the tests check deletions by paths relative to it.
     */
    File mm;
    /**
     * The real SDK_INT, saved by folders() before it is overwritten and put back by sdk().
     */
    int sdk;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; reset() clears its state before each test.
        AppDriver.startServer(new File("target/test-server-data"));
    }

    @Before
    public void reset() {
        AppDriver.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void sdk() {
        // Restores the level saved in folders(), which also undoes the 30 that
        // fromApi30TheOverviewGoesStraightToTheNotice sets.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Before
    public void folders() throws IOException {
        // Robolectric runs SDK 35 here; the overview scans only below API 30
        sdk = Build.VERSION.SDK_INT;
        // Must be in place before any activity starts; a test that needs another level sets it
        // again before starting the screen.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ext = Environment.getExternalStorageDirectory();
        mm = new File(ext, "Android/data/com.tencent.mm");
        // 1000 bytes of cache make the app junk total, and 2000 + 3000 in the two wxa folders give
        // the 5000 of small app junk.
        make("Android/data/com.tencent.mm/cache/a.dat", 1000);
        make("Android/data/com.tencent.mm/MicroMsg/wxanewfiles/x.dat", 2000);
        make("Android/data/com.tencent.mm/MicroMsg/wxafiles/y.dat", 3000);
        // The Download files make the file category: 4000 + 500 = 4500.
        make("Android/data/com.tencent.mm/MicroMsg/Download/doc.pdf", 4000);
        make("Android/data/com.tencent.mm/MicroMsg/Download/notes.txt", 500);
        for (String acc : new String[]{A, B}) {
            // k is 0 for A and 100 for B, so names and sizes differ: v0/v100 at 5000/5100, m0/m100
            // at 600/700, i0/i100 at 700/800.
            int k = acc.equals(A) ? 0 : 100;
            make("Android/data/com.tencent.mm/MicroMsg/" + acc + "/video/v" + k + ".mp4", 5000 + k);
            make("Android/data/com.tencent.mm/MicroMsg/" + acc + "/voice2/ab/m" + k + ".amr", 600 + k);
            make("Android/data/com.tencent.mm/MicroMsg/" + acc + "/image/cd/i" + k + ".jpg", 700 + k);
        }
        // Names starting wx_camera_ end up on tab 2 of the video and picture screens, the others
        // on tab 3.
        make("Pictures/WeiXin/wx_camera_1.mp4", 800);
        make("Pictures/WeiXin/saved.mp4", 900);
        make("Pictures/WeiXin/wx_camera_2.jpg", 300);
        make("Pictures/WeiXin/saved.jpg", 400);
    }

    /** A file of this many bytes; pictures hold a 1x1 PNG at their start, so that the grids can show them. */
    private void make(String path, int bytes) throws IOException {
        File f = new File(ext, path);
        // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
        // below throws.
        f.getParentFile().mkdirs();
        byte[] data = new byte[bytes];
        // The file still gets exactly bytes bytes. bytes must be at least PNG.length, or arraycopy
        // throws; the smallest .jpg here is 300.
        if (path.endsWith(".jpg")) System.arraycopy(PNG, 0, data, 0, PNG.length);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Without an installed package of this name, the home card only shows a toast, as
        // withoutWeChatTheCardShowsTheToast checks.
        shadowOf(ctx().getPackageManager()).installPackage(info);
    }

    private String text(AppDriver app, String id) {
        // Looks the view up by its id name; it throws ClassCastException if the view is not a
        // TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String size(long bytes) {
        return FileSizeFormatter.formatSize(ctx(), bytes);
    }

    /** Starts the overview (as its rows are entered) and waits for its scan. */
    private AppDriver overview() throws InterruptedException {
        AppDriver app = new AppDriver();
        app.start(WeChatCleanActivity.class);
        // The scan is taken as done once iv_progress is GONE; waitUntil gives false after 5000 ms,
        // which fails the assert.
        assertTrue(app.waitUntil(5000, () -> app.find("iv_progress").getVisibility() == View.GONE));
        return app;
    }

    /** The root view of the tab of this type on a video/picture screen. */
    private static View tab(AppDriver app, int type) {
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and the first one whose "type" matches
            // wins.
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) return f.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /** The names of the files the list under root holds. */
    private static List<String> listed(View root) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter();
        // A list whose adapter is not set yet counts as empty.
        if (adapter == null) return names;
        for (Object bean : ((BaseRecyAdapter<?>) adapter).data) {
            // The bean class is reached only through its getPath method. Names are sorted so that
            // the order of the scan does not matter to the asserts.
            names.add(new File((String) ReflectionHelpers.callInstanceMethod(bean, "getPath")).getName());
        }
        Collections.sort(names);
        return names;
    }

    /** Ticks the row of this file in the list under root, as a person taps its check box. */
    private static void tick(AppDriver app, View root, String name) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // Settling first lets the list lay out its rows. findViewHolderForAdapterPosition returns
        // null for a row that is not bound, and the click would then throw.
        app.settle();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            Object bean = ((BaseRecyAdapter<?>) rv.getAdapter()).data.get(i);
            // Matching "/" + name keeps "m0.amr" from matching a longer name that ends the same
            // way.
            if (((String) ReflectionHelpers.callInstanceMethod(bean, "getPath")).endsWith("/" + name)) {
                rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check_box).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static void tap(AppDriver app, View root, int id) {
        root.findViewById(id).performClick();
        app.settle();
    }

    /** Opens the screen behind this overview row with the scans it starts held back, and returns them. */
    private static List<Runnable> openWithScansHeld(AppDriver app, String row) {
        List<Runnable> scans = new ArrayList<>();
        // While the override is set, each AsyncTask started by the tap is added to the list
        // instead of being run. Clearing it right after the tap limits the capture to this tap.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        app.tap(row);
        ShadowPausedAsyncTask.overrideExecutor(null);
        return scans;
    }

    /** Runs the held scans to their end on another thread, as the pool does, while the main thread waits. */
    private static void runOffMain(List<Runnable> scans) throws InterruptedException {
        // join blocks the main thread until every held scan has returned. What they post to the
        // main looper stays queued until the test settles.
        Thread worker = new Thread(() -> scans.forEach(Runnable::run));
        worker.start();
        worker.join();
    }

    @Test
    public void homeCardOverviewShowsSizesAndCleansTheTickedCategory() throws Exception {
        installWeChat();
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        // Moves the clock 1100 ms on before the card is tapped.
        app.advance(1100);
        app.tap("clean_wechat_tv");
        assertTrue(app.current() instanceof WeChatCleanActivity);
        assertTrue(app.waitUntil(5000, () -> app.find("iv_progress").getVisibility() == View.GONE));
        // two accounts; Pictures/WeiXin counted once
        assertEquals(size(1000), text(app, "tv_app_junk_size"));
        assertEquals(size(5000), text(app, "tv_small_app_junk_size"));
        // Both accounts' videos, 5000 + 5100, plus the two mp4s in Pictures/WeiXin, 800 + 900.
        assertEquals(size(5000 + 5100 + 800 + 900), text(app, "tv_video_size"));
        // Account images 700 + 800, plus the Pictures/WeiXin jpgs 300 + 400; the mp4s there count
        // only as video.
        assertEquals(size(700 + 800 + 300 + 400), text(app, "tv_pic_size"));
        // Only the voice2 files of both accounts: 600 + 700.
        assertEquals(size(600 + 700), text(app, "tv_voice_size"));
        assertEquals(size(4500), text(app, "tv_file_size"));
        // 6000 = 1000 app junk + 5000 small app junk, so both junk boxes start ticked.
        assertEquals("已选中 " + size(6000), text(app, "tv_has_select_size"));

        // Unticking small app junk leaves the 1000 bytes of cache as the clean amount.
        app.tap("cb_small_app_junk");
        assertEquals("清理" + size(1000), text(app, "tv_op_clean"));
        app.tap("tv_op_clean");
        app.tap("tv_sure");
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals("已清理" + size(1000), text(app, "tv_fun_title"));
        // Only the ticked category is removed; the small app junk and Download files stay.
        assertFalse(new File(mm, "cache/a.dat").exists());
        assertTrue(new File(mm, "MicroMsg/wxanewfiles/x.dat").exists());
        assertTrue(new File(mm, "MicroMsg/wxafiles/y.dat").exists());
        assertTrue(new File(mm, "MicroMsg/Download/doc.pdf").exists());
    }

    @Test
    public void videoTabsListTheirVideosDeleteTheTickedAndSaveCopies() throws Exception {
        AppDriver app = overview();
        app.tap("ll_video");
        assertTrue(app.current() instanceof WeChatVideoCleanActivity);
        // Tab 1 holds the account videos, tab 2 the wx_camera_ file and tab 3 the other
        // Pictures/WeiXin video.
        assertTrue(app.waitUntil(5000, () -> listed(tab(app, 1)).size() == 2 && listed(tab(app, 2)).size() == 1
                && listed(tab(app, 3)).size() == 1));
        assertEquals(Arrays.asList("v0.mp4", "v100.mp4"), listed(tab(app, 1)));
        assertEquals(Arrays.asList("wx_camera_1.mp4"), listed(tab(app, 2)));
        assertEquals(Arrays.asList("saved.mp4"), listed(tab(app, 3)));

        tick(app, tab(app, 1), "v100.mp4");
        // The tab's own delete button opens the confirmation, and tv_sure confirms it.
        tap(app, tab(app, 1), R.id.tv_delete);
        app.tap("tv_sure");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(mm, "MicroMsg/" + B + "/video/v100.mp4").exists());
        assertTrue(new File(mm, "MicroMsg/" + A + "/video/v0.mp4").exists());
        // The tab drops the deleted row without a rescan.
        assertEquals(Arrays.asList("v0.mp4"), listed(tab(app, 1)));

        tick(app, tab(app, 3), "saved.mp4");
        tap(app, tab(app, 3), R.id.tv_save);
        // Save copies the file into cwqlds under the storage root, keeping its name and all 900
        // bytes, and leaves the source in place.
        assertEquals(900, new File(ext, "cwqlds/saved.mp4").length());
        assertTrue(new File(ext, "Pictures/WeiXin/saved.mp4").exists());

        app.tap("iv_back");
        assertTrue(app.current() instanceof WeChatCleanActivity);
        // the deletion's ET_Clean(607) made the overview scan again
        assertTrue(app.waitUntil(5000, () -> text(app, "tv_video_size").equals(size(5000 + 800 + 900))));
    }

    @Test
    public void videoScanLeavesTheShownGridAloneUntilItEnds() throws Exception {
        AppDriver app = overview();
        // The scans start while held and then run fully off the main thread, with nothing settled
        // yet.
        runOffMain(openWithScansHeld(app, "ll_video"));
        // select-all, delete and save read the grid's list on the main thread; only the main thread may change it
        assertTrue(listed(tab(app, 1)).isEmpty());
        // Settling delivers the results the scans posted, and only then does the grid fill.
        app.settle();
        assertEquals(Arrays.asList("v0.mp4", "v100.mp4"), listed(tab(app, 1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grid decodes the files; legacy graphics can't decode from a file
    public void pictureTabsListTheirPicturesAndDeleteTheTicked() throws Exception {
        AppDriver app = overview();
        app.tap("ll_pic");
        assertTrue(app.current() instanceof WeChatPictureCleanActivity);
        assertTrue(app.waitUntil(5000, () -> listed(tab(app, 1)).size() == 2 && listed(tab(app, 2)).size() == 1
                && listed(tab(app, 3)).size() == 1));
        assertEquals(Arrays.asList("i0.jpg", "i100.jpg"), listed(tab(app, 1)));
        assertEquals(Arrays.asList("wx_camera_2.jpg"), listed(tab(app, 2)));
        assertEquals(Arrays.asList("saved.jpg"), listed(tab(app, 3)));

        // Deleting from tab 2 removes only that Pictures/WeiXin file; the account image and
        // saved.jpg stay.
        tick(app, tab(app, 2), "wx_camera_2.jpg");
        tap(app, tab(app, 2), R.id.tv_delete);
        app.tap("tv_sure");
        assertFalse(new File(ext, "Pictures/WeiXin/wx_camera_2.jpg").exists());
        assertTrue(new File(ext, "Pictures/WeiXin/saved.jpg").exists());
        assertTrue(new File(mm, "MicroMsg/" + A + "/image/cd/i0.jpg").exists());
        assertTrue(listed(tab(app, 2)).isEmpty());
        // Once a tab's list is empty, its ll_empty view is shown.
        assertEquals(View.VISIBLE, tab(app, 2).findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureScanLeavesTheShownGridAloneUntilItEnds() throws Exception {
        AppDriver app = overview();
        runOffMain(openWithScansHeld(app, "ll_pic"));
        assertTrue(listed(tab(app, 1)).isEmpty());
        app.settle();
        assertEquals(Arrays.asList("i0.jpg", "i100.jpg"), listed(tab(app, 1)));
    }

    @Test
    public void voiceListsVoice2AudioAndDeletesTheTicked() throws Exception {
        AppDriver app = overview();
        app.tap("ll_voice");
        assertTrue(app.current() instanceof WeChatVoiceActivity);
        View root = app.current().getWindow().getDecorView();
        // The decor view is the root here, because the voice screen has a single list and no tabs.
        assertTrue(app.waitUntil(5000, () -> listed(root).size() == 2));
        assertEquals(Arrays.asList("m0.amr", "m100.amr"), listed(root));
        assertTrue(app.screen(), app.screen().contains("tv_name: m100.amr"));

        tick(app, root, "m0.amr");
        app.tap("tv_delete");
        app.tap("tv_sure");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(mm, "MicroMsg/" + A + "/voice2/ab/m0.amr").exists());
        assertTrue(new File(mm, "MicroMsg/" + B + "/voice2/ab/m100.amr").exists());
        // The list drops the deleted row, and the other account's file stays on disk.
        assertEquals(Arrays.asList("m100.amr"), listed(root));
    }

    @Test
    public void voiceSelectAllBeforeTheScanEndsThenListsTheAudio() throws Exception {
        AppDriver app = overview();
        List<Runnable> scans = openWithScansHeld(app, "ll_voice");
        // Select-all is tapped while the list is still empty, before the held scan runs.
        app.tap("check_box");
        runOffMain(scans);
        app.settle();
        // The later scan result still fills the list with both files.
        assertEquals(Arrays.asList("m0.amr", "m100.amr"), listed(app.current().getWindow().getDecorView()));
    }

    @Test
    public void fileListsTheDownloadsAndDeletesTheTicked() throws Exception {
        AppDriver app = overview();
        app.tap("ll_file");
        assertTrue(app.current() instanceof WeChatFileActivity);
        View root = app.current().getWindow().getDecorView();
        // Both Download files are listed, and nothing from the cache or wxa folders.
        assertTrue(app.waitUntil(5000, () -> listed(root).size() == 2));
        assertEquals(Arrays.asList("doc.pdf", "notes.txt"), listed(root));

        tick(app, root, "notes.txt");
        app.tap("tv_delete");
        app.tap("tv_sure");
        assertFalse(new File(mm, "MicroMsg/Download/notes.txt").exists());
        assertTrue(new File(mm, "MicroMsg/Download/doc.pdf").exists());
        assertEquals(Arrays.asList("doc.pdf"), listed(root));
    }

    @Test
    public void withoutWeChatTheCardShowsTheToast() {
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        app.advance(1100);
        app.tap("clean_wechat_tv");
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void specialHomeOpensWithItsFourRowsAndGoesBack() {
        AppDriver app = new AppDriver();
        app.start(AC_ContainFGBase.class, AC_ContainFGBase.createIntentWithArgs(ctx(),
                FG_WeixinSpecialHome.class.getName(), "", null));
        // Checks the eight hints numbered 9 to 16. getIdentifier gives 0 for a missing name, and
        // getString would then throw.
        for (int i = 9; i <= 16; i++) {
            String hint = ctx().getResources().getString(ctx().getResources().getIdentifier("weixin_special_hint_" + i, "string", ctx().getPackageName()));
            assertTrue(app.screen(), app.screen().contains(hint));
        }
        app.tap("ll_back");
        // After ll_back no activity is left current.
        assertEquals(null, app.current());
    }

    @Test
    public void fromApi30TheOverviewGoesStraightToTheNotice() throws Exception {
        // Replaces the 29 from folders(), so the overview skips its scan and goes to the result
        // screen.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        AppDriver app = new AppDriver();
        app.start(WeChatCleanActivity.class);
        assertTrue(app.waitUntil(5000, () -> app.current() instanceof ResultActivity));
        assertEquals("暂不支持Android11版本哦", text(app, "tv_fun_title"));
        // No clean ran, so the cache file is still there.
        assertTrue(new File(mm, "cache/a.dat").exists());
    }

    @Test
    public void overviewGuardsEmptyCategoriesAndNothingTicked() throws Exception {
        // With both voice2 folders gone the voice total is zero, so tapping its row only shows a
        // toast.
        FileDeleteUtils.delete(new File(mm, "MicroMsg/" + A + "/voice2"));
        FileDeleteUtils.delete(new File(mm, "MicroMsg/" + B + "/voice2"));
        AppDriver app = overview();
        app.tap("ll_voice");
        assertEquals("无需清理", ShadowToast.getTextOfLatestToast());
        // Both junk boxes start ticked, so these two taps leave nothing ticked.
        app.tap("cb_app_junk");
        app.tap("cb_small_app_junk");
        app.tap("tv_op_clean");
        assertEquals("请勾选需要清理的文件", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof WeChatCleanActivity);
        // The guard stops the clean before anything is deleted.
        assertTrue(new File(mm, "cache/a.dat").exists());
    }

    @Test
    public void deleteWithNothingTickedOrCancelledKeepsTheFiles() throws Exception {
        AppDriver app = overview();
        app.tap("ll_voice");
        View root = app.current().getWindow().getDecorView();
        assertTrue(app.waitUntil(5000, () -> listed(root).size() == 2));
        // With nothing ticked, delete shows a toast and no dialog.
        app.tap("tv_delete");
        assertEquals("请勾选要删除的文件", ShadowToast.getTextOfLatestToast());
        tick(app, root, "m0.amr");
        app.tap("tv_delete");
        // Cancelling the dialog deletes nothing and keeps both rows.
        app.tap("tv_cancel");
        assertTrue(new File(mm, "MicroMsg/" + A + "/voice2/ab/m0.amr").exists());
        assertEquals(2, listed(root).size());
    }
}
