/*
 * Displays one content of a path in a step-by-step wizard screen: title, description, icon,
 * background image, a position-of-total indicator, an access button, and arrows to the
 * neighbouring contents. Moving to a neighbour starts a fresh instance through startWizard with
 * that item, the position plus or minus one and the current bottom-sheet state, then finishes the
 * current instance. The path sits in a static field shared by all instances. Its first section's
 * children are the ordered list used to find neighbours and to mirror completed and accessed
 * flags, after which detailController.updateCircles redraws progress. setupViews relies on
 * readIntentExtras having filled the position numbers, and refreshContent relies on setupViews
 * having found blockedButton.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import com.bumptech.glide.Glide;

import app.dialog.BlockerDialog;

import app.document.DocumentNavigator;

import app.util2.StringUtils;

import app.detail.DocumentDetailActivity;

import app.model.ContentItem;
import app.model.Course;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

public class PathDetailWizardActivity extends DocumentDetailActivity {

    public TextView blockedButton;
    /**
     * Static, so every wizard instance started for a neighbouring content reads the same path
     * object, and flags set by one instance stay visible to the next.
     */
    public static Course path;
    /**
     * The position passed by the launcher, 0 when the extra is absent. The arrows hand it on minus
     * or plus one.
     */
    public int contentNumber;
    public int totalContents;

    /**
     * The item is passed whole under DOCUMENT and by its documentId under PATH_ITEM_ID; onResume
     * reloads the content through pathItemId. bsState carries the bottom-sheet state into the new
     * instance.
     */
    public static void startWizard(Context context, ContentItem document, int currentContent, int totalContents, int bsState) {
        Intent detailIntent = new Intent(context, PathDetailWizardActivity.class);
        detailIntent.putExtra("DOCUMENT", document);
        detailIntent.putExtra("PATH_ITEM_ID", document.documentId);
        detailIntent.putExtra("NUMBER_CONTENT", currentContent);
        detailIntent.putExtra("TOTAL_CONTENTS", totalContents);
        detailIntent.putExtra("BS_STATE", bsState);
        context.startActivity(detailIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the flag is already in place during the superclass's
        // own setup.
        this.openedFromPath = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, such as coming back from a document opened by
        // the access button, so the blocked and completed state is current.
        loadDocumentById(pathItemId);
    }

    @Override
    public final View getBottomSheetView() {
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_path_wizard;
    }

    @Override
    public final int getLayoutResId2() {
        return R.id.activity_path_wizard;
    }

    @Override
    public final Course getPagerAdapter() {
        return path;
    }

    @Override
    public final void onDocumentReloaded() {
    }

    @Override
    public final void onUpdate(ContentItem itemChanged, long itemTimestamp) {
        // Both the passed item and the path's own entry with the same uid are flagged, because the
        // circles are drawn from the path list rather than from itemChanged.
        itemChanged.setCompleted(true);
        for (ContentItem item : path.sections.get(0).getChildren()) {
            if (itemChanged.getUid().equals(item.getUid())) {
                item.setCompleted(true);
            }
        }
        this.detailController.updateCircles(contentNumber, path);
        loadDocumentById(this.document.documentId);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        final ImageView backgroundImage = (ImageView) this.findViewById(R.id.iv_background);
        final TextView title = (TextView) this.findViewById(R.id.tv_wizard_title);
        final TextView subtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        final TextView indicator1 = (TextView) this.findViewById(R.id.tv_indicator1);
        final TextView indicator3 = (TextView) this.findViewById(R.id.tv_indicator3);
        final TextView indicator2 = (TextView) this.findViewById(R.id.tv_indicator2);
        indicator1.setText(Integer.toString(contentNumber));
        indicator1.setTypeface(AppFonts.getInstance().boldTypeface);
        indicator2.setTypeface(AppFonts.getInstance().boldTypeface);
        indicator3.setTypeface(AppFonts.getInstance().boldTypeface);
        indicator3.setText(Integer.toString(totalContents));
        this.blockedButton = (TextView) this.findViewById(R.id.tv_blocked);
        title.setTypeface(AppFonts.getInstance().blackTypeface);
        blockedButton.setTypeface(AppFonts.getInstance().boldTypeface);

        title.setText(document.getTitle());
        // A blank description becomes an empty string, and the next line then hides the subtitle.
        subtitle.setText(StringUtils.isEmpty(document.getHtmlDescription()) ? "" : document.getHtmlDescription());
        subtitle.setVisibility(subtitle.getText().length() > 0 ? View.VISIBLE : View.GONE);
        blockedButton.setText(TranslationUtils.getTranslation(R.string.TR_BLOQUEADO));

        // The icon and date views are searched inside info_button, which itself sits inside
        // container_background, so these ids must keep that nesting in the layout.
        View container = findViewById(R.id.container_background).findViewById(R.id.info_button);
        ImageView iconType = (ImageView) container.findViewById(R.id.img_item_document_icon_type);
        Glide.with(this).load(this.document.getIconUrl()).centerCrop().into(iconType);

        TextView duration = (TextView) container.findViewById(R.id.tv_item_document_duration);
        duration.setText(document.getFormattedDate());
        duration.setVisibility(document.getFormattedDate().length() > 0 ? View.VISIBLE : View.GONE);

        Glide.with(this).load(this.document.getImageUrl()).centerCrop().into(backgroundImage);
    }

    @Override
    public final void refreshContent() {

        // An unblocked content loses the lock image and gets a full-width access button, since
        // width -1 is MATCH_PARENT. A blocked content keeps the locked label from setupViews, and
        // its button only opens the blocker dialog.
        if (!this.document.isBlocked) {
            this.findViewById(R.id.iv_wizard_blocked).setVisibility(View.GONE);
            this.blockedButton.setTextColor(this.appSettings.getPrimaryColor());
            this.blockedButton.setText(TranslationUtils.getTranslation(R.string.TR_ACCEDER));
            ViewGroup.LayoutParams params = this.blockedButton.getLayoutParams();
            params.width = -1;
            blockedButton.setLayoutParams(params);
            this.blockedButton.setBackground(DrawableUtils.buttonBackground(this.appSettings.getAccentColor(), 0, 300));
            this.blockedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PathDetailWizardActivity.this.bsState = 4;
                    DocumentNavigator.openDocumentChecked(PathDetailWizardActivity.this, PathDetailWizardActivity.this.document, -1, -1, -1, false, null, false, false, false);
                    // Local access is granted only when isAccessBlocked is false. The loop below
                    // flags the path entry with the same uid whatever that call returns.
                    if (!PathDetailWizardActivity.this.document.isAccessBlocked()) {
                        PathDetailWizardActivity.this.document.setAccessGranted(true);
                    }
                    // Mark the same content as accessed inside the path list too
                    for (ContentItem item : PathDetailWizardActivity.path.sections.get(0).getChildren()) {
                        if (PathDetailWizardActivity.this.document.getUid().equals(item.getUid())) {
                            item.setAccessGranted(true);
                        }
                    }
                    PathDetailWizardActivity.this.detailController.updateCircles(PathDetailWizardActivity.this.contentNumber, PathDetailWizardActivity.path);
                }
            });

        } else {
            this.blockedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    new BlockerDialog(PathDetailWizardActivity.this, -1, null, false).show();
                }
            });
        }
        // The circles are redrawn on every refresh, for blocked and unblocked contents alike.
        this.detailController.updateCircles(this.contentNumber, PathDetailWizardActivity.path);
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        // Missing extras leave both numbers at 0, and the indicators then show 0.
        this.contentNumber = this.getIntent().getIntExtra("NUMBER_CONTENT", 0);
        this.totalContents = this.getIntent().getIntExtra("TOTAL_CONTENTS", 0);
    }

    @Override
    public final void setupNavigation(ContentItem pathDoc, ContentItem nextDoc, ContentItem _pathDoc) {

        // Look up the neighbours of the current content in the path when they were not given
        if (nextDoc == null || _pathDoc == null) {

            // The neighbours are the entries just before and after the one whose uid matches the
            // current document. When only one neighbour was given, both are recomputed, so a given
            // value is overwritten whenever that index exists. For example, with five children and
            // a match at i = 0, only nextDoc is set to index 1, and _pathDoc keeps the value
            // passed in.
            for (int i = 0; i < PathDetailWizardActivity.path.sections.get(0).getChildren().size(); i++) {
                ContentItem item = PathDetailWizardActivity.path.sections.get(0).getChildren().get(i);

                if (item.getUid().equals(this.document.getUid())) {
                    if (i > 0) {
                        _pathDoc = PathDetailWizardActivity.path.sections.get(0).getChildren().get(i - 1);
                    }
                    if (i < PathDetailWizardActivity.path.sections.get(0).getChildren().size() - 1) {
                        nextDoc = PathDetailWizardActivity.path.sections.get(0).getChildren().get(i + 1);
                    }
                }
            }
        }

        // The back arrow is always shown; with no previous item, a click just finishes and returns
        // to the screen beneath.
        ImageView backItem = (ImageView) this.findViewById(R.id.dashboard_wizard_left);
        final ContentItem leftItem = _pathDoc;
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (leftItem != null) {
                    // The indicator stays in step: leaving content 3 of 7 starts the previous one
                    // as 2 of 7.
                    PathDetailWizardActivity.startWizard(PathDetailWizardActivity.this, leftItem, PathDetailWizardActivity.this.contentNumber - 1, PathDetailWizardActivity.this.totalContents, PathDetailWizardActivity.this.detailController.bottomSheet.sheetBehavior.getState());
                }
                PathDetailWizardActivity.this.finish();
                PathDetailWizardActivity.this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });
        backItem.setVisibility(View.VISIBLE);

        ImageView nextItem = (ImageView)  this.findViewById(R.id.dashboard_wizard_right);

        if (nextDoc != null) {

            // A blocked next item is locked only when navigationType is 2. With any other type, it
            // gets no lock icon and can be entered like any other item.
            if (nextDoc.isBlocked && PathDetailWizardActivity.path.navigationType == 2) {
                Glide.with(this).load(R.drawable.ico_content_app_bloqued).centerCrop().into(nextItem);
            }

            final ContentItem rightItem = nextDoc;
            nextItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (rightItem.isBlocked && PathDetailWizardActivity.path.navigationType == 2) {
                        new BlockerDialog(PathDetailWizardActivity.this, -1, null, false).show();
                    } else {
                        PathDetailWizardActivity.startWizard(PathDetailWizardActivity.this, rightItem, PathDetailWizardActivity.this.contentNumber + 1, PathDetailWizardActivity.this.totalContents, PathDetailWizardActivity.this.detailController.bottomSheet.sheetBehavior.getState());
                        // Finishing right after starting keeps one wizard instance per step
                        // instead of stacking them.
                        PathDetailWizardActivity.this.finish();
                        PathDetailWizardActivity.this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                }
            });
            nextItem.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout at the last
            // content.
            nextItem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
