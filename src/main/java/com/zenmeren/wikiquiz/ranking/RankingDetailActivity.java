/*
 * Builds a tabbed screen of ranking categories from the Ranking that RankingHolder holds. It
 * creates one RankingDetailFragment per category and keeps them in a TabPagerAdapter bound to a
 * ViewPager. When the session is filtered, only the category whose id equals the user's stored id
 * value is kept. Each fragment gets its category name and id as Bundle arguments. Each tab's
 * default view is then replaced by an inflated custom layout coloured from appSettings.
 */
package com.zenmeren.wikiquiz.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

import ranking.ui.TabPagerAdapter;
import app.base.BaseActivity;
import ranking.detail.RankingDetailFragment;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ranking.model.Ranking;
import app.ranking.model.RankingCategory;
import app.ranking.holder.RankingHolder;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

public class RankingDetailActivity extends BaseActivity {

    public Ranking ranking;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ranking is read from the shared RankingHolder rather than from intent extras, so
        // it must be set before this activity starts. If it is null the activity closes at once
        // and builds no tabs.
        this.ranking = RankingHolder.getInstance().ranking;

        if (ranking == null) {
            finish();

            return;
        }

        /* Cabecera */
        setTitle(TranslationUtils.getTranslation(R.string.TR_RANKINGS));
        resetActionBar();

        /* Adaptador */
        CurrentColorRecord currentColorRecord = this.appSettings;

        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());

        Ranking ranking = this.ranking;

        // Pages live in the adapter's public fragments list, and their titles in its titles map
        // keyed by the fragment object. The list is emptied first so its order follows
        // ranking.categories exactly.
        mAdapter.fragments.clear();

        // With null or empty categories the pager gets an adapter with no pages, and the tab loop
        // below adds nothing.
        if (ranking != null && ranking.categories != null && ranking.categories.size() > 0) {
            for (RankingCategory category : ranking.categories) {
                // Con el filtro activo solo se muestra la categoría del usuario actual
                if (UserSession.getCurrent().isFiltered()) {
                    UserSession userSession = UserSession.getCurrent();

                    // The stored value is cast to Long and compared with equals, so category id 7
                    // with a stored 7L keeps its tab and any other id is skipped.
                    if (!category.id.equals((Long) userSession.values.get(userSession.keys.userIdKey))) {
                        continue;
                    }
                }

                String tabTitle = category.name;
                Long categoryId = category.id;

                RankingDetailFragment fragment = new RankingDetailFragment();
                Bundle arguments = new Bundle();
                // These two keys carry the category name and id into the fragment; getPageTitle
                // later reads the same name from the titles map.
                arguments.putString("BUNDLE_FRAGMENT_TITLE", tabTitle);
                arguments.putLong("BUNDLE_FRAGMENT_ID", categoryId);
                fragment.setArguments(arguments);

                mAdapter.fragments.add(fragment);

                mAdapter.titles.put(fragment, category.name);
            }
        }

        /* ViewPager */
        ViewPager mPager = findViewById(R.id.ranking_detail_viewpager);
        mPager.setAdapter(mAdapter);

        /* Pestañas */
        TabLayout tabLayout = findViewById(R.id.ranking_detail_tabmenu);
        tabLayout.setBackgroundColor(currentColorRecord.getColorValue());
        tabLayout.setSelectedTabIndicatorColor(currentColorRecord.getErrorColorValue());

        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below has a tab for
        // every index under getCount().
        tabLayout.setupWithViewPager(mPager);

        /* Vistas de las pestañas */
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each tab inflates its own view: the title is limited to one line and the badge is
            // hidden.
            View tv = getLayoutInflater().inflate(R.layout.item_tablayout, null);

            TextView itemTitle = tv.findViewById(R.id.tv_item_tablayout_title);
            itemTitle.setMaxLines(1);
            itemTitle.setTypeface(AppFonts.getInstance().regularTypeface);
            itemTitle.setText(mAdapter.getPageTitle(i));
            itemTitle.setTextColor(currentColorRecord.getErrorColorValue());

            TextView itemBadge = tv.findViewById(R.id.tv_item_tablayout_badge);
            itemBadge.setVisibility(View.GONE);

            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_ranking_detail;
    }

    /**
     * onPause and onResume only delegate to the base activity.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
