/*
 * Callbacks reporting that a group, carried as a Post, was added, updated or removed.
 */
package com.cyberen.onefifty.core.cache;

import com.cyberen.onefifty.core.model.Post;

/**
 *  @brief Group event listener
 */
public interface GroupChangeListener {

    void onGroupAdded(Post post);

    void onGroupUpdated(Post post);

    void onGroupRemoved(Post post);
}
