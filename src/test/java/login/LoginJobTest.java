/*
 * Walks the app's start-up and sign-in screens under Robolectric on a 360×720 dp screen, with one
 * scripted user journey per test. Each test sends taps and typed text through the driver and
 * helpers inherited from LoginSteps, then asserts which activity is on top and which views or
 * texts can be found. Backend facts, such as the SMS code sent for a phone, are read straight from
 * BackendServer.state(). Tests that need an unused number take it from newPhone().
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.sahooz.library.countrypicker.PickActivity;
import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.bean.UserBean;
import com.zalronor.fantas.mvp.ui.activity.FanCheckPhoneActivity;
import com.zalronor.fantas.mvp.ui.activity.FanLoginActivity;
import com.zalronor.fantas.mvp.ui.activity.FanLoginTypeActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanSelectSexActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import stubs.backend.BackendServer;

/** The start-up and login job, one test per step, as a user goes through it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LoginJobTest extends LoginSteps {

    @Test
    public void newUserGoesFromSplashToLoginType() throws Exception {
        // With nothing signed in, start-up is expected to settle on the login-type screen, and
        // boot() gives back the activity that ends up in front.
        assertEquals(FanLoginTypeActivity.class, d.boot().getClass());
        assertNotNull(d.find("Quick login"));
    }

    @Test
    public void pickedCountryAndPhoneOpenSmsLogin() throws Exception {
        String phone = newPhone();
        d.boot();
        d.act("tap iBtnLoginForPhone");
        d.act("tap llSelectCounty");
        assertEquals(PickActivity.class, d.top().getClass());
        // Picking a country should close the picker and bring back the phone screen with that
        // country's dial code, +55 for Brazil.
        d.act("tap Brazil");
        assertEquals(FanCheckPhoneActivity.class, d.top().getClass());
        assertNotNull(d.find("+55"));
        d.act("type editLoginPhone " + phone);
        d.act("tap btnConfirm");
        // a number without a password gets the SMS login (type 0), and the code was sent for +55
        assertEquals(FanLoginActivity.class, d.top().getClass());
        assertNotNull(d.find("keep_eDitLoginSmsCode"));
        assertNull(d.find("tvLoginRetrievePassword"));
        // The code is looked up by region code and phone, so a non-null value proves the request
        // carried 55 rather than the default country.
        assertNotNull(BackendServer.state().smsCode("55", phone));
    }

    @Test
    public void smsCodeAndPasswordOpenProfileStep() throws Exception {
        String phone = newPhone();
        d.boot();
        enterPhone(phone);
        // The SMS code is read under region code 1, so this test relies on enterPhone leaving the
        // default +1 country in place.
        d.act("type keep_eDitLoginSmsCode " + BackendServer.state().smsCode("1", phone));
        d.act("type eDitConfirmPassword secret1");
        d.act("tap btnConfirm");
        // A phone with no account yet ends on the FanSelectSexActivity profile step rather than
        // the main screen.
        assertEquals(FanSelectSexActivity.class, d.top().getClass());
    }

    @Test
    public void profileStepReachesMainScreenWithNickname() throws Exception {
        phoneSignUp(newPhone(), "secret1", "Nadia");
        assertEquals(FanMainActivity.class, d.top().getClass());
        d.act("tap llMainMy");
        assertNotNull(d.find("Nadia"));
        // the IM profile's extension carries the user's own id and levels
        UserBean me = MyApplication.getCurrentUser();
        // The relay answers profile lookups only for accounts named amor followed by a backend
        // user id, and any other name yields no profile.
        String extension = NIMClient.getService(UserService.class).getUserInfo(me.getImUsername()).getExtension();
        // The relay builds that extension as JSON {cuteId, region} from the backend user, so
        // cuteId must equal the id the app holds for the signed-in user.
        assertEquals(me.getId(), new JSONObject(extension).getLong("cuteId"));
    }

    @Test
    public void avatarPickerOpensAndCancelReturnsToProfileStep() throws Exception {
        d.boot();
        d.act("tap iBtnQuickLogin");
        d.act("tap iBtnSelectAvatar");
        // under Robolectric the album is empty (no media store), so no image can be picked here
        assertEquals(PictureSelectorSupporterActivity.class, d.top().getClass());
        d.act("tap ps_tv_cancel");
        assertEquals(FanSelectSexActivity.class, d.top().getClass());
    }

    @Test
    public void passwordLoginOnceAPasswordIsSet() throws Exception {
        String phone = newPhone();
        phoneSignUp(phone, "secret1", "Paula");
        // Relaunching alone takes a signed-up user straight to the main screen, as
        // returningUserGoesFromSplashToMainScreen shows, so the install is reset first to reach
        // the phone screen again.
        freshInstall();
        relaunch();
        enterPhone(phone);
        // No SMS field means the phone check reported that a password is set, so the app offers
        // password login instead.
        assertNull(d.find("keep_eDitLoginSmsCode"));
        d.act("type eDitConfirmPassword secret1");
        d.act("tap btnConfirm");
        assertEquals(FanMainActivity.class, d.top().getClass());
    }

    @Test
    public void returningUserGoesFromSplashToMainScreen() throws Exception {
        phoneSignUp(newPhone(), "secret1", "Rita");
        assertEquals(FanMainActivity.class, relaunch().getClass());
    }

    @Test
    public void quickLoginGivesANewGuestEachTime() throws Exception {
        d.boot();
        d.act("tap iBtnQuickLogin");
        assertEquals(FanSelectSexActivity.class, d.top().getClass());
        // The suggested nickname is the field's hint, not its text, so the hint is what tells the
        // guests apart.
        String first = ((EditText) d.find("editNickName")).getHint().toString();
        freshInstall();
        relaunch();
        d.act("tap iBtnQuickLogin");
        String second = ((EditText) d.find("editNickName")).getHint().toString();
        // Different hints show that the second quick login, after a fresh install, did not come
        // back as the first guest.
        assertNotEquals(first, second);
    }
}
