/*
 * Builds the result screen for the user's game on a document: points, hit rate, last time and, for
 * competitive games, a rank, plus a button to play again. readIntentExtras fills ownGame from the
 * intent, and setupViews then fills the views from ownGame and the inherited documentGame, hiding
 * the result panels when there is no game yet. Pressing the button marks the document in progress
 * and opens the game. When a played game comes back through onActivityResult, the panels are shown
 * and refilled by showDocumentGame, the same helper setupViews uses.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.contracts.DocumentClickListener;

import app.detail.DocumentDetailActivity;
import app.detail.DetailsPagerAdapter;
import app.detail.MapFragment;
import app.detail.TabColorListener;
import app.detail.TopFragment;

import app.model.ContentItem;
import app.model.Course;
import app.model.CurrentColorRecord;
import app.model.GameSettings;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

import app.util.PointsFormatter;

/**
 * Shows the result of the user's own game for a document and lets the user play it again.
 */
public class GameDetailActivity extends DocumentDetailActivity implements DocumentClickListener
{
    public static final int INITIAL_VALUE = 0;

    public Button improveButton;
    /**
     * Game settings from the DOCUMENT_OWN_GAME extra; setupViews and showDocumentGame dereference
     * it without null checks, so the extra must be present.
     */
    public GameSettings ownGame;
    public TextView rankView;

    @Override
    public final int getLayoutResId2()
    {
        return R.id.activity_game_detail;
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_game_detail;
    }

    @Override
    public final void onDocumentReloaded()
    {
        // ignore
    }

    @Override
    public final View getBottomSheetView()
    {
        return null;
    }

    @Override
    public final void setupViews()
    {
        super.setupViews();
        final ScrollView scrollView = findViewById(R.id.sv);

        final TextView pointsView = findViewById(R.id.tv_points);
        pointsView.setTypeface(AppFonts.getInstance().titleTypeface);

        final View resultContainer = findViewById(R.id.container_result);
        final View pointsContainer = findViewById(R.id.container_points);
        final TextView hitView = findViewById(R.id.tv_hit);
        final TextView hitLabel = findViewById(R.id.tv_hit_label);

        final View separatorView = findViewById(R.id.separator_view);

        rankView = findViewById(R.id.tv_rank);
        final TextView rankLabel = findViewById(R.id.tv_rank_label);
        final TextView lastTimeView = findViewById(R.id.tv_last_time);
        final TextView lastTimeLabel = findViewById(R.id.tv_last_time_label);

        final View rankContainer = findViewById(R.id.container_rank);

        hitLabel.setText(TranslationUtils.getTranslation(R.string.TR_ACIERTOS));
        lastTimeLabel.setText(TranslationUtils.getTranslation(R.string.TR_TIEMPO));

        hitView.setTypeface(AppFonts.getInstance().valueTypeface);
        hitLabel.setTypeface(AppFonts.getInstance().labelTypeface);

        lastTimeView.setTypeface(AppFonts.getInstance().valueTypeface);
        lastTimeLabel.setTypeface(AppFonts.getInstance().labelTypeface);
        rankView.setTypeface(AppFonts.getInstance().valueTypeface);
        rankLabel.setTypeface(AppFonts.getInstance().valueTypeface);

        improveButton = findViewById(R.id.bt_improve_test);
        improveButton.setTypeface(AppFonts.getInstance().titleTypeface);

        // A document that is not loaded gets a button in the current colour record's colours; a
        // loaded one gets a plain white and black state background.
        if (!document.isLoaded)
        {
            improveButton.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 15, 300));
            improveButton.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
        }
        else
        {
            improveButton.setBackground(DrawableUtils.stateBackground(Color.WHITE, Color.BLACK,5, 300));
            improveButton.setTextColor(Color.BLACK);
        }

        improveButton.setOnClickListener(this);

        // A positive maxGames is a play limit, and the button disappears once the games played
        // reach it, e.g. maxGames 3 with 3 games leaves 0. A null or non-positive maxGames means
        // no limit, so the button stays with the plain play text.
        if(ownGame.getMaxGames() != null && ownGame.getMaxGames() > 0 && ownGame.getMaxGames() - ownGame.getGames().size() <= 0)
        {
            improveButton.setVisibility(View.GONE);
        }
        else
        {
            improveButton.setVisibility(View.VISIBLE);
            improveButton.setText(TranslationUtils.getTranslation(R.string.TR_JUGAR));

            // Only a limit changes the label: with maxGames 5 and 3 games played, remainingGames
            // is 2 and the count text is used; with 4 played it is 1 and the single-game text is
            // used.
            if(ownGame.getMaxGames() != null && ownGame.getMaxGames() > 0)
            {
                final int remainingGames = ownGame.getMaxGames() - ownGame.getGames().size();
                if(remainingGames == 1)
                {
                    improveButton.setText(TranslationUtils.getTranslation(R.string.TR_QUEDA_1_PARTIDA));
                }
                else if(ownGame.getMaxGames() == 0)
                {
                    improveButton.setText("");
                }
                else if(remainingGames > 1)
                {
                    improveButton.setText(String.format(TranslationUtils.getTranslation(R.string.TR_QUEDAN_X_PARTIDAS), remainingGames));
                }
            }
        }

        // documentGame is the inherited game for this document; without one there are no points to
        // show and no pages to add.
        if(documentGame != null)
        {
            // Sets the hit rate as sortOrder over numQuestions in float, times 100, truncated by
            // the int cast: 2 of 3 gives 66%.
            showDocumentGame();

            document.getDocumentId();
            final DetailsPagerAdapter pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());

            final MenuViewPager viewPager = (MenuViewPager) findViewById(R.id.viewpager_game);
            viewPager.setAdapter(pagerAdapter);

            final TabLayout tabLayout = findViewById(R.id.tablayout_game);

            final Bundle bundle = new Bundle();
            // Each page fragment reads the document id from the same arguments bundle.
            bundle.putLong("DOCUMENT_ID", document.getId());

            // The ranking page exists only for competitive games, so for any other game the map
            // page is the first page.
            if(ownGame.getName().equals("COMPETITIVE"))
            {
                final TopFragment topFragment = new TopFragment();
                topFragment.setArguments(bundle);
                topFragment.hostActivity = this;
                pagerAdapter.addFragment(topFragment);
            }

            // The map page is always added, so the adapter has at least one page and the tab setup
            // below always runs.
            final MapFragment mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
            pagerAdapter.addFragment(mapFragment);

            // Notify the pager and its observers that the pages changed
            pagerAdapter.notifyDataSetChanged();

            if(pagerAdapter.getCount() > 0)
            {
                // setupWithViewPager creates one tab per page; the loop below relies on that when
                // it calls getTabAt(i).
                tabLayout.setupWithViewPager(viewPager);
            }

            tabLayout.addOnTabSelectedListener(new TabColorListener(this));

            for(int i=0; i<pagerAdapter.getCount(); i++)
            {
                // Each tab gets a custom view so its title uses the label typeface in mixed case;
                // the first tab's title, the pager's starting page, is black and the rest are
                // gray, while later selections go to the TabColorListener registered above.
                final View view = getLayoutInflater().inflate(R.layout.item_tablayout_game_doc, null);

                final TextView title = view.findViewById(R.id.tv_item_tablayout_title);
                title.setText(pagerAdapter.getPageTitle(i));
                title.setTypeface(AppFonts.getInstance().labelTypeface);

                if(i == 0)
                {
                    title.setTextColor(Color.BLACK);
                }
                else
                {
                    title.setTextColor(getResources().getColor(R.color.colorGray));
                }

                title.setAllCaps(false);

                tabLayout.getTabAt(i).setCustomView(view);
            }
        }
        else
        {
            // Without a game the points and result panels stay hidden until onActivityResult
            // brings one back.
            pointsContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
        }

        // The rank text and its label colour apply only to competitive games; other games hide the
        // rank block and the separator, which the null check lets the layout leave out.
        if(ownGame.getName().equals("COMPETITIVE"))
        {
            rankView.setText(String.format("%s", ownGame.getRankText()));
            rankLabel.setTextColor(appSettings.getColorValue());
        }
        else
        {
            rankContainer.setVisibility(View.GONE);

            if(separatorView != null)
            {
                separatorView.setVisibility(View.GONE);
            }
        }

        // Posted rather than run directly, so the scroll runs on a later turn of the UI thread's
        // queue, after setupViews has filled the views.
        scrollView.post(new ScrollToTopTask(scrollView));
    }

    @Override
    public final void refreshContent()
    {
        // ignore
    }

    @Override
    public final Course getPagerAdapter()
    {
        return null;
    }

    @Override
    public final void readIntentExtras()
    {
        super.readIntentExtras();

        // The extra is optional here, but setupViews needs ownGame.
        if(getIntent() != null && getIntent().hasExtra("DOCUMENT_OWN_GAME"))
        {
            ownGame = getIntent().getParcelableExtra("DOCUMENT_OWN_GAME");
        }
    }

    @Override
    public void onClick(final View view)
    {
        super.onClick(view);

        if(view.getId() == R.id.bt_improve_test)
        {
            // The document is marked in progress and as being viewed before the game opens.
            WikiQuizApplication.appComponent.setInProgress(this, document);
            WikiQuizApplication.appComponent.startViewing(this, document);

            Navigator.openIndividualGame(document, null, this, false, false, false, false, false);
        }
    }

    /** A game played from here (request 1) is shown as the screen's game, its points, hits and time. */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && data != null && data.hasExtra("DOC_GAME"))
        {
            // The returned game replaces the inherited one, so showDocumentGame shows the new
            // result.
            documentGame = data.getParcelableExtra("DOC_GAME");
            // These panels were hidden by setupViews when there was no game at first.
            findViewById(R.id.container_points).setVisibility(View.VISIBLE);
            findViewById(R.id.container_result).setVisibility(View.VISIBLE);
            showDocumentGame();
        }
    }

    /** The points, hits and time of the screen's game. */
    private void showDocumentGame()
    {
        ((TextView) findViewById(R.id.tv_points)).setText(PointsFormatter.format(this, documentGame.getTimestamp()));

        ((TextView) findViewById(R.id.tv_hit)).setText((int)(((float)documentGame.getSortOrder() / (float)ownGame.getNumQuestions()) * 100)+"%");
        ((TextView) findViewById(R.id.tv_last_time)).setText(documentGame.getLastTimeText());
    }

    @Override
    public final void onUpdate(final ContentItem contentItem, final long pageId)
    {
        // ignore
    }
}
