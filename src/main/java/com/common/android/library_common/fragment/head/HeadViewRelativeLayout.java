/*
 * Inflates a fixed title bar layout into itself and forwards its taps to one listener. The
 * constructor finds the bar's views once and registers itself as click listener on seven of them.
 * onClick maps the tapped view's id to one listener method. The setters change the text, color or
 * visibility of a single part and can be called in any order after construction.
 */
package com.common.android.library_common.fragment.head;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.android.library_common.R;

/**
 * Title bar of the library screens: back, title, and on the right a custom text, a text button,
 * an image button, a message icon, a more item and a more button. Taps go to the HeadViewListener.
 */
public class HeadViewRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Implemented by the screen that owns the bar; onClick calls these directly on the UI thread.
     */
    public interface HeadViewListener {
        void onBackEvent();

        /**
         * The more item icon passes index 0.
         */
        void onMoreItemEvent(int index);

        void onTitleEvent();

        void onTextEvent();

        void onAvatorEvent();

        void onCenterEvent();

        void onCustomTextEvent();

        void onImageEvent();

        void onMoreBtnEvent();

        void onScannerEvent();

        void onSearchEvent();

        void onShoppingCartEvent();
    }

    private HeadViewListener listener;
    private TextView tvTitle;
    private TextView tvCustom;
    private TextView tvRight;
    private ImageView ivImage;
    private ImageView ivMessage;
    private ImageView ivMoreItem;
    private ImageView ivMore;
    private View bottomLine;

    public HeadViewRelativeLayout(Context context) {
        this(context, null);
    }

    public HeadViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this bar, so the lookups below
        // find them; if one of the ids wired for clicks is missing, setting its listener throws.
        LayoutInflater.from(context).inflate(R.layout.head_view_layout, this, true);
        tvTitle = findViewById(R.id.tv_head_title);
        tvCustom = findViewById(R.id.tv_head_custom);
        tvRight = findViewById(R.id.tv_head_right);
        ivImage = findViewById(R.id.iv_head_image);
        ivMessage = findViewById(R.id.iv_head_message);
        ivMoreItem = findViewById(R.id.iv_head_more_item);
        ivMore = findViewById(R.id.iv_head_more);
        bottomLine = findViewById(R.id.v_head_bottom_line);

        // The back button is wired but not kept in a field; the message icon and the bottom line
        // get no click listener, so taps on them reach nobody.
        findViewById(R.id.iv_head_back).setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        ivMoreItem.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before setHeadViewEvent or after release are dropped.
        if (listener == null) {
            return;
        }
        // Ids are compared in an if chain rather than a switch, which also compiles where resource
        // ids are not compile-time constants, as in library modules.
        int id = v.getId();
        if (id == R.id.iv_head_back) {
            listener.onBackEvent();
        } else if (id == R.id.tv_head_title) {
            listener.onTitleEvent();
        } else if (id == R.id.tv_head_custom) {
            listener.onCustomTextEvent();
        } else if (id == R.id.tv_head_right) {
            listener.onTextEvent();
        } else if (id == R.id.iv_head_image) {
            listener.onImageEvent();
        } else if (id == R.id.iv_head_more_item) {
            listener.onMoreItemEvent(0);
        } else if (id == R.id.iv_head_more) {
            listener.onMoreBtnEvent();
        }
    }

    public void setHeadViewEvent(HeadViewListener headViewListener) {
        listener = headViewListener;
    }

    /**
     * White bar with a dark title.
     */
    public void applyDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        tvTitle.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * colorRes is a color resource id, which is resolved here; an already resolved color value
     * passed in fails the resource lookup.
     */
    public void setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTitleTv() {
        return tvTitle;
    }

    /**
     * visible sets visibility apart from the text, so an empty text can still be shown.
     */
    public void setCustomText(String text, boolean visible) {
        tvCustom.setText(text);
        tvCustom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getCustomTextView() {
        return tvCustom;
    }

    /**
     * An empty text hides the button.
     */
    public void setRightBtnText(String text) {
        tvRight.setText(text);
        // Null or empty hides the button; any other text shows it, which also undoes hideRightBtn.
        tvRight.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void hideRightBtn() {
        tvRight.setVisibility(View.GONE);
    }

    public void setImageBtn(int drawableRes) {
        ivImage.setImageResource(drawableRes);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, like the other int visibility setters
     * below.
     */
    public void setImageBtnVisibility(int visibility) {
        ivImage.setVisibility(visibility);
    }

    public void setShowMessageItem(boolean show) {
        ivMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMoreItemVisible(int visibility) {
        ivMoreItem.setVisibility(visibility);
    }

    public void setMoreBtnVisible(int visibility) {
        ivMore.setVisibility(visibility);
    }

    public void setBottomLineView(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * Drops the listener so the bar no longer holds the fragment.
     */
    public void release() {
        listener = null;
    }
}
