/*
 * Shows the user's own content in two pager tabs, drafts and then publications, and fills them
 * from two chained service requests. The first request goes out once the pager has laid out. A
 * GET_DRAFTS answer fills the drafts tab and sends MyContentsRequest(true), and a GET_PUBLICATIONS
 * answer fills the publications tab. A local FINISHED_UPLOAD broadcast shows the loader and starts
 * the chain again. Every response handler posts its UI work through handler34, which exists only
 * after onCreateView.
 */
package app.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.LocalBroadcast;
import app.contents.MyContentsParser;
import app.contents.MyContentsRequest;
import app.util.BroadcastFilters;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import errors.ErrorResponse;
import app.model2.ItemList;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;
import service.ServiceResponse;

import java.util.ArrayList;

public final class MyContentsFragment extends TabContentFragment {
    /**
     * Created in onCreateView on the thread that builds the view, so each handler below posts its
     * UI work to that thread. A response arriving before view creation would find this field null.
     */
    public Handler handler34;
    public DraftFragment draftsFragment;
    public PublicationsFragment publicationsFragment;
    /**
     * Receiver for FINISHED_UPLOAD. It reloads both lists by sending the first request again,
     * which then chains to the second exactly as at start-up.
     */
    public BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shown here and hidden by the response handler, so each reload shows the loading
            // state until its answer arrives.
            showLoading();
            executeRequest(new MyContentsRequest(false), new MyContentsParser(1), MyContentsFragment.this);
        }
    };

    /**
     * Checks run in a fixed order: maintenance, then version error, then a success handled by
     * action, and otherwise a generic error message. If the base handling throws, the error is
     * printed and none of these run.
     */
    @Override
    public final void onSuccess(String action, final ServiceResponse response) {
        try {
            super.onSuccess(action, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A null context means the fragment is detached, so the maintenance branch then falls
        // through to the checks below instead of showing a dialog.
        if (response.serviceUnavailable && getContext() != null) {
            handler34.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.log("[RankingFragment] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(MyContentsFragment.this.getContext());
                }
            });
        } else if (response.versionError && getContext() != null) {
            handler34.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.logValues("[RankingFragment] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(MyContentsFragment.this.getContext());
                }
            });
        } else if (response.success) {
            // A successful answer with any other action falls through with no UI change.
            if ("GET_DRAFTS".equals(action)) {
                handler34.post(new Runnable() {
                    @Override
                    public final void run() {
                        MyContentsFragment.this.hideLoading();
                        // Casts to ItemList, so the parser is expected to produce one for both
                        // list actions.
                        ItemList docList = (ItemList) response;
                        DraftFragment drafts = MyContentsFragment.this.draftsFragment;
                        ArrayList<ContentItem> draftItems = docList.items;
                        TextView countView = drafts.popularTitle;
                        // The label and the adapter are each checked for null, so the chain to
                        // publications still goes on when the drafts page has neither yet.
                        if (countView != null) {
                            countView.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_BORRADORES),
                                    Integer.valueOf(draftItems.size())));
                        }
                        if (drafts.draftAdapter != null) {
                            drafts.draftAdapter.setItems(draftItems);
                            drafts.draftAdapter.notifyDataSetChanged();
                        }
                        // The second request goes out only after the drafts are shown, so
                        // publications always load after drafts and never in parallel with them.
                        MyContentsFragment.this.showLoading();
                        MyContentsFragment.this.executeRequest(new MyContentsRequest(true), new MyContentsParser(1), MyContentsFragment.this);
                    }
                });
            } else if ("GET_PUBLICATIONS".equals(action)) {
                handler34.post(new Runnable() {
                    @Override
                    public final void run() {
                        MyContentsFragment.this.hideLoading();
                        ItemList docList = (ItemList) response;
                        PublicationsFragment publications = MyContentsFragment.this.publicationsFragment;
                        ArrayList<ContentItem> newPublications = docList.items;
                        // PublicationsFragment's broadcast receivers edit this same list in place,
                        // so later updates reach the rows that are shown.
                        publications.documents = newPublications;
                        // Assumes the publications page has built its view, since titleView and
                        // documentAdapter are used without null checks.
                        publications.titleView.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_PUBLICACIONES),
                                Integer.valueOf(newPublications.size())));
                        // With zero items only the title count changes, for example "0" in the
                        // translated text. The adapter keeps whatever rows it had.
                        if (newPublications.size() > 0) {
                            publications.documentAdapter.replaceItems(newPublications, false);
                            publications.documentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // Reached when success is false and neither the maintenance flag nor the version flag
            // led to a dialog.
            handler34.post(new Runnable() {
                @Override
                public final void run() {
                    DialogUtils.showMessage(MyContentsFragment.this.getActivity(), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }
            });
        }
    }

    /**
     * Every request error shows the same generic message, posted through handler34.
     */
    @Override
    public final void onError(final ErrorResponse error) {
        handler34.post(new Runnable() {
            @Override
            public final void run() {
                DialogUtils.showMessage(MyContentsFragment.this.getActivity(), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_MIS_CONTENIDOS);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contents, container, false);

        // The colour record loaded here drives the tab colours set below, so it must be read
        // first.
        this.session = UserSession.getCurrent();
        this.appSettings = CurrentColorRecord.findCurrent();
        IntentFilter filter = BroadcastFilters.forAction("FINISHED_UPLOAD");
        // Registered on every view creation and unregistered in onDestroyView(), so the two must stay paired.
        LocalBroadcast.getInstance(getContext()).registerReceiver(this.uploadReceiver, filter);
        this.handler34 = new Handler();

        ContentPagerAdapter adapter = new ContentPagerAdapter(getFragmentManager());
        ViewPager pagerMyContents = (MenuViewPager) view.findViewById(R.id.viewpager_my_contents);
        pagerMyContents.setAdapter(adapter);

        TabLayout tab = (TabLayout) view.findViewById(R.id.tablayout_my_contents);

        // Added first, so drafts is page 0 and the leftmost tab. Publications is page 1.
        this.draftsFragment = new DraftFragment();
        adapter.addFragment(this.draftsFragment);

        this.publicationsFragment = new PublicationsFragment();
        adapter.addFragment(this.publicationsFragment);

        // notify the pager's observers that the fragment list changed
        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            tab.setupWithViewPager(pagerMyContents);
        }

        // The colour value fills the tab bar and each tab background, while the error colour value
        // is used for the indicator and the title text.
        tab.setBackgroundColor(this.appSettings.getColorValue());
        tab.setSelectedTabIndicatorColor(this.appSettings.getErrorColorValue());
        // TabReselectListener sets each tab's custom view again on select and unselect.
        tab.addOnTabSelectedListener(new TabReselectListener());

        // setupWithViewPager must run first, because tab.getTabAt(position) expects one tab per page.
        for (int position = 0; position < adapter.getCount(); position++) {
            LayoutInflater inflater_1 = getLayoutInflater();
            // Inflated with no parent because the view is handed to the tab as its custom view.
            View tabViewLayout = inflater_1.inflate(R.layout.item_tablayout_game_doc, null);
            TextView tv_title = (TextView) tabViewLayout.findViewById(R.id.tv_item_tablayout_title);
            tabViewLayout.findViewById(R.id.item_tab).setBackgroundColor(this.appSettings.getColorValue());
            tv_title.setText(adapter.getPageTitle(position));
            tv_title.setTypeface(AppFonts.getInstance().boldTypeface);
            tv_title.setTextColor(this.appSettings.getErrorColorValue());
            tv_title.setAllCaps(false);
            tab.getTabAt(position).setCustomView(tabViewLayout);
        }
        // Shown before the deferred request. It is hidden in the GET_DRAFTS and GET_PUBLICATIONS
        // handlers.
        showLoading();
        // The drafts' and publications' lists exist once the pager has laid out its pages, so the
        // request goes out then: an answer that came before would find no list to fill.
        pagerMyContents.post(new Runnable() {
            @Override
            public final void run() {
                executeRequest(new MyContentsRequest(false), new MyContentsParser(1), MyContentsFragment.this);
            }
        });

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(this.uploadReceiver);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_my_contents;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
