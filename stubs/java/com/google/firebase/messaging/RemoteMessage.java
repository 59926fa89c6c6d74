package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for a received push message: the data a sender put in it and, when it sent one, the
 * notification's body.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data;
        this.notification = notificationBody != null ? new Notification(notificationBody) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
