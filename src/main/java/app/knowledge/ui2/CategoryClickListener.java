/*
 * Handles a tap on one category row: with no host it opens MyKnowledgeActivity, otherwise it hands
 * the tapped section and its children to the host's showCategory. The row comes from the holder's
 * current adapter position at click time, so it follows any moves made after binding.
 */
package app.knowledge.ui2;

import android.view.View;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

import app.model.ColoredSection;

import java.util.ArrayList;

public final class CategoryClickListener implements View.OnClickListener {

    public final KnowledgeCategoryAdapter adapter;
    public final KnowledgeCategoryAdapter.CategoryViewHolder viewHolder;

    public CategoryClickListener(KnowledgeCategoryAdapter adapter, KnowledgeCategoryAdapter.CategoryViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
    @Override
    public void onClick(View view) {
        if (adapter.host == null) {
            MyKnowledgeActivity.start(adapter.context);
        } else {
            // When a host exists, view mode 2 makes taps do nothing.
            if (adapter.viewMode != 2) {
                ColoredSection category = (ColoredSection) adapter.items.get(viewHolder.getAdapterPosition());
                ArrayList<ColoredSection> subCategories = ((ColoredSection) adapter.items.get(viewHolder.getAdapterPosition())).children;
                ((MyKnowledgeActivity) adapter.host).showCategory(category, subCategories);
            }
        }
    }
}
