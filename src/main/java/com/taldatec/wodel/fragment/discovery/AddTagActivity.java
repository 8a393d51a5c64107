/*
 * Lets the user choose one tag and return it to the caller, by typing it or by tapping a hot or
 * history tag. Tags already chosen arrive as one string in the "list" extra or in saved state,
 * joined by the separator "######666666". tianjiaTag checks a new tag against them and appends it
 * to a history string stored through SPUtils under LISHI_TAG with the same separator. It then sets
 * RESULT_OK with the tag in the "tag" extra and finishes. setLiShiTag rebuilds the history group
 * from the stored string, and the text watcher swaps between the search list and the tag panels.
 */
package com.taldatec.wodel.fragment.discovery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.SearchAdapter;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;

import me.gujun.android.taggroup.TagGroup;

public class AddTagActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;

    EditText edit_text;
    Button add_button;

    TagGroup lishi_tag_group;
    TagGroup hot_tag_group;

    LinearLayout lishi_tag_layout;
    RelativeLayout shanchu_layout;

    ListView search_listview;
    ScrollView scrollview;

    /**
     * Preference key for past picks; the stored value is tags joined by the separator, and the
     * empty string means none.
     */
    public final static String LISHI_TAG = "lishi_tag";

    SearchAdapter searchAdapter;

    /**
     * Tags the caller has already added, joined by the separator; this screen reads it but never
     * changes it.
     */
    String tags;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so initData restores it after the activity
        // is recreated.
        outState.putString("list", tags);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            tags = savedInstanceState.getString("list");
        } else {
            tags = getIntent().getStringExtra("list");
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
    }

    @Override
    public void initView() {
        super.initView();
        edit_text = (EditText) findViewById(R.id.edit_text);
        add_button = (Button) findViewById(R.id.add_button);
        lishi_tag_group = (TagGroup) findViewById(R.id.lishi_tag_group);
        hot_tag_group = (TagGroup) findViewById(R.id.hot_tag_group);
        lishi_tag_layout = (LinearLayout) findViewById(R.id.lishi_tag_layout);
        shanchu_layout = (RelativeLayout) findViewById(R.id.shanchu_layout);

        search_listview = (ListView) findViewById(R.id.search_listview);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        setTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("添加标签");
        setSupportActionBar(toolbar);

        add_button.setOnClickListener(this);
        shanchu_layout.setOnClickListener(this);

        setLiShiTag();

        // Hot and history tags go through the same checks and history update as typed text.
        hot_tag_group.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                tianjiaTag(tag);
            }
        });

        lishi_tag_group.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                tianjiaTag(tag);
            }
        });

        edit_text.addTextChangedListener(watcher);

        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Copying the suggestion into the box fires the watcher, which keeps the search
                // list visible because the text is non-empty.
                edit_text.setText(searchAdapter.getItem(i));
            }
        });
    }

    /**
     * Rejects a tag that is too long, that would exceed 3 added tags, or that duplicates an added
     * one. Otherwise it records the tag in history and finishes with the tag as the result.
     */
    public void tianjiaTag(String tag) {
        // Length counts UTF-16 chars, so "abcdef" (6) is rejected while a five-character tag
        // passes.
        if (tag.length() > 5) {
            Toaster.showShort(mActivity, "标签字数不能超过5个！");
        } else {
            //判断是否已添加
            if (tags.contains("######666666")) {
                // For example, "a######666666b######666666c" splits into 3 entries and hits the
                // cap, while "a######666666b" gives 2 and goes on to the duplicate check.
                String[] addedTags = tags.split("######666666");
                if (addedTags.length >= 3) {
                    Toaster.showShort(mActivity, "标签不能超过3个！");
                    return;
                }
                for (int i = 0; i < addedTags.length; i++) {
                    if (addedTags[i].equals(tag)) {
                        Toaster.showShort(mActivity, "已经添加过此标签！");
                        return;
                    }
                }
            } else if (!StringUtil.isEmpty(tags) && tags.equals(tag)) {
                // Reached when tags has no separator and equals the new tag as a whole; a single
                // added tag never meets the 3-tag cap.
                Toaster.showShort(mActivity, "已经添加过此标签！");
                return;
            }

            //保存到历史标签
            String history = (String) SPUtils.get(mActivity, LISHI_TAG, "");
            // A stored value without a separator is empty or a single entry, so it is replaced by
            // the tag or joined with it unless the two are equal.
            if (!history.contains("######666666")) {
                if (StringUtil.isEmpty(history)) {
                    SPUtils.put(mActivity, LISHI_TAG, tag);
                } else {
                    if (!history.equals(tag)) {
                        SPUtils.put(mActivity, LISHI_TAG, history + "######666666" + tag);
                    }
                }
            } else {
                // With several stored entries, the tag is appended only when no entry equals it,
                // so the same tag is not stored twice.
                String[] historyTags = history.split("######666666");

                boolean isSave = false;
                for (int i = 0; i < historyTags.length; i++) {
                    if (historyTags[i].equals(tag)) {
                        isSave = true;
                    }
                }

                if (!isSave) {
                    SPUtils.put(mActivity, LISHI_TAG, history + "######666666" + tag);
                }
            }

            // The picked tag goes back in the "tag" extra, and the keyboard is hidden before the
            // activity finishes.
            Intent intent = new Intent();
            intent.putExtra("tag", tag);
            setResult(RESULT_OK, intent);
            hideKeyboard();
            finish();
        }
    }

    /**
     * Shows the history group and its clear control when the stored string is non-empty, splitting
     * it on the separator; otherwise it hides both.
     */
    public void setLiShiTag() {
        if (SPUtils.get(mActivity, LISHI_TAG, "") == null || SPUtils.get(mActivity, LISHI_TAG, "").equals("")) {
            lishi_tag_layout.setVisibility(View.GONE);
            shanchu_layout.setVisibility(View.GONE);
        } else {
            String history = (String) SPUtils.get(mActivity, LISHI_TAG, "");
            String[] historyTags;
            if (history.contains("######666666")) {
                historyTags = history.split("######666666");
            } else {
                historyTags = new String[]{
                        history
                };

            }
            lishi_tag_group.setTags(historyTags);
            lishi_tag_layout.setVisibility(View.VISIBLE);
            shanchu_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getData() {
        super.getData();
        getProfile();
    }

    private void getProfile() {

    }

    private void getSearchQuick(String s) {

    }

    /**
     * 搜索框的监听
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Empty text shows the tag panels; any other text shows the search list and passes the
        // text to getSearchQuick.
        @Override
        public void afterTextChanged(Editable s) {
            String tempName = s.toString();
            if (tempName.length() == 0) {
                search_listview.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
            } else {
                search_listview.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                getSearchQuick(tempName);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_button:
                // Typed text goes through tianjiaTag like a tapped tag; an empty box only shows a
                // prompt.
                if (!StringUtil.isEmpty(edit_text.getText().toString())) {
                    tianjiaTag(edit_text.getText().toString());
                } else {
                    Toaster.showShort(mActivity, "请选择标签!");
                }

                break;
            case R.id.shanchu_layout:
                // The empty string is what setLiShiTag treats as no history, so the panels also
                // stay hidden the next time the screen opens.
                SPUtils.put(mActivity, LISHI_TAG, "");
                lishi_tag_layout.setVisibility(View.GONE);
                shanchu_layout.setVisibility(View.GONE);
                break;
        }
    }
}
