/*
 * Builds the address picker's view in code from a flat region list in which each region names its
 * parent by id. The selected array holds one pick per level, and level is the level whose regions
 * the list shows. showLevel rebuilds the list and the tabs from both. select records a user pick
 * and either moves down or completes, while preselect records a pick from saved ids without
 * completing. The hosting dialog learns of completion and of the close button through listeners
 * that stay unset until their setters are called.
 */
package com.common.android.library_common.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Address picker: a title with a close button, one tab per level (province, city, district,
 * street) and the list of regions at the current level. Picking a region with no regions under it
 * completes the address.
 */
public class AddressView {

    public interface OnDialogCloseListener {
        void dialogClose();
    }

    public interface OnAddressChangeListener {
        /** Called after each pick; the levels not picked yet are null. */
        void onAddressChange(Address province, Address city, Address district, Address street);
    }

    /**
     * Province, city, district and street; the tabs and selected arrays have one slot per level.
     */
    private static final int LEVELS = 4;
    private static final int SELECTED_COLOR = Color.parseColor("#00C459");

    private final List<Address> allAddresses;
    private final LinearLayout rootView;
    private final TextView tvTitle;
    private final TextView[] tabs = new TextView[LEVELS];
    /**
     * A slot is non-null only when all slots before it are; select and preselect clear every
     * deeper slot whenever they set one.
     */
    private final Address[] selected = new Address[LEVELS];
    private final List<Address> options = new ArrayList<>();
    private final ArrayAdapter<String> listAdapter;
    /**
     * The level whose regions options holds; the list's click handler picks at this level.
     */
    private int level;
    private OnDialogCloseListener dialogCloseListener;
    private OnAddressSelectedListener addressSelectedListener;
    private OnAddressChangeListener addressChangeListener;

    public AddressView(Context context, List<Address> addresses) {
        // Null becomes an empty list, so the picker opens with no provinces.
        allAddresses = addresses == null ? new ArrayList<Address>() : addresses;
        int padding = DensityUtils.dp2px(context, 12);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setText("所在地区");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(padding, padding, padding, padding);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvClose.setPadding(padding, 0, padding, 0);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only notifies the dialog listener; nothing is reset, so the view keeps
                // its picks.
                close();
            }
        });
        titleBar.addView(tvClose);
        rootView.addView(titleBar);

        LinearLayout tabBar = new LinearLayout(context);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabs[i].setPadding(padding, padding / 2, padding, padding / 2);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab whose parent level has no pick does nothing, as showLevel
                    // ignores it.
                    showLevel(tabLevel);
                }
            });
            tabBar.addView(tabs[i]);
        }
        rootView.addView(tabBar);

        ListView listView = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // options and the adapter's names are filled in the same order, so the list
                // position indexes options directly.
                select(level, options.get(position));
            }
        });
        rootView.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        showLevel(0);
    }

    public View getView() {
        return rootView;
    }

    /** Picks a region at a level: deeper picks are cleared and the next level is shown, or, when
     * nothing lies under it, the address is complete. */
    private void select(int atLevel, Address address) {
        selected[atLevel] = address;
        for (int i = atLevel + 1; i < LEVELS; i++) {
            selected[i] = null;
        }
        if (addressChangeListener != null) {
            // All four levels are passed, with the ones below this pick null.
            addressChangeListener.onAddressChange(selected[0], selected[1], selected[2], selected[3]);
        }
        // Example: picking a province with cities under it shows level 1; picking a district with
        // no streets under it, or any street at level 3, completes the address.
        if (atLevel + 1 < LEVELS && !childrenOf(address.id).isEmpty()) {
            showLevel(atLevel + 1);
        } else {
            // Stays on the level just picked so its tab shows the chosen name before the dialog
            // closes.
            showLevel(atLevel);
            if (addressSelectedListener != null) {
                addressSelectedListener.onAddressSelected(selected[0], selected[1], selected[2], selected[3]);
            }
            close();
        }
    }

    private void showLevel(int newLevel) {
        // Needs the parent level picked; otherwise the call is ignored and the current list stays.
        if (newLevel > 0 && selected[newLevel - 1] == null) {
            return;
        }
        level = newLevel;
        options.clear();
        // Level 0 lists the regions with parentId 0, the provinces.
        options.addAll(childrenOf(newLevel == 0 ? 0 : selected[newLevel - 1].id));
        List<String> names = new ArrayList<>();
        for (Address address : options) {
            names.add(address.name);
        }
        listAdapter.clear();
        listAdapter.addAll(names);
        for (int i = 0; i < LEVELS; i++) {
            // Tab 0 always shows; a deeper tab shows when its parent is picked and it has a pick
            // or is current. Example: province and city picked at level 2 show tabs 0 to 2 and
            // hide tab 3.
            boolean shown = i == 0 || selected[i - 1] != null && (selected[i] != null || i == level);
            tabs[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            tabs[i].setText(selected[i] != null ? selected[i].name : "请选择");
            tabs[i].setTextColor(i == level ? SELECTED_COLOR : Color.DKGRAY);
        }
    }

    /**
     * Scans the whole list on every call and keeps the input order.
     */
    private List<Address> childrenOf(int parentId) {
        List<Address> children = new ArrayList<>();
        for (Address address : allAddresses) {
            if (address.parentId == parentId) {
                children.add(address);
            }
        }
        return children;
    }

    /**
     * Matches by id alone; parentId and name are used only to build a new region when the id is
     * missing, and with a null name a missing id gives null.
     */
    private Address find(int id, int parentId, String name) {
        for (Address address : allAddresses) {
            if (address.id == id) {
                return address;
            }
        }
        return name == null ? null : new Address(id, parentId, name);
    }

    private void close() {
        if (dialogCloseListener != null) {
            dialogCloseListener.dialogClose();
        }
    }

    /** Selects a region by id at a level without completing the address. */
    private void preselect(int atLevel, Address address) {
        // A null region, or a level whose parent has no pick, is ignored, so the later calls in a
        // chain are skipped as well.
        if (address == null || atLevel > 0 && selected[atLevel - 1] == null) {
            return;
        }
        selected[atLevel] = address;
        for (int i = atLevel + 1; i < LEVELS; i++) {
            selected[i] = null;
        }
        // Unlike select, it calls no listener and does not close the picker.
        showLevel(atLevel + 1 < LEVELS && !childrenOf(address.id).isEmpty() ? atLevel + 1 : atLevel);
    }

    public void setSelectedProvince(int provinceId) {
        preselect(0, find(provinceId, 0, null));
    }

    public void setSelectedCity(int cityId) {
        // The name is null, so parentId has no effect and an unknown id is ignored.
        preselect(1, find(cityId, 0, null));
    }

    public void setSelectedDistrict(int districtId) {
        preselect(2, find(districtId, 0, null));
    }

    /**
     * Shows a saved address. code and id identify the saved address record, not a region; a
     * region missing from the list is shown under the given name.
     */
    public void setDefaultAddress(String code, int id,
                                  String provinceName, int provinceId,
                                  String cityName, int cityId,
                                  String areaName, int districtId) {
        // The order matters, since each preselect needs the level above picked. Example: a
        // province id missing from the list but given a name becomes a new region, so the city and
        // district can still be preselected under it by name.
        preselect(0, find(provinceId, 0, provinceName));
        preselect(1, find(cityId, provinceId, cityName));
        preselect(2, find(districtId, cityId, areaName));
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        dialogCloseListener = listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        addressChangeListener = listener;
    }

    public void setTitleSize(float textSize) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTitleColor(int titleColor) {
        tvTitle.setTextColor(titleColor);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
