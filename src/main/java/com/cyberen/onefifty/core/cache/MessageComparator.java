/*
 * Orders chat rooms newest first by an activity date worked out for each side. A room's date is
 * its last message's time, except that a last message of type post counts only when the room's
 * target sent it; otherwise the room's own creation time is used.
 */
package com.cyberen.onefifty.core.cache;

import com.cyberen.onefifty.core.model.ChatRoom;

import java.util.Comparator;
import java.util.Date;

class MessageComparator implements Comparator {
    final AppCache cache;

    MessageComparator(AppCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((ChatRoom) lhs, (ChatRoom) rhs);
    }

    public int compareItems(ChatRoom lhs, ChatRoom rhs) {
        Date dateLeft = lhs.getCreatedAt();
        if (lhs.getLastMessage() != null) {
            if ("post".equals(lhs.getLastMessage().getType())) {
                if (lhs.getTarget() != null )
                    if (lhs.getLastMessage().getIdSender().equals(lhs.getTarget().getId())) {
                        dateLeft = lhs.getLastMessage().getCreatedAt();
                    }
            } else {
                dateLeft = lhs.getLastMessage().getCreatedAt();
            }
        }

        Date dateRight = rhs.getCreatedAt();
        if (rhs.getLastMessage() != null) {
            if ("post".equals(rhs.getLastMessage().getType())) {
                if (rhs.getTarget() != null )
                    if (rhs.getLastMessage().getIdSender().equals(rhs.getTarget().getId())) {
                        dateRight = rhs.getLastMessage().getCreatedAt();
                    }
            } else {
                dateRight = rhs.getLastMessage().getCreatedAt();
            }
        }

        // The arguments are swapped against the usual order so later dates sort first. For
        // example, a room active at 10:00 comes before one active at 09:00.
        return dateRight.compareTo(dateLeft);
    }
}
