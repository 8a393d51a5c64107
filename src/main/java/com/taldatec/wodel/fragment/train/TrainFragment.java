/*
 * Shows a looping banner carousel above a course list, both fetched over HTTP and reloadable by
 * pull-to-refresh. init runs once the views are bound: it sets up the list adapter, the refresh
 * header, the pager and touch handling, and sends both requests. The banner response is stored,
 * and a delayed REFRESH_VIEW message makes refreshBannerList build pageViewsList and the indicator
 * dots from it. The pager adapter made in the constructor reports Integer.MAX_VALUE pages once
 * there are two or more and maps each position back by modulo. NEXT_FOCUS messages advance the
 * pager every five seconds from onResume until onPause and pause while the user drags.
 */
package com.taldatec.wodel.fragment.train;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.WebActivity_;
import com.taldatec.wodel.activity.base.BaseFragment;
import com.taldatec.wodel.adapter.TrainAdapter;
import com.taldatec.wodel.entry.bean.Banner;
import com.taldatec.wodel.entry.bean.Course;
import com.taldatec.wodel.entry.contentinfo.BannerInfo;
import com.taldatec.wodel.entry.contentinfo.CourseInfo;
import com.taldatec.wodel.widget.NoScrollListView;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_train)
public class TrainFragment extends BaseFragment {


    @ViewById
    NoScrollListView noScrollListView;
    @ViewById
    LinearLayout home_point_ll;
    @ViewById
    ViewPager view_pager_focus;
    @ViewById
    ScrollView slv_content;
    @ViewById
    RelativeLayout rl_nodata;
    /**
     * Pages the pager shows; refreshBannerList rebuilds this list and the adapter reads it by
     * position modulo its size.
     */
    private List<View> pageViewsList = new ArrayList<>();
    @ViewById
    PtrClassicFrameLayout rotate_header_list_view_frame;


    private final int NEXT_FOCUS = 0x02;//焦点下一张
    private final int REFRESH_VIEW = 0x03;//更新图片列表
    /**
     * Auto-advance interval, 5000 ms.
     */
    private final int TIME = 1000 * 5;
    private PagerAdapter pageAdapter;
    /**
     * Current pager position; refreshBannerList sets it near 5000 so the user can also swipe
     * backwards, and its value modulo mBanners.size() picks the enabled dot.
     */
    private int currentIndex;
    private List<Banner> mBanners = new ArrayList<Banner>();
    private TrainAdapter trainAdapter = null;
    private List<Course> courseList = new ArrayList<>();
    /**
     * X of the last ACTION_DOWN on the banner, used to tell a horizontal swipe.
     */
    float mLastX = 0;

    @AfterViews
    void init() {


        trainAdapter = new TrainAdapter(getActivity());
        noScrollListView.setAdapter(trainAdapter);

        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // Waits 1500 ms, then starts both requests and ends the refresh animation at once,
                // without waiting for the responses.
                rotate_header_list_view_frame.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        refreshBanner();
                        refreshCourceList();
                        frame.refreshComplete();
                    }
                }, 1500);


            }
        });


        // Custom pull header showing a GIF animation; it is inflated with a null root, so the
        // attachToRoot flag has no effect.
        ViewGroup headView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.list_header_view, null, true);

        ImageView image = (ImageView) headView.findViewById(R.id.image);
        Glide.with(getActivity()).load(R.drawable.xialadonghua).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        rotate_header_list_view_frame.setHeaderView(headView);
        refreshBanner();
        refreshCourceList();

        // pageAdapter already exists from the constructor, so the pager can be wired before any
        // banners arrive; it reports zero pages until refreshBannerList fills pageViewsList.
        view_pager_focus.setAdapter(pageAdapter);
        view_pager_focus.addOnPageChangeListener(mOnPageChangeListener);


        noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a course with status 2 opens the details screen, passing its id and cover
                // under the keys CourceDetailsActivity_ reads; any other status shows a toast.
                // Position i indexes courseList directly.
                if (courseList.get(i).getStatus() == 2)
                    CourceDetailsActivity_.intent(getActivity()).extra("id", courseList.get(i).getId()).extra("bg_url", courseList.get(i).getCover()).start();
                else
                    Toast.makeText(getActivity(), "课程开发中，敬请期待！", 500).show();

            }
        });

        // Retry view: shows the content again and reloads both banners and courses.
        rl_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slv_content.setVisibility(View.VISIBLE);
                rl_nodata.setVisibility(View.GONE);
                refreshBanner();
                refreshCourceList();
            }
        });

        view_pager_focus.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the pager itself. A move more than 60 px
                // sideways from the down point stops the ScrollView from intercepting: down at
                // x=100 and move to x=170 gives 70 > 60.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mLastX = event.getX();
                    // Pull-to-refresh stays off while a finger is on the banner and is turned back
                    // on at ACTION_UP, or at ACTION_CANCEL when the ScrollView takes the gesture.
                    rotate_header_list_view_frame.setEnabled(false);

                }
                if (action == MotionEvent.ACTION_MOVE) {
                    rotate_header_list_view_frame.setEnabled(false);
                    if (Math.abs(event.getX() - mLastX) > 60)
                        slv_content.requestDisallowInterceptTouchEvent(true);

                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {


                    slv_content.requestDisallowInterceptTouchEvent(false);
                    rotate_header_list_view_frame.setEnabled(true);
                }

                return false;

            }
        });
    }


    /**
     * Shows the loading view and requests "/course/all". On success it binds the returned list; on
     * error it hides loading, swaps the content for the retry view, and shows and logs the
     * message. onFinish does nothing.
     */
    private void refreshCourceList() {
        showLoadingView();
        WodelOkHttp.getClient().requestGet(getActivity(), "/course/all", new WodelHandler<CourseInfo>(getActivity(), CourseInfo.class) {

            @Override
            public void onSuccess(CourseInfo result) {

                hideLoadingView();

                // courseList is replaced with the response list, so the item click listener reads
                // the same list the adapter was given.
                courseList = result.data;
                trainAdapter.bindData(courseList);
                trainAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String msg) {
                hideLoadingView();
                rl_nodata.setVisibility(View.VISIBLE);
                slv_content.setVisibility(View.GONE);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                Log.e("head err o", msg);
            }

        });
    }

    /**
     * Requests "/banner/all" without a loading view; on error it only logs, and the pages built
     * earlier stay as they are.
     */
    private void refreshBanner() {
        WodelOkHttp.getClient().requestGet(getActivity(), "/banner/all", new WodelHandler<BannerInfo>(getActivity(), BannerInfo.class) {

            @Override
            public void onSuccess(BannerInfo result) {
                //加载图片
                mBanners = result.data;
                // The pages are rebuilt through the handler after 500 ms, not directly in this
                // callback. onDestroyView drops a rebuild still pending.
                handler.sendEmptyMessageDelayed(REFRESH_VIEW, 500);

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
                Log.e("head erro", msg);

            }


        });
    }


    /**
     * Rebuilds the pages and dots from mBanners. Two banners become four pages (b0, b1, b0, b1,
     * through i % 2), but dots are made only for i < mBanners.size(), so there are two dots. One
     * banner gives one page and no dot, and none gives a single placeholder page. The start
     * position is a multiple of the page count, so it maps to page 0: with 3 pages, 5000 - 5000 %
     * 3 = 4998.
     */
    private void refreshBannerList() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(0, 0, 10, 10);
        home_point_ll.removeAllViews();
        pageViewsList.clear();
        int length = 0;
        length = mBanners.size();
        if (length == 2) {
            length = 4;
        }

        for (int i = 0; i < length; i++) {
            final Banner banner;
            if (mBanners.size() == 2) {
                banner = mBanners.get(i % 2);
            } else {
                banner = mBanners.get(i);
            }
            View fv = LayoutInflater.from(getActivity()).inflate(R.layout.page_focus_view, null);
            final ImageView focusImage = (ImageView) fv.findViewById(R.id.home_img_focus);
            focusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] urlBuf = banner.getUrl().split("//");
                    if (urlBuf != null && urlBuf.length > 1) {
                        urlBuf = urlBuf[1].split("/");
                        if (urlBuf != null && urlBuf.length > 1)
                            WebActivity_.intent(getActivity()).extra("url", "http://" + urlBuf[1]).extra("mType", 3).start();
                    }

                }
            });
            Glide.with(getActivity()).load(banner.getImage())
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.def_user_icon)
                    .into(new BitmapImageViewTarget(focusImage) {

                        // Places the decoded bitmap straight into the captured focusImage.
                        @Override
                        protected void setResource(Bitmap resource) {
                            focusImage.setImageBitmap(resource);
                        }

                    });

            // Pages are appended in order, so pageViewsList.get(k) is the k-th page.
            pageViewsList.add(i, fv);
            if (length > 1) {
                if (i < mBanners.size()) {
                    ImageView itemImage = new ImageView(getActivity());
                    itemImage.setBackgroundResource(R.drawable.selector_point);
                    if (i == 0) {
                        itemImage.setEnabled(true);
                    } else {
                        itemImage.setEnabled(false);
                    }
                    itemImage.setLayoutParams(params);
                    home_point_ll.addView(itemImage);
                }
            }
        }
        // With no banners a single placeholder page is added, so the pager still shows the default
        // image.
        if (length == 0) {
            View fv = LayoutInflater.from(getActivity()).inflate(R.layout.page_focus_view, null);
            ImageView focusImage = (ImageView) fv.findViewById(R.id.home_img_focus);
            focusImage.setImageResource(R.mipmap.def_user_icon);
            pageViewsList.add(0, fv);
        }
        if (mBanners.size() == 2)
            currentIndex = 5000 - 5000 % mBanners.size();
        else
            currentIndex = 5000 - 5000 % pageViewsList.size();

        //notify the adapter that really changed
        pageAdapter.notifyDataSetChanged();
        view_pager_focus.setCurrentItem(currentIndex, false);


    }




    /**
     * The adapter is built once, here, and reads pageViewsList on every call, so refreshBannerList
     * only has to refill the list and notify. destroyItem does nothing, so pages stay in the pager
     * until instantiateItem takes them out to reuse them.
     */
    public TrainFragment() {
        pageAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page View itself, so identity is the match test.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // With two or more pages the count is effectively unbounded, so the pager loops;
                // with one page or none the real size is used and no looping happens.
                return pageViewsList.size() > 1 ? Integer.MAX_VALUE : pageViewsList.size();
            }

            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {

            }

            @Override
            public Object instantiateItem(View container, int position) {
                // Positions wrap, so the same View can be requested while it is still attached;
                // with 4 pages, positions 5000 and 5004 both map to page 0. It is removed from its
                // parent first, since a View can have only one parent.
                if (pageViewsList.get(position % pageViewsList.size()).getParent() != null) {
                    ((ViewPager) pageViewsList.get(position % pageViewsList.size()).getParent()).removeView(pageViewsList.get(position % pageViewsList.size()));
                }
                ((ViewPager) container).addView(pageViewsList.get(position % pageViewsList.size()), 0);
                return pageViewsList.get(position % pageViewsList.size());
            }
        };


    }


    @Override
    public void onRetryClickedListener() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts auto-advance each time the fragment resumes; onPause removes the pending message.
        handler.sendEmptyMessageDelayed(NEXT_FOCUS, TIME);

    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(NEXT_FOCUS);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending REFRESH_VIEW so refreshBannerList does not run after the view is
        // destroyed.
        handler.removeMessages(REFRESH_VIEW);
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int location) {
            // Moves the enabled dot from currentIndex's slot to the new position's slot, modulo
            // mBanners.size(). With two banners and four pages, page 3 lights dot 1. With one
            // banner or none there are no dots, so this is skipped.
            if (mBanners.size() > 1) {
                home_point_ll.getChildAt(currentIndex % mBanners.size()).setEnabled(false);
                home_point_ll.getChildAt(location % mBanners.size()).setEnabled(true);
                currentIndex = location;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int status) {

            // Dragging cancels the pending advance; going back to idle schedules the next one in 5
            // s.
            if (status == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.removeMessages(NEXT_FOCUS);

            } else if (status == ViewPager.SCROLL_STATE_IDLE) {
                handler.sendEmptyMessageDelayed(NEXT_FOCUS, TIME);
            }
        }
    };


    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case NEXT_FOCUS:
                    // Advances by one only when looping is possible, then clears queued NEXT_FOCUS
                    // messages and queues the next, so the cycle keeps going even when there is
                    // nothing to advance.
                    if (pageViewsList.size() > 1)
                        view_pager_focus.setCurrentItem(view_pager_focus.getCurrentItem() + 1);
                    handler.removeMessages(NEXT_FOCUS);
                    handler.sendEmptyMessageDelayed(NEXT_FOCUS, TIME);
                    break;
                case REFRESH_VIEW:
                    // Runs on the main thread 500 ms after a banner response arrives.
                    refreshBannerList();
                    break;
            }
        }

        ;
    };

}
