package com.cyberen.onefifty.core.model;

public class User {
}
