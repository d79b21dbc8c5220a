// Plain stand-in for the Getui push SDK: the result of a push command (carries nothing here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
