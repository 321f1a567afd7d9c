package com.cyberen.onefifty.core.dao.gen;

public class OFChatMessage {
}
