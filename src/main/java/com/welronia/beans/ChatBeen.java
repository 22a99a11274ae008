package com.welronia.beans;

/**
 * One chat message. mType 1 is a message of the signed-in user, 0 one of the other side.
 */
public class ChatBeen {
    private String mTime;
    private String mMessageDescription;
    private int mType;
    private String name;

    public ChatBeen(String mTime, String mMessageDescription, int mType, String name) {
        this.mTime = mTime;
        this.mMessageDescription = mMessageDescription;
        this.mType = mType;
        this.name = name;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmMessageDescription() {
        return mMessageDescription;
    }

    public int getmType() {
        return mType;
    }

    public String getName() {
        return name;
    }
}
