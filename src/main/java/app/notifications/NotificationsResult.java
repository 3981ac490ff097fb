/*
 * Response payload with two public fields: the received push messages and the unread count, which
 * is 0 until assigned.
 */
package app.notifications;

import java.util.ArrayList;

import push.notification.PushMessage;
import service.ServiceResponse;

/**
 * A page of the user's notifications and the count of those not read yet.
 */
public final class NotificationsResult extends ServiceResponse {

    public ArrayList<PushMessage> notifications;
    public int unreadCount;
}
