package com.syvetor.basis.model;

public class NotificationConfig {
    /**
     * The key of the user's switch for the status-bar notification.
     */
    public String switchKey;

    public NotificationConfig(String switchKey) {
        this.switchKey = switchKey;
    }
}
