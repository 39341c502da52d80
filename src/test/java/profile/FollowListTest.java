/*
 * Checks the Me tab's following and fans lists. In the first test a seeded user follows the new
 * user through the backend API, and the test opens that fan's page from the list. In the second,
 * the user follows Emily in the app and taps "say hi". The app first sends the user to set an
 * avatar, and the test then says hi again and reads Emily's messages from the backend.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalronor.fantas.mvp.ui.activity.FanEditAvatarActivity;
import com.zalronor.fantas.mvp.ui.activity.FanFollowActivity;
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import start.AppTestRunner;
import start.Driver;

/** The Me tab's following and fans lists, and saying hi from them. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FollowListTest {
    private final Driver d = new Driver();

    @Test
    public void fansListShowsWhoFollowsMeAndOpensTheirPage() throws Exception {
        d.signUp("Ffan");
        // Raj's token comes from a backend-side login, so the follow comes from another account
        // without any app screens.
        String raj = BackendServer.state().loginAs(Profiles.seeded("Raj"));
        Profiles.api(raj, "POST", "user/follow/" + Profiles.myId());
        d.act("tap llMainMy");
        d.act("tap llMyFans");
        assertEquals(FanFollowActivity.class, d.top().getClass());
        d.act("tap Raj");
        assertEquals(FanPersonalInfoActivity.class, d.top().getClass());
        // This is text that Raj's page is expected to show.
        assertNotNull(d.find("Cricket fan"));
    }

    @Test
    public void sayHiAsksForAnAvatarFirstThenGoesOut() throws Exception {
        d.signUp("Fhi");
        d.act("tap Emily");
        d.act("tap btnPersonFollow");
        d.act("back");
        d.act("tap llMainMy");
        d.act("tap llMyFollowing");
        d.act("tap imgSendHi");
        // the stand-in answers 410 (no avatar of one's own yet): the app's dialog leads to the avatar screen
        d.act("tap btnConfirm");
        // Confirming the dialog must lead to the avatar screen.
        assertEquals(FanEditAvatarActivity.class, d.top().getClass());
        String before = Profiles.avatar(Profiles.api(Profiles.myToken(), "GET", "user"));
        d.act("tap rrlSelectAvatar");
        d.act("tap btnCheck"); // the gallery's newest picture
        d.act("tap ps_complete_select");
        d.act("tap Crop");
        d.act("tap btnConfirm");
        assertFalse(Profiles.avatarOtherThan(d, before).equals(before));
        // Gives the app time to close the avatar screen and show its toast once the new avatar is
        // on the server.
        d.settle(1000);
        assertEquals("the avatar screen closes once saved", FanFollowActivity.class, d.top().getClass());
        assertEquals("j5", Driver.toast());
        // With an avatar now set, the second tap sends the greeting, and the list stays on top.
        d.act("tap imgSendHi");
        assertEquals(FanFollowActivity.class, d.top().getClass());
        // Reads the messages held for Emily's account, named "amor" plus her seeded id. The check
        // looks for one whose sender is "amor" plus my id.
        String emilysMessages = Profiles.get(BackendServer.state().base + "/nim/pull?account=amor" + Profiles.seeded("Emily") + "&after=0");
        assertTrue("the greeting reached Emily", emilysMessages.contains("\"from\":\"amor" + Profiles.myId() + "\""));
    }
}
