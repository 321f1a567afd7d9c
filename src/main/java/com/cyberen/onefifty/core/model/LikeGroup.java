package com.cyberen.onefifty.core.model;

import java.util.List;

/**
 * The posts of mine that one user liked, shown as one row of the likes page.
 */
public class LikeGroup {

    private long id;
    private User user;
    private List<Post> posts;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public List<Post> getItems() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
