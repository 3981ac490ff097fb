/*
 * Builds the document details bottom sheet. populate fills a pager with the details fragment, an
 * optional comments fragment and the feed fragment, links a TabLayout to it with custom tab views,
 * and binds the LockableBottomSheetBehavior attached to contentView. Afterwards the holder keeps
 * sheetBehavior, tabLayout, viewPager and infoFragment for other classes. CollapseSheetListener,
 * ToggleSheetListener and DocumentDetailsView.onSelected all use sheetBehavior, so populate must
 * run before they are called.
 */
package app.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenmeren.wikiquiz.custom.LockableBottomSheetBehavior;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

import app.document.ui.DocumentActionsView;
import app.model.ContentItem;
import app.model.Folder;
import app.model.UserSession;
import app.model.WorldRecord;
import app.base.BaseActivity;
import app.challenges.ContentPagerAdapter;
import app.comments.BaseDocumentFragment;
import app.comments.CommentsFragment;
import app.comments.DetailsFragment;
import app.comments.FeedFragment;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

import app.util3.ColorUtils;

public final class DetailsSheetHolder {
    public Context context;
    public View sheetView;
    public View contentView;
    public final boolean isCompact;
    public MenuViewPager viewPager;
    public LockableBottomSheetBehavior<View> sheetBehavior;
    public DetailsFragment infoFragment;
    /**
     * Expected to be a DocumentDetailsView, because the tab listener casts it to reach infoPanel.
     */
    public DetailsListener listener;
    public TabLayout tabLayout;

    public DetailsSheetHolder(Context context, View sheetView, View contentView, DetailsListener listener, boolean isCompact) {
        this.sheetView = sheetView;
        this.contentView = contentView;
        this.context = context;
        this.listener = listener;
        this.isCompact = isCompact;
    }

    public final void populate(ContentItem document, Folder folder, WorldRecord owner) {
        // One Bundle instance goes to every fragment, so all tabs receive the same document, path,
        // parent folder, author and id.
        final Bundle args = new Bundle();
        args.putParcelable("ARGS_DOCUMENT", document);
        args.putParcelable("ARGS_PATH", document.pathData);
        args.putParcelable("ARGS_FOLDER_PARENT", folder);
        args.putParcelable("DOCUMENT_AUTHOR", owner);
        args.putLong("DOCUMENT_ID", document.getId());
        androidx.fragment.app.FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
        final ContentPagerAdapter adapter = new ContentPagerAdapter(fm);
        viewPager = contentView.findViewById(R.id.viewpager_doc_info);
        viewPager.setAdapter(adapter);
        tabLayout = contentView.findViewById(R.id.tablayout_doc_info);
        infoFragment = new DetailsFragment();
        infoFragment.isStateSaved();
        infoFragment.setArguments(args);
        adapter.addFragment(infoFragment);
        // The comments tab exists only for a logged-in session. That gives three tabs (details,
        // comments, feed) when logged in and two (details, feed) otherwise, so position 1 is the
        // comments tab only in the first case.
        if (UserSession.getCurrent().isLoggedIn()) {
            final CommentsFragment commentsFragment = new CommentsFragment();
            commentsFragment.isStateSaved();
            commentsFragment.setArguments(args);
            adapter.addFragment(commentsFragment);
        }
        final FeedFragment feedFragment = new FeedFragment();
        feedFragment.isStateSaved();
        feedFragment.setArguments(args);
        adapter.addFragment(feedFragment);
        adapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(CurrentColorRecord.findCurrent().getColorValue());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                View childAt = tab.getCustomView();
                tab.setCustomView(childAt);
                // Leaving position 1 while logged in means leaving the comments tab; if the info
                // panel's comment layout is visible, its comment button is clicked.
                if (tab.getPosition() == 1 && UserSession.getCurrent().isLoggedIn()) {
                    final DocumentActionsView panel = ((DocumentDetailsView) listener).infoPanel;
                    if (panel.commentLayout.getVisibility() == View.VISIBLE) {
                        panel.commentDocButton.callOnClick();
                    }
                }
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                View tabView = tab.getCustomView();
                tab.setCustomView(tabView);
                ((BaseDocumentFragment) adapter.fragments.get(position)).reload();
                // Dragging is turned off only on the tab whose content description matches the
                // translated activity label. sheetBehavior is assigned later in populate, so this
                // relies on no selection reaching here before then.
                if (tab.getContentDescription().equals(TranslationUtils.getTranslation(R.string.TR_ACTIVIDAD))) {
                    sheetBehavior.isDraggable = false;
                } else {
                    sheetBehavior.isDraggable = true;
                }
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // setupWithViewPager created one tab per page, so getTabAt(i) is non-null for every i
        // below getCount. Each tab gets an inflated title view with the title font and text color.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_tablayout_doc_details, null);
            TextView tabTitle = tabView.findViewById(R.id.tv_item_tablayout_title);
            tabTitle.setText(adapter.getPageTitle(i));
            tabTitle.setTypeface(AppFonts.getInstance().titleTypeface);
            ColorUtils.applyTextColor(context, R.color.colorTextBlack2, tabTitle);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

        TextView tvTitle = contentView.findViewById(R.id.tv_additional_data_fragment_title);
        tvTitle.setTypeface(AppFonts.getInstance().titleTypeface);
        tvTitle.setText(document.getHeadlineText());
        ImageView togClose = (ImageView) contentView.findViewById(R.id.iv_additional_data_close_sheet);
        // The close icon collapses the sheet whatever its current state.
        togClose.setOnClickListener(new CollapseSheetListener(this));
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // contentView must sit directly in a CoordinatorLayout with a LockableBottomSheetBehavior;
        // otherwise populate throws IllegalArgumentException after the tabs are already built.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams)
                .getBehavior();
        if (!(behavior instanceof LockableBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with LockableBottomSheetBehavior");
        }
        sheetBehavior = (LockableBottomSheetBehavior<View>) behavior;
        // The sheet cannot be hidden and starts collapsed; the peek view then toggles it between
        // collapsed and expanded.
        sheetBehavior.setHideable(false);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        View peekTab = contentView.findViewById(R.id.view_peek);
        peekTab.setOnClickListener(new ToggleSheetListener(this));
        sheetBehavior.setBottomSheetCallback(new SheetStateListener(this));
    }
}
