package com.syvetor.yyw.notification.channel;

public class ChannelInfo {
    public String channelId;
    public String name;
    public String description;
}
