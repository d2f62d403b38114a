/*
 * Shows a single fragment, created by reflection from the class name in the launching intent.
 * createIntentForClass builds that intent from the name, a title and any extra arguments; onCreate
 * inflates the container layout, and loadFragment instantiates the fragment, gives it all intent
 * extras as arguments and places it in the container. Key presses reach a registered
 * KeyDownListener before normal handling. The slide in and out transitions run unless the extras
 * set enterAnim to false.
 */
package com.common.android.library_common.util_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.R;

/**
 * Hosts one fragment, named by its class name in the launch intent ("fragmentName"); the intent's
 * extras become the fragment's arguments. The fragment may register for the host's key presses.
 */
public class AC_ContainFGBase extends AC_Base {

    protected Fragment fragment;
    protected KeyDownListener keyDownListener;
    /** Slide the page in and out; the "enterAnim" extra turns it off. */
    protected boolean enterAnim = true;
    protected String fragmentName;

    public static Intent createIntentWithArgs(Context context, String fragmentName, String title, Bundle bundle) {
        // Targets this class itself as the host.
        return createIntentForClass(context, fragmentName, title, bundle, AC_ContainFGBase.class);
    }

    /**
     * Like createIntentWithArgs, for a host activity class of the caller's choosing.
     */
    public static Intent createIntentForClass(Context context, String fragmentName, String title,
                                              Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", title);
        if (bundle != null) {
            // The bundle is added after fragmentName and title, so a bundle key with either name
            // overwrites it.
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contain_fg_base);
        loadFragment(getIntent());
        // enterAnim already reflects the intent's extras here, because loadFragment reads them
        // first.
        if (enterAnim) {
            overridePendingTransition(R.anim.page_in_right, R.anim.no_anim);
        }
    }

    protected void loadFragment(Intent intent) {
        String fgName = intent.getStringExtra("fragmentName");
        setFragmentName(fgName);
        try {
            // Needs a public no-argument constructor; a null or unknown name or a failed
            // instantiation is only printed, leaving fragment null and the container empty.
            fragment = (Fragment) Class.forName(fgName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enterAnim is read only when the fragment was created; otherwise it stays true.
        if (fragment != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                enterAnim = extras.getBoolean("enterAnim", true);
                // All extras, including fragmentName and title, become the fragment's arguments.
                fragment.setArguments(extras);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_fragment, fragment)
                    .commit();
        }
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public KeyDownListener getKeyDownListener() {
        return keyDownListener;
    }

    public void setOnKeyDownListener(KeyDownListener keyDownListener) {
        this.keyDownListener = keyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyDownListener != null) {
            // The listener hears every key but cannot consume it, because the super result is
            // returned regardless.
            keyDownListener.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        if (enterAnim) {
            overridePendingTransition(R.anim.no_anim, R.anim.page_out_right);
        }
    }
}
