// Stand-in for the NetEase IM SDK: the message service. Keeps messages, conversations and pinned
// conversations in memory per account, sends messages to the relay and, while logged in, pulls the
// account's messages and notices from it every second. State changes and observers run on the main
// thread; relay calls run on NimContext.io().
package com.netease.nimlib.session;

import android.util.Base64;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    /**
     * msgType of a custom notification in the relay's pull stream.
     */
    private static final int NOTIFICATION = -1;

    /**
     * A conversation of the recent list: its last message (null if none), time and unread count.
     */
    private static final class Conversation {
        final SessionTypeEnum sessionType;
        final IMMessage last;
        final long time;
        int unread;

        Conversation(SessionTypeEnum sessionType, IMMessage last, long time, int unread) {
            this.sessionType = sessionType;
            this.last = last;
            this.time = time;
            this.unread = unread;
        }
    }

    /**
     * One account's data. lastSeq, the newest relay entry seen, is only used by the pull thread.
     */
    private static final class Store {
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, IMMessage> byUuid = new HashMap<>();
        final Map<String, Conversation> recents = new HashMap<>();
        final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();
        volatile long lastSeq;
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private volatile MsgAttachmentParser parser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private ScheduledFuture<?> pulling;
    private long loginTime;

    /**
     * Makes account the logged-in one and, with a relay, starts pulling its messages every second.
     */
    public void start(String account) {
        stop();
        NimContext.setAccount(account);
        loginTime = System.currentTimeMillis();
        if (NimContext.hasRelay()) {
            Store store = store();
            pulling = NimContext.io().scheduleWithFixedDelay(() -> pull(account, store), 0, 1, TimeUnit.SECONDS);
        }
    }

    public void stop() {
        if (pulling != null) {
            pulling.cancel(false);
            pulling = null;
        }
        NimContext.setAccount(null);
    }

    private Store store() {
        String account = NimContext.getAccount();
        return stores.computeIfAbsent(account == null ? "" : account, key -> new Store());
    }

    // region relay

    /**
     * Runs on the pull thread. A bad entry is skipped, the rest are handed to the main thread.
     */
    private void pull(String account, Store store) {
        try {
            JSONObject answer = NimContext.relay("pull?account=" + URLEncoder.encode(account, "UTF-8") + "&after=" + store.lastSeq, null);
            JSONArray items = answer.optJSONArray("data");
            if (answer.optInt("code", -1) != 0 || items == null || items.length() == 0) {
                return;
            }
            List<IMMessage> messages = new ArrayList<>();
            List<CustomNotification> notifications = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                store.lastSeq = Math.max(store.lastSeq, item.getLong("seq"));
                try {
                    if (item.getInt("msgType") == NOTIFICATION) {
                        notifications.add(new CustomNotification(item.optString("content"), item.optLong("time")));
                    } else {
                        messages.add(toMessage(account, item));
                    }
                } catch (JSONException | IOException | RuntimeException e) {
                    NimLog.w("relay entry " + item.optLong("seq") + " skipped: " + e);
                }
            }
            NimContext.post(() -> receive(account, messages, notifications));
        } catch (JSONException | IOException | RuntimeException e) {
            // Caught so the schedule keeps running.
            NimLog.w("relay pull failed: " + e);
        }
    }

    /**
     * A picture or voice clip is written to the account's storage dir, named after the message.
     */
    private IMMessage toMessage(String account, JSONObject item) throws JSONException, IOException {
        MsgTypeEnum type = MsgTypeEnum.values()[item.getInt("msgType")];
        String uuid = item.getString("uuid");
        String from = item.getString("from");
        String attach = item.optString("attach");
        MsgAttachment attachment = null;
        if (type == MsgTypeEnum.custom && parser != null && !attach.isEmpty()) {
            attachment = parser.parse(attach);
        } else if (type == MsgTypeEnum.image || type == MsgTypeEnum.audio) {
            JSONObject json = new JSONObject(attach);
            File file = new File(NimContext.getStorageDir(account), uuid + "." + json.optString("ext"));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(json.optString("data"), Base64.NO_WRAP));
            }
            attachment = type == MsgTypeEnum.image ? new ImageAttachment(file.getPath())
                    : new AudioAttachment(file.getPath(), json.optLong("dur"));
        }
        boolean out = account.equals(from);
        return new IMMessageImpl(uuid, out ? item.getString("to") : from, SessionTypeEnum.values()[item.optInt("sessionType")],
                from, out ? MsgDirectionEnum.Out : MsgDirectionEnum.In, type, item.optString("content"), item.getLong("time"), attachment);
    }

    /**
     * Messages already stored are skipped; notices from before the login are dropped, as the relay
     * replays everything to a new process.
     */
    private void receive(String account, List<IMMessage> messages, List<CustomNotification> notifications) {
        if (!account.equals(NimContext.getAccount())) {
            return;
        }
        Store store = store();
        List<IMMessage> received = new ArrayList<>();
        Map<String, RecentContact> changed = new LinkedHashMap<>();
        for (IMMessage message : messages) {
            if (store.byUuid.containsKey(message.getUuid())) {
                continue;
            }
            boolean unread = message.getDirect() == MsgDirectionEnum.In && !message.getSessionId().equals(chattingAccount);
            changed.put(message.getSessionId(), save(store, message, unread ? 1 : 0));
            received.add(message);
        }
        if (!received.isEmpty()) {
            dispatch(receiveObservers, received);
        }
        if (!changed.isEmpty()) {
            dispatch(recentObservers, new ArrayList<>(changed.values()));
        }
        for (CustomNotification notification : notifications) {
            if (notification.getTime() >= loginTime) {
                dispatch(notificationObservers, notification);
            }
        }
    }

    private static JSONObject toRelay(IMMessage message) throws JSONException {
        MsgAttachment attachment = message.getAttachment();
        return new JSONObject()
                .put("from", message.getFromAccount())
                .put("to", message.getSessionId())
                .put("sessionType", message.getSessionType().ordinal())
                .put("uuid", message.getUuid())
                .put("time", message.getTime())
                .put("msgType", message.getMsgType().ordinal())
                .put("content", message.getContent())
                .put("attach", attachment == null ? "" : attachment.toJson(true));
    }

    // endregion

    // region storage

    private RecentContact save(Store store, IMMessage message, int unreadDelta) {
        String sessionId = message.getSessionId();
        if (store.byUuid.put(message.getUuid(), message) == null) {
            store.sessions.computeIfAbsent(sessionId, key -> new ArrayList<>()).add(message);
        }
        Conversation old = store.recents.get(sessionId);
        Conversation conversation = new Conversation(message.getSessionType(), message, message.getTime(),
                (old == null ? 0 : old.unread) + unreadDelta);
        store.recents.put(sessionId, conversation);
        return recent(sessionId, conversation);
    }

    private static RecentContact recent(String contactId, Conversation conversation) {
        return new RecentContact(contactId, conversation.sessionType, conversation.last, conversation.time, conversation.unread);
    }

    private static <T> InvocationFuture<T> done(T result) {
        NimFuture<T> future = new NimFuture<>();
        future.success(result);
        return future;
    }

    // endregion

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * Without a relay the message counts as sent at once.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        NimFuture<Void> future = new NimFuture<>();
        String account = NimContext.getAccount();
        if (account == null) {
            future.error(new IllegalStateException("not logged in"));
            return future;
        }
        message.setFromAccount(account);
        message.setStatus(MsgStatusEnum.sending);
        dispatch(recentObservers, Collections.singletonList(save(store(), message, 0)));
        NimContext.io().execute(() -> {
            try {
                int code = NimContext.hasRelay() ? NimContext.relay("send", toRelay(message)).getInt("code") : 0;
                NimContext.post(() -> sent(message, future, code, null));
            } catch (JSONException | IOException | RuntimeException e) {
                NimContext.post(() -> sent(message, future, 0, e));
            }
        });
        return future;
    }

    private void sent(IMMessage message, NimFuture<Void> future, int code, Exception error) {
        message.setStatus(error == null && code == 0 ? MsgStatusEnum.success : MsgStatusEnum.fail);
        dispatch(statusObservers, message);
        if (error != null) {
            future.error(error);
        } else if (code == 0) {
            future.success(null);
        } else {
            future.fail(code);
        }
    }

    /**
     * The relay carries no receipts, so the peer is not told.
     */
    @Override
    public void sendMessageReceipt(String account, IMMessage message) {
    }

    /**
     * Queries hand out the stored objects, so the app's change is already kept.
     */
    @Override
    public void updateIMMessageStatus(IMMessage message) {
    }

    /**
     * Queries hand out the stored objects, so the app's change is already kept.
     */
    @Override
    public void updateIMMessage(IMMessage message) {
    }

    /**
     * Attachments arrive inline and are stored on receipt, so there is nothing to fetch.
     */
    @Override
    public void downloadAttachment(IMMessage message, boolean thumb) {
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        Store store = store();
        store.byUuid.remove(message.getUuid());
        List<IMMessage> session = store.sessions.get(message.getSessionId());
        if (session != null) {
            session.removeIf(stored -> stored.getUuid().equals(message.getUuid()));
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        Store store = store();
        List<IMMessage> session = store.sessions.remove(account);
        if (session != null) {
            for (IMMessage message : session) {
                store.byUuid.remove(message.getUuid());
            }
        }
    }

    /**
     * The relay has no history to delete, so only the local one is cleared.
     */
    @Override
    public void clearServerHistory(String account, SessionTypeEnum sessionType) {
        clearChattingHistory(account, sessionType);
    }

    @Override
    public void clearMsgDatabase(boolean clearRecent) {
        Store store = store();
        store.sessions.clear();
        store.byUuid.clear();
        if (clearRecent) {
            store.recents.clear();
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        Conversation conversation = store().recents.get(account);
        if (conversation != null && conversation.unread > 0) {
            conversation.unread = 0;
            dispatch(recentObservers, Collections.singletonList(recent(account, conversation)));
        }
    }

    @Override
    public void clearAllUnreadCount() {
        List<RecentContact> changed = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : store().recents.entrySet()) {
            if (entry.getValue().unread > 0) {
                entry.getValue().unread = 0;
                changed.add(recent(entry.getKey(), entry.getValue()));
            }
        }
        if (!changed.isEmpty()) {
            dispatch(recentObservers, changed);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> session = store().sessions.getOrDefault(anchor.getSessionId(), Collections.emptyList());
        int end = session.indexOf(anchor);
        if (end < 0) {
            end = 0;
            while (end < session.size() && (anchor.getTime() == 0 || session.get(end).getTime() < anchor.getTime())) {
                end++;
            }
        }
        List<IMMessage> page = new ArrayList<>(session.subList(Math.max(0, end - limit), end));
        if (!asc) {
            Collections.reverse(page);
        }
        return done(page);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> messages = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessage message = store().byUuid.get(uuid);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        List<RecentContact> all = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : store().recents.entrySet()) {
            all.add(recent(entry.getKey(), entry.getValue()));
        }
        all.sort((left, right) -> Long.compare(right.getTime(), left.getTime()));
        int from = 0;
        for (int i = 0; anchor != null && i < all.size(); i++) {
            if (all.get(i).getContactId().equals(anchor.getContactId())) {
                from = i + 1;
            }
        }
        return done(new ArrayList<>(all.subList(from, Math.min(from + limit, all.size()))));
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        Conversation conversation = store().recents.get(contactId);
        return conversation == null ? null : recent(contactId, conversation);
    }

    /**
     * tag is not kept: nothing reads it back.
     */
    @Override
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        Conversation conversation = new Conversation(sessionType, null, time, 0);
        if (saveToDB) {
            store().recents.putIfAbsent(contactId, conversation);
        }
        return recent(contactId, conversation);
    }

    /**
     * Only tells the recent-contact observers; the stored recent list is not changed, so later
     * queries still return the old entry, unlike the NIM SDK, which also saves the updated
     * contact.
     */
    @Override
    public void updateRecentAndNotify(RecentContact recent) {
        dispatch(recentObservers, Collections.singletonList(recent));
    }

    /**
     * The relay keeps no conversation list, so only the local one changes; the messages stay.
     */
    @Override
    public void deleteRecentContact(String contactId, SessionTypeEnum sessionType, DeleteTypeEnum deleteType, boolean sendAck) {
        Conversation conversation = store().recents.remove(contactId);
        if (conversation != null) {
            dispatch(recentDeletedObservers, recent(contactId, conversation));
        }
    }

    @Override
    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        return new ArrayList<>(store().stickTop.values());
    }

    @Override
    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return store().stickTop.containsKey(sessionId);
    }

    /**
     * Pins are kept on this device only; ext is not used.
     */
    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType);
        store().stickTop.put(sessionId, info);
        return done(info);
    }

    /**
     * Unpinning changes only this device's list and always succeeds, unlike the NIM SDK, which
     * removes the pin on the server as well.
     */
    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        store().stickTop.remove(sessionId);
        return done(null);
    }

    // region observers

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    private static <T> void dispatch(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    /**
     * The relay carries no revokes, so this never fires.
     */
    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
    }

    /**
     * The relay carries no receipts, so this never fires.
     */
    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(recentDeletedObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    // endregion
}
