/*
 * Renders WifiItem rows with an SSID, a connect label and a signal icon, and reports row taps to a
 * listener. It keeps the list reference it passes to the superclass, and updateItems refills that
 * same object before notifying. A row shows as connected only when its SSID matches the device's
 * current one and setConnected(true) has been called.
 */
package com.melnetec.superclean.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseAdapterHeader;
import com.melnetec.superclean.base.BaseViewHolder;
import com.melnetec.superclean.bean.WifiItem;
import com.melnetec.superclean.utils.WifiUtils;

import java.util.List;

public class WifiListAdapter extends BaseAdapterHeader<WifiItem> {
    private static final String TAG = "WifiListAdapter";
    private List<WifiItem> items;
    private boolean connected = false;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public WifiListAdapter(Context mContext, List<WifiItem> data) {
        super(mContext, data);
        this.items = data;
    }

    /**
     * wifiItems must be a different list from the held one; otherwise clear would empty both
     * before addAll.
     */
    public void updateItems(List<WifiItem> wifiItems) {
        items.clear();
        items.addAll(wifiItems);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        return R.layout.item_wifi_list_info;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, WifiItem item, int position) {
        holder.setText(R.id.tv_wifi_name, item.getSsid());
        if (WifiUtils.INSTANCE.getConnectedSsid(context).equals(item.getSsid()) && connected) {
            holder.setText(R.id.tv_connect, "已连接");
            holder.setTextColor(R.id.tv_connect, R.color.white);
            holder.setBackgroundRes(R.id.tv_connect, R.drawable.bg_green_corner8);
        } else {
            holder.setText(R.id.tv_connect, "连接");
            holder.setTextColor(R.id.tv_connect, R.color.black);
            holder.setBackgroundRes(R.id.tv_connect, R.drawable.bg_stoke_gray);
        }
        // Levels 0 to 3 map to wifi_level_lock_1 to wifi_level_lock_4. Any other level makes no
        // image call, so the icon keeps whatever it last showed.
        switch (item.getLevel()) {
            case 0: {
                holder.setImageResource(R.id.iv_wifi_level, R.drawable.wifi_level_lock_1);
                break;
            }
            case 1: {
                holder.setImageResource(R.id.iv_wifi_level, R.drawable.wifi_level_lock_2);
                break;
            }
            case 2: {
                holder.setImageResource(R.id.iv_wifi_level, R.drawable.wifi_level_lock_3);
                break;
            }
            case 3: {
                holder.setImageResource(R.id.iv_wifi_level, R.drawable.wifi_level_lock_4);
                break;
            }
        }

        // A new listener is set on every bind and reads wifiItemClickListener at tap time, so a
        // listener set after binding still gets taps. With none set, taps do nothing.
        holder.setOnClickListener(R.id.list_item_wifi_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiItemClickListener != null) {
                    wifiItemClickListener.onItemClick(item);
                }
            }
        });

    }

    interface OnItemClickListener {
        void onItemClick(WifiItem item);
    }

    private OnItemClickListener wifiItemClickListener;

    public void setOnItemClickListener(OnItemClickListener wifiItemClickListener) {
        this.wifiItemClickListener = wifiItemClickListener;
    }

}
