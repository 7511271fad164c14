// Replaces the Polyv SDK: a channel's status, as text such as "live,alone".
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO<T> {
    private String data;

    public String getData() {
        return data;
    }
}
