/*
 * Drives a bottom-sheet form for creating or editing content: title, description, folder spinner,
 * tags and preview image, with publish-now, schedule and draft actions, plus republish, delete and
 * cancel in edit mode. The constructor only prepares the sheet behaviour and date formats.
 * bindViews must run next to find the views, attach listeners and fill defaults from the draft,
 * and setContentItems then binds the folders and ends loading. Opening the calendar calls
 * onDateSelected, which builds the half-hour slot list; onRangeChanged reads the slider position
 * back into selectedDateTime. Every tap is routed by tag string through onClick, and every
 * publishing action ends in submitDocument, which packs the shared fields into a SubmitTask. The
 * host context is cast to Activity, DocumentHost, ProgressHost and EditorActivityBase, and
 * hasUnsavedChanges, shared by the watchers and validateForm, decides edit-mode validity and
 * whether cancel asks first.
 */
package app.docs.editor;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import imageloader.ImageLoader;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TagSelectAdapter;
import app.challenges.QuestionSpinnerAdapter;
import app.creation.SubmitTask;
import app.docs.download.FileUtils;
import app.model.CurrentColorRecord;
import app.model.ContentItem;
import app.model.Folder;
import app.model.LinkPreview;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ExternalAssetUploader;
import app.ui.PhotoManager;
import app.ui.TranslationUtils;
import app.ui.ViewStateListener;
import app.util2.DialogUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import content.ContentType;

import app.util.DimensionUtils;

import format.Strings;

import app.api2.CategoryRequest;
import app.api2.RequestParams;

import service.JsonResponseHandler;
import service.ServiceRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Controla la hoja inferior de creación y edición de contenido.
 */
public final class DocumentEditorSheet implements SubmitTask.SubmitListener, ViewStateListener, View.OnClickListener, ExternalAssetUploader.ExternalAssetHost, TagSelectAdapter.TagSelectListener {
    /**
     * Behaviour of rootView. The code here uses two states: 4, the start and collapsed state, and
     * 3, used when the calendar opens and by the header toggle. Its scrollEnabled follows
     * programExpanded.
     */
    public CustomBottomSheetBehavior<View> sheetBehavior;

    public View rootView;
    /**
     * Used as a plain Context and, through casts, as an Activity, DocumentHost, ProgressHost and
     * EditorActivityBase, so the hosting screen has to be all of these.
     */
    public Context context;

    public boolean calendarOpen;

    public AppCompatSpinner contentSpinner;

    public EditText commentInput;

    public EditText titleInput;

    /**
     * Theme record that supplies the primary, secondary and error colors used for tints, button
     * backgrounds and the points labels.
     */
    public CurrentColorRecord appConfig;
    /**
     * Horizontal hour slider backed by timeSlotAdapter. Its scroll position decides the scheduled
     * hour and minute.
     */
    public ImageGalleryRecyclerView timeGallery;
    public CardView programCard;
    public TextView editInfoLabel;
    public TextView saveDraftTop;
    public TextView saveDraftBottom;
    public ImageView randomIconView;
    public ImageView pencilIconView;
    public ImageView unsplashImageView;
    public TextView publishNowTop;
    public View publishLayoutTop;
    public Button editButtonTop;
    public Button deleteButtonTop;
    public Button cancelButtonTop;
    public Button editButtonBottom;
    public Button deleteButtonBottom;
    public Button cancelButtonBottom;
    public Button programButton;
    /**
     * Scheduled date and time. It is null until onDateSelected first runs; onRangeChanged then
     * moves it to the chosen half hour, and the schedule action zeroes its seconds.
     */
    public Calendar selectedDateTime;
    public TextView titleLabel;
    public TextView folderLabel;
    public TextView publishNowBottom;
    public View publishLayoutBottom;
    public RecyclerView tagList;
    public CalendarView datePicker;
    /**
     * -1 means no spinner position has been saved yet. See setContentItems.
     */
    public int selectedSpinnerPosition = -1;
    /**
     * Folders offered by the spinner, set by setContentItems. validateForm cannot pass before they
     * are bound, because it needs a selected Folder.
     */
    public ArrayList<Folder> contentItems;
    public SimpleDateFormat displayDateFormat;
    public SimpleDateFormat isoDateFormat;
    /**
     * Tag chips. submitDocument sends its selectedTags list as the content's tags.
     */
    public TagSelectAdapter tagAdapter;
    /**
     * Built in bindViews with this sheet as its host. Its title field is kept equal to titleText,
     * and onRetry2 restarts its photoPicker.
     */
    public ExternalAssetUploader editorController;
    /**
     * Together with scheduledDate this selects the action: true with null is publish now, false
     * with a date is schedule, and false with null is a draft.
     */
    public boolean isUpload;
    /**
     * Normal scene, expanded scene and transition used by the open_program_area toggle. This class
     * reads them but never assigns them.
     */
    public Scene normalContainerHolder;
    /**
     * True while the program-area scene is shown. bindViews reads it to freeze form scrolling and
     * to decide whether the card gets a click handler.
     */
    public boolean programExpanded;
    public Scene expandedContainerHolder;
    public Transition transitionTemplate;
    /**
     * Description text saved at each program-area toggle, together with titleDraft and
     * selectedSpinnerPosition.
     */
    public String commentDraft;
    public View spinnerBackground;
    /**
     * ISO-formatted schedule time sent by submitDocument. The schedule action sets it; the
     * immediate-upload and draft actions reset it to null.
     */
    public String scheduledDate;
    public View previewContainer;
    public View calendarContainer;
    public View contentInfoContainer;
    public ImageView iconImageView;
    /**
     * Tells SubmitTask whether the image sent is a local file. submitDocument sets it from
     * whichever image field is filled.
     */
    public boolean usingLocalImage;
    /**
     * File sources read by submitDocument, one per content type: docPath for DOC, articlePath for
     * ARTICLE, imagePath for IMAGE and videoUrl for VIDEO.
     */
    public String docPath;
    public String articlePath;
    public String imagePath;
    public String videoPath;
    public String videoUrl;
    /**
     * Both draft fields pass through to SubmitTask.configure unchanged.
     */
    public String draftField1;
    public String draftField2;
    public final Handler handler;
    public View formContainer;
    /**
     * Remote and local preview images. onAssetSelected and onAssetFailed always leave only one of
     * them set; refreshImages checks the local path first, while submitDocument checks the remote
     * URL first.
     */
    public String remoteImageUrl;
    public String localImagePath;
    public Bundle savedState;
    /**
     * Fixed at construction. It decides which buttons bindViews shows, the peek height, and the
     * extra unsaved-changes rule in validateForm.
     */
    public final boolean isEditMode;
    /**
     * Holds the hour slots: Long epoch-millisecond values framed by two null spacers at each end.
     * onDateSelected fills it and onRangeChanged reads it.
     */
    public TimeSlotAdapter timeSlotAdapter;
    public String titleDraft;
    /**
     * Current title, copied from the input by the title watcher. It outlives repeated bindViews
     * calls and is handed to each new uploader.
     */
    public String titleText;
    /**
     * 4 is the state the sheet starts in, as set in the constructor.
     */
    public int collapsedState = 4;
    /**
     * Picks the file field and extension in submitDocument and the default title in bindViews. Its
     * name() is also passed to the uploader.
     */
    public final ContentType contentType;
    /**
     * Dirty flag. The text watchers, folder selection and image changes set it, and the end of
     * bindViews clears it. It decides edit-mode validity and whether cancel asks for confirmation.
     */
    public boolean hasUnsavedChanges;
    /**
     * Content being edited, or null for new content. It supplies the title, description, icon,
     * folder, fallback file extension and the id used for deletion.
     */
    public ContentItem draft;
    public boolean contentLoaded;
    /**
     * Passed through to SubmitTask.configure unchanged.
     */
    public LinkPreview contentTarget;

    /**
     * Only stores the arguments and prepares the sheet and the date formats. No view is looked up
     * here, so bindViews must run before any method that touches a view.
     */
    public DocumentEditorSheet(Context context, View root, ContentType contentType, ContentItem draft, boolean isEditMode) {
        this.rootView = root;
        this.context = context;

        // The color record is read once here and used for every tint applied in bindViews.
        appConfig = CurrentColorRecord.findCurrent();

        this.contentType = contentType;
        // A Handler built with no arguments is tied to the looper of the thread running this
        // constructor.
        handler = new Handler();
        this.draft = draft;
        this.isEditMode = isEditMode;

        sheetBehavior = CustomBottomSheetBehavior.from(root);
        sheetBehavior.hideable = false;
        // The sheet starts in state 4 and cannot be hidden.
        sheetBehavior.setState(4);
        // Sheet state changes go to a BottomSheetStateListener that holds a reference to this
        // sheet.
        sheetBehavior.callback = (new BottomSheetStateListener(this));
        // Day, month, year and 24-hour time in the device's configured locale. This feeds the
        // bottom publish label.
        displayDateFormat = new SimpleDateFormat("dd/MM/YY HH:mm", context.getResources().getConfiguration().locale);
        // displayDateFormat is for on-screen text. isoDateFormat builds the scheduledDate string
        // sent with a scheduled publish, and its Z adds the numeric zone offset, for example
        // +0100.
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", context.getResources().getConfiguration().locale);
    }

    /**
     * Activa o desactiva los listeners de los iconos lápiz y aleatorio
     */
    public static void setIconListenersEnabled(DocumentEditorSheet fragment, boolean enabled) {
        // The pencil and random icons get new listeners when enabled and none when disabled. A
        // null view is skipped.
        View pencilIcon = fragment.pencilIconView;
        if (pencilIcon != null) {
            pencilIcon.setOnClickListener(enabled ? new PencilIconClickListener(fragment) : null);
        }
        View randomIcon = fragment.randomIconView;
        if (randomIcon != null) {
            randomIcon.setOnClickListener(enabled ? new RandomIconClickListener(fragment) : null);
        }
    }

    /**
     * Asigna atributos necesarios a las vistas correspondientes
     */
    @SuppressLint("RestrictedApi")
    public void bindViews(Bundle bundle) {
        // savedState is passed on to ExternalAssetUploader so that its state can be restored.
        savedState = bundle;

        // Every view is looked up under rootView. Most are used later without a null check, so the
        // layout must contain these ids; only the wheel, tagList and formContainer are checked.
        View peekView = (View) rootView.findViewById(R.id.view_peek);
        editInfoLabel = rootView.findViewById(R.id.tv_basic_info_edit);
        saveDraftTop = rootView.findViewById(R.id.tv_save_draft1);
        saveDraftBottom = rootView.findViewById(R.id.tv_save_draft2);
        TextView editContentLabel = (TextView) rootView.findViewById(R.id.tv_edit_your_content);
        TextView publishLabel = (TextView) rootView.findViewById(R.id.tv_label_when_publish);
        formContainer = rootView.findViewById(R.id.sv_create_document);
        contentSpinner = rootView.findViewById(R.id.content_bs_spinner);
        spinnerBackground = rootView.findViewById(R.id.bs_spinner_background);
        titleInput = rootView.findViewById(R.id.et_document_name);
        titleLabel = rootView.findViewById(R.id.tv_basic_info_title);
        folderLabel = rootView.findViewById(R.id.tv_basic_info_folder);
        commentInput = rootView.findViewById(R.id.et_comment);
        // The progress wheel may be missing from the layout, so it is null-checked before it is
        // tinted.
        final ProgressWheel wheel = (ProgressWheel) rootView.findViewById(R.id.progress_view_bottom_sheet);
        final ImageView arrowIcon = rootView.findViewById(R.id.iv_arrow);
        publishLayoutTop = rootView.findViewById(R.id.bt_publish1);
        publishNowTop = rootView.findViewById(R.id.tv_publish_now1);
        publishLayoutBottom = rootView.findViewById(R.id.bt_publish2);
        publishNowBottom = rootView.findViewById(R.id.tv_publish_now2);
        editButtonTop = rootView.findViewById(R.id.bt_edit1);
        editButtonBottom = rootView.findViewById(R.id.bt_edit2);
        deleteButtonTop = rootView.findViewById(R.id.bt_delete1);
        deleteButtonBottom = rootView.findViewById(R.id.bt_delete2);
        cancelButtonTop = rootView.findViewById(R.id.bt_cancel1);
        cancelButtonBottom = rootView.findViewById(R.id.bt_cancel2);
        programButton = (Button) rootView.findViewById(R.id.bt_program);
        tagList = rootView.findViewById(R.id.tag_list);
        timeGallery = rootView.findViewById(R.id.rv_time);
        iconImageView = rootView.findViewById(R.id.iv_icon_create_document_small);//Icono preview dentro de documento
        previewContainer = (View) rootView.findViewById(R.id.container_preview);
        TextView points1Label = (TextView) rootView.findViewById(R.id.tv_points1);
        ImageView points1Icon = (ImageView) rootView.findViewById(R.id.iv_points1);
        TextView points2Label = (TextView) rootView.findViewById(R.id.tv_points2);
        ImageView points2Icon = (ImageView) rootView.findViewById(R.id.iv_points2);
        programCard = rootView.findViewById(R.id.cv_box);
        datePicker = (CalendarView) rootView.findViewById(R.id.datePicker);
        contentInfoContainer = (View) rootView.findViewById(R.id.view_content_create_doc_whole_info);
        calendarContainer = (View) rootView.findViewById(R.id.container_calendar);
        TextView dateLabel = rootView.findViewById(R.id.tv_date);
        TextView timeLabel = rootView.findViewById(R.id.tv_time);
        randomIconView = (ImageView) rootView.findViewById(R.id.iv_big_icon_random);
        pencilIconView = (ImageView) rootView.findViewById(R.id.iv_big_icon_pencil);
        unsplashImageView = (ImageView) rootView.findViewById(R.id.iv_unsplash_image);

        // SRC_IN paints the arrow's whole shape in the primary color and keeps its transparency.
        arrowIcon.setColorFilter(new PorterDuffColorFilter(appConfig.getColorValue(), PorterDuff.Mode.SRC_IN));
        /// <summary>
        /// Habilito o deshabilito el scroll
        /// </summary>
        sheetBehavior.scrollEnabled = !programExpanded;

        // Habilito el NestedScrollView del contenedor de Create Document cuando no hay un box de program activo
        if (programExpanded) {
            formContainer.setNestedScrollingEnabled(false);
        } else {
            formContainer.setNestedScrollingEnabled(true);
        }
        formContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While expanded, move events on the form are consumed so the form does not
                // scroll. Other events pass through.
                if (programExpanded) {
                    // Interception stays allowed, so the parent can still handle the gesture while
                    // the form ignores moves.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    // Masking drops the pointer-index bits, so a move from any finger matches
                    // ACTION_MOVE.
                    switch (event.getAction() & android.view.MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_MOVE:
                            return true;
                    }
                }
                return false;
            }
        });

        // This is built before the title watcher is attached, because the watcher writes
        // editorController.title.
        editorController = new ExternalAssetUploader(context, this, savedState, contentType.name(), titleText, false);

        // The adapters are kept across calls, so calling bindViews again does not lose the slots
        // or selected tags.
        if (timeSlotAdapter == null) {
            timeSlotAdapter = new TimeSlotAdapter(context);
        }

        // Configuro la galería de tiempo (horas).
        new LinearSnapHelper().attachToRecyclerView(timeGallery);
        timeGallery.setCallback(this);
        // The layout is horizontal and not reversed, so position 0 is the leftmost item, with the
        // earliest slot after the spacers.
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        timeLayoutManager.setInitialPrefetchItemCount(3);
        timeGallery.setLayoutManager(timeLayoutManager);
        timeGallery.setAdapter(timeSlotAdapter);
        dateLabel.setText(TranslationUtils.getTranslation(R.string.TR_FECHA));
        dateLabel.setTypeface(AppFonts.getInstance().mediumTypeface);
        Strings.setTextWithFont(timeLabel, AppFonts.getInstance().mediumTypeface, R.string.TR_HORA);
        // Dates before today cannot be picked.
        datePicker.setMinDate(System.currentTimeMillis());
        datePicker.setBackgroundColor(Color.WHITE);
        // Both points labels show the same count with a plus sign. Example: 5 becomes "+5".
        points1Label.setText("+" + UserSession.getCurrent().getVersionCount());
        points2Label.setText("+" + UserSession.getCurrent().getVersionCount());
        points1Label.setTextColor(appConfig.getErrorColorValue());
        points2Label.setTextColor(appConfig.getErrorColorValue());
        points1Icon.setColorFilter(new PorterDuffColorFilter(appConfig.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
        points2Icon.setColorFilter(new PorterDuffColorFilter(appConfig.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
        Strings.setTextWithFont(editContentLabel, AppFonts.getInstance().boldTypeface, R.string.TR_EDITA_TU_NUEVO_CONTENIDO);
        saveDraftTop.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR_EN_BORRADORES));
        saveDraftBottom.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR_EN_BORRADORES));
        // Clicks are routed by these tag strings and not by view id. A tag that matches no case in
        // onClick makes the view do nothing.
        saveDraftTop.setTag("save_draft");
        saveDraftBottom.setTag("save_draft");
        saveDraftTop.setOnClickListener(this);
        saveDraftBottom.setOnClickListener(this);
        saveDraftTop.setTypeface(AppFonts.getInstance().boldTypeface);
        saveDraftBottom.setTypeface(AppFonts.getInstance().boldTypeface);
        editInfoLabel.setText(TranslationUtils.getTranslation(R.string.TR_EDITAR_PUBLICACIÓN));
        editInfoLabel.setTypeface(AppFonts.getInstance().mediumTypeface);
        editInfoLabel.setTag("change_bottom_sheet_state");
        peekView.setTag("change_bottom_sheet_state");
        editInfoLabel.setOnClickListener(this);
        peekView.setOnClickListener(this);
        // mutate gives this view its own copy of the drawable state, so the 2 px primary stroke
        // does not spread to other views that share the background.
        GradientDrawable spinnerDrawable = (GradientDrawable) spinnerBackground.getBackground().mutate();
        spinnerDrawable.setStroke(2, appConfig.getColorValue());
        spinnerDrawable.invalidateSelf();
        spinnerBackground.invalidate();
        // The same tint list goes to both the platform setter and the AppCompat setter.
        final ColorStateList colorStateList = DrawableUtils.checkboxColors();
        contentSpinner.setBackgroundTintList(colorStateList);
        contentSpinner.setSupportBackgroundTintList(colorStateList);
        // The underline uses the secondary and primary colors. The filter on the next line then
        // tints the whole background with the primary color.
        DrawableUtils.setUnderlineColors(titleInput, appConfig.getSecondaryColorValue(), appConfig.getColorValue());
        titleInput.getBackground().setColorFilter(appConfig.getColorValue(), PorterDuff.Mode.SRC_ATOP);
        titleInput.setTypeface(AppFonts.getInstance().boldTypeface);

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The header label mirrors the input on every edit, including setText calls made
                // from code.
                titleLabel.setText(titleInput.getText().toString());

                // The flag is set before validateForm runs, because in edit mode the form only
                // passes once something has changed.
                hasUnsavedChanges = true;
                validateForm();
                titleText = titleInput.getText().toString();
                // Keeps the uploader's title equal to the text being typed.
                editorController.title = titleText;

            }
        });
        // setText fires the watcher above, which sets titleText, editorController.title and
        // hasUnsavedChanges. The flag is reset at the end of this method.
        titleInput.setText(ContentItem.getNewContentLabel(this.contentType));
        // Interim listener that only mirrors the folder name. setContentItems replaces it.
        contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, final int i, long l) {
                // The spinner's items must be Folder objects for this cast.
                folderLabel.setText(((Folder) contentSpinner.getSelectedItem()).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        titleLabel.setTypeface(AppFonts.getInstance().boldTypeface);
        titleLabel.setText(ContentItem.getNewContentLabel(this.contentType));
        folderLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        commentInput.getBackground().setColorFilter(appConfig.getColorValue(), PorterDuff.Mode.SRC_ATOP);
        commentInput.setTypeface(AppFonts.getInstance().regularTypeface);
        DrawableUtils.setUnderlineColors(commentInput, appConfig.getSecondaryColorValue(), appConfig.getColorValue());
        // The Scroller and the vertical scrollbar let a long description scroll inside the field.
        commentInput.setScroller(new Scroller(context));
        commentInput.setVerticalScrollBarEnabled(true);
        commentInput.setHint(TranslationUtils.getTranslation(R.string.TR_DESCRIPCION));

        commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the description has focus, parents are kept from intercepting touches so
                // its text can scroll inside the sheet.
                if (commentInput.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & android.view.MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any description edit marks the form dirty. Validity does not depend on the
                // description itself.
                hasUnsavedChanges = true;
                validateForm();
            }
        });

        if (wheel != null)
            wheel.setBarColor(appConfig.getColorValue());
        publishNowTop.setTypeface(AppFonts.getInstance().boldTypeface);
        publishNowBottom.setTypeface(AppFonts.getInstance().boldTypeface);
        publishNowTop.setText(TranslationUtils.getTranslation(R.string.TR_PUBLICAR));
        publishNowBottom.setText(TranslationUtils.getTranslation(R.string.TR_PUBLICAR));
        publishNowTop.setTextColor(appConfig.getErrorColorValue());
        publishNowBottom.setTextColor(appConfig.getErrorColorValue());
        // Edit mode swaps publish and draft for edit, delete and cancel, and uses a 370dp peek
        // height.
        if (isEditMode) {
            publishLayoutTop.setVisibility(View.GONE);
            publishLayoutBottom.setVisibility(View.GONE);
            saveDraftTop.setVisibility(View.GONE);
            saveDraftBottom.setVisibility(View.GONE);
            editButtonTop.setVisibility(View.VISIBLE);
            editButtonBottom.setVisibility(View.VISIBLE);
            deleteButtonTop.setVisibility(View.VISIBLE);
            deleteButtonBottom.setVisibility(View.VISIBLE);
            cancelButtonTop.setVisibility(View.VISIBLE);
            cancelButtonBottom.setVisibility(View.VISIBLE);
            // dp converts 370 density-independent pixels into pixels for the peek height.
            sheetBehavior.setPeekHeight(DimensionUtils.dp(370));
            editButtonTop.setTypeface(AppFonts.getInstance().boldTypeface);
            editButtonTop.setText(TranslationUtils.getTranslation(R.string.TR_PUBLICAR_CAMBIOS));
            editButtonTop.setTextColor(appConfig.getErrorColorValue());
            editButtonTop.setBackground(DrawableUtils.buttonBackground(appConfig.getColorValue(), Color.TRANSPARENT, 300));
            editButtonBottom.setTypeface(AppFonts.getInstance().boldTypeface);
            editButtonBottom.setText(TranslationUtils.getTranslation(R.string.TR_PUBLICAR_CAMBIOS));
            editButtonBottom.setTextColor(appConfig.getErrorColorValue());
            editButtonBottom.setBackground(DrawableUtils.buttonBackground(appConfig.getColorValue(), Color.TRANSPARENT, 300));
            deleteButtonTop.setTypeface(AppFonts.getInstance().boldTypeface);
            deleteButtonTop.setText(TranslationUtils.getTranslation(R.string.TR_ELIMINAR));
            deleteButtonTop.setTextColor(Color.WHITE);
            deleteButtonTop.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorError), Color.TRANSPARENT, 300));
            deleteButtonBottom.setTypeface(AppFonts.getInstance().boldTypeface);
            deleteButtonBottom.setText(TranslationUtils.getTranslation(R.string.TR_ELIMINAR));
            deleteButtonBottom.setTextColor(Color.WHITE);
            deleteButtonBottom.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorError), Color.TRANSPARENT, 300));
            cancelButtonTop.setTypeface(AppFonts.getInstance().boldTypeface);
            cancelButtonTop.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
            cancelButtonTop.setTextColor(Color.BLACK);
            cancelButtonTop.setBackground(DrawableUtils.stateBackground(Color.WHITE, context.getResources().getColor(R.color.colorAnotherGray), 3, 300));
            cancelButtonBottom.setTypeface(AppFonts.getInstance().boldTypeface);
            cancelButtonBottom.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
            cancelButtonBottom.setTextColor(Color.BLACK);
            cancelButtonBottom.setBackground(DrawableUtils.stateBackground(Color.WHITE, context.getResources().getColor(R.color.colorAnotherGray), 3, 300));
            // Both edit buttons share the immediate-upload action. Delete and cancel get their own
            // tags.
            editButtonTop.setTag("start_upload");
            editButtonTop.setOnClickListener(this);
            editButtonBottom.setTag("start_upload");
            editButtonBottom.setOnClickListener(this);
            deleteButtonTop.setTag("delete_content");
            deleteButtonTop.setOnClickListener(this);
            deleteButtonBottom.setTag("delete_content");
            deleteButtonBottom.setOnClickListener(this);
            cancelButtonTop.setTag("cancel_content");
            cancelButtonTop.setOnClickListener(this);
            cancelButtonBottom.setTag("cancel_content");
            cancelButtonBottom.setOnClickListener(this);
        }

        // The schedule controls are configured in both modes. In edit mode the publish layouts
        // stay hidden.
        programButton.setText(TranslationUtils.getTranslation(R.string.TR_PROGRAMAR_PUBLICACION));
        publishLayoutTop.setBackground(DrawableUtils.buttonBackground(appConfig.getColorValue(), Color.TRANSPARENT, 300));
        publishLayoutBottom.setBackground(DrawableUtils.buttonBackground(appConfig.getColorValue(), Color.TRANSPARENT, 300));
        programButton.setTextColor(context.getResources().getColor(R.color.link_blue));
        programButton.setBackground(DrawableUtils.stateBackground(Color.WHITE, context.getResources().getColor(R.color.link_blue), 3, 300));
        // Neither publish layout submits at first. The top one toggles the program area, and the
        // bottom one collapses the sheet and then does the same. The bottom one only submits after
        // open_calendar retags it.
        publishLayoutTop.setTag("open_program_area");
        publishLayoutTop.setOnClickListener(this);
        publishLayoutBottom.setTag("close_and_open_program_area");
        publishLayoutBottom.setOnClickListener(this);
        programButton.setTag("open_calendar");
        programButton.setOnClickListener(this);
        // The card gets a click handler only when the method runs with the program area already
        // expanded.
        if (programExpanded) {
            programCard.setTag("open_program_area");
            programCard.setOnClickListener(this);
        }
        publishLabel.setText(TranslationUtils.getTranslation(R.string.TR_CUANDO_QUIERES_PUBLICAR));
        // Tag chips wrap onto new lines and are packed from the start edge.
        FlexboxLayoutManager flexManager = new FlexboxLayoutManager(context);
        flexManager.setFlexWrap(FlexWrap.WRAP);
        flexManager.setJustifyContent(JustifyContent.FLEX_START);
        // The tag list may be missing from the layout, so it is null-checked before the adapter is
        // attached.
        if (tagList != null) {
            tagList.setLayoutManager(flexManager);
            if (tagAdapter == null) {
                tagAdapter = new TagSelectAdapter(context, this);
            }
            tagList.setAdapter(tagAdapter);
        }
        // Draft values overwrite the defaults set earlier in this method.
        if (draft != null) {
            titleLabel.setText(draft.getTitle());
            // This setText fires the title watcher, which already copies the draft title into
            // titleText and the uploader.
            titleInput.setText(draft.getTitle());
            // titleText is copied from the draft only when nothing has set it yet.
            if (StringUtils.isEmpty(titleText)) {
                titleText = draft.getTitle();
                editorController.title = titleText;
            }
            // Only a non-empty draft description replaces the field, so an empty one leaves the
            // text already in the field.
            if (!StringUtils.isEmpty(draft.getHtmlDescription())) {
                commentInput.setText(!StringUtils.isEmpty(draft.getHtmlDescription())
                        ? draft.getHtmlDescription()
                        : "");
            }
            // The draft's icon is used as the image URL only when no image is set yet.
            if (StringUtils.isEmpty(localImagePath) && StringUtils.isEmpty(remoteImageUrl) && !StringUtils.isEmpty(draft.getIcon())) {
                remoteImageUrl = draft.getIcon();
            }
        }
        // Shows whichever image is set at this point: the local file, the remote URL, or the
        // generic upload icon.
        refreshImages();
        // With no image from state or draft, a random asset is requested as the default.
        if (StringUtils.isEmpty(localImagePath) && StringUtils.isEmpty(remoteImageUrl)) {
            editorController.fetchRandomAsset();
        }
        // The setText calls above fire the text watchers. Resetting the flag here means a freshly
        // bound form does not count as changed.
        hasUnsavedChanges = false;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onUpdate() {

    }

    /**
     * Valida el formulario de creación
     *
     * @return true si pasa la validación, false en caso contrario
     */
    public boolean validateForm() {
        // The result is true only when a Folder with an id other than -1 is selected and the title
        // contains something other than whitespace.
        boolean validationResult = false;
        // getSelectedItem is null until setContentItems has bound the folders, so the form is
        // invalid before that.
        Folder folder = (Folder) contentSpinner.getSelectedItem();
        if (contentSpinner.getSelectedItem() != null) {
            // A folder id of -1 counts as no folder chosen.
            if ((folder != null) && (folder.getId() != -1) && contentSpinner.getSelectedItem() instanceof Folder) {
                final String title = titleInput.getText().toString();
                // Example: a title of three spaces fails, while "A" passes.
                if (!StringUtils.isBlank(title) && title.trim().length() != 0) {
                    validationResult = true;
                }
            }
        } else {
            validationResult = false;
        }

        // In edit mode the form is also invalid until something has changed, so unchanged content
        // cannot be republished.
        if (isEditMode && !hasUnsavedChanges) {
            validationResult = false;
        }

        // Validation only changes the button alpha (0.5 invalid, 1 valid). The click handlers
        // check it again.
        if (!validationResult) {
            publishLayoutTop.setAlpha(0.5f);
            publishLayoutBottom.setAlpha(0.5f);

            if (isEditMode) {
                editButtonTop.setAlpha(0.5f);
                editButtonBottom.setAlpha(0.5f);
            }

        } else {
            publishLayoutTop.setAlpha(1f);
            publishLayoutBottom.setAlpha(1f);

            if (isEditMode) {
                editButtonTop.setAlpha(1f);
                editButtonBottom.setAlpha(1f);
            }
        }

        return validationResult;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {

    }

    @Override
    public void onRetry2() {
        // The retry flag is set before start() so the photo manager knows this run is a retry.
        PhotoManager photoManager = editorController.photoPicker;
        photoManager.retryRequested = true;
        photoManager.start();
    }

    /**
     * Works from the first visible slider position. It sets the hour and minute of
     * selectedDateTime and updates the bottom publish label.
     */
    @Override
    public void onRangeChanged(int first, int last) {
        // NO_POSITION is -1, reported when no row is visible. In that case nothing changes.
        if (first != RecyclerView.NO_POSITION) {
            //primera posición válida: sumo 2 ya que las posiciones 0 y 1 no tienen una hora válida asociada (items vacíos en timeSlotAdapter.items)
            int selectedPosition = first + 2;
            // The list has two null spacer items at each end, so the first visible row, first,
            // lines up with the slot at first + 2, the centred one. Example: first = 0 selects
            // items[2], the earliest real slot. Removing the +2 would select a spacer or the wrong
            // hour.
            Long start = (Long) timeSlotAdapter.items.get(selectedPosition);
            // This skips spacer entries, so selectedDateTime only takes real half-hour values.
            if (start != null) {
                // The adapter's selectedIndex is the list index, spacers included, and is set
                // before the full refresh below.
                timeSlotAdapter.selectedIndex = selectedPosition;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(start);
                int selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
                int selectedMinute = calendar.get(Calendar.MINUTE);
                // Only the hour and minute are copied. The day stays as set by onDateSelected, so
                // scrolling the hours never changes the chosen date.
                selectedDateTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                selectedDateTime.set(Calendar.MINUTE, selectedMinute);
                // The bottom publish label shows the chosen date and time through the translated
                // pattern.
                publishNowBottom.setText(String.format(TranslationUtils.getTranslation(R.string.TR_PUBLICAR_EL), displayDateFormat.format(new Date(selectedDateTime.getTimeInMillis()))));
                timeSlotAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAssetSelected(String url) {
        // A chosen remote asset replaces any local image, so the two never both apply.
        remoteImageUrl = url;
        localImagePath = null;
        refreshImages();
        hasUnsavedChanges = true;
    }

    @Override
    public void onAssetFailed(String message) {
        // The string received here is stored as the local image path and the remote URL is
        // cleared, so refreshImages decodes that string as a file.
        localImagePath = message;
        remoteImageUrl = null;
        refreshImages();
        hasUnsavedChanges = true;
    }

    @Override
    public void onResult(ServiceRequest req, JsonResponseHandler handler) {
        ((DocumentEditorSheet.DocumentHost) context).execute(req, handler);
    }

    @Override
    public void hideLoading() {
        ((DocumentEditorSheet.ProgressHost) context).hideLoading();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * Binds the folder list into the spinner, picks the initial folder, validates the form and
     * ends loading. bindViews must have run first, and the list must not be null.
     */
    public void setContentItems(final ArrayList<Folder> contentItems) {
        this.contentItems = contentItems;
        // With exactly one folder there is nothing to choose, so the spinner, its background and
        // the folder label are hidden. Selection still happens below.
        if (this.contentItems.size() == 1) {
            contentSpinner.setVisibility(View.GONE);
            spinnerBackground.setVisibility(View.GONE);
            folderLabel.setVisibility(View.GONE);
        }
        // A new adapter is built on each call, so a repeated call rebuilds the spinner rows from
        // the new list.
        final QuestionSpinnerAdapter adapter = new QuestionSpinnerAdapter(context, this.contentItems);
        contentSpinner.setAdapter(adapter);
        // This replaces the listener set in bindViews. From now on a selection marks the form
        // dirty and validates it, and the folder label is updated further down.
        contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                adapter.notifyDataSetChanged();
                // Picking a folder counts as a change, just as title and description edits do.
                hasUnsavedChanges = true;
                validateForm();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A negative value means no position has been saved yet. After a program-area toggle the
        // user's choice is kept.
        if (selectedSpinnerPosition < 0) {
            long folderId = (draft != null && draft.getFolder() != null)
                    ? draft.getFolder().getId()
                    : -1;
            // Only a positive draft folder id is looked up. Among the folders with that id, the
            // first one that is enabled and a leaf is selected. If none matches, the spinner keeps
            // its current selection.
            if (folderId > 0) {
                // Example: with draft folder id 7 and folders [7 disabled, 7 enabled leaf],
                // position 1 is selected.
                for (int i = 0; i < this.contentItems.size(); i++) {
                    Folder subject = this.contentItems.get(i);
                    if (subject.getId().equals(draft.getFolder().getId()) && subject.isEnabled() && subject.isLeaf()) {
                        contentSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                //Tambien si no vamos de borrador
                if (contentSpinner.getSelectedItem() == null)
                    contentSpinner.setSelection(0);
            }
            // The label is filled whenever a folder ends up selected, including when the draft's
            // folder was not found.
            if (contentSpinner.getSelectedItem() != null)
                folderLabel.setText(((Folder) contentSpinner.getSelectedItem()).getName());
        } else {
            // Restores the position saved by the program-area toggle.
            contentSpinner.setSelection(selectedSpinnerPosition);
            if (contentSpinner.getSelectedItem() != null)
                folderLabel.setText(((Folder) contentSpinner.getSelectedItem()).getName());
        }
        validateForm();
        // Loading ends only here, after the folders are bound.
        hideLoading();
    }

    /**
     * Rebuilds the hour slots for the picked day and resets selectedDateTime to that day at the
     * first slot's time. month is zero-based, as in Calendar.
     */
    public void onDateSelected(int day, int month, int year) {
        // Starts from the current moment, so only the day, month and year change here. The hour
        // and minute are replaced below.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.DAY_OF_MONTH, day);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.YEAR, year);

        // Old slots are dropped, so switching days never mixes times from two dates.
        timeSlotAdapter.items.clear();
        // The two leading nulls are spacers that let the first real slot scroll to the centre.
        // onRangeChanged depends on exactly two of them.
        timeSlotAdapter.items.add(null);
        timeSlotAdapter.items.add(null);

        //Fecha final del slider horario para el dia seleccionado.
        Calendar calendarEnd = Calendar.getInstance();
        // The end is 23:59:59 of the chosen day, so the loop below never makes a slot on the next
        // day.
        calendarEnd.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long end = calendarEnd.getTimeInMillis();

        //fecha actual
        Calendar calendarStart = Calendar.getInstance();

        // The day, month and year must all match today, so the same day number in another month
        // does not count as today.
        if (selectedDate.get(Calendar.YEAR) == calendarStart.get(Calendar.YEAR) && selectedDate.get(Calendar.MONTH) == calendarStart.get(Calendar.MONTH) && selectedDate.get(Calendar.DAY_OF_MONTH) == calendarStart.get(Calendar.DAY_OF_MONTH)) {
            //si estamos en el dia actual ponemos como inicio esta hora redondeada a la media hora siguiente.
            int minutes = calendarStart.get(Calendar.MINUTE);
            // This rounds up to the next half hour, and always moves forward. Example: 10:17 gets
            // 13 minutes added and becomes 10:30. 10:30 gets 30 added (30 - 0) and becomes 11:00,
            // so the current moment itself is never offered. Late in the evening this can move the
            // start past end and leave no slots.
            calendarStart.add(Calendar.MINUTE, 30 - minutes % 30); //para posicionar el menu a la hora actual redondeada a la media hora siguiente.
            // The picked date takes the rounded time, so it matches the first real slot.
            selectedDate.set(Calendar.HOUR_OF_DAY, calendarStart.get(Calendar.HOUR_OF_DAY));
            selectedDate.set(Calendar.MINUTE, calendarStart.get(Calendar.MINUTE));
        } else {
            //si NO estamos en el dia actual ponemos como inicio de la fecha 00:00.
            calendarStart.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            // Any other day starts at midnight, which is again the first slot.
            selectedDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedDate.set(Calendar.MINUTE, 0);
        }

        // franjas de media hora
        long start = calendarStart.getTimeInMillis();
        // 1800000 ms is 30 minutes. A day other than today gives 48 slots, 00:00 to 23:30. Today
        // gives only the slots still left, for example 10:30 to 23:30 makes 27.
        while (start < end) {
            // Each slot is the start of a half hour in epoch milliseconds, stored in the list as a
            // Long.
            timeSlotAdapter.items.add(start);
            start = start + 1800000L;
        }
        // These are the trailing spacers, so the last real slot can also reach the centre.
        timeSlotAdapter.items.add(null);
        timeSlotAdapter.items.add(null);

        // selectedDateTime is set here for the first time. onRangeChanged and the "schedule"
        // action both use it, so the calendar has to be opened before either can run.
        selectedDateTime = selectedDate;
        timeSlotAdapter.notifyDataSetChanged();
        // The list scrolls back to the start, so the earliest valid slot is shown after each date
        // change.
        timeGallery.scrollToPosition(0);

        // The label shows the first slot's time straight away, before any slider scroll.
        publishNowBottom.setText(String.format(TranslationUtils.getTranslation(R.string.TR_PUBLICAR_EL), displayDateFormat.format(new Date(selectedDate.getTimeInMillis()))));
    }

    public void refreshImages() {
        // A local path takes priority over a remote URL. Loading the remote image is skipped when
        // the Activity is finishing. context must be an Activity.
        if (localImagePath != null) {
            // The file is decoded separately for each view. For a path it cannot decode,
            // decodeFile returns null and the view shows no image.
            iconImageView.setImageBitmap(BitmapFactory.decodeFile(localImagePath));
            unsplashImageView.setImageBitmap(BitmapFactory.decodeFile(localImagePath));
        } else if (context != null && !((Activity) context).isFinishing() && !StringUtils.isEmpty(remoteImageUrl)) {
            // The remote URL is loaded separately into both previews, centre-cropped to fill them.
            ImageLoader.with(context).load(remoteImageUrl).centerCrop().into(iconImageView);
            ImageLoader.with(context).load(remoteImageUrl).centerCrop().into(unsplashImageView);
        } else {
            // With no image at all, a generic upload icon is shown.
            iconImageView.setImageResource(R.drawable.generic_icon_upload);
            unsplashImageView.setImageResource(R.drawable.generic_icon_upload);
        }
    }

    /**
     * Ejecuta el SubmitTask
     */
    public void submitDocument() {
        // strMediaPath is only filled for VIDEO. fileExtension starts empty, and that empty value
        // is what URL content sends.
        String strMediaPath = null;
        String assetPath;
        String fileExtension = "";
        ((DocumentEditorSheet.ProgressHost) context).showLoading();
        // All action buttons are disabled before the task starts, so a second tap cannot submit
        // twice. Nothing in this class enables them again.
        programButton.setEnabled(false);
        programButton.setClickable(false);
        saveDraftTop.setClickable(false);
        saveDraftBottom.setClickable(false);
        publishNowBottom.setClickable(false);
        publishNowTop.setClickable(false);
        editInfoLabel.setClickable(false);
        publishLayoutTop.setClickable(false);
        publishLayoutBottom.setClickable(false);
        if (isEditMode) {
            editButtonTop.setEnabled(false);
            editButtonTop.setClickable(false);
            editButtonBottom.setEnabled(false);
            editButtonBottom.setClickable(false);
            deleteButtonTop.setEnabled(false);
            deleteButtonTop.setClickable(false);
            deleteButtonBottom.setEnabled(false);
            deleteButtonBottom.setClickable(false);
            cancelButtonTop.setEnabled(false);
            cancelButtonTop.setClickable(false);
            cancelButtonBottom.setEnabled(false);
            cancelButtonBottom.setClickable(false);
        }

        // Each content type takes its file from its own field. ARTICLE always uses the html
        // extension. URL and any other type send no file path.
        if (contentType.equals(ContentType.IMAGE)) {
            assetPath = imagePath;
            fileExtension = FileUtils.extensionOf(assetPath);
        } else if (contentType.equals(ContentType.DOC)) {
            assetPath = docPath;
            fileExtension = FileUtils.extensionOf(assetPath);
        } else if (contentType.equals(ContentType.VIDEO)) {
            strMediaPath = videoUrl;
            videoUrl = strMediaPath;
            // For VIDEO the loading indicator shown just above is hidden again straight away.
            hideLoading();
            fileExtension = FileUtils.extensionOf(videoUrl);
            assetPath = strMediaPath;
        } else if (contentType.equals(ContentType.ARTICLE)) {
            assetPath = articlePath;
            fileExtension = "html";
        } else if (contentType.equals(ContentType.URL)) {
            assetPath = null;
        } else {
            assetPath = null;
        }

        // When editing without a new file, the extension comes from the draft's existing file
        // path.
        if (assetPath == null && draft != null && !contentType.equals(ContentType.URL)) {
            fileExtension = FileUtils.extensionOf(draft.getFileUrl());
        }

        String remoteAssetUrl = null;
        // A remote image URL takes precedence over a local image path. When neither is set,
        // remoteAssetUrl stays null and usingLocalImage keeps its previous value.
        if (!StringUtils.isEmpty(remoteImageUrl)) {
            remoteAssetUrl = remoteImageUrl;
            usingLocalImage = false;
        } else if (!StringUtils.isEmpty(localImagePath)) {
            remoteAssetUrl = localImagePath;
            usingLocalImage = true;
        }
        // The sheet is the task's SubmitListener. Its onCancelled and onUpdate do nothing.
        final SubmitTask task = new SubmitTask(context, this);
        // If no folder is selected, folder id 0 is sent.
        task.configure((contentSpinner != null && contentSpinner.getSelectedItem() != null) ? ((Folder) contentSpinner.getSelectedItem()).getId() : (long) 0, remoteAssetUrl, fileExtension, assetPath, titleInput.getText().toString(), commentInput.getText().toString(), tagAdapter.selectedTags, usingLocalImage, isUpload, scheduledDate, draftField1, draftField2, draft, contentTarget, isEditMode);
        task.execute();
    }

    /**
     * Single dispatcher for every tagged view. Each case maps one tag string to one action.
     */
    @Override
    public void onClick(View v) {
        // Views without a tag are ignored. Every action is chosen by the tag string and not by
        // view id.
        if (v.getTag() == null)
            return;
        switch (v.getTag().toString()) {
            case "change_bottom_sheet_state":
                // Tapping the header or peek area switches the sheet between states 3 and 4. Any
                // state other than 3 goes to 3.
                sheetBehavior.setState(sheetBehavior.state == 3
                        ?
                        4
                        :
                        3);
                break;
            case "schedule":
                // The buttons are only dimmed when the form is invalid and can still be tapped, so
                // validation is checked again here.
                if (!validateForm()) {
                    return;
                }
                // FLAG_IGNORE_GLOBAL_SETTING makes the confirm feedback play even when haptic
                // feedback is turned off system-wide.
                publishLayoutBottom.performHapticFeedback(android.view.HapticFeedbackConstants.CONFIRM, android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                // isUpload false with a non-null scheduledDate marks a scheduled publish.
                // start_upload uses true with null, and drafts use false with null.
                isUpload = false;
                // Seconds are set to zero so the scheduled time falls exactly on the half hour
                // shown. Milliseconds still come from the Calendar but are not part of the
                // formatted string.
                selectedDateTime.set(Calendar.SECOND, 0);
                Date date = new Date();
                date.setTime(selectedDateTime.getTimeInMillis());
                // Uses the ISO pattern from the constructor: date, the letter T, time to the
                // second, then the zone offset.
                scheduledDate = isoDateFormat.format(date);
                submitDocument();
                break;
            case "open_program_area":
                publishLayoutTop.performHapticFeedback(android.view.HapticFeedbackConstants.CONFIRM, android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                // This toggles between the normal and the expanded container. The title, folder
                // position and description are saved first so that the views of the new scene can
                // be filled again.
                programExpanded = !programExpanded;

                titleDraft = titleInput.getText().toString();
                // Storing a position of 0 or more makes later setContentItems calls keep the
                // current choice and not pick the draft's folder again.
                selectedSpinnerPosition = contentSpinner.getSelectedItemPosition();
                commentDraft = commentInput.getText().toString();
                saveDraftBottom.setVisibility(View.GONE);

                // Closing the program area also collapses the sheet to state 4.
                if (!programExpanded) {
                    sheetBehavior.setState(4);
                }
                // Transición animada hacia la escena elegida del contenedor; without a transition
                // the scene is applied at once.
                TransitionManager.go(programExpanded ? expandedContainerHolder : normalContainerHolder, transitionTemplate);
                break;
            case "close_and_open_program_area":

                publishLayoutBottom.performHapticFeedback(android.view.HapticFeedbackConstants.CONFIRM, android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                sheetBehavior.setState(4);
                // The bottom button first sets the sheet to state 4, then runs the same
                // "open_program_area" path as the top button, including its haptic feedback.
                publishLayoutTop.callOnClick();
                break;
            case "open_calendar":
                calendarOpen = true;
                // After the calendar opens, the bottom publish button is retagged to "schedule",
                // so its next tap schedules the publish and no longer reopens the program area.
                publishLayoutBottom.setTag("schedule");
                saveDraftBottom.setVisibility(View.GONE);
                publishLayoutBottom.setOnClickListener(this);
                sheetBehavior.setState(3);
                // The calendar takes the place of the preview and the content info inside the
                // form.
                previewContainer.setVisibility(View.GONE);
                if (null != formContainer)
                    formContainer.setVisibility(View.VISIBLE);
                contentInfoContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);

                final Calendar c = Calendar.getInstance();
                // Date changes in the CalendarView go to a CalendarDateListener built around this
                // sheet.
                datePicker.setOnDateChangeListener(new CalendarDateListener(this));
                // setDate only moves the visible calendar to today. The direct onDateSelected call
                // below is what fills the slots.
                datePicker.setDate(c.getTimeInMillis());
                // On opening, the calendar and the hour slider start at today, the earliest date
                // allowed by setMinDate.
                onDateSelected(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
                break;
            case "start_upload":
                if (!validateForm()) {
                    return;
                }
                publishLayoutTop.performHapticFeedback(android.view.HapticFeedbackConstants.CONFIRM, android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                // start_upload publishes at once, with upload on and no schedule.
                isUpload = true;
                scheduledDate = null;
                submitDocument();
                break;
            case "save_draft":
                // Drafts skip validateForm, so they can be saved with no folder or an empty title.
                isUpload = false;
                scheduledDate = null;
                submitDocument();
                break;
            case "cancel_content":
                // With no changes since bindViews, the editor closes without asking.
                if (!hasUnsavedChanges) {
                    ((DocumentEditorSheet.DocumentHost) context).finishEditing();
                    return;
                }
                // Discarding changes asks first. The message includes the document name from the
                // host, which must also be an EditorActivityBase.
                app.ui.DialogUtils.showCustomDialog(context, "", String.format(TranslationUtils.getTranslation(R.string.TR_DESEA_SALIR_DESCARTAR_CAMBIOS),
                        ((EditorActivityBase) context).controller.getDocumentName()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DocumentEditorSheet.DocumentHost) context).finishEditing();
                    }
                }, TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                break;
            case "delete_content":

                // Deletion goes through a confirmation dialog, and the delete request is only
                // built inside its click listener.
                DialogUtils.showConfirmDialog(context,
                        TranslationUtils.getTranslation(R.string.TR_ELIMINAR),
                        TranslationUtils.getTranslation(R.string.TR_SEGURO_QUE_QUIERES_ELIMINAR_CONTENIDO),
                        TranslationUtils.getTranslation(R.string.TR_ELIMINAR),
                        TranslationUtils.getTranslation(R.string.TR_CANCELAR),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The request uses draft.getId(), so the delete action needs a
                                // non-null draft. It is only shown in edit mode.
                                CategoryRequest request = new CategoryRequest(draft.getId());
                                ((DocumentEditorSheet.DocumentHost) context).execute(request, new RequestParams(1));
                            }
                        }
                );
                break;
        }
    }

    /**
     * Methods the host context must provide: running service requests and closing the editor.
     */
    public interface DocumentHost {
        public void execute(final ServiceRequest request, final JsonResponseHandler onResult);

        public void finishEditing();
    }

    /**
     * Loading-indicator control, which the host context must also provide.
     */
    public interface ProgressHost {
        public void showLoading();

        public void hideLoading();
    }
}
