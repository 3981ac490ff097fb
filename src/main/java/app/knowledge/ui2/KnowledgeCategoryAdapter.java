/*
 * Binds a list of ColoredSection items into category rows, each showing a color, an optional icon,
 * a name, a percentage progress and a level. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it from items and attaches a CategoryClickListener. When tapped, that
 * listener reads host, context, viewMode and items from this adapter.
 */
package app.knowledge.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

import app.contracts.EditorStore;

import app.model.ColoredSection;

import app.ui.AppFonts;
import app.ui.ImageLoader;
import app.ui.TranslationUtils;

import app.util2.StringUtils;

import android.view.LayoutInflater;

import java.util.ArrayList;

public final class KnowledgeCategoryAdapter extends RecyclerView.Adapter {

	/**
	 * Raw list in which every element must be a ColoredSection, since both binding and the click
	 * listener cast it.
	 */
	public ArrayList items;

    public Context context;
	public final EditorStore host;
	public ArrayList pendingItems;
	public int viewMode;
	public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

		public ImageView icon;
		public TextView name;
		public CircularProgressBar progressBar;
		public final TextView levelText;
		public ViewGroup itemView;

		public CategoryViewHolder(View itemView) {

			super(itemView);

			icon = (ImageView) itemView.findViewById(R.id.img_knowledge_category_icon);
			name = (TextView) itemView.findViewById(R.id.tv_knowledge_category_name);
			name.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
			progressBar = (CircularProgressBar) itemView.findViewById(R.id.cpb_knowledge_category_progress);
			progressBar.setSuffixText("%");

			levelText = (TextView) itemView.findViewById(R.id.tv_knowledge_category_user_level);
			// This field hides the inherited itemView with a ViewGroup-typed reference, and code
			// that goes through CategoryViewHolder sees this one.
			this.itemView = (ViewGroup) itemView;
		}

		public final void bind(ColoredSection category) {
			itemView.setBackgroundColor(category.getColor());

			if (!StringUtils.isEmpty(category.getIcon())) {
				ImageLoader.getInstance().loadImage(icon, category.getIcon());
				icon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the icon's layout space when the icon string is
				// empty.
				icon.setVisibility(View.INVISIBLE);
			}

			name.setText(category.getName());
			progressBar.setMax(100);
			// Progress is treated as a fraction, scaled to 0..100 and truncated: 0.456 gives 45,
			// used both as the bar value and as the label text.
			progressBar.setProgress((int) (category.getProgress() * 100));
			progressBar.setText(String.valueOf((int) (category.getProgress()*100)));
			levelText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_NIVEL_PLACEHOLDER), category.level));
		}
	}

	public KnowledgeCategoryAdapter(Context context, EditorStore host) {
		this.context = context;
		items = new ArrayList();
		pendingItems = new ArrayList();
		this.host = host;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_category, parent, false);

		return new CategoryViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
		categoryViewHolder.bind((ColoredSection) items.get(position));
		// A fresh listener is attached on every bind, and it keeps the holder rather than the
		// position, so it resolves the row only when clicked.
		categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, categoryViewHolder));
	}
	@Override
	public int getItemCount() {
		return items.size();
	}
}
