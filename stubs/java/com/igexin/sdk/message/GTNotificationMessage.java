// Plain stand-in for the Getui push SDK: a notification that arrived or was clicked (carries nothing here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
