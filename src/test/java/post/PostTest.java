package post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PreferenceUtils;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalronor.fantaslite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import start.AppTestRunner;
import start.Driver;

/** Issue 14: the posts feed, likes, writing a post with an image, own posts, the image viewer and the rankings. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PostTest {
    private final Driver driver = new Driver();

    /** A fresh install each test: the app keeps its preferences (and so the login) in a static field. */
    @Before
    public void freshInstall() {
        PreferenceUtils.prefs = null;
        // The picker ignores a tap within 600 ms of its last one, timed by a static that outlives the test's clock.
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void feedLikeRaisesTheCountAndUnlikeLowersIt() throws Exception {
        driver.signUp("Liker");
        driver.act("tap llMainCommunity");
        assertEquals("FanMainActivity", driver.top().getClass().getSimpleName());
        assertNotNull("the feed lists posts", driver.find("llHomeDynamicLike"));
        String before = likeCount();
        driver.act("tap llHomeDynamicLike");
        assertEquals(String.valueOf(count(before) + 1), likeCount());
        refreshFeed();
        assertEquals("the backend keeps the like", String.valueOf(count(before) + 1), likeCount());
        driver.act("tap llHomeDynamicLike");
        refreshFeed();
        assertEquals(before, likeCount());
    }

    @Test
    public void postWithTextAndOneImageTopsOwnPostsAndFeed() throws Exception {
        driver.signUp("Writer");
        writePost("Sunny day on the beach");
        assertEquals("FanMainActivity", driver.top().getClass().getSimpleName());
        assertEquals(text(R.string.va), toast());
        refreshFeed();
        assertEquals("Sunny day on the beach", ((TextView) driver.find("tvHomeDynamicContent")).getText().toString());
        openOwnPosts();
        assertEquals("Sunny day on the beach", ((TextView) driver.find("tvCommContent")).getText().toString());
        assertEquals("one image in the grid", 1, ((ViewGroup) driver.find("ngIvPicture")).getChildCount());
    }

    @Test
    public void deletingOwnPostRemovesIt() throws Exception {
        driver.signUp("Deleter");
        writePost("Soon gone");
        openOwnPosts();
        assertNotNull(driver.find("Soon gone"));
        driver.act("tap flPersonDeleteDynamic");
        driver.act("tap btnDisturbTrue");
        assertNull(driver.find("Soon gone"));
        driver.act("back");
        driver.act("tap cl_person_dynamic");
        assertNull("the backend dropped it", driver.find("Soon gone"));
    }

    @Test
    public void tappingAPostImageOpensItInTheViewer() throws Exception {
        driver.signUp("Viewer");
        writePost("Look at this");
        openOwnPosts();
        ((ViewGroup) driver.find("ngIvPicture")).getChildAt(0).performClick();
        driver.settle(2000);
        assertTrue("the viewer shows", ShadowDialog.getLatestDialog().isShowing());
        ImageView photo = photo(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("the viewer's page shows the post's image", photo.getDrawable());
    }

    @Test
    public void rankListsUsersByGoldReceived() throws Exception {
        driver.signUp("Ranker");
        driver.act("tap iBtnFateRankList");
        assertEquals("FanRankListActivity", driver.top().getClass().getSimpleName());
        assertTrue("the top user's name shows", ((TextView) driver.find("tvRankListChampionNickname")).getText().length() > 0);
        double first = gold(driver.find("tvRankListChampionValue")), second = gold(driver.find("tvRankListSilverValue"));
        assertTrue(first + " before " + second, first >= second && second > 0);
    }

    @Test
    public void aPostWithNoTextAndNoImageIsRefused() throws Exception {
        driver.signUp("Blank");
        driver.act("tap llMainMy");
        driver.act("tap civAvatar");
        driver.act("tap llPersonNewPost");
        assertEquals("FanPostActivity", driver.top().getClass().getSimpleName());
        driver.act("tap btnConfirm");
        assertEquals(text(R.string.v_), toast());
        assertEquals("FanPostActivity", driver.top().getClass().getSimpleName());
    }

    private static ImageView photo(View v) {
        if (v instanceof ImageView) return (ImageView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = photo(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Posts tab, post button, the menu's picture entry, one image from the gallery, the text, confirm. */
    private void writePost(String content) throws Exception {
        driver.act("tap llMainCommunity");
        driver.act("tap llHomeDynamicPost");
        popup("llDynamicPostPicture").performClick();
        driver.settle(1000);
        pick(image(content.hashCode() + ".png"));
        assertEquals("FanPostActivity", driver.top().getClass().getSimpleName());
        driver.act("type editRelDyn " + content);
        driver.act("tap btnConfirm");
        driver.settle(1500);
    }

    private void openOwnPosts() throws Exception {
        driver.act("tap llMainMy");
        driver.act("tap civAvatar");
        driver.act("tap cl_person_dynamic");
        assertEquals("FanMyDynamicActivity", driver.top().getClass().getSimpleName());
    }

    /** The user's pull-to-refresh on the feed. */
    private void refreshFeed() throws Exception {
        ((SmartRefreshLayout) driver.find("srlHomeDynamic")).autoRefresh();
        driver.settle(2500);
    }

    /** The text of the last toast (the app's toasts carry a view of their own). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        List<String> texts = new ArrayList<>();
        collectTexts(toast.getView(), texts);
        return String.join(" ", texts);
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
    }

    private String likeCount() {
        return ((TextView) driver.find("tvHomeDynamicLike")).getText().toString();
    }

    /** The like counter shows a word instead of 0. */
    private static int count(String shown) {
        return shown.matches("\\d+") ? Integer.parseInt(shown) : 0;
    }

    private static double gold(View value) {
        return Double.parseDouble(((TextView) value).getText().toString().replaceAll("[^0-9.]", ""));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A view of the popup window that is showing (a PopupWindow is a window of its own, outside the activity's). */
    private static View popup(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no popup with " + idName);
    }

    /** A real image file, as the gallery gives it. */
    private static LocalMedia image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = LocalMedia.create();
        media.setId(1);
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(name);
        media.setMimeType("image/png");
        media.setWidth(40);
        media.setHeight(30);
        media.setSize(file.length());
        return media;
    }

    /**
     * What PictureSelector does when its user confirms a choice (it can't list a gallery under Robolectric): hands the
     * result to the callback the app gave forResult, then closes its activity.
     */
    private void pick(LocalMedia... media) throws Exception {
        assertTrue(String.valueOf(driver.top()), driver.top().getClass().getName().startsWith("com.luck.picture"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        driver.top().finish();
        driver.settle(1500);
    }
}
