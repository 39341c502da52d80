/*
 * Checks the visitors list. The seeded Jack opens the new user's page through the backend API, and
 * the Me tab's visitors screen must then show him.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalronor.fantas.mvp.ui.activity.FanVisitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import start.AppTestRunner;
import start.Driver;

/** The Me tab's visitors list. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VisitTest {
    private final Driver d = new Driver();

    @Test
    public void someoneWhoOpenedMyPageIsListed() throws Exception {
        d.signUp("Vvis");
        // Jack's token comes from a backend-side login, so the visit comes from another account
        // without any app screens.
        String jack = BackendServer.state().loginAs(Profiles.seeded("Jack"));
        Profiles.api(jack, "GET", "user/" + Profiles.myId() + "?scene=userPage");
        d.act("tap llMainMy");
        d.act("tap llMyVisit");
        assertEquals(FanVisitActivity.class, d.top().getClass());
        assertNotNull(d.find("Jack"));
    }
}
