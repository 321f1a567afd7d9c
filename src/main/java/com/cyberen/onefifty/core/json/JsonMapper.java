/*
 * Turns loosely typed maps, such as Gson produces when it parses into Object, into the app's model
 * objects: profiles, posts, places, chat rooms, comments, one-to-one and group chat messages,
 * interest categories and notifications. Users, posts and chat rooms are fetched from AppCache by
 * id and then have fields written onto them, so parsing the same id again updates whatever object
 * the cache returns. Message parsers can reload a stored row through the cache's DAOs before
 * overwriting it. Nested objects recurse into the other parsers, and all field reads go through
 * the coercing getters at the end, which absorb Double, String and Integer encodings of the same
 * value.
 */
package com.cyberen.onefifty.core.json;

import de.greenrobot.dao.query.WhereCondition;

import com.google.gson.Gson;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.crypto.AesCipher;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.model.Category;
import com.cyberen.onefifty.core.model.CategoryGroup;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.Notification2;
import com.cyberen.onefifty.core.model.Place;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; every method is static, and any sharing between calls happens through
 * AppCache and its DAOs.
 */
public class JsonMapper {

	/**
	 * Returns null only for a null map; otherwise the profile comes from
	 * AppCache.getOrCreateProfile for the string id, and fields are written onto that instance.
	 */
	public static User parseUser(Map json) throws ParseException {
		if (json == null) return null;
		
		String id = getString(json, "id");
		User user = AppCache.getInstance().getOrCreateProfile(id);
		user.setOrderId(getLong(json, "order_id"));
		user.setUsername(getString(json, "username"));
		user.setNickname(getString(json, "nickname"));
		
		String email = getString(json, "email");
		// Email is applied only when non-empty, so a missing or blank value keeps what the cached
		// profile already had. The greetings check below follows the same rule.
		if (email != null && !email.isEmpty()) {
			user.setEmail(getString(json, "email"));
		}
		
		user.setGender(getString(json, "gender"));
		user.setProfileImage(getString(json, "profile_image"));
		// yyyyMMdd
		user.setBirthdate(parseDate(json, "birthdate", "yyyyMMdd"));
		user.setLocation(getString(json, "location"));

		// 첫 번째 쉼표 앞부분만 남기기
		if (user.getLocation() != null && user.getLocation().indexOf(",") > 0) {
			user.setLocation(user.getLocation().substring(0, user.getLocation().indexOf(",")));
		}

		String greetings = getString(json, "greetings");
		if (greetings != null && !greetings.isEmpty()) {
			user.setGreetings(getString(json, "greetings"));
		}
		
		// A missing or zero cnt_liked keeps the previous count. The other counters are overwritten
		// every time, and a missing key becomes 0 through getLong.
		Long cnt_liked = JsonMapper.getLong(json, "cnt_liked");
		if (cnt_liked != null && cnt_liked > 0)
			user.setCntLiked( cnt_liked );
		user.setCntLikes( getLong(json, "cnt_likes") );
		
		user.setCntPosts( getLong(json, "cnt_posts") );
		user.setCntFriends( getLong(json, "cnt_friends") );
		
		user.setFriendStatus( getLong(json, "friend_status") );
		
		// Applied only when interest_list is a nested object; any other shape leaves the previous
		// list in place.
		if (json.get("interest_list") instanceof Map)
			user.setInterestList( parseCategoryGroups((Map) json.get("interest_list")));
		
		// Each social account's id, secret and name are written together, and only when its id key
		// is present, so a network absent from the map keeps its earlier values.
		if (getString(json, "fb_id") != null) {
			user.setFbId(getString(json, "fb_id"));
			user.setFbSecret(getString(json, "fb_secret"));
			user.setFbName(getString(json, "fb_name"));
		}
		
		if (getString(json, "insta_id") != null) {
			user.setInstaId(getString(json, "insta_id"));
			user.setInstaSecret(getString(json, "insta_secret"));
			user.setInstaName(getString(json, "insta_name"));
		}
		
		if (getString(json, "twitter_id") != null) {
			user.setTwitterId(getString(json, "twitter_id"));
			user.setTwitterSecret(getString(json, "twitter_secret"));
			user.setTwitterName(getString(json, "twitter_name"));
		}
		
		return user;
	}
	
	/**
	 * Prefers the cached profile and returns it untouched; the map is parsed only on a cache miss.
	 * Callers use this where a partial nested user should not overwrite a known one.
	 */
	public static User loadUser(Map json) throws ParseException {
		if (json == null) return null;
		
		String id = getString(json, "id");
		User user = AppCache.getInstance().getCachedProfile(id);
		if (user == null) {
			user = parseUser(json);
		}
		
		return user;
	}
	
	public static Post parsePost(Map json) throws ParseException {
		return parsePostWith(json, false);
	}

	/**
	 * The map must not be null, because getLong reads from it at once. The cached flag only
	 * chooses how the owner is read: through loadUser when true, through parseUser when false.
	 */
	public static Post parsePostWith(Map json, boolean cached) throws ParseException {
		long idLong = getLong(json, "id");
		Post post = AppCache.getInstance().getOrCreateGroup(idLong);
		// The liked flag and thumbnail are only ever set, never cleared, by this parser: zero or
		// empty input leaves the old values.
		long isLiked = getLong(json, "request_user_liked");
		if( isLiked > 0 )
			post.setRequestUserLiked(isLiked); // 좋아요 했는지 여부
		String thumb160 = getString(json, "image_thumb_160");
		if (thumb160 != null && thumb160.length() > 0) {
			post.setImageThumb160(thumb160);
		}
		// These fields are applied before the freshness check below. If the post already holds
		// updatedAt 2000 and the map says 1500 or nothing, the method returns here, and only the
		// liked flag, thumbnail and order id have changed. Equal timestamps pass, since after() is
		// strict.
		Date updatedAt = getDate(json, "updated_at");
		post.setOrderId( getLong(json, "order_id") );
		// 이미 더 새로운 데이터가 있거나 서버 수정일이 없으면 나머지는 건너뜀
		if( post.getUpdatedAt() != null && (updatedAt == null || post.getUpdatedAt().after(updatedAt)) )
			return post;
		
		post.setImageUrl(getString(json, "image_url"));
		post.setContents(getString(json, "contents"));
		post.setLocationText(getString(json, "location_text"));
		post.setCntDelivered( getLong(json, "cnt_delivered") ); // 전달된수
		
		// Counters only move upward: with a cached count of 10, an incoming 8 or null keeps 10,
		// and an incoming 12 replaces it. If nothing is cached yet, the incoming value is taken
		// even when null.
		Long cnt_likes = getLong(json, "cnt_likes");
		if( post.getCntLikes() == null || cnt_likes != null 
		&& cnt_likes > post.getCntLikes() )
			post.setCntLikes( cnt_likes ); // 좋아요수
		Long cnt_comments = getLong(json, "cnt_comments");
		if( post.getCntComments() == null || cnt_comments != null
		&& cnt_comments > post.getCntComments() )
			post.setCntComments(cnt_comments); // 댓글수
		
		post.setLat( getDouble(json, "lat") ); // 위치 좌표
		post.setLon( getDouble(json, "lon") ); // 위치 좌표
		post.setDistDeliveredKm( getDouble(json, "dist_delivered_km") ); // 그디까지거리
		
		// 첫 번째 쉼표 앞부분만 남기기
		if (post.getLocationText() != null && post.getLocationText().indexOf(",") > 0) {
			post.setLocationText(post.getLocationText().substring(0, post.getLocationText().indexOf(",")));
		}
		
		// 채팅방 있으면 넣어놓기
		post.setChatroomId( getLong(json, "chatroom_id") );
		
		
		
		// A post linked to a chat room takes its creation time from created_at; otherwise it uses
		// timestamp. updatedAt is stored afterwards, so the next call compares against it.
		if( post.getChatroomId() > 0 ) {
			post.setCreatedAt(getDate(json, "created_at"));
			post.setHasChatroom( true );
		} else
			post.setCreatedAt(getDate(json, "timestamp")); // 생성일
		post.setUpdatedAt(updatedAt);
		post.setReported(getLong(json, "reported"));
		post.setIsProfile(getLong(json, "is_profile")); // 대표사진적용
		
		if (json.get("owner") instanceof Map) {
			if( cached )
				post.setOwner(loadUser( (Map) json.get("owner") ));
			else
				post.setOwner(parseUser( (Map) json.get("owner") ));
		}
		
		return post;
	}

	/**
	 * Builds a fresh Place on every call with no cache lookup; missing coordinates become 0.0.
	 */
	public static Place parsePlace(Map json) {
		long id = getLong(json, "id");		
		Place place = new Place();
		place.setId(id);
		place.setName(JsonMapper.getString(json, "name"));
		place.setLat(JsonMapper.getDouble(json, "lat"));
		place.setLon(JsonMapper.getDouble(json, "lon"));
		return place;
	}

	
	public static ChatRoom parseChatroom(Map json) throws ParseException {
		return parseChatroomWith(json, false);
	}

	/**
	 * The room comes from AppCache.getOrCreateMessage keyed by chatroom_id and is updated in
	 * place.
	 */
	public static ChatRoom parseChatroomWith(Map json, boolean cached) throws ParseException {
		long id = getLong(json, "chatroom_id");
		ChatRoom room = AppCache.getInstance().getOrCreateMessage(id);
		
		room.setId(id);
		room.setUpdatedAt(getDate(json, "updated_at"));
		// Any nonzero value counts as true for opened and blocked.
		room.setOpened(getInt(json, "opened") == 0 ? false : true);
		room.setBlocked(getInt(json, "blocked") == 0 ? false : true);
		
		// When is_single is absent the room is treated as one-to-one; when present, only the value
		// 1 means single.
		if( json.get("is_single") == null )
			room.setSingle( true );
		else
			room.setSingle(getInt(json, "is_single") == 1? true : false);
		
		// Group rooms are always marked opened, whatever the map said above, and updatedAt is
		// replaced by the group's creation time. A last group message can replace it again below.
		if (!room.isSingle()) {
			room.setTitle(getString(json, "title")); // 그룹명
			room.setIdOwner(getString(json, "id_owner")); // 그룹장
			room.setOpened(true);
			
			if (json.get("owner") instanceof Map) {
				room.setOwner(loadUser( (Map) json.get("owner") ));
			}
			
			// 채팅멤버수
			room.setCntMembers( getLong(json, "cnt_members") );
			room.setUpdatedAt(getDate(json, "created_at")); // 그룹 생성일
		}
		
		// The last message is parsed with insert false, so no DAO lookup occurs. Any failure is
		// logged and swallowed, so the room is still returned, just without its last message.
		if (json.get("last_message") instanceof Map)
			try {
				if( room.isSingle() ) 
					room.setLastMessage(parseMessageWith( (Map) json.get("last_message"), false )); // 마지막 메시지
				else {
					GroupChatMessage groupChat = parseGroupMessageWith((Map) json.get("last_message"), false );
					room.setLastGroupMessage( groupChat ); // 마지막 메시지
					// The group message parser fills a missing creation time with the current
					// time, so this date is never null when groupChat is not.
					if( groupChat != null )
						room.setUpdatedAt( groupChat.getCreatedAt() ); // 마지막 메시지 날짜
				}
			} catch (Exception e) {
				Logger.logError( e );
			}
		
		// The target user is always refreshed through parseUser rather than read from the cache.
		if (json.get("target_user") instanceof Map) {
			room.setTargetUser( parseUser( (Map) json.get("target_user") ) ); // 1:1 채팅 대상 프로파일
		}
		
		// The chat request of a 1:1 room: who asked for the chat.
		if (json.get("chat_request") instanceof Map) {
			// Holds only the requester's id as the sender; no other message field is set.
			OFChatMessage request = new OFChatMessage();
			request.setIdSender(getString((Map) json.get("chat_request"), "requester_id"));
			room.setChatRequest(request);
		}
		
		return room;
	}

	/**
	 * Returns null when the id is missing or 0, so callers must accept a null comment. The owner
	 * is refreshed through parseUser.
	 */
	public static Comment parseComment(Map json) throws ParseException {
		long i = getLong(json, "id");
		
		if (i == 0) return null;
		
		Comment comment = new Comment();
		
		comment.setId(i);
		comment.setContents(getString(json, "contents"));
		comment.setImage(getString(json, "image"));
		comment.setCreatedAt(getDate(json, "created_at"));
		comment.setEmoticon(getString(json, "emoticon")); // 이모티콘

		if (json.get("owner") instanceof Map) {
			comment.setOwner(parseUser( (Map) json.get("owner")));
		}
		
		return comment;
	}

	public static OFChatMessage parseMessage(Map json) throws ParseException {
		return parseMessageWith(json, true);
	}

	/**
	 * With insert true, the stored row with this id is loaded from the chat DAO and reused; a
	 * lookup error is logged and a new message is used. Returns null for a null map or a zero id.
	 */
	public static OFChatMessage parseMessageWith(Map json, boolean insert) throws ParseException {
		if (json == null) return null;
		
		long i = getLong(json, "id");
		if (i == 0) return null;

		OFChatMessage msg = null;
		if( insert )
			try {
				if( AppCache.getInstance().getChatMessageDao() != null )
					msg = AppCache.getInstance().getChatMessageDao().load( i );
			} catch( Exception e ) {
				Logger.logError( e );
			}
		if( msg == null )
			msg = new OFChatMessage();
		
		msg.setId(i);
		msg.setType(getString(json, "type"));
		// Contents and image URL are stored through AesCipher.encrypt. A missing image URL is
		// encrypted as an empty string.
		msg.setContents(AesCipher.encrypt(getString(json, "contents")));
		String imageUrl = getString(json, "image_url");
		msg.setImageUrl(AesCipher.encrypt(imageUrl==null? "" : imageUrl));
		msg.setTag(getString(json, "tag"));
		msg.setCreatedAt(JsonMapper.getDate(json, "created_at"));
		// An existing read time on a reloaded row is kept, so server data cannot clear a local
		// read time.
		if( msg.getReadAt() == null )
			msg.setReadAt(JsonMapper.getDate(json, "read_at"));
		msg.setIdChatRoom(JsonMapper.getLong(json, "id_chatroom"));
		msg.setIdSender(JsonMapper.getString(json, "id_sender"));
		msg.setIdReceiver(JsonMapper.getString(json, "id_receiver"));
		
		if (msg.getCreatedAt() == null) {
			msg.setCreatedAt(new Date());
		}
		
		// Marks the message as sent by this device's user when the sender id equals the current
		// profile's id. With no current profile the flag is left as it was.
		if (AppCache.getInstance().getCurrentProfile() != null
		 && msg.getIdSender() != null
		 && msg.getIdSender().equals(AppCache.getInstance().getCurrentProfile().getId())) {
			msg.setIsSended(true);
		}
		
		msg.setEmoticon(getString(json, "emoticon"));

		// Shared-post messages get their embedded post parsed right away.
		if ("post".equals(msg.getType())) {
			resolveSharedPost(msg);
		}
		
		return msg;
	}
	
	public static GroupChatMessage parseGroupMessage(Map json) throws ParseException {
		return parseGroupMessageWith(json, true);
	}

	/**
	 * Unlike the one-to-one parser, a zero id is not rejected. The reload matches both the room id
	 * and the message id, since the stored row is looked up by that pair.
	 */
	public static GroupChatMessage parseGroupMessageWith(Map json, boolean insert) throws ParseException {
		if (json == null) return null;
		long i = getLong(json, "id");
		long idChatroom = getLong(json, "id_group_chatroom");
		GroupChatMessage msg = null;
		if( insert )
			try {
				if( AppCache.getInstance().getGroupChatMessageDao() != null )
					msg = AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
							.where( OFGroupChatMessageDao.Properties.IdChatRoom.eq( idChatroom ), new WhereCondition[0] )
							.where( OFGroupChatMessageDao.Properties.Id.eq( i ), new WhereCondition[0] )
							.limit(1).build().unique();
			} catch( Exception e ) {
				Logger.logError( e );
			}
		if( msg == null )
			msg = new GroupChatMessage();
		
		msg.setId(i);
		msg.setType(getString(json, "type"));
		String contents = getString(json, "contents");
		msg.setContents(AesCipher.encrypt(contents));
		String url = getString(json, "image_url");
		msg.setImageUrl(AesCipher.encrypt(url==null? "" : url));
		msg.setTag(JsonMapper.getString(json, "tag"));
		msg.setCreatedAt(getDate(json, "created_at"));
		if( msg.getReadAt() == null )
			msg.setReadAt(getDate(json, "read_at"));
		msg.setIdChatRoom( getLong(json, "id_group_chatroom") );
		
		msg.setIdOwner(getString(json, "id_owner"));
		// loadUser returns null for a missing owner map, and then the owner fields stay unset.
		User sender = loadUser( (Map) json.get("owner") );
		if( sender != null ) {
			msg.setOwner( sender ); // 송신자
			msg.setOwnerName(sender.getUsername());
			msg.setOwnerProfileImage(sender.getProfileImage());
		}
		
		if (msg.getCreatedAt() == null) {
			msg.setCreatedAt(new Date());
		}
		
		if (AppCache.getInstance().getCurrentProfile() != null
		 && msg.getIdOwner() != null
		 && msg.getIdOwner().equals(AppCache.getInstance().getCurrentProfile().getId())) {
			msg.setIsSended(true);
		}
		
		// Builds the composite key "room|id", e.g. room 7 and message 42 give "7|42".
		msg.setMessageKey(msg.getIdChatRoom() + "|" + msg.getId());
		msg.setEmoticon( JsonMapper.getString(json, "emoticon") );
		
		// For "fire" messages the manager is found from the raw, unencrypted contents parsed as
		// JSON; if that yields a user object, loadUser supplies its id, name and image. Parse
		// errors are logged and the fallback below runs.
		if ("fire".equals(msg.getType())) {
			boolean localized = false;
			try {
				Object hurtSome = new Gson().fromJson( contents, Object.class );
				if( hurtSome instanceof Map ) {
					User user = loadUser((Map) hurtSome);
					if( user != null ) {
						localized = true;
						msg.setManagerId(user.getId());
						msg.setManagerName(user.getUsername());
						msg.setManagerProfileImage(user.getProfileImage());
					}
				}
			} catch (Exception e) {
				Logger.logError( e );
			}
			
			// The fallback takes the newest manager_change message in the room, or else the oldest
			// "in" message, and copies that sender's details. These queries are not inside the
			// try, so their exceptions reach the caller.
			if( !localized && AppCache.getInstance().getGroupChatMessageDao() != null ) {
				// 내용에서 못 찾으면 manager_change 메시지, 그것도 없으면 in 메시지의 작성자 정보 사용
				GroupChatMessage manager = AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
					.where( OFGroupChatMessageDao.Properties.IdChatRoom.eq( idChatroom ), new WhereCondition[0] )
					.where( OFGroupChatMessageDao.Properties.Type.eq( "manager_change" ), new WhereCondition[0] )
					.orderDesc( OFGroupChatMessageDao.Properties.CreatedAt )
					.limit(1).build().unique();
				if( manager != null ) {
					msg.setManagerId(manager.getIdOwner());
					msg.setManagerName(manager.getOwnerName());
					msg.setManagerProfileImage(manager.getOwnerProfileImage());
				}
				else {
					GroupChatMessage firstIn = AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
						.where( OFGroupChatMessageDao.Properties.IdChatRoom.eq( idChatroom ), new WhereCondition[0] )
						.where( OFGroupChatMessageDao.Properties.Type.eq( "in" ), new WhereCondition[0] )
						.orderAsc( OFGroupChatMessageDao.Properties.CreatedAt)
						.limit(1).build().unique();
					if( firstIn != null ) {
						msg.setManagerId(firstIn.getIdOwner());
						msg.setManagerName(firstIn.getOwnerName());
						msg.setManagerProfileImage(firstIn.getOwnerProfileImage());
					}
				}
			}
		}

		return msg;
	}
	
	/**
	 * Parses only when the type is "post" and no session is attached yet, so repeated calls do not
	 * re-parse. The text from getContentsText is read as a JSON object and parsed with cached
	 * true, so the owner keeps its cached profile.
	 */
	public static OFChatMessage resolveSharedPost(OFChatMessage msg) throws ParseException {
		if ("post".equals(msg.getType()) && msg.getSession() == null) {
			
			Map postMap = (Map) new Gson().fromJson(msg.getContentsText(), Object.class);
			if (postMap != null) {
				msg.setSession(parsePostWith(postMap, true));
			}
		}
		
		return msg;
	}
	
	/**
	 * Map keys are ignored: each list value becomes one group, in the map's iteration order.
	 * Non-list values and non-map list items are skipped. The group's category comes from its
	 * first item, so an empty list gives a group with no category set.
	 */
	public static List<CategoryGroup> parseCategoryGroups(Map json) {
		ArrayList<CategoryGroup> groups = new ArrayList<CategoryGroup>();
		for (Object array : json.entrySet()) {
			Object value = ((Map.Entry) array).getValue();
			if (value instanceof List) {
				ArrayList<Category> cats = new ArrayList<Category>();
				for ( Object object : (List) value ) {
					if (object instanceof Map) {
						cats.add( parseCategory( (Map) object ) );
					}
				}
				CategoryGroup group = new CategoryGroup();
				group.setCategories(cats);
				if (cats.size() > 0)
					group.setCategory( cats.get(0).getCategory() );
				groups.add(group);
			}
		}
		
		return groups;
	}

	/**
	 * Missing fields fall back to the getters' defaults: id 0, category 0, name null.
	 */
	public static Category parseCategory(Map json) {
		long id = getLong(json, "id");		
		Category category = new Category();
		category.setId(id);
		category.setCategory(getInt(json, "category"));
		category.setName(getString(json, "name"));
		return category;
	}

	/**
	 * Dispatches on type; an unknown type yields just the id, type, creation time and read flag.
	 * The payload is read from "payload", or else from "contents".
	 */
	public static Notification2 parseNotification(Map json) throws ParseException {
		Notification2 notification = new Notification2();
		notification.setId(getLong(json, "id"));
		notification.setType(JsonMapper.getString(json, "type"));
		notification.setCreatedAt( JsonMapper.getDate(json, "created_at") );
		notification.setRead(getInt(json, "is_read") == 1);
		// The comment, like, like_both and spread branches read from the payload without a null
		// check, so those types require one. Their posts get the current profile as owner.
		if ("comment".equals(notification.getType())) {
			notification.setRelatedUser( loadUser( (Map) json.get("related_user") ));
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			notification.setContents(getString(payload, "contents"));
			notification.setPost(parsePost( (Map) payload.get("post") ));
			notification.getPost().setOwner( AppCache.getInstance().getCurrentProfile() );
			notification.setComment( parseComment( (Map) payload.get("comment") ) );
		}
		else if ("comment_mention".equals(notification.getType())) {
			notification.setRelatedUser(loadUser( (Map) json.get("related_user") ));
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			notification.setContents(getString(payload, "contents"));
			// Unlike the comment branch, mentions parse the post with cached true and keep its
			// parsed owner.
			notification.setPost(parsePostWith( (Map) payload.get("post"), true ));
			notification.setComment( parseComment( (Map) payload.get("comment") ) );
		}
		else if ("like".equals(notification.getType())) {
			notification.setRelatedUser( loadUser( (Map) json.get("related_user") ));
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			notification.setPost(parsePost( (Map) payload.get("post") ));
			notification.getPost().setOwner( AppCache.getInstance().getCurrentProfile() );
		}
		else if ("like_both".equals(notification.getType())) {
			notification.setRelatedUser( loadUser( (Map) json.get("related_user") ));
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			notification.setPost(parsePost( (Map) payload.get("post") ));
			notification.getPost().setOwner( AppCache.getInstance().getCurrentProfile() );
		}
		else if ("accepted_friend".equals(notification.getType())) {
			notification.setRelatedUser( loadUser( (Map) json.get("related_user") ));
		}
		else if ("request_friend".equals(notification.getType())) {
			notification.setRelatedUser( loadUser( (Map) json.get("related_user") ));
		}
		else if ("first_msg".equals(notification.getType())) {
			notification.setRelatedUser( loadUser( (Map) json.get("related_user") ));
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			if( payload != null ) {
				notification.setPayloadType( getString(payload, "type") );
				notification.setContents(getString(payload, "contents"));
				notification.setEmoticon( getString(payload, "emoticon") ); // 이모티콘
			}
		}
		else if ("spread".equals(notification.getType())) {
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			notification.setPost(parsePost( (Map) payload.get("post") ));
			notification.getPost().setOwner( AppCache.getInstance().getCurrentProfile() );
			
		}
		else if ("like_total".equals(notification.getType())) {
			Map payload = (Map) json.get("payload");
			if( payload == null )
				payload = (Map) json.get("contents");
			notification.setCount(getInt(payload, "count"));
		}
		
		return notification;
	}

	/* 파라미터 파싱하는 툴들 */
	public static int getInt(Map params, String key) {
		// Gson parses JSON numbers as Double, so that is the usual case; fractions truncate, e.g.
		// 3.9 gives 3. Numeric strings go through Integer.valueOf, which throws
		// NumberFormatException on other text. Missing keys and unlisted types give 0.
		Object data = params.get(key);
		if (data == null) return 0;
		
		if (data instanceof Double) {
			Double val = (Double) data;
			return val.intValue();
		} else if (data instanceof String) {
			String val = (String) data;
			return Integer.valueOf(val);
		} else if (data instanceof Float) {
			Float val = (Float) data;
			return val.intValue();
		} else if (data instanceof Integer) {
			return (Integer) data;
		}
		
		return 0;
	}
	
	/**
	 * Numbers are written as whole numbers, e.g. Double 12.0 or 12.7 both give "12"; any other
	 * object uses its toString.
	 */
	public static String getText(Map params, String key) {
		Object data = params.get(key);
		if (data == null) return null;
		
		if (data instanceof Double) {
			Double val = (Double) data;
			return String.valueOf(val.intValue());
		} else if (data instanceof String) {
			String val = (String) data;
			return val;
		} else if (data instanceof Float) {
			Float val = (Float) data;
			return String.valueOf(val.intValue());
		} else if (data instanceof Integer) {
			Integer val = (Integer) data;
			return String.valueOf(val.intValue());
		} else {
			return data.toString();
		}
	}
	
	/**
	 * Unlike getText, no numeric formatting is applied, so Double 12.0 gives "12.0". Returns null
	 * only for a missing key.
	 */
	public static String getString(Map params, String key) {
		Object data = params.get(key);
		if (data == null) return null;
		
		if (data instanceof String) {
			return (String) data;
		} else {
			return data.toString();
		}
	}
	
	/**
	 * Returns null for a missing key, the string "0", a Double whose whole part is 0, or an
	 * unhandled type. A Double is turned into its integer digits and parsed with the pattern, e.g.
	 * 19900315.0 becomes "19900315" for yyyyMMdd. A bad Double returns null, while a bad string
	 * throws ParseException.
	 */
	public static Date parseDate(Map params, String key, String format) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat(format);
		
		Object data = params.get(key);
		if (data == null) return null;
		
		if (data instanceof String) {
			if ("0".equals(data)) return null;
			return f.parse((String) data);
		} else if (data instanceof Double) {
			Double val = (Double) data;
			if (val.longValue() == 0) return null;
			String dateString = String.valueOf(val.longValue());
			
			try {
				return f.parse(dateString);
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Treats the value as epoch milliseconds. Zero, an empty string, a missing key or another type
	 * give null; a non-numeric string throws NumberFormatException.
	 */
	public static Date getDate(Map params, String key) {
		Object data = params.get(key);
		
		if (data == null) return null;
		
		if (data instanceof Double) {
			Double val = (Double) data;
			if (val.intValue() == 0) return null;
			return new Date(val.longValue());
		} else if (data instanceof String) {
			String stringValue = (String) data;
			if (stringValue.length() == 0) return null;
			
			long val = Long.valueOf(stringValue);
			if (val == 0) {
				return null;
			}
			
			return new Date(val);
		}
		
		return null;
	}
	
	/**
	 * The literal string "null" counts as missing. A Double truncates, e.g. 5.8 gives 5, and any
	 * other type, including Integer, gives 0.
	 */
	public static long getLong(Map params, String key) {
		Object data = params.get(key);
		if (data == null || "null".equals(data)) return 0;
		
		if (data instanceof Long) {
			return (Long) data;
		} else if (data instanceof Double) {
			Double val = (Double) data;
			return val.longValue();
		} else if (data instanceof String) {
			long rating = Long.valueOf((String)data);
			return rating;
		}
		
		return 0;
	}
	
	/**
	 * Only Double values are read; numeric strings and every other type give 0.0.
	 */
	public static double getDouble(Map params, String key) {
		Object data = params.get(key);
		if (data == null) return 0.0;
		
		if (data instanceof Double) {
			return (Double) data;
		}
		
		return 0.0;
	}

}
