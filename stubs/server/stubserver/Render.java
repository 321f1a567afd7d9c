// Part of the server stand-in (stubs/server): the JSON shapes of users, posts, rooms and messages.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the objects the client maps (JsonMapper): ids it reads as text are JSON strings, times
 * are epoch milliseconds, coordinates are numbers. Callers hold the store's lock.
 */
final class Render {

    private Render() {
    }

    static String id(long id) {
        return Long.toString(id);
    }

    /** A user as seen by the viewer; self adds the e-mail and the linked sign-ins. */
    static Map<String, Object> user(Store s, Store.Account a, Store.Account viewer, boolean self) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (a == null) {
            return m;
        }
        m.put("id", id(a.id));
        m.put("username", a.username);
        m.put("nickname", a.nickname != null ? a.nickname : a.username);
        m.put("gender", a.gender);
        m.put("profile_image", a.profileImage);
        m.put("birthdate", a.birthdate);
        m.put("location", a.location);
        m.put("greetings", a.greetings);
        m.put("cnt_liked", s.likesReceived(a.id));
        m.put("cnt_likes", s.likesGiven(a.id));
        m.put("cnt_posts", s.postCount(a.id));
        m.put("cnt_friends", s.friendCount(a.id));
        m.put("friend_status", viewer == null || viewer.id == a.id ? 0 : s.friendStatus(viewer, a.id));
        if (self) {
            m.put("email", a.email);
            if (a.fbId != null) {
                m.put("fb_id", a.fbId);
                m.put("fb_secret", a.fbToken);
                m.put("fb_name", a.fbName != null ? a.fbName : a.username);
            }
            if (a.instaId != null) {
                m.put("insta_id", a.instaId);
                m.put("insta_secret", a.instaToken);
                m.put("insta_name", a.instaName != null ? a.instaName : a.username);
            }
            if (a.twitterId != null) {
                m.put("twitter_id", a.twitterId);
                m.put("twitter_secret", a.twitterSecret);
                m.put("twitter_name", a.twitterName != null ? a.twitterName : a.username);
            }
        }
        return m;
    }

    static Map<String, Object> post(Store s, Store.Post p, Store.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id(p.id));
        m.put("order_id", id(p.id));
        m.put("owner", user(s, s.accounts.get(p.ownerId), viewer, false));
        m.put("image_url", p.imageUrl);
        m.put("image_thumb_160", p.thumbUrl);
        m.put("contents", p.contents);
        m.put("title", p.title);
        m.put("location_text", p.locationText);
        if (p.lat != null && p.lon != null) {
            m.put("lat", p.lat);
            m.put("lon", p.lon);
        }
        m.put("cnt_delivered", p.deliveredTo.size());
        m.put("dist_delivered_km", Math.round(p.distDeliveredKm * 10) / 10.0);
        m.put("cnt_likes", p.likes.size());
        m.put("cnt_comments", s.commentCount(p));
        m.put("timestamp", p.createdAt);
        m.put("created_at", p.createdAt);
        m.put("updated_at", p.updatedAt);
        m.put("reported", p.reports.size());
        m.put("is_profile", p.isProfile ? 1 : 0);
        m.put("request_user_liked", viewer != null && p.likes.containsKey(viewer.id) ? 1 : 0);
        if (p.chatroomId > 0) {
            Store.Room r = s.rooms.get(p.chatroomId);
            m.put("chatroom_id", id(p.chatroomId));
            if (r != null) {
                m.put("cnt_members", r.members.size());
            }
        }
        if (p.tag != null) {
            m.put("tag", p.tag);
        }
        return m;
    }

    static List<Object> posts(Store s, List<Store.Post> list, Store.Account viewer) {
        List<Object> out = new ArrayList<>();
        for (Store.Post p : list) {
            out.add(post(s, p, viewer));
        }
        return out;
    }

    static Map<String, Object> comment(Store s, Store.Comment c, Store.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id(c.id));
        m.put("id_post", id(c.postId));
        m.put("contents", c.contents);
        m.put("image", c.imageUrl);
        m.put("emoticon", c.emoticon);
        m.put("created_at", c.createdAt);
        m.put("owner", user(s, s.accounts.get(c.ownerId), viewer, false));
        List<String> mentions = new ArrayList<>();
        for (long id : c.mentions) {
            Store.Account a = s.accounts.get(id);
            if (a != null) {
                mentions.add(a.username);
            }
        }
        m.put("mention", String.join(",", mentions));
        return m;
    }

    static Map<String, Object> notification(Store s, Store.Notification n, Store.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id(n.id));
        m.put("type", n.type);
        m.put("created_at", n.createdAt);
        m.put("is_read", n.read ? 1 : 0);
        if (n.relatedUserId > 0) {
            m.put("related_user", user(s, s.accounts.get(n.relatedUserId), viewer, false));
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        Store.Post p = n.postId > 0 ? s.posts.get(n.postId) : null;
        switch (n.type) {
            case "comment":
            case "comment_mention": {
                payload.put("contents", n.contents);
                if (p != null) {
                    payload.put("post", post(s, p, viewer));
                }
                Store.Comment c = s.findComment(n.postId, n.commentId);
                if (c != null) {
                    payload.put("comment", comment(s, c, viewer));
                }
                break;
            }
            case "like":
            case "like_both":
            case "spread":
                if (p != null) {
                    payload.put("post", post(s, p, viewer));
                }
                break;
            case "first_msg":
                payload.put("type", n.payloadType);
                payload.put("contents", n.contents);
                payload.put("emoticon", n.emoticon);
                break;
            case "like_total":
                payload.put("count", n.count);
                break;
            default:
                break;
        }
        m.put("payload", payload);
        return m;
    }

    static Map<String, Object> message(Store s, Store.Message msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id(msg.id));
        m.put("is_single", 1);
        m.put("id_chatroom", id(msg.roomId));
        m.put("id_sender", id(msg.senderId));
        m.put("id_receiver", id(msg.receiverId));
        m.put("type", msg.type);
        m.put("contents", msg.contents);
        m.put("image_url", msg.imageUrl);
        m.put("tag", msg.tag);
        m.put("emoticon", msg.emoticon);
        m.put("created_at", msg.createdAt);
        m.put("read_at", msg.readAt);
        return m;
    }

    static Map<String, Object> groupMessage(Store s, Store.GroupMessage msg, Store.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id(msg.id));
        m.put("is_single", 0);
        m.put("id_group_chatroom", id(msg.roomId));
        m.put("type", msg.type);
        m.put("contents", msg.contents);
        m.put("image_url", msg.imageUrl);
        m.put("tag", msg.tag);
        m.put("emoticon", msg.emoticon);
        m.put("created_at", msg.createdAt);
        m.put("read_at", 0);
        m.put("id_owner", id(msg.ownerId));
        Store.Account owner = s.accounts.get(msg.ownerId);
        if (owner != null) {
            m.put("owner", user(s, owner, viewer, false));
        }
        return m;
    }

    /** A room as the viewer sees it: 1:1 with its partner and request state, or a group. */
    static Map<String, Object> room(Store s, Store.Room r, Store.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chatroom_id", id(r.id));
        m.put("id", id(r.id));
        m.put("updated_at", r.updatedAt);
        if (r.single) {
            long other = viewer == null ? r.partnerId : r.other(viewer.id);
            Store.Account partner = s.accounts.get(other);
            boolean partnerGone = partner == null || partner.quit;
            m.put("is_single", 1);
            m.put("created_at", r.createdAt);
            m.put("opened", r.accepted ? 1 : 0);
            m.put("accepted", r.accepted ? 1 : 0);
            m.put("blocked", r.closed ? 1 : 0);
            m.put("closed", r.closed ? 1 : 0);
            m.put("active", r.closed || partnerGone ? 0 : 1);
            m.put("status", r.closed ? "closed" : r.accepted ? "accepted" : "requested");
            m.put("id_requester", id(r.requesterId));
            m.put("requester_id", id(r.requesterId));
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("requester_id", id(r.requesterId));
            request.put("id_requester", id(r.requesterId));
            request.put("receiver_id", id(r.partnerId));
            request.put("accepted", r.accepted ? 1 : 0);
            request.put("created_at", r.createdAt);
            m.put("chat_request", request);
            int unread = 0;
            for (Store.Message msg : r.messages) {
                if (viewer != null && msg.receiverId == viewer.id && msg.readAt == 0) {
                    unread++;
                }
            }
            m.put("cnt_unread", unread);
            if (!r.messages.isEmpty()) {
                m.put("last_message", message(s, r.messages.get(r.messages.size() - 1)));
            }
            if (partner != null) {
                m.put("target_user", user(s, partner, viewer, false));
            }
        } else {
            m.put("is_single", 0);
            m.put("title", r.title);
            m.put("id_owner", id(r.managerId));
            m.put("id_manager", id(r.managerId));
            Store.Account manager = s.accounts.get(r.managerId);
            if (manager != null) {
                m.put("owner", user(s, manager, viewer, false));
            }
            m.put("cnt_members", r.members.size());
            m.put("created_at", r.createdAt);
            m.put("image_url", r.imageUrl);
            m.put("location_text", r.locationText);
            if (r.lat != null && r.lon != null) {
                m.put("lat", r.lat);
                m.put("lon", r.lon);
            }
            m.put("id_post", id(r.postId));
            m.put("opened", 1);
            m.put("blocked", viewer != null && viewer.blockedGroups.contains(r.id) ? 1 : 0);
            m.put("closed", r.closed ? 1 : 0);
            if (viewer != null && r.members.containsKey(viewer.id)) {
                m.put("join_at", r.members.get(viewer.id));
            }
            Store.GroupMessage last = s.lastGroupMessage(r);
            if (last != null) {
                m.put("last_message", groupMessage(s, last, viewer));
            }
        }
        return m;
    }

    static Map<String, Object> place(Store.Place p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id(p.id));
        m.put("name", p.name);
        m.put("lat", p.lat);
        m.put("lon", p.lon);
        return m;
    }
}
