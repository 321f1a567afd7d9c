package com.cyberen.onefifty.core.model;

public class Notification2 {
}
