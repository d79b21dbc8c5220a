package com.td.c8hd.net.exceptions;

/**
 * The server answered 401: the driver is not logged in.
 */
public class NotLoginException extends RuntimeException {
    public NotLoginException() {
    }
}
