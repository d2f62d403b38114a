/*
 * Collects a feedback message, a contact field with no check, and selected problem tags, then
 * sends them to the server. initViews finds the fields and builds one checkbox per configured tag.
 * submit rejects an empty message, joins the checked tag keys and calls MainApi. The page closes
 * on success and stays open on failure.
 */
package com.melnetec.superclean.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.api.main.MainApi;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseActivity;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * 意见反馈：内容、联系方式和问题标签（配置项 suggestionTags）提交到服务器
 */
public class FeedBackActivity extends BaseActivity {

    private EditText etContent;
    private EditText etContact;
    private LinearLayout llTags;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initViews() {
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        llTags = findViewById(R.id.ll_tags);
        addTags();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 配置 {"suggestionTags":"{\"t1\":\"清理不彻底\",...}"}：每个标签一个勾选框，标签键按 t1、t2… 排列
     */
    private void addTags() {
        // A TreeMap sorts the keys as strings, so keys t1, t2 and t10 come out as t1, t10, t2.
        TreeMap<String, String> tags = new TreeMap<>();
        try {
            // Parsed twice because the suggestionTags value is itself a JSON object encoded as a
            // string. A missing key yields "{}" and therefore no tags.
            JSONObject json = new JSONObject(new JSONObject(AppDataManager.getInstance().getConfig())
                    .optString(AppSettings.suggestionTagsKey, "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tags.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // Any parse failure returns before a checkbox is added, so the tag area stays empty
            // rather than partly filled.
            return;
        }
        for (String key : tags.keySet()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(tags.get(key));
            // The tag holds the key and the text shows the label; submit sends only the keys.
            checkBox.setTag(key);
            llTags.addView(checkBox);
        }
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // Content is trimmed first, so a message of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.feedback_empty_hint));
            return;
        }
        StringBuilder tags = new StringBuilder();
        // Every child of llTags is cast to CheckBox, which holds only while addTags is the sole
        // source of its children.
        for (int i = 0; i < llTags.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llTags.getChildAt(i);
            if (checkBox.isChecked()) {
                // Keys are joined with commas. With t1 and t3 checked the result is "t1,t3", and
                // with none checked it is an empty string.
                if (tags.length() > 0) {
                    tags.append(",");
                }
                tags.append(checkBox.getTag());
            }
        }
        MainApi.submitFeedback(this, content, etContact.getText().toString().trim(), tags.toString(),
                new HttpCallback<BN_BaseObj>(this) {
                    @Override
                    protected void onSuccess(BN_BaseObj result) {
                        ToastUtil.show(FeedBackActivity.this, getString(R.string.feedback_success));
                        finish();
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        // The page stays open with the server's error text, so the typed input is
                        // kept for a retry.
                        ToastUtil.show(FeedBackActivity.this, exception.getErrorDesc());
                    }
                }, true, null);
    }
}
