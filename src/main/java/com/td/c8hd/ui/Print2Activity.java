package com.td.c8hd.ui;

/**
 * The print screen opened from the order detail with the String extra "orderid"; see PrintActivity.
 */
public class Print2Activity extends PrintActivity {
}
