/*
 * Abstract base for the document editor screens; subclasses supply the layout id, content type and
 * edit action. onCreate reads the intent extras, builds the DocumentFormContext and its
 * DocumentEditorSheet with two transition scenes, then sends the upload-folders request and a
 * second content request. Each response reaching onSuccess is posted to the handler as a
 * RequestResultRunnable, which updates the sheet. Back navigation checks for unsaved content
 * before showTransition plays the timed exit, and activity-result, permission and saved-state
 * callbacks go to the sheet's photo picker.
 */
package app.docs.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import app.base.BaseActivity;
import app.content.ContentRequest;
import app.content.GameResponseParser;
import app.model.ContentItem;
import app.model.Folder;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DismissClickListener;
import app.ui.MediaPickerHelper;
import app.ui.TranslationUtils;
import app.util2.StringUtils;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.iseazy.esgapp.R;
import content.ContentType;
import service.JsonResponseHandler;
import service.ServiceRequest;
import service.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EditorActivityBase extends BaseActivity implements View.OnClickListener, DocumentEditorSheet.DocumentHost, DocumentEditorSheet.ProgressHost {
    public static final int NO_VALUE = 0;
    public ImageView backButton;
    public ImageView editButton;
    /**
     * document, folder and cocoType are filled only by readIntentExtras, and only when the intent
     * has a "doc" extra. Otherwise they stay null.
     */
    public ContentItem document;
    public Folder folder;
    public String cocoType;
    /**
     * Set by showTransition. RequestResultRunnable hides this overlay and cancels transitionTimer
     * when the upload folders arrive.
     */
    public View transitionView;
    public CountDownTimer transitionTimer;
    /**
     * Flips at each full turn of the transition ring to swap its colours. It is never reset, so
     * the starting colours depend on earlier runs.
     */
    public boolean progressColorToggle;

    /**
     * Created in onCreate. onClick, onActivityResult, onSaveInstanceState and applyJsonContent use
     * controller.presenter without null checks, so they rely on onCreate having completed.
     */
    public DocumentFormContext controller;
    /**
     * Created in onCreate on the main thread, so work posted to it runs on the UI thread.
     */
    public Handler handler;

    /**
     * Subclass hooks: the view id handed to DocumentFormContext, the content type of the form, and
     * the action of the edit icon.
     */
    public abstract int getLayoutId();

    public abstract ContentType getDocumentType();

    public abstract void onEditClicked();

    /**
     * Order matters here. The handler must exist before the requests are sent, because onSuccess
     * posts to it. readIntentExtras must run before the form is built, because the document goes
     * to the sheet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        this.readIntentExtras();
        // cocoType is only set when the intent carries "doc"; without that extra it stays null
        // and editMode is false. The controller needs editMode before the presenter is built below.
        this.controller = new DocumentFormContext(findViewById(this.getLayoutId()), this, this.getDocumentType(), "TYPE_EDIT".equals(this.cocoType));
        if (this.document != null) {
            this.document.setFolder(this.folder);
        }

        DocumentFormContext formContext = this.controller;
        // The sheet is bound to the bottom-sheet view inside the form's root and receives the
        // document and the edit flag. bindViews gets savedInstanceState so it can restore what
        // onSaveInstanceState stored.
        formContext.presenter = new DocumentEditorSheet(formContext.context,
                formContext.view.findViewById(R.id.view_bottom_sheet_create_document),
                formContext.config, this.document, formContext.editing);
        formContext.presenter.bindViews(savedInstanceState);
        DocumentEditorSheet presenter = formContext.presenter;
        ViewGroup sceneRoot = (ViewGroup) presenter.rootView.findViewById(R.id.scene_root);
        Context context = presenter.context;
        // The move_box transition and the scenes built from a_scene and b_scene on scene_root are
        // kept on the sheet as its template and its normal and expanded layouts.
        // DocumentLoadListener receives the transition's events.
        Transition transition = TransitionInflater.from(context).inflateTransition(R.transition.move_box);
        presenter.transitionTemplate = transition;
        transition.addListener(new DocumentLoadListener(presenter));
        presenter.normalContainerHolder = Scene.getSceneForLayout(sceneRoot, R.layout.a_scene, presenter.context);
        presenter.expandedContainerHolder = Scene.getSceneForLayout(sceneRoot, R.layout.b_scene, presenter.context);

        // Each request gets its own showLoading2 call, and each RequestResultRunnable calls
        // hideLoading2 when it handles its response.
        this.showLoading2();

        // The request and its parser share the code 2. RequestResultRunnable matches the name
        // GET_UPLOAD_FOLDERS to fill the sheet with folders.
        ServiceRequest request = new ContentRequest(2);
        request.requestName = "GET_UPLOAD_FOLDERS";
        this.executeRequest(request, new GameResponseParser(2), this);

        this.showLoading2();
        this.executeRequest(new ContentRequest(3), new GameResponseParser(3), this);
    }

    /**
     * Wires the back and edit icons to onClick. onBackPressed needs backButton to have been set
     * here.
     */
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.view_space);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        this.editButton = (ImageView) findViewById(R.id.iv_edit);
        this.editButton.setOnClickListener(this);
    }

    /**
     * Unregisters the two local broadcast receivers of the sheet's media helper. Each link is
     * null-checked, so a screen whose sheet or helper was never built still closes without an
     * exception.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.controller != null) {
            DocumentEditorSheet presenter = this.controller.presenter;
            if (presenter != null) {
                MediaPickerHelper mediaHelper = presenter.editorController;
                if (mediaHelper != null) {
                    LocalBroadcastManager.getInstance(mediaHelper.context).unregisterReceiver(mediaHelper.firstReceiver);
                    LocalBroadcastManager.getInstance(mediaHelper.context).unregisterReceiver(mediaHelper.secondReceiver);
                }
            }
        }
    }

    /**
     * Without a "doc" extra nothing is read, and the screen opens with no document and a null
     * cocoType.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("doc")) {
            this.document = getIntent().getParcelableExtra("doc");
            this.folder = getIntent().getParcelableExtra("FOLDER");
            this.cocoType = getIntent().getStringExtra("COCO_TYPE");
        }
    }

    /**
     * The back icon works in one of three ways. In edit mode it triggers the sheet's cancel
     * button. Otherwise it asks about unsaved content, asks article screens to confirm leaving, or
     * exits at once.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            if ("TYPE_EDIT".equals(this.cocoType)) {
                findViewById(R.id.bt_cancel1).callOnClick();
                return;
            }
            // Any picked document, image, video, article or content target, or a non-empty draft
            // caption, counts as unsaved. For example, a caption of "Intro" alone still brings up
            // the save prompt.
            boolean unsavedData =
                    this.controller.presenter.docPath != null ||
                    this.controller.presenter.imagePath != null ||
                    this.controller.presenter.videoUrl != null ||
                    this.controller.presenter.articlePath != null ||
                    this.controller.presenter.contentTarget != null ||
                    (this.controller.presenter.draft != null && !StringUtils.isEmpty(this.controller.presenter.draft.getCaption()));
            if (unsavedData) {
                // Accept saves through the sheet's top draft button, and cancel leaves without
                // saving. The dialog cannot be dismissed any other way.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(String.format(
                                TranslationUtils.getTranslation(R.string.TR_DESEAS_GUARDAR_LOS_CAMBIOS_DE),
                                this.controller.getDocumentName()))
                        .setPositiveButton(
                                TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        controller.presenter.saveDraftTop.callOnClick();
                                    }
                                })
                        .setNegativeButton(
                                TranslationUtils.getTranslation(R.string.TR_CANCELAR),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showTransition(false);
                                    }
                                })
                        .setCancelable(false)
                        .show();
                return;
            }
            // Article screens ask for confirmation even when nothing is unsaved. Cancel uses
            // NoOpClickListener, so the user stays on the screen.
            if (this instanceof CreateArticleActivity) {
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(String.format(
                                TranslationUtils.getTranslation(R.string.TR_DESEA_SALIR_DESCARTAR_CAMBIOS),
                                this.controller.getDocumentName()))
                        .setPositiveButton(
                                TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showTransition(false);
                                    }
                                })
                        .setNegativeButton(
                                TranslationUtils.getTranslation(R.string.TR_CANCELAR),
                                new NoOpClickListener())
                        .setCancelable(false)
                        .show();
                return;
            }

            this.showTransition(false);
            return;
        }

        if (view.getId() == R.id.iv_edit) {
            this.onEditClicked();
            return;
        }
    }

    /**
     * Shows the transition overlay with a ring and a translated label in the main colour, then
     * starts a timer. On entry it runs 2000 ms and then hides the overlay. On exit it runs 1000 ms
     * and then finishes the activity with a fade.
     */
    public final void showTransition(boolean enterTransition) {
        this.transitionView = findViewById(R.id.container_doc_detail_transition);
        final CircularProgressBar progressBar = (CircularProgressBar) findViewById(R.id.circular_progress_doc_detail_transition);
        progressBar.setProgressColor(this.appSettings.getMainColor());
        TextView textView = (TextView) findViewById(R.id.tv_doc_detail_transition);
        textView.setText(TranslationUtils.getTranslation(enterTransition ? R.string.TR_ENTRANDO_AL_EDITOR : R.string.TR_SALIENDO_DEL_EDITOR));
        textView.setTextColor(this.appSettings.getMainColor());
        textView.setTypeface(AppFonts.getInstance().boldTypeface);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setBackgroundProgressColor(NO_VALUE);
        this.transitionView.setVisibility(View.VISIBLE);

        // The timer ticks every 20 ms and each tick adds 2, so one turn of 100 takes 50 ticks,
        // about one second. That gives about two turns on entry and one on exit.
        this.transitionTimer = new CountDownTimer(enterTransition ? 2000 : 1000, 20) {
            @Override
            public void onTick(long l) {
                // Swap foreground and background colours at every full turn
                if (progressBar.getProgress() % 100 == 0) {
                    // The swap happens on the first tick, since progress starts at 0, and again
                    // each time the ring reaches 100. Colour 0 is fully transparent, so the ring
                    // alternates between the main colour and transparency.
                    progressColorToggle = !progressColorToggle;
                    progressBar.setProgressColor(progressColorToggle ? NO_VALUE : appSettings.getMainColor());
                    progressBar.setBackgroundProgressColor(progressColorToggle ? appSettings.getMainColor() : NO_VALUE);
                    progressBar.setProgress(0);
                }
                progressBar.setProgress(progressBar.getProgress() + 2);
            }

            @Override
            public void onFinish() {
                // A GET_UPLOAD_FOLDERS result can cancel the timer earlier, and then onFinish
                // never runs.
                if (!enterTransition) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    transitionView.setVisibility(View.GONE);
                }
            }
        };
        this.transitionTimer.start();
    }

    /**
     * Exceptions from the base handling are printed and swallowed so that the response is still
     * posted. RequestResultRunnable then handles it on the UI thread, whether or not it succeeded.
     */
    @Override
    public final void onSuccess(String requestName, ServiceResponse response) {
        try {
            super.onSuccess(requestName, response);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.handler.post(new RequestResultRunnable(this, response, requestName));
    }

    /**
     * Only request codes 5000 and 5001 reach the sheet's photo picker. Every other result stops at
     * the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 || requestCode == 5001) {
            DocumentEditorSheet presenter = this.controller.presenter;
            if (requestCode == 5000 || requestCode == 5001) {
                presenter.editorController.photoPicker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Codes 300 and 301 are handled in two ways. If the first result is -1 (denied), a
     * permission-denied dialog appears; any other result is passed to the photo picker. Every
     * other code enters the first branch, fails its inner check and does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 300 && requestCode != 301 || grantResults[0] == -1) {
            if (requestCode == 300 || requestCode == 301) {
                String message = TranslationUtils.getTranslation(R.string.TR_PERMISSION_DENIED);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(
                    TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                        new DismissClickListener());
                androidx.appcompat.app.AlertDialog alertDialog = builder.create();

                // The dialog appears only while the activity is not finishing, but
                // applyButtonColors runs in either case.
                if (!this.isFinishing()) {
                    alertDialog.show();
                }
                DialogUtils.applyButtonColors(alertDialog);
            }
        } else {
            DocumentEditorSheet presenter = this.controller.presenter;
            if (requestCode == 300 || requestCode == 301) {
                presenter.editorController.photoPicker.onRequestPermissionsResult(requestCode, grantResults);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path that the camera writes to, which the sheet's picker restores when recreated.
        this.controller.presenter.editorController.photoPicker.onSaveInstanceState(outState);
    }

    /**
     * The sheet's loader hooks map to the base activity's showLoading2 and hideLoading2.
     */
    @Override
    public final void showLoading() {
        this.showLoading2();
    }

    @Override
    public final void hideLoading() {
        this.hideLoading2();
    }

    /**
     * The hardware back key follows the same path as the back icon, including the unsaved-content
     * checks.
     */
    @Override
    public final void onBackPressed() {
        this.backButton.callOnClick();
    }

    @Override
    public final void finishEditing() {
        this.showTransition(false);
    }

    /**
     * Runs a request for the sheet with this activity as listener. The response comes back through
     * onSuccess and RequestResultRunnable, which hides the loader shown here.
     */
    @Override
    public final void execute(ServiceRequest serviceRequest, JsonResponseHandler responseHandler) {
        this.showLoading2();
        this.executeRequest(serviceRequest, responseHandler, this);
    }

    /**
     * Copies server JSON into the sheet according to the content type. Image, document and video
     * read "content" into their path or URL. An article reads its initial title, cover and HTML,
     * sets the title or the default new-content label, and either shows the cover or resets the
     * picker.
     */
    public final void applyJsonContent(JSONObject json) {
        DocumentEditorSheet presenter = this.controller.presenter;
        try {
            if (presenter.contentType.equals(ContentType.IMAGE)) {
                presenter.imagePath = json.getString("content");
            } else if (presenter.contentType.equals(ContentType.DOC)) {
                presenter.docPath = json.getString("content");
            } else if (presenter.contentType.equals(ContentType.VIDEO)) {
                presenter.videoUrl = json.getString("content");
            } else if (presenter.contentType.equals(ContentType.ARTICLE)) {
                presenter.draftField1 = json.getString("initial_title");
                presenter.draftField2 = json.getString("initial_cover");
                presenter.articlePath = json.getString("initial_html");
                if (!StringUtils.isEmpty(presenter.draftField1)) {
                    presenter.titleInput.setText(presenter.draftField1);
                } else {
                    presenter.titleInput.setText(ContentItem.getNewContentLabel(presenter.contentType));
                }
                if (!StringUtils.isEmpty(presenter.draftField2)) {
                    presenter.remoteImageUrl = presenter.draftField2;
                    presenter.refreshImages();
                } else {
                    presenter.editorController.reset();
                }
            }
            // contentLoaded is set only when every read succeeds. A missing key throws
            // JSONException, which is printed. For example, article JSON without "initial_cover"
            // leaves draftField1 set, skips the rest and leaves contentLoaded unchanged.
            presenter.contentLoaded = true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
