/*
 * Bottom sheet for a Blog post with report, delete and cancel entries. The delete entry is shown
 * only when the current user wrote the post or has type 2. Report passes the post id to
 * HttpUtils.report. Delete asks for confirmation and then sends DELETE /blog/{id}. The constructor
 * that was used decides what happens next: with an adapter, the post is removed from the adapter's
 * list right away and again on success; with an activity, a successful delete finishes that
 * activity and posts the Blog on EventBus.
 */
package com.taldatec.wodel.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.adapter.NewBlogAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.fragment.discovery.BlogDetailActivity;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import de.greenrobot.event.EventBus;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * 举报删除
 */
public class DeleteFragmentDialog extends BaseBottomDialog {
    Blog record;
    TextView capture_text;
    TextView gallery_text;
    TextView canl_text;
    Activity activity;
    NewBlogAdapter newBlogAdapter;

    /**
     * List form: activity stays null, so delete takes the adapter branch.
     */
    public DeleteFragmentDialog(Blog record, NewBlogAdapter newBlogAdapter) {
        this.record = record;
        this.newBlogAdapter = newBlogAdapter;
    }

    /**
     * Screen form: newBlogAdapter stays null, so a successful delete finishes the given activity.
     */
    public DeleteFragmentDialog(Blog record, Activity activity) {
        this.record = record;
        this.activity = activity;
    }

    /**
     * Leaves record, newBlogAdapter and activity all null, and bindView reads record.getUser().
     */
    public DeleteFragmentDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete;
    }

    @Override
    public void bindView(View v) {
        gallery_text = (TextView) v.findViewById(R.id.gallery_text);
        capture_text = (TextView) v.findViewById(R.id.capture_text);
        canl_text = (TextView) v.findViewById(R.id.canl_text);

        // Needs App.user to be loaded; the ids are compared with equals, so a matching author id
        // shows the delete entry whatever the user type.
        if (App.user.getData().getId().equals(record.getUser().getId())) {
            capture_text.setVisibility(View.VISIBLE);
        } else {
            if (App.user.getData().getType() == 2) {
                capture_text.setVisibility(View.VISIBLE);
            } else {
                capture_text.setVisibility(View.GONE);
            }

        }

        gallery_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string by concatenating it with "".
                HttpUtils.report(getActivity(), record.getId() + "");
                dismiss();
            }
        });
        capture_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(record);
                dismiss();
            }
        });
        canl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Has an empty body; the report entry calls HttpUtils.report directly instead.
     */
    public void report(Blog record) {

    }

    public void delete(final Blog record) {
        // The sheet is dismissed right after this call, so the requests answer to its activity.
        final Activity context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage("是否删除此动态").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null adapter selects the screen path, whose success handler calls finish on
                // activity.
                if (newBlogAdapter == null) {
                    WodelOkHttp.getClient().requestDelete(context, "/blog/" + record.getId(), new WodelHandler<BaseContentInfo>(context, BaseContentInfo.class) {
                        @Override
                        public void onSuccess(BaseContentInfo result) {
                            if (result.getCode() == 200) {
                                Toaster.showShort(context, "删除成功");
                                // The activity is finished first, then the deleted Blog is posted
                                // so other EventBus subscribers can drop it.
                                activity.finish();
                                EventBus.getDefault().post(record);
                            } else if (result.getCode() == 403) {
                                HttpUtils.toLoginActivity();
                                Toaster.showCenter(context, context.getString(R.string.dengluguoqi));
                            } else {
                                Toaster.showCenter(context, context.getString(R.string.not_network));
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });

                } else {
                    // The row disappears before the server replies, so it is already gone from the
                    // list even if the delete then fails.
                    newBlogAdapter.getList().remove(record);
                    newBlogAdapter.notifyDataSetChanged();

                    WodelOkHttp.getClient().requestDelete(context, "/blog/" + record.getId(), new WodelHandler<BaseContentInfo>(context, BaseContentInfo.class) {
                        @Override
                        public void onSuccess(BaseContentInfo result) {
                            if (result.getCode() == 200) {
                                Toaster.showShort(context, "删除成功");
                                if (newBlogAdapter != null) {
                                    newBlogAdapter.getList().remove(record);
                                    newBlogAdapter.notifyDataSetChanged();
                                } else {
                                    if (activity instanceof BlogDetailActivity) {
                                        activity.finish();
                                    }
                                }
                            } else if (result.getCode() == 403) {
                                HttpUtils.toLoginActivity();
                                Toaster.showCenter(context, context.getString(R.string.dengluguoqi));
                            } else {
                                Toaster.showCenter(context, context.getString(R.string.not_network));
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            }
        }).setNegativeButton("取消", null);
        builder.create().show();
    }

}
