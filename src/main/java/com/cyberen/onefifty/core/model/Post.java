package com.cyberen.onefifty.core.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A photo card. JsonMapper fills it through the setters; AppCache keeps one instance per id. The
 * screens read several fields under more than one name (the owner is the author and the user, the
 * contents are the text, the delivery count is the spread count, ...): each getter below reads the
 * field its setter writes.
 */
public class Post {

    private long id;
    /** Paging cursor of the list the post was loaded in (the activity id in a likes list). */
    private long orderId;
    /** 1 when the current user liked the post. */
    private Long requestUserLiked;
    private String imageThumb160;
    private String imageUrl;
    private boolean loaded;
    private String contents;
    /** Place part of the location only: JsonMapper cuts it at the first comma. */
    private String locationText;
    /** How many users the post was delivered to. */
    private long cntDelivered;
    private Long cntLikes;
    private Long cntComments;
    private Double lat;
    private Double lon;
    /** How far the post was delivered, in km. */
    private double distDeliveredKm;
    /** Group chat room of the card, 0 for none. */
    private long chatroomId;
    private boolean hasChatroom;
    private Date createdAt;
    private Date updatedAt;
    /** Number of reports; 3 or more covers the card. */
    private long reported;
    /** 1 when the photo is the owner's profile photo. */
    private Long isProfile;
    private User owner;
    private List<Comment> comments = new ArrayList<Comment>();
    private List<User> likers = new ArrayList<User>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getActivityId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setActivityId(long orderId) {
        this.orderId = orderId;
    }

    public Long getLikeState() {
        return requestUserLiked;
    }

    public Long getLikeStatus() {
        return requestUserLiked;
    }

    public void setRequestUserLiked(long requestUserLiked) {
        this.requestUserLiked = requestUserLiked;
    }

    public void setLiked(long liked) {
        this.requestUserLiked = liked;
    }

    public void setImageThumb160(String imageThumb160) {
        this.imageThumb160 = imageThumb160;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhotoUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Whether the card's detail has been loaded; nothing marks it yet, so a tapped card opens its detail.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public String getContent() {
        return contents;
    }

    public String getText() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getLocationText() {
        return locationText;
    }

    public String getLocationName() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public long getCount() {
        return cntDelivered;
    }

    public long getSpreadCount() {
        return cntDelivered;
    }

    public void setCntDelivered(long cntDelivered) {
        this.cntDelivered = cntDelivered;
    }

    public Long getCntLikes() {
        return cntLikes;
    }

    public Long getLikeCount() {
        return cntLikes;
    }

    public Long getScore() {
        return cntLikes;
    }

    public void setCntLikes(Long cntLikes) {
        this.cntLikes = cntLikes;
    }

    public void setLikeCount(Long likeCount) {
        this.cntLikes = likeCount;
    }

    public Long getCntComments() {
        return cntComments;
    }

    public Long getCommentCount() {
        return cntComments;
    }

    public void setCntComments(Long cntComments) {
        this.cntComments = cntComments;
    }

    public void setCommentCount(Long commentCount) {
        this.cntComments = commentCount;
    }

    public Double getLatitude() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public Double getLongitude() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getSpreadDistance() {
        return distDeliveredKm;
    }

    public Double getDistance() {
        return distDeliveredKm;
    }

    public void setDistDeliveredKm(double distDeliveredKm) {
        this.distDeliveredKm = distDeliveredKm;
    }

    public long getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(long chatroomId) {
        this.chatroomId = chatroomId;
    }

    public boolean isHasChatroom() {
        return hasChatroom;
    }

    public void setHasChatroom(boolean hasChatroom) {
        this.hasChatroom = hasChatroom;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getDate() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getReported() {
        return reported;
    }

    public void setReported(long reported) {
        this.reported = reported;
    }

    public Long getProfileTag() {
        return isProfile;
    }

    public void setIsProfile(long isProfile) {
        this.isProfile = isProfile;
    }

    public User getOwner() {
        return owner;
    }

    public User getAuthor() {
        return owner;
    }

    public User getUser() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setAuthor(User owner) {
        this.owner = owner;
    }

    public void setUser(User owner) {
        this.owner = owner;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<User> getLikers() {
        return likers;
    }
}
