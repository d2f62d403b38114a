package com.melnetec.superclean.activity.cleanvideo;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.base.BaseViewHolder;
import com.melnetec.superclean.bean.VideoFileBean;

import java.io.File;
import java.util.List;

/**
 * Grid of videos with a check box each, over the caller's own list. A video without a stored
 * thumbnail gets one made from the file.
 */
public class VideoCleanAdapter extends BaseRecyAdapter<VideoFileBean> {
    private VideoCheckListener listener;

    public VideoCleanAdapter(Context context, List<VideoFileBean> dataList) {
        super(context, dataList);
    }

    public void setListener(VideoCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        return R.layout.item_video_clean;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final VideoFileBean bean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        if (bean.getThumbPath() != null) {
            imageView.setImageURI(Uri.fromFile(new File(bean.getThumbPath())));
        } else {
            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(bean.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
        }
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
        // The old listener is dropped before the recycled box takes this bean's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setCheck(isChecked);
                if (listener != null) {
                    listener.onCheckChanged(isChecked, bean.getSize());
                }
            }
        });
    }

    /**
     * The changed video's new state and its size.
     */
    public interface VideoCheckListener {
        void onCheckChanged(boolean isChecked, long size);
    }
}
