/*
 * Signs up a fresh user for each test with driver.signUp, which ends on FanMainActivity, and then
 * checks the four tabs by tapping their buttons. The helpers find a tab fragment by class in the
 * activity's fragment manager, a page inside a tab through that tab's child fragment manager, and
 * a home list page by its "api_url" argument. Texts on screen are compared as the string list that
 * Driver.texts gathers from a view.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Driver.texts;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import app.api2.ApiPaths;
import app.billing.bridge.CallRecordFragment;
import app.billing.bridge.FateListFragment;
import app.billing.bridge.FateListFragment2;
import app.billing.bridge.HomeDynamicFragment;
import app.billing.bridge.MessageFragment;
import app.billing.bridge.MineFragment;
import app.billing.bridge.RecentContactsFragment;
import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanRankListActivity;
import start.AppTestRunner;
import start.Driver;
import stubs.backend.BackendState;

/** The main screen after login: its four tabs and the home tab's user list pages, against the backend stand-in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainScreenTest {
    /**
     * The empty-list text, compared literally with the texts of an empty page.
     */
    private static final String EMPTY = "Nothing here yet";
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own Driver.
     */
    private final Driver driver = new Driver();

    // ---- one test per job step ----

    @Test
    public void homeTabListsPopularUsersFromTheBackend() throws Exception {
        // signUp returns the activity it ends on, which must be the main screen.
        assertTrue(driver.signUp("Home9") instanceof FanMainActivity);
        List<String> popular = texts(homePage(ApiPaths.recommendUserListPath));
        assertTrue(popular.toString(), popular.contains("Ana") && popular.contains("Emily"));
        // The signed-up user's own nickname must not be among the recommended users.
        assertFalse(popular.contains("Home9"));
    }

    @Test
    public void followingPageListsTheUsersFollowed() throws Exception {
        driver.signUp("Follow9");
        // Liza is a user on the home list; following her and going back makes her the only user
        // followed.
        driver.act("tap Liza");
        driver.act("tap btnPersonFollow");
        driver.act("back");
        // m9 selects the following page of the home tab.
        driver.act("tap m9");
        List<String> following = texts(homePage(ApiPaths.followingListPath));
        assertTrue(following.toString(), following.contains("Liza"));
        // Ana was never followed, so she must be absent even though she is on the popular list.
        assertFalse(following.toString(), following.contains("Ana"));
    }

    @Test
    public void rankButtonOpensTheRankScreen() throws Exception {
        driver.signUp("Rank9");
        driver.act("tap iBtnFateRankList");
        assertTrue(driver.top() instanceof FanRankListActivity);
        driver.act("back");
        assertTrue(driver.top() instanceof FanMainActivity);
    }

    @Test
    public void postsTabShowsThePostsFromTheBackend() throws Exception {
        driver.signUp("Posts9");
        driver.act("tap llMainCommunity");
        // The posts tab's fragment is found by class, and its view's texts are the post rows.
        List<String> posts = texts(tab(HomeDynamicFragment.class).getView());
        // other tests' posts may come first; every post row carries the like label y5
        assertTrue(posts.toString(), posts.contains("y5"));
    }

    @Test
    public void messagesTabShowsChatsAndCallRecordsWithTheEmptyView() throws Exception {
        driver.signUp("Msg9");
        driver.act("tap llMainMessage");
        // A new user has no chats, so the recent contacts page of the messages tab shows only the
        // empty text.
        assertTrue(texts(child(tab(MessageFragment.class), RecentContactsFragment.class).getView()).contains(EMPTY));
        // s9 is the call record title, the same string FanMessageCallRecordActivity uses for its
        // own title.
        driver.act("tap s9");
        assertTrue(texts(child(tab(MessageFragment.class), CallRecordFragment.class).getView()).contains(EMPTY));
    }

    @Test
    public void meTabShowsNicknameIdAndGold() throws Exception {
        driver.signUp("Me9");
        driver.act("tap llMainMy");
        List<String> me = texts(tab(MineFragment.class).getView());
        assertTrue(me.toString(), me.contains("Me9"));
        // The ID shown is the current user's id, read from MyApplication and turned into text.
        assertTrue(me.toString(), me.contains(String.valueOf(MyApplication.getCurrentUser().getId())));
        // A new account must show exactly BackendState.NEW_ACCOUNT_GOLD as its gold.
        assertEquals(String.valueOf(BackendState.NEW_ACCOUNT_GOLD), ((TextView) driver.find("tvMyGold")).getText().toString());
    }

    // ---- rules and branches the main screen rests on ----

    @Test
    public void followingPageOfANewUserShowsTheEmptyView() throws Exception {
        driver.signUp("Empty9");
        driver.act("tap m9");
        // A new user follows nobody, so the page's only text is the empty text.
        assertEquals(List.of(EMPTY), texts(homePage(ApiPaths.followingListPath)));
    }

    @Test
    public void meTabRefreshesWhenShownAgain() throws Exception {
        driver.signUp("Again9");
        driver.act("tap llMainMy");
        // The following count starts at 0 for a new account.
        assertEquals("0", ((TextView) driver.find("tvMyFollowing")).getText().toString());
        driver.act("tap llMainHome");
        driver.act("tap Maria");
        driver.act("tap btnPersonFollow");
        driver.act("back");
        driver.act("tap llMainMy");
        // The count becomes 1 after following Maria, without restarting the activity, so the me
        // tab must reload its data when shown again.
        assertEquals("1", ((TextView) driver.find("tvMyFollowing")).getText().toString());
    }

    @Test
    public void switchingTabsKeepsEachTabAndShowsOnlyTheSelectedOne() throws Exception {
        driver.signUp("Switch9");
        Fragment home = tab(FateListFragment.class);
        driver.act("tap llMainMy");
        // Tabs are hidden rather than removed, so the home fragment still exists while the me tab
        // is showing.
        assertTrue(home.isHidden() && tab(MineFragment.class).isVisible());
        driver.act("tap llMainHome");
        // The same home instance comes back, which proves tabs are reused and not recreated.
        assertTrue(tab(FateListFragment.class) == home && home.isVisible() && tab(MineFragment.class).isHidden());
        // The tab buttons' selected state must follow the tab shown.
        assertTrue(driver.find("llMainHome").isSelected() && !driver.find("llMainMy").isSelected());
    }

    @Test
    public void postButtonOfAMaleUserTogglesThePostMenu() throws Exception {
        driver.signUp("Menu9");
        driver.act("tap llMainCommunity");
        driver.act("tap llHomeDynamicPost");
        // Robolectric's shadow of the application records the latest PopupWindow, which is how the
        // test reaches the menu the post button opened.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        assertTrue(menu.getContentView().findViewById(com.zalronor.fantaslite.R.id.llDynamicPostPicture) != null);
        // A second tap on the same button must close the menu it opened.
        driver.act("tap llHomeDynamicPost");
        assertFalse(menu.isShowing());
    }

    // ---- helpers ----

    private Fragment tab(Class<? extends Fragment> type) {
        // Only the top activity's fragments are searched, so the main screen must be on top when
        // this runs.
        for (Fragment f : ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        // A missing tab fails the test with the class name, not a null pointer later.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        // Pages inside a tab live in that tab's child fragment manager, not the activity's.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private View homePage(String apiUrl) {
        for (Fragment f : tab(FateListFragment.class).getChildFragmentManager().getFragments()) {
            // The home tab holds several FateListFragment2 pages; the "api_url" argument tells
            // them apart, so the recommended and following pages are matched by their API path.
            if (f instanceof FateListFragment2 && apiUrl.equals(f.requireArguments().getString("api_url"))) return f.getView();
        }
        throw new AssertionError("no home page " + apiUrl);
    }

}
