/*
 * Renders each AudioFileBean as a row with name, date, size and a checkbox, through the base
 * adapter's layout hook and bind callback. The list passed in is the activity's own list, so
 * removals and check changes made there show up on the next rebind. A row toggle writes the new
 * state into its bean and then informs the one registered listener.
 */
package com.melnetec.superclean.activity.cleanaudio;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.base.BaseViewHolder;
import com.melnetec.superclean.bean.AudioFileBean;
import com.melnetec.superclean.utils.DateFormatter;
import com.melnetec.superclean.utils.FileSizeFormatter;

import java.util.List;

public class AudioCleanListAdapter extends BaseRecyAdapter<AudioFileBean> {
    /**
     * Same reference handed to the base class, kept here for getFiles.
     */
    private List<AudioFileBean> files;
    private OnCheckBoxChangeListener onCheckBoxChangeListener;

    public AudioCleanListAdapter(Context context, List<AudioFileBean> dataList) {
        super(context, dataList);
        this.files = dataList;
    }

    public List<AudioFileBean> getFiles() {
        return files;
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        return R.layout.item_audio_clean_list;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final AudioFileBean bean, final int position) {
        holder.setText(R.id.tv_name, bean.getName());
        // createTime holds milliseconds as the activity builds it, formatted with the date
        // pattern.
        holder.setText(R.id.tv_date, DateFormatter.format(bean.getCreateTime(), DateFormatter.PATTERN_DATE));
        holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(context, bean.getSize()));
        CheckBox checkbox = (CheckBox) holder.getView(R.id.check_box);
        // The old listener is dropped before the row's state is set; otherwise a recycled holder
        // would report its old listener with the new state and flip the wrong bean.
        checkbox.setOnCheckedChangeListener(null);
        holder.setChecked(R.id.check_box, bean.isCheck());

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The bean is updated before the callback because the activity's listener
                // recomputes the selection by reading every bean.
                bean.setCheck(isChecked);
                // With no listener registered, a toggle still updates the bean.
                if (onCheckBoxChangeListener != null) {
                    onCheckBoxChangeListener.onCheckChanged(isChecked);
                }
            }
        });
    }

    public interface OnCheckBoxChangeListener{
        void onCheckChanged(boolean isChecked);
    }
}
