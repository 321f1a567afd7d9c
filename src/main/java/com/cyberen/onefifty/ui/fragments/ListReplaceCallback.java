/*
 * Replaces the fragment's user suggestions with a member search result and refreshes the mention
 * popup; clearing first means only the latest result is listed.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MemberFindRequest;

class ListReplaceCallback
        extends RequestCallback2
{
    final CommentFragment fragment;

    ListReplaceCallback(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AsyncRequest request)
    {
        MemberFindRequest req = (MemberFindRequest) request;
        fragment.users.clear();
        fragment.users.addAll(req.users);

        fragment.updateMentionPopup();
    }
}
