/*
 * Feeds an expandable list with file groups: each BN_RublishTitle in groups heads the BigFileBean
 * rows stored at the same index in children. Group rows show an icon, a title, the group's total
 * size and an arrow that follows the expanded state. Child rows show a file name, a formatted size
 * and a checkbox. Ticking a checkbox writes the bean's selected flag, reports the file's size and
 * new state to the registered OnSelectItemListener, and redraws the list. setGroups and
 * setChildren swap the lists without notifying, so redrawing after a swap is left to the caller.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.BigFileBean;
import com.melnetec.superclean.bean.home.BN_RublishTitle;
import com.melnetec.superclean.utils.FileSizeFormatter;

import java.util.List;

public class DeepCleanAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<BN_RublishTitle> groups;
    /**
     * children.get(i) holds the rows under groups.get(i), so both lists must stay index-aligned
     * and cover every group position the list asks for.
     */
    private List<List<BigFileBean>> children;
    private OnSelectItemListener listener;

    public DeepCleanAdapter(Context context, List<BN_RublishTitle> groups, List<List<BigFileBean>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public List<BN_RublishTitle> getGroups() {
        return groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null or empty children list yields null instead of throwing, but a non-empty list is
        // indexed directly, so both positions must be in range.
        if (children == null || children.size() == 0) return null;
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position inside its group, so two groups produce the same child
        // ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            // With a null parent the root's layout parameters from the XML are not applied against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.deep_clean_list_content, null);
            childViewHolder.titleText = convertView.findViewById(R.id.tv_title);
            childViewHolder.sizeText = convertView.findViewById(R.id.tv_size);
            childViewHolder.checkBox = convertView.findViewById(R.id.iv_select);
            // The holder rides in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        BigFileBean bean = children.get(groupPosition).get(childPosition);
        childViewHolder.titleText.setText(bean.getFileName());

        long fileSize = bean.getFileSize();
        childViewHolder.sizeText.setText(FileSizeFormatter.formatSize(context, fileSize));
        // Row views are recycled: the previous row's listener is removed before the check state is
        // set, so setChecked cannot flip that row's bean; then a new listener captures this row's.
        childViewHolder.checkBox.setOnCheckedChangeListener(null);
        childViewHolder.checkBox.setChecked(bean.isSelected());
        childViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean itself is changed, so the state survives row recycling and is read back
                // by setChecked on the next bind.
                bean.setSelected(isChecked);
                if (listener != null)
                    listener.onItemSelected(bean.getFileSize(), isChecked);

                // Redraws every visible row, not just this one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no child data every group reports zero rows and shows as an empty header.
        if (children == null || children.size() == 0) return 0;
        return children.get(groupPosition).size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Row taps are not selections; the checkbox is the only way a row's state changes.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.deep_clean_list_title, null);
            groupViewHolder.titleImage = convertView.findViewById(R.id.iv_title_image);
            groupViewHolder.titleText = convertView.findViewById(R.id.tv_title);
            groupViewHolder.arrowImage = convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.sizeText = convertView.findViewById(R.id.tv_size);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The list passes the current expansion state on each bind, so the arrow is set every time
        // rather than kept in the recycled view.
        if (isExpanded) {
            groupViewHolder.arrowImage.setImageResource(R.drawable.icon_rublish_arrow_up);
        } else {
            groupViewHolder.arrowImage.setImageResource(R.drawable.icon_rublish_arrow_down);
        }

        BN_RublishTitle bean = groups.get(groupPosition);
        groupViewHolder.titleImage.setImageResource(bean.getTitleImageId());
        groupViewHolder.titleText.setText(bean.getTitle());

        // The total is cast to long for the formatter, and every space in the formatted text is
        // removed; the child rows keep theirs.
        String totalSize = FileSizeFormatter.formatSize(context, (long) bean.getTotalSize());
        totalSize = totalSize.replace(" ", "");

        groupViewHolder.sizeText.setText(totalSize);

        return convertView;
    }

    /**
     * Only one listener is kept; a later call replaces it and null stops the callbacks.
     */
    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }

    public List<List<BigFileBean>> getChildren() {
        return children;
    }

    public void setGroups(List<BN_RublishTitle> groups) {
        this.groups = groups;
    }

    public void setChildren(List<List<BigFileBean>> children) {
        this.children = children;
    }

    public interface OnSelectItemListener {
        /**
         * selectedBytes is the size of the one file toggled, not the running selection total.
         */
        void onItemSelected(long selectedBytes, boolean isSelected);
    }

    /**
     * Cached views of a group row, stored in the row's tag.
     */
    class GroupViewHolder {
        public ImageView titleImage;
        public TextView titleText;
        public ImageView arrowImage;
        public TextView sizeText;
        public ImageView extraImage;
    }

    /**
     * Cached views of a child row, stored in the row's tag.
     */
    class ChildViewHolder {
        public TextView titleText;
        public TextView sizeText;
        public CheckBox checkBox;
    }
}
