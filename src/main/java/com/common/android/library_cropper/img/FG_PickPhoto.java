/*
 * On first creation, asks any app handling ACTION_GET_CONTENT for one image, copies the returned
 * content into a new file under photoDir, and passes that file's path to
 * AC_PhotoHandler.deliverPhoto. A cancelled pick, a missing Uri, no app to handle the intent, or a
 * failed copy each end in AC_PhotoHandler.cancel.
 */
package com.common.android.library_cropper.img;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the gallery to pick one picture, copies it into the app's cache and hands it to
 * AC_PhotoHandler.
 */
public class FG_PickPhoto extends Fragment {
    private static final int REQUEST_PICK = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker has already been launched; its result still arrives in
        // onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            e.printStackTrace();
            AC_PhotoHandler.cancel(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            AC_PhotoHandler.cancel(this);
            return;
        }
        // A timestamped name with .jpg, whatever format the picked content has.
        File file = new File(AC_PhotoHandler.photoDir(requireContext()), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AC_PhotoHandler.cancel(this);
            return;
        }
        AC_PhotoHandler.deliverPhoto(this, file.getAbsolutePath());
    }
}
