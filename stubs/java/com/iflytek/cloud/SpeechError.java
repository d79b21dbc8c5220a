// Plain stand-in for the iFlytek speech SDK: a synthesis error (the stand-in reports none: onCompleted(null)).
package com.iflytek.cloud;

public class SpeechError {
}
