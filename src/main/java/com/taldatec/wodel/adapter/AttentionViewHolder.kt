/*
 * Looks up the four views of one row once, in init, so AttentionAdapter can keep the holder in the
 * view tag and reuse it; a mismatched view type in the layout makes the casts throw.
 */
package com.taldatec.wodel.adapter

import android.view.View
import android.widget.TextView

import com.taldatec.wodel.R

import de.hdodenhof.circleimageview.CircleImageView

class AttentionViewHolder(var viewItem: View) {
    var user_icon: CircleImageView
    var username: TextView
    var qianming: TextView
    var guanzhu: TextView

    init {
        user_icon = viewItem.findViewById(R.id.user_icon) as CircleImageView
        username = viewItem.findViewById(R.id.username) as TextView
        qianming = viewItem.findViewById(R.id.qianming) as TextView
        guanzhu = viewItem.findViewById(R.id.guanzhu) as TextView
    }
}
