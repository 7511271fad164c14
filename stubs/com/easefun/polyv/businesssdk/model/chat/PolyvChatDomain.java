// Replaces the Polyv SDK: the chat host that a granted login hands out.
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
    private String chatDomain;
}
