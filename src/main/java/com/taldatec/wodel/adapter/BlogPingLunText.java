/*
 * Builds one comment line as HTML for a blog comment list. When the comment replies to another
 * user, the line shows who replied to whom; otherwise it shows only the author and the text. Each
 * part gets one of two font colors, and Html.fromHtml turns the markup into styled text for the
 * single TextView.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.Comment;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pinglun_add_text)
class BlogPingLunText extends LinearLayout {

    @ViewById
    TextView pinglun_text;
    Context context;

    public BlogPingLunText(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(Comment comment) {
        // 判断是谁的回复  回复自己  回复别人
        if (comment.getReplyUser() != null) {
            // For an author A replying to B with text t, this renders "A回复B：t". The two names and
            // the colon use the first color, and the reply word and t use the second.
            pinglun_text.setText(Html.fromHtml("<font color=#333333>" + comment.getUser().getName()
                    + "</font><font color=#a8a7a7>回复</font><font color=#333333>" + comment.getReplyUser().getName()
                    + "</font><font color=#333333>：</font><font color=#a8a7a7>" + comment.getText()
                    + "</font>"));
        } else {
            // Without a reply target the line is just "A：t". getUser() must be non-null in both
            // branches.
            pinglun_text.setText(Html.fromHtml("<font color=#333333>" + comment.getUser().getName()
                    + "<font color=#333333>：</font><font color=#a8a7a7>" + comment.getText()
                    + "</font>"));
        }
    }
}
