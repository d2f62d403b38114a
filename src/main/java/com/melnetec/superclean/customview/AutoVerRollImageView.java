package com.melnetec.superclean.customview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolls the icons of the given apps in one after another from below, one app "put to sleep" per
 * step, and reports how many are done so far (0 at once for an empty list).
 */
public class AutoVerRollImageView extends ImageView {
    private static final long ROLL_INTERVAL = 600L;

    private final List<Drawable> icons = new ArrayList<>();
    private OnAppCountChangeListener listener;
    private int count;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (count < icons.size()) {
                setImageDrawable(icons.get(count));
                setTranslationY(getHeight());
                animate().translationY(0F).setDuration(ROLL_INTERVAL / 2).start();
                count++;
            }
            if (listener != null) {
                listener.onCountChange(count);
            }
            if (count < icons.size()) {
                postDelayed(this, ROLL_INTERVAL);
            }
        }
    };

    public AutoVerRollImageView(Context context) {
        super(context);
    }

    public AutoVerRollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The roll starts on the next main-loop turn, so a listener set right after this call sees
     * every count.
     */
    public void setAppList(List<PackageInfo> apps, PackageManager packageManager) {
        removeCallbacks(rollTask);
        icons.clear();
        count = 0;
        for (PackageInfo info : apps) {
            icons.add(info.applicationInfo.loadIcon(packageManager));
        }
        post(rollTask);
    }

    public void setOnAppCountChange(OnAppCountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(rollTask);
    }

    public interface OnAppCountChangeListener {
        void onCountChange(int count);
    }
}
