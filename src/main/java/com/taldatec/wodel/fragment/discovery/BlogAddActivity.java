/*
 * Builds and submits a blog post: the user enters text, picks up to nine images through a chooser
 * screen, adds tags and chooses who can see the post, then confirms. A text-only post goes
 * straight to addRecord. A post with images goes through upload, which compresses the images one
 * after another on a Handler and then uploads each compressed file to OSS on its own thread. Each
 * finished upload adds its object key to mUpLoadResources under a lock, and once that count equals
 * the image count the field handler runs addRecord, which sends the text, tags, visibility and
 * keys to the server. The image grid keeps its add tile as the last child, so result handlers
 * remove that tile before appending images and call addAddBtn afterwards.
 */
package com.taldatec.wodel.fragment.discovery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PictureActivity;
import com.taldatec.wodel.activity.VideoPlayerActivity;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.bean.User;
import com.taldatec.wodel.entry.contentinfo.RecordAddContentInfo;
import com.taldatec.wodel.entry.request.AddBlogRequest;
import com.taldatec.wodel.utils.ImageMultiSelectHelper;
import com.taldatec.wodel.utils.ImageSelectHelper;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.ScreenUtil;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.widget.XiaomaiGridLayout;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BlogAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells each returning screen
     * apart by these values, so they must stay distinct from each other and from the literal 222
     * used for the video player.
     */
    private final int                VIDEO_CODE        = 1002;//录像
    public final int                REMIND_USER_CORDE = 1003;//提及
    public final int                IMAGE_BIG         = 1004;//查看大图
    public final int                PARTICIPATE_CORDE = 1005;//参与方式
    public final int                ADD_TAG           = 1006;//添加标签
    private EditText                etText;
    private TextView                tvTextLimit;
    private RelativeLayout          rlPermission;
    private TextView                tvPermission;
    private RelativeLayout          rlRemindUser;
    private ImageView               ivRemindUserAvatar;
    private TextView                tvConfire;
    /**
     * Local paths of the chosen images, in the same order as their tiles in glResource; it holds
     * at most nine entries because the add tile disappears at nine.
     */
    private List<String>            mResources = new ArrayList<>();
    //上传阿里云图片名集合
    private List<String>            mUpLoadResources = new ArrayList<>();
    private List<String>            mLuBans = new ArrayList<>();
    private String                  mText;
    private List<User>              mRemindUsers = new ArrayList<>();
    /**
     * Visibility sent with the post: 2 when the first dialog option (everyone) is chosen, 0 for
     * private; the default of 2 matches the first option.
     */
    private int                     mPermission = 2;

    private boolean                 mIsFromActivity;
    private String                  mTopicId;
    private boolean                 mIsCancelled;
    private int                     mRecordType;
    private ImageMultiSelectHelper  mImageSelectHelper;
    private XiaomaiGridLayout        glResource;
    private XiaomaiGridLayout        record_add_gl_resource_video;
    private int                     uploadBytes;
    private int                     uploadCount = 0;
    private long                    time;
    private TextView send_button;
    RelativeLayout add_tag_layout;
    TagGroup tag_group;
    ArrayList<String> tags;
    String []thum;
    String videoFile;
    Toolbar toolbar;
    int number = -1;
     /**
      * Most recent OSS put task, kept so addRecord can cancel it before sending the post.
      */
     OSSAsyncTask task =null;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_add);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TOPIC_ID, mTopicId);
        outState.putSerializable(RECORD_TYPE, mRecordType);
        outState.putBoolean(IS_FORM_ACTIVITY, mIsFromActivity);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            mTopicId = savedInstanceState.getString(TOPIC_ID);
            mRecordType = savedInstanceState.getInt(RECORD_TYPE);
            mIsFromActivity = savedInstanceState.getBoolean(IS_FORM_ACTIVITY);
        } else {
            mTopicId = getIntent().getStringExtra(TOPIC_ID);
            mRecordType = getIntent().getIntExtra(RECORD_TYPE, 0);//默认是0
            mIsFromActivity = getIntent().getBooleanExtra(IS_FORM_ACTIVITY, false);
        }
        mImageSelectHelper = new ImageMultiSelectHelper(mActivity);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initView() {
        // Binds the views, installs the add tile and click listeners, and starts with an empty tag
        // list so the tag group is drawn through setTagsGroupText from the start.
        super.initView();
        glResource = (XiaomaiGridLayout) findViewById(R.id.record_add_gl_resource);
        record_add_gl_resource_video = (XiaomaiGridLayout) findViewById(R.id.record_add_gl_resource_video);
        etText = (EditText) findViewById(R.id.record_add_et_text);
        tvTextLimit = (TextView) findViewById(R.id.record_add_tv_text_limit);
        rlPermission = (RelativeLayout) findViewById(R.id.record_add_rl_permission);
        tvPermission = (TextView) findViewById(R.id.record_add_tv_permission);
        rlRemindUser = (RelativeLayout) findViewById(R.id.record_add_rl_remind_user);
        ivRemindUserAvatar = (ImageView) findViewById(R.id.record_add_iv_remind_user_avatar);
        tvConfire = (TextView) findViewById(R.id.record_add_tv_confire);
        send_button = (TextView) findViewById(R.id.send_button);
        add_tag_layout = (RelativeLayout) findViewById(R.id.add_tag_layout);
        tag_group = (TagGroup) findViewById(R.id.tag_group);
        setTitle("");
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView title = (TextView)toolbar. findViewById(R.id.toolbar_title);
        // setSupportActionBar is only called on Lollipop and newer, so on older devices the
        // toolbar is not installed as the action bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            setSupportActionBar(toolbar);
        }

        addAddBtn();
        rlPermission.setOnClickListener(this);
        rlRemindUser.setOnClickListener(this);
        add_tag_layout.setOnClickListener(this);
        tvConfire.setOnClickListener(this);
        send_button.setOnClickListener(this);

        tags = new ArrayList<>();
        setTagsGroupText(tags);
        tag_group.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(final String tag) {
                // Tapping a tag asks for confirmation; on confirm, List.remove(Object) drops the
                // first tag equal to the tapped text and the group is redrawn.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setMessage("是否删除此标签").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tags.remove(tag);
                        setTagsGroupText(tags);
                    }
                }).setNegativeButton("取消",null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setTagsGroupText(List<String> tagList){
        tag_group.setTags(tagList);
        for (int i = 0; i < tag_group.getChildCount(); i++) {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        ((TextView) tag_group.getChildAt(i)).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.icon_cha,null),null);
                    }
                }
    }
    @Override
    public void getData() {
        super.getData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_add_rl_permission:
                permission();
                break;
            case R.id.add_tag_layout:
               Intent add_tag = new Intent(mActivity, AddTagActivity.class);
                // Builds the list extra for AddTagActivity by joining tags with a 12-character
                // separator and cutting the trailing one, e.g. ["a","b"] gives
                // "a######666666b######666666" and then "a######666666b". A single tag is sent as
                // it is and no tags as "".
                String joinedTags = "";
                if(tags.size()>1){
                   for (String tag: tags
                        ) {
                       joinedTags+= tag+"######666666";
                   }
                    // The 12 removed characters are exactly the length of the separator added
                    // after the last tag.
                    joinedTags = (joinedTags.substring(0,joinedTags.length()-12));
                }else if(tags.size()==1){
                    joinedTags  =tags.get(0);
                }else{
                    joinedTags = "";
                }
                add_tag.putExtra("list",joinedTags);
                // The result comes back to onActivityResult under ADD_TAG with a "tag" extra.
                mActivity.startActivityForResult(add_tag, ADD_TAG);
                break;
            case R.id.record_add_tv_confire:
                confire();
                break;
            case R.id.send_button:
                confire();
                break;

            default:
                break;
        }
    }

    /**
     * 可见选择
     */
    private void permission() {
        // Shows a two-item dialog; the chosen label is written to tvPermission and index 0 maps to
        // 2, any other index to 0.
        final String[] permissions = { "所有人可见", "私密" };
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setItems(permissions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvPermission.setText(permissions[which]);
                if (which == 0) {
                    mPermission = 2;
                } else {
                    mPermission = 0;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //添加增加图片按钮
    private void addAddBtn() {
        // The add tile is only appended while the grid has fewer than nine children. With nine
        // images it is missing, which is why the album request asks for 9 minus the image count.
        if (glResource.getChildCount() < 9) {
            final View btnView = getLayoutInflater().inflate(R.layout.item_record_resource, glResource, false);
            final RoundedImageView ivImage = (RoundedImageView) btnView.findViewById(R.id.record_resource_iv_image);
            ivImage.setOval(false);
            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ivImage.setImageResource(R.mipmap.change_icon);
            glResource.addView(btnView);
            GridLayout.LayoutParams lpImage = (GridLayout.LayoutParams) btnView.getLayoutParams();
            // Tile side equals screen width minus 15 dp padding on each side and the gaps between
            // columns, split evenly. For example, a 1080 px screen with 45 px padding, 3 columns
            // and a 10 px margin gives (1080 - 90 - 20) / 3 = 323 px.
            lpImage.width = (ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.getPxByDp(mActivity,15) * 2 - (glResource.getColumnCount() - 1) * glResource.getMarginHorizontal()) / glResource.getColumnCount();
            lpImage.height = lpImage.width;
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chooser only opens when camera, write and read storage are all granted;
                    // otherwise the three are requested together under code 102 and
                    // onRequestPermissionsResult opens the chooser.
                    if (ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(mActivity,
                                                                 Manifest.permission.WRITE_EXTERNAL_STORAGE)
                               == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(mActivity,
                                                                 Manifest.permission.READ_EXTERNAL_STORAGE)
                               == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(BlogAddActivity.this, ParticipateActivity.class);
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, PARTICIPATE_CORDE);
                    } else {
                        Toaster.showCenter(mActivity, "请授权Wodel使用相机！");
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                                102);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ParticipateActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, PARTICIPATE_CORDE);

                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //添加增加视频按钮
    private void addAddVedioBtn() {

            // Video tile built like the image add tile, in the video grid and with the same square
            // sizing.
            final View btnView = getLayoutInflater().inflate(R.layout.item_record_resource, record_add_gl_resource_video, false);
            final RoundedImageView ivImage = (RoundedImageView) btnView.findViewById(R.id.record_resource_iv_image);
            ivImage.setOval(false);
            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ivImage.setImageResource(R.mipmap.change_icon);
            record_add_gl_resource_video.addView(btnView);
            GridLayout.LayoutParams lpImage = (GridLayout.LayoutParams) btnView.getLayoutParams();
            lpImage.width = (ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.getPxByDp(mActivity,15) * 2 - (record_add_gl_resource_video.getColumnCount() -
                                                                                                                       1) * record_add_gl_resource_video
                    .getMarginHorizontal()) / record_add_gl_resource_video.getColumnCount();
            lpImage.height = lpImage.width;

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    //添加展示图片
    private void addResourceView(final int index, final String resource) {
        // Inserts a thumbnail at the given index with the video badge hidden. The index is both
        // the grid position and the start position handed to PictureActivity, so it must equal the
        // path's position in mResources.
        final View view = getLayoutInflater().inflate(R.layout.item_record_resource, glResource, false);
        RoundedImageView ivImage = (RoundedImageView) view.findViewById(R.id.record_resource_iv_image);
        ivImage.setOval(false);
        View viedeo = view.findViewById(R.id.record_resource_view_video);
            Glide.with(mActivity).load(resource).asBitmap().priority(Priority.HIGH).placeholder(R.mipmap.hui_jiazai).into(ivImage);
        viedeo.setVisibility(View.GONE);
        ivImage.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        // Passes the whole current list, so the viewer can page through all images
                        // and return an edited list under IMAGE_BIG.
                        intent.putExtra("pictures", (Serializable) mResources);
                        intent.putExtra("position", index);
                        intent.putExtra("type", 1);
                        mActivity.startActivityForResult(intent, IMAGE_BIG);
                }

        });

        glResource.addView(view, index);
        GridLayout.LayoutParams lpImage = (GridLayout.LayoutParams) view.getLayoutParams();
        lpImage.width = (ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.getPxByDp(mActivity,15) * 2 - (glResource.getColumnCount() - 1) * glResource.getMarginHorizontal()) / glResource.getColumnCount();
        lpImage.height = lpImage.width;
    }

    //添加展示视频
    private void addVedioView(String resource) {
        // Shows a video thumbnail with its badge visible; tapping it opens the player for
        // videoFile, and its reply comes back under request code 222.
        final View view = getLayoutInflater().inflate(R.layout.item_record_resource, record_add_gl_resource_video, false);
        RoundedImageView ivImage = (RoundedImageView) view.findViewById(R.id.record_resource_iv_image);
        ivImage.setOval(false);
        View viedeo = view.findViewById(R.id.record_resource_view_video);
        viedeo.setVisibility(View.VISIBLE);

        Glide.with(mActivity).load(resource).crossFade().into(ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                intent.putExtra("url", videoFile);
                intent.putExtra("mIsRecordVedio", true);

                mActivity.startActivityForResult(intent, 222);
            }
        });
        record_add_gl_resource_video.addView(view);
        GridLayout.LayoutParams lpImage = (GridLayout.LayoutParams) view.getLayoutParams();
        lpImage.width = (ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.getPxByDp(mActivity,15) * 2 - (record_add_gl_resource_video.getColumnCount() -
                                                                                                                   1) * record_add_gl_resource_video
                .getMarginHorizontal()) / record_add_gl_resource_video.getColumnCount();
        lpImage.height = lpImage.width;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Only RESULT_OK replies are handled; a cancelled screen leaves the grid and lists
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ImageSelectHelper.PIC_PHOTO_CODE) {
                mRecordType = 0;
                // Removes the add tile, which is the last child, so new images land before it;
                // addAddBtn puts it back at the end.
                glResource.removeViewAt(glResource.getChildCount() - 1);
                List<String> filePaths = (List<String>) data.getSerializableExtra("filePaths");
                if (filePaths != null && !filePaths.isEmpty()) {

                    for (int i = 0; i < filePaths.size(); i++) {
                        // Indices start after the existing images because mResources is only
                        // extended after the loop. For example, 2 existing and 3 chosen give
                        // indices 2, 3 and 4, and then the list grows to 5.
                        addResourceView(mResources.size() + i, filePaths.get(i));

                    }
                    mResources.addAll(filePaths);
                }
                addAddBtn();
            } else  if (requestCode == ImageSelectHelper.PIC_CAREMA_CODE) {
                mRecordType = 0;
                // The camera path is read from SharedPreferences under "cameraPatch", with "" when
                // missing.
                String filePath = (String) SPUtils.get(mActivity, "cameraPatch", "");
                // As for the album, the add button is removed before the photo is appended and
                // re-added after it, unless the photo is the ninth.
                glResource.removeViewAt(glResource.getChildCount() - 1);
                addResourceView(mResources.size(), filePath);
                mResources.add(filePath);
                addAddBtn();
            } else if (requestCode == VIDEO_CODE) {
                // 视频
                glResource.removeViewAt(glResource.getChildCount() - 1);
                addAddBtn();

            } else if (requestCode == IMAGE_BIG) {
                glResource.setVisibility(View.VISIBLE);

                mRecordType = 0;
                // The viewer returns the full list after any edits, so the grid and mResources are
                // rebuilt from scratch, with indices 0..n-1, followed by a fresh add tile.
                List<String> filePaths = (List<String>) data.getSerializableExtra("pictures");
                mResources.clear();
                glResource.removeAllViews();
                mResources.addAll(filePaths);
                for (int i = 0; i < mResources.size(); i++) {
                    addResourceView(i, mResources.get(i));
                }
                addAddBtn();

            } else if (requestCode == PARTICIPATE_CORDE) {
                System.out.println("resultCoderesultCoderesultCode = " + data.getIntExtra("code", 0));
                // The chooser's reply: 1 opens the camera and 2 the album, limited to the free
                // slots, e.g. 3 images allow 6 more.
                int code = data.getIntExtra("code", 0);
                if (code == 1) {
                    mImageSelectHelper.carema();
                } else if (code == 2) {
                    mImageSelectHelper.photo(9 - mResources.size());
                }
            } else if (requestCode == ADD_TAG) {
                tags.add(data.getStringExtra("tag"));
                setTagsGroupText(tags);
            } else if (requestCode == 222) {
                // A player reply with code 1 clears the video grid and videoFile and shows the
                // image grid again.
                int code = data.getIntExtra("code", 0);
                if (code == 1) {
                    record_add_gl_resource_video.removeAllViews();
                    videoFile = "";
                    record_add_gl_resource_video.setVisibility(View.GONE);
                    glResource.setVisibility(View.VISIBLE);


                }
            }
        }
    }

    /**
     * 发表提交
     */
    private void confire() {
        // The text is trimmed first, so input made only of spaces counts as empty and is refused.
        mText = etText.getText().toString().trim();
        if (StringUtil.isEmpty(mText)) {
            Toaster.showShort(mActivity, "请填写内容！");
        } else if (mResources.isEmpty()) {
            // With no images, the post is sent at once without the loading view or the compression
            // and upload steps.
            addRecord();
        } else {
            // The confirm view stays disabled until a failure callback or the request's onFinish
            // or onError turns it back on, so the post cannot start a second upload meanwhile.
            tvConfire.setEnabled(false);
            showLoadingView(false);
            mIsCancelled = false;
            time = System.currentTimeMillis();
            hideKeyboard();

            upload();
        }
    }

    //依次压缩图片，全部压缩完后再逐个上传
    private void compressImage(){
        // Compression runs one image at a time: each Task's success pops and posts the next Task,
        // and the last success starts the uploads. This local handler is separate from the field
        // handler that sends the post.
        final LinkedList<Runnable> taskList = new LinkedList<>();
        final ArrayList<File> files = new ArrayList<>();
        final Handler handler = new Handler();

        class Task implements Runnable{
            String path ;
            Task(String path){
                this.path = path;
            }
            @Override
            public void run() {
                Luban.get(mActivity).load(new File(path.replace("file://", ""))).putGear(3).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("luban", file.getAbsolutePath());
                        files.add(file);
                        // While tasks remain, the next one is posted rather than run directly, so
                        // it starts from the handler's queue and not inside this callback.
                        if(!taskList.isEmpty()) {
                            Runnable runnable = taskList.pop();
                            handler.post(runnable);
                        } else{
                            // After the last compression, one thread per image uploads its
                            // compressed file; each thread blocks in ossUpload until its put
                            // finishes.
                            for(int i = 0; i<mResources.size(); i++){
                                mLuBans.add(files.get(i).getAbsolutePath());

                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ossUpload(files.get(finalI).getAbsolutePath(),files.get(finalI).getName());
                                    }
                                }).start();

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression hides the loading view and re-enables confirm; the
                        // remaining tasks are not posted, so nothing is uploaded.
                        hideLoadingView();
                        tvConfire.setEnabled(true);
                        Toaster.showCenter(mActivity,"图片上传失败，请重新上传");
                    }
                }).launch();
            }
        }

        // mResources must not be empty here, since pop on an empty LinkedList throws; confire only
        // reaches this path when images exist.
        for (String path:mResources){
           taskList.add(new Task(path));

        }
        handler.post (taskList.pop());
    }

    public void ossUpload(String fullPath,String fileName) {
        // Uploads one file to the "wodel" bucket. The object key is built from the user id and the
        // file name with its dots removed, e.g. user 42 and "123.jpg" give
        // "user/weibo/weiboCover/42/123jpg.jpg".
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("image/jpeg");

        final String objectKey = "user/weibo/weiboCover/" + App.user.getData().getId()
        + "/"
        + fileName.replace(".", "")
        + ".jpg";
        PutObjectRequest put = new PutObjectRequest("wodel", objectKey, fullPath.replace("file://", ""));
        put.setMetadata(meta);
//异步上传
        OSSAsyncTask putTask = App.getInstance().getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The contains check keeps a repeated callback for the same key from counting
                // twice, since the size comparison below decides when every image is done.
                // Parallel uploads call back on several threads at once.
                synchronized (mUpLoadResources) {
                if(!mUpLoadResources.contains(objectKey)){
                    mUpLoadResources.add(objectKey);
                }
                Log.e("luban","objectKey = "+objectKey);
                // Once one key per image has been recorded, a message to the field handler runs
                // addRecord on the handler's thread.
                if( mUpLoadResources.size() == mResources.size()){
                    handler.sendEmptyMessageDelayed(0,0);
                }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                hideLoadingView();
                // The callback does not run on the UI thread, so the view change is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvConfire.setEnabled(true);
                    }
                });
                Toaster.showCenter(mActivity,"图片上传失败，请重新上传");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

            }
        });
        // The task is stored before blocking, so addRecord can reach it; waitUntilFinished holds
        // the upload thread until the put completes.
        task = putTask;
        putTask.waitUntilFinished();
    }
    /**
     * Created with no Looper argument while the activity is constructed, so it belongs to that
     * thread's Looper and every message, whatever its content, calls addRecord there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            addRecord();
            super.handleMessage(msg);
        }
    };
    private void upload() {
        // Clears the recorded keys so the count compared with mResources starts from zero on each
        // new attempt.
        mUpLoadResources.clear();
        compressImage();
    }

    private void addRecord() {
        // Cancels the last stored put task before the request is sent.
        if(task != null){
            task.cancel();
        }
        AddBlogRequest request = new AddBlogRequest();
        request.setText(mText);
        request.setTags(tags);
        request.setPermission(mPermission);
        // Keys are added only when images were uploaded, so a text-only post carries no resource
        // array. The array holds object keys in the order their uploads finished.
        if (mUpLoadResources.size()>0) {
            String[] urls = new String[mUpLoadResources.size()];
            for(int i = 0;i<mUpLoadResources.size();i++){
                urls[i] = mUpLoadResources.get(i);
            }
            request.setResourceUrls(urls);
        }
        WodelOkHttp.getClientNew().request(this, "/blog", request, new WodelHandler<RecordAddContentInfo>(this, RecordAddContentInfo.class) {

            @Override
            public void onSuccess(RecordAddContentInfo result) {
                // On success a global flag is set to record that a blog was sent, and the screen
                // closes.
                Toaster.showShort(BlogAddActivity.this,"发表成功");
                App.IS_SEND_BLOG = true;
                finish();
            }

            @Override
            public void onFinish() {
                // Both onFinish and onError hide the loading view and re-enable confirm, so
                // another attempt is possible after a failed request.
                hideLoadingView();
                tvConfire.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                hideLoadingView();
                tvConfire.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen cancelled after the superclass call; confire resets the flag to false
        // when an upload starts.
        mIsCancelled = true;
    }

    @Override
    public void finish() {
        super.finish();
        mIsCancelled = true;
    }

    /**
     * Key names used both for the launching intent's extras and for the saved instance state
     * bundle.
     */
    public static final String IS_FORM_ACTIVITY = "isFromActivity";
    public static final String TOPIC_ID         = "topic_id";
    public static final String RECORD_TYPE      = "recordType";
    public static final String IS_BONUS         = "isBonus";
    public static final String IS_WATER         = "isWater";
}
