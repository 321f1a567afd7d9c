/*
 * Runs one chat room screen and takes a private or a group path throughout, depending on
 * chatRoom.isPrivateChat(). History is paged from the local greenDAO tables, 30 rows at a time,
 * into chatMessages or groupChatMessages, which mix message rows with Date headers and back the
 * RecyclerView adapter. Outgoing text, emoticon and photo messages are appended at once as unsent
 * temporary rows and then sent through request objects. Socket events arrive through the
 * ChatListener callbacks and are merged under the same list locks. An emoticon PopupWindow sized
 * to the last known keyboard height stands in for the keyboard, and the inherited activity-ready
 * flag gates sends and navigation.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.transition.ViewTransition;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.GroupChatInfoRequest;
import com.cyberen.onefifty.core.api.GroupChatWriteRequest;
import com.cyberen.onefifty.core.api.SendChatRequest;
import com.cyberen.onefifty.core.api.SendGroupTextRequest;
import com.cyberen.onefifty.core.api.SendTextRequest;
import com.cyberen.onefifty.core.api.StampListRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatListener;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.core.crypto.AesCipher;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.adapters.ChatMessagePairViewHolder;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.EmoticonCategory;
import com.cyberen.onefifty.ui.widget.EmoticonPagerAdapter;
import com.cyberen.onefifty.ui.widget.EmoticonSelection;
import com.cyberen.onefifty.ui.widget.EmoticonSelectionListener;
import com.cyberen.onefifty.ui.widget.OFEmoticonViewPager;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements ChatListener so the shared ChatSocketClient can deliver onMessage, onGroupMessage and
 * onMessageUpdated. It implements EmoticonSelectionListener so the emoticon pager reports picks
 * through onEmoticonSelected.
 */
public class OFChatRoomFragment extends OFBaseFragment implements ChatListener, EmoticonSelectionListener {

	@Bind(R.id.chatReadyLayout)
	View mChatReadyLayout;

	@Bind(R.id.chatReadyTitleTextView)
	TextView mChatReadyTitleTextView;

	@Bind(R.id.chatReadyDescTextView)
	TextView mChatReadyDescTextView;
	
	@Bind(R.id.groupChatDescLayout)
	View mGroupChatDescLayout;
	
	@Bind(R.id.groupChatMemberCountTextView)
	TextView mGroupChatmemberCountTextView;

	/**
	 * True only while loadChatMessages or loadGroupMessages is applying a page; it is set back to
	 * false once the rows are in the list.
	 */
	boolean loading = false;

	/**
	 * Set to true when a page returns exactly 30 rows. The code here never sets it back to false.
	 */
	boolean hasMoreMessages;

	/**
	 * Assigned only by newInstance, and almost every method dereferences it, so the fragment has
	 * to be created through that factory.
	 */
	ChatRoom chatRoom;

	/**
	 * Read only by showEmoticonPopup. While it is false, opening the popup pads the root view by
	 * keyboardHeight and may switch the list to stack from the end.
	 */
	boolean padRoomForPopup;

	private View sendBlockStampLayout;

	private ImageView sendBlockProfileImageView;

	OFRecyclerView messageList;

	/**
	 * Adapter data for a private room: OFChatMessage rows, oldest first, interleaved with the Date
	 * headers that regroupChatByDate inserts. The list is also the lock held while loading,
	 * sending and merging socket updates for the private path.
	 */
	LinkedList<Object> chatMessages = new LinkedList<>();
	
	/**
	 * Group counterpart of chatMessages, holding GroupChatMessage rows and Date headers. It is the
	 * lock for the group load, send and socket paths.
	 */
	LinkedList<Object> groupChatMessages = new LinkedList<>();
	/**
	 * Known group members. promoteGroupMember and openGroupUserList keep the manager at index 0.
	 * The add, remove and promote helpers synchronize on this list.
	 */
	ArrayList<User> groupMembers = new ArrayList<User>();

	EditText messageEditText;

	private Button sendButton;

	/**
	 * Becomes true once the first page has been applied or found empty. onMessage and
	 * onGroupMessage drop socket messages until then.
	 */
	private boolean loadedInitialPage;

	/**
	 * Records whether updateChatReadyLayout last slid the ready panel in, so that the slide-out
	 * animation runs only when the panel is up.
	 */
	private boolean readyLayoutShown;

	/**
	 * Holds the device UUID, not a room id. It is sent as roomKey or tag, and a socket echo from
	 * the current user that carries the same value is treated as this device's own send.
	 */
	private String roomKey;

	private ImageButton moreButton;

	/**
	 * Soft keyboard height in pixels. It is seeded from the stored last value and updated by
	 * onKeyboardHeightChanged, and it sizes the popup, the root padding and the emoticon grid.
	 */
	private int keyboardHeight;

	/**
	 * The current emoticon pick, or null. A non-null pick alone makes a message sendable, even
	 * when the text is empty.
	 */
	private EmoticonSelection emoticonSelection;

	private PopupWindow emoticonPopup;

	private ImageButton plusButton;

	private ImageButton emoticonButton;

	private ImageView selectedEmoticonImageView;
	
	private ImageButton selectedEmoticonCloseButton;

	private View emoticonPreviewLayout;

	private LinearLayout indicatorBackContainer;

	private ImageView emoticonCategoryButton1;

	private ImageView emoticonCategoryButton2;

	OFEmoticonViewPager emoticonViewPager;

	/**
	 * Number of grid columns for the emoticon pager: 8, 12 or 16, recomputed from keyboardHeight
	 * by updateEmoticonColumns.
	 */
	private int emoticonColumns = 8;

	/**
	 * The room is kept in a plain field and not in fragment arguments, so only the instance built
	 * here carries it.
	 */
	public static OFChatRoomFragment newInstance(ChatRoom chatRoom) {
		OFChatRoomFragment fragment = new OFChatRoomFragment();
		fragment.chatRoom = chatRoom;
		return fragment;
	}

	@Override
	public String getAnalyticsScreen() {
		return "Chatting Screen";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat_room, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Binding has to happen before any @Bind field is used, including the mGroupChatDescLayout
		// setup further down.
		ButterKnife.bind(this, view);

		// ChatReadyLayoutListener is attached to the root view's global-layout events, separately
		// from globalLayoutListener.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ChatReadyLayoutListener(this));

		// The popup has to exist before onKeyboardHeightChanged can run, because that method
		// resizes emoticonPopup without a null check.
		setupEmoticonPopup(view);
		registerLayoutListener(view);

		// The device UUID becomes this screen's roomKey tag, which the sends attach and the socket
		// handlers compare against.
		roomKey = AppCache.getInstance().getDeviceUuid(getAppContext());

		messageList = (OFRecyclerView)view.findViewById(R.id.recyclerView);
		messageList.setOnScrollListener(new ChatRoomScrollListener(this));
		{
			ChatRoomAdapterImpl adapter = new ChatRoomAdapterImpl(this, messageList);
			messageList.setAdapter(adapter);
		}
		{
			// A default LinearLayoutManager lists items top to bottom, so position 0 is the oldest
			// item and the last position is the newest.
			LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext());
			messageList.setLayoutManager(layoutManager);
		}

		sendBlockStampLayout = view.findViewById(R.id.sendBlockStampLayout);
		// The stamp layout starts pushed down by its own height dimension, so it stays out of view
		// until setSendBlockStampVisible animates it.
		sendBlockStampLayout.setTranslationY(getResources().getDimensionPixelSize(R.dimen.messages_room_send_block_stamp_layout_height));
		sendBlockProfileImageView = (ImageView)view.findViewById(R.id.sendBlockProfileImageView);

		messageEditText = (EditText)view.findViewById(R.id.messageEditText);
		messageEditText.setOnTouchListener(new ChatRoomTouchListener(this));
		messageEditText.addTextChangedListener(new MessageTextWatcher(this));

		plusButton = (ImageButton)view.findViewById(R.id.plusButton);
		plusButton.setOnClickListener(new RetryClickListener(this));
		RippleBackgroundDrawable.apply(plusButton, false, 0f, 0xffeeeeee);

		sendButton = (Button)view.findViewById(R.id.sendButton);
		RippleBackgroundDrawable.apply(sendButton, false, 0f, 0x3f4e78b7);
		sendButton.setOnClickListener(new RefreshClickListener(this));

		// onDestroy is the only place that removes this listener; onStart adds it again.
		ChatSocketClient.getInstance().addListener(this);
		// Starts at 0.4, the same alpha that updateSendButtonAlpha uses for an empty draft with no
		// emoticon.
		sendButton.setAlpha(0.4f);
		
		RippleBackgroundDrawable.apply(mGroupChatDescLayout, false, 0f, 0x80ffffff);
		mGroupChatDescLayout.setOnClickListener(new CloseClickListener(this));
		
		// Group rooms keep 45dp free at the top of the list for the group description bar that
		// updateGroupMemberCount slides in.
		if (chatRoom.isPrivateChat()) {
			messageList.setPadding(0, 0, 0, 0);
		} else {
			messageList.setPadding(0, (int)UiUtils.dpToPx(45), 0, 0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			// When this is not the top fragment, the method returns here, so the listener
			// registration, the more button and the title fade below are skipped as well.
			if (!isTopFragment()) {
				return;
			}

			getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
			getHostActivity().getLogoImageView().setVisibility(View.GONE);

			User dstUser = chatRoom.getPartner();
			// A room without a partner sends an empty user id. The room id becomes a string by
			// concatenation.
			String dstUserId = dstUser == null ? "" : dstUser.getId();
			ChatSocketClient.getInstance().setCredentials(dstUserId, chatRoom.getId()+"");

			if (chatRoom.isPrivateChat()) {
				if (dstUser != null) {
					// The title becomes "name, age" when formatAge yields text, for example age
					// "24" gives "name, 24". An empty age leaves just the name.
					String age = UiUtils.formatAge(dstUser);
					String title;
					if (age.length() > 0) {
						title = String.format("%s, %s", dstUser.getName(), age);
					} else {
						title = dstUser.getName();
					}
					getHostActivity().getTitleTextView().setText(title);
				}
			} else {
				getHostActivity().getTitleTextView().setText(chatRoom.getTitle());
			}

			// The first refresh is deferred by 400 ms on the main handler instead of running
			// inside onStart.
			getMainHandler().postDelayed(new ChatRefreshTask(this), 400);
		} catch (Exception e) {
			Logger.logError(e);
		}

		ChatSocketClient.getInstance().addListener(this);
		addMoreButton();

		// The title is reset to transparent and faded to opaque over 300 ms each time the fragment
		// starts as top fragment.
		getHostActivity().getTitleTextView().setAlpha(0f);
		getHostActivity().getTitleTextView().animate().alpha(1f).setInterpolator(new LinearInterpolator()).setDuration(300).start();
	}

	int scrollOffset = 0;

	@Override
	public void onStop() {
		super.onStop();

		// Null credentials undo the values that onStart set for this room.
		ChatSocketClient.getInstance().setCredentials(null, null);

		try {
			// An open popup is dismissed on stop. A missing emoticonPopup throws here and is only
			// logged.
			if (emoticonPopup.isShowing()) {
				hideEmoticonPopup();
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void onDestroyView() {
		try {
			View view = getView();
			if (view != null) {
				// Removes only the listener that registerLayoutListener added, and does it before
				// super tears the view down.
				view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			}
		} catch (Exception e) {
			Logger.logError(e);
		}

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Removing in onDestroy rather than in onStop keeps socket callbacks arriving while the
		// fragment is stopped but still alive, for example behind a pushed screen.
		ChatSocketClient.getInstance().removeListener(this);

		super.onDestroy();
	}

	/**
	 * Replaces everything in the host toolbar's right container with one 36dp more button and pops
	 * it in over 300 ms: alpha goes from 0 to 1, translation from 5dp to 0 and scale from 0.5 to
	 * 1.
	 */
	private void addMoreButton() {
		try {
			LinearLayout buttonLayout = getHostActivity().getTopToolbarRightButtonContainer();
			buttonLayout.removeAllViews();

			moreButton = new ImageButton(getAppContext());
			int size = (int) UiUtils.dpToPx(36, getResources());
			moreButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			moreButton.setBackgroundColor(0x00000000);
			moreButton.setImageResource(R.drawable.ic_more_vert_20dp);

			// An 18dp radius is half of the 36dp size, so the ripple is a full circle.
			RippleBackgroundDrawable.apply(moreButton, true, UiUtils.dpToPx(18, getResources()), 0x7fffffff);
			buttonLayout.addView(moreButton);
			moreButton.setOnClickListener(new ChatRoomClickListener(this));

			moreButton.setAlpha(0f);
			moreButton.setTranslationY(UiUtils.dpToPx(5, getResources()));
			moreButton.setScaleX(0.5f);
			moreButton.setScaleY(0.5f);
			moreButton.animate().alpha(1f).translationY(0f).scaleY(1f).scaleX(1f).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Loads the next older page of at most 30 local rows and prepends it. With didAppear, the
	 * first page refreshes the whole list, scrolls to the bottom and fades in; later pages only
	 * announce their insertion. Unread rows then trigger read-state requests.
	 */
	void loadChatMessages(boolean didAppear) {
		synchronized (chatMessages) {
			try {
				loading = true;

				de.greenrobot.dao.query.QueryBuilder<OFChatMessage> queryBuilder = AppCache.getInstance().getChatMessageDao().queryBuilder();

				// Paging cursor. Long.MAX_VALUE fetches the newest rows; otherwise the id at index
				// 1 is used, because index 0 is always the date header. For example [Date, id 120,
				// ...] gives startId 120, and the query asks for ids below 120.
				Long startId = Long.MAX_VALUE;
				if (chatMessages.size() > 0) {
					Object item = chatMessages.get(1);
					if (item instanceof OFChatMessage) {
						startId = ((OFChatMessage)item).getId();
					}
				}

				List<OFChatMessage> list;
				{
					chatRoom.getPartner().getId();
					AppCache.getInstance().getCurrentProfile().getId();

					// Newest first with id < startId and limit 30, so each call returns the 30
					// rows just older than the cursor. They are reversed below to oldest first
					// before being prepended.
					list = queryBuilder.where(OFChatMessageDao.Properties.IdChatRoom.eq(chatRoom.getId()), new de.greenrobot.dao.query.WhereCondition[0]).where(OFChatMessageDao.Properties.Id.lt(startId), new de.greenrobot.dao.query.WhereCondition[0]).orderDesc(OFChatMessageDao.Properties.Id).limit(30).list();
				}
				// A full page of 30 may have more rows behind it. A short page leaves the flag as
				// it was.
				if (list.size() == 30) {
					hasMoreMessages = true;
				}

				// An empty page still marks the initial load as done and sets the list to full
				// alpha, so an empty room is shown.
				if (list.size() == 0) {
					loading = false;
					messageList.setAlpha(1f);
					loadedInitialPage = true;
				} else {
					Collections.reverse(list);
					// Prepending and then regrouping drops the old headers and rebuilds them over
					// the merged rows. A day that spans two pages therefore gets one header, not
					// two.
					chatMessages.addAll(0, list);
					regroupChatByDate();

					if (didAppear) {
						messageList.getAdapter().notifyDataSetChanged();
						messageList.scrollToPosition(chatMessages.size() - 1);
						messageList.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
						loadedInitialPage = true;
					} else {
						// Later pages announce an insertion at the top instead of a full refresh.
						messageList.getAdapter().notifyItemRangeInserted(0, list.size());
					}

					loading = false;

					// Only rows with no readAt are used. Rows sent by the partner go into
					// myMessageIds and are also collected in messagesToSave; rows sent by the
					// current user go into dstMessageIds.
					String myMessageIds = "";
					String dstMessageIds = "";

					User myUser = AppCache.getInstance().getCurrentProfile(); // 나의 아이디
					ArrayList<OFChatMessage> messagesToSave = new ArrayList<OFChatMessage>();
					for (OFChatMessage message : list) {
						if (message.getReadAt() == null) {
							if (message.getSenderId().equals(chatRoom.getPartner().getId())) {
								myMessageIds += message.getId() + ",";
								messagesToSave.add(message);
							} else if (message.getSenderId().equals(myUser.getId())) {
								dstMessageIds += message.getId() + ",";
							}
						}
					}

					if (myMessageIds.length() > 0) {
						// Drops the trailing comma, so "17,18,19," becomes "17,18,19".
						myMessageIds = myMessageIds.substring(0, myMessageIds.length() - 1);

						// SendTextRequest carries the partner rows' ids, and SaveMessagesTask
						// receives the same rows as messagesToSave.
						SendTextRequest request = new SendTextRequest(getAppContext());
						request.messageIds = myMessageIds;
						request.execute(new SaveMessagesTask(this, messagesToSave));
					}

					if (dstMessageIds.length() > 0) {
						dstMessageIds = dstMessageIds.substring(0, dstMessageIds.length() - 1);

						// The ids collected in dstMessageIds go out through SendGroupTextRequest,
						// with UpdateMessagesTask as its callback.
						SendGroupTextRequest request = new SendGroupTextRequest(getAppContext());
						request.messageIds = dstMessageIds;
						request.execute(new UpdateMessagesTask(this));
					}
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}
	
	/**
	 * Group version of loadChatMessages, with the same 30-row paging and first-page handling.
	 * Unread rows from other senders are marked read in the local table instead of being reported
	 * through a request.
	 */
	void loadGroupMessages(boolean didAppear) {
		synchronized (groupChatMessages) {
			try {
				loading = true;
				
				de.greenrobot.dao.query.QueryBuilder<GroupChatMessage> queryBuilder = AppCache.getInstance().getGroupChatMessageDao().queryBuilder();

				Long startId = Long.MAX_VALUE;
				if (groupChatMessages.size() > 0) {
					// Index 1 is the first row, since index 0 holds the date header. The cursor
					// comes from that row's getMessageId().
					Object item = groupChatMessages.get(1);
					if (item instanceof GroupChatMessage) {
						startId = ((GroupChatMessage)item).getMessageId();
					}
				}
				
				List<GroupChatMessage> list = queryBuilder.where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(chatRoom.getId()), new de.greenrobot.dao.query.WhereCondition[0]).where(OFGroupChatMessageDao.Properties.Id.lt(startId), new de.greenrobot.dao.query.WhereCondition[0]).orderDesc(OFGroupChatMessageDao.Properties.Id).limit(30).list();
				
				if (list.size() == 30) {
					hasMoreMessages = true;
				}

				if (list.size() == 0) {
					loading = false;
					messageList.setAlpha(1f);
					loadedInitialPage = true;
				} else {
					Collections.reverse(list);
					
					groupChatMessages.addAll(0, list);
					regroupGroupByDate();
					
					Logger.logDebug("##### group message size : " + groupChatMessages.size());

					if (didAppear) {
						messageList.getAdapter().notifyDataSetChanged();
						messageList.scrollToPosition(groupChatMessages.size() - 1);
						messageList.animate().alpha(1f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
						loadedInitialPage = true;
					} else {
						messageList.getAdapter().notifyItemRangeInserted(0, list.size());
					}

					loading = false;
					
					User myUser = AppCache.getInstance().getCurrentProfile(); // 나의 아이디
					ArrayList<GroupChatMessage> messagesToSave = new ArrayList<GroupChatMessage>();
					for (GroupChatMessage message : list) {
						// Each unread row sent by someone else gets the current time as readAt and
						// is written back one at a time. State listeners are notified once, after
						// the loop.
						if (message.getReadAt() == null && !message.getSenderId().equals(myUser.getId())) {
							messagesToSave.add(message);
						}
					}
					
					if(messagesToSave.size() > 0)
					{
						for(GroupChatMessage message : messagesToSave)
						{
							message.setReadAt(new Date());
							AppCache.getInstance().getGroupChatMessageDao().update(message);
						}
						AppCache.getInstance().notifyStateListeners();
					}
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}
	
	/**
	 * Alpha is 1 when the trimmed text is non-empty or an emoticon is picked, and 0.4 otherwise.
	 * For example "  " with no emoticon trims to empty and dims the button.
	 */
	final void updateSendButtonAlpha() {
		boolean isEnabled = messageEditText.getText().toString().trim().length() > 0;
		isEnabled = isEnabled || emoticonSelection != null;
		float alpha = isEnabled ? 1f : 0.4f;
		sendButton.animate().alpha(alpha).setDuration(300).setInterpolator(new LinearInterpolator()).start();
	}

	/**
	 * Rebuilds chatMessages from its OFChatMessage rows only. Old Date headers are dropped, so
	 * calling it repeatedly is harmless. A header (the message's own createdAt) goes before the
	 * first row and before each row whose calendar date differs from the previous row. Headers are
	 * keyed on year, month and day.
	 */
	private void regroupChatByDate() {
		ArrayList<Object> items = new ArrayList<Object>();

		String prevDate = "";
		// yyyyMMdd compares calendar days in the default time zone, so rows at 23:59 and 00:01
		// fall under two separate headers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		for (Object obj : chatMessages) {
			if (obj instanceof OFChatMessage) {
				OFChatMessage msg = (OFChatMessage)obj;
				String date = sdf.format(msg.getCreatedAt());
				if (!prevDate.equals(date)) {
					items.add(msg.getCreatedAt());
					prevDate = date;
				}

				items.add(msg);
			}
		}

		chatMessages.clear();
		chatMessages.addAll(0, items);
	}
	
	/**
	 * Same rebuild as regroupChatByDate, over GroupChatMessage rows. For example, rows from the
	 * 3rd, the 3rd and the 4th become header, row, row, header, row.
	 */
	private void regroupGroupByDate() {
		ArrayList<Object> items = new ArrayList<Object>();

		String prevDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		for (Object obj : groupChatMessages) {
			if (obj instanceof GroupChatMessage) {
				GroupChatMessage msg = (GroupChatMessage)obj;
				String date = sdf.format(msg.getCreatedAt());
				if (!prevDate.equals(date)) {
					items.add(msg.getCreatedAt());
					prevDate = date;
				}

				items.add(msg);
			}
		}

		groupChatMessages.clear();
		groupChatMessages.addAll(0, items);
	}

	/**
	 * Refetches stamps or members for the room and passes RefreshChatRoomListener on as the
	 * callback.
	 */
	final void refreshBlockStamp() {
		fetchStamps(new RefreshChatRoomListener(this));
	}

	/**
	 * For a closed room, onEmptyHook is called and does nothing. For a room that is not yet
	 * accepted, the send-block stamp is shown only when the current user made the chat request; an
	 * accepted room hides it. The ready layout is refreshed in every case while chatRoom is set.
	 */
	final void refreshBlockState() {
		if (chatRoom != null) {
			if (chatRoom.isClosed()) {
				onEmptyHook();
			} else {
				if (!chatRoom.isAccepted()) {
					User me = AppCache.getInstance().getCurrentProfile();
					// With no chat request, or with a request the partner sent, an unaccepted room
					// leaves the stamp in its current state.
					if (chatRoom.getChatRequest() != null && chatRoom.getChatRequest().getIdSender().equals(me.getId())) {
						Logger.logDebug("### show block stamp");
						setSendBlockStampVisible(true);
					}
				} else {
					setSendBlockStampVisible(false);
				}
			}

			updateChatReadyLayout();
		}
	}
	
	/**
	 * Private rooms are left as they are. For a group room the count text is refreshed on every
	 * call, but the bar slides down from -40dp, after a 300 ms delay, only when it first becomes
	 * visible.
	 */
	final void updateGroupMemberCount()
	{
		if (!chatRoom.isPrivateChat()) {
			Resources res = OFApplication.getInstance().getResources();
			String text = String.format(res.getString(R.string.chat_room_group_chat_member_count), chatRoom.getMemberCount());
			mGroupChatmemberCountTextView.setText(text);
			
			if(mGroupChatDescLayout.getVisibility() != View.VISIBLE)
			{
				mGroupChatDescLayout.setVisibility(View.VISIBLE);
				mGroupChatDescLayout.setTranslationY(-UiUtils.dpToPx(40, res));
				// Cancelling first stops an earlier animation from overriding the new start
				// offset.
				mGroupChatDescLayout.animate().cancel();
				mGroupChatDescLayout.animate().translationY(0).setStartDelay(300).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
			}
		}
	}

	private void onEmptyHook() {

	}

	/**
	 * Animates the stamp layout's translationY with an overshoot. The shown state targets
	 * View.VISIBLE, which is 0; the hidden state targets the layout's height dimension, the same
	 * offset set in onViewCreated. The partner photo is loaded only while the image view has no
	 * drawable.
	 */
	private void setSendBlockStampVisible(boolean visible) {
		try {
			int visibility = visible ? View.VISIBLE : View.GONE;
			if (!visible) {
				visibility = getResources().getDimensionPixelSize(R.dimen.messages_room_send_block_stamp_layout_height);
			}

			sendBlockStampLayout.animate().cancel();
			sendBlockStampLayout.animate().translationY(visibility).setInterpolator(Interpolators.overshoot()).setDuration(300).start();

			if (visible) {
				if (sendBlockProfileImageView.getDrawable() == null) {
					ImageDisplayHelper.loadCircleImage(sendBlockProfileImageView, chatRoom.getPartner().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Private rooms request the partner's stamp list. Group rooms request room info with limit
	 * "150". In both cases the given callback is wrapped in the load callback.
	 */
	private void fetchStamps(ChatRoomCallback callback) {
		if (chatRoom.isPrivateChat()) {
			StampListRequest request = new StampListRequest(getAppContext());
			request.userId = chatRoom.getPartner().getId() + "";
			request.execute(new ChatRoomLoadCallback(this, callback));
		}
		else {
			GroupChatInfoRequest request = new GroupChatInfoRequest(getAppContext());
			request.limit = "150";
			request.chatroomId = chatRoom.getId()+"";
			request.execute(new ChatMembersLoadCallback(this, callback));
		}
	}

	/**
	 * The panel is hidden for an accepted room. The requester, or any user in a room with no chat
	 * request, sees it only while chatMessages is empty; the receiver always sees it, with the
	 * receiver texts. Nothing changes when there is no current profile.
	 */
	final void updateChatReadyLayout() {
		User user = AppCache.getInstance().getCurrentProfile();
		int messageCount = chatMessages.size();

		if (chatRoom != null) {
			boolean isReady = chatRoom.isAccepted();

			if (user != null) {
				boolean isSender = false;
				if (chatRoom.getChatRequest() == null) {
					isSender = true;
				} else {
					isSender = user.getId().equals(chatRoom.getChatRequest().getIdSender());
				}

				boolean showLayout;
				if (isReady) {
					showLayout = false;
				} else if (isSender) {
					if (messageCount > 0) {
						showLayout = false;
					} else {
						mChatReadyTitleTextView.setText(OFApplication.getInstance().getString(R.string.chat_room_ready_sender_title));
						mChatReadyDescTextView.setText(OFApplication.getInstance().getString(R.string.chat_room_ready_sender_desc));
						showLayout = true;
					}
				} else {
					mChatReadyTitleTextView.setText(OFApplication.getInstance().getString(R.string.chat_room_ready_receiver_title));
					mChatReadyDescTextView.setText(OFApplication.getInstance().getString(R.string.chat_room_ready_receiver_desc));
					showLayout = true;
				}

				if (showLayout) {
					mChatReadyLayout.setVisibility(View.VISIBLE);
					// Starts one layout height below and overshoots up to 20dp. Before the first
					// layout the height is 0, so the slide starts from 0.
					mChatReadyLayout.setTranslationY(mChatReadyLayout.getHeight());

					int visibility = (int)UiUtils.dpToPx(20, OFApplication.getInstance().getResources());
					mChatReadyLayout.animate().cancel();
					mChatReadyLayout.animate().translationY(visibility).setInterpolator(Interpolators.overshoot()).start();

					readyLayoutShown = true;
				} else {
					if (readyLayoutShown) {
						mChatReadyLayout.animate().cancel();
						mChatReadyLayout.animate().translationY(mChatReadyLayout.getHeight()).setInterpolator(Interpolators.overshoot()).start();
					}
					readyLayoutShown = false;
				}
			}
		}
	}

	/**
	 * Closes the emoticon popup as well, then hides the soft keyboard using the edit text's window
	 * token.
	 */
	final void hideKeyboard() {
		hideEmoticonPopup();

		InputMethodManager imm = (InputMethodManager)getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
	}

	/**
	 * An open popup is closed first and the ready flag is restored, so only a later call navigates
	 * back. Otherwise the keyboard is hidden and the host goes back, leaving the flag false. A
	 * failure restores the flag.
	 */
	@Override
	public void onHidden() {
		if (isActivityReady()) {
			setActivityReady(false);

			try {
				if (emoticonPopup.isShowing()) {
					setActivityReady(true);
					hideEmoticonPopup();
				} else {
					hideKeyboard();
					getHostActivity().navigateBack();
				}
			} catch (Exception e) {
				Logger.logError(e);
				setActivityReady(true);
			}
		}
	}

	/**
	 * Clears the ready flag and posts ShowPhotoPickerRunnable after 300 ms. A second call before
	 * the flag is set again does nothing.
	 */
	final void openCamera() {
		if (isActivityReady()) {
			setActivityReady(false);

			getMainHandler().postDelayed(new ShowPhotoPickerRunnable(this), 300);
		}
	}

	/**
	 * Pushes a CameraFragment with BitmapResultListener registered as its listener. The keyboard
	 * is hidden before the transition, and a failed push restores the ready flag.
	 */
	final void openSharePicker() {
		if (isActivityReady()) {
			setActivityReady(false);
			CameraFragment cameraFragment = CameraFragment.newInstance();
			cameraFragment.setListener(new BitmapResultListener(this));

			try {
				hideKeyboard();
				getHostActivity().pushFragmentWithTransition(this, cameraFragment, new FadeHorizontalTransition());
			} catch (Exception e) {
				Logger.logError(e);
				setActivityReady(true);
			}
		}
	}

	/**
	 * Opens the system image picker with request code 101, the code onActivityResult checks for.
	 */
	final void openGalleryPicker() {
		try {
			hideKeyboard();

			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, 101);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result with code 101 is handled. The image is loaded with
		// UiUtils.loadScaledBitmap at 640 and sent; a missing Uri throws and is only logged.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			try {
				Uri photoUri = data.getData();
				Logger.logDebug("### uri : " + photoUri.getPath());
				Bitmap photo = UiUtils.loadScaledBitmap(getAppContext(), photoUri, 640);
				sendPhoto(photo);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	/**
	 * Picks the private or the group upload path by room type.
	 */
	void sendPhoto(Bitmap photo) {
		if (chatRoom.isPrivateChat()) {
			sendChatPhoto(photo);
		} else {
			sendGroupPhoto(photo);
		}
	}
	
	/**
	 * Shows the photo at once as an unsent temporary row holding a JPEG of a copy scaled to 200dp,
	 * then uploads the bitmap as passed in with SendChatRequest. ChatMessageUpdateCallback
	 * receives the temporary row.
	 */
	private void sendChatPhoto(Bitmap photo) {
		synchronized (chatMessages) {
			try {
				int imageDimension = (int) UiUtils.dpToPx(200, getResources());
				Bitmap bitmap = UiUtils.scaleBitmap(photo, imageDimension);
				byte[] bytes = UiUtils.bitmapToJpegBytes(bitmap);

				OFChatMessage message = new OFChatMessage();
				// Every locally created row gets id Long.MAX_VALUE and sent=false until the send
				// callback deals with it.
				message.setId(Long.MAX_VALUE);
				message.setType("photo");
				message.setImageData(bytes);
				message.setReceiverId(chatRoom.getPartner().getId());
				message.setSenderId(AppCache.getInstance().getCurrentProfile().getId());
				message.setSent(false);
				message.setCreatedAt(new Date());

				// a and b bracket the change: b - a counts the new row plus any header that
				// regrouping added. For example, the first message of a new day turns size 5 into
				// 7, so 2 items are announced.
				int a = chatMessages.size();
				chatMessages.add(message);
				regroupChatByDate();

				int b = chatMessages.size();
				messageList.getAdapter().notifyItemRangeInserted(a, b - a);
				com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ScrollToLastListener(this));

				SendChatRequest request = new SendChatRequest(getAppContext());
				request.receiverId = chatRoom.getPartner().getId() + "";
				request.type = "photo";
				request.image = photo;
				request.roomKey = roomKey;
				request.execute(new ChatMessageUpdateCallback(this, message));

				setActivityReady(true);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}
	
	/**
	 * Group version of sendChatPhoto. The sender's name and profile image URL are copied from the
	 * current profile, and the room id is set on the row.
	 */
	private void sendGroupPhoto(Bitmap photo) {
		synchronized (groupChatMessages) {
			try {
				int imageDimension = (int) UiUtils.dpToPx(200, getResources());
				Bitmap bitmap = UiUtils.scaleBitmap(photo, imageDimension);
				byte[] bytes = UiUtils.bitmapToJpegBytes(bitmap);

				GroupChatMessage message = new GroupChatMessage();
				message.setMessageId(Long.MAX_VALUE);
				message.setType("photo");
				message.setImageData(bytes);
				message.setSender(AppCache.getInstance().getCurrentProfile());
				message.setChatroomId(chatRoom.getId());
				message.setSenderId(AppCache.getInstance().getCurrentProfile().getId());
				message.setSenderName(message.getSender().getName());
				message.setSenderProfileImageUrl(message.getSender().getProfileImageUrl());
				message.setSent(false);
				message.setCreatedAt(new Date());

				int a = groupChatMessages.size();
				groupChatMessages.add(message);
				regroupGroupByDate();

				int b = groupChatMessages.size();
				messageList.getAdapter().notifyItemRangeInserted(a, b - a);
				com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ScrollToLastGroupMessageTask(this));

				// The tag lets onGroupMessage recognise and skip this device's own echo.
				GroupChatWriteRequest request = new GroupChatWriteRequest(getAppContext());
				request.chatroomId = chatRoom.getId() + "";
				request.type = "photo";
				request.image = photo;
				request.tag = roomKey;
				request.execute(new GroupChatMessageUpdateCallback(this, message));

				setActivityReady(true);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	/**
	 * This method and the three after it post their task to the main handler only while the ready
	 * flag is set. They clear the flag first, so repeat calls are dropped until something sets it
	 * back.
	 */
	void postUserUpdate(final Post post) {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().post(new ReloadRoomTask(this, post));
		}
	}

	void postAccountUpdate(final User user) {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().post(new ChatRoomUpdateTask(this, user));
		}
	}

	void postRoomName(final String message) {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().post(new ChatRoomLoadTask(this, message));
		}
	}

	void postRoomStatus(final String roomKey) {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().post(new ChatRoomSyncTask(this, roomKey));
		}
	}

	/**
	 * Same gating as the post methods above, with a 300 ms delay before ChatRoomRefreshTask runs.
	 */
	final void scrollToBottomDelayed() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new ChatRoomRefreshTask(this), 300);
		}
	}

	/**
	 * Linear scan that skips date headers. It returns the first row with an equal id, or null.
	 */
	private OFChatMessage findChatMessageById(Long id) {
		for (Object object : chatMessages) {
			if (!(object instanceof OFChatMessage)) {
				continue;
			}

			OFChatMessage message = (OFChatMessage)object;
			if (message.getId().equals(id)) {
				return message;
			}
		}

		return null;
	}

	/**
	 * The row stays in chatMessages; only its position is redrawn through notifyItemChanged.
	 */
	void removeChatMessage(OFChatMessage message) {
		try {
			int index = chatMessages.indexOf(message);
			messageList.getAdapter().notifyItemChanged(index);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Applies only read receipts for the current user's own messages. The matching row's readAt is
	 * copied and a redraw is posted. State listeners are notified whenever the sender matches and
	 * readAt is set, even when no row matches.
	 */
	@Override
	public void onMessageUpdated(OFChatMessage message) {
		synchronized (chatMessages) {
			try {
				User me = AppCache.getInstance().getCurrentProfile();
				if (!message.getSenderId().equals(me.getId())) {
					return;
				}

				if (message.getReadAt() == null) {
					return;
				}

				OFChatMessage chatMessage = findChatMessageById(message.getId());
				if (chatMessage != null) {
					chatMessage.setReadAt(message.getReadAt());
					getMainHandler().post(new ShowMessageTask(this, chatMessage));
				}

				AppCache.getInstance().notifyStateListeners();
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	/**
	 * Ignores messages until the first page has loaded, and messages for other rooms. The current
	 * user's messages are marked sent and stored. A message is added unless it is this device's
	 * echo (the current user with tag equal to roomKey) or its messageId is already listed. Added
	 * rows are marked read, regrouped, applied to membership and shown on the main thread.
	 */
	@Override
	public void onGroupMessage(GroupChatMessage message) {
		try {
			synchronized (groupChatMessages) {
				if (!loadedInitialPage) {
					return;
				}

				if (chatRoom.getId().equals(message.getChatroomId())) {
					if(message.getSenderId().equals(AppCache.getInstance().getCurrentProfile().getId()))
					{
						message.setSent(true);
						AppCache.getInstance().getGroupChatMessageDao().update(message);
					}
					
					if (!message.getSenderId().equals(AppCache.getInstance().getCurrentProfile().getId())
							|| message.getTag() == null || !message.getTag().equals(roomKey)) {
							if(!containsGroupMessage(message))
							{
								message.setReadAt(new Date());
								if(AppCache.getInstance().getGroupChatMessageDao() != null)
								{
									AppCache.getInstance().getGroupChatMessageDao().update(message);
								}
								
								groupChatMessages.add(message);
								regroupGroupByDate();
								handleGroupMessageType(message);
								
								com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ShowNewGroupChatMessageTask(this, message));
							}
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Duplicate check by id over message rows only, so a re-delivered message is not appended
	 * twice.
	 */
	private boolean containsChatMessage(OFChatMessage message) {
		for (Object object : chatMessages) {
			if (object instanceof OFChatMessage) {
				OFChatMessage m = (OFChatMessage)object;
				if (m.getId().equals(message.getId())) {
					return true;
				}
			}
		}

		return false;
	}
	
	private boolean containsGroupMessage(GroupChatMessage message) {
		for (Object object : groupChatMessages) {
			if (object instanceof GroupChatMessage) {
				GroupChatMessage m = (GroupChatMessage)object;
				if (m.getMessageId().equals(message.getMessageId())) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * "in" adds the sender. "out" removes the sender. "fire" removes the sender, stamps the
	 * current manager onto the row and, when the sender is the current user, posts
	 * GroupChatBannedDialogTask. "manager_change" moves the sender to the front as manager. Any
	 * other type is ignored.
	 */
	private void handleGroupMessageType(GroupChatMessage message) {
		if ("in".equals(message.getType())) {
			User user = message.getSender();
			addGroupMember(user);
		} else if ("out".equals(message.getType())) {
			User user = message.getSender();
			removeGroupMember(user);
		} else if ("fire".equals(message.getType())) {
			User user = message.getSender();
			removeGroupMember(user);
			
			User dstUser = chatRoom.getManager();
			if(dstUser != null)
			{
				message.setManagerId(dstUser.getId());
				message.setManagerName(dstUser.getName());
				message.setManagerProfileImageUrl(dstUser.getProfileImageUrl());
				AppCache.getInstance().getGroupChatMessageDao().update(message);
			}
			
			User myId = AppCache.getInstance().getCurrentProfile();
			if(myId != null)
			{
				if(myId.getId().equals(message.getSenderId()))
				{
					getMainHandler().post(new GroupChatBannedDialogTask(OFChatRoomFragment.this));
				}
			}
		} else if ("manager_change".equals(message.getType())) {
			User user = message.getSender();
			promoteGroupMember(user);
		}
	}

	/**
	 * Posting to the main handler keeps view changes on the UI thread whichever thread the
	 * membership helpers run on.
	 */
	final void notifyMembersChanged() {
		getMainHandler().post(new UpdateMemberCountTask(this));
	}

	/**
	 * 사용자를 추가한다.
	 * */
	private void addGroupMember(User user) {
		// contains prevents duplicates, and the count is always the list size. For example, 3
		// members plus a newcomer gives memberCount 4, while a repeat join keeps 3.
		synchronized (groupMembers) {
			if (!groupMembers.contains(user))
				groupMembers.add(user);
			chatRoom.setMemberCount(Long.valueOf(groupMembers.size()));
			notifyMembersChanged();
		}
	}

	/**
	 * 사용자를 삭제한다.
	 * */
	private void removeGroupMember(User user) {
		synchronized (groupMembers) {
			// Removing a user who is not listed leaves the list unchanged, but the count is still
			// rewritten from its size.
			groupMembers.remove(user);
			chatRoom.setMemberCount(Long.valueOf(groupMembers.size()));
			notifyMembersChanged();
		}
	}
	
	/**
	 * 그룹장을 바꾼다.
	 * */
	private void promoteGroupMember(User user) {
		// The new manager ends up at index 0 exactly once. The count stays the same if they were
		// already a member and grows by one otherwise.
		synchronized (groupMembers) {
			if(groupMembers.contains(user))
			{
				groupMembers.remove(user);
			}
			
			groupMembers.add(0, user);
			chatRoom.setManager(user);
			chatRoom.setMemberCount(Long.valueOf(groupMembers.size()));
			notifyMembersChanged();
		}
	}

	/**
	 * Ignores messages until the first page has loaded. Only messages to or from this room's
	 * partner are taken. A new id is appended and shown, and an unread incoming one is reported
	 * through ReportMessageTask.
	 */
	@Override
	public void onMessage(OFChatMessage message) {
		try {
			synchronized (chatMessages) {
				if (!loadedInitialPage) {
					return;
				}

				if (message.getSenderId().equals(chatRoom.getPartner().getId()) || message.getReceiverId().equals(chatRoom.getPartner().getId())) {
					if(message.getSenderId().equals(AppCache.getInstance().getCurrentProfile().getId())) {
						message.setSent(true);
						AppCache.getInstance().getChatMessageDao().insertOrReplace(message);
					}
					
					// This device's own send already sits in the list as a temporary row, so its
					// echo stops here after being stored.
					if (message.getSenderId().equals(AppCache.getInstance().getCurrentProfile().getId()) && message.getTag() != null && message.getTag().equals(roomKey)) {
						return;
					}
					if (!containsChatMessage(message)) {
						chatMessages.add(message);
						regroupChatByDate();

						chatMessages.indexOf(message);
						if (message.getReceiverId().equals(AppCache.getInstance().getCurrentProfile().getId()) && message.getReadAt() == null) {
							com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ReportMessageTask(this, message));
						}
						com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ShowNewChatMessageTask(this, message));

						// The first message from the partner in a room that is not yet accepted
						// marks the room accepted and posts ToggleLoadingTask.
						if (!chatRoom.isAccepted()) {
							if (message.getSenderId().equals(chatRoom.getPartner().getId())) {
								chatRoom.setAccepted(true);
								getMainHandler().post(new ToggleLoadingTask(this));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Sendable when the trimmed text has at least one character or an emoticon is picked; "  "
	 * alone is not. The ready flag is held false during the send and restored right after.
	 */
	final void sendMessageIfReady() {
		boolean isNotEmpty = messageEditText.getText().toString().trim().length() >= 1;
		isNotEmpty = isNotEmpty || emoticonSelection != null;
		if (isNotEmpty && isActivityReady()) {
			setActivityReady(false);
			
			if (chatRoom.isPrivateChat()) {
				sendChatMessage();
			} else {
				sendGroupMessage();
			}
			
			setActivityReady(true);
		}
	}

	/**
	 * Text and emoticon are copied into the request before the field and the selection are
	 * cleared. A temporary row is appended and scrolled to, and the request then runs with
	 * ChatMessageSendCallback.
	 */
	private void sendChatMessage() {
		synchronized (chatMessages) {
			try {
				String text = messageEditText.getText().toString().trim();

				SendChatRequest request = new SendChatRequest(getAppContext());
				request.receiverId = chatRoom.getPartner().getId() + "";
				request.type = "message";
				request.text = text;
				request.roomKey = roomKey;

				String emoticonName = emoticonResourceName();
				request.emoticon = emoticonName;

				clearSelectedEmoticon();
				messageEditText.setText(null);

				// 임시메시지를 표시한다.
				OFChatMessage message = new OFChatMessage();
				message.setId(Long.MAX_VALUE);
				message.setType(request.type);
				// The temporary row stores the text encrypted with AesCipher, not the plain text.
				message.setContents(AesCipher.encrypt(request.text));
				message.setReceiverId(chatRoom.getPartner().getId());
				message.setSenderId(AppCache.getInstance().getCurrentProfile().getId());
				message.setSent(false);
				message.setCreatedAt(new Date());
				if (emoticonName != null) {
					message.setEmoticon(emoticonName);
				}

				int a = chatMessages.size();
				chatMessages.add(message);
				regroupChatByDate();

				int b = chatMessages.size();
				messageList.getAdapter().notifyItemRangeInserted(a, b - a);
				com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ScrollToLastChatTask(this));

				request.execute(new ChatMessageSendCallback(this, message));
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}
	
	/**
	 * Group version of sendChatMessage. The text goes out as contents with roomKey as tag, and the
	 * temporary row carries the current user's name and profile image URL as sender.
	 */
	private void sendGroupMessage() {
		synchronized (groupChatMessages) {
			try {
				String text = messageEditText.getText().toString().trim();

				GroupChatWriteRequest request = new GroupChatWriteRequest(getAppContext());
				request.chatroomId = chatRoom.getId() + "";
				request.type = "message";
				request.contents = text;
				request.tag = roomKey;

				String emoticonName = emoticonResourceName();
				request.emoticon = emoticonName;

				clearSelectedEmoticon();
				messageEditText.setText(null);

				// 임시메시지를 표시한다.
				GroupChatMessage message = new GroupChatMessage();
				message.setMessageId(Long.MAX_VALUE);
				message.setType(request.type);
				message.setContents(AesCipher.encrypt(request.contents));
				message.setSenderId(AppCache.getInstance().getCurrentProfile().getId());
				message.setSender(AppCache.getInstance().getCurrentProfile());
				message.setSenderName(message.getSender().getName());
				message.setSenderProfileImageUrl(message.getSender().getProfileImageUrl());
				message.setSent(false);
				message.setCreatedAt(new Date());
				message.setChatroomId(chatRoom.getId());
				if (emoticonName != null) {
					message.setEmoticon(emoticonName);
				}

				int a = groupChatMessages.size();
				groupChatMessages.add(message);
				regroupGroupByDate();

				int b = groupChatMessages.size();
				messageList.getAdapter().notifyItemRangeInserted(a, b - a);
				com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ScrollToLastGroupMessageAction(this));

				request.execute(new MessageSendCallback(this, message));
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		super.onFocusChanged(hasFocus);

	}

	/**
	 * With no tracked views the callback runs at once. Otherwise each tracked view is made visible
	 * and hidden through ViewTransition, each with its own ImageLoadCallback that shares the full
	 * view array and the callback.
	 */
	@Override
	public void runWithTransition(boolean didAppear, SimpleCallback callback) {
		if (getTrackedViews().size() == 0) {
			callback.onDone();
			return;
		}

		View[] views = getTrackedViews().toArray(new View[0]);
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
			ViewTransition.forView(view).setListener(new ImageLoadCallback(this, views, callback)).hide();
		}
	}

	/**
	 * A null user restores the ready flag and pushes nothing. Otherwise the profile screen is
	 * pushed and the flag is left unchanged.
	 */
	void showUserProfile(User user) {
		if (user == null) {
			setActivityReady(true);
			return;
		}
		ProfileFragment fragment = ProfileFragment.newInstance(user, false);
		getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
	}

	void showUserProfileById(String userId) {
		if (userId == null) {
			setActivityReady(true);
			return;
		}

		ProfileFragment fragment = ProfileFragment.newInstance(userId, false);
		getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
	}

	/**
	 * A null id restores the ready flag. Otherwise ImageShowFragment is pushed for the room id.
	 */
	void showChatRoomProfile(String roomId) {
		if (roomId == null) {
			setActivityReady(true);
			return;
		}

		ImageShowFragment fragment = ImageShowFragment.newInstance(roomId);
		getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
	}
	
	/**
	 * Requires a manager to be set and at least one member. The manager is moved to index 0 before
	 * groupMembers is handed to the user list screen.
	 */
	final void openGroupUserList() {
		User dstUser = chatRoom.getManager();
		if(!dstUser.equals(groupMembers.get(0))){
			groupMembers.remove(dstUser);
			groupMembers.add(0, dstUser);
		}
		
		OFGroupChatUserListFragment fragment = OFGroupChatUserListFragment.newInstance(chatRoom, groupMembers);
		getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
	}

	/**
	 * Returns the adapter position of the first row whose post equals the given one, counting date
	 * headers, or -1. For example [Date, row, row with post] gives 2.
	 */
	private int indexOfChatMessage(Post post) {
		synchronized (chatMessages) {
			int index = 0;
			for (Object object : chatMessages) {
				if (object instanceof OFChatMessage) {
					OFChatMessage chatMessage = (OFChatMessage)object;
					if (post.equals(chatMessage.getPost())) {
						return index;
					}
				}

				index++;
			}

			return -1;
		}
	}

	/**
	 * Opens LikesDetailFragment for the post, with the bubble's image as blurBitmap. animated is
	 * true when the post's owner is the partner, which selects the received side of the view
	 * holder; otherwise the sent side is used.
	 */
	void highlightMessage(Post post) {
		if (post == null) {
			setActivityReady(true);
			return;
		}

		int index = indexOfChatMessage(post);
		if (index < 0) {
			setActivityReady(true);
			return;
		}

		User chatRoomSrcUser = post.getUser();
		boolean animated = chatRoomSrcUser.getId().equals(chatRoom.getPartner().getId());

		LikesDetailFragment likesDetailFragment = LikesDetailFragment.newInstance(post, true, true, true);

		// Three lookups in order: layout position, then adapter position, then the child view at
		// that position.
		ChatMessagePairViewHolder holder = (ChatMessagePairViewHolder)messageList.findViewHolderForLayoutPosition(index);
		if (holder == null) {
			holder = (ChatMessagePairViewHolder)messageList.findViewHolderForAdapterPosition(index);
		}

		if (holder == null) {
			View view = messageList.getLayoutManager().findViewByPosition(index);
			if (view != null) {
				holder = (ChatMessagePairViewHolder)messageList.getChildViewHolder(view);
			}
		}

		if (animated) {
			if (holder.receivedPostImageView.getDrawable() instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable)holder.receivedPostImageView.getDrawable();
				likesDetailFragment.blurBitmap = bitmapDrawable.getBitmap();
			}
		} else {
			if (holder.sentPostImageView.getDrawable() instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.sentPostImageView.getDrawable();
				likesDetailFragment.blurBitmap = bitmapDrawable.getBitmap();
			}
		}

		getHostActivity().pushFragmentWithTransition(this, likesDetailFragment, new TransitionCallback(this, animated, index));
	}

	/**
	 * Moves the received or sent bubble layout into the host's transition layer and grows it from
	 * its on-screen bounds. It starts after 150 ms and runs for 300 ms, and HideViewCallback is
	 * the listener.
	 */
	void animateMessageBubble(boolean animated, int index) {
		try {
			ChatMessagePairViewHolder holder = (ChatMessagePairViewHolder)messageList.findViewHolderForLayoutPosition(index);
			if (holder == null) {
				holder = (ChatMessagePairViewHolder)messageList.findViewHolderForAdapterPosition(index);
			}

			if (holder == null) {
				View view = messageList.getLayoutManager().findViewByPosition(index);
				if (view != null) {
					holder = (ChatMessagePairViewHolder)messageList.getChildViewHolder(view);
				}
			}

			View view;
			if (animated) {
				view = holder.receivedPostLayout;
			} else {
				view = holder.sentPostLayout;
			}

			Rect originRect = getHostActivity().moveViewToTransitionLayer(view);
			Rect scaledRect = new Rect(originRect);
			scaledRect.left = 0;
			scaledRect.right = getResources().getDisplayMetrics().widthPixels;
			scaledRect.top = getResources().getDisplayMetrics().widthPixels;
			// The target spans the full width, with its top at widthPixels and its bottom at the
			// screen height minus the content offset. On a 1080x1920 screen with a 100 px offset
			// that gives (0, 1080, 1080, 1820).
			scaledRect.bottom = getResources().getDisplayMetrics().heightPixels - getContentOffset();

			ViewTransition.forView(view).setBounds(originRect, scaledRect).setDuration(300).setInterpolator(Interpolators.decelerate()).setStartDelay(150).setListener(new HideViewCallback(this)).show(true);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Sets the photo's corner radius to 0, moves it into the transition layer and grows it to a
	 * widthPixels square at the top left, for example 1080x1080. ViewRemoveCallback receives the
	 * caller's callback.
	 */
	final void animateBubbleWithCallback(boolean animated, int index, SimpleCallback callback) {
		try {
			ChatMessagePairViewHolder holder = (ChatMessagePairViewHolder)messageList.findViewHolderForLayoutPosition(index);
			if (holder == null) {
				holder = (ChatMessagePairViewHolder)messageList.findViewHolderForAdapterPosition(index);
			}

			if (holder == null) {
				View view = messageList.getLayoutManager().findViewByPosition(index);
				if (view != null) {
					holder = (ChatMessagePairViewHolder)messageList.getChildViewHolder(view);
				}
			}

			OFRoundCropImageView photoView;
			if (animated) {
				photoView = holder.receivedPostImageView;
			} else {
				photoView = holder.sentPostImageView;
			}

			photoView.setRadius(0);
			Rect originRect = getHostActivity().moveViewToTransitionLayer(photoView);
			Rect scaledRect = new Rect(originRect);
			scaledRect.left = 0;
			scaledRect.top = 0;
			scaledRect.right = getResources().getDisplayMetrics().widthPixels;
			scaledRect.bottom = getResources().getDisplayMetrics().widthPixels;

			ViewTransition.forView(photoView).setBounds(originRect, scaledRect).setDuration(300).setInterpolator(Interpolators.decelerate()).setStartDelay(150).setListener(new ViewRemoveCallback(this, callback)).show(true);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * A failure while hiding the keyboard is only logged and the menu still opens. Group rooms get
	 * the group dialog with LeaveGroupListener; private rooms get ChatMenuListener.
	 */
	final void showChatMenu() {
		try {
			hideKeyboard();
		} catch (Exception e) {
			Logger.logError(e);
		}

		if (!chatRoom.isPrivateChat()) {
			getHostActivity().showGroupChatRoomMoreDialog(new LeaveGroupListener(this));
		} else {
			getHostActivity().showChatRoomMoreDialog(new ChatMenuListener(this));
		}
	}

	/**
	 * Builds the popup from popup_emoticon: the pager, the indicator row and two category tabs.
	 * The preview image and its close button come from the fragment's own layout. The popup is not
	 * focusable and is only shown later.
	 */
	private void setupEmoticonPopup(View container) {
		// Has to run before updateEmoticonColumns, which reads keyboardHeight.
		keyboardHeight = AppCache.getInstance().getLastKeyboardHeight(getAppContext());
		updateEmoticonColumns();

		final View view = LayoutInflater.from(getAppContext()).inflate(R.layout.popup_emoticon, null);
		emoticonViewPager = (OFEmoticonViewPager)view.findViewById(R.id.emoticonViewPager);

		indicatorBackContainer = (LinearLayout)view.findViewById(R.id.indicatorBackContainer);
		emoticonViewPager.addOnPageChangeListener(new PageChangeListener(this));

		emoticonPreviewLayout = container.findViewById(R.id.emoticonPreviewLayout);
		emoticonPreviewLayout.setVisibility(View.GONE);

		selectedEmoticonImageView = (ImageView)container.findViewById(R.id.selectedEmoticonImageView);
		
		selectedEmoticonCloseButton = (ImageButton)container.findViewById(R.id.selectedEmoticonCloseButton);
		selectedEmoticonCloseButton.setOnClickListener(new MenuClickListener(this));

		emoticonCategoryButton1 = (ImageView)view.findViewById(R.id.emoticonCategoryButton1);
		emoticonCategoryButton2 = (ImageView)view.findViewById(R.id.emoticonCategoryButton2);
		emoticonCategoryButton1.setOnClickListener(new ChatEmoticonCategoryOneClickListener(this));
		emoticonCategoryButton2.setOnClickListener(new ChatEmoticonCategoryTwoClickListener(this));

		emoticonPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);

		emoticonButton = (ImageButton)container.findViewById(R.id.emoticonButton);
		emoticonButton.setOnClickListener(new AttachClickListener(this));
	}

	/**
	 * Starts from the stored page for the category and passes the column count and computed page
	 * height to the pager. Tab 1 or 2 is then highlighted and the category is stored as last used.
	 */
	void showEmoticonCategory(int categoryId, int emoticonCount) {
		try {
			int lastPagePosition = 0;
			int savedPagePosition = AppCache.getInstance().getLastEmoticonPage(getAppContext(), categoryId);
			EmoticonPagerAdapter adapter = (EmoticonPagerAdapter)emoticonViewPager.getAdapter();
			if (adapter != null) {
				EmoticonCategory category = adapter.getCategory();
				// keep the current page when the same category is already on screen
				if (!emoticonPopup.isShowing() || category == null || category.categoryId != categoryId) {
					lastPagePosition = savedPagePosition;
				} else {
					// For example, current item 13 with 5 pages gives page 3.
					lastPagePosition = emoticonViewPager.getCurrentItem() % adapter.getPageCount();
				}
			} else {
				lastPagePosition = savedPagePosition;
			}

			int pageHeight = computeEmoticonHeight();
			emoticonViewPager.setEmoticonCategory(
					this,
					new EmoticonCategory(categoryId, emoticonCount),
					lastPagePosition,
					emoticonColumns,
					pageHeight);

			if (categoryId == 1) { // emot_00001
				emoticonCategoryButton1.setImageResource(R.drawable.emot_00001_tab_on_24dp);
				emoticonCategoryButton2.setImageResource(R.drawable.emot_00002_tab_off_24dp);

				emoticonCategoryButton1.setBackgroundColor(0xffdbdbdb);
				emoticonCategoryButton2.setBackgroundColor(0x00000000);
			} else if (categoryId == 2) { // emot_00002
				emoticonCategoryButton1.setImageResource(R.drawable.emot_00001_tab_off_24dp);
				emoticonCategoryButton2.setImageResource(R.drawable.emot_00002_tab_on_24dp);

				emoticonCategoryButton1.setBackgroundColor(0x00000000);
				emoticonCategoryButton2.setBackgroundColor(0xffdbdbdb);
			}
			AppCache.getInstance().setLastEmoticonCategory(getAppContext(), categoryId);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Rebuilds the dot row only when its child count differs from the page count, using 8dp dots
	 * with a 10dp gap after each dot except the last. It then paints the current page's dot with
	 * the selected shape and the others with the plain shape.
	 */
	final void updateEmoticonIndicators() {

		if (indicatorBackContainer != null) {
			try {
				int indicatorViewCount = indicatorBackContainer.getChildCount();
				int pageItemCount = ((EmoticonPagerAdapter)emoticonViewPager.getAdapter()).getPageCount();
				int pageNo = emoticonViewPager.getCurrentItem();
				// The current item is wrapped by the page count, so item 9 with 4 pages lights dot
				// 1.
				int snappedPageNo = pageNo % pageItemCount;

				Logger.logDebug("#### " + indicatorViewCount + ", " + pageItemCount + ", " + pageNo + ", " + snappedPageNo);

				if (indicatorViewCount != pageItemCount) {
					indicatorBackContainer.removeAllViews();

					int indicatorSize = (int) UiUtils.dpToPx(8, indicatorBackContainer.getResources());
					int indicatorMargin = (int) UiUtils.dpToPx(10, indicatorBackContainer.getResources());

					for (int i = 0; i < pageItemCount; i++) {
						View view = new View(indicatorBackContainer.getContext());
						ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
						layoutParams.width = indicatorSize;
						layoutParams.height = indicatorSize;
						if (i != pageItemCount - 1) {
							((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = indicatorMargin;
						}
						view.setLayoutParams(layoutParams);
						indicatorBackContainer.addView(view);
					}

					indicatorViewCount = pageItemCount;
				}

				for (int i = 0; i < indicatorViewCount; i++) {
					View view = indicatorBackContainer.getChildAt(i);
					if (view != null) {
						if (i == snappedPageNo) {
							view.setBackgroundResource(R.drawable.shape_circle_4e78b7);
						} else {
							view.setBackgroundResource(R.drawable.shape_circle_bbb);
						}
					}
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	/**
	 * Converts keyboardHeight from pixels to dp by dividing by density. It picks 16 columns from
	 * 380dp, 12 from 280dp and 8 otherwise; for example 900 px at density 3 is 300dp, giving 12.
	 */
	private void updateEmoticonColumns() {

		int keyboardPixel = (int) (keyboardHeight / getResources().getDisplayMetrics().density);
		Logger.logDebug("#### keyboard value : " + keyboardPixel);

		if (keyboardPixel >= 380) {
			emoticonColumns = 16;
		} else if (keyboardPixel >= 280) {
			emoticonColumns = 12;
		} else {
			emoticonColumns = 8;
		}
	}

	/**
	 * Keyboard height minus 66dp. For example 900 px at density 3 gives 900 - 198 = 702 px.
	 */
	private int computeEmoticonHeight() {
		return (int) (keyboardHeight - UiUtils.dpToPx(66, getResources()));
	}

	/**
	 * Does nothing while the popup is showing. Unless padRoomForPopup is set, the root view gets
	 * bottom padding equal to the keyboard height, and stack-from-end is turned on when the list
	 * is scrolled past its first item. The last used category is shown with 80 emoticons, and the
	 * popup is anchored at the bottom.
	 */
	private void showEmoticonPopup() {
		if (emoticonPopup != null && !emoticonPopup.isShowing()) {
			if (!padRoomForPopup) {
				LinearLayoutManager layoutManager = (LinearLayoutManager)messageList.getLayoutManager();
				if (layoutManager.findFirstVisibleItemPosition() > 0) {
					layoutManager.setStackFromEnd(true);
				}

				getView().setPadding(0, 0, 0, keyboardHeight);
			}

			int lastCategory = AppCache.getInstance().getLastEmoticonCategory(getAppContext());
			showEmoticonCategory(lastCategory, 80);

			emoticonPopup.setHeight(keyboardHeight);
			emoticonPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
			emoticonButton.setImageResource(R.drawable.ic_smile_blue_20dp);
		}
	}

	/**
	 * Dismisses the popup, clears all root padding and restores the grey emoticon icon. It does
	 * nothing when the popup is not showing.
	 */
	final void hideEmoticonPopup() {
		if (emoticonPopup != null && emoticonPopup.isShowing()) {
			emoticonPopup.dismiss();
			getView().setPadding(0, 0, 0, 0);
			emoticonButton.setImageResource(R.drawable.ic_smile_gray_20dp);
		}
	}

	final void toggleEmoticonPopup() {
		if (emoticonPopup != null) {
			if (emoticonPopup.isShowing()) {
				hideEmoticonPopup();
			} else {
				showEmoticonPopup();
			}
		}
	}

	/**
	 * Removing before adding keeps a single registration if this runs again for the same view.
	 */
	private void registerLayoutListener(View view) {
		try {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Created with the fragment, so the same instance is registered in onViewCreated and removed
	 * in onDestroyView.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new KeyboardLayoutListener(this);

	/**
	 * Heights of 100 px or less are ignored. A changed height recomputes the columns, resizes the
	 * popup and is stored in AppCache; the same height again does nothing.
	 */
	void onKeyboardHeightChanged(int height) {
		if (height > 100) {
			if (keyboardHeight != height) {
				keyboardHeight = height;
				updateEmoticonColumns();

				ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
				emoticonPopup.setHeight(keyboardHeight);

				AppCache.getInstance().setLastKeyboardHeight(getAppContext(), height);
			}
		}
	}

	/**
	 * Drops the selection, hides the preview and re-evaluates the send button.
	 */
	final void clearSelectedEmoticon() {
		emoticonSelection = null;
		updateSelectedEmoticonPreview();
		updateSendButtonAlpha();
	}

	private void updateSelectedEmoticonPreview() {
		if (emoticonSelection == null) {
			emoticonPreviewLayout.setVisibility(View.GONE);
		} else {
			emoticonPreviewLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Picking the same category and index again sends the message. A different pick replaces the
	 * selection, loads its PNG from the app assets and refreshes the send button and the preview.
	 * A null selection is ignored.
	 */
	@Override
	public void onEmoticonSelected(EmoticonSelection selection) {
		if (selection != null) {
			if (emoticonSelection != null && selection != null && emoticonSelection.categoryId == selection.categoryId && emoticonSelection.emoticonIndex == selection.emoticonIndex) {
				sendMessageIfReady();
			} else {
				emoticonSelection = selection;
				String url = String.format("file:///android_asset/emot/%s.png", emoticonResourceName());
				selectedEmoticonImageView.setImageBitmap(null);
				ImageDisplayHelper.loadImage(selectedEmoticonImageView, url, true, 0);
				updateSendButtonAlpha();
				updateSelectedEmoticonPreview();
			}
		}
	}

	/**
	 * Pads the category to five digits and the index to three, so category 1 with index 7 gives
	 * "emot_00001_007". Returns null when nothing is selected.
	 */
	private String emoticonResourceName() {
		return emoticonSelection == null ? null : String.format("emot_%05d_%03d", emoticonSelection.categoryId, emoticonSelection.emoticonIndex);
	}
}
