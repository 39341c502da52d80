/*
 * Drives the community features through the UI and checks them against the local backend. It
 * covers likes on the feed, writing and deleting posts with a picture from the gallery, opening a
 * post's image, gifting from a post, and the income rankings. Shared routes such as the new post
 * screen, the user's own posts and a feed refresh are wrapped in helpers. Other helpers read
 * numbers out of views and find views in a popup's window, which sits outside the activity.
 */
package post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.Driver.toast;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.TokenStore;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalronor.fantaslite.R;

import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import start.AppTestRunner;
import start.Backend;
import start.Driver;
import stubs.backend.BackendServer;

/** The posts feed, likes, writing a post with an image, own posts, the image viewer and the rankings. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PostTest {
    private final Driver driver = new Driver();

    @Test
    public void feedLikeRaisesTheCountAndUnlikeLowersIt() throws Exception {
        driver.signUp("Liker");
        driver.act("tap llMainCommunity");
        // Screens are compared by simple class name, not by class type.
        assertEquals("FanMainActivity", driver.top().getClass().getSimpleName());
        assertNotNull("the feed lists posts", driver.find("llHomeDynamicLike"));
        String before = likeCount();
        driver.act("tap llHomeDynamicLike");
        // count() reads a non-numeric label as 0, so the first like on an unliked post expects
        // "1".
        assertEquals(String.valueOf(count(before) + 1), likeCount());
        // Refreshing reloads the feed, so the count that follows is the one the backend returns.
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
        // The grid holds exactly one child for the single image picked in writePost.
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
        // The row must leave the list right after the delete is confirmed.
        assertNull(driver.find("Soon gone"));
        driver.act("back");
        // Reopening the list reloads it, so its absence here reflects the backend.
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
        // photo() returns the first ImageView, depth-first, in the viewer dialog's window.
        ImageView photo = photo(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("the viewer's page shows the post's image", photo.getDrawable());
    }

    @Test
    public void rankListsUsersByGoldReceived() throws Exception {
        driver.signUp("Ranker");
        driver.act("tap iBtnFateRankList");
        assertEquals("FanRankListActivity", driver.top().getClass().getSimpleName());
        // The first entry of the backend's rank list with type=2 must match the champion slot.
        JSONObject top = new JSONObject(Backend.call("GET", BackendServer.apiUrl() + "user/incomeGold/rank?type=2", TokenStore.getToken(), null))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("the top user's name shows", top.getString("nickname"), ((TextView) driver.find("tvRankListChampionNickname")).getText().toString());
        double first = gold(driver.find("tvRankListChampionValue")), second = gold(driver.find("tvRankListSilverValue"));
        // second > 0 makes an empty silver slot fail, not only a wrong order.
        assertTrue(first + " before " + second, first >= second && second > 0);
    }

    @Test
    public void aPostWithNoTextAndNoImageIsRefused() throws Exception {
        openNewPost("Blank");
        // Confirms with no text typed and no picture picked.
        driver.act("tap btnConfirm");
        assertEquals(text(R.string.v_), toast());
        assertEquals("FanPostActivity", driver.top().getClass().getSimpleName());
    }

    @Test
    public void theAddTileOfTheNewPostScreenPicksAPicture() throws Exception {
        openNewPost("Tile");
        driver.act("tap ivAlbum"); // the add tile, the grid's only cell
        driver.act("tap btnCheck");
        driver.act("tap ps_complete_select");
        assertEquals("FanPostActivity", driver.top().getClass().getSimpleName());
        // The list holds the picked picture plus the add tile that stays at the end.
        assertEquals("the picture and the add tile", 2, ((RecyclerView) driver.find("rvReleDyn")).getAdapter().getItemCount());
    }

    @Test
    public void giftFromThePostsTabSpendsItsPrice() throws Exception {
        driver.signUp("Giver");
        driver.act("tap llMainCommunity");
        driver.act("tap llHomeDynamicSendGift"); // on another user's post
        driver.act("tap Rose");
        driver.act("tap rbtnGift1");
        driver.act("tap btnSendGift");
        assertEquals(text(R.string.wr), toast());
        driver.act("back");
        driver.act("tap llMainMy");
        // The balance is read from the profile tab after the gift and must be exactly 490.
        assertEquals("490", ((TextView) driver.find("tvMyGold")).getText().toString());
    }

    private void openNewPost(String nickname) throws Exception {
        driver.signUp(nickname);
        driver.act("tap llMainMy");
        driver.act("tap civAvatar");
        driver.act("tap llPersonNewPost");
        assertEquals("FanPostActivity", driver.top().getClass().getSimpleName());
    }

    private static ImageView photo(View v) {
        // The view itself counts, then its children depth-first. Null is returned when there is no
        // ImageView, and the caller's getDrawable then throws.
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
        // The menu entry is looked up with popup() because d.find does not reach the popup's
        // window.
        popup("llDynamicPostPicture").performClick();
        driver.settle(1000);
        driver.act("tap btnCheck"); // the gallery's newest picture
        driver.act("tap ps_complete_select");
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

    private String likeCount() {
        return ((TextView) driver.find("tvHomeDynamicLike")).getText().toString();
    }

    /** The like counter shows a word instead of 0. */
    private static int count(String shown) {
        // E.g. "12" gives 12, while a word, a sign or an empty label gives 0.
        return shown.matches("\\d+") ? Integer.parseInt(shown) : 0;
    }

    private static double gold(View value) {
        // Keeps only digits and dots, e.g. "1,234.5" gives 1234.5. A label with no digits throws
        // NumberFormatException.
        return Double.parseDouble(((TextView) value).getText().toString().replaceAll("[^0-9.]", ""));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A view of the popup window that is showing (a PopupWindow is a window of its own, outside the activity's). */
    private static View popup(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // WindowManagerGlobal's private mViews list, read by reflection, holds the root view of
        // every window in the process.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // Walks from the newest window down so the topmost popup wins. Only a shown view counts,
        // so hidden copies in windows behind are skipped.
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no popup with " + idName);
    }
}
