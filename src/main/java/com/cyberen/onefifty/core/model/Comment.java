package com.cyberen.onefifty.core.model;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * A comment on a post. A comment written on this device carries its photo as a bitmap until the
 * server returns the image url; the screens read the url as the image url or the photo url.
 */
public class Comment {

    private Long id;
    private String contents;
    private String imageUrl;
    private Bitmap photo;
    private Date createdAt;
    /** Asset name of the emoticon, e.g. "emot_00001_007". */
    private String emoticon;
    private User owner;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setText(String contents) {
        this.contents = contents;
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

    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getPhotoBitmap() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setImage(Bitmap photo) {
        this.photo = photo;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public void setEmoticonName(String emoticon) {
        this.emoticon = emoticon;
    }

    public User getUser() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setUser(User owner) {
        this.owner = owner;
    }
}
