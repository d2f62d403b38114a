package com.melnetec.superclean.bean;

import com.melnetec.superclean.bean.home.BN_AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps whose cache junk clean lists, and the cache size last cleaned (bytes).
 */
public class CacheAppData {
    public List<BN_AppInfo> mCacheList = new ArrayList<>();
    public long mCleanSize;
}
