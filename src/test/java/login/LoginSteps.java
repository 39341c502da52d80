package login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.zalronor.fantas.mvp.ui.activity.FanSelectSexActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import start.Driver;
import stubs.backend.BackendServer;

/** What the login tests share: a fresh install per test, a relaunch of the app, and the phone sign-up steps. */
abstract class LoginSteps {
    /**
     * Not final: relaunch() swaps in a new Driver.
     */
    Driver d = new Driver();

    /** A new install (or another phone): no stored preferences (Driver.boot() drops the app's statics). */
    @Before
    public void freshInstall() {
        // commit() writes at once, so the next step already sees empty preferences. apply() could
        // still be writing.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Starts the app again as a new process does: stored preferences stay, in-memory state goes. */
    Activity relaunch() throws Exception {
        d = new Driver();
        return d.boot();
    }

    static String newPhone() {
        // Nine digits from 200,000,000 to 899,999,999. For example, nanoTime 1,234,567,890,123
        // gives 1,234,567,890 µs, which % 700,000,000 is 534,567,890, plus 200,000,000 is
        // 734,567,890.
        return String.valueOf(200_000_000L + (System.nanoTime() / 1000) % 700_000_000L);
    }

    /** From the login type screen to the SMS login screen of this phone (region +1, the test locale's). */
    void enterPhone(String phone) throws Exception {
        d.act("tap iBtnLoginForPhone");
        d.act("type editLoginPhone " + phone);
        d.act("tap btnConfirm");
    }

    /** A new user by phone: SMS code and password, then the profile step with this nickname. */
    void phoneSignUp(String phone, String password, String nickname) throws Exception {
        d.boot();
        enterPhone(phone);
        d.act("type keep_eDitLoginSmsCode " + BackendServer.state().smsCode("1", phone));
        d.act("type eDitConfirmPassword " + password);
        d.act("tap btnConfirm");
        // Stops the sign-up early if the SMS step did not reach the profile step.
        assertEquals(FanSelectSexActivity.class, d.top().getClass());
        d.act("type editNickName " + nickname);
        d.act("tap btnConfirm");
    }

    String string(int id) {
        // Read through the top activity, so the string matches the locale the app shows.
        return d.top().getString(id);
    }
}
