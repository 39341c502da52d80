/*
 * Checks blocking with a fresh user each test. The user blocks the seeded Liza from her page, then
 * opens the block list from the Me tab and either confirms or cancels the unblock. Each test
 * checks both the screen and the backend's block list, which it reads through Profiles with the
 * user's own token.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalronor.fantas.mvp.ui.activity.FanBlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import start.Driver;

/** Blocking from a user's page, the block list on the Me tab, and unblocking there. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BlackListTest {
    /**
     * JUnit makes a new instance for each test method, so the two tests never share a driver.
     */
    private final Driver d = new Driver();

    @Test
    public void blockFromTheUsersPageThenUnblockFromTheList() throws Exception {
        d.signUp("Bblk");
        d.act("tap Liza");
        d.act("tap iBtnPersonMore");
        d.act("tap ib"); // block
        // The block is sent in the background, so until asks again up to 20 times, 500 ms apart,
        // until Liza appears. The assertion message then shows the last reply if she never does.
        String blocked = Profiles.until(d, Profiles.myToken(), "user/block/list?offset=0", "\"Liza\"", true);
        assertTrue(blocked, blocked.contains("\"Liza\""));
        d.act("back");
        d.act("tap llMainMy");
        d.act("tap clMyBlackList");
        assertEquals(FanBlackListActivity.class, d.top().getClass());
        assertNotNull(d.find("Liza"));
        d.act("tap imgRemove");
        d.act("tap btnDisturbTrue"); // confirm
        // Passing false waits the other way, until Liza is gone from the server's list.
        blocked = Profiles.until(d, Profiles.myToken(), "user/block/list?offset=0", "\"Liza\"", false);
        assertNull(d.find("Liza"));
        assertFalse(blocked, blocked.contains("\"Liza\""));
    }

    @Test
    public void cancellingTheUnblockKeepsTheUserBlocked() throws Exception {
        d.signUp("Bcan");
        d.act("tap Liza");
        d.act("tap iBtnPersonMore");
        d.act("tap ib");
        Profiles.until(d, Profiles.myToken(), "user/block/list?offset=0", "\"Liza\"", true);
        d.act("back");
        d.act("tap llMainMy");
        d.act("tap clMyBlackList");
        d.act("tap imgRemove");
        d.act("tap btnDisturbFalse"); // cancel
        assertNotNull(d.find("Liza"));
        // This is read once rather than with until: after a cancel, nothing should change on the
        // server.
        assertTrue(Profiles.api(Profiles.myToken(), "GET", "user/block/list?offset=0").contains("\"Liza\""));
    }
}
