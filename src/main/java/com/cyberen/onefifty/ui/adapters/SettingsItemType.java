/*
 * Names notification setting kinds in a fixed order; fromIndex maps 0 to 4 onto them.
 */
package com.cyberen.onefifty.ui.adapters;

public enum SettingsItemType {

    ITEM_NOTI_PUSH,
    ITEM_NOTI_VIBRATE,
    ITEM_NOTI_SOUND,
    ITEM_NOTI_TYPE,
    ITEM_NOTI_OFF_NIGHT
    ;

    static SettingsItemType[] types = values();

    public static SettingsItemType fromIndex(int index) {

        // Any other index throws ArrayIndexOutOfBoundsException.
        return types[index];
    }

}
