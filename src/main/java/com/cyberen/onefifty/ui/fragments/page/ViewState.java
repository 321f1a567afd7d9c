/*
 * Four view states in declaration order, with ordinals 0 through 3.
 */
package com.cyberen.onefifty.ui.fragments.page;

public enum ViewState {
    ViewStatusNormal,
    ViewStatusUserInfo,
    ViewAnimating,
    ViewStatusCount
}
