/*
 * Drives a bottom-sheet flow for choosing and uploading content: the user picks a photo, video,
 * document or web link, fills a metadata form, and a SubmitTask sends it. Clicks are routed by
 * view tag through onClick, and picker and permission results come back through onActivityResult
 * and onPermissionsResult. setUploadStep switches the sheet between the picker (step 1), the form
 * (step 2) and the loading view (step 3). The static uploadType and the path fields carry the
 * chosen content from the pickers to uploadContent. Progress arrives through a local broadcast
 * receiver and the SubmitTask listener callbacks, and parentCallback is told when the sheet opens,
 * resets or a request must be run.
 */
package app.creation;

import app.util.LocalBroadcast;
import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TagSelectAdapter;
import app.base.BaseActivity;
import app.util.KeyboardUtils;
import app.content.ContentRequest;
import app.content.GameResponseParser;
import app.contracts.ResultCallbacks;
import app.dialog.SpinnerDialog;
import app.docs.download.FileUtils;
import app.model.Attachment;
import app.model.CurrentColorRecord;
import app.model.Folder;
import app.model.PlaceholderTable;
import app.model.UserSession;
import app.timepicker.OptionsPanel;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.PhotoManager;
import app.ui.TranslationUtils;
import app.ui.VideoPicker;
import app.util.AppLogger;
import app.util2.StringUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.CustomTextView;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import content.ContentType;

import welrofen.BroadcastSender;

import permissions.ErrorResponse;

import service.JsonResponseHandler;
import service.ServiceRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DocumentUploader implements View.OnClickListener, SubmitTask.SubmitListener, OptionsPanel.OptionListener {

    /**
     * Static, so every instance shares it. It stays null until a click handler, onImageReceived or
     * loadDocumentFromUri sets it, and uploadContent, getUploadPath, isAvailable, prepareUpload
     * and setUploadStep all call equals on it, so a type must be chosen before any of them runs.
     */
    public static ContentType uploadType;
    /**
     * showLoadingDocument sets documentLoading; onUploadFinished, step 2 and a failed pick clear
     * it. While it is true, step 1 leaves the form fields as they are instead of resetting them.
     * In onSlide, sheetShown decides whether dragging fades in the overlay or forces the sheet
     * closed.
     */
    public boolean sheetShown, fullyExpanded, documentLoading;
    public View sheetView;
    public TextView titleText, subtitleText, hintText, nextButton, statusText, urlLabel, hintLabel, infoText, secondaryText;
    public EditText nameInput, urlInput, commentInput;
    public ImageView uploadIcon, sendButton, uploadCircle, headerImage, uploadBox, circleArrow;
    public TextView cancelButton, acceptButton, note1View, note2View, pointsView, tagListLabel, categoryLabel, chooseIconLabel;
    public View blankLayout, arrowButton, line1, line2, line3, spinnerBackground, chooseIconButton;
    public LinearLayout cameraContainer, galleryContainer, documentContainer, webLinkContainer;
    public boolean hideWebLink;
    public CircularImageView placePicture;
    public TextView uploadDirectlyView;
    public RecyclerView tagRecycler;
    public View chatContainer, chooseUploadContainer, uploadHeader, progressView, contentView, headerDivider, footerDivider,
            descriptionContainer, uploadForm, uploadArea, overlay, footerLayout, bottomSheet;
    public CustomBottomSheetBehavior sheetBehavior;
    public RelativeLayout progressContainer;
    public ProgressWheel progressWheel;
    public LinearLayout headerLayout, firstRow, secondRow, thirdRow;
    public Context context;
    public TagSelectAdapter tagAdapter;
    public SpinnerDialog processingDialog;
    public ChatFragment chatFragment;
    public Handler uiHandler;
    public CustomTextView percentageView;
    public TextView errorText;
    public NestedScrollView scrollView;
    public PhotoManager imageChooser, iconPicker;
    public VideoPicker videoChooser;
    public AppCompatSpinner typeSpinner;
    public OptionsPanel sizePanel, difficultyPanel;
    public CurrentColorRecord colorRecord;
    public Attachment pendingResult;
    /**
     * Passed to SubmitTask.configure for non-embedded uploads; onImageReceived sets it back to
     * true for each new image.
     */
    public boolean resizeEnabled = true;
    /**
     * getUploadPath picks imagePath, videoPath or documentPath by uploadType. prepareUpload fills
     * selectedPath for videos. mediaPath goes to configure and is cleared in step 1. fileName
     * holds the picked document's display name until uploadContent sends it.
     */
    public String selectedPath, imagePath, videoPath, mediaPath, documentPath, fileName;
    public Uri documentUri;
    /**
     * Set by the option panels through onOptionChosen, and reset in step 2 to the id of the second
     * user option.
     */
    public Long categoryId;
    public Long sizeValue;
    public ResultCallbacks parentCallback;
    public UserSession userSession;
    public final boolean isEmbedded;
    /**
     * Hears the "upload_doc_intent_action" local broadcast once registerUploadReceiver has run;
     * unregisterUploadReceiver must be given this same instance to remove it.
     */
    public BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Missing extras fall back to 0 and false, so a broadcast without progress shows 0%.
            int uploadProgress = intent.getIntExtra("UPLOAD_PROGRESS", 0);
            boolean uploadEnd = intent.getBooleanExtra("UPLOAD_END", false);
            updateProgress(uploadProgress);

            // The end flag only changes the title; the loading view stays until onUploadFinished
            // posts the result.
            if (uploadEnd) {
                String translation = TranslationUtils.getTranslation(R.string.TR_PROCESANDO_ARCHIVO);
                titleText.setText(translation);
            }
        }
    };

    /**
     * Only stores references. The views are bound afterwards by initViews and the owner, so the
     * other methods need that done first.
     */
    public DocumentUploader(View sheetView, View overlay, Context context, ResultCallbacks parentCallback, boolean isEmbedded) {
        this.sheetView = sheetView;
        this.context = context;
        this.parentCallback = parentCallback;
        colorRecord = CurrentColorRecord.findCurrent();
        userSession = UserSession.getCurrent();
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // built on a thread that has one; every runnable posted through uiHandler runs on that
        // thread.
        uiHandler = new Handler();
        this.isEmbedded = isEmbedded;
        this.overlay = overlay;
    }

    /**
     * Shows the loading view, locks both send buttons and builds a SubmitTask from the chosen
     * content. Links take their path from urlInput, videos from selectedPath (filled by
     * prepareUpload), and other types from getUploadPath. For links the extension stays empty.
     */
    public final void uploadContent() {
        showLoadingDocument();
        sendButton.setEnabled(false);
        uploadDirectlyView.setEnabled(false);
        dismissProcessingDialog();
        String contentPath;
        String extension = "";

        if (uploadType.equals(ContentType.URL)) {
            contentPath = urlInput.getText().toString();
        } else if (uploadType.equals(ContentType.VIDEO)) {
            contentPath = this.selectedPath;
            extension = FileUtils.extensionOf(contentPath);
        } else {
            contentPath = getUploadPath();
            extension = FileUtils.extensionOf(contentPath);
        }

        AppLogger.log("upload_files: " + uploadType.toString());

        SubmitTask submitTask = new SubmitTask(this.context, this);

        // The form path needs a Folder selected in typeSpinner. Its id goes to configure together
        // with the title, comment, selected tags and resizeEnabled.
        if (!isEmbedded) {
            Long typeId = ((Folder) typeSpinner.getSelectedItem()).getId();
            if (categoryId != null) {
                categoryId.intValue();
            }

            if (sizeValue != null) {
                sizeValue.intValue();
            }

            String title = nameInput.getText().toString();
            String description = commentInput.getText().toString();
            submitTask.configure(typeId, mediaPath, extension, contentPath, title, description, tagAdapter.selectedTags, resizeEnabled, false, null, null, null, null, null, false);
        } else {
            // Embedded mode sends the document directly, without the metadata form
            String fileName = this.fileName;

            submitTask.format = extension;
            submitTask.filePath = contentPath;
            // Example: a link upload leaves extension as "", so it is sent with isHtml true. An
            // extension of exactly "html" does the same; any other value leaves isHtml as the task
            // set it.
            if (extension.equals("") || submitTask.format.equals("html")) {
                submitTask.isHtml = true;
            }
            submitTask.slug = fileName;
            submitTask.remote = true;
            submitTask.encoded = true;
        }

        submitTask.execute();
        // Cleared right after execute, so the next document needs a new pick to get a name.
        this.fileName = null;
    }

    /**
     * The panel reports its type: "SIZE" goes to sizeValue, and any other string, including an
     * unexpected one, goes to categoryId.
     */
    @Override
    public final void onOptionChosen(Long selectedValue, String optionType) {
        if (optionType.equals("SIZE")) {
            sizeValue = selectedValue;
        } else {
            categoryId = selectedValue;
        }
    }

    /**
     * Recomputes whether the form can be sent and restyles both send buttons to match, so callers
     * use it both as a check and as a refresh. The form is valid when a Folder with an id other
     * than -1 is selected, the title is not blank, and, for links, the url is not blank and passes
     * isUrlValid.
     */
    @Override
    public final boolean isAvailable() {
        Folder selectedFolder = (Folder) typeSpinner.getSelectedItem();

        // Non-empty url text that fails isUrlValid turns the error colour even when the type is
        // not a link; empty or valid text is black.
        if (urlInput.getText().toString().length() != 0 && !isUrlValid()) {
            urlInput.setTextColor(context.getResources().getColor(R.color.colorError));
        } else {
            urlInput.setTextColor(Color.BLACK);
        }

        boolean result = false;
        if (typeSpinner.getSelectedItem() != null && selectedFolder != null
                && selectedFolder.getId() != -1 && typeSpinner.getSelectedItem() instanceof Folder) {
            String title = nameInput.getText().toString();
            boolean isTitleEmpty = StringUtils.isEmpty(title) || title.trim().length() == 0;
            result = !isTitleEmpty;

            if (result && uploadType.equals(ContentType.URL)) {
                String url = urlInput.getText().toString();
                boolean isUrlInputEmpty = StringUtils.isEmpty(url) || url.trim().length() == 0;
                result = !isUrlInputEmpty && isUrlValid();
            }
        }

        // Invalid form: both buttons are disabled and grey, and the secondary one is slightly
        // faded.
        if (!result) {
            sendButton.setEnabled(false);
            uploadDirectlyView.setEnabled(false);
            sendButton.setBackground(DrawableUtils.buttonBackground(Color.GRAY, 15, 300));
            uploadDirectlyView.setBackground(DrawableUtils.raisedButtonBackground(Color.GRAY, 15, 300));
            uploadDirectlyView.setTextColor(Color.WHITE);
            uploadDirectlyView.setAlpha(0.85f);
        } else {
            sendButton.setBackground(DrawableUtils.buttonBackground(colorRecord.getColorValue(), 15, 300));
            uploadDirectlyView.setBackground(DrawableUtils.buttonBackground(Color.WHITE, 15, 300));
            uploadDirectlyView.setTextColor(colorRecord.getColorValue());
            uploadDirectlyView.setAlpha(1f);
            sendButton.setEnabled(true);
            uploadDirectlyView.setEnabled(true);
        }
        return result;
    }

    /**
     * Needs more than two slash-separated pieces as well as URLUtil.isValidUrl. Text made of a
     * scheme, two slashes and a host splits into three pieces (scheme, empty, host) and passes the
     * first check; text with a single slash gives two pieces and fails.
     */
    public final boolean isUrlValid() {
        return urlInput.getText().toString().split("/").length > 2 && URLUtil.isValidUrl(urlInput.getText().toString());
    }

    /**
     * Drops any pending result and closes the sheet unless its state is already 4 or 5, the two
     * states the click toggle treats as closed.
     */
    public final void resetState() {
        pendingResult = null;

        if (sheetBehavior.state != 4 && sheetBehavior.state != 5) {
            collapseSheet();
        }
    }

    public final void hideProgress() {
        // While MenuActivity.isProjectSwap is true the spinner is left running and visible.
        if (progressContainer != null && progressWheel != null && !MenuActivity.isProjectSwap) {
            progressContainer.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }

    }

    public final void dismissProcessingDialog() {
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }

    /**
     * resetState runs first, so showing the sheet starts from a closed state before the content
     * layout is made visible and clickable.
     */
    public final void showContentSheet() {
        resetState();
        sheetShown = true;
        bottomSheet.setVisibility(View.VISIBLE);
        bottomSheet.setClickable(true);
    }

    /**
     * Called when the SubmitTask finishes sending. Progress is forced to 100%, and a failure is
     * broadcast at once together with a documentation refresh. The outcome reaches
     * UploadResultRunnable 500 ms later, so the full bar is seen first.
     */
    public final void onUploadFinished(final int resultId, final boolean uploadSuccess, final Attachment result) {
        documentLoading = false;
        updateProgress(100);
        if (!uploadSuccess) {
            BroadcastSender.sendFinishedUpload(context, false, false, null);
            BroadcastSender.sendRefreshDocumentation(context);
        }
        uiHandler.postDelayed(new UploadResultRunnable(this, uploadSuccess, resultId, result), 500);
    }

    /**
     * Link uploads have no file, so URL gives null, as does any type without a branch here.
     */
    public final String getUploadPath() {
        if (uploadType.equals(ContentType.IMAGE)) {
            return this.imagePath;
        } else if (uploadType.equals(ContentType.VIDEO)) {
            return this.videoPath;
        } else if (uploadType.equals(ContentType.URL)) {
            return null;
        } else if (uploadType.equals(ContentType.DOC)) {
            return this.documentPath;
        }
        return null;
    }

    /**
     * Must run before any method that touches sheetBehavior or titleText. Binds the sheet views
     * and tints them with the current colour. Three views get the same "changeBottomSheetState"
     * tag, so tapping any of them toggles the sheet through onClick.
     */
    public final void initViews() {
        this.chatContainer = this.sheetView.findViewById(R.id.fragment_settings);
        this.contentView = this.sheetView.findViewById(R.id.container_upload_docs_content);
        this.uploadForm = this.sheetView.findViewById(R.id.container_upload_docs_form);
        this.uploadArea = this.sheetView.findViewById(R.id.container_upload_docs_area);
        this.bottomSheet = this.sheetView.findViewById(R.id.content_bs_layout);

        this.sheetBehavior = CustomBottomSheetBehavior.from(sheetView);
        this.sheetBehavior.hideable = true;
        this.sheetBehavior.draggable = false;
        this.titleText = this.sheetView.findViewById(R.id.upload_docs_title);

        this.titleText.setTextColor(Color.WHITE);
        this.titleText.setTypeface(AppFonts.getInstance().lightTypeface);
        this.sheetView.findViewById(R.id.view_content_upload_docs_colored_layout).setBackgroundColor(this.colorRecord.getColorValue());

        View whiteCircle = this.sheetView.findViewById(R.id.upload_content_button);
        whiteCircle.setTag("changeBottomSheetState");
        whiteCircle.setOnClickListener(this);

        this.uploadCircle = this.sheetView.findViewById(R.id.iv_upload_docs_circle);
        this.uploadCircle.setImageDrawable(DrawableUtils.stateBackground(Color.WHITE, colorRecord.getColorValue(), 3, 300));
        uploadCircle.setTag("changeBottomSheetState");
        uploadCircle.setOnClickListener(this);

        this.sheetView.findViewById(R.id.bg_upload_button).setBackgroundColor(colorRecord.getColorValue());
        this.uploadIcon = this.sheetView.findViewById(R.id.iv_upload_docs_icon);
        this.uploadIcon.setImageResource(R.drawable.ico_add);
        this.uploadIcon.setColorFilter(new PorterDuffColorFilter(colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        uploadIcon.setTag("changeBottomSheetState");
        uploadIcon.setOnClickListener(this);

        this.sheetBehavior.callback = new CustomBottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(float slideOffset) {
                // If the sheet moves while sheetShown is false, it is sent back to state 5 instead
                // of fading in the overlay; otherwise the overlay's alpha follows slideOffset.
                if (sheetShown) {
                    overlay.setVisibility(View.VISIBLE);
                    overlay.setAlpha(slideOffset);
                } else {
                    collapseSheet();
                }
            }

            @Override
            public void onStateChanged(int i) {
                // States 4 and 5 both tell the parent to reset; other states are not reported.
                if (i == 4) {
                    parentCallback.onReset();
                } else if (i == 5) {
                    parentCallback.onReset();
                }
            }
        };

    }

    /**
     * Dispatches on the view's tag string; views with no tag or an unlisted tag do nothing.
     */
    @Override
    public final void onClick(View view) {

        if (view.getTag() == null) {
            return;
        }

        switch (view.getTag().toString()) {
            case "changeBottomSheetState":
                // From state 4 or 5 the sheet goes to 3 and the parent is told through onAttach.
                // From state 3 the picker step is restored before the sheet is closed and hidden.
                // Any other state is left alone.
                if (this.sheetBehavior.state == 4 || this.sheetBehavior.state == 5) {
                    sheetBehavior.setState(3);
                    bottomSheet.setVisibility(View.VISIBLE);
                    parentCallback.onAttach();
                } else if (sheetBehavior.state == 3) {
                    setUploadStep(1);
                    collapseSheet();
                    this.bottomSheet.setVisibility(View.GONE);
                }
                break;

            case "uploadWebLink":
                // uploadType is set after onBack returns, so anything that callback reads
                // synchronously still sees the previous type.
                parentCallback.onBack();
                uploadType = ContentType.URL;
                break;

            case "uploadGallery":
                AlertDialog.Builder builderSlct = new AlertDialog.Builder(this.context);
                builderSlct.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_CONTENIDO));

                CharSequence[] sequenceList = {TranslationUtils.getTranslation(R.string.TR_SUBIR_UNA_FOTO),
                        TranslationUtils.getTranslation(R.string.TR_SUBIR_UN_VIDEO)};

                // The -1 preselects no item, so the first tap decides. Item 0 starts the image
                // picker from the gallery, any other item starts the video picker, and the dialog
                // then closes.
                builderSlct.setSingleChoiceItems(sequenceList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                uploadType = ContentType.IMAGE;
                                imageChooser.fromCamera = false;
                                imageChooser.fromGallery = true;
                                imageChooser.start();
                                break;

                            default:
                                uploadType = ContentType.VIDEO;
                                videoChooser.fromCamera = false;
                                videoChooser.fromGallery = true;
                                videoChooser.start();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                builderSlct.show();
                break;

            case "uploadDocument":
                // Any file type may be picked. The result returns to onActivityResult with request
                // code 4000, and this.context must be an Activity for the cast.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                uploadType = ContentType.DOC;

                try {
                    ((Activity) this.context).startActivityForResult(Intent.createChooser(intent, ""), 4000);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this.context, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                break;

            case "uploadCamera":
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                builder2.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_CONTENIDO));

                CharSequence[] seqList = {TranslationUtils.getTranslation(R.string.TR_SUBIR_UNA_FOTO),
                        TranslationUtils.getTranslation(R.string.TR_SUBIR_UN_VIDEO)};

                // Same choice as the gallery dialog, but both pickers are switched to the camera.
                builder2.setSingleChoiceItems(seqList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                uploadType = ContentType.IMAGE;
                                imageChooser.fromCamera = true;
                                imageChooser.fromGallery = false;
                                imageChooser.start();
                                break;

                            default:
                                uploadType = ContentType.VIDEO;
                                videoChooser.fromCamera = true;
                                videoChooser.fromGallery = false;
                                videoChooser.start();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                builder2.show();
                break;

            case "chooseIcon":
                // iconPicker runs in icon mode; onActivityResult routes its results through
                // request codes 5000 and 5001.
                iconPicker.iconMode = true;
                iconPicker.start();
                break;

            case "startUpload":
                // Both buttons are locked first. isAvailable re-enables them only when the form is
                // valid, and uploadContent locks them again before sending.
                sendButton.setEnabled(false);
                uploadDirectlyView.setEnabled(false);
                if (this.isAvailable()) {
                    uploadContent();
                }
                break;
        }
    }

    /**
     * Routes picker results by request code. A cancelled or failed result for an icon code only
     * shows a toast. For any other code known to isRequestCode it also clears documentLoading and
     * returns to step 1. Codes outside that list are ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!isRequestCode(requestCode) || resultCode != Activity.RESULT_OK) {
            if (requestCode == 5000 || requestCode == 5001) {
                hideProgress();
                Toast.makeText(this.context, TranslationUtils.getTranslation(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_ICONO), Toast.LENGTH_SHORT).show();
                return;
            }
            if (isRequestCode(requestCode)) {
                hideProgress();
                Toast.makeText(this.context, TranslationUtils.getTranslation(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_DOCUMENTO), Toast.LENGTH_SHORT).show();
                documentLoading = false;
                setUploadStep(1);
            }
            return;
        }

        // Code 4932 passes isRequestCode but has no case here, so a successful result with it
        // changes nothing.
        switch (requestCode) {
            case 2000:
            case 2001:
                hideProgress();
                imageChooser.onActivityResult(requestCode, resultCode, data);
                break;

            case 2002:
            case 2003:
                hideProgress();
                videoChooser.onActivityResult(requestCode, resultCode, data);
                break;

            case 4000:
                // A null intent returns before hideProgress, so the spinner keeps running.
                if (null == data) {
                    return;
                }
                hideProgress();
                documentUri = data.getData();

                // Without the permission, documentUri stays stored so that onPermissionsResult
                // with request code 600 can load it once the user grants it.
                if (ErrorResponse.hasPermission(this.context)) {
                    loadDocumentFromUri();
                }
                break;

            case 5000:
            case 5001:
                hideProgress();
                iconPicker.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * For code 600 only the first grant result is checked; every other code is forwarded to both
     * the image and the video chooser.
     */
    public final void onPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 600) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadDocumentFromUri();
            }
        } else {
            this.imageChooser.onRequestPermissionsResult(requestCode, grantResults);
            this.videoChooser.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * The picked file path arrives in the "path" extra. Embedded mode skips the preview runnable,
     * and both modes then call parentCallback.onBack.
     */
    public final void onImageReceived(Intent intent) {
        String imagePath = intent.getStringExtra("path");
        uploadType = ContentType.IMAGE;
        mediaPath = imagePath;
        resizeEnabled = true;
        this.imagePath = imagePath;
        if (!isEmbedded) {
            uiHandler.post(new ImageLoadRunnable(this, imagePath));
        }
        parentCallback.onBack();
    }

    public final void loadDocumentFromUri() {
        String appName = this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()).toString();
        // The app's label is passed to FileUtils.resolveFilePath along with the uri.
        documentPath = FileUtils.resolveFilePath(context, this.documentUri, appName);

        Context activity = (Activity) this.context;
        String path = documentUri.toString();
        File file = new File(path);
        file.getAbsolutePath();
        String displayName = null;

        if (path.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(documentUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (path.startsWith("file://")) {
            displayName = file.getName();
        }

        fileName = displayName;
        // The uri is used up here, so a new pick must set it again before another call.
        documentUri = null;

        // A null path means the document cannot be read: the user gets a message and uploadType
        // keeps its value. Otherwise the type becomes DOC and onBack is called.
        if (documentPath == null) {
            DialogUtils.showMessage(this.context, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        } else {
            uploadType = ContentType.DOC;
            parentCallback.onBack();
        }
    }

    /**
     * A video goes straight to upload: the path is captured into selectedPath and
     * StartUploadRunnable is posted, with the processing dialog shown and dismissed within this
     * call. Other types open the form (step 2), tag both buttons "startUpload" and run isAvailable
     * once to style them.
     */
    public final void prepareUpload() {
        if (uploadType.equals(ContentType.VIDEO)) {
            processingDialog = new SpinnerDialog(this.context);
            SpinnerDialog spinnerDialog = this.processingDialog;
            spinnerDialog.setMessage(TranslationUtils.getTranslation(R.string.TR_PROCESANDO_ARCHIVO));
            spinnerDialog.show();
            this.selectedPath = getUploadPath();
            dismissProcessingDialog();
            this.uiHandler.post(new StartUploadRunnable(this));
            this.sendButton.setOnClickListener(this);
            this.uploadDirectlyView.setOnClickListener(this);
        } else {
            setUploadStep(2);
            this.sendButton.setTag("startUpload");
            this.uploadDirectlyView.setTag("startUpload");
            this.sendButton.setOnClickListener(this);
            this.uploadDirectlyView.setOnClickListener(this);
            this.isAvailable();
        }
    }

    /**
     * Must be paired with unregisterUploadReceiver, which removes the same receiver instance.
     */
    public final void registerUploadReceiver() {
        IntentFilter uploadFilter = new IntentFilter("upload_doc_intent_action");
        LocalBroadcast.getInstance(this.context).registerReceiver(uploadReceiver, uploadFilter);
    }

    /**
     * Every step first pauses any chat fragment by calling its onPause directly. Step 1 shows the
     * picker, step 2 shows the form (or uploads at once when embedded), and step 3 shows the
     * loading view. Any other number only pauses the chat.
     */
    public final void setUploadStep(int nextStep) {
        if (chatFragment != null) {
            chatFragment.onPause();
        }
        switch (nextStep) {
            case 1:
                if (uploadDirectlyView != null) {
                    uploadDirectlyView.setVisibility(View.GONE);
                }
                if (urlInput != null) {
                    urlInput.setVisibility(View.GONE);
                }
                // Everything below, the tag reset included, runs only once urlLabel has been
                // bound.
                if (urlLabel != null) {
                    urlLabel.setVisibility(View.GONE);

                    contentView.setVisibility(View.VISIBLE);
                    uploadForm.setVisibility(View.VISIBLE);
                    uploadArea.setVisibility(View.VISIBLE);
                    chatContainer.setVisibility(View.GONE);

                    tagAdapter.selectedTags = new ArrayList<>();
                    // While a document is loading, the form keeps its current fields and title.
                    if (!this.documentLoading) {
                        typeSpinner.setSelection(0);
                        hintLabel.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        placePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.generic_icon_upload));
                        chooseUploadContainer.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        nextButton.setEnabled(false);
                        descriptionContainer.setVisibility(View.GONE);
                        uploadArea.setVisibility(View.GONE);
                        uploadArea.setEnabled(false);
                        placePicture.setVisibility(View.GONE);
                        mediaPath = null;
                        progressView.setVisibility(View.GONE);
                        titleText.setText(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_CONTENIDO));
                    }
                }

                break;
            case 2:
                hideProgress();
                if (!isEmbedded) {
                    // Non-embedded forms ask the parent to run a metadata request, building both
                    // the request and its parser with the value 3.
                    ContentRequest metadataRequest = new ContentRequest(3);
                    GameResponseParser responseParser = new GameResponseParser(3);
                    this.parentCallback.bind(metadataRequest, responseParser);

                    this.tagAdapter.selectedTags = new ArrayList<>();
                    this.contentView.setVisibility(View.VISIBLE);
                    this.uploadDirectlyView.setVisibility(View.VISIBLE);
                    this.urlInput.setVisibility(View.VISIBLE);
                    this.urlLabel.setVisibility(View.VISIBLE);
                    this.urlInput.setTextColor(Color.BLACK);
                    this.urlInput.setVisibility(View.VISIBLE);
                    this.urlLabel.setVisibility(View.VISIBLE);

                    dismissProcessingDialog();
                    this.scrollView.scrollTo(0, 0);
                    this.documentLoading = false;
                    // Both defaults take the id of the second entry in userSession.getOptions(),
                    // so that list needs at least two entries. Both panels highlight index 1 to
                    // match.
                    this.categoryId = ((PlaceholderTable) userSession.getOptions().get(1)).getId();
                    this.sizeValue = ((PlaceholderTable) userSession.getOptions().get(1)).getId();
                    this.sizePanel.highlightSelected(1);
                    this.difficultyPanel.highlightSelected(1);
                    if (uploadType.equals(ContentType.URL)) {
                        this.urlLabel.setVisibility(View.VISIBLE);
                        this.urlInput.setVisibility(View.VISIBLE);
                    } else {
                        this.urlLabel.setVisibility(View.GONE);
                        this.urlInput.setVisibility(View.GONE);
                    }
                    this.hintLabel.setVisibility(View.GONE);
                    this.errorText.setVisibility(View.GONE);
                    this.uploadArea.setVisibility(View.VISIBLE);
                    this.uploadArea.setEnabled(true);
                    this.chooseUploadContainer.setVisibility(View.GONE);
                    this.descriptionContainer.setVisibility(View.VISIBLE);
                    this.progressView.setVisibility(View.GONE);
                    this.titleText.setText(TranslationUtils.getTranslation(R.string.TR_EDITAR_LOS_CAMPOS));
                    urlInput.setText("");
                    // Images and videos get a default title of the translated word, a hyphen and
                    // today's date as six ddMMyy digits in the device locale. Documents get their
                    // display name, which may be null, and links start blank.
                    if (uploadType.equals(ContentType.IMAGE)) {
                        nameInput.setText(String.format("%s-%s", TranslationUtils.getTranslation(R.string.TR_IMAGEN), new SimpleDateFormat("ddMMyy", context.getResources().getConfiguration().locale).format(new Date())));
                    } else if (uploadType.equals(ContentType.VIDEO)) {
                        nameInput.setText(String.format("%s-%s", TranslationUtils.getTranslation(R.string.TR_VIDEO), new SimpleDateFormat("ddMMyy", context.getResources().getConfiguration().locale).format(new Date())));
                    } else if (uploadType.equals(ContentType.DOC)) {
                        nameInput.setText(fileName);
                    } else {
                        nameInput.setText("");
                    }
                    this.hintLabel.setBackground(DrawableUtils.buttonBackground(Color.WHITE, 15, 300));
                    this.nextButton.setVisibility(View.VISIBLE);
                    this.nextButton.setEnabled(true);
                    this.placePicture.setVisibility(View.VISIBLE);
                    this.commentInput.setText("");
                } else {
                    // Embedded mode never shows the form; uploadContent reads the document path
                    // and fileName straight away.
                    uploadContent();
                }
                break;

            case 3:
                showLoadingDocument();
                break;
        }
    }

    /**
     * Expands the sheet with no peek height and no collapsed stop. When the header is present it
     * is hidden, and headerImage gets the combined height computed below.
     */
    public final void expandSheet() {
        sheetBehavior.hideable = true;
        sheetBehavior.skipCollapsed = true;
        sheetBehavior.setPeekHeight(0);
        fullyExpanded = true;
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);

            // The header image takes over the height of the rows below it
            int footerHeight = firstRow.getLayoutParams().height + secondRow.getLayoutParams().height + thirdRow.getLayoutParams().height
                    + footerDivider.getLayoutParams().height + footerLayout.getLayoutParams().height;
            // Example: rows of 100, 100 and 100, a divider of 2 and a footer of 60 add up to an
            // image height of 362.
            ViewGroup.LayoutParams param = headerImage.getLayoutParams();
            param.height = footerHeight;
            headerImage.setLayoutParams(param);
        }

    }

    /**
     * bottomY marks the unfilled part of the view, measured from the top. At 40% on a view 200 px
     * tall, (100 - 40) / 100 * 200 = 120. The call does nothing until percentageView is bound.
     */
    public final void updateProgress(int progressValue) {
        if (percentageView != null) {
            percentageView.setText(progressValue + "%");
            percentageView.bottomY = (int) Math.round(((100 - progressValue) / 100.0) * percentageView.getHeight());
            percentageView.invalidate();
        }
    }

    /**
     * Switches the sheet to the loading view and sets documentLoading, which step 1 checks before
     * resetting the form. The cancel button is disabled here.
     */
    public final void showLoadingDocument() {
        contentView.setVisibility(View.VISIBLE);
        uploadDirectlyView.setVisibility(View.GONE);
        urlInput.setVisibility(View.GONE);
        urlLabel.setVisibility(View.GONE);
        documentLoading = true;
        hintLabel.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        percentageView.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        chooseUploadContainer.setVisibility(View.GONE);
        descriptionContainer.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        uploadArea.setVisibility(View.GONE);
        uploadArea.setEnabled(false);
        cancelButton.setEnabled(false);
        statusText.setVisibility(View.GONE);
        titleText.setText(TranslationUtils.getTranslation(R.string.TR_CARGANDO_DOCUMENTO));
        hintText.setVisibility(View.GONE);
    }

    /**
     * Request codes that onActivityResult acts on; a code outside this list is ignored for
     * failures as well as successes.
     */
    public static boolean isRequestCode(int requestCode) {
        return requestCode == 2000 || requestCode == 2001 || requestCode == 2002 || requestCode == 2003 || requestCode == 4000 || requestCode == 5000
                || requestCode == 4932 || requestCode == 5001;
    }

    /**
     * SubmitTask progress hook. It only reveals the percentage view; the actual values arrive
     * through the broadcast receiver.
     */
    @Override
    public final void onUpdate() {
        percentageView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests produced by the SubmitTask go to parentCallback.bind, the same route step 2 uses
     * for its metadata request.
     */
    @Override
    public final void onResult(ServiceRequest request, JsonResponseHandler responseHandler) {
        parentCallback.bind(request, responseHandler);
    }

    /**
     * State 5 is one of the two states that resetState and the toggle treat as closed, and
     * onStateChanged reports it to the parent with onReset.
     */
    public final void collapseSheet() {
        sheetBehavior.setState(5);
    }

    /**
     * Posts to uiHandler so the work runs on its thread. The new ChatFragment carries the document
     * id as "DOCUMENT_ID" and replaces whatever is in fragment_settings, the view held in
     * chatContainer.
     */
    public final void showChat(final long doc_id) {

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                bottomSheet.setVisibility(View.VISIBLE);

                chatFragment = new ChatFragment();
                FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putLong("DOCUMENT_ID", doc_id);
                chatFragment.setArguments(bundle);

                fragmentTransaction.replace(R.id.fragment_settings, chatFragment);
                fragmentTransaction.commit();
                chatContainer.setVisibility(View.VISIBLE);

                // onAttach is sent only when the sheet actually changes to state 3.
                if (sheetBehavior.state != 3) {
                    sheetBehavior.setState(3);
                    parentCallback.onAttach();
                }

                titleText.setText(TranslationUtils.getTranslation(R.string.TR_COMPARTIR_CON));
            }
        });
    }

    /**
     * context must be an Activity for this cast.
     */
    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard((Activity) context);
    }

    /** Shows the documentation tags that the server sent for the form's tag list. */
    public final void onTagsReceived(ArrayList<String> tags) {
        // selectedTags is not touched here; steps 1 and 2 replace it with an empty list.
        tagAdapter.setItems(tags);
        tagAdapter.refresh();
        tagRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the receiver instance that registerUploadReceiver added.
     */
    public final void unregisterUploadReceiver() {
        LocalBroadcast.getInstance(this.context).unregisterReceiver(uploadReceiver);
    }
}
