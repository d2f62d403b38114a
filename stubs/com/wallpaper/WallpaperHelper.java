// Stand-in for the vendor's live-wallpaper helper (com.wallpaper.WallpaperHelper, Kotlin, no public artifact),
// written in Java with the Kotlin companion shape (WallpaperHelper.Companion). The stand-in ships no live
// wallpaper, so it never offers the setting and never sets one.
package com.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class WallpaperHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Returns whether the wallpaper setting page was opened (its result comes to onActivityResult). */
        public boolean showWallpaperSetting(Activity activity, int requestCode) {
            return false;
        }

        /** Returns whether the result belongs to a wallpaper setting page opened by showWallpaperSetting. */
        public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            return false;
        }

        public boolean isWallpaperSet(Context context) {
            return false;
        }
    }
}
