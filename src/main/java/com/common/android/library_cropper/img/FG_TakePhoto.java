/*
 * On first creation, reserves a file path under photoDir, exposes it through FileProvider and asks
 * the camera app to write the photo there. The path is saved in the instance state so the result
 * can still find it after recreation. After RESULT_OK a non-empty file goes to
 * AC_PhotoHandler.deliverPhoto; anything else goes to cancel.
 */
package com.common.android.library_cropper.img;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Opens the camera to take one photo into the app's cache and hands it to AC_PhotoHandler.
 */
public class FG_TakePhoto extends Fragment {
    private static final int REQUEST_CAMERA = 1;
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation, restore the path and do not launch the camera again.
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        File file = new File(AC_PhotoHandler.photoDir(requireContext()), "photo_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(requireContext(),
                requireContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            AC_PhotoHandler.cancel(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An OK result alone is not enough: the file must hold bytes, and File.length returns 0
        // for a missing file.
        if (resultCode == Activity.RESULT_OK && photoPath != null && new File(photoPath).length() > 0) {
            AC_PhotoHandler.deliverPhoto(this, photoPath);
        } else {
            AC_PhotoHandler.cancel(this);
        }
    }
}
