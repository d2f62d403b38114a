/*
 * Hosts one fragment, chosen by its class name from the intent, inside R.id.ll_fragment.
 * createIntentWithArgs builds that intent, and loadFragment creates the fragment by reflection and
 * commits it. The back key goes to a registered KeyDownListener when one is set. keyDownListener,
 * fragment and enterAnim are inherited fields.
 */
package com.melnetec.superclean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.KeyDownListener;
import com.melnetec.superclean.R;

public class AC_WebViewContainBase extends AC_ContainFGBase {

    /**
     * Every value goes into the same extras, and the bundle is merged last. A bundle key named
     * fragmentName or title therefore replaces the argument passed here.
     */
    public static Intent createIntentWithArgs(Context context,
                                              String fragmentName, String title, Bundle bundle) {
        Logger.e(fragmentName);
        Intent intent = new Intent(context, AC_WebViewContainBase.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", title);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public KeyDownListener getKeyDownListener() {
        return keyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyDownListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // The page handles the back key itself (FG_WebviewPage: back in the page, or close it).
            keyDownListener.onKeyDown(keyCode, event);
            // Returning true marks the back press as consumed, so the superclass never sees it.
            // Other keys, or no listener, fall through to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOnKeyDownListener(KeyDownListener keyDownListener) {
        this.keyDownListener = keyDownListener;
    }

    @Override
    protected void loadFragment(Intent intent) {
        Bundle extras = intent.getExtras();
        try {

            String fgName = intent.getStringExtra("fragmentName");
            setFragmentName(fgName);
            // Reflection needs a fully qualified class name and a public no-argument constructor.
            // Any failure, including a null name, is only printed, and the null check below then
            // skips the transaction if fragment is still null.
            fragment = (Fragment) Class.forName(fgName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            // The fragment receives the whole extras bundle, so its arguments also hold
            // fragmentName and title. enterAnim defaults to true when the key is absent.
            if (extras != null) {
                enterAnim = extras.getBoolean("enterAnim", true);
                fragment.setArguments(extras);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.ll_fragment, fragment);
            fragmentTransaction.commit();
        }
    }


}
