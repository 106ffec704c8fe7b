/*
 * Holds a notification channel's id and display name, plus a description that stays null unless
 * set afterwards.
 */
package com.syvetor.yyw.notification.channel;

import com.syvetor.basis.config.Config;

public class ChannelInfo implements Config {
    public String channelId;
    public String name;
    public String description;

    public ChannelInfo(String channelId, String name) {
        this.channelId = channelId;
        this.name = name;
    }
}
