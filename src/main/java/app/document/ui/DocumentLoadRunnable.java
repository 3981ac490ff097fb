/*
 * Completes a document load for a DocumentManagerFragment. On the first load it pushes the folder
 * fragment. On later loads, if the app is online and the stored documentation version differs from
 * the loaded folder's global version, it warns the user and resets navigation to the root. It then
 * stores the new version, opens any pending shortcut and either pushes the folder the presenter
 * was waiting for or fills the top DocumentFragment. presenter.documents must hold at least one
 * fragment by the end, because its last entry is read without a size check.
 */
package app.document.ui;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import addquestion.BaseTranslatedActivity;
import app.document.DocumentNavigator;
import app.model.Folder;
import app.model.ShortcutItem;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.Objects;

public final class DocumentLoadRunnable implements Runnable {
    public final DocumentManagerFragment presenter;
    public final Folder document;
    public final boolean showTransition;

    public DocumentLoadRunnable(DocumentManagerFragment presenter, Folder document, boolean showTransition) {
        this.presenter = presenter;
        this.document = document;
        this.showTransition = showTransition;
    }

    @Override
    public void run() {
        // A false isRefreshing marks the first completed load, so this branch sets the flag. Every
        // later load goes through the version comparison instead.
        if (!presenter.isRefreshing) {
            presenter.pushFolderFragment();
            presenter.isRefreshing = true;
        } else if (presenter.getActivity() != null && NetworkUtils.isOnline(presenter.getActivity()) && SettingsStore.getInstance().getString("KEY_DOCUMENTATION_VERSION") != null && Integer.parseInt(SettingsStore.getInstance().getString("KEY_DOCUMENTATION_VERSION")) != ((Integer) document.values.get(document.schema.globalVersionColumn)).intValue()) {
            // For example, a stored "3" against a folder version of 4 shows the
            // changed-documentation message and pops every fragment.
            DialogUtils.showMessage(presenter.getContext(), TranslationUtils.getTranslation(R.string.TR_LA_DOCUMENTACION_HA_CAMBIADO));
            // Pop the whole back stack
            for (int i = 0; i < presenter.getChildFragmentManager().getBackStackEntryCount(); i++) {
                // An IllegalStateException from popping is swallowed so that the loop still trims
                // presenter.documents in step with the back stack.
                try {
                    presenter.getChildFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                }
                // The size guard keeps the list from being trimmed when it is already empty.
                if (presenter.documents.size() >= 1) {
                    presenter.documents.remove(presenter.documents.size() - 1);
                }
            }
            presenter.currentFolder = presenter.rootFolder;
            presenter.pushFolderFragment();
        }

        // The loaded version is stored on every run, so the next load is compared against this
        // one.
        SettingsStore.getInstance().putString("KEY_DOCUMENTATION_VERSION", Integer.toString(((Integer) document.values.get(document.schema.globalVersionColumn)).intValue()));

        presenter.scheduleRefresh();

        presenter.hideLoading();

        // A shortcut left on the application object is opened once and then cleared, so later
        // loads do not open it again.
        ShortcutItem shortcutItem = ((WikiQuizApplication) BaseTranslatedActivity.instance).settings;
        if (shortcutItem != null) {
            DocumentNavigator.openShortcut(presenter.getActivity(), shortcutItem, -1, true);
            ((WikiQuizApplication) BaseTranslatedActivity.instance).settings = null;
        }

        // If this load answers the folder the presenter was waiting for, the pending id goes back
        // to -1 and the folder is pushed and broadcast. Otherwise the result fills the top
        // fragment in place.
        if (presenter.pendingFolderId == document.getFolderId().longValue()) {
            presenter.pendingFolderId = -1;
            // The current folder is replaced by DocumentDataManager's copy when one exists. A null
            // lookup keeps the old object.
            Folder folder = DocumentDataManager.getInstance().getFolder(presenter.currentFolder.getFolderId());
            if (folder != null) {
                presenter.currentFolder = folder;
            }
            presenter.pushFolderFragment();
            presenter.broadcastSelectedFolder();
        } else {
            Folder folder2 = DocumentDataManager.getInstance().getFolder(presenter.currentFolder.getFolderId());
            if (folder2 != null) {
                presenter.currentFolder = folder2;
            }
            ArrayList<DocumentFragment> arrayList = presenter.documents;
            DocumentFragment documentFragment = arrayList.get(arrayList.size() - 1);
            int domId = document.getDomId();
            documentFragment.folder = document;
            documentFragment.tileParentColor = domId;
            documentFragment.applySearch(!showTransition, document.folders, document.documents);
            documentFragment.hideLoading();
        }
        ArrayList<DocumentFragment> arrayList2 = presenter.documents;
        // Setting isFirstLoad to true lets DocumentScrollListener ask for one more page when the
        // list reaches its bottom.
        arrayList2.get(arrayList2.size() - 1).isFirstLoad = true;
        presenter.canNavigate = true;
        ArrayList<DocumentFragment> arrayList3 = presenter.documents;
        if (arrayList3.get(arrayList3.size() - 1).savedScrollPosition > 0) {
            ArrayList<DocumentFragment> arrayList4 = presenter.documents;
            Objects.requireNonNull(arrayList4.get(arrayList4.size() - 1));
        }
    }
}
