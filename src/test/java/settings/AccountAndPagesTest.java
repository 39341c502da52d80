/*
 * Checks account safety, the privacy screen and the ad splash. Screens the app gives no way to
 * reach are started by open from the current top activity; the others are reached by taps from the
 * Me tab. The bind-phone test reads its SMS code straight from the backend's state, so no message
 * has to be delivered.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalronor.fantas.mvp.ui.activity.FanAccountSafeActivity;
import com.zalronor.fantas.mvp.ui.activity.FanAdActivity;
import com.zalronor.fantas.mvp.ui.activity.FanCheckPhoneActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanSetPrivacyActivity;
import com.zalronor.fantas.mvp.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import start.Driver;
import stubs.backend.BackendServer;

/** Account safety (bound login methods, bind phone), privacy (no starter in the app: opened by intent) and the ad splash. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AccountAndPagesTest {
    private final Driver driver = new Driver();

    /**
     * Starts the screen on top of the current one, copying any extras. It then settles for a
     * second so the screen is in front before the test reads it.
     */
    private void open(Class<?> screen, Intent extras) throws Exception {
        Intent intent = new Intent(driver.top(), screen);
        if (extras != null) intent.putExtras(extras);
        driver.top().startActivity(intent);
        driver.settle(1000);
    }

    @Test
    public void bindPhoneFromAccountSafetyShowsTheBoundPhone() throws Exception {
        driver.signUp("Sami");
        driver.act("tap llMainMy");
        driver.act("tap clMySetting");
        driver.act("tap rlSetAccountSafe");
        assertTrue(driver.find("clAccountPhone").isEnabled());
        driver.act("tap clAccountPhone");
        assertTrue(driver.top() instanceof FanCheckPhoneActivity);
        // The default of -1 makes a missing "type" extra fail the check.
        assertEquals(3, driver.top().getIntent().getIntExtra("type", -1));
        // Makes a number unique per run from the clock: "9" and then the last eight digits of
        // nanoTime, without zero padding. For example, 1234567890123 % 100000000 = 67890123 gives
        // "967890123".
        String phone = "9" + (System.nanoTime() % 100000000L);
        driver.act("type editLoginPhone " + phone);
        driver.act("tap btnConfirm");
        // The code is the one the backend holds for country code "1" and this phone, matching the
        // "+1 " prefix expected later.
        driver.act("type keep_eDitLoginSmsCode " + BackendServer.state().smsCode("1", phone));
        driver.act("tap btnConfirm");
        // Waits for the binding to finish and the account-safety screen to return.
        driver.act("wait 1");
        assertTrue(driver.top() instanceof FanAccountSafeActivity);
        assertEquals("+1 " + phone, ((TextView) driver.find("tvAccountPhone")).getText().toString());
        assertFalse("a bound phone can't be bound again", driver.find("clAccountPhone").isEnabled());
    }

    @Test
    public void setPasswordRowOpensThePhoneCheckForTypeFour() throws Exception {
        driver.signUp("Paula");
        driver.act("tap llMainMy");
        driver.act("tap clMySetting");
        driver.act("tap rlSetAccountSafe");
        driver.act("tap clAccountPassword");
        assertTrue(driver.top() instanceof FanCheckPhoneActivity);
        assertEquals(4, driver.top().getIntent().getIntExtra("type", -1));
    }

    @Test
    public void privacySwitchTurnedOffStaysOffAfterReopening() throws Exception {
        driver.signUp("Priya");
        open(FanSetPrivacyActivity.class, null);
        SwitchButton board = (SwitchButton) driver.find("sbShowSocialInfo");
        // The switch is on for a new user.
        assertTrue(board.isChecked());
        driver.act("tap sbShowSocialInfo");
        driver.act("back");
        assertTrue(driver.top() instanceof FanMainActivity);
        // Reopening builds a fresh screen, so the off state must come from a saved setting.
        open(FanSetPrivacyActivity.class, null);
        assertFalse(((SwitchButton) driver.find("sbShowSocialInfo")).isChecked());
    }

    @Test
    public void adSplashCountsDownAndCloses() throws Exception {
        driver.signUp("Adam");
        // The ad image address points at the backend's /files path; the last test shows that
        // without this extra the splash closes at once.
        Intent extras = new Intent().putExtra("adImageUrl", BackendServer.state().base + "/files/none.png");
        open(FanAdActivity.class, extras);
        assertTrue(driver.top() instanceof FanAdActivity);
        // The countdown reads "2S" when the splash first shows; after three seconds the main
        // screen must be back on top.
        assertEquals("2S", ((TextView) driver.find("tvWelcome")).getText().toString());
        driver.act("wait 3");
        assertTrue(driver.top() instanceof FanMainActivity);
    }

    @Test
    public void adSplashWithoutAnImageClosesAtOnce() throws Exception {
        driver.signUp("Ada");
        open(FanAdActivity.class, null);
        assertTrue(driver.top() instanceof FanMainActivity);
    }
}
