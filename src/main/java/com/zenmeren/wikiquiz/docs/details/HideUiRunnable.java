/*
 * A Runnable whose run method does nothing when run or posted.
 */
package com.zenmeren.wikiquiz.docs.details;

public final class HideUiRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
