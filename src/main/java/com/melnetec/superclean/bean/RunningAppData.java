package com.melnetec.superclean.bean;

import com.melnetec.superclean.bean.home.BN_AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The running apps that boost and junk clean show, with the memory figures they were made from.
 * Sizes are in bytes; mMemoryPercent is the share (0..1) of used memory the apps hold.
 */
public class RunningAppData {
    public int mInstalledIndex;
    public int mRunningAppSize;
    public List<BN_AppInfo> mAppList = new ArrayList<>();
    public List<BN_AppInfo> mCleanAppList = new ArrayList<>();
    public int mCleanAppSize;
    public int mBoostPercent;
    public float mMemoryPercent;
    public long mMemorySize;
    public long mTotalMemorySize;
    public long mUsedMemorySize;
    public long mCleanMemorySize;
}
