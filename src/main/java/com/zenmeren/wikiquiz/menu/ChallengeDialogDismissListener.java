/*
 * Ready listener that, when notified, removes the menu activity's current notification from the
 * notification queue, using the notification id held on that activity.
 */
package com.zenmeren.wikiquiz.menu;

import push.notification.NotificationQueue;

import listeners.ReadyListener;

public final class ChallengeDialogDismissListener implements ReadyListener {

    public final ChallengeDialogTask task;

    public ChallengeDialogDismissListener(ChallengeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onReady() {
        NotificationQueue.instance.dismiss(task.menuActivity, task.menuActivity.notificationId);
    }
}
