/*
 * Hosts one fragment, chosen from the launch intent, plus an upload bottom sheet when the tab type
 * is 6 and the session may upload or share. onCreate picks the fragment: a folder id other than -1
 * opens that folder's documentation screen; otherwise a tab id is looked up among the home screen
 * pages, with 20 as a fallback and finish() for anything else. Picker and permission results come
 * back through onActivityResult and onRequestPermissionsResult to the pickers and the uploader.
 * onBack requests the upload folders, and onSuccess sends the folder and upload answers back to
 * the uploader through the shared handler.
 */
package com.zenmeren.wikiquiz.menu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.host.ChatHost;
import app.challenges.ContentListener;
import app.challenges.MaintenanceAlertRunnable;
import app.challenges.MyContentsFragment;
import app.challenges.PositionListener;
import app.challenges.QuestionSpinnerAdapter;
import app.content.ContentRequest;
import app.content.GameResponseParser;
import app.contracts.ResultCallbacks;
import app.creation.DocumentUploader;
import app.dialog.SpinnerDialog;
import app.document.ui.DocumentManagerFragment;
import errors.ErrorResponse;
import app.util.NetworkUtils;
import app.friends.FriendsFragment;
import app.model.Attachment;
import app.model.Folder;
import app.model.HomeScreen;
import app.model.ScreenFactory;
import app.model.User;
import app.model.UserSession;
import listeners2.PageSelectListener;
import app.socket.SocketHelper;
import app.ui.DialogUtils;
import app.ui.ImagePicker;
import app.ui.PhotoManager;
import app.ui.TranslationUtils;
import app.ui.VideoFileTask;
import app.ui.VideoPicker;
import responses.UploadResponse;
import app.util.AppLogger;
import app.util2.StringUtils;
import service.BaseService;
import service.JsonResponseHandler;
import service.ServiceRequest;
import service.ServiceResponse;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.esgapp.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the login, chat, result, page, content and position callback target, so the upload
 * helpers and network services call back into this activity.
 */
public class FragmentContainerActivity extends BaseActivity implements SocketHelper.LoginCallback, ChatHost, ResultCallbacks, PageSelectListener, ContentListener, PositionListener {

    /**
     * Looked up in onCreate and shown or hidden depending on whether the upload sheet is set up.
     */
    public View bottomSheetLayout = null;
    /**
     * Set only in onCreate's tab type 6 branch; the upload, picker and folder paths below all
     * dereference it.
     */
    public DocumentUploader uploader;
    /**
     * Receives results for request codes 2000 and 2001 and saved photos that open the photo
     * editor.
     */
    public ImagePicker imagePicker;
    /**
     * Receives results for request codes 5000 and 5001.
     */
    public ImagePicker photoPicker;
    /**
     * Receives results for request codes 2002 and 2003.
     */
    public VideoFileTask videoFileTask;
    /**
     * Built once by setupUploadFolders and then reused for every later call.
     */
    public QuestionSpinnerAdapter uploadFoldersAdapter;
    /**
     * Created by onBack and dismissed by onSuccess or onError.
     */
    public SpinnerDialog loadingDialog;
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the UI thread
     * after the current work.
     */
    public Handler handler;
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * BaseActivity inflates this layout, which provides the fragment container, the status bar
     * view and the bottom sheet views found in onCreate.
     */
    @Override public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        findViewById(R.id.view_status_bar).setVisibility(View.GONE);

        // Clearing the translucent flag and adding the system bar backgrounds flag are both needed
        // before setStatusBarColor takes effect.
        if (appSettings != null) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = appSettings.getColorValue();
            int alpha = Color.alpha(color);
            // Each colour channel is scaled to 40% and rounded, and alpha is kept. For example,
            // red 200, green 100, blue 50 become 80, 40, 20.
            float factor = 0.4f;
            int newR = Math.round(Color.red(color) * factor);
            int newG = Math.round(Color.green(color) * factor);
            int newB = Math.round(Color.blue(color) * factor);
            int darkerColor = Color.argb(alpha, Math.min(newR, 255), Math.min(newG, 255), Math.min(newB, 255));
            window.setStatusBarColor(darkerColor);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("show_synch_dialog_action");

        // The defaults -1 and Integer.MIN_VALUE mean "not supplied". A folder id takes precedence
        // over a tab id, and if neither is supplied no fragment is added, but the activity stays
        // open.
        long folderId = getIntent().getLongExtra("DEEP_LINK_FOLDER_ID", -1L);

        int tabRedId = getIntent().getIntExtra("WORLD_TAB_ID", Integer.MIN_VALUE);
        int tabType = getIntent().getIntExtra("WORLD_TAB_TYPE", Integer.MIN_VALUE);
        if (folderId != -1L) {
            setTitle(TranslationUtils.getTranslation(R.string.TR_DOCUMENTACION));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ScreenFactory screen = new ScreenFactory();
            // The type value 6 and the folder id go into the factory's fields so that createScreen
            // builds the folder screen. The same id is also passed as the FOLDER_ID argument.
            screen.fieldValues.put(screen.fieldMap.typeColumn, 6);
            screen.fieldValues.put(screen.fieldMap.folderTabIdColumn, folderId);
            BaseFragment baseFragment = screen.createScreen();
            Bundle bundle = new Bundle();
            bundle.putLong("FOLDER_ID", folderId);
            baseFragment.setArguments(bundle);
            transaction.replace(R.id.fragment_container, baseFragment);
            transaction.commit();
        } else if (tabRedId != Integer.MIN_VALUE) {
            // getPage returns null for an unknown tab id, which leads to the 20 fallback or to
            // finish() below.
            ScreenFactory page = (ScreenFactory) HomeScreen.homeInstance.getPage(tabRedId);
            if (page != null) {
                setTitle(page.getTitle());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                BaseFragment baseFragment = page.createScreen();
                // Only a friends screen opened while ChatActivity.chatUsers holds at least one
                // user gets the group header. In that case the toolbar is hidden, and the header
                // values come from the CHAT_ extras, defaulting to 0 or null.
                if (baseFragment instanceof FriendsFragment) {
                    ArrayList<User> chatUsers = ChatActivity.chatUsers;
                    if (chatUsers != null && chatUsers.size() > 0) {
                        toolbar.setVisibility(View.GONE);
                        FriendsFragment rm = (FriendsFragment) baseFragment;
                        int chatColor = getIntent().getIntExtra("CHAT_COLOR", 0);
                        String groupImage = getIntent().getStringExtra("CHAT_GROUP_IMAGE");
                        String groupName = getIntent().getStringExtra("CHAT_GROUP_NAME");
                        int participantsCount = getIntent().getIntExtra("CHAT_NUMBER_PARTICIPANTS", 0);
                        (rm.initialFriends = new ArrayList<>()).addAll(ChatActivity.chatUsers);
                        rm.showHeader = true;
                        rm.headerColor = chatColor;
                        rm.avatarUrl = groupImage;
                        rm.chatTitle = groupName;
                        rm.participantCount = participantsCount;
                    }
                }

                // The page's status code is handed to the fragment as loadCount. The fallback
                // screen below uses the tab id instead.
                baseFragment.loadCount = page.getStatusCode();
                if (baseFragment instanceof DocumentManagerFragment) {
                    // getModifiedDate is null-checked before it is unboxed into putLong, so a page
                    // without it creates the document manager with no FOLDER_ID argument.
                    if (page.getModifiedDate() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("FOLDER_ID", page.getModifiedDate());
                        baseFragment.setArguments(bundle);
                    }
                }
                transaction.replace(R.id.fragment_container, baseFragment);
                transaction.commit();
            } else if (tabRedId == 20) {
                setTitle(TranslationUtils.getTranslation(R.string.TR_MIS_CONTENIDOS));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                BaseFragment baseFragment = new MyContentsFragment();
                baseFragment.loadCount = tabRedId;
                transaction.replace(R.id.fragment_container, baseFragment);
                transaction.commit();
            } else {
                // Any other unknown tab closes the activity. The remaining onCreate steps still
                // run before it finishes.
                finish();
            }
        }

        bottomSheetLayout = findViewById(R.id.content_bs_layout);
        // tabType is read separately from the fragment choice. The sheet appears only for type 6
        // and a session that may upload or share; otherwise the uploader and all pickers stay
        // null.
        if (tabType == 6 && (session.canUpload() || session.canShare())) {
            uploader = new DocumentUploader(findViewById(R.id.bottom_sheet_share_doc_with_chat), findViewById(R.id.activity_menu_bg_upload_docs), this, this,
                    false);
            uploader.initViews();
            uploader.collapseSheet();
            // Only share-only sessions go through this extra expand and collapse. Either way the
            // sheet ends up collapsed.
            if (!session.canUpload()) {
                uploader.expandSheet();
                uploader.collapseSheet();
            }
            // On a capture error, a toast is shown, documentLoading is cleared and the uploader
            // goes back to step 1. A saved image opens the photo editor on its file path.
            imagePicker = new ImagePicker(this, new PhotoManager.PhotoListener() {
                @Override public void onError() {
                    Toast.makeText(FragmentContainerActivity.this, getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT)
                            .show();
                    uploader.documentLoading = false;
                    uploader.setUploadStep(1);
                }

                @Override public void onImageSaved(String filePath) {
                    PhotoEditorActivity.open(FragmentContainerActivity.this, filePath);
                }

            }, savedInstanceState);

            photoPicker = new ImagePicker(this, new PhotoManager.PhotoListener() {
                @Override public void onError() {
                    Toast.makeText(FragmentContainerActivity.this, getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT)
                            .show();
                    uploader.documentLoading = false;
                    uploader.setUploadStep(1);
                }

                @Override public void onImageSaved(String filePath) {
                    // The picked image is not used here
                    FragmentContainerActivity activity = FragmentContainerActivity.this;
                    int code = FragmentContainerActivity.DEFAULT_CODE;
                    Objects.requireNonNull(activity);
                }

            }, savedInstanceState);

            // A non-empty picked path triggers onBack, which shows the spinner and reloads the
            // upload folders. An empty or null path does nothing.
            videoFileTask = new VideoFileTask(this, new VideoPicker.PickerCallback() {
                @Override public void onVideoPicked(String path) {
                    if (!StringUtils.isEmpty(path)) {
                        FragmentContainerActivity activity = FragmentContainerActivity.this;
                        int code = FragmentContainerActivity.DEFAULT_CODE;
                        Objects.requireNonNull(activity);
                        Objects.requireNonNull(FragmentContainerActivity.this);
                        onBack();
                    }
                }

                @Override
                public void onPickError() {
                    uploader.documentLoading = false;
                    uploader.setUploadStep(1);
                }

            }, savedInstanceState);
            // The sheet is marked shown only in this branch, and the else branch hides both the
            // sheet and the share view.
            bottomSheetLayout.setVisibility(View.VISIBLE);
            if (uploader != null) uploader.sheetShown = true;
        } else {
            bottomSheetLayout.setVisibility(View.GONE);
            View view = findViewById(R.id.bottom_sheet_share_doc_with_chat);
            if (view != null) view.setVisibility(View.GONE);
            if (uploader != null) uploader.sheetShown = false;
        }
    }

    /**
     * The PAUSE_VIDEO broadcast goes through LocalBroadcastManager, so only receivers registered
     * with it in this process get it.
     */
    @Override public void onAttach() {
        Intent intent = new Intent("PAUSE_VIDEO");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Selects the first folder and hides the spinner, its label and its background when exactly
     * one folder exists. Zero or several folders leave them visible.
     */
    public void setupUploadFolders() {
        ArrayList<Folder> folders = Folder.allFolders;
        uploader.typeSpinner.setSelection(0);
        if (folders.size() == 1) {
            uploader.typeSpinner.setVisibility(View.GONE);
            uploader.categoryLabel.setVisibility(View.GONE);
            uploader.spinnerBackground.setVisibility(View.GONE);
        }
        // The adapter and listener are created only once. Later calls reuse them, even if
        // Folder.allFolders has changed since.
        if (uploadFoldersAdapter == null) {
            uploadFoldersAdapter = new QuestionSpinnerAdapter(this, folders);
            uploader.typeSpinner.setAdapter(uploadFoldersAdapter);
            uploader.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Every selection checks the uploader's availability again and redraws the folder
                // list.
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    uploader.isAvailable();
                    uploadFoldersAdapter.notifyDataSetChanged();
                }

                @Override public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Posting runs prepareUpload on the UI thread after the selection and adapter changes
        // above have been queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                uploader.prepareUpload();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request 7 result that carries a path reloads the upload folders through onBack.
        if (requestCode == 7 && resultCode == RESULT_OK && data.hasExtra("path")) {
            data.getStringExtra("path");
            onBack();
        }
        // Successful uploader results are routed by code: 2000/2001 to imagePicker, 2002/2003 to
        // videoFileTask, 4000 to the uploader, and 5000/5001 to photoPicker.
        if (DocumentUploader.isRequestCode(requestCode) && resultCode == RESULT_OK) {
            if (requestCode == 2000 || requestCode == 2001) {
                imagePicker.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 2002 || requestCode == 2003) {
                videoFileTask.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 4000 && data != null) {
                uploader.documentUri = data.getData();
                // The picked document URI is stored either way, but it is only loaded when a
                // network is available.
                if (NetworkUtils.isOnline(this)) {
                    uploader.loadDocumentFromUri();
                }
            } else if (requestCode == 5000 || requestCode == 5001) {
                photoPicker.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 5000 || requestCode == 5001) {
            Toast.makeText(this, TranslationUtils.getTranslation(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_ICONO), Toast.LENGTH_SHORT)
                    .show();
        } else if (DocumentUploader.isRequestCode(requestCode)) {
            Toast.makeText(this, TranslationUtils.getTranslation(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_DOCUMENTO), Toast.LENGTH_SHORT)
                    .show();
            uploader.documentLoading = false;
            uploader.setUploadStep(1);
        }
    }

    @Override public void onPageSelected(int index) {

    }

    /**
     * If the base handler throws, the method returns right away, so no branch runs and
     * loadingDialog is not dismissed.
     */
    @Override public void onSuccess(final String tag, final ServiceResponse response) {
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Maintenance and version errors are checked before the success flag, and both post their
        // dialog to the UI thread.
        if (response.serviceUnavailable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.info("[MenuActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(FragmentContainerActivity.this);
                }
            });
        } else if (response.versionError) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.infoValue("[MenuActivity] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(FragmentContainerActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            switch (tag) {
                case "GET_UPLOAD_FOLDERS":
                    setupUploadFolders();
                    break;
                case "UPLOAD":
                    UploadResponse rp = (UploadResponse) response;
                    AppLogger.info("UPLOAD_DOCUMENTATION: " + rp.toString());
                    // The response's folderId is captured as final and passed as the first
                    // argument of onUploadFinished on the UI thread.
                    final int step = rp.folderId;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploader.onUploadFinished(step, false, rp.uploadResult);
                        }
                    });
                    break;
            }
        } else {
            switch (tag) {
                case "GET_UPLOAD_FOLDERS":
                    // A failed folder request still runs setupUploadFolders with whatever
                    // Folder.allFolders currently holds.
                    setupUploadFolders();
                    break;
                // A failed upload shows an alert and moves the uploader to step 2 on the UI
                // thread.
                case "UPLOAD":
                    showAlert(FragmentContainerActivity.this, "", TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploader.setUploadStep(2);
                        }
                    });
                    break;
                // Only failed responses with other tags show this message. Successful ones with
                // other tags do nothing in the switch.
                default:
                    showMessage(FragmentContainerActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                    break;
            }
        }
        // Runs after every branch above, so each handled response closes the spinner that onBack
        // opened.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs the request with this activity as its callback, so its answer comes back through
     * onSuccess or onError.
     */
    @Override public void bind(ServiceRequest request, JsonResponseHandler responseHandler) {
        executeRequest(request, responseHandler, this);
    }

    @Override
    public void onError(ErrorResponse error) {
        // Both the base progress indicator and the folder spinner are closed. No uploader state is
        // reset here.
        dismissProgress();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Log.e("[MenuActivity]", "onError");
    }

    @Override
    public void onBack() {
        // A new spinner replaces the field on each call and stays up until onSuccess or onError
        // dismisses it.
        loadingDialog = new SpinnerDialog(this);
        loadingDialog.show();
        ServiceRequest request = new ContentRequest(2);
        // This name is the same string that onSuccess switches on to call setupUploadFolders.
        request.requestName = "GET_UPLOAD_FOLDERS";
        JsonResponseHandler parser;
        parser = new GameResponseParser(2);
        BaseService<ServiceResponse> service = new BaseService<>(parser);
        service.execute(request, this);
    }

    @Override
    public void onPositionChanged(int i) {

    }

    @Override
    public void onItemAction(boolean added, View view, Integer contentId) {

    }

    @Override
    public void onDocumentId(final long docId) {
        // Hands the document id to the uploader to open its chat.
        uploader.showChat(docId);
    }

    /** This screen shows no unread badge for the chat list that it holds. */
    @Override public void setTotalUnread(int total) {
    }

    @Override public void onReset() {
    }

    @Override public void showResult(Attachment attachment) {

    }

    @Override
    public void onLoginHandled() {
        UserSession session = UserSession.getCurrent();
        // The maintenance alert is posted only when the current session has progress enabled.
        if (session.isProgressEnabled()) {
            handler.post(new MaintenanceAlertRunnable(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request 600, the document is loaded only when at least one result exists and the
        // first one is granted. An empty result array does nothing.
        if (requestCode == 600) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploader.loadDocumentFromUri();
            }
        } else {
            // Any other code is forwarded to both imagePicker and videoFileTask.
            imagePicker.onRequestPermissionsResult(requestCode, grantResults);
            videoFileTask.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Same as launch.
     */
    public static void start(Context context, int tabId, int type, long folderId) {
        launch(context, tabId, type, folderId);
    }

    /**
     * All three extras are always written. Pass -1 as folderId to have tabId used; any other
     * folderId opens that folder's screen whatever the tabId.
     */
    public static void launch(Context context, int tabId, int type, long folderId) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("WORLD_TAB_ID", tabId);
        intent.putExtra("WORLD_TAB_TYPE", type);
        intent.putExtra("DEEP_LINK_FOLDER_ID", folderId);
        context.startActivity(intent);
    }




}
