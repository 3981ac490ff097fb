/*
 * Feeds a RecyclerView with an optional header row followed by one row per ColoredSection in
 * items, with every row sized to headerHeight. getItemViewType picks the row kind from position
 * and hasHeader, and onCreateViewHolder inflates and sizes the matching holder. onBindViewHolder
 * then fills that holder, shifting the item index by one when the header is present. Taps go
 * through HeaderClickListener and ItemClickListener, which read the listener field only at click
 * time, so it can be set or replaced after rows are bound.
 */
package app.category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.category.views.CategoryViews;
import listeners.ItemCallback;
import app.util.KeyboardUtils;

import app.model.CurrentColorRecord;
import app.model.ColoredSection;

import app.request.ImageLoader;

import java.util.ArrayList;

import app.ui.ScreenUtils;
import app.ui.DrawableUtils;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int VIEW_HEADER = 0;
	private static final int VIEW_ITEM = 1;

	/**
	 * Raw list that onBindViewHolder casts to ColoredSection, so an element of any other type
	 * fails with a ClassCastException when its row is bound.
	 */
	public ArrayList items;
	public ItemCallback listener;
	/**
	 * When true, position 0 is the header and every item position shifts by one; changing it
	 * changes getItemCount and the whole position mapping.
	 */
	public boolean hasHeader;
	/**
	 * Chooses between binding the progress wheel, icon and texts by hand and delegating to
	 * CategoryViews.bind for item rows.
	 */
	public boolean showProgress;
	public int headerHeight;
	/**
	 * Switches each progress wheel between VISIBLE and INVISIBLE; INVISIBLE keeps the wheel's
	 * space, so row layout does not shift.
	 */
	public boolean itemsVisible;

	public CategoryAdapter(Context context) {
		this.items = new ArrayList<>();
		this.hasHeader = true;
		this.itemsVisible = true;
		// Half the screen width, e.g. a 1080-pixel-wide screen gives 540; used as the height of
		// both header and item rows.
		this.headerHeight = ScreenUtils.getScreenWidth(context) / 2;
	}

	public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
		public ImageView iconView;
		public TextView titleView;
		public View root;

		public HeaderViewHolder(View headerView) {
			super(headerView);

			// findCurrent may return null here, as in onBindViewHolder.
			CurrentColorRecord colorRecord;
			colorRecord = CurrentColorRecord.findCurrent();

			// The icon is picked once, when the holder is built, not in onBindViewHolder, so a
			// reused header keeps the same random icon; with no current record the image stays as
			// inflated.
			this.iconView = headerView.findViewById(R.id.img_item_header_category_icon);
			if (colorRecord != null) {
				ImageLoader.with(iconView.getContext()).loadString(colorRecord.getRandomCategoryIcon()).applyOptions().into(iconView);
			}

			this.titleView = headerView.findViewById(R.id.tv_item_header_category_name);
			this.titleView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
			this.titleView.setText(TranslationUtils.getTranslation(R.string.TR_CATEGORIAS_ALEATORIAS));
			if (colorRecord != null) {
				this.titleView.setTextColor(colorRecord.getTextColorValue());
			}

			this.root = headerView;
		}
	}

	public static final class ItemViewHolder extends RecyclerView.ViewHolder {
		public View root;
		public CategoryViews holder;

		public ItemViewHolder(View root) {
			super(root);

			this.root = root;
			this.holder = new CategoryViews(root);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view;
		RecyclerView.LayoutParams params;

		// Any type other than VIEW_HEADER gets an item row; both branches override the inflated
		// height with headerHeight so header and items match.
		if (viewType != VIEW_HEADER) {

			view = layoutInflater.inflate(R.layout.item_category, parent, false);

			ItemViewHolder itemViewHolder = new ItemViewHolder(view);
			// The cast holds because inflating with the RecyclerView as parent and attachToRoot
			// false gives the view the parent's LayoutParams type.
			params = (RecyclerView.LayoutParams) itemViewHolder.root.getLayoutParams();
			params.height = this.headerHeight;
			itemViewHolder.root.setLayoutParams(params);
			return itemViewHolder;
		}

		view = layoutInflater.inflate(R.layout.item_header_category, parent, false);

		HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
		params = (RecyclerView.LayoutParams) headerViewHolder.root.getLayoutParams();
		params.height = this.headerHeight;

		headerViewHolder.root.setLayoutParams(params);
		return headerViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ColoredSection ss;
		int itemType = getItemViewType(position);

		// The literals 0 and 1 match VIEW_HEADER and VIEW_ITEM.
		if (itemType == 0) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

			// A new listener is attached on every bind; it reads the adapter's listener only when
			// tapped.
			headerViewHolder.root.setOnClickListener(new HeaderClickListener(this));

			int color;
			// White is the fallback used when findCurrent returns null.
			color = KeyboardUtils.parseColor("#FFFFFF");
			if (CurrentColorRecord.findCurrent() != null) {
				color = CurrentColorRecord.findCurrent().getColorValue();
			}
			headerViewHolder.root.setBackground(DrawableUtils.createBackground(color, 0, 0));
		}
		else if (itemType == 1) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

			// Index shift for the header: with hasHeader, position 3 reads items[2]; without it,
			// position 3 reads items[3].
			ss = (ColoredSection) items.get(position - (hasHeader ? 1 : 0));

			if (this.showProgress) {
				CategoryViews vs = itemViewHolder.holder;
				ProgressWheel wheel = vs.progressWheel;
				// The wheel is reset to zero at once before animating to the rating, so a recycled
				// row does not animate from the previous section's value.
				wheel.setInstantProgress(0.0F);
				wheel.invalidate();
				vs.progressWheel.setProgress(ss.getRating());

				vs.progressWheel.setRimColor(DrawableUtils.withAlpha(Color.WHITE, 150));
				vs.progressWheel.setBarColor(Color.WHITE);
				vs.progressWheel.setLinearProgress(true);

				ImageLoader.with(vs.iconView.getContext()).loadString(ss.getUrl()).applyOptions().into(vs.iconView);
				vs.nameView.setText(ss.getTitle());

				// Integer.MIN_VALUE marks a section with no pending count: the label is hidden and
				// actionView is left as it was.
				if (ss.getPendingQuestions() != Integer.MIN_VALUE) {
					vs.pendingView.setText(String.format(TranslationUtils.getFormatString(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), ss.getPendingQuestions()));
					vs.pendingView.setVisibility(View.VISIBLE);

					// The action is enabled only for a positive count; zero or a negative count
					// disables it and makes it unclickable.
					if (ss.getPendingQuestions() > 0) {
						vs.actionView.setEnabled(true);
						vs.actionView.setClickable(true);
					} else {
						vs.actionView.setEnabled(false);
						vs.actionView.setClickable(false);
					}
				} else {
					vs.pendingView.setVisibility(View.GONE);
				}
			} else {
				itemViewHolder.holder.bind(ss);
			}

			// Applied in both branches after binding, so it overrides whatever visibility bind
			// set.
			itemViewHolder.holder.progressWheel.setVisibility((this.itemsVisible ? View.VISIBLE : View.INVISIBLE));
			itemViewHolder.root.setBackground(DrawableUtils.createItemBackground(ss.getColor(), 0, 0));

			// The listener captures this row's section, so a recycled holder gets a fresh one on
			// each bind.
			itemViewHolder.root.setOnClickListener(new ItemClickListener(this, ss));
		}
	}

	@Override
	public int getItemCount() {
		// For example, 5 items with a header give 6 rows; an empty list with a header still shows
		// 1 row.
		return items.size() + (this.hasHeader ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return (position == 0 && hasHeader) ? VIEW_HEADER : VIEW_ITEM;
	}

}
