// Replaces the Polyv SDK: a playback video's type; 0 is the recording of a normal live class.
package com.easefun.polyv.businesssdk.model.video;

public class PolyvPlayBackVO {
    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
