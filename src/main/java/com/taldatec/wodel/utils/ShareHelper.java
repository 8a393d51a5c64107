/*
 * share builds the page link from the item id and the share type, and hands it in the arguments of
 * a fragment that has no view. That fragment starts the picker, and its result callback maps the
 * chosen channel and sends the link with a fixed title and the app icon.
 */
package com.taldatec.wodel.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares one item as a web link: ShareActivity picks the channel (WeChat or its moments), then
 * Umeng shares to it.
 */
public class ShareHelper {

    private static final String SHARE_URL = "http://www.fitness-share.example/";
    private static final String TAG = "ShareHelper";

    private Activity mActivity;
    private String mDataId;
    private int mShareType;

    public ShareHelper(Activity activity, String dataId, int shareType) {
        mActivity = activity;
        mDataId = dataId;
        mShareType = shareType;
    }

    public void share() {
        Bundle args = new Bundle();
        // With dataId 42 and shareType 3, the link is SHARE_URL + "?dataId=42&shareType=3".
        args.putString(ShareFragment.URL, SHARE_URL + "?dataId=" + mDataId + "&shareType=" + mShareType);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        // The fragment is added by tag with no container, so it never gets a view.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        mActivity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Without a view: it starts ShareActivity, receives the channel and shares, so the host
     * activity needs no result handling.
     */
    public static class ShareFragment extends Fragment {

        static final String URL = "url";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored after recreation skips this, so the picker is not started a
            // second time.
            if (savedInstanceState == null) {
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra(ShareActivity.ONLY_WEIXIN, true);
                startActivityForResult(intent, ShareActivity.SHARE_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != ShareActivity.SHARE_CODE) {
                return;
            }
            // The fragment removes itself as soon as its one request answers, whatever the
            // outcome, so it does not stay in the activity.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            SHARE_MEDIA platform;
            // Channel 0 is WeChat chat and 1 is its moments. A missing extra gives -1, and that,
            // like any other value, ends without sharing.
            switch (data.getIntExtra(ShareActivity.SHARE_CHANNEL, -1)) {
                case 0:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case 1:
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                default:
                    return;
            }
            // The link comes from the arguments set in share, which the fragment keeps across
            // recreation.
            UMWeb web = new UMWeb(getArguments().getString(URL));
            web.setTitle("来看看我分享的内容吧！");
            web.setThumb(new UMImage(getActivity(), R.mipmap.wodel_icon));
            new ShareAction(getActivity()).setPlatform(platform).withMedia(web).share();
        }
    }
}
