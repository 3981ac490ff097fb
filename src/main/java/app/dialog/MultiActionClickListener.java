/*
 * Dispatches a click by action code to one of three targets. Code 0 closes a
 * DocumentationGameDialog and loads the next question, and code 1 opens a feed item's image in the
 * detail screen. Any other code logs an analytics event and opens the signed-in user's profile
 * from the menu.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.lists.FeedAdapter;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;

import app.analytics.AnalyticsTracker;
import app.ui.Navigator;
import app.ui.SessionManager;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View paramView) {
        switch (action) {
            case 0: {
                DocumentationGameDialog dialog = (DocumentationGameDialog) target;

                // A failed dismiss is only logged, so loading the question still goes ahead.
                try {
                    dialog.dialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                DocumentationGameDialog.GameResumeListener listener = dialog.listener;
                // The listener must be an IndividualGameActivity; if none is set, the click only
                // closes.
                if (listener != null) ((IndividualGameActivity) listener).loadQuestion();


            }
            break;
            case 1: {
                FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) target;
                Context context = holder.adapter.context;
                String path = holder.item.imageUrl;
                Intent intent = new Intent(context, ImageDetailActivity.class);
                // The image URL and the user-document flag are passed as intent extras.
                intent.putExtra("USER_DOCUMENT_IMAGE_URL", path);
                intent.putExtra("IS_USER_DOCUMENT", true);
                context.startActivity(intent);
            }
            break;
            // Any code other than 0 and 1 expects a MenuActivity target.
            default:
                MenuActivity menuActivity = (MenuActivity) target;
                AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "ACCESS", "MENU");
                Navigator.openProfile(menuActivity, SessionManager.getInstance().getUserId());
        }
    }

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
