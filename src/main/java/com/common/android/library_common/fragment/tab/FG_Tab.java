package com.common.android.library_common.fragment.tab;

import com.common.android.library_common.fragment.FG_BtBase;

/**
 * Base of the pages shown as tabs or single screens: an FG_BtBase whose content is inflated with
 * bindView and put under the title bar with setContentView.
 */
public class FG_Tab extends FG_BtBase {
}
