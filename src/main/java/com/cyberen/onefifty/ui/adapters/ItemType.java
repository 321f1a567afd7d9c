/*
 * Lists every settings row in display order: a constant's ordinal is its adapter position, so
 * reordering the constants reorders the screen.
 */
package com.cyberen.onefifty.ui.adapters;

public enum ItemType {
	ITEM_ACCOUNT_HEADER,
	ITEM_ACCOUNT_EDIT,
	ITEM_SNS_HEADER,
	ITEM_SNS_FACEBOOK,
	ITEM_SNS_INSTA,
	ITEM_SNS_TWITTER,
	ITEM_NOTI_HEADER,
	ITEM_NOTI_PUSH,
	ITEM_NOTI_VIBRATE,
	ITEM_NOTI_SOUND,
	ITEM_NOTI_TYPE,
	ITEM_NOTI_OFF_NIGHT,
	ITEM_ABOUT_HEADER,
	ITEM_ABOUT_FAQ,
	ITEM_ABOUT_EMAIL_SUPPORT,
	ITEM_ABOUT_REVIEW,
	ITEM_ABOUT_TERMS,
	ITEM_ABOUT_PRIVACY,
	ITEM_LOGOUT;
	
	/**
	 * values() returns a new array on each call; caching it lets fromPosition and getItemCount
	 * share one 19-entry array.
	 */
	static ItemType[] items = ItemType.values();
	
    /**
     * Maps a position to the constant with that ordinal, e.g. 7 gives ITEM_NOTI_PUSH; positions
     * outside 0 to 18 throw ArrayIndexOutOfBoundsException.
     */
    public static ItemType fromPosition(int position){
        return items[position];
    }
}
