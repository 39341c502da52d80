/*
 * Runs in-app chat end to end. A new user opens a chat with the seeded user Ana, and the peer's
 * side is played by posting to and pulling from a NIM relay on the local backend. Helpers turn
 * user ids into IM account names and back, read the chat's rendered texts, send replies and pull
 * relayed messages. Tests check the message list, the messages tab with its unread badges, chat
 * settings, notices and notification clicks. Effects on the backend are confirmed through its HTTP
 * API, using tokens from loginAs.
 */
package im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.ui.activity.FanIMActivity;
import com.zalronor.fantas.mvp.ui.activity.FanIMPushClickResultActivity;
import com.zalronor.fantas.mvp.ui.activity.FanImSetActivity;
import com.zalronor.fantas.mvp.ui.activity.FanNoticeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppTestRunner;
import start.Backend;
import start.Driver;
import stubs.backend.BackendServer;

/** IM: chat, replies, recent contacts, chat settings, notices and notification clicks, with the backend and NIM relay stand-ins. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ImChatTest {
    /**
     * JUnit builds a new instance per test, so every test drives its own Driver.
     */
    private final Driver driver = new Driver();

    /** Signs up and opens the chat with the seeded user Ana from her profile; returns Ana's IM account. */
    private String openChatWithAna(String nickname) throws Exception {
        driver.signUp(nickname);
        driver.act("tap Ana");
        driver.act("tap iBtnPersonalChat");
        // Waits for the chat screen before checking the top activity and reading its IM account.
        driver.settle(1000);
        assertTrue(driver.top() instanceof FanIMActivity);
        return ((FanIMActivity) driver.top()).getImUsername();
    }

    private static String me() {
        // An IM account is "amor" followed by the numeric user id, e.g. user 42 is "amor42"; id()
        // below reverses this.
        return "amor" + MyApplication.getCurrentUser().getId();
    }

    private List<String> chat() {
        // The tests rely on this list's order: the peer's user card comes first, then the
        // messages, oldest first.
        return Driver.texts(driver.top().findViewById(com.zalronor.fantaslite.R.id.rvIM));
    }

    private static String relay(String op) {
        // Relay operations sit under base + "/nim/", e.g. "send", "notify" or a "pull?..." query.
        return BackendServer.state().base + "/nim/" + op;
    }

    /** The other side (a user running no app here) sends a text through the NIM relay. */
    private static void reply(String from, String to, String text) throws Exception {
        // A fresh random uuid for each call keeps two replies with the same text distinct.
        Backend.call("POST", relay("send"), null, new JSONObject().put("from", from).put("to", to).put("sessionType", 0)
                .put("uuid", UUID.randomUUID().toString()).put("time", System.currentTimeMillis()).put("msgType", 0).put("content", text).toString());
    }

    private static String relayed(String account) throws IOException {
        // after=0 pulls everything the relay holds for the account. Callers search the raw
        // response text as a string.
        return Backend.call("GET", relay("pull?account=" + account + "&after=0"), null, null);
    }

    private static long id(String account) {
        // Drops the four-character "amor" prefix, e.g. "amor42" gives 42. Throws
        // NumberFormatException if the rest is not a number.
        return Long.parseLong(account.substring(4));
    }

    @Test
    public void sendsTextsFromProfileChatAndShowsConversationInMessagesTab() throws Exception {
        String ana = openChatWithAna("Sender");
        driver.act("type editIMSend hello Ana");
        driver.act("tap iBtnSendMessage");
        driver.act("type editIMSend second line");
        driver.act("tap iBtnSendMessage");
        driver.settle(1500);
        List<String> chat = chat();
        // Both sent texts must show, in the order they were sent.
        assertTrue(chat.toString(), chat.contains("hello Ana") && chat.contains("second line"));
        assertTrue(chat.indexOf("hello Ana") < chat.indexOf("second line"));
        assertEquals("the user card leads with the peer's name", "Ana", chat.get(0));
        // The relay must hold the second message for Ana's account.
        assertTrue(relayed(ana).contains("second line"));

        // Two backs leave the chat and then Ana's profile, returning to the main screen.
        driver.act("back");
        driver.act("back");
        driver.act("tap llMainMessage");
        driver.settle(1500);
        assertNotNull("conversation with its last message", driver.find("second line"));
        assertNotNull("peer's name", driver.find("Ana"));
    }

    @Test
    public void sendsPictureThatShowsInChatAndReachesRelay() throws Exception {
        String ana = openChatWithAna("Pictures");
        driver.act("tap llAlbum");
        driver.act("tap btnCheck"); // the gallery's newest picture
        driver.act("tap ps_complete_select");
        driver.settle(1500);
        assertNotNull("picture row, the picture shown", ((android.widget.ImageView) driver.find("ivIMRight")).getDrawable());
        assertTrue(relayed(ana).contains("\"msgType\":" + com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.image.ordinal()));
    }

    @Test
    public void emptyTextSendsNothing() throws Exception {
        openChatWithAna("Silent");
        // The item count is compared, not the texts, so a blank row added by the tap would also
        // fail the test.
        int before = ((RecyclerView) driver.top().findViewById(com.zalronor.fantaslite.R.id.rvIM)).getAdapter().getItemCount();
        driver.act("tap iBtnSendMessage");
        driver.settle(1000);
        assertEquals(before, ((RecyclerView) driver.top().findViewById(com.zalronor.fantaslite.R.id.rvIM)).getAdapter().getItemCount());
        // No relayed entry for the user's own account may name the user as sender.
        assertFalse(relayed(me()).contains("\"from\":\"" + me() + "\""));
    }

    @Test
    public void replyArrivesInOpenChatAndTranslates() throws Exception {
        String ana = openChatWithAna("Listener");
        reply(ana, me(), "Oi, tudo bem?");
        // The long settle gives the relay's message time to reach the open chat.
        driver.settle(2500);
        assertTrue(chat().toString(), chat().contains("Oi, tudo bem?"));

        driver.act("tap flImTranslateText");
        driver.settle(1500);
        // The translated text is expected with a "[translated] " prefix.
        assertTrue(chat().toString(), chat().contains("[translated] Oi, tudo bem?"));
    }

    @Test
    public void replyShowsInRecentContactsWithUnreadCountAndOpensChat() throws Exception {
        String ana = openChatWithAna("Unread");
        driver.act("back");
        driver.act("back");
        driver.act("tap llMainMessage");
        // Both replies arrive while the messages tab is open, so the conversation's badge should
        // read 2.
        reply(ana, me(), "are you there?");
        reply(ana, me(), "hello??");
        driver.settle(2500);
        assertNotNull(driver.find("hello??"));
        TextView unread = conversationBadge("hello??");
        assertNotNull("unread badge", unread);
        assertEquals("2", unread.getText().toString());

        driver.act("tap hello??");
        assertTrue(driver.top() instanceof FanIMActivity);
        assertTrue(chat().containsAll(List.of("are you there?", "hello??")));
        driver.act("back");
        driver.settle(1000);
        // conversationBadge returns null for a hidden badge, which is how a cleared count shows.
        assertNull("read once the chat was opened", conversationBadge("hello??"));
    }

    @Test
    public void chatSettingsBlockReachesBackend() throws Exception {
        String ana = openChatWithAna("Blocker");
        driver.act("tap flMore");
        assertTrue(driver.top() instanceof FanImSetActivity);
        driver.act("tap rlIMDetailsBlock");
        driver.act("tap btnDisturbTrue");
        // Reads the user's block list from the backend and looks for Ana's numeric id in the raw
        // JSON.
        String token = BackendServer.state().loginAs(MyApplication.getCurrentUser().getId());
        String blocked = Backend.call("GET", BackendServer.apiUrl() + "user/block/list?offset=0", token, null);
        assertTrue(blocked, blocked.contains("\"id\":" + id(ana)));
    }

    @Test
    public void noticesScreenShowsInteractionsAndMarksThemRead() throws Exception {
        String ana = openChatWithAna("Noticed");
        long me = MyApplication.getCurrentUser().getId();
        driver.act("back");
        // Ana (a seeded user, running no app here) follows the new user: an interaction notice
        Backend.call("POST", BackendServer.apiUrl() + "user/follow/" + me, BackendServer.state().loginAs(id(ana)), null);
        driver.act("back");
        driver.act("tap llMainMessage");
        driver.act("tap clSystemNotice");
        assertTrue(driver.top() instanceof FanNoticeActivity);
        driver.act("tap qb");
        driver.settle(1500);
        assertNotNull("the follower", driver.find("Ana"));
        // The counter checked with type=1 must be 0 once the notices page has shown the follow.
        String token = BackendServer.state().loginAs(me);
        String unread = Backend.call("GET", BackendServer.apiUrl() + "notif/unreadCount?type=1", token, null);
        assertTrue(unread, unread.contains("\"unreadCount\":0"));
    }

    /** The unread badge of the conversation whose row shows this text (the notices entry above it has its own). */
    private TextView conversationBadge(String text) {
        View row = driver.find(text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        TextView badge = row.findViewById(com.zalronor.fantaslite.R.id.tvUnreadNum);
        return badge != null && badge.isShown() ? badge : null;
    }

    @Test
    public void reportGivesSystemNoticeThatNoticesScreenShowsAndMarksRead() throws Exception {
        openChatWithAna("Reporter");
        driver.act("tap flMore");
        driver.act("tap rlIMDetailsReport");
        driver.act("type editAnon spam");
        driver.act("tap tvSubmit");
        driver.act("back");
        driver.act("back");
        driver.act("back");
        driver.act("tap llMainMessage");
        driver.act("tap clSystemNotice");
        assertTrue(driver.top() instanceof FanNoticeActivity);
        driver.settle(1000);
        // The notice text is matched exactly, so any change in its wording fails this test.
        assertNotNull("the stand-in's notice of the report", driver.find("We have received your report about Ana. Our team will review it within 24 hours."));
        String token = BackendServer.state().loginAs(MyApplication.getCurrentUser().getId());
        // The counter checked with type=3 must be 0 after the notices page was opened.
        String unread = Backend.call("GET", BackendServer.apiUrl() + "notif/unreadCount?type=3", token, null);
        assertTrue(unread, unread.contains("\"unreadCount\":0"));
    }

    @Test
    public void giftSentInChatShowsAsGiftMessage() throws Exception {
        openChatWithAna("Giver");
        driver.act("tap llIMGift");
        driver.act("tap Rose");
        driver.act("tap rbtnGift1");
        driver.act("tap btnSendGift");
        driver.act("back");
        driver.settle(1500);
        // The expected text is built from the app's own format string with count 1 and the gift's
        // name, so the check follows the resource's wording.
        String gift = app.util.StringUtils.format(driver.top().getString(com.zalronor.fantaslite.R.string.p3), 1, "Rose");
        assertTrue(chat().toString(), chat().contains(gift));
    }

    @Test
    public void messageNotificationClickOpensChat() throws Exception {
        String ana = openChatWithAna("Pushed");
        driver.act("back");
        driver.act("back");
        // A NIM text message to the user with Ana as sender goes in an ArrayList under the NIM
        // notify-content extra key, the shape a message notification click delivers.
        IMMessage message = MessageBuilder.createTextMessage(me(), SessionTypeEnum.P2P, "ping");
        message.setFromAccount(ana);
        ArrayList<IMMessage> content = new ArrayList<>(List.of(message));
        Context app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, FanIMPushClickResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content));
        driver.settle(1500);
        assertTrue(driver.top() instanceof FanIMActivity);
        // The chat opened must be with the sender named in the message.
        assertEquals(ana, ((FanIMActivity) driver.top()).getImUsername());
    }

    @Test
    public void systemPushShowsNotificationThatOpensSystemNotices() throws Exception {
        driver.signUp("SysPush");
        // The relay's notify operation carries JSON content whose type is "system".
        Backend.call("POST", relay("notify"), null, new JSONObject().put("from", "amor0").put("to", me())
                .put("time", System.currentTimeMillis()).put("content", "{\"type\":\"system\"}").toString());
        driver.settle(2500);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 12234 through Robolectric's shadow; null means
        // nothing was posted.
        Notification notification = shadowOf(manager).getNotification(12234);
        assertNotNull("system notice posted", notification);
        // Sends the notification's PendingIntent, as a tap on it would.
        notification.contentIntent.send();
        driver.settle(1500);
        Activity top = driver.top();
        assertTrue(String.valueOf(top), top instanceof FanNoticeActivity);
        // selectPage defaults to 0 when absent, so 1 shows the intent asked for that page
        // explicitly.
        assertEquals(1, top.getIntent().getIntExtra("selectPage", 0));
    }
}
