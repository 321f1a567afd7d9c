package com.cyberen.onefifty.core.model;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

import java.util.Date;
import java.util.List;

/**
 * A chat room of the chat list: a one-to-one room with its partner (the target user) or a group
 * room with its manager (the owner). JsonMapper fills it through the setters; AppCache keeps one
 * instance per id. The screens read several fields under more than one name (the partner is the
 * target, the user and the other user; a room is opened once accepted; ...): each getter below
 * reads the field its setter writes.
 */
public class ChatRoom {

    private Long id;
    /** Date of the last activity: the last message's date, or the room's date without one. */
    private Date updatedAt;
    /** One-to-one: the partner answered (group rooms are always opened). */
    private boolean opened;
    private boolean blocked;
    /** One-to-one room (true) or group room (false); a room built on this device for one person is one-to-one. */
    private boolean single = true;
    private String title;
    private String idOwner;
    /** Group: the manager. */
    private User owner;
    private Long memberCount;
    private OFChatMessage lastMessage;
    private GroupChatMessage lastGroupMessage;
    /** One-to-one: the partner. */
    private User targetUser;
    /** The room is live on the server: its details were loaded, or a message was accepted. */
    private boolean active;
    /** The first message of a one-to-one room, sent by the user who asked for the chat. */
    private OFChatMessage chatRequest;
    private List<User> members;
    private long unreadMessagesCount;
    /** Made on this device for a user, before the server knows the room. */
    private boolean local;
    /** Made from an id alone (AppCache.getOrCreateMessage), before its data is read. */
    private boolean placeholder;
    /** The first message of a room made on this device was sent. */
    private boolean started;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getLastDate() {
        return updatedAt;
    }

    public Date getCreatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setLastUpdated(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setTimestamp(long timestamp) {
        this.updatedAt = new Date(timestamp);
    }

    public boolean isAccepted() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setAccepted(boolean opened) {
        this.opened = opened;
    }

    public boolean isClosed() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isSingle() {
        return single;
    }

    public boolean isSingleChat() {
        return single;
    }

    public boolean isPrivateChat() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIdOwner(String idOwner) {
        this.idOwner = idOwner;
    }

    public User getOwner() {
        return owner;
    }

    public User getManager() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setManager(User owner) {
        this.owner = owner;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public void setCntMembers(long cntMembers) {
        this.memberCount = cntMembers;
    }

    public OFChatMessage getLastMessage() {
        return lastMessage;
    }

    public OFChatMessage getLastChatMessage() {
        return lastMessage;
    }

    public void setLastMessage(OFChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public GroupChatMessage getLastGroupChatMessage() {
        return lastGroupMessage;
    }

    public GroupChatMessage getDetail() {
        return lastGroupMessage;
    }

    public void setLastGroupMessage(GroupChatMessage lastGroupMessage) {
        this.lastGroupMessage = lastGroupMessage;
    }

    public void setLastMessage(GroupChatMessage lastGroupMessage) {
        this.lastGroupMessage = lastGroupMessage;
    }

    public void setDetail(GroupChatMessage lastGroupMessage) {
        this.lastGroupMessage = lastGroupMessage;
    }

    /**
     * Makes the message the room's last message and moves the room's date to it. The current user's message in a
     * room whose chat request someone else sent answers that request: the room is accepted.
     */
    public void addMessage(OFChatMessage message) {
        User me = AppCache.getInstance().getCurrentProfile();
        if (me != null && chatRequest != null && me.getId().equals(message.getIdSender())
                && !me.getId().equals(chatRequest.getIdSender())) {
            opened = true;
        }
        setLastMessage(message);
        setLastUpdated(message.getCreatedAt());
    }

    public void addMessage(GroupChatMessage message) {
        setLastMessage(message);
        setLastUpdated(message.getCreatedAt());
    }

    public User getPartner() {
        return targetUser;
    }

    public User getTarget() {
        return targetUser;
    }

    public User getOtherUser() {
        return targetUser;
    }

    public User getUser() {
        return targetUser;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setPartner(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDetailLoaded() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDetailLoaded(boolean active) {
        this.active = active;
    }

    public void setJoined(boolean active) {
        this.active = active;
    }

    public OFChatMessage getChatRequest() {
        return chatRequest;
    }

    public void setChatRequest(OFChatMessage chatRequest) {
        this.chatRequest = chatRequest;
    }

    public List<User> getMembers() {
        return members;
    }

    public List<User> getStatus() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public void setStatus(List<User> members) {
        this.members = members;
    }

    public void setUnreadMessagesCount(long unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setTemporary(boolean local) {
        this.local = local;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /** One line describing the room, for the debug log. */
    public String getSummary() {
        return "id=" + id + " single=" + single + " opened=" + opened + " blocked=" + blocked
                + " title=" + title + " updatedAt=" + updatedAt;
    }
}
