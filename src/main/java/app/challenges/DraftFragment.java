/*
 * Tab page that lists drafts in a vertical RecyclerView and can show a loading dialog.
 * onCreateView makes this fragment the adapter's ActionListener, so the adapter can call
 * showLoadingDialog. onResume cancels that dialog when the page is shown again.
 */
package app.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.dialog.LoadingDialog;
import app.contracts.ActionListener;

import com.iseazy.esgapp.R;

public final class DraftFragment extends TabContentFragment implements ActionListener {
    public TextView popularTitle;
    public DraftListAdapter draftAdapter;
    public LoadingDialog loadingDialog;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_draft;
    }


    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_BORRADORES);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The superclass call must come first because the lookups below read rootView, which this
        // class never assigns.
        super.onCreateView(inflater, container, savedInstanceState);

        this.popularTitle = this.rootView.findViewById(R.id.tv_popular_title);
        this.popularTitle.setTypeface(AppFonts.getInstance().mediumTypeface);
        RecyclerView drafts = this.rootView.findViewById(R.id.recycler_draft);
        drafts.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.draftAdapter = new DraftListAdapter(this.getContext());
        // This registration is what routes the adapter's action calls back to showLoadingDialog.
        this.draftAdapter.listener = this;
        drafts.setAdapter(this.draftAdapter);
        drafts.setHasFixedSize(true);

        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The null check covers resumes where no dialog was shown. Each showLoadingDialog call
        // replaces the stored reference, so only the most recent dialog is cancelled here.
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }
    }

    @Override
    public final void showLoadingDialog() {
        this.loadingDialog = new LoadingDialog(this.getContext());
        this.loadingDialog.show();
    }

}
