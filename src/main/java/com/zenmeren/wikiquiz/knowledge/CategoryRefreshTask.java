/*
 * Opens a category by id once the activity's category list exists, passing each category with a
 * matching id and its children to showCategory. If the list is not loaded yet, it stores this id
 * as pending and posts loadCategories. The CATEGORIES_INFO reply later clears the flag and posts a
 * fresh task with the same id, which then finds the list set.
 */
package com.zenmeren.wikiquiz.knowledge;

import app.model.ColoredSection;

public final class CategoryRefreshTask implements Runnable {

    public final MyKnowledgeActivity activity;
    public final long categoryId;

    @Override
    public final void run() {
        if (activity.categories != null) {
            for (ColoredSection category : activity.categories) {
                // Matches against this task's own id; a boxed id
                // that is null throws here.
                if (category.getId().equals(categoryId)) {
                    activity.showCategory(category, category.children);
                }
            }
        } else {
            activity.pendingLoad = true;
            activity.pendingCategoryId = categoryId;
            activity.handler11.post(new Runnable() {
                @Override
                public void run() {
                    activity.loadCategories();
                }
            });
        }
    }

    public CategoryRefreshTask(MyKnowledgeActivity activity, long categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }
}
