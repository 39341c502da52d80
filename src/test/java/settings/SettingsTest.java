/*
 * Drives the settings hub from the Me tab: the version and update check, the contact and agreement
 * web pages, theme, language, notification switches and logout. openSettings signs up a fresh user
 * and reaches FanSettingActivity. loadedUrl reads the last address given to the web screen's
 * WebView through its Robolectric shadow, and switchOn reads a SwitchButton. The update test
 * raises the backend's latestVersion and sets it back in a finally block, so a failed assertion
 * cannot leave the raised value behind.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalronor.fantas.mvp.ui.activity.FanLoginTypeActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanSettingActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity;
import com.zalronor.fantas.mvp.view.SwitchButton;
import com.zalronor.fantaslite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api2.ApiPaths;
import app.util.PreferenceUtils;
import start.AppTestRunner;
import start.Driver;
import stubs.backend.BackendServer;

/** Settings hub, theme, language, notification settings, web pages and logout, driven from the me tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SettingsTest {
    private final Driver driver = new Driver();

    private void openSettings(String nickname) throws Exception {
        driver.signUp(nickname);
        driver.act("tap llMainMy");
        driver.act("tap clMySetting");
        assertTrue(driver.top() instanceof FanSettingActivity);
    }

    private String loadedUrl() {
        // Fails first if the web screen is not on top, so a tap that opened nothing is reported as
        // such rather than as a missing view.
        assertTrue(driver.top() instanceof FanWebActivity);
        return shadowOf((WebView) driver.find("mWebView")).getLastLoadedUrl();
    }

    private boolean switchOn(String id) {
        return ((SwitchButton) driver.find(id)).isChecked();
    }

    @Test
    public void settingsShowsTheAppVersion() throws Exception {
        openSettings("Vera");
        // "1.0" is also the latestVersion the update test restores, so by default the backend
        // reports no newer version.
        assertEquals("1.0", ((TextView) driver.find("tvVersionCode")).getText().toString());
    }

    @Test
    public void updateCheckOffersTheDialogOnlyWhenANewerVersionExists() throws Exception {
        openSettings("Upton");
        driver.act("tap rlUpdateVersion");
        // While the backend's version equals the app's, no dialog appears, so its renew button is
        // not found.
        assertNull("latest version: no update dialog", driver.find("btnRenewApp"));
        BackendServer.state().latestVersion = "9.9";
        try {
            driver.act("tap rlUpdateVersion");
            assertNotNull(driver.find("btnRenewApp"));
            // The expected text is string w9 with its %s replaced by the new version, here "9.9".
            assertEquals(driver.top().getString(R.string.w9).replace("%s", "9.9"),
                    ((TextView) driver.find("tvRenewAppVersion")).getText().toString());
            driver.act("tap iBtnRenewAppDismiss");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the version the other tests expect.
            BackendServer.state().latestVersion = "1.0";
        }
    }

    @Test
    public void contactUsOpensTheServiceLinkFromTheBackend() throws Exception {
        openSettings("Connie");
        driver.act("tap rlUserContact");
        // The contact page is ApiPaths.baseUrl with "setting/service" added.
        assertEquals(ApiPaths.baseUrl + "setting/service", loadedUrl());
    }

    @Test
    public void settingsAgreementRowsOpenTheirPages() throws Exception {
        openSettings("Agnes");
        driver.act("tap rlUserAgreement");
        assertEquals(ApiPaths.userAgreementUrl, loadedUrl());
        driver.act("back");
        driver.act("tap rlUserPrivacy");
        assertEquals(ApiPaths.privacyAgreementUrl, loadedUrl());
    }

    @Test
    public void loginTypeScreenTermsLinkOpensTheUserAgreement() throws Exception {
        // boot starts the app without signing up, so the login type screen is on top.
        driver.boot();
        TextView text = (TextView) driver.find("tvLoginCustomService");
        Spanned spanned = (Spanned) text.getText();
        int at = text.getText().toString().indexOf("Terms of service");
        // Takes the span that covers the first character of "Terms of service". Its onClick is
        // called directly, since a link inside text has no view of its own to tap.
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(text);
        driver.settle(1000);
        assertEquals(ApiPaths.userAgreementUrl, loadedUrl());
    }

    @Test
    public void themeChangeRestartsTheMainScreenInThatTheme() throws Exception {
        openSettings("Thea");
        // Before the change, the window background resolves to color mm.
        assertEquals(ContextCompat.getColor(driver.top(), R.color.mm), windowBackground(driver.top()));
        driver.act("tap rlSetTheme");
        driver.act("tap clSetThemeDarkModel");
        driver.act("back");
        assertTrue(driver.top() instanceof FanMainActivity);
        // After choosing the dark model and going back, the restarted main screen's background
        // must be color lo.
        assertEquals(ContextCompat.getColor(driver.top(), R.color.lo), windowBackground(driver.top()));
        driver.act("tap llMainMy");
        driver.act("tap clMySetting");
        // The settings row then shows string xo for the chosen theme.
        assertEquals(driver.top().getString(R.string.xo), ((TextView) driver.find("tvSetTheme")).getText().toString());
    }

    @Test
    public void theNewMainScreenIsTheOnlyScreenLeft() throws Exception {
        openSettings("Theo");
        driver.act("tap rlSetTheme");
        driver.act("tap clSetThemeDarkModel");
        driver.act("back");
        driver.act("back");
        // The second back leaves no screen at all, so the restart must have cleared the old stack,
        // and top returns null.
        assertNull(driver.top());
    }

    @Test
    public void leavingTheThemeScreenUnchangedStaysInSettings() throws Exception {
        openSettings("Tess");
        driver.act("tap rlSetTheme");
        driver.act("tap clSetThemeLightModel");
        driver.act("back");
        // Choosing the light model and going back leaves settings on top, so no restart took
        // place.
        assertTrue(driver.top() instanceof FanSettingActivity);
    }

    /**
     * resolveAttribute with resolveRefs true follows a color reference down to its ARGB int in
     * data, which can be compared with ContextCompat.getColor. This holds only while the theme's
     * windowBackground is a color, not a drawable.
     */
    private static int windowBackground(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }

    @Test
    public void languageChangeRestartsTheMainScreenInThatLanguage() throws Exception {
        openSettings("Lina");
        driver.act("tap rlSetLanguage");
        driver.act("tap rbtnLanguageChina");
        driver.act("tap tvLanguageSave");
        assertTrue(driver.top() instanceof FanMainActivity);
        // The restarted main screen's configuration must use the language "zh".
        assertEquals("zh", driver.top().getResources().getConfiguration().locale.getLanguage());
        driver.act("tap llMainMy");
        driver.act("tap clMySetting");
        driver.act("tap rlSetLanguage");
        // Reopening the language screen must show the saved choice as checked.
        assertTrue(((android.widget.RadioButton) driver.find("rbtnLanguageChina")).isChecked());
    }

    @Test
    public void savingTheCurrentLanguageOnlyClosesTheScreen() throws Exception {
        openSettings("Lars");
        driver.act("tap rlSetLanguage");
        driver.act("tap tvLanguageSave");
        assertTrue(driver.top() instanceof FanSettingActivity);
        // Saving without a new choice must store nothing, so "LANGUAFE" still yields the -2
        // default.
        assertEquals(-2, PreferenceUtils.getInt("LANGUAFE", -2));
    }

    @Test
    public void notificationSwitchTurnedOffStaysOffAfterReopening() throws Exception {
        openSettings("Nora");
        driver.act("tap rlMessageArray");
        assertTrue(switchOn("sbPostLike"));
        driver.act("tap sbPostLike");
        driver.act("back");
        driver.act("tap rlMessageArray");
        assertFalse(switchOn("sbPostLike"));
        // Only the tapped switch changes; the other two stay on.
        assertTrue(switchOn("sbUserFollow"));
        assertTrue(switchOn("sbImMessage"));
    }

    @Test
    public void logoutReturnsToTheLoginTypeScreenAndForgetsTheLogin() throws Exception {
        openSettings("Otto");
        driver.act("tap rlLoginOut");
        driver.act("tap btnDisturbFalse");
        // btnDisturbFalse cancels the logout dialog.
        assertTrue("cancel keeps the user in settings", driver.top() instanceof FanSettingActivity);
        driver.act("tap rlLoginOut");
        driver.act("tap btnDisturbTrue");
        assertTrue(driver.top() instanceof FanLoginTypeActivity);
        // The token saved under "login_user_token" must be gone after logout.
        assertNull(PreferenceUtils.getString("login_user_token"));
    }
}
