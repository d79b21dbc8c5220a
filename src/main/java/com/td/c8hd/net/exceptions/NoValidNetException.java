package com.td.c8hd.net.exceptions;

/**
 * Handed to a request's error callback when no network is available.
 */
public class NoValidNetException extends Exception {
    public NoValidNetException() {
    }
}
