package com.cyberen.onefifty.core.model;

public class Category {
}
