/*
 * Robolectric tests of the profile edit screen, opened from the My tab as user 3. Text is typed
 * into EditTexts and wheel pickers are turned through their dialog. The avatar is changed through
 * an overlay activity whose result is fed back by hand before the camera or album intent is
 * answered. Saving is checked through the toast, the screen finishing, the stub server's account
 * fields and its object store, with a failing store and an expired token covered too.
 */
package com.taldatec.wodel.my;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.MediaStoreOnTheCard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.LoginActivity_;
import com.taldatec.wodel.app.App;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: editing one's profile from the My tab. */
public class ProfileTest extends AppTestBase {

    /**
     * Set by the first edit() and reused, so reopening the editor stays on the same home and the
     * My tab can be checked after saving.
     */
    private HomeActivity home;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Ann on the My tab, then 编辑资料. */
    private Activity edit() throws Exception {
        // Only the first call logs in and opens home; later calls tap 编辑资料 again on that same
        // home.
        if (home == null) {
            loginAs("3");
            home = home(R.id.tab_my);
        }
        home.findViewById(R.id.change_info).performClick();
        return launch(started(home));
    }

    /** Opens a picker row, turns its wheels to the rows given and confirms. */
    private static void pick(Activity edit, int row, int main, int... sub) {
        edit.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.main_wheelview)).setSelection(main);
        if (sub.length > 0) {
            ((WheelView) dialog.findViewById(R.id.sub_wheelview)).setSelection(sub[0]);
        }
        dialog.findViewById(R.id.queding).performClick();
    }

    /** Taps the avatar and a source on the overlay; gives what the screen starts next. */
    private Intent choose(Activity edit, int source) throws Exception {
        // Granting camera and storage up front keeps the avatar flow from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.user_icon).performClick();
        Intent overlay = started(edit);
        Activity participate = launch(overlay);
        assertEquals("更新头像", text(participate, R.id.but_text));
        participate.findViewById(source).performClick();
        // Advances the main looper one second so tasks the overlay delayed run before its result
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric does not deliver activity results by itself, so the overlay's result is
        // handed to the edit screen, which then starts the camera or album.
        shadowOf(edit).receiveResult(overlay, shadowOf(participate).getResultCode(), shadowOf(participate).getResultIntent());
        return started(edit);
    }

    /** The camera app saves a picture where it is asked to. */
    private void takePhoto(Activity edit) throws Exception {
        Intent camera = choose(edit, R.id.camera_image);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 205, 158));
        // The output Uri names a file under the provider's wodel_image root (wodel/image/ on the card).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture to the file the camera intent named, as a camera app would, before
        // reporting RESULT_OK.
        File file = new File(Environment.getExternalStorageDirectory(), "wodel/image/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Picks the one photo on the card in the album. */
    private void pickPhoto(Activity edit) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/run.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers MediaStoreOnTheCard for the media authority with this one file, so the album's
        // grid is expected to show a single cell.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreOnTheCard(file));
        Intent album = choose(edit, R.id.photo_image);
        Activity picker = launch(album);
        GridView grid = picker.findViewById(R.id.image_select_gv_image);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes on the tap, and its result is passed back to the edit screen by
        // hand.
        shadowOf(edit).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void savesNameSignatureGenderHeightWeightAndANewPhoto() throws Exception {
        Activity edit = edit();
        assertEquals("Ann", text(edit, R.id.user_name_edit));
        ((EditText) edit.findViewById(R.id.user_name_edit)).setText("Annie");
        ((EditText) edit.findViewById(R.id.autograph_edit)).setText("坚持就是胜利");
        // Wheel index 2 gives 女 (stored as 2), height index 15 gives 165cm and weight index 22
        // gives 52kg, as asserted below.
        pick(edit, R.id.gender_layout, 2);
        pick(edit, R.id.height_layout, 15);
        pick(edit, R.id.weight_layout, 22);
        assertEquals("女", text(edit, R.id.gender_text));
        assertEquals("165cm", text(edit, R.id.height_text));
        assertEquals("52kg", text(edit, R.id.weight_text));
        takePhoto(edit);
        edit.findViewById(R.id.save_text).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        Accounts.User ann = server.accounts.find("3");
        assertEquals("Annie", ann.name);
        assertEquals("坚持就是胜利", ann.signature);
        assertEquals(2, ann.gender);
        assertEquals("165", ann.height);
        assertEquals("52", ann.weight);
        // The new avatar is a key under user 3's id with a numeric .jpg name, and that object
        // exists in the stub store.
        assertTrue(ann.avatar, ann.avatar.matches("user/weibo/weiboCover/3/\\d+\\.jpg"));
        assertTrue(server.store.objects.containsKey(ann.avatar));
        // The My tab on the same home shows the new name once the editor closes.
        waitFor(() -> ((TextView) shownTab(home).findViewById(R.id.user_name)).getText().toString().equals("Annie"));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        Activity edit = edit();
        ((EditText) edit.findViewById(R.id.user_name_edit)).setText("");
        edit.findViewById(R.id.save_text).performClick();
        settle();
        assertEquals("请填写昵称！", ShadowToast.getTextOfLatestToast());
        // The empty nickname stops the save: the editor stays open and the server keeps the name
        // Ann.
        assertFalse(edit.isFinishing());
        assertEquals("Ann", server.accounts.find("3").name);
    }

    @Test
    public void aNewCityAndBirthdayAreStoredAndShownAgainOnReopening() throws Exception {
        Activity edit = edit();
        // City wheels 2 and 0 give 广东 广州, stored as province 3 and city 31. Birthday wheels 40 and
        // 4 give 1990年 05月, stored as 199005.
        pick(edit, R.id.city_layout, 2, 0);
        pick(edit, R.id.birthday_layout, 40, 4);
        assertEquals("广东  广州", text(edit, R.id.city_text));
        assertEquals("1990年  05月", text(edit, R.id.birthday_text));
        edit.findViewById(R.id.save_text).performClick();
        waitFor(edit::isFinishing);
        Accounts.User ann = server.accounts.find("3");
        assertEquals(3, ann.province);
        assertEquals(31, ann.city);
        assertEquals("199005", ann.birthday);

        // Reopening shows the saved city and birthday, and saving only a new signature must leave
        // both unchanged on the server.
        Activity again = edit();
        assertEquals("广东  广州", text(again, R.id.city_text));
        assertEquals("1990年  05月", text(again, R.id.birthday_text));
        ((EditText) again.findViewById(R.id.autograph_edit)).setText("换个签名");
        again.findViewById(R.id.save_text).performClick();
        waitFor(again::isFinishing);
        assertEquals("换个签名", ann.signature);
        assertEquals(31, ann.city);
        assertEquals("199005", ann.birthday);
    }

    @Test
    public void savingForAnExpiredSessionOpensLogin() throws Exception {
        Activity edit = edit();
        // Once the token is no longer accepted, saving starts login from the Application.
        server.accounts.find("3").token = "expired";
        edit.findViewById(R.id.save_text).performClick();
        assertEquals(LoginActivity_.class.getName(), nextStarted(edit.getApplication()));
    }

    @Test
    public void aFailedPhotoUploadSavesNothing() throws Exception {
        Activity edit = edit();
        ((EditText) edit.findViewById(R.id.user_name_edit)).setText("Annie");
        pickPhoto(edit);
        // The object store cannot be reached.
        System.setProperty("wodel.oss", "http://127.0.0.1:1");
        // Re-creating the OSS client after setting the property points uploads at the unreachable
        // store named above.
        App.getInstance().initoss();
        edit.findViewById(R.id.save_text).performClick();
        waitFor(() -> "图片上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(edit.isFinishing());
        Accounts.User ann = server.accounts.find("3");
        assertEquals("Ann", ann.name);
        // The name and avatar keep their seeded values, and the store holds only seed objects, so
        // nothing was uploaded or saved.
        assertEquals("seed/avatar/3.png", ann.avatar);
        assertTrue(server.store.objects.keySet().stream().allMatch(key -> key.startsWith("seed/")));
    }
}
