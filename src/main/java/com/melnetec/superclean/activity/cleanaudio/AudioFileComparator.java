package com.melnetec.superclean.activity.cleanaudio;

import com.melnetec.superclean.bean.AudioFileBean;

import java.util.Comparator;

/**
 * Orders audio files by the time they were added, newest first.
 */
public class AudioFileComparator implements Comparator<AudioFileBean> {

    @Override
    public int compare(AudioFileBean o1, AudioFileBean o2) {
        return Long.compare(o2.getCreateTime(), o1.getCreateTime());
    }
}
