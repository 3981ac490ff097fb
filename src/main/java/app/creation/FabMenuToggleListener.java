/*
 * Click handler on the base button that opens or closes the FabMenu options. Closing animates the
 * base button and all six containers down, turns off their clicks and hides the sub menu container
 * at once, then sets the containers GONE 300 ms later through FabMenu's handler. Opening makes
 * everything VISIBLE first, then starts the animations and turns clicks back on. In both cases it
 * flips fabMenu.isExpanded at the end.
 */
package app.creation;

import android.view.View;
import android.view.animation.Animation;

public final class FabMenuToggleListener implements View.OnClickListener
{
	public final FabMenu fabMenu;

	public final Animation rotateCloseAnim;

	public final View galleryContainer;

	public final Animation toBottomAnim;

	public final View docContainer;

	public final View cameraContainer;

	public final View articleContainer;

	public final View draftContainer;

	public final View externalContainer;

	public final Animation rotateOpenAnim;

	public final Animation fromBottomAnim;

	@Override
	public final void onClick(final View view) {
		this.fabMenu.fabBase.performHapticFeedback(16, 2);
		// The branch depends on the value from before this click; the flip at the bottom stores
		// the new state.
		if (this.fabMenu.isExpanded) {
			this.fabMenu.fabBase.startAnimation(this.rotateCloseAnim);
			this.galleryContainer.startAnimation(this.toBottomAnim);
			this.docContainer.startAnimation(this.toBottomAnim);
			this.cameraContainer.startAnimation(this.toBottomAnim);
			this.articleContainer.startAnimation(this.toBottomAnim);
			this.draftContainer.startAnimation(this.toBottomAnim);
			this.externalContainer.startAnimation(this.toBottomAnim);
			// Clicks are turned off right away, before the containers are hidden, so a tap during
			// the closing animation reaches no option.
			this.galleryContainer.setClickable(false);
			this.docContainer.setClickable(false);
			this.cameraContainer.setClickable(false);
			this.articleContainer.setClickable(false);
			this.draftContainer.setClickable(false);
			this.externalContainer.setClickable(false);
			// 8 is GONE; unlike the containers, the sub menu container is hidden without waiting.
			this.fabMenu.subMenuContainer.setVisibility(8);
			// hide the containers once the closing animation has run
			this.fabMenu.handler.postDelayed((Runnable)new Runnable() {
				@Override
				public final void run() {
					FabMenuToggleListener.this.galleryContainer.setVisibility(8);
					FabMenuToggleListener.this.docContainer.setVisibility(8);
					FabMenuToggleListener.this.cameraContainer.setVisibility(8);
					FabMenuToggleListener.this.articleContainer.setVisibility(8);
					FabMenuToggleListener.this.draftContainer.setVisibility(8);
					FabMenuToggleListener.this.externalContainer.setVisibility(8);
				}
			}, 300L);
		}
		else {
			// 0 is VISIBLE; the views are shown before their animations start, because a GONE view
			// is not drawn and its animation would not be seen.
			this.fabMenu.subMenuContainer.setVisibility(0);
			this.galleryContainer.setVisibility(0);
			this.docContainer.setVisibility(0);
			this.cameraContainer.setVisibility(0);
			this.articleContainer.setVisibility(0);
			this.draftContainer.setVisibility(0);
			this.externalContainer.setVisibility(0);
			this.fabMenu.fabBase.startAnimation(this.rotateOpenAnim);
			this.galleryContainer.startAnimation(this.fromBottomAnim);
			this.docContainer.startAnimation(this.fromBottomAnim);
			this.cameraContainer.startAnimation(this.fromBottomAnim);
			this.articleContainer.startAnimation(this.fromBottomAnim);
			this.draftContainer.startAnimation(this.fromBottomAnim);
			this.externalContainer.startAnimation(this.fromBottomAnim);
			this.galleryContainer.setClickable(true);
			this.docContainer.setClickable(true);
			this.cameraContainer.setClickable(true);
			this.articleContainer.setClickable(true);
			this.draftContainer.setClickable(true);
			this.externalContainer.setClickable(true);
		}
		// The flip happens after both branches, e.g. false takes the open branch and then becomes
		// true.
		this.fabMenu.isExpanded = !this.fabMenu.isExpanded;
	}

	public FabMenuToggleListener(final FabMenu fabMenu, final Animation rotateCloseAnim, final View galleryContainer, final Animation toBottomAnim, final View docContainer, final View cameraContainer, final View articleContainer, final View draftContainer, final View externalContainer, final Animation rotateOpenAnim, final Animation fromBottomAnim) {
		super();
		this.fabMenu = fabMenu;
		this.rotateCloseAnim = rotateCloseAnim;
		this.galleryContainer = galleryContainer;
		this.toBottomAnim = toBottomAnim;
		this.docContainer = docContainer;
		this.cameraContainer = cameraContainer;
		this.articleContainer = articleContainer;
		this.draftContainer = draftContainer;
		this.externalContainer = externalContainer;
		this.rotateOpenAnim = rotateOpenAnim;
		this.fromBottomAnim = fromBottomAnim;
	}
}
