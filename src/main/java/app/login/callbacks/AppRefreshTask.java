package app.login.callbacks;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import app.socket.SocketHelper;

/**
 * Task that triggers an app data refresh.
 */
public final class AppRefreshTask implements Runnable {

    /**
     * A shared stateless instance that can be posted many times.
     */
    public static final AppRefreshTask instance = new AppRefreshTask();

    @Override
    public void run() {
        ((WikiQuizApplication) SocketHelper.appInstance).refreshAppData();
    }
}
