/*
 * Binds ColoredSection items to category rows. A tap stores the tapped item in
 * GameSession.instance.player and then opens the next screen. Callers fill items and call refresh,
 * which redraws the whole list. The next screen is chosen from isPlay at tap time, not when the
 * row was bound.
 */
package subcategory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryAdapter;
import app.model.ColoredSection;
import app.ui.Navigator;

import com.iseazy.esgapp.R;

import gameui.GameSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The subcategories of a category, as the category list shows them. A tap plays the subcategory:
 * it goes on to the points choice when isPlay is the challenge type (5577), and to an individual
 * game otherwise.
 */
public final class SubcategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder> {

    public final Activity activity;
    public List<ColoredSection> sourceItems = new ArrayList<>();
    public final ArrayList<ColoredSection> items = new ArrayList<>();
    /**
     * Read inside the click listener, so a new value takes effect on the next tap, even for rows
     * that are already bound.
     */
    public int isPlay;

    public SubcategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public CategoryAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is the shared category row layout, inflated without attaching so that the
        // RecyclerView can add it itself.
        return new CategoryAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ItemViewHolder holder, int position) {
        final ColoredSection category = items.get(position);
        holder.holder.bind(category);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither navigation call is passed the item, so it reaches the next screen only
                // through the shared session, which must be set first.
                GameSession.instance.player = category;
                if (isPlay == 5577) {
                    Navigator.openSelectPoints(activity);
                } else {
                    Navigator.openIndividualGameForResult(activity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
