/*
 * Full-screen pager over a list of picture paths, with one PictureFragment per entry, opening at a
 * given position. The list, position and type come from saved state if present, otherwise from the
 * intent. Type 1 shows the title bar with a delete button. Delete removes the current page and
 * rebuilds the pager. finish returns the edited list with RESULT_OK only after a deletion. An
 * empty or missing list closes the screen.
 */
package com.taldatec.wodel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.ViewPagerAdapter;
import com.taldatec.wodel.fragment.PictureFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys name the intent extras, the saved state and the result extra alike.
     */
    public static final String TYPE = "type";
    public static final String PICTURES = "pictures";
    private ViewPager pagerBeauty;
    private int position;
    private TextView tvDelete;
    private ImageView ivBack;
    private View viewTitle;
    private ViewPagerAdapter mAdapter;
    private List<String> pictureList;
    private int mType;
    private boolean mHasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys initData reads back, so a recreated screen gets the edited
        // list.
        outState.putInt("position", position);
        outState.putSerializable(PICTURES, (Serializable) pictureList);
        outState.putInt(TYPE, mType);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, which keeps deletions made before a recreation.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
            pictureList = (List<String>) savedInstanceState.getSerializable(PICTURES);
            mType = savedInstanceState.getInt(TYPE, 0);
        } else {
            position = getIntent().getIntExtra("position", 0);
            // Missing extras give a null list, which showPicture treats as empty and finishes.
            pictureList = (List<String>) getIntent().getSerializableExtra(PICTURES);
            mType = getIntent().getIntExtra(TYPE, 0);
        }
    }

    @Override
    public void initView() {
        viewTitle = findViewById(R.id.picture_viewe_title);
        ivBack = (ImageView) findViewById(R.id.picture_iv_back);
        tvDelete = (TextView) findViewById(R.id.picture_tv_delete);
        pagerBeauty = (ViewPager) findViewById(R.id.pager_beauty_detail);
        showPicture();
        ivBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Only type 1 shows the title bar, and with it the delete button.
        if (mType == 1) {
            viewTitle.setVisibility(View.VISIBLE);
        } else {
            viewTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void getData() {

    }

    private void showPicture() {
        // Also reached when the last picture is deleted; finish then still returns the now-empty
        // list.
        if (pictureList == null || pictureList.isEmpty()) {
            finish();
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        // Every fragment is built up front, one for each path.
        for (int i = 0; i < pictureList.size(); i++) {
            fragmentList.add(PictureFragment.newInstance(pictureList.get(i)));
        }
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        pagerBeauty.setAdapter(mAdapter);
        pagerBeauty.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picture_iv_back:
                finish();
                break;
            case R.id.picture_tv_delete:
                delete();
                break;
        }
    }

    private void delete() {
        mHasChanged = true;
        // Removes by index, the int overload. The rebuilt pager then opens at the stored position
        // again, not at the page that was deleted.
        pictureList.remove(pagerBeauty.getCurrentItem());
        showPicture();
    }

    @Override
    public void finish() {
        // With no deletion no result is set, so the caller gets the default canceled result.
        if (mHasChanged) {
            Intent data = new Intent();
            data.putExtra(PICTURES, (Serializable) pictureList);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
