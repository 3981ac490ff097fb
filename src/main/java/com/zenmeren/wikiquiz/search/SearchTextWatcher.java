/*
 * Debounces typing in the search box. Each edit cancels the pending task and schedules a new one
 * 400 ms later on the activity's handler. When the task runs, an empty box reloads recent
 * searches. Any other text asks for suggestions, unless a document search is in progress.
 */
package com.zenmeren.wikiquiz.search;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Label;
import app.quiz.GameRequest;
import app.quiz.SearchResponseParser;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /*Do nothing*/
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*Do nothing*/
    }

    @Override
    public void afterTextChanged(final Editable text) {
        activity.handler25.removeCallbacks(activity.pendingSearch);
        activity.pendingSearch = new Runnable() {
            @Override
            public void run() {
                // text is the live Editable, so this checks the box's content when the task runs,
                // not at the time of the edit.
                if (text.length() == 0) {
                    activity.loadLastSearches();
                } else {
                    if (!activity.searchInProgress) {
                        // The query is read from the field again and trimmed, so spaces around the
                        // word are not sent.
                        Label label = new Label(activity.searchText.getText().toString().trim());
                        activity.executeRequest(new GameRequest(label), new SearchResponseParser(0), activity);
                    }
                }
            }
        };
        activity.handler25.postDelayed(activity.pendingSearch, 400);
    }

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
}
