/*
 * Holds the icon string and the name for one chat contact list entry. Values pass in unchanged
 * through a constructor or the setters and come back unchanged from the getters.
 */
package com.welronia.beans;

public class ChatContactListBean {
    private String chatListicon;

    public ChatContactListBean(String chatListicon, String chatListName) {
        this.chatListicon = chatListicon;
        this.chatListName = chatListName;
    }

    public ChatContactListBean() {
    }

    public String getChatListicon() {
        return chatListicon;
    }

    public void setChatListicon(String chatListicon) {
        this.chatListicon = chatListicon;
    }

    public String getChatListName() {
        return chatListName;
    }

    public void setChatListName(String chatListName) {
        this.chatListName = chatListName;
    }

    private String chatListName;
}
