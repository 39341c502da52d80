package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalronor.fantas.mvp.ui.activity.FanEditInfoActivity;
import com.zalronor.fantas.mvp.ui.activity.FanFillInUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import start.Driver;

/** Editing one's own profile: Me tab -> own page -> edit (nickname, height, job, avatar). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class EditInfoTest {
    private final Driver d = new Driver();

    @Before
    public void freshInstall() {
        Profiles.freshInstall();
    }

    private void openEdit(String nickname) throws Exception {
        d.signUp(nickname);
        d.act("tap llMainMy");
        d.act("tap clMyEditInfo");
        d.act("tap iBtnPersonMore"); // on one's own page this edits
        assertEquals(FanEditInfoActivity.class, d.top().getClass());
    }

    private String me() throws Exception {
        return Profiles.api(Profiles.myToken(), "GET", "user");
    }

    @Test
    public void newNicknameShowsOnTheMeTab() throws Exception {
        openEdit("Enick");
        d.act("type editEditInfoNickname Enick Two");
        d.act("tap btnConfirm");
        assertTrue(Profiles.until(d, Profiles.myToken(), "user", "\"Enick Two\"", true).contains("\"Enick Two\""));
        d.act("back"); // own page -> Me tab
        assertNotNull(d.find("Enick Two"));
    }

    @Test
    public void tooShortNicknameIsRefusedAndNothingIsSent() throws Exception {
        openEdit("Eshort");
        d.act("type editEditInfoNickname E");
        d.act("tap btnConfirm");
        assertEquals(FanEditInfoActivity.class, d.top().getClass());
        assertEquals("my", Profiles.toast()); // the app's own message (string "my")
        assertTrue(me().contains("\"Eshort\""));
    }

    @Test
    public void savedHeightIsShownWhenEditingAgain() throws Exception {
        openEdit("Eheight");
        d.act("type sEitEditInfoHeight 172");
        d.act("tap btnConfirm");
        assertTrue(Profiles.until(d, Profiles.myToken(), "user", "\"height\":172", true).contains("\"height\":172"));
        d.act("tap iBtnPersonMore");
        assertEquals("172", ((TextView) d.find("sEitEditInfoHeight")).getText().toString());
    }

    @Test
    public void jobPickedFromTheListIsSaved() throws Exception {
        openEdit("Ejob");
        d.act("tap tvEditInfoJob");
        assertEquals(FanFillInUserInfoActivity.class, d.top().getClass());
        d.act("tap Engineer");
        d.act("tap tvConfirm");
        assertEquals(FanEditInfoActivity.class, d.top().getClass());
        assertEquals("Engineer", ((TextView) d.find("tvEditInfoJob")).getText().toString());
        d.act("tap btnConfirm");
        assertTrue(Profiles.until(d, Profiles.myToken(), "user", "\"city\":\"Engineer\"", true).contains("\"city\":\"Engineer\""));
    }

    @Test
    public void croppedAvatarPickIsUploadedAndUncroppedIsIgnored() throws Exception {
        openEdit("Eava");
        String before = me();
        d.act("tap rivEditInfoAvatar");
        Profiles.pick(d, Profiles.picture("plain"), false); // what the gallery returns: not cropped
        d.act("tap btnConfirm");
        assertEquals("an uncropped pick changes nothing", avatar(before), avatar(me()));
        d.act("tap iBtnPersonMore");
        d.act("tap rivEditInfoAvatar");
        Profiles.pick(d, Profiles.picture("cropped"), true); // as a crop engine would return it
        d.act("tap btnConfirm");
        assertFalse("the cropped pick is uploaded and becomes the avatar", Profiles.avatarOtherThan(d, avatar(before)).equals(avatar(before)));
    }

    private static String avatar(String userJson) {
        return Profiles.avatar(userJson);
    }
}
