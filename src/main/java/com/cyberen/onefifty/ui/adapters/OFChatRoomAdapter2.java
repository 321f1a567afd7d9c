package com.cyberen.onefifty.ui.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFChatRoomAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    RecyclerView recyclerView;

    public OFChatRoomAdapter2(RecyclerView rv) {
        this.recyclerView = rv;
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room, parent, false);
            viewHolder = new ChatMessageViewHolder2(this, v);

            ChatMessageViewHolder2 realViewHolder = (ChatMessageViewHolder2) viewHolder;
            RippleBackgroundDrawable.apply(realViewHolder.itemView, false, 0, 0xFFEEEEEE);
        } else {
            View v = new View(parent.getContext());
            viewHolder = new DetailViewHolder(this, v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ChatRoom message = getItem(position);
            if (message != null) {
                ChatMessageViewHolder2 realViewHolder = (ChatMessageViewHolder2) holder;

                if (!message.isSingle()) {
                    realViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER);
                    realViewHolder.profileImage.setImageResource(R.drawable.ic_group_chat_cyan_24dp);
                    realViewHolder.username.setText(message.getName());
                } else {
                    realViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ImageDisplayHelper.loadCircleImage(realViewHolder.profileImage, message.getOtherUser().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);
                    realViewHolder.profileImage.setOnClickListener(new NotificationClickListener(this, message));
                    realViewHolder.username.setText(message.getOtherUser().getUsername());
                }

                if (message.isSingle()) {
                    //get last chat message
                    OFChatMessage lastChatMessage = message.getLastChatMessage();

                    realViewHolder.photoContainer.setVisibility(View.GONE);
                    realViewHolder.descriptionLayout.setAlpha(0f);
                    realViewHolder.emoticon.setVisibility(View.GONE);
                    realViewHolder.content.setMaxLines(1);

                    if (lastChatMessage != null) {
                        Resources res = realViewHolder.itemView.getResources();

                        //update date text
                        realViewHolder.dateLeft.setText(UiUtils.formatRelativeTime(lastChatMessage.getCreatedAt()) + " " + realViewHolder.itemView.getResources().getString(R.string.common_ago));

                        //check if post message
                        if ("post".equals(lastChatMessage.getType())) {
                            //ensure post information are loaded
                            if (lastChatMessage.getSession() == null) {
                                JsonMapper.resolveSharedPost(lastChatMessage);
                            }

                            //use text for this message
                            String desc = "";
                            if (lastChatMessage.getIdSender().equals(AppCache.getInstance().getCurrentProfile().getId())) {
                                desc = realViewHolder.itemView.getResources().getString(R.string.chat_new_post_sent);
                            } else {
                                //get gender
                                String genderName = "male".equals(message.getOtherUser().getGender()) ? res.getString(R.string.common_he) : res.getString(R.string.common_she);
                                desc = String.format(realViewHolder.itemView.getResources().getString(R.string.chat_new_post_with_name), genderName);
                            }

                            realViewHolder.description.setText(desc);
                            realViewHolder.descriptionLayout.setAlpha(1f);
                            realViewHolder.content.setAlpha(0f);
                        } else if (lastChatMessage.getImageUrlText() != null && !lastChatMessage.getImageUrlText().isEmpty()) {

                            //use text for this message
                            String desc = realViewHolder.itemView.getResources().getString(R.string.common_photo);

                            realViewHolder.description.setText(desc);
                            realViewHolder.descriptionLayout.setAlpha(1f);
                            realViewHolder.content.setAlpha(0f);
                        } else if (lastChatMessage.getEmoticon() != null && lastChatMessage.getEmoticon().length() > 0) {
                            //update contents text
                            realViewHolder.content.setAlpha(1f);
                            realViewHolder.emoticon.setVisibility(View.VISIBLE);

                            //show emoticon image
                            String resourceUrl = String.format("file:///android_asset/emot/%s.png", lastChatMessage.getEmoticon());
                            ImageDisplayHelper.loadImage(realViewHolder.emoticon, resourceUrl, true, 0);

                            //update contents text
                            realViewHolder.content.setText(lastChatMessage.getContentsText());
                            realViewHolder.content.setMaxLines(3);
                        } else {
                            //update contents text
                            realViewHolder.content.setAlpha(1f);
                            realViewHolder.content.setText(lastChatMessage.getContentsText());
                        }
                    } else {
                        //update contents text
                        realViewHolder.content.setText("");

                        //update date text
                        realViewHolder.dateLeft.setText(UiUtils.formatRelativeTime(message.getLastDate()) + " " + realViewHolder.itemView.getResources().getString(R.string.common_ago));
                    }

                    //calcuate remain messages count
                    int remainCount = 0;
                    if (AppCache.getInstance().getChatMessageDao() != null) {
                        remainCount = (int) AppCache.getInstance().getChatMessageDao().queryBuilder()
                                .where(OFChatMessageDao.Properties.IdChatRoom.eq(message.getId()),
                                        OFChatMessageDao.Properties.IdReceiver.eq(AppCache.getInstance().getCurrentProfile().getId()), OFChatMessageDao.Properties.ReadAt.isNull()).count();
                    }

                    //show unread message count
                    if (remainCount > 0) {
                        realViewHolder.badge.setText("" + remainCount);
                        realViewHolder.badge.setVisibility(View.VISIBLE);
                    } else {
                        realViewHolder.badge.setVisibility(View.GONE);
                    }
                } else {
                    //get last chat message
                    GroupChatMessage lastChatMessage = message.getLastGroupChatMessage();

                    realViewHolder.photoContainer.setVisibility(View.GONE);
                    realViewHolder.descriptionLayout.setAlpha(0f);
                    realViewHolder.emoticon.setVisibility(View.GONE);
                    realViewHolder.content.setMaxLines(1);

                    if (lastChatMessage != null) {
                        Resources res = realViewHolder.itemView.getResources();

                        //update date text
                        realViewHolder.dateLeft.setText(UiUtils.formatRelativeTime(lastChatMessage.getCreatedAt()) + " " + realViewHolder.itemView.getResources().getString(R.string.common_ago));

                        if (lastChatMessage.getImageUrlText() != null && !lastChatMessage.getImageUrlText().isEmpty()) {

                            //use text for this message
                            String desc = realViewHolder.itemView.getResources().getString(R.string.common_photo);

                            realViewHolder.description.setText(desc);
                            realViewHolder.descriptionLayout.setAlpha(1f);
                            realViewHolder.content.setAlpha(0f);
                        } else if (lastChatMessage.getEmoticon() != null && lastChatMessage.getEmoticon().length() > 0) {
                            //update contents text
                            realViewHolder.content.setAlpha(1f);
                            realViewHolder.emoticon.setVisibility(View.VISIBLE);

                            //show emoticon image
                            String resourceUrl = String.format("file:///android_asset/emot/%s.png", lastChatMessage.getEmoticon());
                            ImageDisplayHelper.loadImage(realViewHolder.emoticon, resourceUrl, true, 0);

                            //update contents text
                            realViewHolder.content.setText(lastChatMessage.getContentsText());
                            realViewHolder.content.setMaxLines(3);
                        } else {
                            //update contents text
                            realViewHolder.content.setAlpha(1f);

                            String chatMessageText = lastChatMessage.getContentsText();
                            if ("in".equals(lastChatMessage.getType())) {
                                //in message
                                chatMessageText = String.format(res.getString(R.string.chat_list_system_user_in), lastChatMessage.getOwnerUsername());
                            } else if ("out".equals(lastChatMessage.getType())) {
                                //out message
                                chatMessageText = String.format(res.getString(R.string.chat_list_system_user_out), lastChatMessage.getOwnerUsername());
                            }

                            if ("fire".equals(lastChatMessage.getType())) {
                                //fire message
                                chatMessageText = String.format(res.getString(R.string.chat_list_system_user_fire), lastChatMessage.getManagerUsername(), lastChatMessage.getOwnerUsername());
                            }

                            if ("manager_change".equals(lastChatMessage.getType())) {
                                //manager change message
                                chatMessageText = String.format(res.getString(R.string.chat_list_system_user_manager_change), lastChatMessage.getOwnerUsername());
                            }

                            realViewHolder.content.setText(chatMessageText);
                        }
                    } else {
                        //update contents text
                        realViewHolder.content.setText("");

                        //update date text
                        realViewHolder.dateLeft.setText(UiUtils.formatRelativeTime(message.getLastDate()) + " " + realViewHolder.itemView.getResources().getString(R.string.common_ago));
                    }

                    //get current user
                    User currentUser = AppCache.getInstance().getCurrentProfile();

                    //calcuate remain messages count
                    int remainCount = 0;
                    if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                        remainCount = (int) AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                                .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(message.getId()),
                                        OFGroupChatMessageDao.Properties.IdOwner.notEq(currentUser.getId()), OFGroupChatMessageDao.Properties.ReadAt.isNull())
                                .whereOr(OFGroupChatMessageDao.Properties.Type.eq("message"), OFGroupChatMessageDao.Properties.Type.eq("photo")).count();
                    }

                    //show unread message count
                    if (remainCount > 0) {
                        realViewHolder.badge.setText("" + remainCount);
                        realViewHolder.badge.setVisibility(View.VISIBLE);
                    } else {
                        realViewHolder.badge.setVisibility(View.GONE);
                    }
                }

                //add listener
                realViewHolder.itemView.setOnClickListener(new ItemClickListener(this));
                realViewHolder.moreButton.setOnClickListener(new ItemClickListener2(this, message));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        //handle recycled view
        if (holder instanceof ChatMessageViewHolder2) {
            //should clear images
            ChatMessageViewHolder2 realViewHolder = (ChatMessageViewHolder2) holder;
            realViewHolder.profileImage.setImageBitmap(null);
            realViewHolder.photo.setImageBitmap(null);
        }
    }

    public void onItemClick(int position, View v) {
    }

    public void onChatClicked(ChatRoom chatRoom) {
    }

    public void onMessageAction(User user) {
    }

    public ChatRoom getItem(int position) {
        return null;
    }
}
