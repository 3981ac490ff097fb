package app.login.callbacks;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import app.socket.SocketHelper;

/**
 * Task that triggers an app data refresh.
 */
public final class WorldFormRefreshTask implements Runnable {

    public static final WorldFormRefreshTask instance = new WorldFormRefreshTask();

    @Override
    public void run() {
        ((WikiQuizApplication) SocketHelper.appInstance).refreshAppData();
    }
}
