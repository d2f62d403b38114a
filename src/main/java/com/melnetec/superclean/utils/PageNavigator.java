package com.melnetec.superclean.utils;

import android.app.Activity;
import android.content.Intent;

import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.main.MainActivity;

/**
 * Takes the user to a page of the main screen. MainActivity and AC_Main are main screens already
 * (they call this on later starts); any other screen brings the running MainActivity back to the
 * top with the page index and closes itself.
 */
public class PageNavigator {
    public static void navigate(Activity activity, int page) {
        if (activity instanceof MainActivity || activity instanceof AC_Main) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("page", page);
        activity.startActivity(intent);
        activity.finish();
    }
}
