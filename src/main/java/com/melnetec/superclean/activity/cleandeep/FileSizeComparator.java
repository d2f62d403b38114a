/*
 * Orders big files largest first by comparing their byte sizes with Long.compare, which cannot
 * overflow the way subtracting two longs can; for example, an 80 MB file sorts before a 60 MB one.
 */
package com.melnetec.superclean.activity.cleandeep;

import com.melnetec.superclean.bean.BigFileBean;

import java.util.Comparator;

public class FileSizeComparator implements Comparator<BigFileBean> {

    @Override
    public int compare(BigFileBean o1, BigFileBean o2) {
        // 按照文件大小进行降序排列，如果需要升序排列则交换 o1 和 o2 的顺序
        return Long.compare(o2.getFileSize(), o1.getFileSize());
    }
}
