/*
 * Shows the detail screen for a path: a Course of content items with progress, an optional test or
 * assessment, materials and a game. onCreate asks for the users who completed it, and onResume
 * asks for the path itself. Every reply comes back through onSuccess, which switches on the reply
 * tag. A GET_PATH reply replaces document2, updates the state flags on document and fills the
 * progress summary and the tabbed index. It then either fetches the single item or calls
 * refreshContent2, which builds the header, the drawer and the main action button. Every step
 * reads the shared fields document, document2 and currentItem.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.util.DimensionUtils;

import app.timepicker.UserAvatarGroupView;

import app.util3.ColorUtils;

import app.dialog.BlockerDialog;
import app.dialog.PathCompleteDialog;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

import app.wall.WallFragment;

import app.document.DocumentNavigator;

import app.document.ui.DocumentAuthorBinder;

import app.util2.StringUtils;

import app.detail.DetailsPagerAdapter;
import app.detail.DetailsSheetHolder;
import app.detail.DocumentDetailActivity;
import app.detail.DocumentDetailsView;

import app.model.User;
import app.model.ColoredSection;
import app.model.Course;
import app.model.ContentItem;
import app.model.FeedEntry;
import app.model.GameSettings;
import app.model.ItemSection;
import app.model.StudySet;

import java.util.ArrayList;
import java.util.Date;

import app.intents.IntentFactory;

import tiles.TileBounds;
import tiles.TileLayout;
import tiles.TileParser;
import tiles.TilePath;

import app.pathdetail.ContinueClickListener;
import app.pathdetail.DrawerOffsetListener;
import app.pathdetail.FirstStepClickListener;
import app.pathdetail.LastStepClickListener;
import app.pathdetail.NextStepClickListener;
import app.pathdetail.ReviewClickListener;
import app.pathdetail.StepOpenClickListener;
import app.pathdetail.TabColorListener;
import app.pathdetail.WizardClickListener;
import app.pathdetail.WizardNavListener;

import app.comments.DetailsFragment;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;

import welrofen.BroadcastSender;

import service.ServiceResponse;

import app.util.PointsFormatter;

import poll.ApiRequest;

import completion.CompletedUsersParser;
import completion.CompletedUsersRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.LocalBroadcast;

import app.api2.CategoryRequest;
import app.api2.RequestParams;

public class PathDetailActivity extends DocumentDetailActivity {
    public static final int NO_FLAG = 0;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView backgroundImage;
    public TextView descriptionText;
    public View accessCourseView;
    public CircularImageView mainButtonImage;
    public TextView courseButtonText1;
    public TextView courseButtonText2;
    public DrawerLayout drawerLayout;
    public TextView gameAccessText;
    /**
     * Path loaded by the most recent GET_PATH reply. It stays null until the first reply arrives,
     * so the click handlers and refreshContent2 must only run after that point.
     */
    public Course document2;
    /**
     * Item of a single-item path, set by the GET_PATH_ITEM_MONO reply. refreshContent2 reads its
     * title, description and image whenever document2.hasSingleItem() is true.
     */
    public ContentItem currentItem;
    public ImageView indexButton;
    /**
     * Address used by onResume for the path request. It takes document.getPathId() when that is
     * non-empty and otherwise keeps its earlier value.
     */
    public String pathUrl;
    /**
     * Materials tab, created on each GET_PATH reply only when the path has at least one material
     * section.
     */
    public WallFragment materialsFragment;
    /**
     * Contents tab, created only for paths that have more than one item and are not in game mode.
     */
    public WallFragment contentsFragment;

    @Override
    public int getLayoutResId2() {
        return R.id.drawer_layout;
    }

    @Override
    public final Course getPagerAdapter() {
        return document2;
    }

    @Override
    public void setupViews() {
        // Runs again on every refreshContent2 call, so the views are looked up again and restyled
        // with fonts and theme colors each time the content is refreshed.
        super.setupViews();
        backgroundImage = findViewById(R.id.iv_background);
        indexButton = findViewById(R.id.iv_index);
        indexButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        titleText.setTypeface(AppFonts.getInstance().boldTypeface);
        subtitleText = findViewById(R.id.tv_subtitle);
        subtitleText.setTypeface(AppFonts.getInstance().mediumTypeface);
        descriptionText = findViewById(R.id.tv_description);
        descriptionText.setTypeface(AppFonts.getInstance().regularTypeface);
        // The description view is hidden up front when the HTML description is empty, and shown
        // otherwise.
        descriptionText.setVisibility(StringUtils.isEmpty(document.getHtmlDescription())?View.GONE:View.VISIBLE);
        accessCourseView = findViewById(R.id.view_access_course);
        int primaryColor = appSettings.getPrimaryColorValue();
        // The access button is painted with the app's primary color, and both of its text lines
        // use the configured text color so they stay readable on that background.
        accessCourseView.setBackground(DrawableUtils.buttonBackground(primaryColor, 0, 300));
        courseButtonText1 = findViewById(R.id.tv_bt_course_text_1);
        courseButtonText1.setTypeface(AppFonts.getInstance().boldTypeface);
        courseButtonText1.setTextColor(appSettings.getTextColorValue());
        courseButtonText2 = findViewById(R.id.tv_bt_course_text_2);
        courseButtonText2.setTypeface(AppFonts.getInstance().boldTypeface);
        courseButtonText2.setTextColor(appSettings.getTextColorValue());
        gameAccessText = findViewById(R.id.tv_access_game);
    }

    @Override
    public final void loadDocumentById(String id) {
        // Sends a CategoryRequest for the given id with this activity as listener. GET_PATH uses
        // this to fetch the only item of a single-item path.
        CategoryRequest request = new CategoryRequest(id, true);
        RequestParams params = new RequestParams(3);
        executeRequest(request, params, this);
    }

    @Override
    public final void onDocumentReloaded() {

    }

    @Override
    public final void onSuccess(String what, final ServiceResponse response) {
        try {
            // An exception from the base handler is printed and swallowed, so the path-specific
            // handling below still runs.
            super.onSuccess(what, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The UI work is posted to handler, and the response is only read inside the Runnable.
        // Replies with success false, or a null response, change nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.success) {
                    if (what.equals("GET_PATH")) {
                        TilePath path = (TilePath) response;
                        // This check runs before document2 is replaced, so it compares the old
                        // path with the new one. If exactly two items were open before and exactly
                        // one is open now, and a test exists that is not finished, the test item
                        // opens at once. Example: before 5 items with 3 done, now 5 items with 4
                        // done, so 5 == 3 + 2 and 4 + 1 == 5, and the test opens.
                        if (document2 != null && document2.countDocuments() == document2.countDone() + 2 && path.path.countDone() + 1 == path.path.countDocuments() && document2.hasTest() && !document2.isTestFinished()) {
                            DocumentNavigator.openDocumentChecked(PathDetailActivity.this, path.path.test.item, -1, -1, -1, false, null, false, path.path.hasGameTask(), path.path.hasTest());
                        }
                        // The completion dialog appears only when this reply is the one that moves
                        // the path from unfinished to fully done. Example: before 4 of 5 done, now
                        // 5 of 5. A first load of a path that is already complete has a null
                        // document2, so it shows no dialog.
                        if (document2 != null && document2.countDocuments() != document2.countDone() && path.path.countDone() == path.path.countDocuments()) {
                            new PathCompleteDialog(PathDetailActivity.this).show();
                        }
                        document2 = path.path;
                        // A passed assessment shrinks the spacer to 79dp, marks the document in
                        // progress and rebinds the author header in the bottom sheet, if there is
                        // one, so that it picks up the new state.
                        if (document2.hasAssessment() && document2.isAssessmentPassed()) {
                            // Esconde la sección de Continuar Curso/Acceder Curso y modifica marco
                            detailController.updateMiniDashboard(true, false, 94);
                            ViewGroup.LayoutParams params = viewSpace.getLayoutParams();
                            params.height = DimensionUtils.dp(79);
                            viewSpace.setLayoutParams(params);
                            document.setInProgress(true);
                            DetailsSheetHolder sheetHolder = detailController.bottomSheet;
                            if (sheetHolder != null) {
                                DetailsFragment detailsFragment = sheetHolder.infoFragment;
                                DocumentAuthorBinder authorBinder = detailsFragment.authorHeader;
                                if (authorBinder != null) {
                                    authorBinder.bindDocument(detailsFragment.document);
                                }
                            }
                            if (!document2.isGameMode()) {
                                // After a passed assessment, the game access link is visible only
                                // when the path has a game task, and the description is cut to two
                                // lines.
                                gameAccessText.setVisibility(document2.hasGameTask() ? View.VISIBLE : View.GONE);
                                descriptionText.setMaxLines(2);
                            }
                        }
                        // The new path is attached to document, and the progress summary below
                        // reads it back through detailController.document.pathData.
                        document.pathData = document2;
                        // Any available item marks the document in progress. A path with every
                        // item done is marked finished as well.
                        if (document2.countAvailable() > 0) {
                            document.setInProgress(true);
                        }
                        if (document2.countDone() == document2.countDocuments()) {
                            document.setFinished(true);
                        }

                        // Progress summary of the details view
                        DocumentDetailsView detailsView = detailController;
                        detailsView.document = document;
                        TextView gradeText = (TextView) detailsView.rootView.findViewById(R.id.tv_grade_text);
                        gradeText.setTypeface(AppFonts.getInstance().mediumTypeface);
                        TextView percentageText = (TextView) detailsView.rootView.findViewById(R.id.tv_progress_percentage);
                        percentageText.setTypeface(AppFonts.getInstance().semiBold);
                        ProgressBar progressBar = (ProgressBar) detailsView.rootView.findViewById(R.id.determinateBar);
                        // The progress bar uses a light gray track and the OK color for the filled
                        // part. Its maximum is set to 100 so the percentage computed below can be
                        // passed in directly.
                        progressBar.setProgressDrawable(DrawableUtils.progressDrawable(90,
                                detailsView.context.getResources().getColor(R.color.colorTextGrayLight),
                                detailsView.context.getResources().getColor(R.color.colorOk), -1));
                        progressBar.setMax(100);
                        View loadingView = detailsView.rootView.findViewById(R.id.view_progress_bar_loading);
                        TextView rankLabel = (TextView) detailsView.rootView.findViewById(R.id.tv_text);
                        TextView rankValue = (TextView) detailsView.rootView.findViewById(R.id.tv_number);
                        rankLabel.setTypeface(AppFonts.getInstance().regularTypeface);
                        rankValue.setTypeface(AppFonts.getInstance().boldTypeface);
                        ImageView rankIcon = (ImageView) detailsView.rootView.findViewById(R.id.iv_progress);
                        Course course = detailsView.document.pathData;
                        DetailsSheetHolder sheetHolder = detailsView.bottomSheet;
                        if (sheetHolder != null) {
                            DetailsFragment detailsFragment = sheetHolder.infoFragment;
                            detailsFragment.document.pathData = course;
                            // For a single-item path, the bottom sheet shows that item's image,
                            // title, description, author and info bar instead of the path's own.
                            // Otherwise only the info bar is bound, to the sheet's document.
                            if (course.hasSingleItem()) {
                                ContentItem singleItem = (ContentItem) course.getSingleItem();
                                detailsFragment.loadImage(singleItem.getImageUrl());
                                detailsFragment.nameView.setText(singleItem.getTitle());
                                detailsFragment.showDescription(singleItem.getHtmlDescription());
                                detailsFragment.authorHeader.bindDocument(singleItem);
                                detailsFragment.infoBar.bind(singleItem);
                            } else {
                                detailsFragment.infoBar.bind(detailsFragment.document);
                            }
                        }
                        // With every item done, the document is reported as completed unless its
                        // access is blocked. The percentage turns the OK color at the 30pt size
                        // and the loading view is hidden.
                        if (course.countDocuments() == course.countDone()) {
                            if (!detailsView.document.isAccessBlocked()) {
                                WikiQuizApplication.appComponent.setCompleted(detailsView.context, detailsView.document);
                            }
                            ColorUtils.applyTextColor(detailsView.context, R.color.colorOk, percentageText);
                            percentageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailsView.context.getResources().getDimension(R.dimen.text_30pt));
                            loadingView.setVisibility(View.GONE);
                            // The threshold label applies only when there is a test and the
                            // evaluation type is not 2. Any other finished path gets the plain
                            // completed label on the completed background.
                            if (course.hasTest() && course.getEvaluationType().intValue() != 2) {
                                if (course.getTestThreshold() >= course.getTestProgress()) {
                                    gradeText.setText(TranslationUtils.getTranslation(R.string.TR_SUPERADO) + " "
                                            + PointsFormatter.format(detailsView.context, course.getTestThreshold()));
                                    gradeText.setTextColor(Color.WHITE);
                                    gradeText.setBackground(detailsView.context.getResources()
                                            .getDrawable(R.drawable.bg_smart_lists_icons_complete));
                                } else {
                                    gradeText.setText(TranslationUtils.getTranslation(R.string.TR_NO_SUPER) + " "
                                            + PointsFormatter.format(detailsView.context, course.getTestThreshold()));
                                    gradeText.setTextColor(Color.WHITE);
                                    gradeText.setBackground(detailsView.context.getResources()
                                            .getDrawable(R.drawable.bg_smart_lists_icons_grade));
                                }
                            } else {
                                gradeText.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETADO));
                                gradeText.setTextColor(Color.WHITE);
                                gradeText.setBackground(detailsView.context.getResources()
                                        .getDrawable(R.drawable.bg_smart_lists_icons_complete));
                            }
                        } else {
                            // Counts as not started only when nothing is available or done and no
                            // assessment has been passed. Example: 0 available and 0 done with no
                            // assessment gives the gray not-started label at 24pt.
                            if (course.countAvailable() + course.countDone() < 1 && (!course.hasAssessment() || !course.isAssessmentPassed())) {
                                gradeText.setText(TranslationUtils.getTranslation(R.string.TR_SIN_INICIAR));
                                gradeText.setBackground(null);
                                ColorUtils.applyTextColor(detailsView.context, R.color.document_button_gray, gradeText);
                                ColorUtils.applyTextColor(detailsView.context, R.color.document_button_gray, percentageText);
                                percentageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        detailsView.context.getResources().getDimension(R.dimen.text_24pt));
                            } else {
                                gradeText.setText(TranslationUtils.getTranslation(R.string.TR_EN_PROCESO));
                                ColorUtils.applyTextColor(detailsView.context, R.color.colorTextBlack2, gradeText);
                                ColorUtils.applyTextColor(detailsView.context, R.color.colorTextBlack2, percentageText);
                                percentageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        detailsView.context.getResources().getDimension(R.dimen.text_24pt));
                                gradeText.setBackground(null);
                                // A failed path replaces the in-progress label with the not-passed
                                // text plus the formatted threshold, drawn in the error color.
                                if (course.isFailed()) {
                                    gradeText.setText(TranslationUtils.getTranslation(R.string.TR_NO_SUPER) + " "
                                            + PointsFormatter.format(detailsView.context, course.getTestThreshold()));
                                    ColorUtils.applyTextColor(detailsView.context, R.color.colorError, gradeText);
                                }
                            }
                        }
                        rankIcon.setVisibility(View.GONE);
                        FeedEntry game = course.game;
                        // Only the user rank of the game item's first own game is checked.
                        // This assumes the game item has at least one own game.
                        if (game != null && game.item.getOwnGames().get(0).getPosition() != null) {
                            rankLabel.setText(TranslationUtils.getTranslation(R.string.TR_RANGO));
                            // A rank of 0 shows "-" in gray. Any other rank shows as "#" followed
                            // by the number in dark text, for example "#4".
                            rankValue.setText(String.format("%s", course.getRank() == 0 ? "-" : "#" + course.getRank()));
                            rankLabel.setTextColor(detailsView.context.getResources()
                                    .getColor(course.getRank() == 0 ? R.color.document_button_gray : R.color.colorTextBlack2));
                            rankValue.setTextColor(detailsView.context.getResources()
                                    .getColor(course.getRank() == 0 ? R.color.document_button_gray : R.color.colorTextBlack2));
                            // Rank 1 loads the gold crown and rank 2 the silver one; every other
                            // rank loads the bronze crown. The next line hides the icon unless the
                            // rank is 1, 2 or 3, so the bronze crown only shows for rank 3.
                            Glide.with(detailsView.context)
                                    .load(course.getRank() == 1 ? R.drawable.ico_corona
                                            : course.getRank() == 2 ? R.drawable.ico_corona_plata
                                            : R.drawable.ico_corona_bronce).into(rankIcon);
                            rankIcon.setVisibility(course.getRank() != 1 && course.getRank() != 2 && course.getRank() != 3 ? View.GONE : View.VISIBLE);
                        } else {
                            // Without a ranked game, the label shows done over total, for example
                            // "3/5", and the rank value is hidden.
                            rankLabel.setText(String.format("%s/%s", Integer.valueOf(course.countDone()), Integer.valueOf(course.countDocuments())));
                            rankLabel.setTextColor(detailsView.context.getResources().getColor(R.color.colorTextBlack2));
                            rankValue.setVisibility(View.GONE);
                        }
                        // The division is done in floats before scaling. Example: 3 done of 4
                        // gives 0.75 * 100 = 75.0, which becomes the percentage text, and the bar
                        // gets 75 after the cast to int.
                        float progress = (float) course.countDone() / course.countDocuments() * 100.0F;
                        percentageText.setText(PointsFormatter.format(detailsView.context, progress) + "%");
                        progressBar.setProgress((int) progress);
                        progressBar.refreshDrawableState();
                        gradeText.refreshDrawableState();
                        // The bottom sheet is read again from detailController and its author
                        // header is rebound to the sheet's document, now that pathData has been
                        // updated.
                        DetailsSheetHolder updatedSheetHolder = detailController.bottomSheet;
                        if (updatedSheetHolder != null) {
                            DetailsFragment fragment = updatedSheetHolder.infoFragment;
                            DocumentAuthorBinder authorBinder = fragment.authorHeader;
                            if (authorBinder != null) {
                                authorBinder.bindDocument(fragment.document);
                            }
                        }

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        document.getId();
                        // A new pager adapter is built on every GET_PATH reply, so the tabs are
                        // rebuilt from scratch each time the path is reloaded.
                        final DetailsPagerAdapter pagerAdapter = new DetailsPagerAdapter(fragmentManager);
                        ViewPager viewPager = (MenuViewPager) findViewById(R.id.viewpager_index);
                        viewPager.setAdapter(pagerAdapter);

                        TabLayout tabLayout = findViewById(R.id.tablayout_index);
                        tabLayout.setSelectedTabIndicatorColor(appSettings.getPrimaryColorValue());

                        // The contents tab takes its list type from the path's values map and its
                        // title from the path title, falling back to the translated course label.
                        // It receives the path's item sections.
                        if (!document2.hasSingleItem() && !document2.isGameMode()) {
                            Bundle args = new Bundle();
                            args.putInt("SMART_LIST_TYPE", (Integer) document2.values.get(document2.keys.type));
                            args.putInt("SMART_LIST_MODE", 0);
                            ArrayList<ItemSection> sections = document2.sections;
                            contentsFragment = new WallFragment();
                            String newTitle;
                            if (!StringUtils.isEmpty((String) document2.values.get(document2.keys.title))) {
                                newTitle = (String) document2.values.get(document2.keys.title);
                            } else {
                                newTitle = TranslationUtils.getTranslation(R.string.TR_CURSO);
                            }
                            contentsFragment.title = newTitle;
                            contentsFragment.setArguments(args);
                            contentsFragment.setSections(sections, document);
                            pagerAdapter.addFragment(contentsFragment);
                        }

                        // MATERIAL
                        if (document2.materials.size() > 0) {
                            Bundle args = new Bundle();
                            args.putInt("SMART_LIST_TYPE", 4);
                            args.putInt("SMART_LIST_MODE", 2);
                            args.putBoolean("IS_MATERIAL_SECTION", true);
                            ArrayList<ItemSection> sections = document2.materials;
                            materialsFragment = new WallFragment();
                            String newTitle;
                            if (!StringUtils.isEmpty((String) document2.values.get(document2.keys.materialsLabel))) {
                                newTitle = (String) document2.values.get(document2.keys.materialsLabel);
                            } else {
                                newTitle = TranslationUtils.getTranslation(R.string.TR_MATERIALES);
                            }
                            materialsFragment.title = newTitle;
                            materialsFragment.setArguments(args);
                            materialsFragment.setSections(sections, document);
                            pagerAdapter.addFragment(materialsFragment);
                        }
                        pagerAdapter.notifyDataSetChanged();
                        // The adapter holds zero, one or two pages. Tabs are linked to the pager
                        // only when at least one page exists.
                        if (pagerAdapter.getCount() > 0) {
                            tabLayout.setupWithViewPager(viewPager);
                        }

                        // With one page or none, the tab strip and its divider are hidden, since
                        // there is nothing to switch between.
                        if (pagerAdapter.getCount() <= 1) {
                            tabLayout.setVisibility(View.GONE);
                            findViewById(R.id.divider).setVisibility(View.GONE);
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                        tabLayout.addOnTabSelectedListener(new TabColorListener(PathDetailActivity.this));
                        // Each tab gets a custom view with its page title in upper case. The first
                        // tab starts black and the others gray, matching the selection that exists
                        // right after setup.
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            View tabView = getLayoutInflater().inflate(R.layout.item_tablayout_game_doc, null);
                            TextView tabTextView = tabView.findViewById(R.id.tv_item_tablayout_title);
                            tabTextView.setText((pagerAdapter.getPageTitle(i)).toString().toUpperCase());
                            tabTextView.setTypeface(AppFonts.getInstance().mediumTypeface);
                            if (i == 0) {
                                tabTextView.setTextColor(Color.BLACK);
                            } else {
                                tabTextView.setTextColor(getResources().getColor(R.color.colorGray));
                            }
                            tabTextView.setAllCaps(false);
                            // getTabAt relies on setupWithViewPager above having created one tab
                            // per page. When there are no pages, the loop body never runs.
                            tabLayout.getTabAt(i).setCustomView(tabView);
                        }

                        // A single-item path waits for its item to load, because refreshContent2
                        // reads currentItem. Other paths refresh and drop the progress indicator
                        // right away.
                        if (document2.hasSingleItem()) {
                            ContentItem currentDocument = document2.getSingleItem();
                            loadDocumentById(currentDocument.documentId);
                        } else {
                            refreshContent2();
                            dismissProgress2();
                        }

                        // A fully done path is marked finished and reported as completed for this
                        // activity, and then an update for the document is broadcast.
                        if (document2.countDocuments() == document2.countDone()) {
                            document.setFinished(true);
                            WikiQuizApplication.appComponent.setCompleted(PathDetailActivity.this, document);
                        }
                        BroadcastSender.sendUpdateDocument(PathDetailActivity.this, document);
                    } else if (what.equals("GET_COMPLETED_USERS_DOC")) {
                        // The completed-users reply supplies the users and a participant count,
                        // which are bound into the avatar group inside the completeness list view.
                        TileLayout layout = (TileLayout) response;
                        ArrayList<User> tiles = layout.tiles;
                        int participantsCount = layout.computeTileOffset();
                        View view = findViewById(R.id.path_completeness_users_list);
                        UserAvatarGroupView feedView = new UserAvatarGroupView(view, document);
                        feedView.bindUsers(PathDetailActivity.this, tiles, participantsCount);
                    } else if (what.equals("GET_PATH_ITEM_MONO")) {
                        TileBounds mono = (TileBounds) response;
                        // The item is applied only while the current path is single-item. A reply
                        // arriving for any other path state is ignored.
                        if (document2.hasSingleItem()) {
                            currentItem = mono.primary;
                            refreshContent2();
                            dismissProgress2();
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void refreshContent() {

    }

    /**
     * Rebuilds the header, drawer and main button from document2, so it must only run after a
     * GET_PATH reply has set document2. For single-item paths currentItem must be set too, because
     * the title, description and image come from it.
     */
    public void refreshContent2() {
        if (!document2.isGameMode()) {
            setupViews();
            titleText.setText((document2.hasSingleItem() ? currentItem : document).getTitle());
            descriptionText.setText((document2.hasSingleItem() ? currentItem : document).getHtmlDescription());
            Glide.with(this).load((document2.hasSingleItem() ? currentItem : document).getImageUrl()).centerCrop()
                    .placeholder(R.drawable.generic_icon_upload).into(backgroundImage);
            String categoryText;
            String timeText;
            String elementsText;
            if (document2.hasSingleItem()) {
                StudySet studySet = document2.getSingleItem();
                // Each subtitle part carries its own " · " separator, so missing parts leave no
                // stray dots. Example: category "Safety", no duration and elements "5" give
                // "Safety · 5".
                categoryText = studySet.getQuestionCategories().size() > 0 ? ((ColoredSection) studySet.getQuestionCategories().get(0)).getLabel() + " · " : "";
                timeText = studySet.getCount() != null && studySet.getCount().intValue() != 0 ? DocumentNavigator.formatDuration(studySet.getCount().intValue()) + " · " : "";
                elementsText = studySet.getSubtitle();
            } else {
                categoryText = document.getQuestionCategories().size() > 0 ? ((ColoredSection) document.getQuestionCategories().get(0)).getLabel() + " · " : "";
                // For multi-item paths, the duration text comes from the path date's millisecond
                // value, and the elements text is the translated count pattern filled with
                // countDocuments().
                timeText = document2.getDate() == null ? "" : DocumentNavigator.formatDuration(document2.getDate().getTime()) + " · ";
                elementsText = String.format(TranslationUtils.getTranslation(R.string.TR_X_CONTENIDOS), Integer.valueOf(document2.countDocuments()));
            }
            subtitleText.setText(String.format("%s%s%s", categoryText, timeText, elementsText));
            // The game access link is styled and made clickable only for multi-item paths that
            // have a game task. Its clicks go to onClick, which opens the game item.
            if (document2.hasGameTask() && !document2.hasSingleItem()) {
                gameAccessText.setBackground(DrawableUtils.stateBackground(0, -1, 5, 300));
                gameAccessText.setTypeface(AppFonts.getInstance().boldTypeface);
                gameAccessText.setText(TranslationUtils.getTranslation(R.string.TR_ACCEDE_AL_JUEGO));
                gameAccessText.setTextColor(Color.WHITE);
                gameAccessText.setOnClickListener(this);
                gameAccessText.setVisibility(View.VISIBLE);
            } else {
                gameAccessText.setVisibility(View.GONE);
            }
        }
        // Hidden access collapses the mini dashboard and cuts the spacer to 25dp. The description
        // gets four lines, or three when extra info is present.
        if (document2.isAccessHidden()) {
            // Esconde la sección de Continuar Curso/Acceder Curso y modifica marco
            detailController.updateMiniDashboard(false, false, 40);

            ViewGroup.LayoutParams params = viewSpace.getLayoutParams();
            params.height = DimensionUtils.dp(25);
            viewSpace.setLayoutParams(params);
            if (!document2.isGameMode()) {
                gameAccessText.setVisibility(View.GONE);
                descriptionText.setMaxLines(!document2.hasExtraInfo() ? 4 : 3);
            }
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        // Only paths that can continue get the drawer listener and the index content. Otherwise
        // the drawer is locked closed and, outside game mode, the index button is hidden.
        if (document2.canContinue()) {
            drawerLayout.addDrawerListener(new DrawerOffsetListener(PathDetailActivity.this));
            View importantMaterial = findViewById(R.id.container_important_material);
            // The important-material row starts hidden. It becomes visible only when a first
            // document exists and the resulting label is non-empty.
            importantMaterial.setVisibility(View.GONE);

            if (document2.firstDocument != null) {
                TextView importantText = findViewById(R.id.tv_important_material_text);
                ImageView importantIcon = findViewById(R.id.iv_important_material_icon);
                importantIcon.setColorFilter(new PorterDuffColorFilter(appSettings.getPrimaryColorValue(), PorterDuff.Mode.SRC_IN));
                Glide.with(this).load(document2.firstDocument.getIconUrl()).into(importantIcon);
                importantText.setTypeface(AppFonts.getInstance().boldTypeface);
                importantText.setTextColor(appSettings.getPrimaryColorValue());
                String importantLabel;
                // A configured important label takes priority; the first document's title is used
                // otherwise. Clicks on the row go to NextStepClickListener.
                if (!StringUtils.isEmpty((String) document2.values.get(document2.keys.importantLabel))) {
                    importantLabel = (String) document2.values.get(document2.keys.importantLabel);
                } else {
                    importantLabel = document2.firstDocument.getTitle();
                }
                importantText.setText(importantLabel);
                importantMaterial.setBackground(DrawableUtils.stateBackground(Color.WHITE, appSettings.getPrimaryColorValue(), 5, 300));
                importantMaterial.setVisibility(importantText.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                importantMaterial.setOnClickListener(new NextStepClickListener(this));
            }
            TextView indexTitle = findViewById(R.id.tv_index_title);
            indexTitle.setTypeface(AppFonts.getInstance().boldTypeface);
            String indexLabel;
            // The index title is left blank when the path gives no index label.
            if (!StringUtils.isEmpty((String) document2.values.get(document2.keys.indexLabel))) {
                indexLabel = (String) document2.values.get(document2.keys.indexLabel);
            } else {
                indexLabel = "";
            }
            indexTitle.setText(indexLabel);
        } else {
            if (!document2.isGameMode()) {
                indexButton.setVisibility(View.GONE);
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (!document2.isGameMode()) {
            courseButtonText2.setTypeface(AppFonts.getInstance().boldTypeface);
            courseButtonText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16pt));
            mainButtonImage = findViewById(R.id.iv_main_button);
            // Main button states are tried in order: pending assessment, not started, in progress,
            // then the finished cases. Each state sets both text lines and its own click listener,
            // so exactly one listener is installed per refresh.
            if (document2.hasAssessment() && !document2.isAssessmentPassed()) {
                courseButtonText1.setText(TranslationUtils.getTranslation(R.string.TR_ANTES_DE));
                // The second line asks the user to check their level when a test assessment
                // exists, and to try the game otherwise.
                courseButtonText2.setText(TranslationUtils.getTranslation(document2.testAssessment != null ? R.string.TR_COMPRUEBA_TU_NIVEL : R.string.TR_PRUEBA_EL_JUEGO).toUpperCase());
                accessCourseView.setOnClickListener(new FirstStepClickListener(this));
            } else {

                // Nothing available or done means the path has not started. The button reads
                // access for a single item, or start course otherwise, and opens the wizard.
                if (document2.countAvailable() + document2.countDone() <= 0) {
                    courseButtonText1.setText("");
                    courseButtonText2.setText(TranslationUtils.getTranslation(document2.hasSingleItem() ? R.string.TR_ACCEDER : R.string.TR_COMENZAR_EL_CURSO).toUpperCase());
                    accessCourseView.setOnClickListener(new WizardNavListener(this));
                } else {
                    if (!document2.isFinished()) {
                        courseButtonText1.setText("");
                        ContentItem document = document2.findCurrentDocument();
                        // The continue pattern is filled with the current item's title and then
                        // the path title. For single items the access text is used, and
                        // String.format ignores arguments the pattern does not reference.
                        String course = String.format(document2.hasSingleItem() ? TranslationUtils.getTranslation(R.string.TR_ACCEDER) : TranslationUtils.getTranslation(R.string.TR_CONTINUAR_POR_X), document.getTitle(), this.document.getTitle());
                        courseButtonText2.setText(course);
                        Glide.with(this).load(document.getImageUrl()).into(mainButtonImage);
                        mainButtonImage.setBorder(false);
                        mainButtonImage.setVisibility(View.VISIBLE);
                        accessCourseView.setOnClickListener(new StepOpenClickListener(this, document));
                    } else {
                        // An unscored test shows the remaining attempts in a smaller condensed
                        // italic font, with the start-test text on the first line.
                        if (document2.hasTest() && document2.isTestUnscored()) {
                            courseButtonText2.setTypeface(AppFonts.getInstance().condensedBoldItalicTypeface);
                            courseButtonText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_12pt));
                            courseButtonText2.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_INTENTOS), Integer.valueOf(document2.getTestRemaining())));
                            courseButtonText2.setTypeface(AppFonts.getInstance().condensedBoldItalicTypeface);
                            courseButtonText1.setText(TranslationUtils.getTranslation(R.string.TR_COMENZAR_TEST).toUpperCase());
                            accessCourseView.setOnClickListener(new LastStepClickListener(this));
                        } else if (document2.hasTest() && !document2.isTestFinished()) {
                            courseButtonText1.setText("");
                            courseButtonText2.setText(String.format(TranslationUtils.getTranslation(R.string.TR_REINTENTAR_TEST), Integer.valueOf(document2.getTestRemaining()), document.getTitle()).toUpperCase());
                            accessCourseView.setOnClickListener(new ContinueClickListener(this));
                        } else if (document2.hasTest() && document2.isTestFinished()) {
                            courseButtonText1.setText("");
                            courseButtonText2.setText(TranslationUtils.getTranslation(R.string.TR_VER_RESULTADOS).toUpperCase());
                            accessCourseView.setOnClickListener(new ReviewClickListener(this));
                        } else {
                            courseButtonText1.setText("");
                            courseButtonText2.setText(TranslationUtils.getTranslation(R.string.TR_VOLVER_A_VER).toUpperCase());
                            mainButtonImage.setVisibility(View.GONE);
                            accessCourseView.setOnClickListener(new WizardClickListener(this));
                        }
                    }
                }
            }
            // Either text line is hidden when its text is empty, which removes the blank first
            // line in most states.
            courseButtonText1.setVisibility(courseButtonText1.getText().length() > 0 ? View.VISIBLE : View.GONE);
            courseButtonText2.setVisibility(courseButtonText2.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
        // A finished path whose access is not blocked is reported as completed and marked finished
        // on each refresh.
        if (!document.isAccessBlocked() && document2.isFinished()) {
            WikiQuizApplication.appComponent.setCompleted(this, document);
            document.setFinished(true);
        }
    }

    /**
     * Opens an item from the list or from the game link. Blocked items only show a BlockerDialog;
     * all other items are opened according to their kind.
     */
    public final void openItem(ContentItem item, boolean isFromList) {
        if (item.isBlocked) {
            Course pathData = item.pathData;
            int points = pathData.getVersion();
            Date endDate = pathData.getCreatedAt();
            pathData.getCount().intValue();
            // The blocker dialog receives the item path's version value and creation date, plus
            // whether an assessment is still pending on that path.
            boolean assessmentPending = pathData.hasAssessment() && !pathData.isAssessmentPassed();
            new BlockerDialog(this, points, endDate, assessmentPending).show();
        } else {
            // Plain items open through DocumentNavigator. Items with a pending test, an empty game
            // or an empty poll are first marked in progress and as being viewed, then opened as an
            // individual game.
            if (!item.isTestPending() && !item.isEmptyGame() && !item.isEmptyPoll()) {
                DocumentNavigator.openDocumentChecked(this, item, -1, -1, -1, false, null, isFromList, document2.hasGameTask(), document2.hasTest());
            } else {
                WikiQuizApplication.appComponent.setInProgress(this, item);
                WikiQuizApplication.appComponent.startViewing(this, item);
                Navigator.openIndividualGame(item, null, this, false, true, isFromList, document2.hasGameTask(), document2.hasTest());
            }
        }
    }

    @Override
    public final void onUpdate(ContentItem document, long changedFields) {

    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open index drawer and only leaves the screen when the drawer is
        // already closed. drawerLayout is null until refreshContent2 has run.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; the index button and the game link are then handled
        // here.
        super.onClick(v);
        if (v.getId() == R.id.iv_index) {
            // The index button toggles the drawer from the start edge. It does nothing while
            // drawerLayout has not been looked up yet.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
                drawerLayout.closeDrawers();
            } else {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
                }
            }
        } else if (v.getId() == R.id.tv_access_game) {
            // Opens the path's game item in the same way as an item tapped outside the list, so
            // blocked games still show the blocker dialog.
            openItem(document2.game.item, false);
        }
    }

    @Override
    public final View getBottomSheetView() {
        // Returns null, so no bottom sheet view is supplied through this hook.
        return null;
    }

    @Override
    public final void onResume2() {

    }

    @Override
    public final void onPause2() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_path_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The progress indicator is shown before the base setup. It is dismissed once the path, or
        // its single item, has been handled.
        showProgress();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so document must already be set by then. This request returns
        // the completed users, which arrive in the GET_COMPLETED_USERS_DOC branch.
        executeRequest(new CompletedUsersRequest(document.getId()), new CompletedUsersParser(3), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy, a local UPDATE_PATH broadcast carries this document's id under DOC_ID to
        // listeners in the app.
        Intent intent = IntentFactory.create("UPDATE_PATH");
        Bundle bundle = new Bundle();
        bundle.putLong("DOC_ID", document.getId());
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The path is requested again on every resume, so the progress, tabs and button are
        // rebuilt whenever the user returns from an item.
        if (!StringUtils.isEmpty(document.getPathId())) {
            pathUrl = document.getPathId();
        }
        executeRequest(new ApiRequest(pathUrl), new TileParser(), this);
    }
}
