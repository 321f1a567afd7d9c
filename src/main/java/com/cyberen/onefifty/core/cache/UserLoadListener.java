package com.cyberen.onefifty.core.cache;

import com.cyberen.onefifty.core.model.User;

/**
 *  @brief Listen to users being loaded
 */
public interface UserLoadListener {

    void onUserLoaded(User user);
}
