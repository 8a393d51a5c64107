/*
 * Shows comments with avatar, name, creation time, text and a like button, and sends a like
 * request when the button is tapped. getView fills a tag-held ViewHolder, prefixes reply comments
 * with the target user's name, and picks the like icon from the comment's like flag. likeComment
 * posts to the comment-like endpoint. On success it marks the item at that position as liked and
 * calls notifyDataSetChanged, so getView redraws the row with the liked icon.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.Comment;
import com.taldatec.wodel.entry.bean.User;
import com.taldatec.wodel.entry.contentinfo.LikeContentInfo;
import com.taldatec.wodel.utils.DateUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.utils.WodelHelper;
import com.taldatec.wodel.utils.ZfengcheUtil;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

public class CommentAdapter extends AdapterBase<Comment>{

    Context context;

    public CommentAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_idea_adoted_comment, parent, false);
            viewHolder.ivUserAvatar = (RoundedImageView) convertView.findViewById(R.id.idea_adopted_comment_iv_user_avatar);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.idea_adopted_comment_tv_user_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.idea_adopted_comment_tv_time);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.idea_adopted_comment_tv_text);
            viewHolder.like_button = (ImageView) convertView.findViewById(R.id.like_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Comment comment = getItem(position);
        // The comment's user must be non-null, since its name and avatar are read without a check.
        final User user = comment.getUser();
        WodelHelper.showAvatar(getContext(), user, ZfengcheUtil.ImageWith.W100, viewHolder.ivUserAvatar);
        viewHolder.tvUserName.setText(user.getName());
        viewHolder.tvTime.setText(DateUtil.timestamp2Date(comment.getGmtCreate()));
        User replayUser = comment.getReplyUser();
        // A reply shows as "回复 B：text"; a plain comment shows just its text.
        if (replayUser!=null){
            viewHolder.tvText.setText("回复 "+replayUser.getName()+"："+comment.getText()  );
        }else {
            viewHolder.tvText.setText(comment.getText());
        }
        // The icon is set in both branches so a recycled row never keeps the last item's like
        // state.
        if (comment.isLike()){
            viewHolder.like_button.setImageResource(R.mipmap.ic_idea_adopted_liked);
        }else {
            viewHolder.like_button.setImageResource(R.mipmap.ic_idea_adopted_like);
        }

        // The listener is attached again on each bind so it refers to this row's comment and
        // position. Tapping an already liked comment does nothing, which keeps a comment from
        // being liked twice.
        viewHolder.like_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!comment.isLike()){
                    likeComment(comment,position);
                }

            }
        });


        return convertView;
    }

    private class ViewHolder {
        private RoundedImageView ivUserAvatar;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvText;
        private ImageView like_button;
    }

    //评论点赞方法
    public void likeComment(Comment comment, final int position){
        // The request carries the comment id in the path and no body; the handler below decides
        // the outcome from the response code.
        WodelOkHttp.getClient().request(getContext(), "/comment/like/"+comment.getId(), null, new WodelHandler<LikeContentInfo>(getContext(), LikeContentInfo.class) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(LikeContentInfo likeContentInfo) {
                // Code 200 counts as success. The local item is flagged and the adapter refreshed,
                // so the icon switches without reloading the list.
                if(likeContentInfo.getCode() == 200){
                    Toaster.showCenter(context,"加油成功！");
                    getList().get(position).setLike(true);
                    CommentAdapter.this.notifyDataSetChanged();
                }else if(likeContentInfo.getCode() == 403){
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(context,context.getString(R.string.dengluguoqi));
                } else{
                    Toaster.showCenter(context,context.getString(R.string.not_network));
                }
            }

            // Transport errors are ignored here, so the button simply stays unliked.
            @Override
            public void onError(String message) {

            }
        });
    }
}
