/*
 * Checks editing one's own profile. Each test signs up a new user, reaches the edit screen through
 * openEdit, changes one field and saves. It then polls the backend's user record until the change
 * shows there, and only then checks the screen. The avatar test also goes through the gallery
 * picker and the uCrop screen, then downloads the uploaded file to check its shape.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.zalronor.fantas.mvp.ui.activity.FanEditInfoActivity;
import com.zalronor.fantas.mvp.ui.activity.FanFillInUserInfoActivity;

import java.net.URL;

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

    /**
     * The final class check makes every test fail here, early, if this path stops leading to
     * FanEditInfoActivity.
     */
    private void openEdit(String nickname) throws Exception {
        d.signUp(nickname);
        d.act("tap llMainMy");
        d.act("tap clMyEditInfo");
        d.act("tap iBtnPersonMore"); // on one's own page this edits
        assertEquals(FanEditInfoActivity.class, d.top().getClass());
    }

    /**
     * Returns the signed-up user's record as JSON, read with the token the app holds.
     */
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
        // A one-letter nickname must leave the user on the edit screen.
        assertEquals(FanEditInfoActivity.class, d.top().getClass());
        assertEquals("my", Driver.toast()); // the app's own message (string "my")
        // This is checked at once, not with until, because nothing should have been sent; the
        // first nickname must still be stored.
        assertTrue(me().contains("\"Eshort\""));
    }

    @Test
    public void savedHeightIsShownWhenEditingAgain() throws Exception {
        openEdit("Eheight");
        d.act("type sEitEditInfoHeight 172");
        d.act("tap btnConfirm");
        // This matches the raw JSON text "height":172, so it relies on the backend writing the
        // number unquoted and with no space after the colon.
        assertTrue(Profiles.until(d, Profiles.myToken(), "user", "\"height\":172", true).contains("\"height\":172"));
        // Opening the edit screen again makes the field load from the saved profile, not from the
        // typed text.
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
        // The chosen job is expected in the stored user's "city" field.
        assertTrue(Profiles.until(d, Profiles.myToken(), "user", "\"city\":\"Engineer\"", true).contains("\"city\":\"Engineer\""));
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        openEdit("Eava");
        // The address is taken before the pick, so avatarOtherThan can wait for a different one.
        String before = avatar(me());
        d.act("tap rivEditInfoAvatar");
        d.act("tap btnCheck"); // the gallery's newest picture: a screen shot, twice as high as wide
        d.act("tap ps_complete_select");
        assertEquals(UCropActivity.class, d.top().getClass());
        d.act("tap Crop");
        d.act("tap btnConfirm");
        // This polls up to 20 more times, 500 ms apart, for an address unlike before. If it never
        // changes, it returns the old one, and the next assertion fails.
        String after = Profiles.avatarOtherThan(d, before);
        assertFalse("the pick becomes the avatar", after.equals(before));
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(after).openStream());
        // The picked picture is twice as high as wide, so equal sides show that the cropped square
        // was sent and not the raw pick.
        assertEquals("the square crop is uploaded", uploaded.getWidth(), uploaded.getHeight());
    }

    private static String avatar(String userJson) {
        return Profiles.avatar(userJson);
    }
}
