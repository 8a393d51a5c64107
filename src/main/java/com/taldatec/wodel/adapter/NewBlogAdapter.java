/*
 * Binds a list of Blog posts to rows of item_new_blog for a list view built on AdapterBase.
 * getView fills a recycled row through a ViewHolder: the author's circular avatar, name, time and
 * follow label, the post text with an optional colored topic prefix, an image grid chosen by image
 * count, up to three comment previews, tags, the comment count and a like row. Follow and like
 * taps change the shared Blog and User objects and redraw the row first, then send a WodelOkHttp
 * request whose onError restores the old values and redraws again. Several paths cast the context
 * to Activity, so the adapter must be built with an Activity context.
 */
package com.taldatec.wodel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.activity.PictureActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.dialog.DeleteFragmentDialog;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.entry.bean.Record;
import com.taldatec.wodel.entry.bean.User;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.LikeContentInfo;
import com.taldatec.wodel.entry.request.RecordLikeRequest;
import com.taldatec.wodel.fragment.discovery.LikeUserActivity_;
import com.taldatec.wodel.utils.DateUtil;
import com.taldatec.wodel.utils.ScreenUtil;
import com.taldatec.wodel.utils.ShareHelper;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.widget.XiaomaiGridLayout;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class NewBlogAdapter extends AdapterBase<Blog> {

    Context context;
    /**
     * Replaced on every share call, so the instance passed to the constructor is used only until
     * the first share.
     */
    private ShareHelper mShareHelper;
    /**
     * Used only to show the DeleteFragmentDialog opened from a row's more button.
     */
    private FragmentManager mFragmentManager;
    /**
     * When true, the follow label is hidden on every row of another user, though its text and
     * click listener are still set.
     */
    boolean isPersonalHomepageActivity;

    public NewBlogAdapter(Context context, FragmentManager fragmentManager, ShareHelper shareHelper, boolean isPersonalHomepageActivity) {
        super(context);
        this.context = context;
        mFragmentManager = fragmentManager;
        mShareHelper = shareHelper;
        this.isPersonalHomepageActivity = isPersonalHomepageActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the view tag. Because a row can be reused for a
        // different post, every view below is reset on each call. That is why each branch sets
        // every visibility and containers are emptied before they are filled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_new_blog, parent, false);
            holder.pinglun_add_layout = (LinearLayout) convertView.findViewById(R.id.pinglun_add_layout);
            holder.ivUserAvatar = (RoundedImageView) convertView.findViewById(R.id.new_record_iv_user_avatar);
            holder.pinglun_layout = (FrameLayout) convertView.findViewById(R.id.pinglun_layout);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.new_record_tv_user_name);
            holder.tvCreateTime = (TextView) convertView.findViewById(R.id.new_record_tv_create_time);
            holder.tvUserRelationType = (TextView) convertView.findViewById(R.id.new_record_tv_user_relation_type);
            holder.tvRecordText = (TextView) convertView.findViewById(R.id.new_record_tv_record_text);
            holder.glResource1 = (XiaomaiGridLayout) convertView.findViewById(R.id.new_record_gl_resource1);
            holder.glResource2 = (XiaomaiGridLayout) convertView.findViewById(R.id.new_record_gl_resource2);
            holder.glResource3 = (XiaomaiGridLayout) convertView.findViewById(R.id.new_record_gl_resource3);
            holder.tvIdeaAdoptedTitle = (TextView) convertView.findViewById(R.id.new_record_tv_idea_adopted_title);
            holder.ivMore = (ImageView) convertView.findViewById(R.id.new_record_iv_more);
            holder.ivRecordLike = (ImageView) convertView.findViewById(R.id.new_record_iv_record_like);
            holder.llRecordLike = (LinearLayout) convertView.findViewById(R.id.new_record_ll_record_like);
            holder.tvRecordLikeCount = (TextView) convertView.findViewById(R.id.new_record_tv_like_count);
            holder.tvComment = (TextView) convertView.findViewById(R.id.new_record_tv_comment);
            holder.tag_group=(TagGroup)convertView.findViewById(R.id.tag_group);
            holder.tag_layout=(LinearLayout)convertView.findViewById(R.id.tag_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Blog record = getItem(position);
        final User user = record.getUser();

        // Glide loads a tenth-size thumbnail first and shows the placeholder until then. The final
        // bitmap goes to setResource, which wraps it in a circular RoundedBitmapDrawable instead
        // of setting it directly.
        Glide.with(context).load(user.getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(new BitmapImageViewTarget(holder.ivUserAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.ivUserAvatar.setImageDrawable(circularBitmapDrawable);
            }
        });

        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user captured here is the one for this position at bind time; rebinding the
                // row replaces the listener.
                PersonalHomepageActivity_.intent(context).userId(user.getId()).start();
            }
        });
        holder.tvUserName.setText(user.getName());
        holder.tvCreateTime.setText(DateUtil.timestamp2Date(record.getGmtCreate()));
        showUserRelationType(user, holder.tvUserRelationType);
        if (record.getTopic() != null) {
            // Example: a topic titled run gives the prefix #run#, so both spans cover indexes 0 to
            // 5 (end exclusive) and the post text starts at index 5.
            final String topicPrefix = "#" + record.getTopic().getTitle() + "#";
            String text = topicPrefix + record.getText();
            final int startIndex = 0;
            final int endIndex = topicPrefix.length();
            final SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // The clickable span does nothing on tap. Its updateDrawState turns off the underline
            // that a ClickableSpan draws by default, so only the color span below marks the
            // prefix.
            spannable.setSpan(new ClickableSpan() {
                                  @Override
                                  public void updateDrawState(TextPaint ds) {
                                      super.updateDrawState(ds);
                                      ds.setUnderlineText(false);  //设置下划线属性
                                  }

                                  @Override
                                  public void onClick(View widget) {
                                  }
                              }
                    , startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ecb463")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvRecordText.setText(spannable);
            // LinkMovementMethod is what lets a ClickableSpan in a TextView receive touches.
            holder.tvRecordText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.tvRecordText.setText(record.getText());
        }
        // Grid choice by image count: 1 uses glResource1, 2 and 4 use glResource2, and 3 and 5 or
        // more use glResource3. Exactly one grid is visible, and none when the list is null or
        // empty.
        if (record.getResourceUrls() != null && record.getResourceUrls().size() > 0) {
            if (record.getResourceUrls().size() == 1) {
                showResources(record, holder.glResource1);
                holder.glResource1.setVisibility(View.VISIBLE);
                holder.glResource2.setVisibility(View.GONE);
                holder.glResource3.setVisibility(View.GONE);
            } else if (record.getResourceUrls().size() == 2) {
                showResources(record, holder.glResource2);
                holder.glResource1.setVisibility(View.GONE);
                holder.glResource2.setVisibility(View.VISIBLE);
                holder.glResource3.setVisibility(View.GONE);
            } else if (record.getResourceUrls().size() == 3) {
                showResources(record, holder.glResource3);
                holder.glResource1.setVisibility(View.GONE);
                holder.glResource2.setVisibility(View.GONE);
                holder.glResource3.setVisibility(View.VISIBLE);
            } else if (record.getResourceUrls().size() == 4) {
                showResources(record, holder.glResource2);
                holder.glResource1.setVisibility(View.GONE);
                holder.glResource2.setVisibility(View.VISIBLE);
                holder.glResource3.setVisibility(View.GONE);
            } else {
                showResources(record, holder.glResource3);
                holder.glResource1.setVisibility(View.GONE);
                holder.glResource2.setVisibility(View.GONE);
                holder.glResource3.setVisibility(View.VISIBLE);
            }
        } else {
            holder.glResource1.setVisibility(View.GONE);
            holder.glResource2.setVisibility(View.GONE);
            holder.glResource3.setVisibility(View.GONE);
        }

        // Previews are cleared first because the row may hold another post's comments. Only the
        // first three entries are added, though the loop walks the whole list.
        holder.pinglun_add_layout.removeAllViews();
        if (record.getCommentList() != null) {
            for (int i = 0; i < record.getCommentList().size(); i++) {
                if (i < 3) {
                    BlogPingLunText lunText = BlogPingLunText_.build(context);
                    lunText.setData(record.getCommentList().get(i));
                    holder.pinglun_add_layout.addView(lunText);
                }
            }
        }
        if (record.getTags() != null) {
            // An empty tag list hides the tag row the same way a missing one does.
            if (record.getTags() != null && record.getTags().size() != 0) {
                holder.tag_layout.setVisibility(View.VISIBLE);
                holder.tag_group.setTags(record.getTags());
            } else {
                holder.tag_layout.setVisibility(View.GONE);
            }
        } else {
            holder.tag_layout.setVisibility(View.GONE);
        }
        // Visibility follows getCommentCount, not the size of the comment list. A post with a
        // nonzero count but no loaded comments shows the count line over an empty preview area.
        if (record.getCommentCount() == 0) {
            holder.pinglun_add_layout.setVisibility(View.GONE);
            holder.tvComment.setVisibility(View.GONE);
            holder.tvComment.setText("暂无评论");
        } else {
            holder.pinglun_add_layout.setVisibility(View.VISIBLE);
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText("查看全部评论" + record.getCommentCount() + "条");
        }
        showLikeUser(record, holder.ivRecordLike, holder.llRecordLike, holder.tvRecordLikeCount, user.getId());
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives both the record and this adapter.
                DeleteFragmentDialog dialog = new DeleteFragmentDialog(record,NewBlogAdapter.this);
                dialog.show(mFragmentManager);
            }
        });
        holder.tvIdeaAdoptedTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Hidden for the logged-in user's own posts and, when isPersonalHomepageActivity is set, for
     * every post; otherwise shown. For other users, relation types 0 and 1 set the followed label
     * and 2 sets the follow label; any other value leaves the text as it was.
     */
    private void showUserRelationType(final User user, final TextView tvUserRelationType) {
        if (user.getId().equals(App.user.getData().getId())) {
            tvUserRelationType.setVisibility(View.GONE);
        } else {
            if (isPersonalHomepageActivity) {
                tvUserRelationType.setVisibility(View.GONE);
            } else {
                tvUserRelationType.setVisibility(View.VISIBLE);
            }
            if (user.getUserRelationType() == 0) {
                tvUserRelationType.setText("已关注");
            } else if (user.getUserRelationType() == 2) {
                tvUserRelationType.setText("＋关注");
            } else if (user.getUserRelationType() == 1) {
                tvUserRelationType.setText("已关注");
            }
        }

        // A tap on a user of any type but 2 asks for confirmation before follow sends the
        // unfollow; type 2 follows at once. The listener is set even when the label is hidden.
        tvUserRelationType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.getUserRelationType() != 2) {
                    new AlertDialog.Builder(context).setMessage("确定不再关注此人?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            follow(user, tvUserRelationType);
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    follow(user, tvUserRelationType);
                }
            }
        });
    }

    /**
     * Relation type 2 means not followed, so the request is a follow; any other value sends an
     * unfollow. The model and label change before the request, and a failed request puts them
     * back.
     */
    private void follow(final User user, final TextView tvUserRelationType) {
        // Saved before any change so onError can restore the type the user had before this tap.
        final int relationType = user.getUserRelationType();
        String requestMothed;
        if (user.getUserRelationType() == 2) {
            // Example: type 2 with user id 42 sends /userRelation/follow/42 and sets type 0; type
            // 0 or 1 sends /userRelation/cancelFollow/42 and sets type 2.
            requestMothed = "/userRelation/follow/" + user.getId();
            user.setUserRelationType(0);
            tvUserRelationType.setText("已关注");
        } else {
            requestMothed = "/userRelation/cancelFollow/" + user.getId();
            user.setUserRelationType(2);
            tvUserRelationType.setText("+关注");
        }
        WodelOkHttp.getClient().request(getContext(), requestMothed, null,
                new WodelHandler<BaseContentInfo>(getContext(), BaseContentInfo.class) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseContentInfo result) {
                        // A response with a non-200 code only shows a message, and 403 also sends
                        // the user to login; the changed type and label stay, since only onError
                        // restores them.
                        if (result.getCode() != 200) {
                            if (result.getCode() == 403) {
                                HttpUtils.toLoginActivity();
                                Toaster.showCenter(context, context.getString(R.string.dengluguoqi));
                            } else {
                                Toaster.showCenter(context, context.getString(R.string.not_network));
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // showUserRelationType rebuilds the label's visibility, text and listener
                        // from the restored type.
                        user.setUserRelationType(relationType);
                        showUserRelationType(user, tvUserRelationType);
                    }
                });
    }

    private void showResources(Blog record, XiaomaiGridLayout xiaomaiGridLayout) {
        // Column width = (screen width − two 15dp side paddings − the margins between columns) /
        // column count. Example: screen 1080px, 15dp = 45px, 3 columns, margin 12px gives (1080 −
        // 90 − 24) / 3 = 322px.
        final int width = (ScreenUtil.getScreenWidth((Activity) getContext()) - ScreenUtil.getPxByDp
                (getContext(), 15) * 2 - (xiaomaiGridLayout.getColumnCount() - 1) * xiaomaiGridLayout
                .getMarginHorizontal()) / xiaomaiGridLayout.getColumnCount();
        final List<String> resourceUrls = record.getResourceUrls();
        // Emptied first because the grid may still hold images of a post bound earlier to this
        // row.
        xiaomaiGridLayout.removeAllViews();
        for (int i = 0; i < resourceUrls.size(); i++) {
            final String resourceUrl=resourceUrls.get(i);
            // Copied on each pass so every click listener opens the viewer at its own image.
            int index = i;
            View view = getLayoutInflater().inflate(R.layout.item_record_resource, xiaomaiGridLayout, false);
            RoundedImageView ivImage = (RoundedImageView) view.findViewById(R.id.record_resource_iv_image);
            ivImage.setOval(false);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            View viewVideo = view.findViewById(R.id.record_resource_view_video);
            // Images are cached on disk from the source only, skip the memory cache, load at high
            // priority and show a tenth-size thumbnail first.
            Glide.with(context).load(resourceUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).skipMemoryCache(true).thumbnail(0.1f).placeholder(R.mipmap.hui_jiazai).into(ivImage);
            // The video overlay in the resource layout is always hidden here.
            viewVideo.setVisibility(View.GONE);
            xiaomaiGridLayout.addView(view);
            // Each cell is made square, with width and height both equal to the computed column
            // width.
            GridLayout.LayoutParams layoutParams = ((GridLayout.LayoutParams) view.getLayoutParams());
            layoutParams.width = width;
            layoutParams.height = width;
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PictureActivity.class);
                        // The whole URL list is passed with the tapped index so the viewer can
                        // page through all images. The cast needs the list to be Serializable at
                        // run time.
                        intent.putExtra("pictures", (Serializable) resourceUrls);
                        intent.putExtra("position", index);
                        getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Redraws the whole like row from the record. It sets the like icon from isLiked, hides the
     * count label at zero and shows up to five liker avatars; likeRecord calls it again after each
     * local change and rollback.
     */
    private void showLikeUser(final Blog record, final ImageView ivLike, final LinearLayout llLike, final TextView tvLikeCount, final String Userid) {
        if (record.isLiked()) {
            ivLike.setImageResource(R.mipmap.ic_idea_adopted_liked);
        } else {
            ivLike.setImageResource(R.mipmap.ic_idea_adopted_like);
        }
        if (record.getLikeCount() == 0) {
            tvLikeCount.setVisibility(View.GONE);
        } else {
            tvLikeCount.setVisibility(View.VISIBLE);
            tvLikeCount.setText(record.getLikeCount() + "人加油");
            tvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record id is turned into a string by appending an empty string before it
                    // is passed as dataId.
                    LikeUserActivity_.intent(getContext()).dataId(record.getId() + "").start();
                }
            });
        }

        // Avatars are rebuilt from scratch on every call so the row matches the current liker list
        // after a like or a rollback.
        llLike.removeAllViews();
        // Each avatar is a 25dp square with a 15dp left margin.
        int likeUserWidth = ScreenUtil.getPxByDp(getContext(), 25);
        int leftMarign = ScreenUtil.getPxByDp(getContext(), 15);
        int llLikeWidth = ScreenUtil.getScreenWidth((Activity) getContext()) - leftMarign * 3 - (int) (likeUserWidth - tvLikeCount.getPaint().measureText(tvLikeCount.getText().toString()));
        int i = llLikeWidth / (likeUserWidth + leftMarign);
        if (record.getLikedUsers() != null) {
            for (int userIndex = 0; userIndex < record.getLikedUsers().size(); userIndex++) {
                final User likeUser = record.getLikedUsers().get(userIndex);
                final RoundedImageView ivLikeUserAvatar = new RoundedImageView(getContext());
                ivLikeUserAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivLikeUserAvatar.setOval(true);
                final int finalUserIndex = userIndex;
                ivLikeUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The liker is read from the record's list by index when tapped, not from
                        // likeUser.
                        PersonalHomepageActivity_.intent(context).userId(record.getLikedUsers().get(finalUserIndex).getId()).start();
                    }
                });
                llLike.addView(ivLikeUserAvatar);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivLikeUserAvatar.getLayoutParams();
                layoutParams.height = likeUserWidth;
                layoutParams.width = likeUserWidth;
                layoutParams.leftMargin = leftMarign;
                // Same circular avatar loading as the post author's avatar in getView.
                Glide.with(context).load(likeUser.getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(new BitmapImageViewTarget(ivLikeUserAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivLikeUserAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // Stops after the fifth avatar (userIndex 4), so at most five are shown however
                // many users liked the post.
                if (userIndex + 1 >= 5) {
                    break;
                }
            }
        }
        // The listener is set again on each redraw and always works with this record and these
        // views.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeRecord(record, ivLike, llLike, tvLikeCount);
            }
        });
    }

    /**
     * Only liking is handled; a record that is already liked ignores the tap. The local count,
     * flag and liker list change before the request is sent, and the row is redrawn right away; a
     * failed request puts them back.
     */
    private void likeRecord(final Blog record, final ImageView ivLike, final LinearLayout llLike, final TextView tvLikeCount) {
        if (!record.isLiked()) {
            record.setLiked(true);
            record.setLikeCount(record.getLikeCount() + 1);
            // A new User built from the logged-in account's avatar, id and name, with relation
            // type 0, represents this like in the liker list.
            final User user = new User();
            user.setAvatar(App.user.getData().getAvatar());
            user.setId(App.user.getData().getId());
            user.setName(App.user.getData().getName());
            user.setUserRelationType(0);
            if (record.getLikedUsers() == null) {
                record.setLikedUsers(new ArrayList<User>());
            }
            // Inserted at index 0 so the current user appears first among the five avatars shown.
            record.getLikedUsers().add(0, user);
            showLikeUser(record, ivLike, llLike, tvLikeCount, user.getId());
            RecordLikeRequest request = new RecordLikeRequest();
            WodelOkHttp.getClient().request(getContext(), "/blog/like/" + record.getId(), request, new WodelHandler<LikeContentInfo>(getContext(), LikeContentInfo.class) {
                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(LikeContentInfo result) {
                    // A response that is not 200 only shows a message, and 403 also sends the user
                    // to login; the local like stays, since only onError undoes it.
                    if (result.getCode() == 200) {
                        Toaster.showCenter(context, "加油成功！");
                    } else if (result.getCode() == 403) {
                        HttpUtils.toLoginActivity();
                        Toaster.showCenter(context, context.getString(R.string.dengluguoqi));
                    } else {
                        Toaster.showCenter(context, context.getString(R.string.not_network));
                    }
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    record.setLiked(false);
                    record.setLikeCount(record.getLikeCount() - 1);
                    // Removes the same User object added above, then redraws the row with the
                    // restored count and flag.
                    record.getLikedUsers().remove(user);
                    showLikeUser(record, ivLike, llLike, tvLikeCount, user.getId());
                }
            });
        }
    }

    /**
     * 分享Blog
     */
    public void share(Blog record) {
        // Builds a new ShareHelper on the Activity context with the record id as a string and the
        // value 10, stores it in mShareHelper and starts sharing.
        mShareHelper = new ShareHelper((Activity) getContext(), record.getId() + "", 10);
        mShareHelper.share();
    }

    /**
     * 收藏Blog
     */
    public void favorite(Blog record){

    }

    /**
     * 举报Blog
     */
    public void report(Blog record){
    }

    /**
     * 删除Blog
     */
    public void delete(Blog record){
    }

    /**
     * 移至其它版块
     */
    public void move(Record record){

    }

    /**
     * Holds the row's views, looked up once at inflation, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        private RoundedImageView ivUserAvatar;
        private FrameLayout pinglun_layout;
        private TextView tvUserName;
        private TextView tvCreateTime;
        private TextView tvUserRelationType;
        private TextView tvRecordText;
        private XiaomaiGridLayout glResource1;
        private XiaomaiGridLayout glResource2;
        private XiaomaiGridLayout glResource3;
        private TextView tvIdeaAdoptedTitle;
        private ImageView ivMore;
        private ImageView ivRecordLike;
        private LinearLayout llRecordLike;
        private TextView tvRecordLikeCount;
        private LinearLayout pinglun_add_layout;
        private TextView tvComment;
        private TagGroup tag_group;
        private LinearLayout tag_layout;
    }
}
