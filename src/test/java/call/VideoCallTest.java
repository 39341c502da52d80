/*
 * Runs the app's video-call flows end to end through a Driver against a local backend. The other
 * party is played by calling the same HTTP API with a second account's token. Static helpers build
 * those calls, read the wallet and the newest call record, and let the callee act on that record.
 * Each test signs up a fresh user, walks the UI by view ids, and checks both the screen on top and
 * the backend's record of calls and gold. The @After step closes every screen and the WebSocket
 * before the next test starts.
 */
package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.auth.TokenStore;
import app.ui.ActivityStack;
import app.utils.JsonHelper;
import app.websocket.WebSocketManager;

import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.bean.CallDialBean;
import com.zalronor.fantas.mvp.bean.CallPickUpBean;
import com.zalronor.fantas.mvp.ui.activity.FanCallPushActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMatchCallActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMatchInActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMessageCallRecordActivity;
import com.zalronor.fantas.mvp.ui.activity.FanVideoCallActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWelfareVideoCallActivity;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import start.Backend;
import start.Driver;
import stubs.backend.BackendServer;

/** 1:1 paid video calls (dial, ring, talk, hang up), incoming calls, the match and free calls, call records. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoCallTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own Driver.
     */
    private final Driver d = new Driver();

    @After
    public void leave() throws Exception {
        // app state outlives a test in this JVM: close its screens and its WebSocket
        ActivityStack.finishAll();
        // Gives the finishing screens 300 ms of settle time before the socket is dropped.
        d.settle(300);
        WebSocketManager.instance.disconnect();
    }

    // ---- the other side of a call: another user calling the API ----

    static JSONObject api(String method, String path, String token, String form) throws Exception {
        // GET sends the form as a query string with a null body. Other methods send the form as
        // the body, and a null form becomes an empty body. E.g. api("GET", "wallet", t, null) asks
        // apiUrl() + "wallet", while api("POST", "login/device", null, "") posts an empty body
        // with no token.
        boolean get = method.equals("GET");
        return new JSONObject(Backend.call(method, BackendServer.apiUrl() + path + (get && form != null ? "?" + form : ""), token, get ? null : form == null ? "" : form));
    }

    /** A second user (a new guest account) and its token. */
    static String[] otherUser() throws Exception {
        JSONObject data = api("POST", "login/device", null, "").getJSONObject("data");
        // Both values come back as strings: callers put [0] in toUserId and pass [1] as a token.
        return new String[]{String.valueOf(data.getJSONObject("user").getLong("id")), data.getString("token")};
    }

    static long myId() {
        return MyApplication.getCurrentUser().getId();
    }

    static int myGold() throws Exception {
        return api("GET", "wallet", TokenStore.getToken(), null).getJSONObject("data").getJSONObject("wallet").getInt("gold");
    }

    /** The newest entry of my call records: {call id, other user's id, record type}. */
    static long[] lastCall() throws Exception {
        // offset=0 and row 0 take the first entry of the first page. This throws JSONException
        // when the user has no call yet.
        JSONObject row = api("GET", "call/record/list", TokenStore.getToken(), "offset=0").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The record type is read as an int and widened into the long array at index 2.
        return new long[]{row.getJSONObject("call").getLong("id"), row.getJSONObject("user").getLong("id"), row.getJSONObject("call").getInt("type")};
    }

    /** The callee of my newest call answers (or refuses) it from its own account. */
    static JSONObject calleeDoes(String action) throws Exception {
        long[] call = lastCall();
        // A token for the record's other user, issued from the backend's state, lets the test act
        // as that user with no second app running.
        String token = BackendServer.state().loginAs(call[1]);
        return api("POST", action, token, "callId=" + call[0]);
    }

    private String text(String id) {
        // Fails with ClassCastException if the view with that id is not a TextView.
        return ((TextView) d.find(id)).getText().toString();
    }

    /** The ringing page stays under the in-call page with views of the same ids: tap the one on the page shown. */
    private void tapInCall(String name) throws Exception {
        FanVideoCallActivity call = (FanVideoCallActivity) d.top();
        // The id is resolved by name at runtime, and the search is limited to the current
        // fragment's view, so a hidden twin on the ringing page is never clicked.
        call.getFragmentUtil().getCurrentFragment().requireView()
                .findViewById(call.getResources().getIdentifier(name, "id", call.getPackageName())).performClick();
        d.settle(1000);
    }

    private void start(Intent intent) throws Exception {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. The 2 s settle lets
        // the screen come up before the caller asserts.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle(2000);
    }

    // ---- job steps ----

    @Test
    public void dialFromHomeListTalkHangUpEndShowsDurationAndCost() throws Exception {
        d.signUp("Caller");
        d.act("tap iBtnHomeVideoCall");
        assertTrue(d.top() instanceof FanVideoCallActivity);
        assertNotNull("the caller can cancel", d.find("ibtnCallClose"));
        assertNull("the caller is not offered to answer", d.find("ibtnCallStart"));

        // The callee answers through the API, and the settle waits for the caller's own screen to
        // switch to the in-call view.
        calleeDoes("call/pickUp");
        d.settle(2000);
        assertNotNull("in-call timer", d.find("keep_tvCallTime"));

        tapInCall("ibtnCallClose");
        d.act("tap btnDisturbTrue");
        assertTrue(d.find("tvVideoCallEndCostTime").isShown());
        assertEquals("one started minute at 360", "360", text("tvVideoCallEndCallCostGold"));
        // A new account's 500 gold minus one minute at 360 leaves 140.
        assertEquals(500 - 360, myGold());

        d.act("tap btnConfirm");
        assertTrue(d.top() instanceof FanMainActivity);
    }

    @Test
    public void incomingCallThroughWebSocketIsAnsweredAndEndsWhenCallerHangsUp() throws Exception {
        d.signUp("Callee");
        String[] caller = otherUser();
        // The caller dials through the API and the test opens no screen, so the incoming call has
        // to reach the app over its WebSocket.
        api("POST", "call/dial", caller[1], "toUserId=" + myId());
        d.settle(2000);
        assertTrue(d.top() instanceof FanVideoCallActivity);
        d.act("tap ibtnCallStart");
        d.settle(2000);
        assertNotNull("in-call timer", d.find("keep_tvCallTime"));

        api("POST", "call/hangUp", caller[1], "callId=" + lastCall()[0]);
        d.settle(2000);
        assertNotNull(d.find("tvVideoCallEndCostTime"));
        // The callee's balance stays at the starting 500.
        assertEquals("the caller pays", 500, myGold());
    }

    @Test
    public void callPushRingsOnlyWhileFresh() throws Exception {
        d.signUp("Pushed");
        WebSocketManager.instance.disconnect(); // this call comes by the push, not by the WebSocket
        d.settle(500);
        String dial = api("POST", "call/dial", otherUser()[1], "toUserId=" + myId()).toString();
        // The raw dial response goes in as a string extra, the way a push would carry it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FanCallPushActivity.class).putExtra("callDialBean", dial);
        // Both starts copy the same push and differ only in callDialBeanTime: one is 60 s old, the
        // other is the current time.
        start(new Intent(push).putExtra("callDialBeanTime", System.currentTimeMillis() - 60_000));
        assertTrue("a push older than 50 s is dropped", d.top() instanceof FanMainActivity);
        start(new Intent(push).putExtra("callDialBeanTime", System.currentTimeMillis()));
        assertTrue(d.top() instanceof FanVideoCallActivity);
        assertNotNull("the callee can answer", d.find("ibtnCallStart"));
    }

    @Test
    public void matchCallTalksAndEnds() throws Exception {
        d.signUp("Matcher");
        // Here the test user is the caller. The other user answers through match/pickUp, and that
        // response, parsed into CallPickUpBean, opens the match call screen directly.
        api("POST", "call/dial", TokenStore.getToken(), "toUserId=" + otherUser()[0]);
        String picked = calleeDoes("match/pickUp").toString();
        start(new Intent(RuntimeEnvironment.getApplication(), FanMatchCallActivity.class)
                .putExtra("CallPickUpBean", JsonHelper.INSTANCE.fromJson(picked, CallPickUpBean.class)));
        assertTrue(d.top() instanceof FanMatchCallActivity);
        assertNotNull("in-call timer", d.find("keep_tvCallTime"));
        d.act("tap ibtnCallClose");
        d.act("tap btnDisturbTrue");
        d.settle(1000);
        assertNotNull(d.find("tvVideoCallEndCostTime"));
        // Index 2 of lastCall() is the record type.
        assertEquals(3, lastCall()[2]); // an answered call
    }

    @Test
    public void callRecordsListTheCallInMessagesTabAndFromMe() throws Exception {
        d.signUp("Recorder");
        String[] other = otherUser();
        // Dial, answer and hang-up all happen through the API before the UI looks at the records.
        api("POST", "call/dial", TokenStore.getToken(), "toUserId=" + other[0]);
        long call = lastCall()[0];
        api("POST", "call/pickUp", other[1], "callId=" + call);
        api("POST", "call/hangUp", other[1], "callId=" + call);
        d.act("tap llMainMessage");
        d.act("tap s9");
        assertNotNull("the answered call with its duration", d.find("oy 00:00"));
        d.act("tap llMainMy");
        d.act("tap clMyMessageCallRecordList");
        assertTrue(d.top() instanceof FanMessageCallRecordActivity);
        d.act("tap oy 00:00");
        // Tapping the record dials the other user again, which opens the call screen.
        assertTrue("a record calls back", d.top() instanceof FanVideoCallActivity);
    }

    @Test
    public void matchInStartsAMatchAndTheMatchedUserRings() throws Exception {
        d.signUp("Waiter");
        // isStartMatch true makes the screen start matching at once. The test then expects the
        // matched user's call to ring with no further action.
        start(new Intent(RuntimeEnvironment.getApplication(), FanMatchInActivity.class).putExtra("isStartMatch", true));
        assertTrue(d.top() instanceof FanVideoCallActivity);
        assertNotNull("the matched user's call can be answered", d.find("ibtnCallStart"));
    }

    @Test
    public void welfareCallRingsAndIsRefused() throws Exception {
        d.signUp("Welfare");
        WebSocketManager.instance.disconnect(); // only the welfare screen shows this call
        d.settle(500);
        String[] caller = otherUser();
        String dial = api("POST", "call/dial", caller[1], "toUserId=" + myId()).toString();
        // The bean goes in as a parsed object under "CallDialBean", while the push screen above
        // takes the raw JSON under "callDialBean".
        start(new Intent(RuntimeEnvironment.getApplication(), FanWelfareVideoCallActivity.class)
                .putExtra("CallDialBean", JsonHelper.INSTANCE.fromJson(dial, CallDialBean.class)));
        assertTrue(d.top() instanceof FanWelfareVideoCallActivity);
        d.act("tap ibtnCallRefuse");
        assertTrue(d.top() instanceof FanMainActivity);
        // After the refusal, the caller's late pickUp gets code 400.
        assertEquals("the call has ended", 400, api("POST", "call/pickUp", caller[1], "callId=" + lastCall()[0]).getInt("code"));
    }

    // ---- rules and error paths ----

    @Test
    public void tooLittleGoldOpensRechargeDialogAndNoCall() throws Exception {
        d.signUp("Poor");
        // Two of giftId 3 bring the balance below the price of one minute before dialing.
        api("POST", "gift/send", TokenStore.getToken(), "giftId=3&number=2&toUserId=" + otherUser()[0]); // 300 gold left, a minute is 360
        d.act("tap iBtnHomeVideoCall");
        // A missing RechargeDialog fragment gives a NullPointerException here, which also fails
        // the test.
        assertTrue(((FragmentActivity) d.top()).getSupportFragmentManager().findFragmentByTag("RechargeDialog").isAdded());
        // An empty record list shows the backend created no call.
        assertEquals(0, api("GET", "call/record/list", TokenStore.getToken(), "offset=0").getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void ringingEndsWithoutChargeWhenEitherSideHangsUp() throws Exception {
        d.signUp("Ringer");
        d.act("tap iBtnHomeVideoCall");
        // First round: the callee hangs up while the phone is still ringing.
        calleeDoes("call/hangUp");
        d.settle(1500);
        assertTrue("the callee refused: the call screen closes", d.top() instanceof FanMainActivity);

        d.act("tap iBtnHomeVideoCall");
        // Second round: the caller cancels the ringing call from its own screen.
        d.act("tap ibtnCallClose");
        assertTrue(d.top() instanceof FanMainActivity);
        assertEquals("the caller cancelled: the callee can't answer", 400, calleeDoes("call/pickUp").getInt("code"));
        // After both rounds the balance is still the starting 500, so a call that only rang costs
        // nothing.
        assertEquals(500, myGold());
    }
}
