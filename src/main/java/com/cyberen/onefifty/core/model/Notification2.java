package com.cyberen.onefifty.core.model;

import java.util.Date;

/**
 * An entry of the notification list (also the payload of a push). type tells which of the other
 * fields JsonMapper.parseNotification filled: the related user is the one who acted (the sender),
 * the contents are the message shown, the payload type is the type of a first chat message.
 */
public class Notification2 {

    private long id;
    private String type;
    private Date createdAt;
    private boolean read;
    private User relatedUser;
    private String contents;
    private String payloadType;
    private String emoticon;
    private Post post;
    private Comment comment;
    /** Total of likes, for the like_total type. */
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSeen() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public User getUser() {
        return relatedUser;
    }

    public User getSender() {
        return relatedUser;
    }

    public void setRelatedUser(User relatedUser) {
        this.relatedUser = relatedUser;
    }

    public String getMessage() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getMessageType() {
        return payloadType;
    }

    public void setPayloadType(String payloadType) {
        this.payloadType = payloadType;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public int getCount() {
        return count;
    }

    public int getLikeCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
