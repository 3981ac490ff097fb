package app.login.callbacks;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import app.socket.SocketHelper;

/**
 * Task that triggers an app data refresh.
 */
public final class AppRefreshOnceTask implements Runnable {

    /**
     * A shared stateless instance; its run is the same as AppRefreshTask.
     */
    public static final AppRefreshOnceTask instance = new AppRefreshOnceTask();

    @Override
    public void run() {
        ((WikiQuizApplication) SocketHelper.appInstance).refreshAppData();
    }
}
