/*
 * Base for multi-type list adapters: at construction it registers one layout per item type from
 * the subclass map, and it forwards each bind to convertItem.
 */
package com.melnetec.superclean.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class BaseMultiItemQuickAdapterSub<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {


    public BaseMultiItemQuickAdapterSub(List<T> data) {
        super(data);
        //为每种条目类型注册对应的布局
        HashMap<Integer, Integer> layoutMap = getLayoutMap();
        if (layoutMap != null && !layoutMap.isEmpty()) {
            Set<Integer> keySet = layoutMap.keySet();
            for (Integer key : keySet) {
                addItemType(key, layoutMap.get(key));
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convertItem(helper, item);
    }

    /**
     * Keys are MultiItemEntity item types and values are layout resource ids.
     */
    public abstract HashMap<Integer, Integer> getLayoutMap();

    public abstract void convertItem(BaseViewHolder helper, T item);


}
