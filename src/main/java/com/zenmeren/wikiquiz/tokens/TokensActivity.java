/*
 * Screen showing a vertical list of tokens through a TokenAdapter, styled with the app's colors.
 * onCreate wires the toolbar, picks the title and attaches the adapter. onResume always follows
 * onCreate: it fetches the adapter back from the list, recreates it if absent and calls
 * reloadData, so the list is refreshed each time the screen returns.
 */
package com.zenmeren.wikiquiz.tokens;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;

import app.model.ScreenFactory;
import app.model.HomeScreen;

import app.tokens.TokenAdapter;

import app.ui.TranslationUtils;

public class TokensActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TokenAdapter tokenAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar_tokens);
        AppBarLayout appbarlayout = findViewById(R.id.appbarlayout_tokens);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);

        setupToolbar(toolbar, appbarlayout);
        resetActionBar();

        // The title comes from the home screen entry returned for id 10 when one exists, otherwise
        // from a translated fallback string.
        ScreenFactory screenWallQuestions = (ScreenFactory) HomeScreen.homeInstance.findScreen(10);
        if (screenWallQuestions != null){
            setTitle(screenWallQuestions.getTitle());
        } else {
            setTitle(TranslationUtils.getTranslation(R.string.TR_MIS_QUIZFITS));

        }
        setTitleColor(appSettings.getTextColorValue());
        setToolbarColor(appSettings.getColorValue());


        recyclerView = findViewById(R.id.recycler_tokens);
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, so
        // it can skip resizing itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        tokenAdapter = new TokenAdapter(this, this);
        recyclerView.setAdapter(tokenAdapter);
        recyclerView.setBackgroundColor(appSettings.getBackgroundColor());
    }

    @Override
    public final void onResume() {
        super.onResume();

        System.out.println("Refresh data");
        // Reads the adapter from the view rather than trusting the field, so a missing adapter is
        // replaced before the reload.
        tokenAdapter = (TokenAdapter) recyclerView.getAdapter();
        if (tokenAdapter == null) {

            tokenAdapter = new TokenAdapter(this, this);
            recyclerView.setAdapter(tokenAdapter);
        }
        tokenAdapter.reloadData();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_tokens;
    }
}
