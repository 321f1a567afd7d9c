/*
 * Handles incoming GCM push messages. onMessageReceived passes each non-null bundle to
 * handleMessage. handleMessage reads the "type", "server_type" and "badge_count" extras, drops
 * messages with server type "test" or "qa", and refreshes the app badge. It then works out whether
 * push is muted by the master switch, an instant pause or the night window. Next it branches on
 * the type: chat, group chat, general notifications, inbox updates, Instagram callbacks and
 * inbox-full warnings. Most branches parse the JSON "payload" with Gson, check their own
 * preference in AppCache and post a notification that opens OFMainActivity. Group messages are
 * also stored in the group chat DAO.
 */
package com.cyberen.onefifty.core.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import de.greenrobot.dao.query.WhereCondition;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.android.gms.gcm.GcmListenerService;
import com.loopj.android.http.SyncHttpClient;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.core.crypto.AesCipher;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Notification2;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OFGcmIntentService extends GcmListenerService {

    /**
     * Looked up again from the system service in each branch that posts, just before use, so it
     * carries no state from one message to the next.
     */
    NotificationManager notificationManager;

    /**
     * Sends the PUSH message to the correct location inside the app
     *
     * @param from The sender of the PUSH message
     *
     * @param bundle The {@link Bundle} that contains the message payload
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // A null bundle is ignored. Any exception from handling is logged rather than thrown on,
        // so one malformed message does not break the listener.
        if (bundle != null) {
            try {
                handleMessage(bundle);
            } catch (Exception x) {
                Logger.logError(x);
            }
        }
    }

    /**
     * Creates a PUSH Notification if the appropriate user preferences allow for it
     *
     * @param bundle The {@link Bundle} that contains the message payload
     */
    private void handleMessage(Bundle bundle) {

        // Set up before anything else in this method; the image loader has to be ready before the
        // loadImageSync calls further down.
        AesCipher.initKey(getApplicationContext());
        ImageDisplayHelper.initImageLoader();

        /*
         * Type of the notification
         */
        String messageType = bundle.getString("type");

        /*
         ** Server environment the message was sent from
         */
        String serverType = bundle.getString("server_type");

        /*
          Badge count sent by the server; it is added to the unread message count below.
         */
        String strBadgeCount = bundle.getString("badge_count");


        /*
         If the server environment doesn't match up with the notification message, we just break out
         */
        if (("test".equals(serverType) && !"live".equals("dev"))
                || ("qa".equals(serverType) && !"live".equals("qa"))
                || ("live".equals(serverType) && !"live".equals("live"))) {
            // Reached for server_type "test" or "qa": the comparisons against constant strings
            // make both of those conditions true and the "live" one false. Only those two types
            // stop here; any other value, null included, carries on.
            return;
        }

        /*
         Getting current badge count with the unread category of message/photo
          * */
        int badgeCount = 0;
        // A missing or non-numeric badge_count makes parseInt throw; the error is logged and
        // badgeCount stays 0.
        try {
            badgeCount = Integer.parseInt(strBadgeCount);
        } catch (Exception x) {
            Logger.logError(x);
        }
        // Used by both unread-count queries to leave out group messages whose owner is this
        // client.
        String clientId = AppCache.getInstance().getClientUserId(getBaseContext());
        // Counts this user's group messages of type "message" or "photo" that match ReadAt.isNull(),
        // then adds the server badge. For example, 3 such messages and badge_count "2" give a
        // badge of 5.
        long unreadCount = AppCache.getInstance().getGroupChatMessageDao().queryBuilder().where(
                OFGroupChatMessageDao.Properties.IdOwner.notEq(clientId),
                new WhereCondition[]{OFGroupChatMessageDao.Properties.ReadAt.isNull()}).whereOr(OFGroupChatMessageDao.Properties.Type.eq("message"),
                        OFGroupChatMessageDao.Properties.Type.eq("photo")).count();
        // The badge is written before any mute check, so it changes even when no notification is
        // shown afterwards.
        AppCache.getInstance().updateBadgeCount(getApplicationContext(), (int) unreadCount + badgeCount);


        // Times of the last inbox and plain-like notifications shown; each marks the start of a
        // one-hour snooze window.
        long lastNotiTimeInbox = AppCache.getInstance().getLastSnoozableNotiTimeInbox(getApplicationContext());
        long lastNotiTimeLikes = AppCache.getInstance().getLastSnoozableNotiTimeLikes(getApplicationContext());

        long current = System.currentTimeMillis();
        // True when less than 3,600,000 ms (one hour) has passed. For example, a like notification
        // shown 40 minutes ago sets hasJustLikes, and the next plain like is dropped.
        boolean hasJustInbox = current - lastNotiTimeInbox < 60 * 60 * 1000;
        boolean hasJustLikes = current - lastNotiTimeLikes < 60 * 60 * 1000;

        //1. check if push notifications are on/off
        boolean isPushOn = AppCache.getInstance().isPushNotification(getBaseContext());
        Date now = new Date();

        // The stored value is compared with the current time. When it lies in the past, the
        // difference is negative and the stored value is reset to 0.
        long instaPauseStart = AppCache.getInstance().getPushInstantPauseStart(getBaseContext());
        long timezoneAdjustedInstantPauseStart = instaPauseStart - now.getTime();
        if (timezoneAdjustedInstantPauseStart < 0) {//finished suspension period?
            AppCache.getInstance().setPushInstantPauseStart(getBaseContext(), 0);
        }

        // Uses the value read before the reset, but a past value gives a negative difference, so
        // the result is false either way. For example, a value 10 minutes ahead gives a difference
        // of 600,000 ms and turns push off.
        boolean hasInstantSuspension = instaPauseStart != 0 && timezoneAdjustedInstantPauseStart > 1;
        if (hasInstantSuspension) {
            isPushOn = false;
        }
        //2. check if off-at-night on/off
        if (AppCache.getInstance().isPushOffAtNight(getBaseContext())) {
            // Any exception in the night check is swallowed and leaves isPushOn as it was.
            try {
                // Hour of day in 24-hour form in the default time zone, parsed back to an int.
                SimpleDateFormat sdf = new SimpleDateFormat("HH");
                int hour = Integer.valueOf(sdf.format(now));
                int atNightStart = AppCache.getInstance().getPushOffAtNightStart(getBaseContext());
                int atNightEnd = AppCache.getInstance().getPushOffAtNightEnd(getBaseContext());
                int durationInDay = atNightEnd - atNightStart;

                // comp1 and comp2 are the stored start hour and start plus duration, each shifted
                // by 18. Push is turned off when the shifted current hour lies strictly between
                // them. For example, start 0 and end 6 give 18 and 24, so a current hour of 20
                // mutes push.
                int comp1 = atNightStart + 24 - 6;
                int comp2 = atNightStart + durationInDay + 24 - 6;

                // hours before noon count as the following day
                if (hour < 12) {
                    // Hours 0 to 11 become 24 to 35 before the comparison.
                    hour += 24;
                }
                if (hour > comp1 && hour < comp2) {
                    isPushOn = false;
                }
            } catch (Exception x) {
            }
        }

        if ("type_msg".equals(messageType)) {
            try {
                // Direct messages need both the combined push result and the message preference to
                // be on.
                if (isPushOn && AppCache.getInstance().isPushMessage(getBaseContext())) {
                    /*
                     * Payload is the server defined message including the content and metadata
                     */
                    String payload = bundle.getString("payload");
                    final Gson gson = new Gson();
                    // A JSON object parses to a Map. Any other shape, or a null payload, skips the
                    // notification without an error.
                    Object obj = gson.fromJson(payload, Object.class);
                    if (obj instanceof Map) {
                        Map jsonMessage = (Map) obj;
                        OFChatMessage message = JsonMapper.parseMessageWith(jsonMessage, false);

                        // The socket client's user id; a message whose sender equals it produces
                        // no notification.
                        String foregroundChatId = ChatSocketClient.getInstance().getUserId();
                        if (ChatSocketClient.getInstance().isConnected()) {
                        }

                        if (!message.getIdSender().equals(foregroundChatId)) {
                            Object objSender = jsonMessage.get("sender");
                            // The payload's sender object supplies the title and avatar; without
                            // it nothing is posted.
                            if (objSender instanceof Map) {
                                Map jsonSender = (Map) objSender;
                                User sender = JsonMapper.parseUser(jsonSender);
                                String text = message.getContentsText();
                                // Text is chosen in order: a formatted post text for "post"
                                // messages, an emoticon prefix when an emoticon is set, and the
                                // photo string when what remains is null or blank.
                                if ("post".equals(message.getType())) {
                                    text = String.format(getResources().getString(R.string.chat_new_post_with_name), sender.getUsername());
                                }
                                if (message.getEmoticon() != null && message.getEmoticon().length() > 0) {
                                    text = getString(R.string.chat_emoticon_thumb) + " " + (text == null ? "" : text);
                                }
                                if (text == null || text.trim().length() == 0) {
                                    text = getResources().getString(R.string.noti_message_photo);
                                }
                                notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

                                Intent intent = new Intent(this, OFMainActivity.class);
                                intent.putExtra("type", "type_msg");
                                intent.putExtra("message-room-id", message.getIdChatRoom());
                                intent.putExtra("message-sender-id", message.getIdSender());
                                // Request code 0 is shared with group chat. With
                                // FLAG_UPDATE_CURRENT, an existing matching PendingIntent takes
                                // the new extras, so the room and sender ids refer to the latest
                                // message.
                                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                Bitmap bitMap = null;
                                try {
                                    // Blocks until the avatar is loaded at 256x256. Any failure
                                    // leaves bitMap null, and the notification goes out without a
                                    // large icon.
                                    bitMap = ImageLoader.getInstance().loadImageSync(sender.getProfileImage(), new com.nostra13.universalimageloader.core.assist.ImageSize(256, 256));
                                } catch (Exception x) {
                                }
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                        .setSmallIcon(R.drawable.noti_icon)
                                        .setContentTitle(sender.getUsername())
                                        .setAutoCancel(true)
                                        .setContentText(text);

                                // Starts at 0, so with both preferences off the notification uses
                                // neither the default sound nor the default vibration.
                                int flags = 0;
                                if (AppCache.getInstance().isPushSound(getBaseContext())) {
                                    flags |= Notification.DEFAULT_SOUND;
                                }
                                if (AppCache.getInstance().isPushVibrate(getBaseContext())) {
                                    flags |= Notification.DEFAULT_VIBRATE;
                                }
                                builder.setDefaults(flags);

                                if (bitMap != null) builder.setLargeIcon(bitMap);
                                builder.setContentIntent(contentIntent);
                                Notification notification = builder.build();
                                // Id 1 is shared by chat and group chat notifications, so each new
                                // one replaces the previous one on screen.
                                notificationManager.notify(1, notification);
                            }
                        }
                    }
                }
            } catch (Exception x) {
                // Any failure in the direct-message branch, parsing included, ends here and
                // nothing is posted.
                Logger.logError(x);
            }
        } else if ("type_msg_group".equals(messageType)) {
            try {
                /*
                 * Payload is the server defined message including the content and metadata
                 */
                String payload = bundle.getString("payload");
                final Gson gson = new Gson();
                Object obj = gson.fromJson(payload, Object.class);

                if (obj instanceof Map) {
                    Map jsonMessage = (Map) obj;

                    Object objChatroom = jsonMessage.get("chatroom");
                    // Parsed before the mute checks, because the message is stored whatever the
                    // preferences say.
                    GroupChatMessage message = JsonMapper.parseGroupMessageWith(jsonMessage, true);

                    // The socket token is compared with the chat room id below; a match means no
                    // notification for this message.
                    String foregroundChatId = ChatSocketClient.getInstance().getToken();


                    if (message != null) {
                        // Stored first so the new message, if unread, of type message or photo and
                        // from another owner, is in the count that follows. For example, 4 such
                        // stored messages plus badge_count 2 give a badge of 6.
                        AppCache.getInstance().getGroupChatMessageDao().insertOrReplace(message);
                        long unreadCount2 = AppCache.getInstance().getGroupChatMessageDao().queryBuilder().where(
                                OFGroupChatMessageDao.Properties.IdOwner.notEq(clientId),
                                new WhereCondition[]{OFGroupChatMessageDao.Properties.ReadAt.isNull()}).whereOr(OFGroupChatMessageDao.Properties.Type.eq("message"),
                                        OFGroupChatMessageDao.Properties.Type.eq("photo")).count();
                        int badgeCount2 = (int) unreadCount2;
                        badgeCount2 += badgeCount;
                        AppCache.getInstance().updateBadgeCount(getApplicationContext(), badgeCount2);

                        if (objChatroom instanceof Map) {
                            Map jsonChatroom = (Map) objChatroom;
                            JsonMapper.parseChatroom(jsonChatroom);
                        }

                        if (ChatSocketClient.getInstance().isConnected()) {
                        }

                        // Posts only when the room id differs from the socket token, push is on
                        // and group-message pushes are enabled; storing and the badge update above
                        // happen regardless.
                        if (!message.getIdChatRoom().toString().equals(foregroundChatId) && isPushOn && AppCache.getInstance().isPushGroupMessage(getBaseContext())) {

                            String text = message.getContentsText();
                            if (message.getEmoticon() != null && message.getEmoticon().length() > 0) {
                                text = getString(R.string.chat_emoticon_thumb) + " " + text;
                            }
                            if (text == null || text.trim().length() == 0) {
                                text = getResources().getString(R.string.noti_message_photo);
                            }
                            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

                            Intent intent = new Intent(this, OFMainActivity.class);
                            intent.putExtra("type", "type_msg_group");
                            intent.putExtra("message-room-id", message.getIdChatRoom());
                            // Unlike the direct-message intent, no sender id extra is added here.
                            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                            Bitmap bitMap = null;
                            try {
                                // The large icon comes from the message's image URL rather than
                                // from a sender avatar.
                                bitMap = ImageLoader.getInstance().loadImageSync(message.getImageUrlText(), new com.nostra13.universalimageloader.core.assist.ImageSize(256, 256));
                            } catch (Exception x) {
                            }
                            // Titled with the chat room name instead of a user name.
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                    .setSmallIcon(R.drawable.noti_icon)
                                    .setContentTitle(message.getChatRoomName())
                                    .setAutoCancel(true)
                                    .setContentText(text);

                            int flags = 0;
                            if (AppCache.getInstance().isPushSound(getBaseContext())) {
                                flags |= Notification.DEFAULT_SOUND;
                            }
                            if (AppCache.getInstance().isPushVibrate(getBaseContext())) {
                                flags |= Notification.DEFAULT_VIBRATE;
                            }
                            builder.setDefaults(flags);

                            if (bitMap != null) builder.setLargeIcon(bitMap);
                            builder.setContentIntent(contentIntent);
                            Notification notification = builder.build();
                            notificationManager.notify(1, notification);
                        }
                    }
                }
            } catch (Exception x) {
                // Failures while storing, counting or posting a group message are logged here.
                Logger.logError(x);
            }
        } else if ("type_noti".equals(messageType)) {
            try {

                // Decremented before the push check, so the counter changes even when
                // notifications are muted.
                AppCache.getInstance().notifyCounterDecreased();

                if (isPushOn) {

                    /*
                     * Payload is the server defined message including the content and metadata
                     */
                    String payload = bundle.getString("payload");
                    final Gson gson = new Gson();
                    Object obj = gson.fromJson(payload, Object.class);

                    if (obj instanceof Map) {
                        Map jsonNotification = (Map) obj;

                        // A null result posts nothing.
                        Notification2 notification = JsonMapper.parseNotification(jsonNotification);
                        if (notification != null) {
                            String username = null;
                            if (notification.getSender() != null) {
                                username = notification.getSender().getUsername();
                            }

                            String text = null;
                            // Each type picks its format string and checks its own preference,
                            // returning with no notification when that preference is off. "spread"
                            // and "like_total" have no preference check, and any unlisted type
                            // returns.
                            if ("first_msg".equals(notification.getType())) {
                                if (!AppCache.getInstance().isPushMessage(getBaseContext())) return;
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_first_msg), username);
                            } else if ("like".equals(notification.getType())) {
                                // Plain likes are also dropped during the one-hour snooze window.
                                if (!AppCache.getInstance().isPushLiked(getBaseContext()) || hasJustLikes)
                                    return;
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_like), username);

                                // Recording the time opens a new one-hour window for plain likes;
                                // "like_both" neither checks nor sets it.
                                AppCache.getInstance().setLastSnoozableNotiTimeLikes(getApplicationContext(), current);

                            } else if ("comment".equals(notification.getType())) {
                                if (!AppCache.getInstance().isPushComment(getBaseContext())) return;
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_comment), username);
                            } else if ("comment_mention".equals(notification.getType())) {
                                if (!AppCache.getInstance().isPushMention(getBaseContext())) return;
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_comment_mention), username);
                            } else if ("accepted_friend".equals(notification.getType())) {
                                if (!AppCache.getInstance().isPushFriend(getBaseContext())) return;
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_accepted_friend), username);
                            } else if ("request_friend".equals(notification.getType())) {
                                if (!AppCache.getInstance().isPushFriend(getBaseContext())) return;
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_request_friend), username);
                            } else if ("spread".equals(notification.getType())) {
                                Post post = notification.getPost();
                                String view = "";
                                String distance = "";
                                // Without a post, the view count and distance stay empty strings
                                // in the formatted text.
                                if (post != null) {
                                    view = UiUtils.formatCount(post.getCount());
                                    distance = UiUtils.formatDistance(post.getDistance().doubleValue());
                                }
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_spread), view, distance);
                            } else if ("like_both".equals(notification.getType())) {
                                if (!AppCache.getInstance().isPushLiked(getBaseContext())) return;
                                // The username fills both placeholders of the format string.
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_like_both), username, username);
                            } else if ("like_total".equals(notification.getType())) {
                                text = String.format(getBaseContext().getResources().getString(R.string.noti_like_total_no_color), notification.getCount());
                            } else {
                                return;
                            }

                            if (ChatSocketClient.getInstance().isConnected()) {
                            }

                            if (notification != null) {

                                notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);


                                Intent intent = new Intent(this, OFMainActivity.class);
                                intent.putExtra("type", "type_noti");
                                // Request code 2 and notification id 2 keep general notifications
                                // apart from chat (0 and 1) and inbox (3 and 3).
                                PendingIntent contentIntent = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                Bitmap bitMap = null;
                                // The avatar is loaded only when there is a sender; otherwise the
                                // notification has no large icon.
                                if (notification.getSender() != null) {
                                    try {
                                        bitMap = ImageLoader.getInstance().loadImageSync(notification.getSender().getProfileImage(), new com.nostra13.universalimageloader.core.assist.ImageSize(256, 256));
                                    } catch (Exception x) {
                                    }
                                }
                                // The title falls back to "150" when the notification has no
                                // sender.
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                        .setSmallIcon(R.drawable.noti_icon)
                                        .setContentTitle(username == null ? "150" : username)
                                        .setAutoCancel(true)
                                        .setContentText(text);

                                int flags = 0;
                                if (AppCache.getInstance().isPushSound(getBaseContext())) {
                                    flags |= Notification.DEFAULT_SOUND;
                                }
                                if (AppCache.getInstance().isPushVibrate(getBaseContext())) {
                                    flags |= Notification.DEFAULT_VIBRATE;
                                }
                                builder.setDefaults(flags);

                                if (bitMap != null) builder.setLargeIcon(bitMap);
                                builder.setContentIntent(contentIntent);

                                Notification notificationMessage = builder.build();
                                notificationManager.notify(2, notificationMessage);
                            }
                        }
                    }
                }
            } catch (Exception x) {
                Logger.logError(x);
            }
        } else if ("type_inbox".equals(messageType)) {
            // Incremented before any mute check, so the counter moves even when nothing is shown.
            AppCache.getInstance().notifyCounterIncreased();

            // Besides the master switch and the photo preference, the inbox notification is
            // skipped within one hour of the last one shown.
            if (isPushOn && AppCache.getInstance().isPushNewPhoto(getBaseContext()) && !hasJustInbox) {

                // The time is recorded before the payload is parsed, so the snooze window starts
                // even if no notification is built.
                AppCache.getInstance().setLastSnoozableNotiTimeInbox(getApplicationContext(), current);

                String payload = bundle.getString("payload");
                final Gson gson = new Gson();
                Object obj = gson.fromJson(payload, Object.class);
                if (obj instanceof Map) {
                    Map jsonPayload = (Map) obj;
                    // cnt_inbox is shown as the notification's number.
                    int cnt = JsonMapper.getInt(jsonPayload, "cnt_inbox");
                    notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

                    Intent intent = new Intent(this, OFMainActivity.class);
                    intent.putExtra("type", "type_inbox");
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    String text = getResources().getString(R.string.noti_inbox);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.noti_icon)
                            .setContentTitle("150")
                            .setAutoCancel(true)
                            .setNumber(cnt)
                            .setContentText(text);
                    builder.setContentIntent(contentIntent);

                    int flags = 0;
                    if (AppCache.getInstance().isPushSound(getBaseContext())) {
                        flags |= Notification.DEFAULT_SOUND;
                    }
                    if (AppCache.getInstance().isPushVibrate(getBaseContext())) {
                        flags |= Notification.DEFAULT_VIBRATE;
                    }
                    builder.setDefaults(flags);

                    Notification notification = builder.build();
                    // Id 3 is shared with the inbox-full notification, so either one replaces the
                    // other.
                    notificationManager.notify(3, notification);
                }
            }
        } else if ("type_insta_callback".equals(messageType)) {
            if (isPushOn) { //master switch

                // Needs the Instagram preference and a stored non-blank secret; otherwise it
                // returns silently.
                if (!AppCache.getInstance().isPushInstagram(getBaseContext())) return;

                String myInstaToken = AppCache.getInstance().getInstaSecret(getBaseContext());
                if (myInstaToken == null || myInstaToken.trim().length() == 0) return;

                String payload = bundle.getString("payload");
                final Gson gson = new Gson();
                Object obj = gson.fromJson(payload, Object.class);
                if (obj instanceof Map) {
                    Map jsonPayload = (Map) obj;

                    try {
                        // Builds a media lookup URL from the payload's media_id, with the stored
                        // secret as access_token.
                        String url = String.format("https://api.instagram.com/v1/media/%s?access_token=%s", JsonMapper.getString(jsonPayload, "media_id"), myInstaToken);

                        SyncHttpClient httpClient = new SyncHttpClient();

                        // SyncHttpClient runs the request on the calling thread, so the response
                        // reaches InstaImageResponseHandler before get returns; exceptions thrown
                        // while setting it up are logged.
                        httpClient.get(url, new InstaImageResponseHandler(this));
                    } catch (Exception x) {
                        Logger.logError(x);
                    }
                }
            }
        } else if ("inbox_full".equals(messageType)) {
            // Incremented whether or not a notification follows.
            AppCache.getInstance().notifyCounterIncreased();

            if (isPushOn) {
                notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

                Intent intent = new Intent(this, OFMainActivity.class);
                intent.putExtra("type", "type_inbox");
                // Same "type_inbox" extra and request code 3 as the inbox branch, so tapping
                // either notification starts OFMainActivity with the same extras.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.noti_icon)
                        .setContentTitle("150")
                        .setAutoCancel(true)
                        .setContentText(getString(R.string.noti_inbox_full));

                Bitmap bitMap = null;

                if (bitMap != null) builder.setLargeIcon(bitMap);

                int flags = 0;
                if (AppCache.getInstance().isPushSound(getBaseContext())) {
                    flags |= Notification.DEFAULT_SOUND;
                }
                if (AppCache.getInstance().isPushVibrate(getBaseContext())) {
                    flags |= Notification.DEFAULT_VIBRATE;
                }
                builder.setDefaults(flags);


                builder.setContentIntent(contentIntent);
                Notification notification = builder.build();
                // Uses id 3, replacing any inbox notification still shown.
                notificationManager.notify(3, notification);
            }
        }
    }
}
