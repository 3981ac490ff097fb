/*
 * Click handler for the secondary toolbar's back arrow: it posts showCategory(null, null) on the
 * activity's handler, which steps back from a category to the top-level radar or list.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.view.View;

public final class BackArrowListener implements View.OnClickListener {
    public final MyKnowledgeActivity activity;

    public BackArrowListener(MyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handler11.post(new Runnable() {
            @Override
            public void run() {
                activity.showCategory(null, null);
            }
        });
    }
}
