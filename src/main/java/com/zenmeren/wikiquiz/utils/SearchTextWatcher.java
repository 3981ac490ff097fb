/*
 * Debounces typing in a search field: each text change cancels the activity's pending search task
 * and schedules a new one 400 ms later, so only the last edit in a quick burst runs. When the task
 * fires it resets the page index. It then either reloads topics and clears the adapter's selected
 * topic for empty text, or stores the query and starts a search, hiding or showing the image view
 * to match. If the activity's loading flag is set at that moment, the task only clears the flag.
 */
package com.zenmeren.wikiquiz.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import app.adapter.TopicAdapter;

public final class SearchTextWatcher implements TextWatcher {
    public final ExternalAssetActivity activity;
    public final ImageView view;

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Removing the previous task first keeps an earlier keystroke's search from running after
        // this one.
        activity.handler.removeCallbacks(activity.pendingRunnable);
        activity.pendingRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ExternalAssetActivity externalAssetActivity = activity;
                // A set loading flag swallows exactly one delayed run: that change triggers no
                // search and the flag is reset.
                if (!externalAssetActivity.loading) {
                    externalAssetActivity.pageIndex = 0;
                    if (editable.length() == 0) {
                        // 8 is View.GONE, hiding the view while the field is empty.
                        view.setVisibility(8);
                        activity.loadTopics(0);
                        TopicAdapter topicAdapter = activity.tagAdapter;
                        topicAdapter.selectedTopic = null;
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        // 0 is View.VISIBLE.
                        view.setVisibility(0);
                        activity.query = editable.toString();
                        ExternalAssetActivity.startSearch(activity, 0, editable.toString());
                    }
                } else {
                    externalAssetActivity.loading = false;
                }
            }
        };
        activity.handler.postDelayed(activity.pendingRunnable, 400);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public SearchTextWatcher(ExternalAssetActivity externalAssetActivity, ImageView imageView) {
        this.activity = externalAssetActivity;
        this.view = imageView;
    }
}
