/*
 * Opens a seeded user's page from the home list and checks its content, the id copy button, and
 * following and unfollowing. Each test signs up its own user first. Follow results are checked
 * both in the page's state and through the backend's follow lists, which are read with the
 * Profiles helpers. Each sign-up name is distinct, so follow lists that other tests also change
 * can still be searched for it.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import app.api.AnalyticsReporter;
import app.utils.JsonHelper;
import com.zalronor.fantas.mvp.bean.UserConfigBean;
import com.zalronor.fantas.mvp.ui.activity.FanFollowActivity;
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import start.AppTestRunner;
import start.Driver;

/** Another user's page, opened from the home list: what it shows, following and unfollowing. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PersonalInfoTest {
    /**
     * JUnit builds a new test instance for each test method, so each test drives the app with its
     * own Driver.
     */
    private final Driver d = new Driver();

    @Test
    public void homeListOpensTheUsersPageWithInfoAlbumAndGifts() throws Exception {
        d.signUp("Piera");
        // a user config that turns on the user-page event alone (the stand-in's config has none)
        AnalyticsReporter.INSTANCE.setUserConfig(JsonHelper.INSTANCE.fromJson(
                "{\"data\":{\"eventReport\":{\"viewUserPage\":true}}}", UserConfigBean.class));
        // The reported-event list only grows, so its size before the tap marks where this tap's
        // events start.
        int reported = BackendServer.state().reportedEvents.size();
        d.act("tap Ana");
        List<String> events = BackendServer.state().reportedEvents;
        // Opening the page must report exactly one event, the user-page view, and nothing else.
        assertEquals(List.of("viewUserPage"), events.subList(reported, events.size()));
        assertEquals(FanPersonalInfoActivity.class, d.top().getClass());
        assertNotNull(d.find("Ana"));
        assertNotNull(d.find("Music and beaches"));
        assertNotNull(d.find("BRA"));
        assertTrue("the gifts Ana received (roses from the seed, and from other tests)",
                Driver.texts(d.top().getWindow().getDecorView()).stream().anyMatch(text -> text.matches("×\\d+")));
        assertNotNull(d.find("btnPersonFollow"));
    }

    @Test
    public void copyButtonPutsTheUsersIdOnTheClipboard() throws Exception {
        d.signUp("Pcopy");
        d.act("tap Ana");
        d.act("tap iBtnPersonIdCopy");
        ClipboardManager clipboard = (ClipboardManager) d.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold Ana's seeded user id in plain decimal form.
        assertEquals(String.valueOf(Profiles.seeded("Ana")), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void followShowsInMyFollowingListAndInTheirFans() throws Exception {
        d.signUp("Pfol");
        d.act("tap Ana");
        d.act("tap btnPersonFollow");
        assertFalse("a followed user's button can't be tapped again", d.find("btnPersonFollow").isEnabled());
        // Fans are read as Ana, because the fans list holds the users who follow the caller. The
        // follower is searched for by its quoted JSON name.
        String anaFans = Profiles.until(d, BackendServer.state().loginAs(Profiles.seeded("Ana")), "user/follow/fansList?offset=0", "\"Pfol\"", true);
        assertTrue(anaFans, anaFans.contains("\"Pfol\""));
        d.act("back");
        // Going back to the main screen's My tab and opening the following list must show the
        // followed user there too.
        d.act("tap llMainMy");
        d.act("tap llMyFollowing");
        assertEquals(FanFollowActivity.class, d.top().getClass());
        assertNotNull(d.find("Ana"));
    }

    @Test
    public void unfollowIsInTheMoreMenu() throws Exception {
        d.signUp("Punf");
        d.act("tap Ana");
        d.act("tap btnPersonFollow");
        d.act("tap iBtnPersonMore");
        d.act("tap s7"); // the menu's unfollow entry once followed
        // After unfollowing from the menu, the follow button is enabled again.
        assertTrue(d.find("btnPersonFollow").isEnabled());
        // Here the following list is read with this user's own token, and Ana must no longer
        // appear in it.
        String following = Profiles.until(d, Profiles.myToken(), "user/follow/followingList?offset=0", "\"Ana\"", false);
        assertFalse(following, following.contains("\"Ana\""));
        d.act("tap iBtnPersonMore");
        assertNotNull("the menu offers follow again", d.find("o4"));
        assertNull(d.find("s7"));
    }
}
