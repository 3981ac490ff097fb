/*
 * Applies the answer to a user-suggestions request to an EditCommentDialog by filling its mentions
 * list with a FriendsAdapter2 over the returned users.
 */
package app.document.ui;

import app.lists.FriendsAdapter2;
import app.model.User;
import model.ResponseModel;
import service.ServiceResponse;

import java.util.List;

public final class UserSuggestionsRunnable implements Runnable {
    public final EditCommentDialog dialog;
    public final ServiceResponse response;
    public final String type;

    public UserSuggestionsRunnable(EditCommentDialog dialog, ServiceResponse response, String type) {
        this.dialog = dialog;
        this.response = response;
        this.type = type;
    }

    @Override
    public final void run() {
        EditCommentDialog dialog = this.dialog;
        ServiceResponse response = this.response;
        String type = this.type;
        // Null, failed or other responses do nothing. type must be non-null, since equals is
        // called on it. The suggestions are shown only when at least one user came back.
        if(response != null && response.success && type.equals("GET_USER_SUGGESTIONS")) {
            List<User> users = ((ResponseModel) response).items;
            dialog.mentionsList.setAdapter(new FriendsAdapter2(dialog.context, users, dialog));
            dialog.displaySuggestions(users.size() > 0);
        }
    }
}
