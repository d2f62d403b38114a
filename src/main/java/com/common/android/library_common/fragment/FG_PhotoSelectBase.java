/*
 * Lets a user choose, through a dialog, between taking a photo and picking one from storage,
 * asking for the matching runtime permission first, and then starts FG_TakePhoto or FG_PickPhoto
 * inside AC_PhotoHandler for a result. Permissions are requested on the host activity, so onCreate
 * registers this fragment with that AC_ContainFGBase as its permission listener, and
 * onRequestPermissionsResult carries on with the choice once access is granted. dialogCropper is
 * the state shared between the dialog and that callback: it records whether the open dialog wanted
 * a cropped photo. Results arrive in onActivityResult, which keeps the returned paths for
 * getResultPhotoPath.
 */
package com.common.android.library_common.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.R;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.PermissionListener;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.common.android.library_cropper.img.FG_PickPhoto;
import com.common.android.library_cropper.img.FG_TakePhoto;
import com.common.android.library_custom_dialog.CustomDialog;

public class FG_PhotoSelectBase extends FG_BtBase implements
        PermissionListener {
    protected String photoPath;
    /**
     * Request codes for the camera and storage permission prompts; onRequestPermissionsResult
     * switches on these two values.
     */
    public final int requestCodeCamera = 1;
    public final int requestCodeStorage = 2;
    protected CustomDialog photoDialog;
    /**
     * Activity request codes for the two photo screens; onActivityResult stores the paths whatever
     * the request code is.
     */
    public static final int REQUEST_PICK_PHOTO = 5;
    public static final int REQUEST_TAKE_PHOTO = 6;
    /**
     * Set from the cropperPath extra of an OK result; getResultPhotoPath prefers it over
     * photoPath.
     */
    protected String cropperPath;
    /** Whether the photo the open dialog asks for is cropped; a permission grant goes on with it. */
    protected boolean dialogCropper = true;

    public void showPhotoDialog(final boolean cropper) {
        // Saved before the dialog shows, so that a permission grant arriving later in
        // onRequestPermissionsResult follows the same cropped or uncropped path.
        dialogCropper = cropper;
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.headselect, null);
        // The dialog gets only the inflated headselect view as its content; every other argument
        // is null.
        photoDialog = DialogUtil.with(getActivity()).createDialog(null, null, null, null,
                null, view, null, null);

        photoDialog.show();

        LinearLayout cameraView = view
                .findViewById(R.id.cameraLl);
        LinearLayout photosView = view
                .findViewById(R.id.photosLl);

        cameraView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without the camera permission, the request goes out and the photo is taken
                // later, in onRequestPermissionsResult; with the permission, the photo screen
                // opens at once.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            requestCodeCamera);
                } else {
                    takePhoto(cropper);
                }
            }
        });

        photosView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the camera entry, but with READ_EXTERNAL_STORAGE and
                // requestCodeStorage.
                if (ContextCompat
                        .checkSelfPermission(
                                getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            requestCodeStorage);
                } else {
                    pickPhoto(cropper);
                }
            }
        });

    }

    /**
     * Passes cropper as given with isXEQY false, while takeCroppedPhoto and pickCroppedPhoto set
     * both flags to true.
     */
    protected void takePhoto(boolean cropper) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cropper", cropper);
        bundle.putBoolean("isXEQY", false);

        Intent newIntent = AC_ContainFGBase.createIntentForClass(
                getActivity(), FG_TakePhoto.class.getName(),
                getResources().getString(R.string.edit_pic), bundle,
                AC_PhotoHandler.class);

        startActivityForResult(newIntent, REQUEST_TAKE_PHOTO);

        // The dialog is closed only after the activity has started; the null check covers a
        // subclass calling this before any dialog was shown.
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }

    protected void pickPhoto(boolean cropper) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cropper", cropper);
        bundle.putBoolean("isXEQY", false);

        Intent newIntent = AC_ContainFGBase.createIntentForClass(
                getActivity(), FG_PickPhoto.class.getName(),
                getResources().getString(R.string.edit_pic), bundle,
                AC_PhotoHandler.class);

        startActivityForResult(newIntent, REQUEST_PICK_PHOTO);

        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the paths, and it updates both, so a missing extra sets that path
        // to null; a cancelled screen keeps the earlier paths. data must be non-null when the
        // result is OK.
        if (resultCode == Activity.RESULT_OK) {
            photoPath = data.getStringExtra("photoPath");
            cropperPath = data.getStringExtra("cropperPath");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After super, the host must be an AC_ContainFGBase or the cast throws; registering here
        // lets the results of the activity-level permission requests reach this fragment.
        super.onCreate(savedInstanceState);

        ((AC_ContainFGBase) getActivity())
                .setOnActivityForPermissionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as when the prompt is interrupted, counts as a refusal and shows
        // the hint toast.
        switch (requestCode) {
            case requestCodeCamera:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // For example, after showPhotoDialog(false) and a first camera refusal, a
                    // later grant finds dialogCropper false and calls takePhoto(false); when it is
                    // true, the grant goes to takeCroppedPhoto instead.
                    if (dialogCropper) {
                        takeCroppedPhoto();
                    } else {
                        takePhoto(false);
                    }
                } else {
                    ToastUtil.show(
                            getActivity(),
                            getResources().getString(
                                    R.string.take_pic_permission_hint));
                }

                break;
            case requestCodeStorage:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same choice for storage: a cropping dialog goes on with pickCroppedPhoto,
                    // and any other dialog with pickPhoto(false).
                    if (dialogCropper) {
                        pickCroppedPhoto();
                    } else {
                        pickPhoto(false);
                    }
                } else {
                    ToastUtil.show(
                            getActivity(),
                            getResources().getString(
                                    R.string.pick_pic_permission_hint));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Same dialog layout as showPhotoDialog, but granted clicks go straight to the cropped
     * variants, and dialogCropper is forced to true so that a later grant does too.
     */
    public void showCropPhotoDialog() {
        dialogCropper = true;
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.headselect, null);
        photoDialog = DialogUtil.with(getActivity()).createDialog(null, null, null, null,
                null, view, null, null);
        photoDialog.show();
        LinearLayout cameraView = view
                .findViewById(R.id.cameraLl);
        LinearLayout photosView = view
                .findViewById(R.id.photosLl);

        cameraView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[] { Manifest.permission.CAMERA },
                            requestCodeCamera);
                } else {
                    takeCroppedPhoto();
                }
            }
        });

        photosView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                            requestCodeStorage);
                } else {
                    pickCroppedPhoto();
                }
            }
        });

    }

    protected String getResultPhotoPath() {
        // Prefers the cropped file: with cropperPath null or empty, whatever photoPath holds is
        // returned, possibly null.
        if (!TextUtils.isEmpty(cropperPath)) {
            return cropperPath;
        }

        return photoPath;
    }

    /**
     * Both flags are true here, unlike takePhoto(true), which leaves isXEQY false.
     */
    protected void takeCroppedPhoto() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cropper", true);
        bundle.putBoolean("isXEQY", true);

        Intent newIntent = AC_ContainFGBase.createIntentForClass(
                getActivity(), FG_TakePhoto.class.getName(),
                getResources().getString(R.string.edit_pic), bundle,
                AC_PhotoHandler.class);

        startActivityForResult(newIntent, REQUEST_TAKE_PHOTO);

        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }

    protected void pickCroppedPhoto() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cropper", true);
        bundle.putBoolean("isXEQY", true);

        Intent newIntent = AC_ContainFGBase.createIntentForClass(
                getActivity(), FG_PickPhoto.class.getName(),
                getResources().getString(R.string.edit_pic), bundle,
                AC_PhotoHandler.class);

        startActivityForResult(newIntent, REQUEST_PICK_PHOTO);

        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }

}
