/*
 * Runs deep clean, the audio, picture and video screens, and file clean by type against sparse
 * files made on external storage and MediaStore rows kept in an in-memory SQLite provider. person
 * must run first: it stores the agreement and first-boost flags, grants storage access and
 * registers the provider, which media then inserts into. Tests tap through each flow with
 * AppDriver and check the listed order, the toasts, the result text, and which files remain on
 * disk. nth and tapText walk the view tree to reach controls that no single id name finds.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.cleandeep.DeepCleanActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.file.FileCleanActivity;
import com.melnetec.superclean.activity.file.FileListActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** Jobs 11-13: deep clean, audio/picture/video clean, file clean by type. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes the picture grid's files
public class DeepMediaFileCleanTest {
    /**
     * Runs once before any test, so the whole class shares the server started on
     * target/test-server-data.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(new File("target/test-server-data"));
    }

    @Before
    public void reset() {
        // Called before each test so it begins from AppDriver's reset state.
        AppDriver.reset();
    }

    /** MediaStore stand-in: one SQLite table per content path, columns added as rows and queries name them. */
    public static class MediaProvider extends ContentProvider {
        /**
         * create(null) gives an in-memory database, so tables last only as long as this provider;
         * each person call builds a new one.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() { return true; }

        private String table(Uri uri, String[] columns) {
            // The table name is the uri's path segments joined by underscores, e.g.
            // external/audio/media becomes external_audio_media.
            String t = String.join("_", uri.getPathSegments());
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY)");
            for (String c : columns == null ? new String[0] : columns) {
                // Each column is added the first time it is named; ALTER TABLE throws SQLException
                // when it already exists, which is ignored, so repeats are harmless and a null
                // array adds none.
                try { db.execSQL("ALTER TABLE " + t + " ADD COLUMN " + c); } catch (SQLException ignored) { }
            }
            return t;
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            // The projection doubles as the column list, so a query naming an unseen column gets a
            // NULL column rather than failing.
            return db.query(table(uri, p), p, s, a, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // The inserted keys create any missing columns first; the row id SQLite returns is
            // appended to the uri.
            return ContentUris.withAppendedId(uri, db.insert(table(uri, v.keySet().toArray(new String[0])), null, v));
        }

        /**
         * delete and update pass no columns, so they only make sure the table exists.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return db.delete(table(uri, null), s, a); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return db.update(table(uri, null), v, s, a); }
        @Override public String getType(Uri uri) { return null; }
    }

    /** A file of this size on external storage (sparse: no disk is filled). */
    private static File file(String name, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        // Parent folders are made first so nested paths such as Movies/big.mp4 can be created.
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // setLength on the new file makes it that many bytes long without writing them.
            r.setLength(size);
        }
        return f;
    }

    private static File media(Uri uri, File f, String mime, long date) throws Exception {
        // Image files are overwritten with a real 2x2 PNG the picture grid can decode, so the SIZE
        // recorded below is the PNG's length, not the size passed to file.
        if (mime.startsWith("image/")) {
            try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaStore.MediaColumns.TITLE, f.getName());
        v.put(MediaStore.Audio.Media.TITLE_KEY, f.getName());
        v.put(MediaStore.MediaColumns.SIZE, f.length());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // Both dates take the given value in seconds, and the tests rely on the larger date being
        // listed first.
        v.put(MediaStore.MediaColumns.DATE_ADDED, date);
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, v);
        return f;
    }

    /** A person who agreed, granted storage access and had the first-start boost. */
    private static AppDriver person() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sugarBean", 0).edit().putBoolean("AGREE_PRIVATE_FLAG", true).commit();
        config.store.ConfigStore.Companion.getStore().putInt("k8037_1", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // Registers the provider under the "media" authority used by the MediaStore uris, so media
        // inserts and the app's queries both reach its tables.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        return new AppDriver();
    }

    /** The n-th view with this id name inside the view named in, in layout order. */
    private static View nth(AppDriver app, String in, String id, int n) {
        List<View> found = new ArrayList<>();
        // The id name is resolved in the current activity's package; fewer than n + 1 matches
        // makes found.get throw IndexOutOfBoundsException.
        collect(app.find(in), app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()), found);
        return found.get(n);
    }

    private static void collect(View v, int id, List<View> out) {
        // A view is added before its children are visited, so found keeps layout order.
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static String size(long bytes) {
        // Uses the app's own formatter so expected labels match what the screens print.
        return FileSizeFormatter.formatSize(RuntimeEnvironment.getApplication(), bytes);
    }

    @Test
    public void deepCleanListsTheBigFilesLargestFirstAndDeletesTheTickedOne() throws Exception {
        AppDriver app = person();
        // 60L << 20 is 60 MiB and 90L << 20 is 90 MiB; the 10 MiB song is expected to be left off
        // the list while big.mp4 is listed before film.mkv.
        File film = file("Download/film.mkv", 60L << 20);
        File big = file("Movies/big.mp4", 90L << 20);
        file("Music/song.mp3", 10L << 20);
        app.start(MainActivity.class);
        app.tap("deep_clean_tv");
        assertTrue(app.waitUntil(10000, () -> app.current() instanceof DeepCleanActivity));
        String s = app.screen();
        assertTrue(s, s.indexOf("big.mp4") > 0 && s.indexOf("big.mp4") < s.indexOf("film.mkv") && !s.contains("song.mp3"));

        app.tap("tv_op_clean");
        // Cleaning with nothing ticked only toasts; the first iv_select then ticks big.mp4, which
        // is listed first, before tv_sure confirms.
        assertEquals("请勾选要清理的文件", ShadowToast.getTextOfLatestToast());
        nth(app, "phelv_rubbish", "iv_select", 0).performClick();
        app.tap("tv_op_clean");
        app.tap("tv_sure");
        app.advance(2000);
        assertTrue(app.current() instanceof ResultActivity);
        // The result reports exactly the 90 MiB freed, and only big.mp4 is removed from disk.
        assertEquals("已清理" + size(90L << 20), ((TextView) app.find("tv_fun_title")).getText().toString());
        assertFalse(big.exists());
        assertTrue(film.exists());
    }

    @Test
    public void deepCleanSkipsOtherTypesAndSkippedFoldersThenShowsTheEmptyView() throws Exception {
        AppDriver app = person();
        file("Android/data/com.x/big.zip", 60L << 20);
        file("Tencent/MicroMsg/big.mp4", 60L << 20);
        file("Download/big.txt", 60L << 20);
        app.start(DeepCleanScanActivity.class);
        assertTrue(app.waitUntil(10000, () -> app.current() instanceof DeepCleanActivity));
        // None of these three files may be listed, so the deep clean screen must show its empty
        // view.
        assertEquals(View.VISIBLE, app.find("ll_empty").getVisibility());
    }

    @Test
    public void mediaScreensListTheirFilesAndDeleteOnlyTheTickedOne() throws Exception {
        AppDriver app = person();
        // Each row holds the home control to tap, the MediaStore uri to fill, a relative path, its
        // mime type and the toast expected when deleting with nothing ticked.
        Object[][] screens = {
                {"tv_clean_music", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/a.mp3", "audio/mpeg", "请勾选要删除的文件"},
                {"tv_clean_picture", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.png", "image/png", "请先勾选要清理的文件"},
                {"tv_clean_video", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/a.mp4", "video/mp4", "请先勾选要清理的文件"}};
        app.start(AC_Main.class);
        for (Object[] screen : screens) {
            // the newer file comes first in each list
            File newer = media((Uri) screen[1], file("new/" + screen[2], 5000), (String) screen[3], 1700000200L);
            // The new/ and old/ folders keep the two paths apart while both files share a name.
            File older = media((Uri) screen[1], file("old/" + screen[2], 3000), (String) screen[3], 1700000100L);
            app.tap((String) screen[0]);
            RecyclerView list = (RecyclerView) app.find("recycler_view");
            assertEquals(2, list.getAdapter().getItemCount());
            app.tap("tv_delete");
            assertEquals(screen[4], ShadowToast.getTextOfLatestToast());

            // Ticks the first row, the newer file; after confirming, one row must remain, the
            // newer file must be gone and the older must stay.
            nth(app, "recycler_view", "check_box", 0).performClick();
            app.tap("tv_delete");
            app.tap("tv_sure");
            assertEquals(screen[0] + "", 1, list.getAdapter().getItemCount());
            assertFalse(newer.exists());
            assertTrue(older.exists());
            // Leaves the screen so the next media type is opened from the same starting point.
            app.tap("iv_back");
        }
    }

    @Test
    public void mediaScreensKeepATickedFileThatCouldNotBeDeleted() throws Exception {
        AppDriver app = person();
        Object[][] screens = {
                {"tv_clean_music", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/a.mp3", "audio/mpeg"},
                {"tv_clean_picture", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.png", "image/png"},
                {"tv_clean_video", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/a.mp4", "video/mp4"}};
        app.start(AC_Main.class);
        for (Object[] screen : screens) {
            File deleted = media((Uri) screen[1], file("new/" + screen[2], 5000), (String) screen[3], 1700000200L);
            File kept = media((Uri) screen[1], file("old/" + screen[2], 3000), (String) screen[3], 1700000100L);
            // The label is computed while the file still exists, since it is replaced by a folder
            // just below.
            String keptLabel = "删除" + size(kept.length());
            // a folder with a file in it now stands where the listed file was, so deleting it fails
            kept.delete();
            new File(kept, "in").mkdirs();
            app.tap((String) screen[0]);
            // The select-all control is reached as the first child of tv_delete's parent, by
            // position, so a change to that layout breaks this lookup.
            View selectAll = ((ViewGroup) app.find("tv_delete").getParent()).getChildAt(0);
            selectAll.performClick();
            app.settle();
            app.tap("tv_delete");
            app.tap("tv_sure");
            // One failed item gives the failure toast and keeps exactly that row listed and
            // ticked, so the delete label still shows its size.
            assertEquals(screen[0] + "", "删除失败", ShadowToast.getTextOfLatestToast());
            assertEquals(1, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
            assertFalse(deleted.exists());
            assertTrue(kept.exists());
            assertEquals(keptLabel, ((TextView) app.find("tv_delete")).getText().toString());
            // select-all, off and on again, shows the size of what is left
            selectAll.performClick();
            app.settle();
            selectAll.performClick();
            app.settle();
            assertEquals(keptLabel, ((TextView) app.find("tv_delete")).getText().toString());
            app.tap("iv_back");
        }
    }

    @Test
    public void fileCleanShowsEachTypesSizeAndFilesAndDeletesTheTickedOne() throws Exception {
        AppDriver app = person();
        // Rows for this uri go into the external_file table.
        Uri files = MediaStore.Files.getContentUri("external");
        File newer = media(files, file("Documents/b.pdf", 5000), "application/pdf", 1700000200L);
        File older = media(files, file("Documents/a.pdf", 3000), "application/pdf", 1700000100L);
        media(files, file("Documents/c.docx", 7000), "application/msword", 1700000000L);
        app.start(MainActivity.class);
        app.tap("file_clean_tv");
        RecyclerView grid = (RecyclerView) app.find("recycler_view");
        // Waits until the adapter is set and all six type tiles are laid out before reading the
        // screen.
        assertTrue(app.waitUntil(5000, () -> grid.getAdapter() != null && grid.getChildCount() == 6));
        String s = app.screen();
        // PDF totals 5000 + 3000 = 8000 bytes, shown as 7.8KB (8000 / 1024 is about 7.81); Word
        // holds the 7000-byte docx, 6.8KB; PPT has none, 0B.
        assertTrue(s, s.contains("PDF\n  tv_total_size: 7.8KB") && s.contains("Word\n  tv_total_size: 6.8KB")
                && s.contains("PPT\n  tv_total_size: 0B"));

        android.app.Activity fileClean = app.current();
        // The sixth tile, index 5, must open a list of the two PDFs.
        grid.getChildAt(5).performClick();
        app.settle();
        assertTrue(app.current() instanceof FileListActivity);
        assertEquals(2, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
        app.tap("tv_delete");
        assertEquals("请勾选要删除的文件", ShadowToast.getTextOfLatestToast());
        nth(app, "recycler_view", "check_box", 0).performClick();
        app.tap("tv_delete");
        // The confirm button is found by its label 删除 because no id name reaches it.
        tapText(app.screenRoot(), "删除");
        // the list's result goes back to the screen that asked for it (AppDriver doesn't pass results on)
        android.app.Activity list = app.current();
        // receiveResult hands the list's own intent, result code and result data to the file clean
        // screen, so it reacts as if the list had just returned.
        shadowOf(fileClean).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        app.settle();
        assertTrue(app.current() instanceof AC_ContainFGBase);
        // Only the 5000-byte newer PDF was ticked, so the cleaned size is 5000 bytes formatted and
        // only that file is gone.
        assertEquals("已清理" + size(5000), ((TextView) app.find("tv_clean_size")).getText().toString());
        assertFalse(newer.exists());
        assertTrue(older.exists());
    }

    private static boolean tapText(View v, String text) {
        // Checks views depth first; if the matching view has no click listener, performClick
        // returns false and the search goes on with later views.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void fileCleanWithoutStorageAccessShowsTheTypesAndTheEmptyView() {
        AppDriver app = new AppDriver();
        // Must be set before start; without granted access the screen still lists all six types
        // but shows its empty view.
        app.grantPermissions = false;
        app.start(FileCleanActivity.class);
        assertEquals(6, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.find("ll_empty").getVisibility());
    }
}
