/*
 * Feeds a RecyclerView with one row per ColoredSection in items, with no header and a single view
 * type, reusing the item_category layout. Each bind sets the title, background colour,
 * pending-question text and icon. It then attaches a ShareClickListener that reads shareMode and
 * activity from this adapter only when tapped, so both can change after binding.
 */
package app.category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.util2.StringUtils;

import app.model.ColoredSection;

import java.util.ArrayList;

import app.ui.ImageLoader;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

public final class PendingCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Raw list; each element is cast to ColoredSection when its row is bound.
	 */
	public ArrayList items;
	public Activity activity;
	/**
	 * Read at click time by ShareClickListener to choose which Navigator call runs.
	 */
	public int shareMode;

	public static final class PendingViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView pendingView;
		public ImageView imageView;
		public View root;

		public PendingViewHolder(View headerView) {
			super(headerView);

			this.titleView = headerView.findViewById(R.id.tv_item_category_name);
			this.titleView.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

			this.pendingView = headerView.findViewById(R.id.tv_item_category_pending);
			this.pendingView.setTypeface(AppFonts.getInstance().italicTypeface);

			this.imageView = headerView.findViewById(R.id.img_item_category);

			this.root = headerView;
		}
	}

	public PendingCategoryAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view;

		view = layoutInflater.inflate(R.layout.item_category, parent, false);

		return new PendingViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PendingViewHolder pendingViewHolder = (PendingViewHolder) holder;
		final ColoredSection ss;
		ss = (ColoredSection) items.get(position);

		pendingViewHolder.titleView.setText(ss.getTitle());
		pendingViewHolder.root.setBackgroundColor(ss.getColor());
		// Unlike CategoryAdapter, the count is always shown here, with no Integer.MIN_VALUE check.
		pendingViewHolder.pendingView.setText(String.format(TranslationUtils.getFormatString(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), ss.getPendingQuestions()));
		// The icon is loaded only when non-empty; otherwise the recycled image view is cleared.
		if (!StringUtils.isEmpty(ss.getLabel())) {
			ImageLoader.getInstance().load(pendingViewHolder.imageView, StringUtils.normalize(ss.getLabel()));
		} else {
			pendingViewHolder.imageView.setImageDrawable(null);
		}

		// A new listener is made on every bind and captures this row's section.
		pendingViewHolder.root.setOnClickListener(new ShareClickListener(this, ss));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
