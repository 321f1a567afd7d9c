package com.cyberen.onefifty.core.cache;

import com.cyberen.onefifty.core.model.User;

/**
 *  @brief Listen to user profile is updated
 */
public interface UserUpdateListener {

    void onUserUpdate(User user);
}
