/*
 * Shows a document game's ranking in a tab and keeps the host screen's own rank in step with it.
 * onCreateView reads the document id, wires a RecyclerView to a RankingAdapter, shows the loading
 * indicator and sends a ChallengeRequest for that id, with this fragment as the listener. On a
 * successful "RANKING_DOCUMENT_GAME" reply, work posted to the handler replaces the adapter's
 * rows. If the page total differs from the host's stored position, it rewrites the host's rank
 * label and rank value and broadcasts the updated game. hostActivity must be a GameDetailActivity
 * by then, since it is cast.
 */
package app.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.challenge.ChallengeRequest;
import app.challenge.ChallengeResponseParser;
import app.challenges.TabContentFragment;
import app.contracts.DocumentClickListener;
import app.model.GameSettings;
import app.model.UserProfile;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.iseazy.esgapp.R;

import welrofen.BroadcastSender;

import pages.ItemsPage;

import service.ServiceResponse;

import java.util.ArrayList;
import java.util.Objects;

public final class TopFragment extends TabContentFragment {
    public RankingAdapter adapter;
    public long documentId;
    public DocumentClickListener hostActivity;
    public Handler handler;
    public RecyclerView recyclerView;

    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            // If the base class's handling throws, the trace is printed and the method returns,
            // leaving the loading indicator on screen.
            return;
        }
        hideLoading();

        if (Boolean.TRUE.equals(response.success)) {
            if ("RANKING_DOCUMENT_GAME".equals(tag)) {
				handler.post(new Runnable() {
					@Override
					public final void run() {
						// The cast assumes every reply with this tag is an ItemsPage.
						ItemsPage page = (ItemsPage) response;

						RankingAdapter adapter = TopFragment.this.adapter;
						ArrayList<UserProfile> items = page.items;
						Objects.requireNonNull(adapter);
						// The adapter gets a new list with the page's profiles copied in, so it
						// does not share the page's own list object.
						adapter.items = new ArrayList();
						adapter.items.addAll(items);
						// A full refresh rebinds every row, which also reapplies the colours for
						// the first three places.
						adapter.notifyDataSetChanged();
						
						DocumentClickListener hostActivity = TopFragment.this.hostActivity;
						// The page's totalCount is used as the user's own rank.
						int totalCount = page.totalCount;
						GameDetailActivity gameDetailActivity = (GameDetailActivity) hostActivity;
						
						// The host is only updated when the rank changed. For example, a stored
						// position of 4 and a totalCount of 7 make the label "7º", store 7 in the
						// rank column and broadcast; equal values send nothing.
						if (gameDetailActivity.ownGame.getPosition() != totalCount) {
							gameDetailActivity.rankView.setText(String.format("%sº", totalCount));
							GameSettings gameSettings = gameDetailActivity.ownGame;
							gameSettings.values.put(gameSettings.columns.userRankColumn, totalCount);
							Bundle bundle = new Bundle();
							new Intent().putExtras(bundle);
							// The broadcast bundle carries both the user's own game and the
							// document game, keyed "DOCUMENT_OWN" and "DOC_GAME", and is sent
							// along with the document's id.
							bundle.putParcelable("DOCUMENT_OWN", gameDetailActivity.ownGame);
							bundle.putParcelable("DOC_GAME", gameDetailActivity.documentGame);
							BroadcastSender.sendUpdateDocGame(gameDetailActivity, bundle, gameDetailActivity.document.getId());
						}
					}
				});
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_top;
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);

        handler = new Handler();
        Bundle paramsBundle = getArguments();
        if (paramsBundle != null) {
            // With arguments but no "DOCUMENT_ID" key, getLong gives 0; with no arguments the
            // field keeps its default of 0 as well.
            this.documentId = paramsBundle.getLong("DOCUMENT_ID");
        }
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_top);
        // Tells the RecyclerView that changing its items does not change its own size, so it can
        // skip relayout of the parent.
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new RankingAdapter(this.getContext());
        this.recyclerView.setAdapter(this.adapter);
        showLoading();
        // The request asks for this document's ranking, and this fragment receives the reply
        // through onSuccess.
        executeRequest(new ChallengeRequest(this.documentId), new ChallengeResponseParser(1), this);
        return this.rootView;
    }

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_TOP10);
    }
}
