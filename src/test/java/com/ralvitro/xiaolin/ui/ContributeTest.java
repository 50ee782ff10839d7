/*
 * Drives ContributeActivity and ContributeCutPictureActivity through Robolectric against the local
 * server. It covers validation, text and picture contributions, the camera and crop round trip,
 * and saving a draft on leave. Gallery stands in for the media provider, and pickFromGallery goes
 * through the real picker dialog and the activity-result path. A submission counts as finished
 * when the activity shows a MessageDialog. After each submission the server's contributions,
 * article and uploads lists show what was stored. Failure cases point the host at a closed port,
 * or leave the user logged out.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;
import com.ralvitro.xiaolin.view.DraftSaveDialog;
import com.ralvitro.xiaolin.view.ImagePickerDialog;
import com.ralvitro.xiaolin.view.MessageDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, jobs 1-3: contributing a joke (text, gallery or camera picture) and its draft. */
public class ContributeTest extends AppTestBase {

    /** The phone's gallery: one picture under a MediaStore content Uri, whose row holds its file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Must be set before the provider is queried, because query reads its path and would throw
         * on null.
         */
        static File picture;
        /**
         * The Uri the picker's result returns, and the one whose stream is registered with the
         * content resolver.
         */
        static final Uri URI = Uri.parse("content://media/external/images/media/7");

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection and the selection. It always returns one row whose DATA column
         * holds the picture's file path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picture.getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The user id from server.addUser is stored in the bean's url field, and that is also what
     * this method returns as "me".
     */
    private String login(String name) {
        GlobalApplication.userInfo = new ImageSizeBean();
        GlobalApplication.userInfo.setUrl(server.addUser(name));
        GlobalApplication.userInfo.setName(name);
        return GlobalApplication.userInfo.getUrl();
    }

    private static ContributeActivity open() {
        // visible() attaches the window so clicks and dialogs behave as they would on screen. idle
        // then runs the work the activity posted while starting.
        ContributeActivity a = Robolectric.buildActivity(ContributeActivity.class).setup().visible().get();
        idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, so the word count and the title-length toast update
     * just as they do for typing.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the app's custom toast layout, so getTextOfLatestToast is not enough here. The
        // result is null if no toast has been shown yet.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    private static void pickFromGallery(ContributeActivity a) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A fresh 200x160 PNG is written on every call. The FileInputStream registered below can
        // be read only once.
        ImageIO.write(new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB), "png", f);
        Gallery.picture = f;
        // Registers the provider under the "media" authority, so the activity's query on
        // Gallery.URI reaches it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(a.getContentResolver()).registerInputStream(Gallery.URI, new FileInputStream(f));
        a.findViewById(R.id.contribute_image).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ImagePickerDialog);
        // With no picture chosen yet, the picker hides its remove choice.
        assertEquals(View.GONE, picker.findViewById(R.id.remove).getVisibility());
        picker.findViewById(R.id.pick_photo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        // Delivers the gallery reply to the activity's onActivityResult, with Gallery.URI as its
        // data.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Gallery.URI));
    }

    private static boolean submitted() {
        // A message dialog that is showing is the activity's sign that the server accepted the
        // contribution.
        return ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void textJokeIsSentForReview() {
        String me = login("阿投");
        ContributeActivity a = open();
        // The counter starts at 300 and counts down by the content's length.
        assertEquals("还可以输入300个字", text(a, R.id.contribute_word_count));
        a.findViewById(R.id.contribute_submit).performClick();
        assertEquals("请输入标题", toast());
        type(a, R.id.contribute_title, "一二三四五六七八九十一二三四五六七八");
        // An 18-character title raises the too-long toast and is cut back to 16 characters.
        assertEquals("您的投稿标题过长...", toast());
        assertEquals(16, text(a, R.id.contribute_title).length());
        type(a, R.id.contribute_title, "早起");
        type(a, R.id.contribute_content, "早起的鸟儿有虫吃，早起的虫儿被鸟吃。");
        // The content is 18 characters long, so the counter shows 300 - 18 = 282.
        assertEquals("还可以输入282个字", text(a, R.id.contribute_word_count));
        a.findViewById(R.id.contribute_submit).performClick();
        waitUntil(ContributeTest::submitted);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText);
        // The confirmation message includes the logged-in user's name.
        assertTrue(message.getText().toString().contains("阿投"));
        List<String> mine = server.contributions(me);
        assertEquals(1, mine.size());
        Map<String, String> joke = server.article(mine.get(0));
        assertEquals("早起", joke.get("title"));
        assertEquals("早起的鸟儿有虫吃，早起的虫儿被鸟吃。", joke.get("text"));
        // The contribution is stored as pending review ("1"), with the fields cleared in the form.
        assertEquals("1", joke.get("checkstate"));
        assertEquals("", text(a, R.id.contribute_title));
        assertEquals("", text(a, R.id.contribute_content));
    }

    @Test
    public void pictureFromGalleryIsUploadedAndCanBeDeleted() throws Exception {
        String me = login("阿图");
        ContributeActivity a = open();
        ImageView picture = (ImageView) a.findViewById(R.id.contribute_image);
        pickFromGallery(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.contribute_delete).getVisibility());
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);

        a.findViewById(R.id.contribute_delete).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Once a picture is chosen, the delete control opens the same picker, this time with
        // remove visible.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.remove).getVisibility());
        picker.findViewById(R.id.remove).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.contribute_delete).getVisibility());
        // Removing the picture restores the upload placeholder and hides the delete control.
        assertEquals(R.drawable.contribute_upload_photo, shadowOf(picture.getDrawable()).getCreatedFromResId());

        pickFromGallery(a);
        type(a, R.id.contribute_title, "看图");
        a.findViewById(R.id.contribute_submit).performClick();
        waitUntil(ContributeTest::submitted);
        // Only one upload exists even though two pictures were picked. The upload happens on
        // submit, by which time the first picture had been removed.
        assertEquals(1, server.uploads().size());
        Map<String, String> joke = server.article(server.contributions(me).get(0));
        assertEquals("看图", joke.get("title"));
        // The article's pictures field holds the name the server gave the upload.
        assertEquals(server.uploads().get(0), joke.get("pictures"));
    }

    @Test
    public void photoIsCutAndRotatedBeforeUse() {
        String me = login("阿拍");
        // External storage is reported as mounted before the activity opens, and the camera choice
        // is used in that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContributeActivity a = open();
        a.findViewById(R.id.contribute_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera reply carries a 300x200 bitmap in its "data" extra, without a file Uri.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, photo);

        // After the camera reply, the activity starts the cut screen for a result. That screen is
        // built here from the same intent.
        ShadowActivity.IntentForResult cut = shadowOf(a).getNextStartedActivityForResult();
        ActivityController<ContributeCutPictureActivity> cutter =
                Robolectric.buildActivity(ContributeCutPictureActivity.class, cut.intent).setup();
        ImageView shown = (ImageView) cutter.get().findViewById(R.id.contribute_cut_image);
        cutter.get().findViewById(R.id.contribute_cut_picture_rotate).performClick();
        Bitmap rotated = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Rotating by a quarter turn swaps the sides, so 300x200 becomes 200x300.
        assertEquals(200, rotated.getWidth());
        assertEquals(300, rotated.getHeight());
        cutter.get().findViewById(R.id.contribute_cut_picture_confirm).performClick();
        assertTrue(cutter.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cutter.get()).getResultCode());
        // The cut screen's result intent is handed back to ContributeActivity, just as the system
        // would do.
        shadowOf(a).receiveResult(cut.intent, Activity.RESULT_OK, shadowOf(cutter.get()).getResultIntent());

        assertEquals(View.VISIBLE, a.findViewById(R.id.contribute_delete).getVisibility());
        type(a, R.id.contribute_title, "自拍");
        a.findViewById(R.id.contribute_submit).performClick();
        waitUntil(ContributeTest::submitted);
        assertEquals(server.uploads().get(0), server.article(server.contributions(me).get(0)).get("pictures"));

        // a camera reply without a picture: turning it does nothing
        ContributeCutPictureActivity empty = Robolectric.buildActivity(ContributeCutPictureActivity.class,
                new Intent().putExtra("getPictureType", 2)).setup().get();
        // A cut screen opened as a camera reply with no picture in it ignores rotate, and does not
        // finish or crash.
        empty.findViewById(R.id.contribute_cut_picture_rotate).performClick();
        assertFalse(empty.isFinishing());
    }

    @Test
    public void leavingAsksToSaveTheDraft() {
        ContributeActivity a = open();
        type(a, R.id.contribute_title, "草稿");
        type(a, R.id.contribute_content, "还没想好结尾的一个段子。");
        // Leaving with unsaved text asks first, so the activity is not finishing until a choice is
        // made.
        a.findViewById(R.id.contribute_add).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DraftSaveDialog);
        assertFalse(a.isFinishing());
        ask.findViewById(R.id.ok).performClick();
        assertTrue(a.isFinishing());
        assertEquals("已保存到草稿里", ShadowToast.getTextOfLatestToast());

        ContributeActivity again = open();
        // The saved draft fills the form the next time the screen opens.
        assertEquals("草稿", text(again, R.id.contribute_title));
        assertEquals("还没想好结尾的一个段子。", text(again, R.id.contribute_content));
        again.findViewById(R.id.contribute_add).performClick();
        // Cancel discards the draft and leaves, so the third open below starts empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());

        ContributeActivity third = open();
        assertEquals("", text(third, R.id.contribute_title));
        assertEquals("", text(third, R.id.contribute_content));
    }

    @Test
    public void failedUploadStopsTheContribution() throws Exception {
        login("阿断");
        ContributeActivity a = open();
        pickFromGallery(a);
        type(a, R.id.contribute_title, "断网");
        // Port 1 has no listener, so the picture upload fails before any submit request is sent.
        ApiUrls.host = "http://127.0.0.1:1";
        a.findViewById(R.id.contribute_submit).performClick();
        waitUntil(() -> "上传图片失败，请稍后重试".equals(toast()));
        // After the failure the submit button takes clicks again, and the server lists no
        // contributions.
        assertTrue(a.findViewById(R.id.contribute_submit).isClickable());
        assertTrue(server.contributions(null).isEmpty());
    }

    @Test
    public void refusedSubmitShowsFailure() {
        ContributeActivity a = open(); // nobody logged in: the server refuses with state "0"
        type(a, R.id.contribute_title, "无名");
        type(a, R.id.contribute_content, "没有登录也想投稿的一个段子。");
        a.findViewById(R.id.contribute_submit).performClick();
        waitUntil(() -> "投稿失败，请稍后再重试...".equals(toast()));
        // A refused submission keeps the title in the form, unlike a successful one.
        assertEquals("无名", text(a, R.id.contribute_title));
        assertTrue(server.contributions(null).isEmpty());
    }
}
