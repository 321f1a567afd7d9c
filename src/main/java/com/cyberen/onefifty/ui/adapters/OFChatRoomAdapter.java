/*
 * Turns a list of mixed chat items into RecyclerView rows: one-to-one OFChatMessage objects,
 * GroupChatMessage objects and Date separators. getItemViewType maps each item to a number from 0
 * to 5 using its class, its type string and whether its sender id matches the current profile's
 * id. onCreateViewHolder inflates a layout for that number and onBindViewHolder fills it by the
 * same number, so all three methods must agree on the numbering. Photo rows are sized to a
 * 200dp-wide box scaled by the image's aspect ratio. updateMessageStatus redraws only the
 * send/read indicator of a row that is on screen, through the recyclerView field kept by the
 * attach and detach callbacks.
 */
package com.cyberen.onefifty.ui.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OFChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The list this adapter feeds. updateMessageStatus uses it to find on-screen holders. It is set
   * to null on detach and replaced on attach.
   */
  private RecyclerView recyclerView;

  public OFChatRoomAdapter ( RecyclerView recyclerView ) {
    this.recyclerView = recyclerView;
    // false tells RecyclerView that adapter changes may change its own size, so it measures itself
    // again instead of assuming a fixed size.
    this.recyclerView.setHasFixedSize(false);
    // Turns off the overscroll edge effect at both ends of the list.
    this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
    RecyclerView.ViewHolder viewHolder;
    // 1 is a message from the current profile (right-hand layout with a status indicator). 2 is a
    // message from someone else (left-hand layout). 3 is a date separator, 4 is a shared post, and
    // 5 is a group system notice.
    if ( viewType == 1 ) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_message_right, parent, false);
      viewHolder = new ChatMessageStatusViewHolder(this, view);
    }
    else if ( viewType == 2 ) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_message_left, parent, false);
      viewHolder = new ChatMessageViewHolder(this, view);
    }
    else if ( viewType == 3 ) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
      viewHolder = new DateViewHolder(this, view);
    }
    else if ( viewType == 4 ) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_feed_small, parent, false);
      viewHolder = new ChatMessagePairViewHolder(this, view);
    }
    else if ( viewType == 5 ) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false);
      viewHolder = new SystemMessageItemViewHolder(view);
    }
    else {
      // View type 0, which getItemViewType returns for unknown items and after an error, gets a
      // blank View so RecyclerView still receives a holder. onBindViewHolder has no branch for it.
      viewHolder = new ChatRoomViewHolder(this, new View(parent.getContext()));
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder ( RecyclerView.ViewHolder viewHolder, final int position ) {
    // Any exception thrown while binding is logged here and the row stays partly bound; no
    // exception reaches RecyclerView.
    try {
      if ( viewHolder.getItemViewType() == 1 ) {
        final Object item = getItem(position);
        if ( item instanceof OFChatMessage ) {
          final OFChatMessage message = (OFChatMessage) item;
          // The row is bound only when the sender matches the current profile's id, which is how
          // getItemViewType chose type 1. If getCurrentProfile returns null, the call throws and
          // the outer catch logs it.
          if ( AppCache.getInstance().getCurrentProfile().getId().equals(message.getIdSender()) ) {
            ChatMessageStatusViewHolder msgViewHolder = (ChatMessageStatusViewHolder) viewHolder;

            boolean hasFile = false;
            // A row counts as a photo when it has a non-empty image URL or stored thumbnail bytes.
            // Photo takes priority over emoticon, and emoticon over plain text.
            if ( (message.getImageUrlText() != null && !message.getImageUrlText().isEmpty())
                || message.getThumbnail() != null ) {
              hasFile = true;
            }

            // Holders are reused, so these views and the row click listener are reset first.
            // Otherwise a previous row's emoticon or click handler could remain.
            msgViewHolder.emoticonImageView.setVisibility(View.GONE);
            msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
            msgViewHolder.itemView.setOnClickListener(null);

            if ( hasFile ) {
              msgViewHolder.messageTextView.setVisibility(View.GONE);
              msgViewHolder.photoImageView.setVisibility(View.VISIBLE);
              msgViewHolder.photoFrameView.setVisibility(View.VISIBLE);

              if ( message.getImageUrlText() != null ) {

                // The photo box is 200dp wide, converted to pixels for this screen. The height
                // starts equal to the width and is used unchanged when no aspect ratio can be
                // found.
                int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
                int height = width;

                if ( message.getThumbnail() != null ) {
                  Bitmap bitmap = UiUtils.bytesToBitmap(message.getThumbnail());
                  // Multiplying before dividing keeps integer precision. For example, width 400px
                  // and a 300×600 thumbnail give 400 * 600 / 300 = 800px.
                  height = width * bitmap.getHeight() / bitmap.getWidth();
                }
                else {

                  // With no thumbnail, readImageBounds supplies outWidth and outHeight for the
                  // URL. When it returns null, the box stays square.
                  BitmapFactory.Options options =
                      ImageDisplayHelper.readImageBounds(message.getImageUrlText());
                  if ( options != null ) {
                    // The ratio is computed in float so it is not truncated to 0 or 1. For
                    // example, outHeight 480 and outWidth 640 give 0.75, and a 400px width becomes
                    // 300px.
                    float imageBounds = (float) options.outHeight / (float) options.outWidth;
                    height = (int) (imageBounds * width);
                  }
                }
                msgViewHolder.photoImageView.getLayoutParams().width = width;
                msgViewHolder.photoImageView.getLayoutParams().height = height;
                // requestLayout makes the changed width and height take effect on the next layout
                // pass.
                msgViewHolder.photoImageView.requestLayout();

                ImageDisplayHelper.displayImage(msgViewHolder.photoImageView, message.getImageUrlText(), width);

                // The thumbnail was only needed for the height above. After the remote image is
                // requested it is dropped and the message is saved through the DAO when one
                // exists, so later binds use readImageBounds instead.
                if ( message.getThumbnail() != null ) {
                  message.setThumbnail(null);

                  if ( AppCache.getInstance().getChatMessageDao() != null ) {
                    AppCache.getInstance().getChatMessageDao().update(message);
                  }
                }
              }
              else {
                // Reached only when the URL is null, so the thumbnail is the only picture. It is
                // decoded and shown directly at the same 200dp width and proportional height.
                if ( message.getThumbnail() != null ) {
                  Bitmap bitmap = UiUtils.bytesToBitmap(message.getThumbnail());

                  msgViewHolder.photoImageView.setImageBitmap(bitmap);

                  int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
                  int height = width * bitmap.getHeight() / bitmap.getWidth();

                  msgViewHolder.photoImageView.getLayoutParams().width = width;
                  msgViewHolder.photoImageView.getLayoutParams().height = height;
                }
              }
              msgViewHolder.photoImageView.setOnClickListener(new RoomLeaveListener(this, message));
            }
            else if ( message.getEmoticon() != null && message.getEmoticon().length() > 0 ) {
              msgViewHolder.photoImageView.setVisibility(View.GONE);
              msgViewHolder.photoFrameView.setVisibility(View.GONE);
              msgViewHolder.messageTextView.setVisibility(View.VISIBLE);

              String assetImageName =
                  String.format("file:///android_asset/emot/%s.png", message.getEmoticon());

              // With accompanying text, the emoticon is drawn small beside the text. With no text,
              // the text view is hidden and only the large emoticon shows.
              if ( message.getContentsText() != null && message.getContentsText().length() > 0 ) {
                msgViewHolder.messageTextView.setText(message.getContentsText());

                msgViewHolder.messageTextView.setVisibility(View.VISIBLE);
                msgViewHolder.smallEmoticonImageView.setVisibility(View.VISIBLE);

                ImageDisplayHelper.loadImage(msgViewHolder.smallEmoticonImageView, assetImageName, false, 0);
              }
              else {
                msgViewHolder.messageTextView.setVisibility(View.GONE);
                msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
                msgViewHolder.emoticonImageView.setVisibility(View.VISIBLE);

                ImageDisplayHelper.loadImage(msgViewHolder.emoticonImageView, assetImageName, false, 0);
              }
            }
            else {
              msgViewHolder.photoImageView.setVisibility(View.GONE);
              msgViewHolder.photoFrameView.setVisibility(View.GONE);
              msgViewHolder.messageTextView.setVisibility(View.VISIBLE);
              msgViewHolder.messageTextView.setText(message.getContentsText());
            }
            // A row click handler is attached only when text is visible. Photo rows and
            // emoticon-only rows keep the null listener set at the start of this bind.
            if ( msgViewHolder.messageTextView.getVisibility() == View.VISIBLE ) {
              msgViewHolder.itemView.setOnClickListener(new RoomOpenListener(this, message));
            }

            String dateStr = UiUtils.formatTimeOfDay(message.getCreatedAt());

            msgViewHolder.dateTextView.setText(dateStr);

            // Sent and unread shows a yellow circle. Sent and read (readAt set) shows a green
            // check. Not yet sent hides the time and status icon and spins the progress view.
            // updateMessageStatus repeats these same rules.
            if ( message.getIsSended() ) {
              msgViewHolder.sendingProgressView.setVisibility(View.GONE);
              if ( message.getReadAt() == null ) {
                msgViewHolder.statusImageView.setImageResource(R.drawable.ic_circle_yellow_12dp);
              }
              else {
                msgViewHolder.statusImageView.setImageResource(R.drawable.ic_check_green_12dp);
              }
              msgViewHolder.dateTextView.setVisibility(View.VISIBLE);
              msgViewHolder.statusImageView.setVisibility(View.VISIBLE);
            }
            else {
              msgViewHolder.dateTextView.setVisibility(View.GONE);
              msgViewHolder.statusImageView.setVisibility(View.GONE);
              msgViewHolder.sendingProgressView.setVisibility(View.VISIBLE);
              msgViewHolder.sendingProgressView.spin();
            }
          }
        }
        else if ( item instanceof GroupChatMessage ) {
          // Group messages from the current profile follow the same photo, emoticon and text rules
          // as above, with different click listeners.
          final GroupChatMessage message = (GroupChatMessage) item;
          if ( AppCache.getInstance().getCurrentProfile().getId().equals(message.getIdSender()) ) {
            ChatMessageStatusViewHolder msgViewHolder = (ChatMessageStatusViewHolder) viewHolder;

            boolean hasFile = false;
            if ( (message.getImageUrlText() != null && !message.getImageUrlText().isEmpty())
                || message.getThumbnail() != null ) {
              hasFile = true;
            }

            msgViewHolder.emoticonImageView.setVisibility(View.GONE);
            msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
            msgViewHolder.itemView.setOnClickListener(null);

            if ( hasFile ) {
              msgViewHolder.messageTextView.setVisibility(View.GONE);
              msgViewHolder.photoImageView.setVisibility(View.VISIBLE);
              msgViewHolder.photoFrameView.setVisibility(View.VISIBLE);

              if ( message.getImageUrlText() != null ) {

                int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
                int height = width;

                if ( message.getThumbnail() != null ) {
                  Bitmap bitmap = UiUtils.bytesToBitmap(message.getThumbnail());
                  height = width * bitmap.getHeight() / bitmap.getWidth();
                }
                else {

                  BitmapFactory.Options options =
                      ImageDisplayHelper.readImageBounds(message.getImageUrlText());
                  if ( options != null ) {
                    float imageBounds = (float) options.outHeight / (float) options.outWidth;
                    height = (int) (imageBounds * width);
                  }
                }
                msgViewHolder.photoImageView.getLayoutParams().width = width;
                msgViewHolder.photoImageView.getLayoutParams().height = height;
                msgViewHolder.photoImageView.requestLayout();

                ImageDisplayHelper.displayImage(msgViewHolder.photoImageView, message.getImageUrlText(), width);

                if ( message.getThumbnail() != null ) {
                  message.setThumbnail(null);

                  if ( AppCache.getInstance().getGroupChatMessageDao() != null ) {
                    AppCache.getInstance().getGroupChatMessageDao().update(message);
                  }
                }
              }
              else {
                if ( message.getThumbnail() != null ) {
                  Bitmap bitmap = UiUtils.bytesToBitmap(message.getThumbnail());

                  msgViewHolder.photoImageView.setImageBitmap(bitmap);

                  int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
                  int height = width * bitmap.getHeight() / bitmap.getWidth();

                  msgViewHolder.photoImageView.getLayoutParams().width = width;
                  msgViewHolder.photoImageView.getLayoutParams().height = height;
                }
              }
              msgViewHolder.photoImageView.setOnClickListener(new MessageUnpinListener(this, message));
            }
            else if ( message.getEmoticon() != null && message.getEmoticon().length() > 0 ) {
              msgViewHolder.photoImageView.setVisibility(View.GONE);
              msgViewHolder.photoFrameView.setVisibility(View.GONE);
              msgViewHolder.messageTextView.setVisibility(View.VISIBLE);

              String assetImageName =
                  String.format("file:///android_asset/emot/%s.png", message.getEmoticon());

              if ( message.getContentsText() != null && message.getContentsText().length() > 0 ) {
                msgViewHolder.messageTextView.setText(message.getContentsText());

                msgViewHolder.messageTextView.setVisibility(View.VISIBLE);
                msgViewHolder.smallEmoticonImageView.setVisibility(View.VISIBLE);

                ImageDisplayHelper.loadImage(msgViewHolder.smallEmoticonImageView, assetImageName, false, 0);
              }
              else {
                msgViewHolder.messageTextView.setVisibility(View.GONE);
                msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
                msgViewHolder.emoticonImageView.setVisibility(View.VISIBLE);

                ImageDisplayHelper.loadImage(msgViewHolder.emoticonImageView, assetImageName, false, 0);
              }
            }
            else {
              msgViewHolder.photoImageView.setVisibility(View.GONE);
              msgViewHolder.photoFrameView.setVisibility(View.GONE);
              msgViewHolder.messageTextView.setVisibility(View.VISIBLE);
              msgViewHolder.messageTextView.setText(message.getContentsText());
            }
            if ( msgViewHolder.messageTextView.getVisibility() == View.VISIBLE ) {
              msgViewHolder.itemView.setOnClickListener(new NoOpClickListener(this));
            }

            String dateStr = UiUtils.formatTimeOfDay(message.getCreatedAt());

            msgViewHolder.dateTextView.setText(dateStr);

            // Group messages have no read state here. Once sent, only the time shows and the
            // status icon stays hidden.
            if ( message.isSended() ) {
              msgViewHolder.sendingProgressView.setVisibility(View.GONE);
              msgViewHolder.dateTextView.setVisibility(View.VISIBLE);
              msgViewHolder.statusImageView.setVisibility(View.GONE);
            }
            else {
              msgViewHolder.dateTextView.setVisibility(View.GONE);
              msgViewHolder.statusImageView.setVisibility(View.GONE);
              msgViewHolder.sendingProgressView.setVisibility(View.VISIBLE);
              msgViewHolder.sendingProgressView.spin();
            }
          }
        }
      }
      else if ( viewHolder.getItemViewType() == 2 ) {
        final Object item = getItem(position);
        if ( item instanceof OFChatMessage ) {
          final OFChatMessage message = (OFChatMessage) item;

          // Type 2 rows are bound without a sender check, because getItemViewType already routed
          // the current profile's own messages to type 1.
          ChatMessageViewHolder msgViewHolder = (ChatMessageViewHolder) viewHolder;

          msgViewHolder.itemView.setOnClickListener(null);

          boolean hasFile = false;
          if ( (message.getImageUrlText() != null && !message.getImageUrlText().isEmpty())
              || message.getThumbnail() != null ) {
            hasFile = true;
          }

          // Visibilities and balloon backgrounds are reset on every bind. This is needed because
          // the emoticon branch switches to tail-less backgrounds, and a reused holder would
          // otherwise keep them.
          msgViewHolder.photoImageView.setVisibility(View.VISIBLE);
          msgViewHolder.photoFrameView.setVisibility(View.VISIBLE);
          msgViewHolder.emoticonImageView.setVisibility(View.GONE);
          msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
          // The sender name is hidden for one-to-one messages and shown for group messages (type 2
          // group branch below).
          msgViewHolder.usernameTextView.setVisibility(View.GONE);

          msgViewHolder.messageTextView.setBackgroundResource(R.drawable.text_balloon_left);
          msgViewHolder.photoFrameView.setBackgroundResource(R.drawable.text_balloon_left_gray_trans);

          if ( hasFile ) {
            msgViewHolder.messageTextView.setVisibility(View.GONE);
            msgViewHolder.photoImageView.setVisibility(View.VISIBLE);
            msgViewHolder.photoFrameView.setVisibility(View.VISIBLE);

            if ( message.getImageUrlText() != null ) {

              int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
              int height = width;

              // In this layout the height comes only from the image bounds read from the URL. A
              // stored thumbnail is not used for sizing here, although it is still cleared and
              // saved afterwards.
              BitmapFactory.Options options =
                  ImageDisplayHelper.readImageBounds(message.getImageUrlText());
              if ( options != null ) {
                float imageBounds = (float) options.outHeight / (float) options.outWidth;
                height = (int) (imageBounds * width);
              }

              msgViewHolder.photoImageView.getLayoutParams().width = width;
              msgViewHolder.photoImageView.getLayoutParams().height = height;
              msgViewHolder.photoImageView.requestLayout();

              ImageDisplayHelper.displayImage(msgViewHolder.photoImageView, message.getImageUrlText(), width);

              if ( message.getThumbnail() != null ) {
                message.setThumbnail(null);

                if ( AppCache.getInstance().getChatMessageDao() != null ) {
                  AppCache.getInstance().getChatMessageDao().update(message);
                }
              }
            }
            else {
              if ( message.getThumbnail() != null ) {
                Bitmap bitmap = UiUtils.bytesToBitmap(message.getThumbnail());

                msgViewHolder.photoImageView.setImageBitmap(bitmap);

                int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
                int height = width * bitmap.getHeight() / bitmap.getWidth();

                msgViewHolder.photoImageView.getLayoutParams().width = width;
                msgViewHolder.photoImageView.getLayoutParams().height = height;
                msgViewHolder.photoImageView.requestLayout();
              }
            }
            msgViewHolder.photoImageView.setOnClickListener(new RoomLeaveListener(this, message));
          }
          else if ( message.getEmoticon() != null && message.getEmoticon().length() > 0 ) {
            msgViewHolder.photoImageView.setVisibility(View.GONE);
            msgViewHolder.photoFrameView.setVisibility(View.GONE);
            msgViewHolder.messageTextView.setVisibility(View.VISIBLE);

            // Emoticon rows use balloon backgrounds without a tail in place of the defaults set
            // above.
            msgViewHolder.messageTextView.setBackgroundResource(R.drawable.text_balloon_left_no_tail);
            msgViewHolder.photoFrameView.setBackgroundResource(R.drawable.text_balloon_left_no_tail_gray_trans);

            java.lang.String assetImageName =
                java.lang.String.format("file:///android_asset/emot/%s.png", message.getEmoticon());

            if ( message.getContentsText() != null && message.getContentsText().length() > 0 ) {
              msgViewHolder.messageTextView.setText(message.getContentsText());

              msgViewHolder.messageTextView.setVisibility(View.VISIBLE);
              msgViewHolder.smallEmoticonImageView.setVisibility(View.VISIBLE);

              ImageDisplayHelper.loadImage(msgViewHolder.smallEmoticonImageView, assetImageName, false, 0);
            }
            else {
              msgViewHolder.messageTextView.setVisibility(View.GONE);
              msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
              msgViewHolder.emoticonImageView.setVisibility(View.VISIBLE);

              ImageDisplayHelper.loadImage(msgViewHolder.emoticonImageView, assetImageName, false, 0);
            }
          }
          else {
            msgViewHolder.photoImageView.setVisibility(View.GONE);
            msgViewHolder.photoFrameView.setVisibility(View.GONE);
            msgViewHolder.messageTextView.setVisibility(View.VISIBLE);

            msgViewHolder.messageTextView.setText(message.getContentsText());
          }
          if ( msgViewHolder.messageTextView.getVisibility() == View.VISIBLE ) {
            msgViewHolder.itemView.setOnClickListener(new ChatMessageClickListener(this, message));
          }

          String dateStr = UiUtils.formatTimeOfDay(message.getCreatedAt());

          msgViewHolder.dateTextView.setText(dateStr);

          // The avatar and its click listener come from the adapter's current user. Both steps are
          // skipped when getCurrentUser returns null.
          User user = getCurrentUser();

          if ( user != null ) {
            ImageDisplayHelper.loadCircleImage(msgViewHolder.profileImageView, user.getProfileImageUrl(), false,
                                               R.drawable.basic_profile_snowman_100dp);
            msgViewHolder.profileImageView.setOnClickListener(new UserClickListener(this, user));
          }
        }
        else if ( item instanceof GroupChatMessage ) {
          final GroupChatMessage message = (GroupChatMessage) item;
          ChatMessageViewHolder msgViewHolder = (ChatMessageViewHolder) viewHolder;
          msgViewHolder.itemView.setOnClickListener(null);

          boolean hasFile = false;
          if ( (message.getImageUrlText() != null && !message.getImageUrlText().isEmpty())
              || message.getThumbnail() != null ) {
            hasFile = true;
          }

          msgViewHolder.photoImageView.setVisibility(View.VISIBLE);
          msgViewHolder.photoFrameView.setVisibility(View.VISIBLE);
          msgViewHolder.emoticonImageView.setVisibility(View.GONE);
          msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
          msgViewHolder.usernameTextView.setVisibility(View.VISIBLE);

          msgViewHolder.messageTextView.setBackgroundResource(R.drawable.text_balloon_left);
          msgViewHolder.photoFrameView.setBackgroundResource(R.drawable.text_balloon_left_gray_trans);

          if ( hasFile ) {
            msgViewHolder.messageTextView.setVisibility(View.GONE);
            msgViewHolder.photoImageView.setVisibility(View.VISIBLE);
            msgViewHolder.photoFrameView.setVisibility(View.VISIBLE);

            if ( message.getImageUrlText() != null ) {

              int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
              int height = width;

              BitmapFactory.Options options =
                  ImageDisplayHelper.readImageBounds(message.getImageUrlText());
              if ( options != null ) {
                float imageBounds = (float) options.outHeight / (float) options.outWidth;
                height = (int) (imageBounds * width);
              }

              msgViewHolder.photoImageView.getLayoutParams().width = width;
              msgViewHolder.photoImageView.getLayoutParams().height = height;
              msgViewHolder.photoImageView.requestLayout();

              ImageDisplayHelper.displayImage(msgViewHolder.photoImageView, message.getImageUrlText(), width);

              if ( message.getThumbnail() != null ) {
                message.setThumbnail(null);

                if ( AppCache.getInstance().getGroupChatMessageDao() != null ) {
                  AppCache.getInstance().getGroupChatMessageDao().update(message);
                }
              }
            }
            else {
              if ( message.getThumbnail() != null ) {
                Bitmap bitmap = UiUtils.bytesToBitmap(message.getThumbnail());

                msgViewHolder.photoImageView.setImageBitmap(bitmap);

                int width = (int) UiUtils.dpToPx(200, msgViewHolder.itemView.getResources());
                int height = width * bitmap.getHeight() / bitmap.getWidth();

                msgViewHolder.photoImageView.getLayoutParams().width = width;
                msgViewHolder.photoImageView.getLayoutParams().height = height;
                msgViewHolder.photoImageView.requestLayout();
              }
            }
            msgViewHolder.photoImageView.setOnClickListener(new MessageShareListener(this, message));
          }
          else if ( message.getEmoticon() != null && message.getEmoticon().length() > 0 ) {
            msgViewHolder.photoImageView.setVisibility(View.GONE);
            msgViewHolder.photoFrameView.setVisibility(View.GONE);
            msgViewHolder.messageTextView.setVisibility(View.VISIBLE);

            msgViewHolder.messageTextView.setBackgroundResource(R.drawable.text_balloon_left_no_tail);
            msgViewHolder.photoFrameView.setBackgroundResource(R.drawable.text_balloon_left_no_tail_gray_trans);

            java.lang.String assetImageName =
                java.lang.String.format("file:///android_asset/emot/%s.png", message.getEmoticon());

            if ( message.getContentsText() != null && message.getContentsText().length() > 0 ) {
              msgViewHolder.messageTextView.setText(message.getContentsText());

              msgViewHolder.messageTextView.setVisibility(View.VISIBLE);
              msgViewHolder.smallEmoticonImageView.setVisibility(View.VISIBLE);

              ImageDisplayHelper.loadImage(msgViewHolder.smallEmoticonImageView, assetImageName, false, 0);
            }
            else {
              msgViewHolder.messageTextView.setVisibility(View.GONE);
              msgViewHolder.smallEmoticonImageView.setVisibility(View.GONE);
              msgViewHolder.emoticonImageView.setVisibility(View.VISIBLE);

              ImageDisplayHelper.loadImage(msgViewHolder.emoticonImageView, assetImageName, false, 0);
            }
          }
          else {
            msgViewHolder.photoImageView.setVisibility(View.GONE);
            msgViewHolder.photoFrameView.setVisibility(View.GONE);
            msgViewHolder.messageTextView.setVisibility(View.VISIBLE);

            msgViewHolder.messageTextView.setText(message.getContentsText());
          }
          if ( msgViewHolder.messageTextView.getVisibility() == View.VISIBLE ) {
            msgViewHolder.itemView.setOnClickListener(new NoOpClickListener(this));
          }

          String dateStr = UiUtils.formatTimeOfDay(message.getCreatedAt());
          msgViewHolder.dateTextView.setText(dateStr);

          // In group rows the avatar and name come from the message itself, not from the adapter's
          // current user.
          ImageDisplayHelper.loadCircleImage(msgViewHolder.profileImageView, message.getProfileImageUrl(), false,
                                             R.drawable.basic_profile_snowman_100dp);
          msgViewHolder.profileImageView.setOnClickListener(new MessageIdClickListener(this, message));

          msgViewHolder.usernameTextView.setText(message.getUsername());

          ChatRoom room = getRoom();
          User currentUser = AppCache.getInstance().getCurrentProfile();
          // The manager badge shows only when the room is known and its manager's id equals the
          // sender id. A room with a null manager throws here, and the outer catch logs it.
          if ( room != null && room.getManager().getId().equals(message.getIdSender()) ) {
            msgViewHolder.managerBadgeView.setVisibility(View.VISIBLE);
          }
          else {
            msgViewHolder.managerBadgeView.setVisibility(View.GONE);
          }
        }
      }
      else if ( viewHolder.getItemViewType() == 3 ) {
        Object item = getItem(position);
        if ( item instanceof Date ) {
          Date date = (Date) item;

          DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;

          DateFormat sdf = null;

          // Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja. equals needs an exact match, so
          // other Japanese variants fall through to the English pattern.
          if ( Locale.getDefault().equals(Locale.JAPAN)
              || Locale.getDefault().equals(Locale.JAPANESE) ) {
            // This reads the user's system date-format setting. An empty or missing setting falls
            // back to the platform long date format for this context.
            java.lang.String dateTimeFormatString =
                Settings.System.getString(dateViewHolder.itemView.getContext().getContentResolver(),
                                          Settings.System.DATE_FORMAT);

            // If we don't have custom system date format use the default value
            if ( TextUtils.isEmpty(dateTimeFormatString) ) {
              sdf = android.text.format.DateFormat.getLongDateFormat(dateViewHolder.itemView.getContext());
            }
            else {
              // The system pattern is formatted in the default locale, because no locale is
              // passed.
              sdf = new SimpleDateFormat(dateTimeFormatString);
            }
          }

          if ( sdf == null ) {
            // Fallback for every other locale: abbreviated month, day, four-digit year and short
            // weekday in parentheses, always in English.
            sdf = new SimpleDateFormat("MMM d, yyyy (EEE)", Locale.ENGLISH);
          }

          dateViewHolder.dateTextView.setText(sdf.format(date));
        }
      }
      else if ( viewHolder.getItemViewType() == 4 ) {
        Object item = getItem(position);
        if ( item instanceof OFChatMessage ) {
          OFChatMessage message = (OFChatMessage) item;

          // Only messages of type "post" are drawn, even though getItemViewType only returns 4 for
          // that type.
          if ( "post".equals(message.getType()) ) {
            try {
              if ( message.getSession() == null ) {
                // If the post is not attached yet, resolveSharedPost is tried. If the session is
                // still null afterwards, the row stays empty.
                JsonMapper.resolveSharedPost(message);
              }
              if ( message.getSession() != null ) {
                // The post's user is replaced with the cached profile of the sender when one is
                // available, so its avatar URL below comes from that profile.
                User user = AppCache.getInstance().getOrCreateProfile(message.getIdSender());
                if ( user != null ) {
                  message.getSession().setUser(user);
                }

                Post post = message.getSession();

                ChatMessagePairViewHolder msgViewHolder = (ChatMessagePairViewHolder) viewHolder;

                Resources resources = msgViewHolder.itemView.getResources();

                User profile = getCurrentUser();
                // When the sender equals getCurrentUser's id, the received layout is shown with
                // avatar, time and status text; otherwise the sent layout is shown. A null current
                // user throws here and the inner catch logs it.
                if ( message.getIdSender().equals(profile.getId()) ) {

                  msgViewHolder.receivedPostLayout.setVisibility(View.VISIBLE);
                  msgViewHolder.sentPostLayout.setVisibility(View.GONE);

                  ImageDisplayHelper.loadFadeImage(msgViewHolder.receivedPostImageView, post.getImageUrl(), true,
                      R.drawable.xbox_640x640);
                  ImageDisplayHelper.loadCircleImage(msgViewHolder.profileImageView, post.getUser()
                      .getProfileImageUrl(), false, R.drawable.basic_profile_snowman_100dp);
                  msgViewHolder.profileImageView.setOnClickListener(new ChatItemKeyClickListener(this, post));

                  String dateStr = UiUtils.formatTimeOfDay(message.getCreatedAt());

                  msgViewHolder.receivedDateTextView.setText(dateStr);

                  String gender;
                  // The pronoun is chosen from the current user's gender: exactly "male" selects
                  // common_he, and any other value, including null, selects common_she. It is then
                  // formatted into chat_new_post_with_name.
                  if ( "male".equals(profile.getGender()) ) {
                    gender = resources.getString(R.string.common_he);
                  }
                  else {
                    gender = resources.getString(R.string.common_she);
                  }

                  int resId = R.string.chat_new_post_with_name;
                  String statusMessage =
                      String.format(msgViewHolder.itemView.getResources().getString(resId), gender);

                  msgViewHolder.messageTextView.setText(statusMessage);

                  msgViewHolder.receivedPostImageView.setOnClickListener(new ChatItemSelectListener(this, post));
                }
                else {
                  msgViewHolder.receivedPostLayout.setVisibility(View.GONE);
                  msgViewHolder.sentPostLayout.setVisibility(View.VISIBLE);

                  ImageDisplayHelper.loadFadeImage(msgViewHolder.sentPostImageView, post.getImageUrl(), true,
                      R.drawable.xbox_640x640);

                  String dateStr = UiUtils.formatTimeOfDay(message.getCreatedAt());

                  msgViewHolder.sentDateTextView.setText(dateStr);

                  msgViewHolder.sentPostImageView.setOnClickListener(new ChatItemOpenListener(this, post));
                }
              }
            }
            catch ( Exception e ) {
              // Failures while rendering a post are logged here instead of reaching the outer
              // catch.
              Logger.logError(e);
            }
          }
        }
      }
      else if ( viewHolder.getItemViewType() == 5 ) {
        // System notices exist only for group messages. "fire" is the only type that shows the
        // second user block. "in", "out" and "manager_change" show one user with their own
        // description text.
        final Object item = getItem(position);
        if ( item instanceof GroupChatMessage ) {
          final GroupChatMessage message = (GroupChatMessage) item;
          SystemMessageItemViewHolder holder = (SystemMessageItemViewHolder) viewHolder;
          // Resources come from the application instance rather than the row's context.
          Resources res = OFApplication.getInstance().getResources();
          if ( "in".equals(message.getType()) ) {
            holder.SecondLayout.setVisibility(View.GONE);
            ImageDisplayHelper.loadCircleImage(holder.FirstProfileImageView,
                                               message.getProfileImageUrl(), true,
                                               R.drawable.basic_profile_snowman_100dp);
            holder.FirstProfileImageView.setOnClickListener(new MessageInfoListener(this, message));
            holder.FirstUsernameTextView.setText(message.getUsername());
            holder.FirstUsernameTextView.setOnClickListener(new MessageMuteListener(this, message));
            holder.FirstDescTextView.setText(res.getString(R.string.chat_room_system_message_in));
          }
          else if ( "out".equals(message.getType()) ) {
            holder.SecondLayout.setVisibility(View.GONE);
            ImageDisplayHelper.loadCircleImage(holder.FirstProfileImageView,
                                               message.getProfileImageUrl(), true,
                                               R.drawable.basic_profile_snowman_100dp);
            holder.FirstProfileImageView.setOnClickListener(new MessageDeleteListener(this,
                                                                                      message));
            holder.FirstUsernameTextView.setText(message.getUsername());
            holder.FirstUsernameTextView.setOnClickListener(new MessageFlagListener(this, message));
            holder.FirstDescTextView.setText(res.getString(R.string.chat_room_system_message_out));
          }
          else if ( "fire".equals(message.getType()) ) {
            // A "fire" notice shows two users. The first block uses the fire user's avatar and
            // name, and the second block uses the message's own user.
            holder.SecondLayout.setVisibility(View.VISIBLE);
            ImageDisplayHelper.loadCircleImage(holder.FirstProfileImageView,
                                               message.getFireProfileImageUrl(), true,
                                               R.drawable.basic_profile_snowman_100dp);
            holder.FirstProfileImageView.setOnClickListener(new MessageCopyListener(this, message));
            holder.FirstUsernameTextView.setText(message.getFireUsername());
            holder.FirstUsernameTextView.setOnClickListener(new MessageCopyListener(this, message));
            holder.FirstDescTextView.setText(res.getString(R.string.chat_room_system_message_fire_first));

            ImageDisplayHelper.loadCircleImage(holder.SecondProfileImageView,
                                               message.getProfileImageUrl(), true,
                                               R.drawable.basic_profile_snowman_100dp);
            holder.SecondProfileImageView.setOnClickListener(new MessageMenuListener(this, message));
            holder.SecondUsernameTextView.setText(message.getUsername());
            holder.SecondUsernameTextView.setOnClickListener(new MessageHideListener(this, message));
            holder.SecondDescTextView.setText(res.getString(R.string.chat_room_system_message_fire_second));
          }
          else if ( "manager_change".equals(message.getType()) ) {
            holder.SecondLayout.setVisibility(View.GONE);
            ImageDisplayHelper.loadCircleImage(holder.FirstProfileImageView,
                                               message.getProfileImageUrl(), true,
                                               R.drawable.basic_profile_snowman_100dp);
            holder.FirstProfileImageView.setOnClickListener(new MessageInfoListener(this, message));
            holder.FirstUsernameTextView.setText(message.getUsername());
            holder.FirstUsernameTextView.setOnClickListener(new MessageInfoListener(this, message));
            holder.FirstDescTextView.setText(res.getString(R.string.chat_room_system_message_manager_change));
          }
        }
      }
    }
    catch ( Exception e ) {
      Logger.logError(e);
    }
  }

  @Override
  public int getItemViewType ( int position ) {
    // Decision order: a "post" OFChatMessage is 4 whatever its sender. Other OFChatMessages are 1
    // if sent by the current profile, else 2. A Date is 3. A GroupChatMessage is 5 for the four
    // system types, otherwise 1 or 2 by sender. Anything else is 0.
    Object item = getItem(position);
    try {
      if ( item instanceof OFChatMessage ) {
        OFChatMessage message = (OFChatMessage) item;
        if ( "post".equals(message.getType()) ) {
          return 4;
        }
        // A null sender id on a one-to-one message throws here. The catch below logs it and the
        // item gets type 0, a blank row.
        return message.getIdSender().equals(AppCache.getInstance().getCurrentProfile().getId()) ? 1 : 2;
      }
      if ( item instanceof Date ) {
        return 3;
      }
      if ( item instanceof GroupChatMessage ) {
        GroupChatMessage message = (GroupChatMessage) item;
        if ( "in".equals(message.getType()) || "out".equals(message.getType())
            || "fire".equals(message.getType()) || "manager_change".equals(message.getType()) ) {
          return 5;
        }
        // A group message with a null sender id is not an error. It is treated as someone else's
        // message (type 2).
        if ( message.getIdSender() != null
            && message.getIdSender().equals(AppCache.getInstance().getCurrentProfile().getId()) ) {
          return 1;
        }
        return 2;
      }
    }
    catch ( Exception e ) {
      Logger.logError(e);
    }
    return 0;
  }

  @Override
  public int getItemCount () {
    return 0;
  }

  @Override
  public void onViewRecycled ( RecyclerView.ViewHolder viewHolder ) {
    try {
      // Bitmaps are cleared for photo, emoticon and post rows so a reused holder does not briefly
      // show the previous row's image. Date and system rows are left as they are.
      if ( viewHolder.getItemViewType() == 2 ) {
        ((ChatMessageViewHolder)viewHolder).photoImageView.setImageBitmap(null);
        ((ChatMessageViewHolder)viewHolder).emoticonImageView.setImageBitmap(null);
        ((ChatMessageViewHolder)viewHolder).smallEmoticonImageView.setImageBitmap(null);

      }
      else if ( viewHolder.getItemViewType() == 1 ) {
        ((ChatMessageStatusViewHolder)viewHolder).photoImageView.setImageBitmap(null);
        ((ChatMessageStatusViewHolder)viewHolder).emoticonImageView.setImageBitmap(null);
        ((ChatMessageStatusViewHolder)viewHolder).smallEmoticonImageView.setImageBitmap(null);
      }
      else if ( viewHolder.getItemViewType() == 4 ) {
        ((ChatMessagePairViewHolder)viewHolder).receivedPostImageView.setImageBitmap(null);
        ((ChatMessagePairViewHolder)viewHolder).sentPostImageView.setImageBitmap(null);
        ((ChatMessagePairViewHolder)viewHolder).profileImageView.setImageBitmap(null);
      }
    }
    catch ( Exception e ) {
      Logger.logError(e);
    }
  }

  @Override
  public void onDetachedFromRecyclerView ( RecyclerView recyclerView ) {
    // After detach the reference is dropped. A later updateMessageStatus call then throws on the
    // null field and only logs the error.
    super.onDetachedFromRecyclerView(recyclerView);

    this.recyclerView = null;
  }

  @Override
  public void onAttachedToRecyclerView ( RecyclerView recyclerView ) {
    super.onAttachedToRecyclerView(recyclerView);
    // The field is pointed at whichever list this adapter is attached to, which may differ from
    // the one given to the constructor.
    this.recyclerView = recyclerView;
  }

  /**
   * Every bind branch and getItemViewType checks the class of the object returned here, so a null
   * result produces type 0 and binds nothing.
   */
  public Object getItem ( int position ) {
    return null;
  }

  /**
   * This user supplies the avatar in one-to-one type 2 rows and the sender comparison in post
   * rows.
   */
  public User getCurrentUser () {
    return null;
  }

  public void setCurrentUser ( User user ) {
  }

  public void setQuery ( String query ) {
  }

  public void setEmptyText ( String text ) {
  }

  public void setPost ( Post post ) {
  }

  public void onMessageChanged ( OFChatMessage message ) {
  }

  /**
   * Updates one row in place without rebinding it. Three lookups are tried in turn: by layout
   * position, by adapter position, then through the layout manager's view. An off-screen row gives
   * no holder and nothing changes, and its next bind shows the current state.
   */
  public void updateMessageStatus ( int position, OFChatMessage message ) {
    try {

      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
      if ( holder == null ) {
        holder = recyclerView.findViewHolderForAdapterPosition(position);
      }
      if ( holder == null ) {
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if ( view != null ) {
          holder = recyclerView.getChildViewHolder(view);
        }
      }
      // instanceof is false for null, so only a found type-1 holder is changed. Group messages are
      // not passed here, so the read icon rules from the one-to-one bind apply.
      if ( holder instanceof ChatMessageStatusViewHolder ) {
        ChatMessageStatusViewHolder msgViewHolder = (ChatMessageStatusViewHolder) holder;
        if ( message.getIsSended() ) {
          msgViewHolder.sendingProgressView.setVisibility(View.GONE);
          if ( message.getReadAt() == null ) {
            msgViewHolder.statusImageView.setImageResource(R.drawable.ic_circle_yellow_12dp);
          }
          else {
            msgViewHolder.statusImageView.setImageResource(R.drawable.ic_check_green_12dp);
          }
          msgViewHolder.dateTextView.setVisibility(View.VISIBLE);
          msgViewHolder.statusImageView.setVisibility(View.VISIBLE);
        }
        else {
          msgViewHolder.dateTextView.setVisibility(View.GONE);
          msgViewHolder.statusImageView.setVisibility(View.GONE);
          msgViewHolder.sendingProgressView.setVisibility(View.VISIBLE);
          msgViewHolder.sendingProgressView.spin();
        }
      }
    }
    catch ( Exception e ) {
      Logger.logError(e);
    }
  }

  public boolean isLoading () {
    return false;
  }

  /**
   * Used only for the manager badge. A null room hides the badge.
   */
  public ChatRoom getRoom () {
    return null;
  }

  /**
   * Holds the views of a group system notice, with a first user block and a second user block. The
   * fields are public so onBindViewHolder can fill them directly. The matching ViewBinder sets
   * them when ButterKnife.bind runs.
   */
  public class SystemMessageItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.firstProfileImageView)
    public ImageView FirstProfileImageView;

    @Bind(R.id.firstUserNameTextView)
    public TextView FirstUsernameTextView;

    @Bind(R.id.firstDescTextView)
    public TextView FirstDescTextView;

    @Bind(R.id.secondProfileImageView)
    public ImageView SecondProfileImageView;

    @Bind(R.id.secondUserNameTextView)
    public TextView SecondUsernameTextView;

    @Bind(R.id.secondDescTextView)
    public TextView SecondDescTextView;

    /**
     * This container wraps the second user block. It is hidden for every system type except
     * "fire".
     */
    @Bind(R.id.secondLayout)
    public View SecondLayout;

    public SystemMessageItemViewHolder ( View itemView ) {
      super(itemView);
      // The fields are filled here, at construction. onBindViewHolder reads them and would hit
      // null without this call.
      ButterKnife.bind(this, itemView);
    }
  }
}
