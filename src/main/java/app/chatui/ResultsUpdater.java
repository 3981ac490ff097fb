/*
 * Refreshes the chat room list on ChatFragment from its displayedChats. A non-empty list is sorted
 * newest first by RoomComparator and shown. An empty list shows the placeholder, whose text
 * depends on whether a search produced it. In both cases the adapter gets the list and the view is
 * fully refreshed.
 */
package app.chatui;

import android.view.View;

import app.ui.TranslationUtils;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.esgapp.R;

import java.util.Collections;

/**
 * This class is used to update the displayed chat list results.
 *
 * <p>See the {@link ChatFragment} definition
 * and its usage(s) for more details.
 *
 * @see Runnable
 */
public final class ResultsUpdater implements Runnable {
    public final ChatFragment fragment;
    /**
     * True when the results come from a search. It only changes the placeholder text when nothing
     * is found.
     */
    public final boolean searching;

    public ResultsUpdater(ChatFragment chatFragment, boolean isSearching) {
        this.fragment = chatFragment;
        this.searching = isSearching;
    }

    @Override
    public final void run() {
        ChatFragment chatFragment = fragment;
        boolean isSearching = searching;
        // Sorting happens in place on the fragment's own list before the adapter gets it.
        if (chatFragment.displayedChats.size() != 0) {
            Collections.sort(chatFragment.displayedChats, RoomComparator.INSTANCE);
            chatFragment.chatAdapter.setItems(chatFragment.displayedChats);
            chatFragment.placeholderImage.setVisibility(View.GONE);
            chatFragment.placeholderText.setVisibility(View.GONE);
            chatFragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            chatFragment.chatAdapter.setItems(chatFragment.displayedChats);
            chatFragment.placeholderImage.setVisibility(View.VISIBLE);
            chatFragment.placeholderText.setVisibility(View.VISIBLE);
            chatFragment.recyclerView.setVisibility(View.GONE);
            if (isSearching)
                chatFragment.placeholderText.setText(TranslationUtils.getTranslation(R.string.TR_NO_RESULTS_FOUND));
            else
                chatFragment.placeholderText.setText(TranslationUtils.getTranslation(R.string.TR_NO_HAS_CHATEADO_CON_NADIE));
        }
        // The recycled view pool is cleared before the full notify, so no recycled holder is
        // reused for the new items. A one-pixel scroll follows the refresh.
        chatFragment.recyclerView.getRecycledViewPool().clear();
        chatFragment.chatAdapter.notifyDataSetChanged();
        chatFragment.recyclerView.scrollBy(0, 1);
    }
}
