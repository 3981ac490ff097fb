/*
 * Listens for completion of a task whose result is a token string. When the task succeeds with a
 * non-null result, the token is cast to String and handed to the application's sendPushToken. A
 * failed or empty task is ignored.
 */
package storage;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import app.socket.SocketHelper;

public final class LoginSaveListener implements OnCompleteListener {
    public final WikiQuizApplication app;

    public LoginSaveListener(WikiQuizApplication application) {
        this.app = application;
    }

    @Override
    public final void onComplete(Task resultEvent) {
        WikiQuizApplication application = this.app;
        SocketHelper helper = WikiQuizApplication.appComponent;
        Objects.requireNonNull(application);
        if (resultEvent.isSuccessful() && resultEvent.getResult() != null) {
            application.sendPushToken((String) resultEvent.getResult());
        }
    }
}
