// Stand-in for the RongCloud IM cloud: an in-process hub that the io.rong.* client stand-in talks to.
package imhub;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessagePushConfig;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * The IM cloud, kept in memory: tokens, group members, blacklists, and for every user a message
 * store (what that user's device holds and the server keeps for it) and a conversation list.
 * Message bodies travel as bytes with their object name, so the client rebuilds them through the
 * types it registered.
 *
 * For the backend stand-in and tests:
 * - registerToken(token, userId): RongCoreClient.connect(token) then connects as userId; any other
 *   token is refused with TOKEN_INCORRECT.
 * - setGroupMembers(groupId, userIds): the members of GROUP targetId groupId; only members may
 *   send there and every other member receives.
 * - setBlacklisted(ownerId, otherId, on): while on, PRIVATE messages from otherId to ownerId are
 *   refused with REJECTED_BY_BLACKLIST.
 * - sendMessage(fromUserId, type, targetId, objectName, json[, pushConfig, includeSender]): sends a
 *   message as fromUserId (a user or a system id) to a PRIVATE or SYSTEM user, or to a GROUP; json
 *   is the body as the type's encode() writes it; includeSender: fromUserId's connected client gets
 *   it too (the server API's isIncludeSender). Returns the message's uId, or null when refused.
 * - rows(userId, type, targetId): what userId holds in that conversation, oldest first.
 * - unread(userId, type, targetId, mentionsOnly, objectNames): unread counted messages userId holds there.
 * - reset(): forgets everything (tokens, groups, stores, connections).
 * The other public methods are the client side, called by the io.rong.* stand-in.
 */
public final class ImHub {
    private ImHub() {}

    /** One stored message of one user. targetId is the conversation as that user sees it. */
    public static final class Row {
        public final int messageId;
        public final ConversationType type;
        public final String targetId;
        public final String senderUserId;
        public final boolean outgoing;
        public String uId;
        public String objectName;
        public byte[] content;
        public long sentTime;
        public long receivedTime;
        public boolean read;
        public Message.SentStatus sentStatus;
        public String localMedia;
        public MessagePushConfig pushConfig;
        public boolean disableNotification;
        boolean mentionsOwner;
        boolean counted;

        Row(int messageId, ConversationType type, String targetId, String senderUserId, boolean outgoing) {
            this.messageId = messageId;
            this.type = type;
            this.targetId = targetId;
            this.senderUserId = senderUserId;
            this.outgoing = outgoing;
        }

        /** The body as text (all bodies here are JSON). */
        public String json() { return new String(content, StandardCharsets.UTF_8); }
    }

    /** A connected client. Calls come from the thread that caused them; the client hands them on. */
    public interface Session {
        void onMessage(Row row, int left, boolean offline);

        void onRecall(Row row);
    }

    /** Per-user state of one conversation (the messages are in the user's rows). */
    public static final class ConversationState {
        public final ConversationType type;
        public final String targetId;
        public boolean listed;
        public String draft;
        public boolean top;
        public boolean muted;
        public long operationTime;

        ConversationState(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final class UserStore {
        final List<Row> rows = new ArrayList<>();
        final Map<String, ConversationState> conversations = new LinkedHashMap<>();
        final List<Row> pending = new ArrayList<>();
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, UserStore> stores = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static int lastMessageId;
    private static long lastTime;
    private static File mediaDir;

    // ---- backend and tests ----

    public static synchronized void registerToken(String token, String userId) {
        tokens.put(token, userId);
    }

    public static synchronized void setGroupMembers(String groupId, List<String> userIds) {
        groups.put(groupId, new HashSet<>(userIds));
    }

    public static synchronized void setBlacklisted(String ownerId, String otherId, boolean on) {
        Set<String> set = blacklists.computeIfAbsent(ownerId, k -> new HashSet<>());
        if (on) set.add(otherId); else set.remove(otherId);
    }

    public static String sendMessage(String fromUserId, ConversationType type, String targetId, String objectName, String json) {
        return sendMessage(fromUserId, type, targetId, objectName, json, null);
    }

    public static String sendMessage(String fromUserId, ConversationType type, String targetId, String objectName,
                                     String json, MessagePushConfig pushConfig) {
        return sendMessage(fromUserId, type, targetId, objectName, json, pushConfig, false);
    }

    public static synchronized String sendMessage(String fromUserId, ConversationType type, String targetId, String objectName,
                                                  String json, MessagePushConfig pushConfig, boolean includeSender) {
        Row row = newOutgoing(fromUserId, type, targetId, objectName, json.getBytes(StandardCharsets.UTF_8), flagOf(objectName), null);
        row.pushConfig = pushConfig;
        if (deliver(fromUserId, row, null, false) != null) return null;
        Session self = includeSender ? sessions.get(fromUserId) : null;
        if (self != null) self.onMessage(row, 0, false);
        return row.uId;
    }

    public static synchronized List<Row> rows(String userId, ConversationType type, String targetId) {
        List<Row> out = new ArrayList<>();
        for (Row r : store(userId).rows) if (r.type == type && r.targetId.equals(targetId)) out.add(r);
        out.sort((a, b) -> Long.compare(a.sentTime, b.sentTime));
        return out;
    }

    public static synchronized void reset() {
        tokens.clear();
        groups.clear();
        blacklists.clear();
        stores.clear();
        sessions.clear();
    }

    // ---- client side ----

    /** Connects a session; returns the token's user id, or null for an unknown token. */
    public static synchronized String connect(String token, Session session) {
        String userId = tokens.get(token);
        if (userId != null) sessions.put(userId, session);
        return userId;
    }

    public static synchronized void disconnect(String userId, Session session) {
        if (userId != null && sessions.get(userId) == session) sessions.remove(userId);
    }

    /** Messages that came while the user was away, oldest first; they count as delivered now. */
    public static synchronized List<Row> takePending(String userId) {
        UserStore store = store(userId);
        List<Row> out = new ArrayList<>(store.pending);
        store.pending.clear();
        return out;
    }

    /**
     * A new outgoing row of userId, stored at once (as SENDING) when flag says persisted. flag is
     * the body type's MessageTag flag.
     */
    public static synchronized Row newOutgoing(String userId, ConversationType type, String targetId, String objectName,
                                               byte[] content, int flag, String localMedia) {
        Row row = new Row(++lastMessageId, type, targetId, userId, true);
        row.objectName = objectName;
        row.content = content;
        row.sentTime = now();
        row.read = true;
        row.sentStatus = Message.SentStatus.SENDING;
        row.localMedia = localMedia;
        row.counted = (flag & 2) != 0;
        if ((flag & 1) != 0) addRow(userId, row);
        return row;
    }

    /**
     * Sends an outgoing row to its receivers (directed: only those members of a group). Returns
     * null when sent, else why it was refused (the row is then FAILED).
     */
    public static synchronized IRongCoreEnum.CoreErrorCode deliver(String userId, Row row, String[] directed, boolean checkMembership) {
        List<String> receivers = new ArrayList<>();
        if (row.type == ConversationType.GROUP) {
            Set<String> members = groups.get(row.targetId);
            if (checkMembership && (members == null || !members.contains(userId))) {
                row.sentStatus = Message.SentStatus.FAILED;
                return IRongCoreEnum.CoreErrorCode.NOT_IN_GROUP;
            }
            if (members != null) for (String m : members) {
                if (!m.equals(userId) && (directed == null || Arrays.asList(directed).contains(m))) receivers.add(m);
            }
        } else {
            Set<String> black = blacklists.get(row.targetId);
            if (black != null && black.contains(userId)) {
                row.sentStatus = Message.SentStatus.FAILED;
                return IRongCoreEnum.CoreErrorCode.REJECTED_BY_BLACKLIST;
            }
            if (!row.targetId.equals(userId)) receivers.add(row.targetId);
        }
        row.uId = "HUB" + row.messageId;
        row.sentTime = now();
        row.sentStatus = Message.SentStatus.SENT;
        boolean persisted = store(userId).rows.contains(row);
        if (persisted) touch(userId, row);
        MentionedInfoCheck mentions = new MentionedInfoCheck(row.content);
        for (String receiver : receivers) {
            Row in = new Row(++lastMessageId, row.type, row.type == ConversationType.GROUP ? row.targetId : userId, userId, false);
            in.uId = row.uId;
            in.objectName = row.objectName;
            in.content = row.content;
            in.sentTime = row.sentTime;
            in.receivedTime = now();
            in.sentStatus = Message.SentStatus.SENT;
            in.pushConfig = row.pushConfig;
            in.disableNotification = row.disableNotification;
            in.counted = row.counted;
            in.mentionsOwner = mentions.mentions(receiver);
            if (persisted) addRow(receiver, in);
            Session session = sessions.get(receiver);
            if (session != null) session.onMessage(in, 0, false);
            else store(receiver).pending.add(in);
        }
        return null;
    }

    /** A row stored on userId's device only (it reaches nobody). */
    public static synchronized Row insert(String userId, ConversationType type, String targetId, String senderUserId,
                                          boolean outgoing, String objectName, byte[] content, int flag, long sentTime) {
        Row row = new Row(++lastMessageId, type, targetId, senderUserId, outgoing);
        row.objectName = objectName;
        row.content = content;
        row.sentTime = sentTime > 0 ? sentTime : now();
        row.receivedTime = now();
        row.read = outgoing;
        row.sentStatus = Message.SentStatus.SENT;
        row.counted = (flag & 2) != 0;
        addRow(userId, row);
        return row;
    }

    public static synchronized Row row(String userId, int messageId) {
        for (Row r : store(userId).rows) if (r.messageId == messageId) return r;
        return null;
    }

    /**
     * Replaces the message uId, for everybody who holds it, with a recall notice (objectName,
     * content) and tells the other holders that are connected. Returns the recaller's row.
     */
    public static synchronized Row recall(String userId, String uId, String objectName, byte[] content) {
        Row own = null;
        for (Map.Entry<String, UserStore> e : stores.entrySet()) {
            for (Row r : e.getValue().rows) {
                if (!uId.equals(r.uId)) continue;
                r.objectName = objectName;
                r.content = content;
                r.counted = false;
                r.mentionsOwner = false;
                if (e.getKey().equals(userId)) {
                    own = r;
                } else {
                    Session session = sessions.get(e.getKey());
                    if (session != null) session.onRecall(r);
                }
            }
        }
        return own;
    }

    /** Deletes userId's rows with these ids (or, when uIds is given, with these uIds). */
    public static synchronized boolean delete(String userId, int[] messageIds, List<String> uIds) {
        boolean any = false;
        for (java.util.Iterator<Row> it = store(userId).rows.iterator(); it.hasNext(); ) {
            Row r = it.next();
            boolean hit = uIds != null ? r.uId != null && uIds.contains(r.uId) : contains(messageIds, r.messageId);
            if (hit) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    /** Deletes userId's rows of a conversation sent at or before time (0: all of them). */
    public static synchronized void clearHistory(String userId, ConversationType type, String targetId, long time) {
        store(userId).rows.removeIf(r -> r.type == type && r.targetId.equals(targetId) && (time <= 0 || r.sentTime <= time));
    }

    /** Marks userId's received rows of a conversation read, those sent at or before time (0: all). */
    public static synchronized void markRead(String userId, ConversationType type, String targetId, long time) {
        for (Row r : store(userId).rows) {
            if (r.type == type && r.targetId.equals(targetId) && (time <= 0 || r.sentTime <= time)) r.read = true;
        }
    }

    public static synchronized ConversationState state(String userId, ConversationType type, String targetId) {
        return store(userId).conversations.computeIfAbsent(type.getValue() + "|" + targetId, k -> new ConversationState(type, targetId));
    }

    /** Saves (or, when null or empty, clears) a draft; a draft lists the conversation. */
    public static synchronized void setDraft(String userId, ConversationType type, String targetId, String draft) {
        ConversationState state = state(userId, type, targetId);
        state.draft = draft == null || draft.isEmpty() ? null : draft;
        if (state.draft != null) {
            state.listed = true;
            state.operationTime = now();
        }
    }

    public static synchronized void removeConversation(String userId, ConversationType type, String targetId) {
        state(userId, type, targetId).listed = false;
    }

    /** userId's listed conversations of those types, latest operation first. */
    public static synchronized List<ConversationState> conversations(String userId, List<ConversationType> types) {
        List<ConversationState> out = new ArrayList<>();
        for (ConversationState s : store(userId).conversations.values()) {
            if (s.listed && (types.isEmpty() || types.contains(s.type))) out.add(s);
        }
        out.sort((a, b) -> a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.operationTime, a.operationTime));
        return out;
    }

    /** Unread received rows of a conversation that count; mentionsOnly: only those mentioning userId. */
    public static synchronized int unread(String userId, ConversationType type, String targetId, boolean mentionsOnly, List<String> objectNames) {
        int n = 0;
        for (Row r : rows(userId, type, targetId)) {
            if (!r.outgoing && !r.read && r.counted && (!mentionsOnly || r.mentionsOwner)
                    && (objectNames == null || objectNames.contains(r.objectName))) n++;
        }
        return n;
    }

    /** Copies a file into the hub's media store (an upload) and returns the stored copy. */
    public static synchronized File upload(File file) throws IOException {
        if (mediaDir == null) mediaDir = Files.createTempDirectory("imhub-media").toFile();
        File copy = new File(mediaDir, (++lastMessageId) + "_" + file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    // ---- inside ----

    private static UserStore store(String userId) {
        return stores.computeIfAbsent(userId, k -> new UserStore());
    }

    private static void addRow(String userId, Row row) {
        store(userId).rows.add(row);
        touch(userId, row);
    }

    private static void touch(String userId, Row row) {
        ConversationState state = state(userId, row.type, row.targetId);
        state.listed = true;
        state.operationTime = Math.max(state.operationTime, row.sentTime);
    }

    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static boolean contains(int[] ids, int id) {
        if (ids != null) for (int i : ids) if (i == id) return true;
        return false;
    }

    /** The MessageTag flag of a type the backend sends: that of the registered class, else counted. */
    private static int flagOf(String objectName) {
        Class<? extends MessageContent> type = io.rong.imlib.RongIMClient.typeOf(objectName);
        io.rong.imlib.MessageTag tag = type == null ? null : type.getAnnotation(io.rong.imlib.MessageTag.class);
        return tag == null ? io.rong.imlib.MessageTag.ISCOUNTED : tag.flag();
    }

    /** Reads the mentionedInfo a JSON body carries. */
    private static final class MentionedInfoCheck {
        private final io.rong.imlib.model.MentionedInfo info;

        MentionedInfoCheck(byte[] content) {
            io.rong.imlib.model.MentionedInfo found = null;
            try {
                found = MessageContent.mentionedInfoOf(new JSONObject(new String(content, StandardCharsets.UTF_8)));
            } catch (Exception ignored) {
                // not a JSON body: it mentions nobody
            }
            info = found;
        }

        boolean mentions(String userId) {
            return info != null && info.mentions(userId);
        }
    }
}
