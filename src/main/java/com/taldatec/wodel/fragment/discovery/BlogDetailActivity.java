package com.taldatec.wodel.fragment.discovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListActivity;
import com.taldatec.wodel.adapter.CommentAdapter;
import com.taldatec.wodel.adapter.NewBlogAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.dialog.DeleteFragmentDialog;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.entry.bean.Comment;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.BlogDetailContentInfo;
import com.taldatec.wodel.entry.contentinfo.CommentListContentInfo;
import com.taldatec.wodel.entry.request.BlogAddCommentRequest;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * One blog, opened with its id in the "recordId" extra. The blog is the list header, bound the
 * way NewBlogAdapter binds a row, and its comments page in below it, 10 at a time. Tapping a
 * comment replies to its author; tapping one's own comment offers to delete it.
 */
public class BlogDetailActivity extends BaseListActivity {

    String recordId;
    Blog blog;
    /**
     * Holds only the shown blog; it binds the header view.
     */
    private NewBlogAdapter headerAdapter;
    private View headerView;
    private CommentAdapter mAdapter;
    private EditText et_comment;
    private CharSequence commentHint;
    /**
     * The user the next comment answers, or null for a comment on the blog.
     */
    private String replyUserId;
    private WodelHandler<CommentListContentInfo> commentHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Callers send the id as a String or as the blog's own id.
        Object o = getIntent().getExtras().get("recordId");
        recordId = o == null ? null : String.valueOf(o);
    }

    @Override
    public void initView() {
        super.initView();
        setActivityTitle("动态详情");
        et_comment = (EditText) findViewById(R.id.et_comment);
        commentHint = et_comment.getHint();
        headerAdapter = new NewBlogAdapter(mActivity, getSupportFragmentManager(), null, false);
        mAdapter = new CommentAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, which is not selectable.
                if (position - mListView.getHeaderViewsCount() >= 0) {
                    Comment comment = mAdapter.getList().get(position - mListView.getHeaderViewsCount());
                    if (comment.getUser().getId().equals(App.user.getData().getId())) {
                        deleteComment(comment);
                    } else {
                        replyUserId = comment.getUser().getId();
                        et_comment.setHint("回复 " + comment.getUser().getName());
                        et_comment.requestFocus();
                        showKeyboard(et_comment);
                    }
                }
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    @Override
    public void getData() {
        // The list stays hidden until the blog has loaded; onError shows the error view only then.
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        getBlog();
    }

    @Override
    public void onRetryClickedListener() {
        getBlog();
    }

    @Override
    public void onRefresh() {
        getBlog();
    }

    @Override
    public void onLoadMore() {
        getComments(1);
    }

    /**
     * 分享 in the title bar shares the blog the way the feed adapter's share(Blog) does.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blog_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share && blog != null) {
            headerAdapter.share(blog);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the blog, shows it as the header and then loads the first page of comments.
     */
    public void getBlog() {
        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }
        WodelOkHttp.getClient().requestGet(mActivity, "/blog/" + recordId, new WodelHandler<BlogDetailContentInfo>(mActivity, BlogDetailContentInfo.class) {
            @Override
            public void onSuccess(BlogDetailContentInfo result) {
                if (result.getCode() == 200) {
                    blog = result.getData();
                    showBlog();
                    mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    getComments(0);
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (mLotateHeaderListViewFrame.getVisibility() == View.GONE) {
                    showLoadingErroView();
                }
            }

            @Override
            public void onFinish() {
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        });
    }

    private void showBlog() {
        List<Blog> list = new ArrayList<>();
        list.add(blog);
        headerAdapter.setList(list);
        if (headerView == null) {
            headerView = headerAdapter.getView(0, null, mListView);
            mListView.addHeaderView(headerView, null, false);
        } else {
            headerAdapter.getView(0, headerView, mListView);
        }
        // The comments are listed below, so the row's comment preview is hidden.
        headerView.findViewById(R.id.pinglun_add_layout).setVisibility(View.GONE);
        headerView.findViewById(R.id.new_record_tv_comment).setVisibility(View.GONE);
        // 更多: report, and delete for the author, which closes this screen.
        headerView.findViewById(R.id.new_record_iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteFragmentDialog dialog = new DeleteFragmentDialog(blog, BlogDetailActivity.this);
                dialog.show(getSupportFragmentManager());
            }
        });
    }

    /**
     * Status 0 reloads from the start; any other status pages on from the loaded count.
     */
    public void getComments(final int status) {
        int start;
        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }
        // A late answer of an earlier request must not clear or append to the list.
        if (commentHandler != null) {
            commentHandler.setCancel(true);
        }
        commentHandler = new WodelHandler<CommentListContentInfo>(mActivity, CommentListContentInfo.class) {
            @Override
            public void onSuccess(CommentListContentInfo result) {
                if (result.getCode() == 200) {
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<Comment> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                }
            }

            @Override
            public void onFinish() {
                mLotateHeaderListViewFrame.refreshComplete();
            }
        };
        WodelOkHttp.getClient().requestGet(mActivity, "/comment/list/" + recordId + "?start=" + start + "&size=10", commentHandler);
    }

    /**
     * Sends the typed text as a comment on the blog, or as a reply to the tapped comment's author.
     */
    private void sendComment() {
        if (et_comment.getText().toString().trim().isEmpty()) {
            Toaster.showCenter(mActivity, "请输入评论内容");
            return;
        }
        BlogAddCommentRequest request = new BlogAddCommentRequest();
        request.setDataId(recordId);
        request.setReplyUserId(replyUserId);
        request.setText(et_comment.getText().toString());
        WodelOkHttp.getClient().request(mActivity, "/blog/comment", request, new WodelHandler<BaseContentInfo>(mActivity, BaseContentInfo.class) {
            @Override
            public void onSuccess(BaseContentInfo result) {
                if (result.getCode() == 200) {
                    Toaster.showCenter(mActivity, "评论成功");
                    replyUserId = null;
                    et_comment.setText("");
                    et_comment.setHint(commentHint);
                    hideKeyboard();
                    getComments(0);
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Asks first; the comment leaves the list once the server has deleted it.
     */
    private void deleteComment(final Comment comment) {
        new AlertDialog.Builder(mActivity).setMessage("是否删除此评论").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WodelOkHttp.getClient().requestDelete(mActivity, "/blog/comment/" + comment.getId(), new WodelHandler<BaseContentInfo>(mActivity, BaseContentInfo.class) {
                    @Override
                    public void onSuccess(BaseContentInfo result) {
                        if (result.getCode() == 200) {
                            Toaster.showShort(mActivity, "删除成功");
                            mAdapter.getList().remove(comment);
                            mAdapter.notifyDataSetChanged();
                        } else if (result.getCode() == 403) {
                            HttpUtils.toLoginActivity();
                            Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                        } else {
                            Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }).setNegativeButton("取消", null).show();
    }
}
