/*
 * Adapts parallel lists to an expandable list, where entry i of childList holds the apps under
 * entry i of groupList. Tick state lives on the BN_RublishTitle and BN_AppInfo objects themselves.
 * A group tick copies its state to every app in the group, and a child tick recomputes the group's
 * state from its apps. Both paths end in selectionChanged, which redraws the whole list.
 */
package com.melnetec.superclean.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.bean.home.BN_RublishTitle;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 一键清理的垃圾列表：分组标题（全选框）和各组的应用（勾选框）。group 0 shows each app's
 * cacheSize, group 1 its memorySize. A tick posts ET_Clean(TASKID_REFRESH_SELECT_SIZE) so the
 * fragment recomputes the selection.
 */
public class RublishAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<BN_RublishTitle> groupList;
    /**
     * Must have at least as many entries as groupList, or getChildrenCount and getChildView fail
     * with an index error.
     */
    private List<List<BN_AppInfo>> childList;

    public RublishAdapter(Context context, List<BN_RublishTitle> groupList, List<List<BN_AppInfo>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    /**
     * Replaces the list without redrawing; call notifyDataSetChanged afterwards for the view to
     * update.
     */
    public void setGroupList(List<BN_RublishTitle> groupList) {
        this.groupList = groupList;
    }

    public void setChildList(List<List<BN_AppInfo>> childList) {
        this.childList = childList;
    }

    public List<List<BN_AppInfo>> getChildList() {
        return childList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list does not track rows across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; selection happens only through each row's check
        // box.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled headers are reused, but every view is looked up and rebound on each call, so
        // nothing from the previous group is left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rublish_title, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvSize = convertView.findViewById(R.id.tv_size);
        ImageView ivArrow = convertView.findViewById(R.id.iv_arrow);
        CheckBox checkBox = convertView.findViewById(R.id.iv_select);

        BN_RublishTitle title = groupList.get(groupPosition);
        tvTitle.setText(title.getTitle());
        tvSize.setText(FileSizeFormatter.formatSize(context, title.getTotalSize()));
        ivArrow.setImageResource(isExpanded ? R.drawable.icon_rublish_arrow_up : R.drawable.icon_rublish_arrow_down);
        checkBox.setChecked(title.isSelect());
        // A click listener fires only on the user's tap, never on setChecked while binding a
        // recycled row.
        checkBox.setOnClickListener(v -> {
            // Read after the tap has toggled the box, so this is the new state; the listener is
            // replaced on each bind, so title and groupPosition are those of the row as last
            // bound.
            boolean checked = ((CheckBox) v).isChecked();
            title.setSelect(checked);
            // Copies the group's state onto every app under it; for example, unticking a group of
            // three apps unticks all three.
            for (BN_AppInfo app : childList.get(groupPosition)) {
                app.setSelected(checked);
            }
            selectionChanged();
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rublish_content, parent, false);
        }
        ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvSize = convertView.findViewById(R.id.tv_size);
        CheckBox checkBox = convertView.findViewById(R.id.iv_select);

        BN_AppInfo app = childList.get(groupPosition).get(childPosition);
        ivIcon.setImageDrawable(app.getIcon());
        tvTitle.setText(app.getAppName());
        // Group 0 shows cacheSize; every other group, not only group 1, shows memorySize.
        long size = groupPosition == 0 ? app.cacheSize : app.memorySize;
        tvSize.setText(FileSizeFormatter.formatSize(context, size));
        checkBox.setChecked(app.isSelected());
        checkBox.setOnClickListener(v -> {
            app.setSelected(((CheckBox) v).isChecked());
            // The group box stays ticked only while every app of the group is.
            boolean all = true;
            for (BN_AppInfo item : childList.get(groupPosition)) {
                // Worked case: with three apps, unticking one makes all false and clears the group
                // box; ticking it back makes all true again.
                all &= item.isSelected();
            }
            groupList.get(groupPosition).setSelect(all);
            selectionChanged();
        });
        return convertView;
    }

    private void selectionChanged() {
        // Redraws every row so the group and child boxes show the states just written to the
        // beans.
        notifyDataSetChanged();
        // The event carries only the task id, no sizes.
        EventBus.getDefault().post(new ET_Clean(ET_Clean.TASKID_REFRESH_SELECT_SIZE));
    }
}
