/*
 * Shows one row per user, each with an avatar, name, signature and a follow label, and lets that
 * label send a follow request. getView reuses rows through the AttentionViewHolder kept in the
 * view tag. A tap passes the row's item and label to follow. follow updates both at once, calls
 * the server through WodelOkHttp, and restores the earlier relation in its error callback.
 */
package com.taldatec.wodel.adapter

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.taldatec.wodel.R
import com.taldatec.wodel.entry.contentinfo.AttentionContentInfo
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo
import com.taldatec.wodel.utils.Toaster
import com.taldatec.wodel.wodelhttp.HttpUtils
import com.taldatec.wodel.wodelhttp.WodelHandler
import com.taldatec.wodel.wodelhttp.WodelOkHttp

class AttentionAdapter(context: Context) : AdapterBase<AttentionContentInfo.DataBean>(context) {
    /**
     * The constructor argument is stored as a field because the inflater, the Glide target and the
     * HTTP handler all use it after construction.
     */
    internal var context = context
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        lateinit var holder: AttentionViewHolder
        // A row is inflated only when there is no view to recycle; its holder is kept in the tag
        // so later binds skip the view lookups.
        if (null == convertView) {
            view = View.inflate(context, R.layout.view_adapter_attention, null)
            holder = AttentionViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as AttentionViewHolder
        }
        // Glide shows the placeholder, then a one-tenth-size thumbnail, then the full image;
        // overriding setResource makes every decoded bitmap appear as a circle.
        Glide.with(context).load(getItem(position).avatar).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(object : BitmapImageViewTarget(holder.user_icon) {
            override fun setResource(resource: Bitmap) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                circularBitmapDrawable.isCircular = true
                holder.user_icon.setImageDrawable(circularBitmapDrawable)
            }
        })
        holder.username.text = getItem(position).name
        holder.qianming.text = getItem(position).signature
        // Relation type: 0 = following, 2 = not following, 1 = mutual
        if (getItem(position).userRelationType == 0) {
            holder.guanzhu.text = "已关注"
        } else if (getItem(position).userRelationType == 2) {
            holder.guanzhu.text = "＋关注"
        } else if (getItem(position).userRelationType == 1) {
            holder.guanzhu.text = "相互关注"
        }
        // The listener is set again on every bind, so a recycled row acts on the item at its
        // current position.
        holder.guanzhu.setOnClickListener {
            follow(getItem(position), holder.guanzhu)
        }

        return view
    }

    /**
     * Only acts on a user with relation 2; the item and label change before the request is sent,
     * and a failed request puts them back.
     */
    private fun follow(user: AttentionContentInfo.DataBean, tvUserRelationType: TextView) {
        // The value is saved so that onError can put it back.
        val relationType = user.userRelationType
        var requestMothed: String
        if (relationType == 2) {
            if (relationType == 2) {
                requestMothed = "/userRelation/follow/" + user.id
                user.userRelationType = 0
                tvUserRelationType.text = "已关注"
            } else {
                requestMothed = "/userRelation/cancelFollow/" + user.id
                user.userRelationType = 2
                tvUserRelationType.text = "+关注"
            }
            WodelOkHttp.getClient().request(context, requestMothed, null, object : WodelHandler<BaseContentInfo>(context, BaseContentInfo::class.java) {
                override fun onSuccess(result: BaseContentInfo) {
                    // A 403 code sends the user to login with the login-expired message, and any
                    // other non-200 code shows the network message.
                    if (result.code != 200) {
                        if (result.code == 403) {
                            HttpUtils.toLoginActivity()
                            Toaster.showCenter(context, context.getString(R.string.dengluguoqi))
                        } else {
                            Toaster.showCenter(context, context.getString(R.string.not_network))
                        }
                    }
                }

                override fun onFinish() {

                }

                // Only this callback rolls back: the item gets the saved relation and the label
                // gets the add-follow text again, which fits because only relation 2 reaches the
                // request.
                override fun onError(msg: String) {
                    super.onError(msg)
                    user.userRelationType = relationType
                    tvUserRelationType.text = "＋关注"
                }

            })
        }
    }
}
