/*
 * Adapter that shows each audio item as a row with its name, date, formatted size and a tick box.
 * Ticking writes the new state into the item itself, so the activity reads selection from its own
 * list, and the change is passed on to an optional listener. The adapter keeps the same list
 * reference the caller gave it.
 */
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

import java.util.List;

public class WeChatVoiceAdapter extends BaseRecyAdapter<AudioFileBean> {

    /**
     * The caller's list object itself, not a copy, so removals made by the caller show after a
     * notify.
     */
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

    /**
     * Receives every change of a row's box, both ticks and unticks.
     */
    public interface CheckBoxChangeListener {
        void onCheckChanged(boolean isChecked);
    }

    /**
     * Null until set. bindItem checks for it before calling.
     */
    private CheckBoxChangeListener listener;

    public void setOnCheckBoxChangeListener(CheckBoxChangeListener listener) {
        this.listener = listener;
    }



    @Override
    protected void bindItem(BaseViewHolder holder, AudioFileBean item, int position) {

        //title
        holder.setText(R.id.tv_name, item.getName());
        //date
        // The displayed date comes from getCreateTime, which the scan filled from lastModified.
        holder.setText(R.id.tv_date, DateFormatter.format(item.getCreateTime(), DateFormatter.PATTERN_DATE));
        //size
        holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(context, item.getSize()));
        //checkbox
        // The listener is replaced before setChecked, so a recycled row's state goes to this
        // item and never to the item the view showed before.
        ((CheckBox) holder.getView(R.id.check_box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
                if (listener != null) {
                    listener.onCheckChanged(isChecked);
                }
            }
        });
        // Calling setChecked after the new listener is attached means a state change here also
        // passes through that listener and writes the same value back into the item.
        holder.setChecked(R.id.check_box, item.isCheck());

    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        return R.layout.item_wechat_voice_clean_list;
    }

}
