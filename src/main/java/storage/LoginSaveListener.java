package storage;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import ie.ResultEvent;
import ie.ResultListener;

import java.util.Objects;

import app.socket.SocketHelper;

/**
 * Once a result arrives, sends it to the application as the push token.
 */
public final class LoginSaveListener implements ResultListener {
    public final WikiQuizApplication app;

    public LoginSaveListener(WikiQuizApplication application) {
        this.app = application;
    }

    @Override
    public final void onResult(ResultEvent resultEvent) {
        WikiQuizApplication application = this.app;
        SocketHelper helper = WikiQuizApplication.appComponent;
        Objects.requireNonNull(application);
        // A failed or empty result is dropped; a non-null result must be a String or the cast
        // throws.
        if (resultEvent.isSuccess() && resultEvent.getResult() != null) {
            application.sendPushToken((String) resultEvent.getResult());
        }
    }
}
