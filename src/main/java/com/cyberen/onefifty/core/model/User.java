package com.cyberen.onefifty.core.model;

import java.util.Date;
import java.util.List;

/**
 * A member's profile. JsonMapper fills it through the setters; AppCache keeps one instance per id,
 * so every holder of a user sees the same object. Several readers name a field differently
 * (getName and getUserName for the username, getLikeId for the order id, ...): each getter below
 * reads the field its setter writes.
 */
public class User {

    private String userId;
    /** Paging cursor of the list the user was loaded in (the like id in a likers list). */
    private long orderId;
    private String username;
    private String nickname;
    private String email;
    /** "male" or "female". */
    private String gender;
    private String profileImage;
    private Date birthdate;
    /** City part of the location only: JsonMapper cuts it at the first comma. */
    private String location;
    private String greetings;
    /** Likes the user's posts received. */
    private long cntLiked;
    /** Likes the user gave. */
    private long cntLikes;
    private long cntPosts;
    private long cntFriends;
    private long friendStatus;
    private List<CategoryGroup> interestList;

    /** Linked accounts: the secret is the account's access token. */
    private String fbId;
    private String fbSecret;
    private String fbName;
    private String instaId;
    private String instaSecret;
    private String instaName;
    private String twitterId;
    private String twitterSecret;
    private String twitterName;

    public String getId() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public String getClientUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLikeId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProfileImageUrl() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public Date getBirthDate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * The profile details the sign-up form asks for besides the gender: the birth date. Null
     * while the profile has not been completed.
     */
    public Date getProfileInfo() {
        return birthdate;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGreeting() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

    public String getAbout() {
        return greetings;
    }

    public void setAbout(String about) {
        this.greetings = about;
    }

    public long getHeartCount() {
        return cntLiked;
    }

    public void setCntLiked(Long cntLiked) {
        this.cntLiked = cntLiked;
    }

    public int getLikeCount() {
        return (int) cntLikes;
    }

    public void setLikeCount(int likeCount) {
        this.cntLikes = likeCount;
    }

    public void setCntLikes(long cntLikes) {
        this.cntLikes = cntLikes;
    }

    public long getPostCount() {
        return cntPosts;
    }

    public long getPhotoCount() {
        return cntPosts;
    }

    public void setCntPosts(long cntPosts) {
        this.cntPosts = cntPosts;
    }

    public long getFriendCount() {
        return cntFriends;
    }

    public void setCntFriends(long cntFriends) {
        this.cntFriends = cntFriends;
    }

    public Long getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(long friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setInterestList(List<CategoryGroup> interestList) {
        this.interestList = interestList;
    }

    public String getFbId() {
        return fbId;
    }

    public String getFacebookId() {
        return fbId;
    }

    /** Non-null while a Facebook account is linked. */
    public String getFacebookAccount() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setFacebookId(String fbId) {
        this.fbId = fbId;
    }

    public String getFbSecret() {
        return fbSecret;
    }

    public void setFbSecret(String fbSecret) {
        this.fbSecret = fbSecret;
    }

    public void setFacebookToken(String fbSecret) {
        this.fbSecret = fbSecret;
    }

    public String getFacebookName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public void setFacebookName(String fbName) {
        this.fbName = fbName;
    }

    public String getInstaId() {
        return instaId;
    }

    public String getInstagramId() {
        return instaId;
    }

    /** Non-null while an Instagram account is linked. */
    public String getInstagramAccount() {
        return instaId;
    }

    public void setInstaId(String instaId) {
        this.instaId = instaId;
    }

    public void setInstagramId(String instaId) {
        this.instaId = instaId;
    }

    public String getInstaSecret() {
        return instaSecret;
    }

    public String getInstagramToken() {
        return instaSecret;
    }

    public void setInstaSecret(String instaSecret) {
        this.instaSecret = instaSecret;
    }

    public void setInstagramToken(String instaSecret) {
        this.instaSecret = instaSecret;
    }

    public String getInstagramName() {
        return instaName;
    }

    public void setInstaName(String instaName) {
        this.instaName = instaName;
    }

    public void setInstagramName(String instaName) {
        this.instaName = instaName;
    }

    public String getTwitterId() {
        return twitterId;
    }

    /** Non-null while a Twitter account is linked. */
    public String getTwitterAccount() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public void setTwitterSecret(String twitterSecret) {
        this.twitterSecret = twitterSecret;
    }

    public void setTwitterToken(String twitterSecret) {
        this.twitterSecret = twitterSecret;
    }

    public String getTwitterName() {
        return twitterName;
    }

    public void setTwitterName(String twitterName) {
        this.twitterName = twitterName;
    }
}
