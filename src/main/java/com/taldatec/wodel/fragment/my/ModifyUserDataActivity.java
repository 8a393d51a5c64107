/*
 * Shows the user's profile for editing: avatar, nickname, signature, city, gender, birthday,
 * height and weight, filled from App.user and from preferences read through SPUtils. Picks are
 * delivered to onEvent as CityProvinceEvent, GenderEvent, BirthdayEvent, HeightEvent and
 * WeightEvent objects, which replace the held event fields and the shown text. save_text sends
 * everything with HttpUtils.updateProfile. If a new avatar was picked, the request waits for a
 * worker thread to compress the image with Luban and upload it to OSS, after which the Handler
 * sends the update with the new object key. An UpdateProfileContentInfo delivered to onEvent then
 * writes the shown values to preferences, updates App.user, posts UserChangeEvent and closes the
 * screen.
 */
package com.taldatec.wodel.fragment.my;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.EditText;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.dialog.BirthdayDialog;
import com.taldatec.wodel.dialog.GenderDialog;
import com.taldatec.wodel.dialog.HeightDialog;
import com.taldatec.wodel.dialog.ListDialog;
import com.taldatec.wodel.dialog.WeightDialog;
import com.taldatec.wodel.entry.contentinfo.CityProvinceContentInfo;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.entry.contentinfo.UpdateProfileContentInfo;
import com.taldatec.wodel.event.BirthdayEvent;
import com.taldatec.wodel.event.CityProvinceEvent;
import com.taldatec.wodel.event.GenderEvent;
import com.taldatec.wodel.event.HeightEvent;
import com.taldatec.wodel.event.UserChangeEvent;
import com.taldatec.wodel.event.WeightEvent;
import com.taldatec.wodel.fragment.discovery.ParticipateActivity;
import com.taldatec.wodel.utils.ImageMultiSelectHelper;
import com.taldatec.wodel.utils.ImageSelectHelper;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@EActivity(R.layout.activity_modify_user_data)
public class ModifyUserDataActivity extends BaseActivity {

    @ViewById
    ImageView back_image;
    @ViewById
    CircleImageView user_icon;
    @ViewById
    EditText user_name_edit, autograph_edit;

    @ViewById
    TextView save_text, city_text, gender_text, birthday_text, height_text, weight_text;
    /**
     * The request codes here are matched against requestCode in onActivityResult.
     */
    private final int VIDEO_CODE = 1002;
    public final int REMIND_USER_CORDE = 1003;
    public final int IMAGE_BIG = 1004;

    @ViewById
    RelativeLayout city_layout, gender_layout, birthday_layout, height_layout, weight_layout;
    /**
     * Request code for ParticipateActivity; its result extra "code" decides between camera and
     * album.
     */
    public final int PARTICIPATE_CORDE = 1005;
    public final int ADD_TAG = 1006;
    /**
     * Created in init and used only after the ParticipateActivity result, to start the camera or
     * the album picker.
     */
    private ImageMultiSelectHelper mImageSelectHelper;
    String userIconFile = "";
    /**
     * Set true when the album or camera returns RESULT_OK; save_text then takes the compress and
     * upload path instead of resending the current avatar URL.
     */
    boolean userIconChange = false;

    //城市选择
    ListDialog listDialog;
    /**
     * Holds the province and city ids sent on save; init fills the ids from the stored names, and
     * onEvent replaces the whole object with the picked one.
     */
    CityProvinceEvent cityProvinceEvent = new CityProvinceEvent();
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog; together with
     * GENDER_DIALOG to WEIGHT_DIALOG they must stay distinct.
     */
    public static final int LIST_DIALOG = 0;

    //性别选择
    GenderDialog genderDialog;
    /**
     * Gender code sent on save, as "0", "1" or "2"; the switches in init and onEvent show 0 as
     * unknown, 1 as male and 2 as female.
     */
    GenderEvent genderEvent = new GenderEvent();

   //生日
    BirthdayEvent birthdayEvent = new BirthdayEvent();
    /**
     * birthdayEvent above holds year and month strings; save strips "年" and "月" and joins them, so
     * a year "1990年" with month "6月" is sent as "19906".
     */
    BirthdayDialog birthdayDialog;

    //身高
    HeightDialog heightDialog;
    /**
     * Height string sent on save with "cm" removed, so "170cm" is sent as "170".
     */
    HeightEvent heightEvent = new HeightEvent();

    //体重
    WeightDialog weightDialog;
    /**
     * Weight string sent on save with "kg" removed, so "60kg" is sent as "60".
     */
    WeightEvent weightEvent = new WeightEvent();


    /**
     * Each id maps to one show*Dialog factory in onCreateDialog.
     */
    public static final int GENDER_DIALOG = 1;
    public static final int BIRTHDAY_DIALOG = 2;
    public static final int HEIGHT_DIALOG = 3;
    public static final int WEIGHT_DIALOG = 4;


    /**
     * Runs once the views are bound, and seeds both the screen and the event fields, so a save
     * without opening any dialog resends the stored values.
     */
    @AfterViews
    void init() {
        // The BitmapImageViewTarget override wraps each loaded bitmap in a circular
        // RoundedBitmapDrawable before setting it; the placeholder shows while the URL loads.
        Glide.with(mActivity)
                .load(App.user.getData().getAvatar())
                .asBitmap().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(user_icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        user_name_edit.setText(App.user.getData().getName());
        // Apart from the name, avatar and gender, the fields come from preferences with "" as the
        // default; onEvent writes these same keys after a successful save.
        autograph_edit.setText(SPUtils.get(mActivity, "autograph", "").toString());
        // Year and month are joined with two spaces; onEvent splits on that same "  " when it
        // stores the values, so the separator must match in both places.
        birthday_text.setText(SPUtils.get(mActivity, "birthdayYear", "").toString() + "  " + SPUtils.get(mActivity, "birthdayMonth", "").toString());
        height_text.setText(SPUtils.get(mActivity, "height", "").toString());
        weight_text.setText(SPUtils.get(mActivity, "weight", "").toString());
        city_text.setText(SPUtils.get(mActivity, "province", "").toString() + "  " + SPUtils.get(mActivity, "city", "").toString());
        // With no stored province the id sent is "0".
        if(StringUtil.isEmpty(SPUtils.get(mActivity, "province", "").toString())){
            //省份ID
            cityProvinceEvent.setProvinceId("0");
        }else {
            // Linear scan by province name; if several match, the last one's id is kept, and if
            // none matches, setProvinceId is not called here.
            for (int i = 0; i < App.getInstance().getCityProvinceContentInfo().getData().size(); i++) {
                if (App.getInstance().getCityProvinceContentInfo().getData().get(i).getProvinceName().equals(SPUtils.get(mActivity, "province", "").toString())) {
                    cityProvinceEvent.setProvinceId(App.getInstance().getCityProvinceContentInfo().getData().get(i).getProvinceId() + "");
                }
            }
        }
        //城市Id
        if(StringUtil.isEmpty(SPUtils.get(mActivity, "city", "").toString())){
            // With no stored city the id sent is "0"; otherwise only cities inside the province
            // whose name matches the stored province are compared.
            cityProvinceEvent.setCityId("0");
        }else {
            for (int i = 0; i < App.getInstance().getCityProvinceContentInfo().getData().size(); i++) {
                if (App.getInstance().getCityProvinceContentInfo().getData().get(i).getProvinceName().equals(SPUtils.get(mActivity, "province", "").toString())) {

                    for (int j = 0; j < App.getInstance().getCityProvinceContentInfo().getData().get(i).getCityList().size(); j++) {
                        if (App.getInstance().getCityProvinceContentInfo().getData().get(i).getCityList().get(j).getCityName().equals(SPUtils.get(mActivity, "city", "").toString())) cityProvinceEvent.setCityId(App.getInstance().getCityProvinceContentInfo().getData().get(i).getCityList().get(j).getCityId() + "");
                    }
                }
            }
        }
        //出生日期
        birthdayEvent.setYear(SPUtils.get(mActivity, "birthdayYear", "").toString());
        // Year and month are kept as stored, suffixes included; save_text strips "年" and "月" only
        // when it sends them.
        birthdayEvent.setMonth(SPUtils.get(mActivity, "birthdayMonth", "").toString());
        //1 男 2 女
        switch (App.user.getData().getGender()) {
            // A gender outside 0 to 2 matches no case, leaving gender_text and genderEvent as they
            // were.
            case 0:
                gender_text.setText("未知");
                genderEvent.setGender(0);
                break;
            case 1:
                gender_text.setText("男");
                genderEvent.setGender(1);
                break;
            case 2:
                gender_text.setText("女");
                genderEvent.setGender(2);
                break;
        }
        heightEvent.setHeight(SPUtils.get(mActivity, "height", "").toString());
        weightEvent.setWeight(SPUtils.get(mActivity, "weight", "").toString());

        // Needs mActivity, so it is built here rather than as a field initializer.
        mImageSelectHelper = new ImageMultiSelectHelper(mActivity);

    }

    @Click
    void back_image() {
        finish();
    }

    @Click
    void save_text() {
        // The nickname is the only required field; when StringUtil.isEmpty reports it empty, a
        // toast is shown and no request is made.
        if (StringUtil.isEmpty(user_name_edit.getText().toString())) {
            Toaster.showCenter(mActivity, "请填写昵称！");
        } else {
            // The loading view stays up until the compression or upload fails, or until the
            // success event closes the screen.
            showLoadingView();
            // Compression and upload run off the main thread; the profile request for this path is
            // sent later by the Handler, once objectKey is known.
            if (userIconChange) {
                new Thread(new Runnable() {
                    @Override public void run() {
                        compressImage();
                    }
                }).start();
            } else {
                // Without a new avatar, the current avatar URL from App.user is sent unchanged
                // together with the edited fields.
                HttpUtils.updateProfile(mActivity,
                        App.user.getData().getAvatar(),
                        user_name_edit.getText().toString(),
                        autograph_edit.getText().toString(),
                        cityProvinceEvent.getProvinceId(),
                        cityProvinceEvent.getCityId(),
                        birthdayEvent.getYear().replace("年","")+birthdayEvent.getMonth().replace("月",""),
                        genderEvent.getGender()+"",
                        heightEvent.getHeight().replace("cm",""),
                        weightEvent.getWeight().replace("kg","")
                        );
            }
        }
    }

    @Click
    void user_icon() {
        // All three permissions must be granted before the picker opens. If any one is missing,
        // all three are requested, and onRequestPermissionsResult opens the picker once the
        // camera is granted.
        if (ContextCompat
                .checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toaster.showCenter(mActivity, "请授权Wodel使用相机！");
            // Request code 102 is the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
        } else {
            // ParticipateActivity is opened with type 0, and its result comes back under
            // PARTICIPATE_CORDE to pick camera or album.
            Intent intent = new Intent(this, ParticipateActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, PARTICIPATE_CORDE);
        }
    }


    @Click
    void city_layout() {
        // showDialog goes through onCreateDialog, which for these ids builds the matching dialog.
        showDialog(LIST_DIALOG);
    }

    @Click
    void gender_layout() {
        showDialog(GENDER_DIALOG);
    }

    @Click
    void birthday_layout() {
        showDialog(BIRTHDAY_DIALOG);
    }

    @Click
    void height_layout() {
        showDialog(HEIGHT_DIALOG);
    }

    @Click
    void weight_layout() {
        showDialog(WEIGHT_DIALOG);
    }


    /**
     * The Activity calls this only the first time an id is shown and reuses the managed dialog
     * afterwards, so each dialog field keeps the first instance created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case LIST_DIALOG:
                dialog = showListDialog();
                break;
            case GENDER_DIALOG:
                dialog = showGenderDialog();
                break;
            case BIRTHDAY_DIALOG:
                dialog = showBirthdayDialog();
                break;
            case HEIGHT_DIALOG:
                dialog = showHeightDialog();
                break;
            case WEIGHT_DIALOG:
                dialog = showWeightDialog();
               break;
            default:
                // Unknown ids fall back to the superclass.
                dialog = super.onCreateDialog(id);
                break;

        }
        return dialog;
    }


    /**
     * Stores the new dialog in its field and returns it to onCreateDialog; the other show*Dialog
     * methods follow the same pattern.
     */
    public ListDialog showListDialog() {
        listDialog = new ListDialog(mActivity);
        return listDialog;
    }

    public GenderDialog showGenderDialog() {
        genderDialog = new GenderDialog(mActivity);
        return genderDialog;
    }

    public BirthdayDialog showBirthdayDialog() {
        birthdayDialog = new BirthdayDialog(mActivity);
        return birthdayDialog;
    }

    public HeightDialog showHeightDialog() {
        heightDialog = new HeightDialog(mActivity);
        return heightDialog;
    }

    public WeightDialog showWeightDialog() {
        weightDialog = new WeightDialog(mActivity);
        return weightDialog;
    }

    /**
     * Dispatches by event type; every event, handled here or not, is then passed on to
     * super.onEvent.
     */
    @Override
    public void onEvent(Object event) {

        if (event instanceof CityProvinceEvent) {

            // The whole object is replaced, so the ids sent on save come from the picked event;
            // the label uses the same two-space separator that the save branch splits on.
            cityProvinceEvent = (CityProvinceEvent) event;
            city_text.setText(cityProvinceEvent.getProvince()+"  "+cityProvinceEvent.getCity());

        }else if (event instanceof GenderEvent) {
            // The event object itself becomes genderEvent, so save sends its code; the label
            // mapping matches init.
            genderEvent = (GenderEvent) event;
            switch (((GenderEvent) event).getGender()) {
                case 0:
                    gender_text.setText("未知");
                    break;
                case 1:
                    gender_text.setText("男");
                    break;
                case 2:
                    gender_text.setText("女");
                    break;
            }
        }else if (event instanceof BirthdayEvent) {

            // Replacing the object means save reads this event's year and month strings.
            birthdayEvent = (BirthdayEvent) event;
            birthday_text.setText(birthdayEvent.getYear()+"  "+birthdayEvent.getMonth());

        }else if (event instanceof HeightEvent) {
            // Height and weight events replace the held object and show its text as given, units
            // included.
            heightEvent = (HeightEvent) event;
            height_text.setText(((HeightEvent) event).getHeight());
        }else if (event instanceof WeightEvent) {
            weightEvent = (WeightEvent) event;
            weight_text.setText(((WeightEvent) event).getWeight());
        } else if (event instanceof UpdateProfileContentInfo) {
            // This is the server's success reply: the shown values are persisted first, and on the
            // next visit init reads them back from the same keys.
            SPUtils.put(mActivity, "autograph", autograph_edit.getText().toString());
            // Only text containing the two-space separator is split; part 0 is the year and part 1
            // the month, so "A  B" stores A and B.
            if(!StringUtil.isEmpty(birthday_text.getText().toString())&& birthday_text.getText().toString().contains("  ")) {
                SPUtils.put(mActivity, "birthdayYear", birthday_text.getText().toString().split("  ")[0]);
                SPUtils.put(mActivity, "birthdayMonth", birthday_text.getText().toString().split("  ")[1]);
            }
            SPUtils.put(mActivity, "height", height_text.getText());
            SPUtils.put(mActivity, "weight", weight_text.getText());
            // Part 0 is the province and part 1 the city, the same order in which the label was
            // built.
            if(!StringUtil.isEmpty(city_text.getText().toString()) && city_text.getText().toString().contains("  ")) {
                SPUtils.put(mActivity, "city", city_text.getText().toString().split("  ")[1]);
                SPUtils.put(mActivity, "province", city_text.getText().toString().split("  ")[0]);
            }
            // finish only schedules the close; the toast, the event post and the App.user update
            // below still run.
            finish();
            Toaster.showCenter(mActivity, "修改成功！");
            // UserChangeEvent is posted on the default EventBus for other subscribers.
            UserChangeEvent userChangeEvent = new UserChangeEvent();
            EventBus.getDefault().post(userChangeEvent);
            // The in-memory user takes its avatar, name and gender from the server reply, not from
            // the screen, and App.setUser stores it back.
            LoginContentInfo user = App.user;
            UpdateProfileContentInfo updateProfileContentInfo = (UpdateProfileContentInfo) event;
            user.getData().setAvatar(updateProfileContentInfo.getData().getAvatar());
            user.getData().setName(updateProfileContentInfo.getData().getName());
            user.getData().setGender(Integer.valueOf(updateProfileContentInfo.getData().getGender()));
            App.setUser(user);
        }
        super.onEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 5110: picked from album
            if (requestCode == ImageSelectHelper.PIC_PHOTO_CODE) {
                // The album result carries a list under "filePaths"; only its first entry becomes
                // the avatar.
                userIconChange = true;
                List<String> filePaths = (List<String>) data.getSerializableExtra("filePaths");
                if (filePaths != null && !filePaths.isEmpty()) {
                    userIconFile = filePaths.get(0);
                    Glide.with(mActivity)
                            .load(filePaths.get(0))
                            .asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .priority(Priority.HIGH)
                            .placeholder(R.mipmap.def_user_icon)
                            .into(new BitmapImageViewTarget(user_icon) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    user_icon.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            // 5111: taken with the camera
            } else if (requestCode == ImageSelectHelper.PIC_CAREMA_CODE) {
                // The camera result reads the photo path from the preference key "cameraPatch"
                // rather than from the Intent.
                userIconChange = true;
                String file = (String) SPUtils.get(mActivity, "cameraPatch", "");
                userIconFile = file;
                Glide.with(mActivity).load(file)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.def_user_icon)
                        .into(new BitmapImageViewTarget(user_icon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                user_icon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else if (requestCode == IMAGE_BIG) {
                // This branch only shows the first entry of "pictures"; userIconChange and
                // userIconFile are left as they were, so save does not upload it.
                List<String> filePaths = (List<String>) data.getSerializableExtra("pictures");
                Glide.with(mActivity)
                        .load(filePaths.get(0))
                        .asBitmap().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.def_user_icon)
                        .into(new BitmapImageViewTarget(user_icon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                user_icon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else if (requestCode == PARTICIPATE_CORDE) {
                // Code 1 opens the camera and code 2 the album; any other code does nothing, and
                // the helper's own result then returns here under its request code.
                System.out.println("resultCoderesultCoderesultCode = " + data.getIntExtra("code",0));
                int code = data.getIntExtra("code", 0);
                if (code == 1) {
                    mImageSelectHelper.carema();
                }
                else if (code == 2) {
                    mImageSelectHelper.photo();
                }
            }
        }
    }

    /**
     * Only request 102 from user_icon is handled here; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                // Only the first result is checked, which is the camera because it comes first in
                // the requested array.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ParticipateActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, PARTICIPATE_CORDE);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Holds the OSS task of the latest upload; ossUpload assigns it before waiting on it.
     */
    OSSAsyncTask task = null;

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and can
     * read the views; objectKey has already been set by ossUpload when the message arrives.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            HttpUtils.updateProfile(mActivity,
                    objectKey,
                    user_name_edit.getText().toString(),
                    autograph_edit.getText().toString(),
                    cityProvinceEvent.getProvinceId(),
                    cityProvinceEvent.getCityId(),
                    birthdayEvent.getYear().replace("年","")+birthdayEvent.getMonth().replace("月",""),
                    genderEvent.getGender()+"",
                    heightEvent.getHeight().replace("cm",""),
                    weightEvent.getWeight().replace("kg",""));
            super.handleMessage(msg);
        }
    };

    /**
     * Object key of the latest uploaded avatar; it is written in ossUpload and read by the Handler
     * for the profile request.
     */
    String objectKey;
    /**
     * Started on a worker thread from save_text; Luban compresses the picked file at THIRD_GEAR,
     * and its result is passed to ossUpload on a further thread.
     */
    public void compressImage() {
        List<String> imageUrls = new ArrayList<>();
        File temp = new File(userIconFile.replace("file://", ""));
        if (temp != null) {
            Luban.get(mActivity).load(temp).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(final File file) {
                    // Luban may call back on the main thread, and ossUpload waits there for the
                    // whole upload, so the upload runs on a thread of its own.
                    new Thread(new Runnable() {
                        @Override public void run() {
                            ossUpload(file.getAbsolutePath());
                        }
                    }).start();
                }

                @Override
                public void onError(Throwable e) {
                    // On compression failure the loading view is cleared and the failure shown; no
                    // upload or profile update follows.
                    Log.d("Throwable = ", e.getMessage());
                    hideLoadingView();
                    Toaster.showCenter(mActivity, "图片上传失败，请重新上传");
                }
            }).launch();
        }
    }

    /**
     * Puts the file into bucket "wodel" as image/jpeg under a per-user key stamped with the
     * current time, e.g. user id 42 at time 1234 gives "user/weibo/weiboCover/42/1234.jpg".
     */
    public void ossUpload(String path) {
        ObjectMetadata objectMeta = new ObjectMetadata();
        objectMeta.setContentType("image/jpeg");
        // objectKey is assigned before the upload starts, so the Handler, triggered only on
        // success, sends the key of this upload.
        objectKey = "user/weibo/weiboCover/" + App.user.getData().getId() + "/" + System.currentTimeMillis() + ".jpg";
        PutObjectRequest put = new PutObjectRequest("wodel", objectKey, path.replace("file://", ""));
        put.setMetadata(objectMeta);
        // The callback runs when the put finishes; waitUntilFinished below keeps this thread until
        // then.
        task = App.getInstance().getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // A zero delay posts the message straight to the main thread queue, where the
                // Handler sends the profile update.
                handler.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure the loading view is cleared and a toast shown, and no profile request
                // is sent; the client and service exceptions are only logged.
                hideLoadingView();
                Toaster.showCenter(mActivity, "图片上传失败，请重新上传");
                // 请求异常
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
        // Blocks the calling thread until the put succeeds or fails. ossUpload must therefore only
        // be reached from a worker thread (the one compressImage starts), never from the main
        // thread.
        task.waitUntilFinished();
    }
}
