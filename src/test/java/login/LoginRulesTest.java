/*
 * Drives the login screens through Driver commands ("tap", "type", "back") and reads each phone's
 * current SMS code straight from BackendServer's state, so no real message is needed. The tests
 * inherit LoginSteps, whose @Before clears the stored preferences, and relaunch() builds a new
 * Driver to restart the app. Each test checks the toast text and which activity is on top after a
 * step.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.Driver.toast;

import android.widget.EditText;

import com.zalronor.fantas.mvp.ui.activity.FanLoginActivity;
import com.zalronor.fantas.mvp.ui.activity.FanLoginTypeActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanSelectSexActivity;
import com.zalronor.fantaslite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import stubs.backend.BackendServer;

/** The rules, branches and error paths the login job rests on. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LoginRulesTest extends LoginSteps {

    @Test
    public void emptySmsCodeAndShortPasswordAreRefusedBeforeSending() throws Exception {
        // newPhone derives the number from System.nanoTime, so each test works with a phone the
        // backend has not seen.
        String phone = newPhone();
        d.boot();
        enterPhone(phone);
        String code = BackendServer.state().smsCode("1", phone);
        // No SMS code is typed yet, so this first refusal comes from the missing code.
        d.act("type eDitConfirmPassword secret1");
        d.act("tap btnConfirm");
        assertEquals(string(R.string.q3), toast());
        d.act("type keep_eDitLoginSmsCode " + code);
        // The code is now present and the password has five characters, so this second refusal
        // comes from the password rule.
        d.act("type eDitConfirmPassword 12345");
        d.act("tap btnConfirm");
        assertEquals(string(R.string.qw), toast());
        assertEquals(FanLoginActivity.class, d.top().getClass());
        assertEquals(code, BackendServer.state().smsCode("1", phone)); // the code was never used
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneThenWorks() throws Exception {
        String phone = newPhone();
        d.boot();
        enterPhone(phone);
        String code = BackendServer.state().smsCode("1", phone);
        // Picks a code sure to differ from the real one: if the real code is "000000" it types
        // "111111", otherwise "000000".
        d.act("type keep_eDitLoginSmsCode " + (code.equals("000000") ? "111111" : "000000"));
        d.act("type eDitConfirmPassword secret1");
        d.act("tap btnConfirm");
        assertEquals("wrong SMS code", toast());
        assertEquals(FanLoginActivity.class, d.top().getClass());
        // The button must still be enabled after a failed attempt, or the retry below could not be
        // tapped.
        assertTrue(d.find("btnConfirm").isEnabled());
        d.act("type keep_eDitLoginSmsCode " + code);
        // Only the code field is retyped; the password typed before is kept.
        d.act("tap btnConfirm");
        // A new phone with a correct code goes on to the profile step.
        assertEquals(FanSelectSexActivity.class, d.top().getClass());
    }

    @Test
    public void wrongPasswordIsRefusedAndForgotPasswordSetsANewOne() throws Exception {
        String phone = newPhone();
        phoneSignUp(phone, "secret1", "Wanda");
        // The account stays on the backend while the stored login is cleared, as on a second
        // device.
        freshInstall();
        relaunch();
        enterPhone(phone);
        // "123" is refused with the resource string q0, while "wrong12" gets through to a
        // plain-text refusal.
        d.act("type eDitConfirmPassword 123");
        d.act("tap btnConfirm");
        assertEquals(string(R.string.q0), toast());
        d.act("type eDitConfirmPassword wrong12");
        d.act("tap btnConfirm");
        assertEquals("wrong phone or password", toast());
        assertEquals(FanLoginActivity.class, d.top().getClass());
        d.act("tap tvLoginRetrievePassword");
        d.act("type keep_eDitLoginSmsCode " + BackendServer.state().smsCode("1", phone));
        d.act("type eDitConfirmPassword secret2");
        // The code from the forgot-password step plus the new password leads straight to the main
        // screen, since this account already has a profile.
        d.act("tap btnConfirm");
        assertEquals(FanMainActivity.class, d.top().getClass());
    }

    @Test
    public void emptyNicknameTakesTheHintAndOddCharactersArriveIntact() throws Exception {
        d.boot();
        d.act("tap iBtnQuickLogin");
        // The hint is read before confirming, since the empty nickname is expected to become this
        // text.
        String hint = ((EditText) d.find("editNickName")).getHint().toString();
        d.act("tap btnConfirm");
        d.act("tap llMainMy");
        assertNotNull(d.find(hint));
        freshInstall();
        relaunch();
        d.act("tap iBtnQuickLogin");
        // & and = separate fields and % starts an escape in URL-encoded form data, so these
        // characters test that the nickname is sent and stored unchanged.
        d.act("type editNickName Jo & Ann=1%");
        d.act("tap btnConfirm");
        d.act("tap llMainMy");
        assertNotNull(d.find("Jo & Ann=1%"));
    }

    @Test
    public void storedLoginWithoutProfileReturnsToProfileStepAndBackThereLogsOut() throws Exception {
        d.boot();
        d.act("tap iBtnQuickLogin");
        // Quick login stops at the profile step, and a relaunch is expected to return there while
        // the profile is missing.
        assertEquals(FanSelectSexActivity.class, relaunch().getClass());
        d.act("back");
        // Going back from the profile step must clear the stored login, so the next start shows
        // the login type screen.
        assertEquals(FanLoginTypeActivity.class, relaunch().getClass());
    }

    @Test
    public void googleSignInEndsInTheFailurePath() throws Exception {
        d.boot();
        d.act("tap iBtnGoogleLogin");
        // Under the test runner the Google sign-in does not succeed, and the screen shows r0 and
        // stays put.
        assertEquals(string(R.string.r0), toast());
        assertEquals(FanLoginTypeActivity.class, d.top().getClass());
    }
}
