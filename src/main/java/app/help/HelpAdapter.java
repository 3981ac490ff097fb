/*
 * Binds help slides to views inflated from fragment_help. Each holder caches its views and two
 * MediaControllers. Binding applies the slide's colors and its title and description text, then
 * decides which of the image, background image, video and background video areas are visible from
 * the slide's getX() and getFlags() values. Item ids are simply positions.
 */
package app.help;

import android.content.Context;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.util.KeyboardUtils;

import app.util2.StringUtils;

import app.model.Slide;

import java.util.List;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import dialog.help.MediaController;
import media.PlayableHolder;

public final class HelpAdapter extends RecyclerView.Adapter {

	/**
	 * Kept as given rather than copied, so later changes to the list show up in getItemCount and
	 * binding.
	 */
	public List<Slide> items;
	public Context     context;

	public HelpAdapter(Context context, List<Slide> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
		final HelpViewHolder viewHolder = (HelpViewHolder) baseViewHolder;
		final Slide item = items.get(position);
		// Background and text colors come from the slide's column values, parsed by
		// KeyboardUtils.parseColor.
		viewHolder.root.setBackgroundColor(KeyboardUtils.parseColor((String) item.fieldValues.get(item.worldTable.backgroundColorColumn)));
		// Holders are recycled, so the description scroll is reset to the top for each slide.
		viewHolder.scrollView.scrollTo(0, 0);
		int color = KeyboardUtils.parseColor((String) item.fieldValues.get(item.worldTable.textColorColumn));
		// An empty name hides the title with INVISIBLE, so it still takes up its layout space; the
		// description below works the same way.
		if (!StringUtils.isEmpty(item.getName())) {
			viewHolder.titleView.setText(StringUtils.isEmpty(item.getName()) ? "" : item.getName());
			viewHolder.titleView.setTypeface(AppFonts.getInstance().regularTypeface);
			viewHolder.titleView.setTextColor(color);
			viewHolder.titleView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.titleView.setVisibility(View.INVISIBLE);
		}
		if (!StringUtils.isEmpty(item.getCode())) {
			viewHolder.descriptionView.setText(StringUtils.isEmpty(item.getCode()) ? "" : item.getCode());
			viewHolder.descriptionView.setTypeface(AppFonts.getInstance().regularTypeface);
			viewHolder.descriptionView.setTextColor(color);
			viewHolder.descriptionView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.descriptionView.setVisibility(View.INVISIBLE);
		}
		// Hides all media areas first, so a recycled holder never shows the previous slide's
		// media; the branches below show only what this slide needs.
		viewHolder.videoContainer.setVisibility(View.GONE);
		viewHolder.videoBackgroundContainer.setVisibility(View.GONE);
		viewHolder.image.setVisibility(View.GONE);
		viewHolder.imageBackground.setVisibility(View.GONE);
		// When getX() is 5, the background image is loaded, center cropped, from the URL in the
		// multimedia background column.
		if (item.getX() == 5) {
			imageloader.ImageRequest request = imageloader.ImageLoader.get(context).fromUrl((String) item.fieldValues.get(item.worldTable.multimediaBackgroundColumn));
			request.centerCrop();
			request.into(viewHolder.imageBackground);
			viewHolder.imageBackground.setVisibility(View.VISIBLE);
		}
		// Flags 1 or 2 show the foreground image loaded from the URL returned by getLabel().
		if (item.getFlags() == 1 || item.getFlags() == 2) {
			// fitImage chooses fitCenter() or centerCrop() on the request. A null fitImage throws when unboxed.
			if ((Boolean) item.fieldValues.get(item.worldTable.resizeColumn)) {
				imageloader.ImageRequest request = imageloader.ImageLoader.get(context).fromUrl(item.getLabel());
				request.fitCenter();
				request.into(viewHolder.image);
			} else {
				imageloader.ImageRequest request = imageloader.ImageLoader.get(context).fromUrl(item.getLabel());
				request.centerCrop();
				request.into(viewHolder.image);
			}
			viewHolder.image.setVisibility(View.VISIBLE);
		}
		// The main video area and its progress bar show only when the label is non-empty and the
		// flags are 3 or 4.
		if (StringUtils.isEmpty(item.getLabel()) || !(item.getFlags() == 3 || item.getFlags() == 4)) {
			viewHolder.videoContainer.setVisibility(View.GONE);
			viewHolder.mainVideoProgress.setVisibility(View.GONE);
		} else {
			viewHolder.videoContainer.setVisibility(View.VISIBLE);
			viewHolder.mainVideoProgress.setVisibility(View.VISIBLE);
		}
		// When getX() is 6, the background video area and its progress bar are shown.
		if (item.getX() == 6) {
			viewHolder.videoBackgroundContainer.setVisibility(View.VISIBLE);
			viewHolder.videoBackgroundProgress.setVisibility(View.VISIBLE);
		} else {
			viewHolder.videoBackgroundContainer.setVisibility(View.GONE);
			viewHolder.videoBackgroundProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so the same slot keeps its id whatever slide it holds.
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false, because the RecyclerView attaches the view itself.
		View root = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_help, parent, false);
		HelpViewHolder vh = new HelpViewHolder(root);
		root.setLayoutParams((RecyclerView.LayoutParams) root.getLayoutParams());
		return vh;
	}

	/**
	 * An inner, non-static class so it can use the adapter's context; it passes itself as the
	 * PlayableHolder to both of its controllers.
	 */
	public final class HelpViewHolder extends RecyclerView.ViewHolder implements PlayableHolder {
		public TextureView    videoSurface,
			videoSurfaceBackground;
		public View           root,
			videoContainer,
			videoBackgroundContainer;
		public ProgressBar    videoBackgroundProgress,
			mainVideoProgress;
		public TextView       titleView,
			descriptionView;
		public ScrollView     scrollView;
		public ImageView      image,
			imageBackground;
		public MediaController mainPlayer,
			backgroundPlayer;


		public HelpViewHolder(View root) {
			super(root);
			titleView = (TextView) root.findViewById(R.id.tv_fragment_help_title);
			scrollView = (ScrollView) root.findViewById(R.id.sv_description);
			descriptionView = (TextView) root.findViewById(R.id.tv_fragment_help_description);
			videoSurface = (TextureView) root.findViewById(R.id.video_surface);
			videoSurfaceBackground = (TextureView) root.findViewById(R.id.video_surface_background);
			imageBackground = (ImageView) root.findViewById(R.id.img_fragment_help_image_background);
			image = (ImageView) root.findViewById(R.id.img_fragment_help_image);
			videoContainer = root.findViewById(R.id.container_fragment_help_video);
			videoBackgroundContainer = root.findViewById(R.id.container_fragment_help_video_background);
			videoBackgroundProgress = (ProgressBar) root.findViewById(R.id.progress_bg_video);
			mainVideoProgress = (ProgressBar) root.findViewById(R.id.progress_main_video);
			// Both progress bars are tinted gray once, when the holder is created.
			DrawableUtils.setProgressColor(videoBackgroundProgress, Color.GRAY);
			DrawableUtils.setProgressColor(mainVideoProgress, Color.GRAY);
			// There are two separate controllers, one for the main video and one for the
			// background video, and both share this holder.
			mainPlayer = new MediaController(context, this);
			backgroundPlayer = new MediaController(context, this);
			this.root = root;
		}
	}
}
