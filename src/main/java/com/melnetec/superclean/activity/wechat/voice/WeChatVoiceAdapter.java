package com.melnetec.superclean.activity.wechat.voice;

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

import java.io.File;
import java.util.List;

public class WeChatVoiceAdapter extends BaseRecyAdapter<AudioFileBean> {

    private List<AudioFileBean> items;
    private Context context;

    public WeChatVoiceAdapter(Context context, List<AudioFileBean> itemList) {
        super(context, itemList);
        this.context = context;
        items = itemList;
    }

    public List<AudioFileBean> getItems() {
        return items;
    }

    public interface CheckBoxChangeListener {
        void onCheckChanged(boolean isChecked);
    }

    private CheckBoxChangeListener listener;

    public void setOnCheckBoxChangeListener(CheckBoxChangeListener listener) {
        this.listener = listener;
    }



    @Override
    protected void bindItem(BaseViewHolder holder, AudioFileBean item, int position) {

        //title
        holder.setText(R.id.tv_name, item.getName());
        //date
        File itemFile = new File(item.getPath());
        // The displayed date comes from getCreateTime, which the scan filled from lastModified.
        holder.setText(R.id.tv_date, DateFormatter.format(item.getCreateTime(), DateFormatter.DATE_PATTERN));
        //size
        holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(context, item.getSize()));
        //checkbox
        holder.setChecked(R.id.check_box, item.isCheck());
        ((CheckBox) holder.getView(R.id.check_box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is replaced on every bind before any user tap, yet setChecked above
                // runs while the previous binding's listener is still attached. That can write the
                // new check state into the item this view showed before.
                item.setCheck(isChecked);
                if (listener != null) {
                    // Also fires when the check state changes through a rebind, not only when the
                    // user taps.
                    listener.onCheckChanged(isChecked);
                }
            }
        });

    }

    @Override
    protected int getItemLayout(ViewGroup parent, int var2) {
        return R.layout.item_wechat_voice_clean_list;
    }

}
