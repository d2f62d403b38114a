/*
 * Container activity for the photo fragments, plus static helpers the fragments call to end it.
 * photoDir gives the cache folder where photos are written. deliverPhoto returns RESULT_OK with
 * the photo path and, when the fragment's arguments ask for it, the path of a downscaled,
 * optionally square JPEG written by crop; cancel returns RESULT_CANCELED. Both helpers finish the
 * host activity.
 */
package com.common.android.library_cropper.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.util_ui.AC_ContainFGBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hosts FG_TakePhoto or FG_PickPhoto and hands their photo back to the caller: "photoPath", and,
 * with the "cropper" argument, "cropperPath" (a square centre crop with "isXEQY", otherwise the
 * whole picture), at most 1080 px a side.
 */
public class AC_PhotoHandler extends AC_ContainFGBase {
    private static final int MAX_SIDE = 1080;

    /** A folder of the app's cache for the photo files; FileProvider shares it as "photos". */
    static File photoDir(Context context) {
        File dir = new File(context.getCacheDir(), "photos");
        // The result of mkdirs is ignored, and an existing folder is used as it is.
        dir.mkdirs();
        return dir;
    }

    static void deliverPhoto(Fragment fragment, String photoPath) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so nothing is returned.
        if (activity == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        Intent data = new Intent();
        data.putExtra("photoPath", photoPath);
        if (args != null && args.getBoolean("cropper", false)) {
            try {
                data.putExtra("cropperPath", crop(activity, photoPath, args.getBoolean("isXEQY", false)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    static void cancel(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    private static String crop(Context context, String photoPath, boolean square) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side divided by it is at most 2160: 4000x3000
        // gives 4000 > 2160, then 2000, so inSampleSize 2 and a 2000x1500 decode.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            // An unreadable file leaves the bounds at -1, so the loop is skipped and this decode
            // returns null.
            throw new IOException("not an image: " + photoPath);
        }
        if (square) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // A centred square of the shorter side: 2000x1500 gives side 1500 with x offset 250
            // and y offset 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
        }
        // Capped at 1, so small pictures are never enlarged: 2000x1500 scales by 0.54 to 1080x810,
        // and a 1500 square scales by 0.72 to 1080x1080.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // Timestamped file name in photoDir, written as JPEG at quality 90; try-with-resources
        // closes the stream even if compress throws.
        File out = new File(photoDir(context), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }
}
