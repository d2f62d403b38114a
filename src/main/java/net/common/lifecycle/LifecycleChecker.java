package net.common.lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Tells whether a fragment or an activity can still touch its views: callbacks that arrive late
 * (animations, background work) check this first.
 */
public class LifecycleChecker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean isAlive(Fragment fragment) {
            return fragment != null && fragment.isAdded() && !fragment.isDetached()
                    && isAlive(fragment.getActivity());
        }

        public boolean isAlive(Activity activity) {
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }
    }
}
