/*
 * Measures storage used by a fixed set of folders under another app's directory in external
 * storage's Android/data, and shows no UI of its own. onCreate turns on event bus delivery.
 * onCreateView hides the view and posts a read-cache task event. The main-thread subscriber
 * handles that task id by starting a background thread. The thread sizes the shared cache folders,
 * then each account folder found under MicroMsg, and records each account path in userDirs.
 */
package com.melnetec.superclean.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.fragment.FG_BtBase;
import com.melnetec.superclean.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.melnetec.superclean.utils.FileCopier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FG_Home_Data extends FG_BtBase {


    /**
     * Absolute paths of the matching account folders; the background thread appends one entry per
     * folder each time the read-cache task runs.
     */
    private List<String> userDirs=new ArrayList<>();

    /**
     * Returns the total that FileCopier.getFolderSize reports for the path, or 0 when nothing
     * exists there, so callers can pass folders that may be absent without checking first.
     */
    protected long sizeOf(String path){
        File file=new File(path);
        if(file.exists()){
            return FileCopier.getFolderSize(file.getAbsolutePath());
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventBusEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // The fragment adds nothing visible; its work is the scan started by the event posted
        // next.
        view.setVisibility(View.GONE);
        // Posting the read-cache task here lets onEventMainThread below start the scan, the same
        // path taken when the event comes from any other sender.
        EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_READ_WEIXIN_CACHE));
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(final ET_HomePageDataSpecailLogic event) {
        // Other task ids are ignored. Without READ_EXTERNAL_STORAGE the handler does nothing and
        // does not ask for the permission, so the scan runs only if it was granted earlier.
        if(event.taskId==ET_HomePageDataSpecailLogic.TASKID_READ_WEIXIN_CACHE){
            String []permissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            if(EasyPermissions.hasPermissions(getActivity(),permissions)){
                // Folder sizing runs on a new thread so the main thread, where this subscriber is
                // delivered, is not blocked while files are walked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sizeOf(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/Android/data/com.tencent.mm/cache");

                        sizeOf(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg");

                        sizeOf(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/wxanewfiles");

                        sizeOf(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/wxafiles");

                        File file = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg");
                        // listFiles returns null when MicroMsg is missing or unreadable; that case
                        // and an empty folder both skip the per-account loop.
                        File []files = file.listFiles();
                        if (files != null && files.length != 0) {
                            // For example, a child named Download (8 characters) or a plain file
                            // is skipped. A 32-character folder has its record, image, image2,
                            // video and voice2 subfolders measured.
                            for(File userDir:files) {
                                // account directories have 32-character names
                                if (userDir.isDirectory() && userDir.getName().length() == 32) {
                                    userDirs.add(userDir.getAbsolutePath());

                                    sizeOf(userDir.getAbsolutePath() + "/record");
                                    sizeOf(userDir.getAbsolutePath() + "/image");
                                    sizeOf(userDir.getAbsolutePath() + "/image2");
                                    sizeOf(userDir.getAbsolutePath() + "/video");
                                    sizeOf(userDir.getAbsolutePath() + "/voice2");
                                }
                            }
                        }

                        sizeOf(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/Download");
                    }
                }).start();
            }
        }
    }
}
