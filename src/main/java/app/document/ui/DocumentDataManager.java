/*
 * Keeps a process-wide cache of documents and folders fetched from the server, held in a lazily
 * created singleton. It extends BaseActivity to get service callbacks and registers with the
 * application's SocketHelper for content updates. requestDocument stores the callback and runs a
 * detail request. onSuccess caches a document and posts the callback, or caches a folder and asks
 * the DocumentsScreen in documentBase to show it. onUpdate marks a cached document as completed.
 */
package app.document.ui;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.base.BaseActivity;
import errors.ErrorResponse;
import app.model.ContentItem;
import app.model.Folder;
import app.model.StudySet;
import requests.DetailResult;
import net.ellazo.DocumentParser;
import net.ellazo.DocumentResponse;
import net.ellazo.FolderResponse;
import app.socket.SocketCallback;
import app.socket.SocketHelper;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import service.BaseService;
import service.ServiceResponse;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class DocumentDataManager extends BaseActivity implements SocketCallback {
    public static DocumentDataManager instance;

    public HashMap<Long, Folder> folders;
    public HashMap<Long, ContentItem> documents;

    public DocumentBase documentBase;
    public IdCallback documentListener;

    /**
     * The no-argument Handler binds to the calling thread's Looper and throws on a thread that has
     * none, so the first getInstance call must come from a Looper thread such as the main thread.
     */
    public DocumentDataManager() {
        super();
        SocketHelper socketHelper = WikiQuizApplication.appComponent;
        folders = new HashMap<>();
        documents = new HashMap<>();
        socketHelper.addListener(this);
        handler = new Handler();
    }

    public static DocumentDataManager getInstance() {
        if(instance == null) {
            instance = new DocumentDataManager();
        }
        return instance;
    }

    @Override
    public final int getLayoutResId() {
        return -1;
    }

    @Override
    public final void onError(ErrorResponse error) {
        super.onError(error);
    }

    @Override
    public final void onSuccess(String action, ServiceResponse response) throws Exception {
        try {
            super.onSuccess(action, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoading2();
        if(response.success && "GET_DOCUMENT_DATA".equals(action)) {
            // The document is stored under its getModified() value; the callback gets this same
            // key, and onUpdate looks entries up by it.
            StudySet data = ((DocumentResponse) response).item;
            ((HashMap) getInstance().documents).put(data.getModified(), data);
            // documentListener is only set by requestDocument, so a success that arrives without a
            // prior request throws. The answer comes on the request's thread and the listener binds
            // views, so it is called on the handler, as the folder's screen update is.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    documentListener.onIdSelected(data.getModified());
                }
            });
        } else if(response.success && "GET_DOCUMENTATION_BY_FOLDER".equals(action)) {
            Folder f = ((FolderResponse) response).document;
            getInstance().folders.put(f.getFolderId(), f);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // documentBase must be a DocumentsScreen set by other code before a folder
                    // answer arrives; otherwise the cast or the call fails. The folder is read
                    // back from the cache and shown with position -1.
                    DocumentsScreen screen = (DocumentsScreen) documentBase;
                    Folder folder = getInstance().getFolder(f.getFolderId());
                    if (folder != null) {
                        screen.showFolder(folder, -1);
                    }
                }
            });
        }
    }

    /**
     * The callback is replaced on each request, so when two requests overlap, both answers go to
     * the last one. This instance receives the service result.
     */
    public final void requestDocument(Long id, IdCallback callback) {
        documentListener = callback;
        DetailResult requestBody = new DetailResult(id, 1);
        DocumentParser parser = new DocumentParser();
        getBaseContext();
        new BaseService<>(parser).execute(requestBody, this);
    }

    /**
     * Returns null for a document that has not been cached; the long is boxed to Long for the
     * lookup.
     */
    public final ContentItem getDocument(long documentId) {
        return documents.get(documentId);
    }

    public final Folder getFolder(long folderId) {
        return folders.get(folderId);
    }

    public Handler handler;

    @Override
    public final void onUpdate(ContentItem content, long position) {
        // The document is assumed to be cached under the content's modified key. An uncached one
        // is ignored here.
        if (documents.get(content.getModified()) == null) {
            return;
        }
        documents.get(content.getModified()).setTestCompleted(true);
        documents.get(content.getModified()).setCompleted(true);
        documents.get(content.getModified()).setStatus("0");
    }


}
