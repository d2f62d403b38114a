/*
 * RecyclerView adapter for the function cards on the result screen. Each bean's getViewType picks
 * the layout. Type 0 gets a function card with icon, title, description and button text bound, and
 * every other type gets the ad layout with nothing bound. Tapping a card opens the feature screen
 * its router type names and logs two analytics events, the second labelled with sourcePage. The
 * tap then finishes the host, so the context must be an Activity.
 */
package com.melnetec.superclean.activity.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.base.BaseRecyAdapter;
import com.melnetec.superclean.base.BaseViewHolder;
import com.melnetec.superclean.bean.FunctionModuleBean;
import com.melnetec.superclean.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class RandomFunctionAdapter extends BaseRecyAdapter<FunctionModuleBean> {
    /**
     * Holds the same list reference the base adapter receives, so getItemViewType and the base
     * read the same items.
     */
    List<FunctionModuleBean> functionModules = new ArrayList<>();
    private Context context;

    /**
     * Label sent with each per-feature analytics event to record which page showed the card.
     */
    private String sourcePage = "";

    public RandomFunctionAdapter(Context context, List<FunctionModuleBean> functionModules, String sourcePage) {
        super(context, functionModules);
        this.functionModules = functionModules;
        this.context = context;
        this.sourcePage = sourcePage;
    }


    /***
     * 获取item类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Example: a bean with view type 1 gets ad_layout from getItemLayout and is left unbound
        // in bindItem.
        return functionModules.get(position).getViewType();
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final FunctionModuleBean item, int position) {

        // Uses the holder's type, which matches the layout getItemLayout inflated for that
        // position.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case 0:
                holder.setImageResource(R.id.iv_func_logo, item.getImgId());
                ((TextView) holder.getView(R.id.tv_fun_title)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_fun_desc)).setText(item.getDesc());
                holder.setText(R.id.tv_go_function, item.getRouterDesc());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Starts the new screen first and then closes the current Activity, so
                        // going back from the feature skips this result page.
                        handleRouterType(item.getRouterType());
                        ((Activity)context).finish();
                    }
                });
                break;
            case 1:
            default:
                break;
        }
    }


    /***
     * 处理跳转
     * 112-省电 113-降温 121-手机加速 122-手机清理
     * @param routerType
     */
    private void handleRouterType(int routerType) {
        // Stays empty for unknown router types, so no labelled event is sent; for example, 999
        // falls to default and does nothing.
        String eventType = "";

        switch (routerType) {
            case 112:
                //省电
                eventType = "phone_save_electricity";
                AnalyticsUtils.onEvent("power_saving_card");
                context.startActivity(BatteryScanActivity.createIntent(context, false));
                break;

            case 113:
                //降温
                eventType = "phone_cooling";
                AnalyticsUtils.onEvent("instant_cooling_card");


                context.startActivity(new Intent(context, TemperatureScanActivity.class));
                break;


            case 121:
                eventType = "phone_to_speed_up";
                AnalyticsUtils.onEvent("push_to_pass_card");
                PhoneBoostActivity.launch(context, false);
                break;


            case 122:
                eventType = "phone_clean";
                AnalyticsUtils.onEvent("one_click_clear_card");
                PhoneCleanActivity.start(context);
                break;
            //默认
            default:
                break;
        }

        // Example: router type 121 logs "push_to_pass_card" and then "phone_to_speed_up" with
        // sourcePage as its label.
        if(!TextUtils.isEmpty(eventType)){
            AnalyticsUtils.onEventWithLabel(eventType, sourcePage);
        }

    }

    @Override
    protected int getItemLayout(ViewGroup parent, int viewType) {
        // Any view type other than 0, including 1, falls through to the ad layout.
        switch (viewType) {
            case 0:
                //功能
                return R.layout.function_module_layout;
            case 1:
            default:
                //广告
                return R.layout.ad_layout;

        }
    }
}
