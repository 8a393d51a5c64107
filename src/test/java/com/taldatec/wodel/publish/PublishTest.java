/*
 * Writes posts with photos and tags through BlogAddActivity and checks what reaches the stub
 * server: posts, stored objects and the 发现 feed. Each screen the composer starts is launched
 * separately, and its result is handed back to the composer with receiveResult. choose taps the
 * grid's last cell and plays the chooser. takePhoto writes the camera's picture where its output
 * URI points. pickTwo writes two album files and registers a media provider over them. tag drives
 * the tag screen. posts and stored are counted in @Before, so each test checks only what it added.
 */
package com.taldatec.wodel.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.MediaStoreOnTheCard;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity_;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.fragment.discovery.AddTagActivity;
import com.taldatec.wodel.fragment.discovery.BlogAddActivity;
import com.taldatec.wodel.fragment.discovery.DynamicFragment;
import com.taldatec.wodel.utils.SPUtils;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: writing a post with photos from Home's 发现 tab; the photos go to the object store first. */
public class PublishTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume Home after posting, making 动态 load again.
     */
    private ActivityController<HomeActivity_> home;
    /**
     * Baselines for the stub's post list and object store, taken before each test.
     */
    private int posts, stored;

    /** A device whose user has granted the camera and storage. */
    @Before
    public void device() {
        // Grants the camera and both storage permissions to the application up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        posts = server.blogs.posts.size();
        stored = server.store.objects.size();
    }

    /** Home, 发现 (once Home has the user's ranks), then the write button. */
    private BlogAddActivity composer(String text) throws Exception {
        loginAs("3");
        home = Robolectric.buildActivity(HomeActivity_.class).setup();
        waitFor(() -> App.getInstance().getRankListMeContentInfo() != null);
        home.get().findViewById(R.id.tab_discovery).performClick();
        // Lets the tab switch finish before the write button on it is clicked.
        settle();
        home.get().findViewById(R.id.task_home_tv_add_idea).performClick();
        // The started intent is launched as a real activity; the text is typed into it before it
        // is returned.
        BlogAddActivity add = (BlogAddActivity) launch(started(home.get()));
        ((EditText) add.findViewById(R.id.record_add_et_text)).setText(text);
        return add;
    }

    /** A 1600x1200 PNG, as a camera or the album holds it. */
    private static void picture(File file) throws Exception {
        // A 1600x1200 ARGB bitmap filled with one colour. PNG is lossless, so quality 100 changes
        // nothing.
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3399ff);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps "+", then the chooser's item; gives what the app starts next. */
    private Intent choose(BlogAddActivity add, int item) throws Exception {
        ViewGroup grid = (ViewGroup) add.findViewById(R.id.record_add_gl_resource);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent request = started(add);
        Activity chooser = launch(request);
        chooser.findViewById(item).performClick();
        // Runs main-looper tasks due within one second, so work the chooser posted after the click
        // is done before its result is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(add).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // After the chooser's result, the composer starts the camera or album; that intent is
        // returned.
        return started(add);
    }

    /** The camera app writes its picture where the app's FileProvider URI points. */
    private void takePhoto(BlogAddActivity add) throws Exception {
        Intent camera = choose(add, R.id.camera_image);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file name is the URI's last path segment; the picture is written under wodel/image
        // in external storage with that name.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(Environment.getExternalStorageDirectory(), "wodel/image/" + output.getLastPathSegment()));
        // RESULT_OK with no data: the composer must find the picture by the output it asked for.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Ticks the album's first two pictures and confirms. */
    private void pickTwo(BlogAddActivity add) throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The DCIM directory is created first, since the test's external storage starts without
        // it.
        dcim.mkdirs();
        File[] photos = {new File(dcim, "0.png"), new File(dcim, "1.png")};
        for (File f : photos) {
            picture(f);
        }
        // Registered under the "media" authority, so the picker's queries see exactly these two
        // files.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreOnTheCard(photos));
        Intent album = choose(add, R.id.photo_image);
        Activity picker = launch(album);
        GridView images = (GridView) picker.findViewById(R.id.image_select_gv_image);
        waitFor(() -> images.getAdapter() != null);
        // getView with a null convertView builds a fresh cell per position; clicking it ticks
        // pictures 0 and 1 through the listeners set there.
        images.getAdapter().getView(0, null, images).performClick();
        images.getAdapter().getView(1, null, images).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_confirm);
        shadowOf(add).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Types the tag on the tag screen, adds it and hands the screen's result back; gives the tag screen. */
    private Activity tag(BlogAddActivity add, String tag) throws Exception {
        add.findViewById(R.id.add_tag_layout).performClick();
        Intent request = started(add);
        // The tag screen gets a parceled copy, as the system would deliver it, not the composer's
        // own intent object.
        Activity tags = launch(delivered(request));
        ((EditText) tags.findViewById(R.id.edit_text)).setText(tag);
        tags.findViewById(R.id.add_button).performClick();
        shadowOf(add).receiveResult(request, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        return tags;
    }

    /** The Intent as the other side gets it: the system hands over copies of its extras. */
    private static Intent delivered(Intent intent) {
        // The Intent is written to a parcel, rewound to position 0 and read back as a new Intent;
        // the parcel is recycled once the copy exists.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    @Test
    public void aPostWithTextAndTwoPhotosTopsTheFeed() throws Exception {
        BlogAddActivity add = composer("  两张图  ");
        takePhoto(add);
        pickTwo(add);
        ViewGroup grid = (ViewGroup) add.findViewById(R.id.record_add_gl_resource);
        // One camera photo, two album photos and the add cell.
        assertEquals(4, grid.getChildCount());

        // The camera's photo is opened and deleted in the viewer.
        grid.getChildAt(0).findViewById(R.id.record_resource_iv_image).performClick();
        Intent view = started(add);
        Activity viewer = launch(delivered(view));
        // The viewer deletes the photo and its result removes it from the grid, 4 to 3 cells.
        viewer.findViewById(R.id.picture_tv_delete).performClick();
        viewer.findViewById(R.id.picture_iv_back).performClick();
        shadowOf(add).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(3, grid.getChildCount());
        tag(add, "力量");
        tag(add, "晨练");

        add.findViewById(R.id.send_button).performClick();
        waitFor(add::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // Posted once; back on Home, 动态 loads again.
        settle();
        // Exactly one new post, so the send was not repeated.
        assertEquals(posts + 1, server.blogs.posts.size());
        home.pause().resume();
        ListView list = null;
        // Keeps the list of the last DynamicFragment found; if there is none, list stays null and
        // the wait below throws.
        for (Fragment f : fragments(home.get().getSupportFragmentManager())) {
            list = f instanceof DynamicFragment ? ((DynamicFragment) f).mListView : list;
        }
        ListView feed = list;
        waitFor(() -> feed.getAdapter().getCount() == posts + 1);
        // The new post is expected at the top of the feed, position 0.
        Blog post = (Blog) feed.getAdapter().getItem(0);
        assertEquals("两张图", post.getText());
        // Two URLs: the album photos, since the camera photo was deleted.
        assertEquals(2, post.getResourceUrls().size());
        TagGroup shown = (TagGroup) feed.getAdapter().getView(0, null, feed).findViewById(R.id.tag_group);
        assertEquals(Arrays.asList("力量", "晨练"), Arrays.asList(shown.getTags()));
        // One stored object per remaining photo.
        assertEquals(stored + 2, server.store.objects.size());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        BlogAddActivity add = composer("   ");
        add.findViewById(R.id.send_button).performClick();
        settle();
        assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(posts, server.blogs.posts.size());
    }

    @Test
    public void aFailedUploadIsToldAndPostsNothing() throws Exception {
        int closed;
        // Port 0 makes the system pick a free port; closing the socket leaves nothing listening
        // there, so uploads to it fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("wodel.oss", "http://127.0.0.1:" + closed);
        // Called after the property is set, to point the object store at the closed port.
        App.getInstance().initoss();
        BlogAddActivity add = composer("传不上去");
        takePhoto(add);
        add.findViewById(R.id.send_button).performClick();
        waitFor(() -> "图片上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(add.isFinishing());
        // The confirm button is enabled again after the failure.
        assertTrue(add.findViewById(R.id.record_add_tv_confire).isEnabled());
        assertEquals(posts, server.blogs.posts.size());
    }

    @Test
    public void aPhotoThatCannotBeReadIsToldAndPostsNothing() throws Exception {
        BlogAddActivity add = composer("读不出来");
        // The camera app answers OK but has written no picture.
        shadowOf(add).receiveResult(choose(add, R.id.camera_image), Activity.RESULT_OK, null);
        // The camera answered OK without a file, so sending hits the unreadable-photo case.
        add.findViewById(R.id.record_add_tv_confire).performClick();
        settle();
        assertEquals("图片上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        assertTrue(add.findViewById(R.id.record_add_tv_confire).isEnabled());
        assertEquals(posts, server.blogs.posts.size());
    }

    @Test
    public void aPrivatePostGoesOutPrivate() throws Exception {
        BlogAddActivity add = composer("只给自己看");
        add.findViewById(R.id.record_add_rl_permission).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        add.findViewById(R.id.send_button).performClick();
        waitFor(add::isFinishing);
        // Choosing list item 1 in the permission dialog is expected to store permission 0 on the
        // stub's post at index 0.
        assertEquals(0, server.blogs.posts.get(0).permission);
    }

    @Test
    public void confirmingTheAlbumWithoutACardKeepsItOpen() throws Exception {
        BlogAddActivity add = composer("");
        // Removed after the composer is open, so only the album picker sees no card and shows the
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity picker = launch(choose(add, R.id.photo_image));
        assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
        shadowOf(picker).clickMenuItem(R.id.action_confirm);
        // With no card, confirming leaves the picker open.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aTagOfMoreThanFiveCharactersIsRefused() throws Exception {
        BlogAddActivity add = composer("");
        // Six characters are refused with a toast, and the tag screen stays open.
        Activity tags = tag(add, "六个字的标签");
        assertEquals("标签字数不能超过5个！", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());

        ((EditText) tags.findViewById(R.id.edit_text)).setText("五个字标签");
        tags.findViewById(R.id.add_button).performClick();
        // Five characters pass: RESULT_OK with the tag in the "tag" extra, and the tag kept under
        // AddTagActivity.LISHI_TAG.
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals("五个字标签", shadowOf(tags).getResultIntent().getStringExtra("tag"));
        assertEquals("五个字标签", SPUtils.get(tags, AddTagActivity.LISHI_TAG, ""));
    }
}
