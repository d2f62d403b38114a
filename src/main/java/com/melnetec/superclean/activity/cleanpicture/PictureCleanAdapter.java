/*
 * Shows each picture from its file path in a grid cell with a check box, and writes every tick
 * straight into the bean so the caller's list holds the selection. The listener set through
 * setListener, if any, hears each change along with the picture's size. Without a listener, ticks
 * still update the beans.
 */
package com.melnetec.superclean.activity.cleanpicture;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.base.BaseViewHolder;
import com.melnetec.superclean.bean.PictureFileBean;

import java.io.File;
import java.util.List;

/**
 * Grid of pictures with a check box each, over the caller's own list.
 */
public class PictureCleanAdapter extends BaseRecyAdapter<PictureFileBean> {
    /**
     * May stay null; every callback checks it first.
     */
    private ItemCheckListener listener;

    public PictureCleanAdapter(Context context, List<PictureFileBean> dataList) {
        super(context, dataList);
    }

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        return R.layout.item_picture_clean;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final PictureFileBean bean, int position) {
        ((ImageView) holder.getView(R.id.iv_image)).setImageURI(Uri.fromFile(new File(bean.getPath())));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
        // The old listener is dropped before the recycled box takes this bean's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the listener runs, so a listener that reads the list
                // sees the new state.
                bean.setCheck(isChecked);
                if (listener != null) {
                    // Passes the single item's size, not a total: ticking a picture reports (true,
                    // size), and unticking the same picture reports (false, size).
                    listener.onCheckChanged(isChecked, bean.getSize());
                }
            }
        });
    }

    /**
     * The changed picture's new state and its size.
     */
    public interface ItemCheckListener {
        void onCheckChanged(boolean isChecked, long size);
    }
}
