/*
 * Builds and drives an expandable floating action menu for creating content. The constructor finds
 * the base button, six labelled option containers and their buttons inside rootView, translates
 * and styles the labels, tints the buttons, and registers this object as the click listener of
 * every container. Opening and closing are handed to a FabMenuToggleListener on fabBase, which
 * reads and flips isExpanded and uses handler for delayed hiding. onClick launches the creation
 * screen that matches the tapped container, then clicks fabBase in code so the same toggle
 * listener runs again.
 */
package app.creation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.docs.coco.CocoObraVexActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoImageActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iseazy.esgapp.R;

public final class FabMenu implements View.OnClickListener
{
	/**
	 * Starts false as a field default; only FabMenuToggleListener flips it, after it has picked
	 * the open or close branch from the old value.
	 */
	public boolean isExpanded;

	public View rootView;

	public Context context;

	public FloatingActionButton fabBase;

	/**
	 * FabMenuToggleListener uses this handler to post the delayed hiding of the containers; it is
	 * created in the constructor, so it exists before the toggle listener first runs.
	 */
	public final Handler handler;

	/**
	 * The toggle listener shows this view when the menu opens and sets it GONE when the menu
	 * closes.
	 */
	public View subMenuContainer;

	@Override
	public final void onClick(final View view) {
		// Dispatch goes by container id; in the code here only the containers, not their inner
		// buttons, get this listener.
		if (view.getId() == R.id.container_article) {
			CreateArticleActivity.launch(this.context, "TYPE_CREATE", null);
		}
		else if (view.getId() == R.id.container_camera || view.getId() == R.id.container_gallery) {
			// Camera and gallery share one chooser: item 0 is a photo, and any other index is a
			// video.
			final CharSequence[] items = { TranslationUtils.getTranslation(R.string.TR_SUBIR_UNA_FOTO), TranslationUtils.getTranslation(R.string.TR_SUBIR_UN_VIDEO) };
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_CONTENIDO));
			// -1 leaves no item preselected; picking an item both launches the screen and
			// dismisses the dialog.
			builder.setSingleChoiceItems(items, -1, (DialogInterface.OnClickListener)new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(final DialogInterface dialogInterface, final int which) {
					if (which == 0) {
						final Context context = FabMenu.this.context;
						final String camera = "camera";
						// The clicked container, captured from the outer onClick, decides the
						// source: the camera container gives "camera" and the gallery container
						// gives "gallery".
						final String source = (view.getId() == R.id.container_camera) ? camera : "gallery";
						CocoImageActivity.launch(context, source, null, "TYPE_CREATE");
					}
					else {
						final Context context = FabMenu.this.context;
						final String camera = "camera";
						final String source = (view.getId() == R.id.container_camera) ? camera : "gallery";
						CocoVideoActivity.launch(context, source, null, "TYPE_CREATE");
					}
					dialogInterface.dismiss();
				}
			});
			// show() returns at once, so the callOnClick below collapses the menu while the dialog
			// is still open.
			builder.show();
		}
		else if (view.getId() == R.id.container_content_external) {
			CocoObraVexActivity.start(this.context, null, "TYPE_CREATE");
		}
		else if (view.getId() == R.id.container_doc) {
			CocoDocumentActivity.launch(this.context, null, "TYPE_CREATE");
		}
		else if (view.getId() == R.id.container_draft) {
			FragmentContainerActivity.start(this.context, 20, 20, -1L);
		}
		// This runs for every id, including ids that match no branch; it toggles the menu, so a
		// choice made from the open menu closes it.
		this.fabBase.callOnClick();
	}

	public FabMenu(final View rootView, final View subMenuContainer, final Context context) {
		super();
		this.rootView = rootView;
		this.context = context;
		this.subMenuContainer = subMenuContainer;
		// The four animations are from/to bottom for the containers and rotate open/close for the
		// base button; they go to the toggle listener and are not kept in fields.
		final Animation fromBottomAnim = AnimationUtils.loadAnimation(context, R.anim.from_bottom_anim);
		final Animation toBottomAnim = AnimationUtils.loadAnimation(this.context, R.anim.to_bottom_anim);
		final Animation rotateCloseAnim = AnimationUtils.loadAnimation(this.context, R.anim.rotate_close_anim);
		final Animation rotateOpenAnim = AnimationUtils.loadAnimation(this.context, R.anim.rotate_open_anim);
		// fabBase is kept as a field because onClick and the toggle listener both use it; the
		// other views live only in locals or inside the toggle listener.
		this.fabBase = (FloatingActionButton)this.rootView.findViewById(R.id.fabBase);
		final FloatingActionButton fabDraft = (FloatingActionButton)this.rootView.findViewById(R.id.fab_draft);
		final FloatingActionButton fabArticle = (FloatingActionButton)this.rootView.findViewById(R.id.fab_article);
		final FloatingActionButton fabCamera = (FloatingActionButton)this.rootView.findViewById(R.id.fab_camera);
		final FloatingActionButton fabGallery = (FloatingActionButton)this.rootView.findViewById(R.id.fab_gallery);
		final FloatingActionButton fabDoc = (FloatingActionButton)this.rootView.findViewById(R.id.fab_doc);
		final FloatingActionButton fabObraVex = (FloatingActionButton)this.rootView.findViewById(R.id.fab_content_external);
		final View draftContainer = this.rootView.findViewById(R.id.container_draft);
		final View articleContainer = this.rootView.findViewById(R.id.container_article);
		final View cameraContainer = this.rootView.findViewById(R.id.container_camera);
		final View galleryContainer = this.rootView.findViewById(R.id.container_gallery);
		final View docContainer = this.rootView.findViewById(R.id.container_doc);
		final View externalContainer = this.rootView.findViewById(R.id.container_content_external);
		final TextView textView = (TextView)this.rootView.findViewById(R.id.tv_draft);
		final TextView textView2 = (TextView)this.rootView.findViewById(R.id.tv_article);
		final TextView textView3 = (TextView)this.rootView.findViewById(R.id.tv_camera);
		final TextView textView4 = (TextView)this.rootView.findViewById(R.id.tv_gallery);
		final TextView textView5 = (TextView)this.rootView.findViewById(R.id.tv_doc);
		final TextView textView6 = (TextView)this.rootView.findViewById(R.id.tv_content_external);
		// Label text comes from TranslationUtils rather than from the layout, and all six labels
		// use the shared bold typeface.
		textView.setText(TranslationUtils.getTranslation(R.string.TR_IR_A_BORRADORES));
		textView2.setText(TranslationUtils.getTranslation(R.string.TR_ARTICULO));
		textView3.setText(TranslationUtils.getTranslation(R.string.TR_CAMARA));
		textView4.setText(TranslationUtils.getTranslation(R.string.TR_FOTOS_Y_VIDEO));
		textView5.setText(TranslationUtils.getTranslation(R.string.TR_DOCUMENTO));
		textView6.setText(TranslationUtils.getTranslation(R.string.TR_EXTERNOS));
		textView.setTypeface(AppFonts.getInstance().boldTypeface);
		textView2.setTypeface(AppFonts.getInstance().boldTypeface);
		textView3.setTypeface(AppFonts.getInstance().boldTypeface);
		textView4.setTypeface(AppFonts.getInstance().boldTypeface);
		textView5.setTypeface(AppFonts.getInstance().boldTypeface);
		textView6.setTypeface(AppFonts.getInstance().boldTypeface);
		// Every button, the base one included, gets the same tint list from
		// DrawableUtils.checkboxColors.
		this.fabBase.setBackgroundTintList(DrawableUtils.checkboxColors());
		fabGallery.setBackgroundTintList(DrawableUtils.checkboxColors());
		fabDoc.setBackgroundTintList(DrawableUtils.checkboxColors());
		fabCamera.setBackgroundTintList(DrawableUtils.checkboxColors());
		fabArticle.setBackgroundTintList(DrawableUtils.checkboxColors());
		fabDraft.setBackgroundTintList(DrawableUtils.checkboxColors());
		fabObraVex.setBackgroundTintList(DrawableUtils.checkboxColors());
		// This one object handles clicks for all six containers, and onClick tells them apart by
		// id.
		galleryContainer.setOnClickListener((View.OnClickListener)this);
		docContainer.setOnClickListener((View.OnClickListener)this);
		cameraContainer.setOnClickListener((View.OnClickListener)this);
		articleContainer.setOnClickListener((View.OnClickListener)this);
		draftContainer.setOnClickListener((View.OnClickListener)this);
		externalContainer.setOnClickListener((View.OnClickListener)this);
		// The clickability set here holds until the first toggle; after that the toggle listener
		// sets it on each open or close.
		galleryContainer.setClickable(true);
		docContainer.setClickable(true);
		cameraContainer.setClickable(true);
		articleContainer.setClickable(true);
		draftContainer.setClickable(true);
		externalContainer.setClickable(true);
		this.fabBase.setClickable(true);
		this.rootView.setVisibility(View.VISIBLE);
		// The toggle listener gets the containers and animations directly, so a new container has
		// to be passed here and handled in both of its branches.
		this.fabBase.setOnClickListener((View.OnClickListener)new FabMenuToggleListener(this, rotateCloseAnim, galleryContainer, toBottomAnim, docContainer, cameraContainer, articleContainer, draftContainer, externalContainer, rotateOpenAnim, fromBottomAnim));
		this.handler = new Handler();
	}
}
