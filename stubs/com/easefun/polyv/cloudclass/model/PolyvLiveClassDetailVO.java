// Replaces the Polyv SDK: a channel's class details, of which its rtc type.
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveClassDetailVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rtcType;

        public String getRtcType() {
            return rtcType;
        }
    }
}
