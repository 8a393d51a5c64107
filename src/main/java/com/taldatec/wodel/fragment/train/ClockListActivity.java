/*
 * Lists the users who have marked the course named by the id extra, fetched from
 * "/course/markedUsers/{id}". init binds the adapter and starts the request. A success shows the
 * list and binds its data. An error shows the no-data panel, whose click repeats the request.
 * Tapping a row opens that person's homepage.
 */
package com.taldatec.wodel.fragment.train;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.ClockListAdapter;
import com.taldatec.wodel.entry.bean.Clock;
import com.taldatec.wodel.entry.contentinfo.ClockInfo;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 打过卡的列表
 */
@EActivity(R.layout.activity_clock_list)
public class ClockListActivity extends BaseActivity {
    @ViewById
    RelativeLayout rl_nodata;
    @ViewById
    ListView lv_content;
    @Extra
    String id;

    private ClockListAdapter adapter;

     /**
      * Replaced by result.data on each successful load and bound to the adapter, so row positions
      * index into it.
      */
     private List<Clock> clockList = new ArrayList<>();

    @AfterViews
    void init() {
        setActivityTitle("这些人练过");
        adapter = new ClockListAdapter(this);
        lv_content.setAdapter(adapter);
        getClockList(); // 获取列表内容
        rl_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClockList(); // 获取列表内容
            }
        });

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {  // 每个人的个人主页
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes clockList, the list the adapter was bound to, and that entry's
                // id is passed as the "userId" extra. The click parameter named id shadows the
                // course id field here and is unused.
                PersonalHomepageActivity_.intent(ClockListActivity.this).extra("userId", clockList.get(position).getId()).start();
            }
        });
    }


    private void getClockList() {
        showLoadingView();
        WodelOkHttp.getClient().requestGet(this, "/course/markedUsers/" + id, new
                WodelHandler<ClockInfo>(this, ClockInfo.class) {
                    @Override
                    public void onSuccess(ClockInfo result) {
                        hideLoadingView();
                        lv_content.setVisibility(View.VISIBLE);
                        rl_nodata.setVisibility(View.GONE);
                        // When result is null the list stays visible, still holding whatever was
                        // bound before.
                        if (result != null) {
                            clockList = result.data;
                            adapter.bindData(clockList);
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoadingView();
                        lv_content.setVisibility(View.GONE);
                        rl_nodata.setVisibility(View.VISIBLE);
                        Toast.makeText(ClockListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        Log.e("head erro", msg);
                    }

                });
    }
}
