/*
 * Checks reporting a user. Each test signs up, opens Maria's page and her report screen, and
 * submits. It then finds its own complaint in the backend's list through lastComplaintFromMe and
 * checks the text, the reported user, and, with a picture, the uploaded file id.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity;
import com.zalronor.fantas.mvp.ui.activity.FanReportActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import start.Driver;

/** Reporting a user from their page: the text, and the pictures uploaded first. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ReportTest {
    private final Driver d = new Driver();

    /**
     * Walks a copy of the complaints from the end, so the newest one filed by me wins. It returns
     * null if there is none, and the caller's get then throws.
     */
    private Map<String, Object> lastComplaintFromMe() throws Exception {
        List<Map<String, Object>> all = Profiles.complaints();
        for (int i = all.size() - 1; i >= 0; i--) {
            // "from" is read as a Number, so any integer type stored in the map compares correctly
            // with my id.
            if (((Number) all.get(i).get("from")).longValue() == Profiles.myId()) return all.get(i);
        }
        return null;
    }

    private void openReport() throws Exception {
        d.act("tap Maria");
        d.act("tap iBtnPersonMore");
        d.act("tap iu"); // report
        assertEquals(FanReportActivity.class, d.top().getClass());
    }

    @Test
    public void reportTextReachesTheServerWhole() throws Exception {
        d.signUp("Rtxt");
        openReport();
        // The text has spaces at both ends and the characters '&' and '='. It must arrive trimmed
        // and otherwise whole, with neither character splitting it.
        d.act("type editAnon  rude & asks=money ");
        d.act("tap tvSubmit");
        assertEquals(FanPersonalInfoActivity.class, d.top().getClass());
        Map<String, Object> c = lastComplaintFromMe();
        assertEquals("trimmed, and '&' '=' kept inside the text", "rude & asks=money", c.get("content"));
        assertEquals(Profiles.seeded("Maria"), ((Number) c.get("user")).longValue());
    }

    @Test
    public void reportWithAPictureUploadsItFirst() throws Exception {
        d.signUp("Rimg");
        openReport();
        d.act("type editAnon fake photos");
        d.act("tap ivAlbum"); // the empty "add" slot opens the gallery
        d.act("tap btnCheck"); // its newest picture
        d.act("tap ps_complete_select");
        d.act("tap tvSubmit");
        // Allows time for the picture to upload before the complaint is checked.
        d.settle(2000);
        assertEquals(FanPersonalInfoActivity.class, d.top().getClass());
        Map<String, Object> c = lastComplaintFromMe();
        assertEquals("fake photos", c.get("content"));
        String ids = String.valueOf(c.get("fileIds"));
        // fileIds must be digits only: a single numeric id, with no separators or empty value.
        assertTrue("the uploaded picture's file id: " + ids, ids.matches("\\d+"));
    }
}
