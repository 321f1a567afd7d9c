package com.cyberen.onefifty.ui.activities;

/**
 * Callbacks of the two-action dialog (showGroupChatRoomMoreDialog).
 */
public interface ActionCallbacks {

    /**
     * The first button (reportButton) was chosen; OptionFourDismissTask calls this.
     */
    void onFirstAction();

    /**
     * The second button (deleteButton) was chosen; OptionFiveDismissTask calls this.
     */
    void onSecondAction();

}
