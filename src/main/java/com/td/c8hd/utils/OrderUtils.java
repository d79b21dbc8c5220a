/*
 * Declares an empty class with no fields or methods.
 */
package com.td.c8hd.utils;

public class OrderUtils {
}
