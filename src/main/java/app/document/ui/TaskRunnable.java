/*
 * Runs one of two deferred tasks chosen by kind: kind 0 applies a service response to a
 * DocumentFragment, and any other kind continues a RegistryActivity's flow with a session and a
 * user. For kind 0, a path response updates the one matching row, while a search response rebuilds
 * the list adapter and replaces the fragment's documents.
 */
package app.document.ui;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loading.SmartListAdapter;
import app.model.CurrentColorRecord;
import app.model.Course;
import app.model.ContentItem;
import app.model.DocumentRecord;
import app.model.ProfileRecordBase;
import app.model.TileStyle;
import app.model.User;
import app.model.UserSession;
import app.requests.ApiRequest;
import app.requests.ChatResponseParser;
import net.ellazo.DocumentListResponse;
import app.ui.Navigator;

import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.util.KeyboardUtils;

import service.ServiceResponse;

import storage.SettingsStore;

import tiles.TilePath;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch; arg1, arg2 and target must match the types that branch casts them to.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object target;

    public TaskRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                ServiceResponse response = (ServiceResponse) arg1;
                String requestType = (String) arg2;
                DocumentFragment fragment = (DocumentFragment) target;
                // Loading is hidden before the response is checked, so a failed or null response
                // still clears it.
                fragment.hideLoading();
            if (response != null && response.success) {
                if (requestType.equals("GET_PATH")) {
                    Course path = ((TilePath) response).path;
                    for (int i = 0; i < fragment.documents.size(); i++) {
                        ContentItem doc = fragment.documents.get(i);
                        // Only the first document with the same path id takes the path data and is
                        // redrawn; the loop stops there.
                        if (doc.getPathId().equals(path.getPathId())) {
                            doc.pathData = path;
                            fragment.documentAdapter.replaceItems(fragment.documents, false);
                            fragment.documentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else if (requestType.equals("SEARCH_DOCUMENT")) {
                    ArrayList<ContentItem> realDocuments = ((DocumentListResponse) response).documents;
                    // With filter flag 6 set, the response list itself is trimmed: each item that
                    // is neither available offline nor has its id in the settings store is
                    // dropped. Any error is printed and the list stays as trimmed so far.
                    if(fragment.filterStates.get(6)) {
                        try {
                            Iterator<ContentItem> iterator = realDocuments.iterator();
                            while (iterator.hasNext()) {
                                ContentItem doc = iterator.next();
                                if (!doc.isAvailableOffline() && !SettingsStore.getInstance().containsWorldId(doc.getId())) {
                                    iterator.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh adapter replaces the old one, in mode 7 in visual mode and 1
                    // otherwise. It uses the list color of the folder's first visual mode, which
                    // must exist.
                    fragment.documentAdapter = new SmartListAdapter(fragment.getContext(), fragment, (fragment.isVisualMode ? 7 : 1), 0, fragment.documentList, null, false, fragment.worldTabId, ((TileStyle) fragment.folder.getVisualModes().get(0)).getListColor());
                    fragment.documentAdapter.setHasStableIds(false);
                    RecyclerView recyclerView = fragment.documentList;
                    fragment.setupDocumentMenu();
                    LinearLayoutManager manager = new LinearLayoutManager(fragment.getContext(), RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(manager);
                    fragment.documentList.setAdapter(fragment.documentAdapter);
                    if (!fragment.isVisualMode) {
                        fragment.setupDocumentMenu();
                    }
                    // The same list color is parsed for the list background, while the color view,
                    // when present, is set to white.
                    fragment.documentList.setBackgroundColor(KeyboardUtils.parseColor(((TileStyle) fragment.folder.getVisualModes().get(0)).getListColor()));
                    View view = fragment.colorView;
                    if (view != null) {
                        view.setBackgroundColor(Color.WHITE);
                    }
                    // The adapter gets the filtered items before the fragment's list points at
                    // them; the list then redraws, scrolls back to the top and flags a pending
                    // refresh.
                    fragment.documentAdapter.replaceItems(realDocuments, false);
                    fragment.documents = realDocuments;
                    fragment.documentAdapter.notifyDataSetChanged();
                    fragment.documentList.scrollToPosition(0);
                    fragment.pendingRefresh = true;
                }
            }
                return;
            default:
                // The session is read as a document record for its created time and file name.
                DocumentRecord document = (UserSession) arg1;
                ProfileRecordBase user = (User) arg2;
                RegistryActivity activity = (RegistryActivity) target;
                // When updateTranslations returns false, an ongoing send or an existing current
                // color record opens the menu; otherwise the pending request is submitted and
                // retryOnError is set.
                if(!activity.updateTranslations(document.getCreatedTime(), document.getFileName())) {
                    if (activity.sending || CurrentColorRecord.findCurrent() != null) {
                        Navigator.openMenu(activity);
                    } else {
                        activity.submitPendingRequest();
                        activity.retryOnError = true;
                    }
                }
                // Runs whichever branch was taken above, requesting by the user's id with a
                // ChatResponseParser of kind 1.
                long userId = user.getId();
                activity.executeRequest(new ApiRequest(userId), new ChatResponseParser(1), activity);
        }
    }
}
