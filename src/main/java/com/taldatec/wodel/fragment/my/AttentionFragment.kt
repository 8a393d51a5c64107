/*
 * Shows a paged list of the accounts a user follows, for the id given to newInstance.
 * onViewCreated sets up the adapter and starts the first fetch. Refresh, retry and load-more all
 * go through getData, whose handler either replaces or extends the adapter's list. The list frame
 * stays hidden until the first successful response, and that visibility decides whether the
 * full-screen loading and error views appear.
 */
package com.taldatec.wodel.fragment.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.taldatec.wodel.R
import com.taldatec.wodel.activity.base.BaseListFragment
import com.taldatec.wodel.adapter.AttentionAdapter
import com.taldatec.wodel.entry.contentinfo.AttentionContentInfo
import com.taldatec.wodel.event.PersonalHomepageActivityEvent
import com.taldatec.wodel.utils.ShareHelper
import com.taldatec.wodel.utils.Toaster
import com.taldatec.wodel.wodelhttp.HttpUtils
import com.taldatec.wodel.wodelhttp.WodelHandler
import com.taldatec.wodel.wodelhttp.WodelOkHttp

import de.greenrobot.event.EventBus

import org.jetbrains.anko.support.v4.withArguments

class AttentionFragment : BaseListFragment() {

    private var isLoaded = false
    var mAdapter: AttentionAdapter? = null
    private var mShareHelper: ShareHelper? = null
    private var wodelHandler: WodelHandler<AttentionContentInfo>? = null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_attention, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        createLoadingView(this.view)
        mAdapter = AttentionAdapter(activity)
        mListView.adapter = mAdapter
        // Stays hidden until data arrives; getData and onError read this visibility to tell a
        // first load from a refresh.
        mLotateHeaderListViewFrame.visibility = View.GONE
        getData(0)

        mListView.setOnItemClickListener { parent, view, position, id ->
            val event = PersonalHomepageActivityEvent()
            // ListView positions count header views, so subtracting headerViewsCount gives the
            // adapter index.
            event.id = mAdapter!!.getItem(position - mListView.headerViewsCount).id
            EventBus.getDefault().post(event)
        }

    }


    /**
     * status 0 reloads from the start; any other value continues from the rows already held. For
     * example, after two full pages of 10, the next request uses start=20.
     */
    fun getData(status: Int) {
        val start: Int

        if (status == 0) {
            start = 0
        } else {
            start = mAdapter!!.list.size
        }

        // A handler left from an earlier call is marked cancelled before the field is reassigned.
        if (wodelHandler != null) {
            wodelHandler!!.setCancel(true)
        }
        if (mLotateHeaderListViewFrame.visibility != View.VISIBLE) {
            showLoadingView()
        }
        wodelHandler = object : WodelHandler<AttentionContentInfo>(activity, AttentionContentInfo::class.java) {

            override fun onSuccess(result: AttentionContentInfo) {
                if (result.code == 200) {
                    if (status == 0) {
                        // Old rows are cleared only after a reload succeeds, so they stay on
                        // screen while the request runs.
                        mAdapter!!.clear()
                    }
                    val list = result.data
                    if (!list.isEmpty()) {
                        mAdapter?.appendList(list)
                        mAdapter?.notifyDataSetChanged()

                    } else {
                        // An empty page still ends the refresh indicator.
                        mLotateHeaderListViewFrame.refreshComplete()
                    }

                    mLotateHeaderListViewFrame.visibility = View.VISIBLE

                } else if (result.code == 403) {
                    HttpUtils.toLoginActivity()
                    Toaster.showCenter(activity, activity.getString(R.string.dengluguoqi))
                } else {
                    Toaster.showCenter(activity, activity.getString(R.string.not_network))
                }
            }

            override fun onError(msg: String) {
                super.onError(msg)
                // The error view covers the screen only if nothing has loaded yet; a failed
                // refresh leaves the shown rows in place.
                if (mLotateHeaderListViewFrame.visibility == View.GONE) {
                    showLoadingErroView()
                }
            }

            override fun onFinish() {
                mLotateHeaderListViewFrame.refreshComplete()
                hideLoadingView()
            }

        }
        // The "message" argument is the user id in the followings path; each request asks for 10
        // rows starting at the offset.
        WodelOkHttp.getClient().requestGet(activity, "/userRelation/followings/" + arguments.get("message") + "?start=" + start + "&size=10", wodelHandler)
    }

    override fun onRetryClickedListener() {
        getData(0)
    }

    override fun onLoadMore() {
        getData(1)
    }

    override fun onRefresh() {
        getData(0)
    }


    companion object {
        fun newInstance(message: String) =
                AttentionFragment().withArguments(
                        "message" to message
                )
    }
}
