/*
 * Routes one click to one of three behaviours chosen by the action code given at construction, and
 * casts the untyped target to the type that behaviour expects. Code 0 closes a GenericDialog. Code
 * 1 marks a feed item read and opens the conversation it points to. Any other code starts the
 * search screen from the menu activity.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.lists.FeedAdapter;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.search.SearchActivity;
import com.iseazy.esgapp.R;

import app.ui.Navigator;
import app.model.Conversation;

import java.util.ArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public final void onClick(View paramView) {
        // The target must match the type the chosen branch casts to, or the cast throws.
        switch (action) {
            case 0:
                ((GenericDialog) target).dismiss();
                return;
            case 1: {
                FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) target;

                // The opened callback fires only on the first open, because the read flag is set
                // true right after and later clicks skip this block.
                if (!holder.item.isRead) {
                    ((FeedAdapter.GenericItemListener) holder.adapter.context).onGenericItemOpened(holder.item.id);
                }

                holder.item.isRead = true;
                // Redraws just this row so its read state shows.
                holder.adapter.notifyItemChanged(holder.position);
                long targetId = holder.item.targetId;
                ArrayList<Conversation> conversations = Conversation.conversations;
                // Look up the conversation the feed item points to
                Conversation conversation = null;
                if (conversations != null) {
                    for (Conversation conv : conversations) {
                        if (conv.getId().equals(targetId)) {
                            conversation = conv;
                            break;
                        }
                    }
                }

                // If the list is null or no conversation matches, the item is still marked read
                // but nothing opens.
                if (conversation != null) {
                    Navigator.openChatRoom(holder.adapter.context, conversation, false, false);
                }
            }
            break;
            // Every code other than 0 and 1 lands here, so such a listener needs a MenuActivity
            // target.
            default:
                MenuActivity menuActivity = (MenuActivity) target;
                menuActivity.startActivity(new Intent(menuActivity, SearchActivity.class));
                menuActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }

    public ActionClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
