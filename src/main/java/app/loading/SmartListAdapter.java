/*
 * Feeds a RecyclerView from a mixed list of ContentItem objects, picking a holder layout for each
 * item, binding it, and opening items when asked. getItemViewType maps each item's content-type
 * ordinal, completion state and layoutMode to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it, so all three must agree on the same set of type
 * numbers. addItems and replaceItems fill the shared items list and manage a trailing -50 loader
 * entry shown as type 500; neither notifies the adapter. D-pad up and down move the highlighted
 * position field through moveSelection. openItem and openSectionItem send an item to the document
 * screen, the game screen or a blocker dialog.
 */
package app.loading;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.esgapp.R;

import app.avatar.AvatarGroupBinder;
import app.dialog.BlockerDialog;
import app.document.DocumentNavigator;
import app.util.PointsFormatter;
import imageloader.ImageLoader;
import imageloader.PlaceholderImageRequest;
import app.util.KeyboardUtils;
import app.util.DimensionUtils;
import app.model.ColoredSection;
import app.model.ContentItem;
import app.model.Course;
import app.model.CurrentColorRecord;
import app.model.GameEntity;
import app.model.GameSection;
import app.model.GameSettings;
import app.model.QuizSession;
import app.model.User;
import app.model.UserSession;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.ui.list.AdvancedDocumentHolder;
import app.ui.list.ButtonClickListener;
import app.ui.list.CloseClickListener;
import app.ui.list.ContinueClickListener;
import app.ui.list.DecoratorHolder;
import app.ui.list.DecoratorTitleHolder;
import app.ui.list.DefaultItemHolder;
import app.ui.list.DocumentItemHolder;
import app.ui.list.DocumentProgressHolder;
import app.ui.list.DocumentStatsHolder;
import app.ui.list.DocumentViewHolder;
import app.ui.list.ExtendedDividerSizer;
import app.ui.list.ExtraInfoItemHolder;
import app.ui.list.FabSpaceHolder;
import app.ui.list.GalleryDividerSizer;
import app.ui.list.GalleryHolder;
import app.ui.list.HeaderClickListener;
import app.ui.list.LevelTestClickListener;
import app.ui.list.LightTextItemHolder;
import app.ui.list.OpenGameClickListener;
import app.ui.list.PathStartViewHolder;
import app.ui.list.PathViewHolder;
import app.ui.list.PlainDocumentHolder;
import app.ui.list.PlainItemHolder;
import app.ui.list.ResultClickListener;
import app.ui.list.RetryTestClickListener;
import app.ui.list.ReviewClickListener;
import app.ui.list.SectionHolder;
import app.ui.list.StartCourseClickListener;
import app.ui.list.StartTestClickListener;
import app.ui.list.TestResultsClickListener;
import app.ui.list.ThumbnailLoader;
import app.ui.list.TitleDividerSizer;
import app.ui.list.WhiteTextDocumentHolder;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.StringUtils;
import content.ContentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holders receive this adapter as their listener and call back through the DocumentCallbacks and
 * ItemActionListener interfaces it implements; several bind branches cast that listener back to
 * SmartListAdapter to read getItemCount.
 */
public final class SmartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DocumentViewHolder.DocumentCallbacks, PathViewHolder.ItemActionListener {

    /**
     * Assigned in onCreateViewHolder, not in the constructor, and read by openItem, so it stays
     * null until the first holder has been created.
     */
    public SocketHelper appController;
    /**
     * Index of the row driven by D-pad navigation; moveSelection notifies both the old and the new
     * index when it changes.
     */
    public int position = 0;
    public Context context;
    /**
     * May be null: the default bind branch then posts no follow-up tasks and getListenerCount
     * returns 0. openItem casts it to SocketCallback.
     */
    public ItemListener listener;
    /**
     * Raw list whose reads all cast to ContentItem, so anything else added here fails on first
     * bind. In non-flattened lists it may end with the -50 loader entry.
     */
    public ArrayList items;
    /**
     * Fallback view type from getItemViewType for ordinary content; it must be one of the types
     * onCreateViewHolder inflates, or that method returns null.
     */
    public int cardStyle;
    /**
     * Drives margin, padding and width rules; the code tests for 0, 1 and 2, and only mode 0 lets
     * completed items take the detail types 9–11.
     */
    public int layoutMode;
    public NetworkUtils networkUtils;
    public RecyclerView recyclerView;
    /**
     * Non-null means the list belongs to a course: it hides the FAB spacer, supplies
     * blocker-dialog data and is passed to holders as a flag. openSectionItem dereferences it, so
     * that path needs a section.
     */
    public Course section;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; bind-time follow-up tasks run through it after the current bind returns.
     */
    public final Handler handler;
    /**
     * When true, addItems drops SECTION items and never appends the loader entry; the value is
     * also handed to each SectionHolder.
     */
    public final boolean flatten;
    public int variant;
    /**
     * Colour string parsed for the divider and FAB spacer when non-empty, and passed on to the
     * wall, gallery and decorator holders.
     */
    public String color;
    public final boolean skipDetails;

    /**
     * z6 becomes flatten, i6 becomes variant and str becomes color. Must run on a thread that has
     * a Looper, because of the Handler created below.
     */
    public SmartListAdapter(Context context, ItemListener listener, int cardStyle, int layoutMode, RecyclerView recyclerView, Course section, boolean z6, int i6, String str) {

        super();
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList();
        this.cardStyle = cardStyle;
        this.layoutMode = layoutMode;
        this.networkUtils = new NetworkUtils();
        this.recyclerView = recyclerView;
        this.section = section;
        this.handler = new Handler();
        this.flatten = z6;
        this.variant = i6;
        this.color = str;
        this.skipDetails = false;
    }

    /**
     * Moves the highlight by delta and keeps it on screen. An out-of-range target returns false
     * and changes nothing, so the key event is not consumed. Example: position 3, delta 1 and five
     * items gives 4; rows 3 and 4 are notified and row 4 is scrolled to. From position 4 the
     * target 5 equals the count and is refused.
     */
    public static boolean moveSelection(SmartListAdapter adapter, RecyclerView.LayoutManager layoutManager, int delta) {
        int newIndex = adapter.position + delta;
        if (newIndex < 0 || newIndex >= adapter.getItemCount()) {
            return false;
        }
        // Both rows are notified so each rebinds against the updated position value.
        adapter.notifyItemChanged(adapter.position);
        adapter.position = newIndex;
        adapter.notifyItemChanged(adapter.position);
        layoutManager.scrollToPosition(adapter.position);
        return true;
    }

    /**
     * The loader entry comes first. Ordinals 15–20 map directly to fixed decorator, path and
     * section types, and ordinals outside 9–11 fall back to cardStyle. Ordinals 9–11 can be
     * promoted when the first game, test or entry is completed (or progress info says completed),
     * the item is not flagged and layoutMode is 0. Games are checked before tests, and tests
     * before entries. Example: ordinal 9 with a completed own game returns 10 even if its entries
     * are complete too.
     */
    @Override
    public final int getItemViewType(int position) {
        boolean flagged;
        ContentItem item = (ContentItem) this.items.get(position);

        // Flagged items are never promoted to 9, 10 or 11; with no progress info an item counts as
        // unflagged.
        if (item.getProgressInfo() != null)
            flagged = item.isFlagged(item.getProgressInfo().getValue());
        else
            flagged = false;

        // The trailing item with id -50 is the pagination loader
        if (position == this.items.size() - 1 && item.getModified().equals(-50L))
            return 500;

        // Depends on the declaration order of ContentType, so reordering its constants changes
        // these view types.
        int typeOrdinal = item.getContentType().ordinal();
        switch (typeOrdinal) {
            case 9:
            case 10:
            case 11:
                break;
            case 15:
                return 0;
            case 16:
                return 16;
            case 17:
                return 15;
            case 18:
                return 14;
            case 19:
                return 200;
            case 20:
                return 201;
            default:
                return cardStyle;
        }

        // Only ordinal 9 can become type 10, read from the completed column of the first own game.
        if (typeOrdinal == 9 && !skipDetails) {
            if (item.getOwnGames().size() != 0) {
                GameSettings gameSettings = (GameSettings) item.getOwnGames().get(0);
                Boolean isCompleted = (Boolean) gameSettings.values.get(gameSettings.columns.completedColumn);
                if (isCompleted || (item.getProgressInfo() != null && item.getProgressInfo().isCompleted()))
                    if (!flagged && layoutMode == 0)
                        return 10;
            }
        }

        // Ordinals 9 and 10 can become type 11, read from the first own test.
        if (typeOrdinal != 11 && !skipDetails) {
            if (item.getOwnTests().size() != 0) {
                QuizSession quizSession = (QuizSession) item.getOwnTests().get(0);
                Boolean isCompleted = (Boolean) quizSession.values.get(quizSession.columns.completedColumn);
                if (isCompleted || (item.getProgressInfo() != null && item.getProgressInfo().isCompleted())) {
                    if (!flagged && layoutMode == 0)
                        return 11;
                }
            }
        }

        // Reached by ordinals 9–11 only. Type 9 relies on getEntries().get(0), which the
        // type-9 branch of onBindViewHolder reads again without checking size.
        if (!skipDetails) {
            if (item.getEntries().size() != 0) {
                GameSection gameSection = (GameSection) item.getEntries().get(0);
                Boolean isCompleted = (Boolean) gameSection.values.get(gameSection.columns.completedColumn);
                if (isCompleted || (item.getProgressInfo() != null && item.getProgressInfo().isCompleted()))
                    if (!flagged && layoutMode == 0)
                        return 9;
            }
        }

        // Reached when no completion check promotes the item, including flagged items and any
        // layoutMode other than 0.
        return cardStyle;
    }

    /**
     * Installs a key listener on the attached RecyclerView so key-down of D-pad down or up moves
     * the highlight one row; any other key or action returns false and passes through.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        AppLogger.log("recycler_onattached advanced");
        recyclerView2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                final RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return moveSelection(SmartListAdapter.this, layoutManager, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return moveSelection(SmartListAdapter.this, layoutManager, -1);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The loader entry gets no binding. Types 14, 15/16 and 0 are decorators bound straight from
     * item data. Every other type, including 200 and 201, goes through the default branch. That
     * branch may post a follow-up task, hides items without a usable id, applies shared padding
     * and wide-card margins, binds the specific holder, and finally sets visibility and height
     * through one shared params object.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderObj, int position) {

        ContentItem item = (ContentItem) this.items.get(position);

        // Loader entry: its holder needs no data.
        if (position == this.items.size() - 1 && item.getModified().equals(-50L)) {
            LoadingViewHolder holder = (LoadingViewHolder) viewHolderObj;
            return;
        }

        // getItemViewType is called again many times in this method, so it must have no side
        // effects and return the same type for an unchanged item.
        switch (this.getItemViewType(position)) {

            case 14:

                GalleryHolder feedJokeViewHolder = (GalleryHolder) viewHolderObj;
                // Carousel size and categories go into the nested adapter before the full refresh,
                // so the inner list redraws with the new set.
                feedJokeViewHolder.adapter.setCarouselSize(item.carouselHeight);
                feedJokeViewHolder.adapter.setItems(item.getCategories());
                feedJokeViewHolder.adapter.notifyDataSetChanged();

                if (!StringUtils.isEmpty(item.getName()))
                    feedJokeViewHolder.recycler.setBackgroundColor(item.getTintColor());

                // Turning off change animations stops the inner list animating every row on each
                // notifyDataSetChanged.
                RecyclerView.ItemAnimator itemAnimator = feedJokeViewHolder.recycler.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }

                // Only the outer list's last row sizes the extended divider, in a task posted to
                // run after this bind; other rows hide it, which also resets recycled views.
                if (position == (((SmartListAdapter) feedJokeViewHolder.listener).getItemCount() - 1)) {
                    feedJokeViewHolder.itemView.post(new GalleryDividerSizer(feedJokeViewHolder));
                } else {
                    feedJokeViewHolder.extendedDivider.setVisibility(View.GONE);
                }

                break;

            case 15:
            case 16:

                DecoratorHolder decoratorHolder = (DecoratorHolder) viewHolderObj;
                Context c = this.context;

                // The larger of the first two progress values scales the container height.
                float percent2 = Math.max(item.getProgressAt(0),item.getProgressAt(1));

                ViewGroup.LayoutParams params2 = decoratorHolder.decoratorView.getLayoutParams();
                // The container spans the full screen width, and banner sizes are derived from
                // that width.
                params2.width = ScreenUtils.getScreenWidth(c);

                if (item.getCategories().size() > 0) {
                    for (int i = 0; i < item.getCategories().size(); i++) {

                        if (decoratorHolder.banners.get(i) != null) {
                            decoratorHolder.banners.get(i).setOnClickListener(new ResultClickListener(decoratorHolder, item, i));
                            // Recomputed on each pass, so the last banner's value is the one kept.
                            // Example: width 1080, two categories, progress 0.5 and 0.75 gives
                            // percent2 0.75; pass 0 yields floor(1080 × 0.75) = 810, pass 1 yields
                            // floor(540 × 0.75) = 405, which stays.
                            params2.height = Math.round((float) Math.floor((float) params2.width / (i + 1) * percent2));

                            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) decoratorHolder.banners.get(i).getLayoutParams();

                            // Two or more categories split the width in half, rounded up; a single
                            // category takes the whole width.
                            if (item.getCategories().size() > 1)
                             params3.width = Math.round((float) Math.ceil((float) params2.width / 2));
                            else
                             params3.width = params2.width;

                            // Each banner's height is its width times its own progress value; 540
                            // × 0.5 gives 270.
                            params3.height = (int) Math.ceil((float) params3.width * item.getProgressAt(i));
                            decoratorHolder.banners.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            decoratorHolder.banners.get(i).setLayoutParams(params3);
                        }
                    }
                    decoratorHolder.decoratorView.setLayoutParams(params2);
                    decoratorHolder.decoratorView.setVisibility(View.VISIBLE);
                    // Thumbnails load in a posted task, after the new layout params have been set.
                    decoratorHolder.decoratorView.post(new ThumbnailLoader(decoratorHolder, c, item));
                } else {
                    decoratorHolder.decoratorView.setVisibility(View.GONE);
                }

                // Same last-row rule as the gallery: only the final row sizes the extended
                // divider.
                if (position == (((SmartListAdapter) decoratorHolder.listener).getItemCount() - 1)) {
                    decoratorHolder.decoratorView.post(new ExtendedDividerSizer(decoratorHolder, c));
                } else {
                    decoratorHolder.extendedDivider.setVisibility(View.GONE);
                }

                break;
            default:
                // Follow-up tasks are posted to the handler so they run after this bind returns,
                // and at most one is posted per bind. A PATH item without pathData gets an
                // UpdateItemTask. A non-dirty item with a document id that is not a path or
                // section row gets a RemoveItemTask. A non-dirty path row gets an AddItemTask.
                if (this.listener != null && item.getContentType().equals(ContentType.PATH) && item.pathData == null) {
                    this.handler.post(new UpdateItemTask(this, item));
                } else if (this.listener != null && item.documentId != null && !item.isDirty && getItemViewType(position) != 200 && getItemViewType(position) != 201) {
                    this.handler.post(new RemoveItemTask(this, item, position));
                } else if (this.listener != null && !item.isDirty && getItemViewType(position) == 200) {
                    this.handler.post(new AddItemTask(this, item));
                }
                // Shared params object: the branches below set its height, and it is written back
                // once after the switch.
                ViewGroup.LayoutParams params7 = viewHolderObj.itemView.getLayoutParams();

                // Items with a null id or id -1 collapse to zero height and are hidden, except
                // section rows (201), which bind regardless of id.
                if ((item.getId() != null && item.getId() != -1) || getItemViewType(position) == 201) {

                    // The shared document setup runs for every type except path and section rows,
                    // so each of those holders must be a DocumentViewHolder.
                    if (getItemViewType(position) != 200 && getItemViewType(position) != 201) {

                        DocumentViewHolder documentHolder = (DocumentViewHolder) viewHolderObj;
                        // The second argument is true only for the wall type 7.
                        documentHolder.bind(item, getItemViewType(position) == 7);

                        int wideMargin = DimensionUtils.dp(7);
                        int wideMarginLarge = DimensionUtils.dp(19);
                        int wideMarginSmall = DimensionUtils.dp(5);

                        // Padding of the whole RecyclerView is reset on every bind: in layoutMode
                        // 2 with card styles 2–5 it gets dp(7) on all sides, and otherwise none.
                        if (this.layoutMode == 2) {
                            boolean hasDefaultMargin = cardStyle == 5 || cardStyle == 4 || cardStyle == 3 || cardStyle == 2;
                            if (hasDefaultMargin)
                                recyclerView.setPadding(wideMargin, wideMargin, wideMargin, wideMargin);
                            else
                                recyclerView.setPadding(0, 0, 0, 0);
                        } else {
                            recyclerView.setPadding(0, 0, 0, 0);
                        }

                        // Wide types, as listed in isWideType, take margins that depend on
                        // layoutMode and position, and only while the item is visible.
                        if (isWideType(getItemViewType(position))) {

                            ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) documentHolder.card.getLayoutParams();
                            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) documentHolder.itemView.getLayoutParams();


                            if (item.isVisible) {
                                // Mode 2 uses a uniform dp(7). Mode 1 uses dp(19) all round,
                                // except that rows after the first get a dp(5) left margin. Other
                                // modes use dp(19) but drop the top to dp(5) when the previous row
                                // is also wide, so two stacked wide cards sit 19 + 5 = 24dp apart
                                // instead of 38.
                                if (layoutMode == 2)
                                    itemParams.setMargins(wideMargin, wideMargin, wideMargin, wideMargin);
                                 else if (layoutMode == 1) {
                                    if (position == 0) {
                                        itemParams.setMargins(wideMarginLarge, wideMarginLarge, wideMarginLarge, wideMarginLarge);
                                    } else {
                                        itemParams.setMargins(wideMarginSmall, wideMarginLarge, wideMarginLarge, wideMarginLarge);
                                    }
                                }
                                else if (position != 0 && isWideType(getItemViewType(position - 1)))
                                    itemParams.setMargins(wideMarginLarge, wideMarginSmall, wideMarginLarge, wideMarginLarge);
                                else
                                    itemParams.setMargins(wideMarginLarge, wideMarginLarge, wideMarginLarge, wideMarginLarge);
                            } else {
                                // Hidden items take no margin, so they leave no gap.
                                itemParams.setMargins(0, 0, 0, 0);
                            }

                            // The blocked case sets the foreground overlay, and every other case
                            // clears it so recycled cards don't carry it over.
                            if (item.isBlocked) {
                                documentHolder.card.setForeground(this.context.getResources().getDrawable(R.drawable.bg_blocked_card_view));
                            } else {
                                documentHolder.card.setForeground(null);
                            }

                            documentHolder.card.requestLayout();

                            // In mode 0, type 5 cards are stretched to their parent's width (-1 is
                            // MATCH_PARENT).
                            if (getItemViewType(position) == 5 && layoutMode == 0) {
                                cardParams.width = -1;
                            }

                        }

                    }

                    // Type-specific binding: 200 and 201 bind their own holders, and cases 1–12
                    // each cast to the holder class that onCreateViewHolder creates for that type.
                    switch (this.getItemViewType(position)) {
                        case 200:
                            PathViewHolder pathHolder = (PathViewHolder) viewHolderObj;
                            Course course = item.pathData;
                            // A path row without course data is left unbound apart from the
                            // visibility and layout steps after this switch.
                            if (course == null) {
                                break;
                            }
                            ArrayList<User> participants = item.participants;
                            // Avatars are bound only when the item has participants.
                            if (participants != null && participants.size() > 0) {
                                new AvatarGroupBinder((ViewGroup) pathHolder.avatarGroup, item).bind(pathHolder.context, item.participants, item.participantCount);
                            }
                            pathHolder.titleText.setText(item.getTitle());
                            pathHolder.descriptionText.setText(item.getDescription());
                            // The cover image falls back to the upload icon both while loading and
                            // on error.
                            PlaceholderImageRequest request = ImageLoader.with(pathHolder.context).load(item.getThumbnail()).build();
                            request.applyDefaults();
                            request.placeholderRes = R.drawable.generic_icon_upload;
                            request.errorRes = R.drawable.generic_icon_upload;
                            request.into(pathHolder.coverImage);
                            // The info line joins up to three parts, the first two each ending in
                            // a middle dot: the first question category, the course update date,
                            // and the translated document count. Missing parts become empty
                            // strings.
                            String categoryText = item.getQuestionCategories().size() > 0 ? item.getQuestionCategories().get(0).getName() + " \u00b7 " : "";
                            String dateText = course.getUpdatedAt() == null ? "" : DocumentNavigator.formatDate(course.getUpdatedAt().getTime()) + " \u00b7 ";
                            String contentsText = String.format(TranslationUtils.getTranslation(R.string.TR_X_CONTENIDOS), course.countDocuments());
                            pathHolder.infoText.setText(String.format("%s%s%s", categoryText, dateText, contentsText));
                            // The game button appears only for courses with a game task; compact
                            // courses hide it again below and allow four description lines.
                            if (course.hasGameTask()) {
                                pathHolder.gameButton.setBackground(DrawableUtils.stateBackground(Color.TRANSPARENT, Color.WHITE, 5, 300));
                                pathHolder.gameButton.setTypeface(AppFonts.getInstance().boldTypeface);
                                pathHolder.gameButton.setText(TranslationUtils.getTranslation(R.string.TR_ACCEDE_AL_JUEGO));
                                pathHolder.gameButton.setTextColor(Color.WHITE);
                                pathHolder.gameButton.setOnClickListener(new OpenGameClickListener(pathHolder, course));
                                pathHolder.gameButton.setVisibility(View.VISIBLE);
                            } else {
                                pathHolder.gameButton.setVisibility(View.GONE);
                            }
                            if (course.isCompactLayout()) {
                                pathHolder.gameButton.setVisibility(View.GONE);
                                pathHolder.descriptionText.setMaxLines(4);
                            }
                            if (!course.hasInfo()) {
                                pathHolder.infoButton.setVisibility(View.GONE);
                            }
                            // Bold 16pt is restored on every bind because the unscored-test branch
                            // below switches the same view to regular 12pt.
                            pathHolder.actionText.setTypeface(AppFonts.getInstance().boldTypeface);
                            pathHolder.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pathHolder.context.getResources().getDimension(R.dimen.text_16pt));
                            // The action button takes the first matching state in this order:
                            // assessment pending, nothing available or done, unfinished, unscored
                            // test, test not finished, test finished, otherwise review. Each state
                            // sets the label, the action text and its own click listener.
                            if (course.hasAssessment() && !course.isAssessmentPassed()) {
                                pathHolder.actionLabelText.setText(TranslationUtils.getTranslation(R.string.TR_ANTES_DE));
                                // The level-test text is used when the course carries a test
                                // assessment, and the game text otherwise.
                                pathHolder.actionText.setText(TranslationUtils.getTranslation(course.testAssessment != null ? R.string.TR_COMPRUEBA_TU_NIVEL
                                        : R.string.TR_PRUEBA_EL_JUEGO).toUpperCase());
                                pathHolder.actionButton.setOnClickListener(new LevelTestClickListener(pathHolder, course));
                            } else {
                                int viewedCount = course.countDone();
                                // No available and no done documents means the course has not been
                                // started, so the start text is shown.
                                if (course.countAvailable() + viewedCount <= 0) {
                                    pathHolder.actionLabelText.setText("");
                                    pathHolder.actionText.setText(TranslationUtils.getTranslation(R.string.TR_COMENZAR_EL_CURSO).toUpperCase());
                                    pathHolder.actionButton.setOnClickListener(new StartCourseClickListener(pathHolder, course));
                                } else if (!course.isFinished()) {
                                    pathHolder.actionLabelText.setText("");
                                    // This branch needs findCurrentDocument to return an item; its
                                    // title and thumbnail fill the continue action.
                                    ContentItem nextItem = course.findCurrentDocument();
                                    pathHolder.actionText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_CONTINUAR_POR_X), nextItem.getTitle(),
                                            item.getTitle()));
                                    ImageLoader.with(pathHolder.context).load(nextItem.getThumbnail()).build().into(pathHolder.nextItemImage);
                                    pathHolder.nextItemImage.setBorder(false);
                                    pathHolder.nextItemImage.setVisibility(View.VISIBLE);
                                    pathHolder.actionButton.setOnClickListener(new ContinueClickListener(pathHolder, nextItem));
                                } else if (course.hasTest() && course.isTestUnscored()) {
                                    pathHolder.actionText.setTypeface(AppFonts.getInstance().regularTypeface);
                                    pathHolder.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pathHolder.context.getResources().getDimension(R.dimen.text_12pt));
                                    // Remaining attempts go into the smaller action text, and the
                                    // start-test text moves to the label line.
                                    pathHolder.actionText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_INTENTOS),
                                            course.getTestRemaining()));
                                    pathHolder.actionText.setTypeface(AppFonts.getInstance().regularTypeface);
                                    pathHolder.actionLabelText.setText(TranslationUtils.getTranslation(R.string.TR_COMENZAR_TEST).toUpperCase());
                                    pathHolder.actionButton.setOnClickListener(new StartTestClickListener(pathHolder, course));
                                } else if (course.hasTest() && !course.isTestFinished()) {
                                    pathHolder.actionLabelText.setText("");
                                    pathHolder.actionText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_REINTENTAR_TEST),
                                            course.getTestRemaining(), item.getTitle()).toUpperCase());
                                    pathHolder.actionButton.setOnClickListener(new RetryTestClickListener(pathHolder, course));
                                } else if (course.hasTest() && course.isTestFinished()) {
                                    pathHolder.actionLabelText.setText("");
                                    pathHolder.actionText.setText(TranslationUtils.getTranslation(R.string.TR_VER_RESULTADOS).toUpperCase());
                                    pathHolder.actionButton.setOnClickListener(new TestResultsClickListener(pathHolder, course));
                                } else {
                                    pathHolder.actionLabelText.setText("");
                                    pathHolder.actionText.setText(TranslationUtils.getTranslation(R.string.TR_VOLVER_A_VER).toUpperCase());
                                    pathHolder.nextItemImage.setVisibility(View.GONE);
                                    pathHolder.actionButton.setOnClickListener(new ReviewClickListener(pathHolder, course));
                                }
                            }
                            // An empty label or action text hides that view, so branches that set
                            // an empty string collapse the line.
                            TextView labelView = pathHolder.actionLabelText;
                            labelView.setVisibility(labelView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                            TextView actionView = pathHolder.actionText;
                            actionView.setVisibility(actionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                            pathHolder.infoButton.setOnClickListener(new HeaderClickListener(pathHolder, course));
                            // Header and info button get their listeners on every bind, even when
                            // the info button is hidden.
                            pathHolder.headerView.setOnClickListener(new CloseClickListener(pathHolder, course));
                            pathHolder.descriptionText.setVisibility(StringUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
                            break;
                        case 201:
                            SectionHolder holder1 = (SectionHolder) viewHolderObj;
                            // Section rows delegate all binding to their holder, with this adapter
                            // passed in as the callback.
                            holder1.bind(this.context, item.extraData, this);
                            break;
                        case 1:
                            FabSpaceHolder fabSpaceHolder = (FabSpaceHolder) viewHolderObj;
                            // The FAB spacer shows only on the last row, inside a MenuActivity,
                            // for a list with no section.
                            boolean isMenu = (this.context instanceof MenuActivity);
                            boolean useSpecialList = (this.section != null);
                            String colorString = this.color;

                            fabSpaceHolder.bind(item);

                            fabSpaceHolder.fabSpace.setVisibility((position == this.getItemCount() -1) && isMenu && !useSpecialList ? View.VISIBLE : View.GONE);

                            // A non-empty color field overrides the default divider colour for
                            // both the divider and the spacer.
                            if (!StringUtils.isEmpty(colorString)) {
                                int color = KeyboardUtils.parseColor(colorString);
                                fabSpaceHolder.divider.setBackgroundColor(color);
                                if (fabSpaceHolder.fabSpace != null)
                                    fabSpaceHolder.fabSpace.setBackgroundColor(color);
                            } else {
                                long color2 = fabSpaceHolder.context.getResources().getColor(R.color.lineDivider);
                                fabSpaceHolder.divider.setBackgroundColor((int)color2);
                                if (fabSpaceHolder.fabSpace != null)
                                    fabSpaceHolder.fabSpace.setBackgroundColor((int)color2);
                            }
                            // Every card type resets the height to WRAP_CONTENT, because a
                            // recycled view may still carry the zero height set for a hidden item.
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 2:
                            PlainDocumentHolder plainDocumentHolder = (PlainDocumentHolder) viewHolderObj;
                            plainDocumentHolder.bind(item);
                            plainDocumentHolder.lineDown.setVisibility(View.GONE);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 3:
                            DefaultItemHolder defaultItemHolder = (DefaultItemHolder) viewHolderObj;

                            defaultItemHolder.bind(item);

                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 4:
                            PlainItemHolder plainItemHolder = (PlainItemHolder) viewHolderObj;

                            plainItemHolder.bind(item);

                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            break;
                        case 5:
                            LightTextItemHolder lightTextItemHolder = (LightTextItemHolder) viewHolderObj;

                            lightTextItemHolder.bind(item);

                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 6:
                            ExtraInfoItemHolder infoItemHolder = (ExtraInfoItemHolder) viewHolderObj;
                            // The date prefix ends with a middle dot; with no date, the text
                            // starts with just the separating space.
                            String dateString = !StringUtils.isEmpty(item.getFormattedDate()) ? item.getFormattedDate() + "\u00b7" : "";
                            infoItemHolder.extraInfoText.setText(String.format("%s %s", dateString, item.getSubtitle()));
                            infoItemHolder.bind(item);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 7:
                            AdvancedDocumentHolder documentHolder = (AdvancedDocumentHolder) viewHolderObj;
                            // The last argument tells the holder whether the list belongs to a
                            // section.
                            documentHolder.bindDocument(item, this, this.context, position, this.section != null);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 8:
                            DocumentProgressHolder progressHolder = (DocumentProgressHolder) viewHolderObj;
                            progressHolder.bind(item);
                            progressHolder.progressImage.setVisibility(View.GONE);
                            progressHolder.progressText.setTextColor(Color.WHITE);
                            // Connector lines take the OK colour only between two consecutive
                            // access-blocked items. Example: if rows 2 and 3 are both blocked, row
                            // 2's lower line and row 3's upper line are coloured, and a neighbour
                            // that is not blocked leaves the grey colour.
                            progressHolder.lineUpView.setBackgroundColor((item.isAccessBlocked() && position != 0 && ((ContentItem) this.items.get(position - 1)).isAccessBlocked()) ? this.context.getResources().getColor(R.color.colorOk) : this.context.getResources().getColor(R.color.colorGrayLines));
                            progressHolder.lineDownView.setBackgroundColor((item.isAccessBlocked() && position != this.getItemCount() - 1 && ((ContentItem) this.items.get(position + 1)).isAccessBlocked()) ? this.context.getResources().getColor(R.color.colorOk) : this.context.getResources().getColor(R.color.colorGrayLines));
                            // A line is hidden at the list edges and next to PATH_WALL or SECTION
                            // items, so the chain breaks at those boundaries.
                            progressHolder.lineUpView.setVisibility((position == 0 || (((ContentItem) this.items.get(position - 1)).getContentType().equals(ContentType.PATH_WALL) || ((ContentItem) this.items.get(position - 1)).getContentType().equals(ContentType.SECTION))) ? View.GONE : View.VISIBLE);
                            progressHolder.lineDownView.setVisibility((position == this.getItemCount() - 1 || (((ContentItem) this.items.get(position + 1)).getContentType().equals(ContentType.PATH_WALL) || ((ContentItem) this.items.get(position + 1)).getContentType().equals(ContentType.SECTION))) ? View.GONE : View.VISIBLE);
                            progressHolder.completenessProgressBar.setBackgroundProgressColor(item.isAccessBlocked() ? this.context.getResources().getColor(R.color.colorOk) : this.context.getResources().getColor(R.color.colorGrayLines));
                            // This type uses a fixed dp(231) height instead of WRAP_CONTENT.
                            params7.height = DimensionUtils.dp(231);
                            break;
                        case 9:
                            PathStartViewHolder pathStartViewHolder = (PathStartViewHolder) viewHolderObj;
                            GameSection gameSection = (GameSection) item.getEntries().get(0);
                            // Assumes at least one game section. getItemViewType returns 9 only
                            // when getEntries() is not empty.
                            pathStartViewHolder.questionsCountText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_PREG), gameSection.fieldValues.get(gameSection.gameListMapping.numQuestions)));
                            // The entry count is cast to int and formatted with PointsFormatter
                            // before it goes into the votes text.
                            String votesText = String.format(TranslationUtils.getTranslation(R.string.TR_VOTOS), PointsFormatter.format(pathStartViewHolder.context, (int) gameSection.fieldValues.get(gameSection.gameListMapping.numEntries)));
                            pathStartViewHolder.answersCountText.setText(votesText);
                            // With games present, the button is outlined white on transparent and
                            // the texts are white; otherwise it is filled with the current colour
                            // record's colour and the texts use its error colour.
                            if (gameSection.getGames().size() > 0) {
                                pathStartViewHolder.buttonText.setText((String) gameSection.fieldValues.get(gameSection.gameListMapping.gratitudeLabel));
                                pathStartViewHolder.buttonView.setBackground(DrawableUtils.stateBackground(Color.TRANSPARENT, Color.WHITE, 3, 300));
                                pathStartViewHolder.answersCountText.setTextColor(Color.WHITE);
                                pathStartViewHolder.buttonText.setTextColor(Color.WHITE);
                            }
                            else {
                                pathStartViewHolder.buttonText.setText((String) gameSection.fieldValues.get(gameSection.gameListMapping.playLabel));
                                pathStartViewHolder.buttonView.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), Color.TRANSPARENT, 300));
                                pathStartViewHolder.answersCountText.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
                                pathStartViewHolder.buttonText.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
                            }
                            // Blocked items get a grey button with both texts hidden; the else
                            // branch shows them again for recycled views.
                            if (item.isBlocked) {
                                pathStartViewHolder.buttonView.setBackground(DrawableUtils.buttonBackground(pathStartViewHolder.context.getResources().getColor(R.color.colorAnotherGray2), Color.TRANSPARENT, 300));
                                pathStartViewHolder.buttonText.setVisibility(View.GONE);
                                pathStartViewHolder.answersCountText.setVisibility(View.GONE);
                            }
                            else {
                                pathStartViewHolder.buttonText.setVisibility(View.VISIBLE);
                                pathStartViewHolder.answersCountText.setVisibility(View.VISIBLE);
                            }
                            pathStartViewHolder.bind(item);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 10:
                            DocumentStatsHolder documentStatsHolder = (DocumentStatsHolder) viewHolderObj;
                            Context ctx = this.context;
                            // Type 10 is only chosen when getOwnGames() is non-empty, so index 0
                            // exists here.
                            GameSettings gameSettings = (GameSettings) item.getOwnGames().get(0);
                            // Results are offered once games exist and access is blocked;
                            // otherwise the button shows the play label and the remaining tries.
                            if (gameSettings.getGames().size() > 0 && item.isAccessBlocked()) {
                                documentStatsHolder.buttonText.setText(TranslationUtils.getTranslation(R.string.TR_VER_RESULTADOS));
                                documentStatsHolder.buttonTriesText.setVisibility(View.GONE);
                            }
                            else {
                                documentStatsHolder.buttonText.setText((String) gameSettings.fieldValues.get(gameSettings.columns.playLabelColumn));
                                documentStatsHolder.buttonTriesText.setVisibility(View.VISIBLE);

                                // Remaining games are round minus tries, floored at 0. Example:
                                // round 3 and 1 try gives 2 and the plural text; 2 tries gives 1
                                // and the singular text; round 0 clears the text.
                                int gamesRemaining = Math.max(gameSettings.getRound() - (int) gameSettings.fieldValues.get(gameSettings.columns.numTriesColumn), 0);
                                if (gamesRemaining == 1) {
                                    documentStatsHolder.buttonTriesText.setText(TranslationUtils.getTranslation(R.string.TR_QUEDA_1_PARTIDA));
                                } else if (gameSettings.getRound() == 0) {
                                    documentStatsHolder.buttonTriesText.setText("");
                                } else if (gamesRemaining > 1) {
                                    documentStatsHolder.buttonTriesText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_QUEDAN_X_PARTIDAS), gamesRemaining));
                                }
                            }
                            if (gameSettings.getGames().size() > 0) {
                                // The latest game's timestamp value is shown through
                                // PointsFormatter, with the plus sign only when it is above 0.
                                long points = gameSettings.getLatestGame().getTimestamp();
                                documentStatsHolder.pointsPlusSignText.setVisibility(points > 0 ? View.VISIBLE : View.GONE);
                                documentStatsHolder.pointsText.setText(PointsFormatter.format(ctx, points));
                                documentStatsHolder.pointsText.setVisibility(View.VISIBLE);
                                documentStatsHolder.iconVeil.setVisibility(View.VISIBLE);
                                documentStatsHolder.pointsIcon.setVisibility(View.VISIBLE);
                                documentStatsHolder.infoButton.setVisibility(View.GONE);
                                // A game named SINGLE hides the hits, rank and time block.
                                if (gameSettings.getName().equals("SINGLE")) {
                                    documentStatsHolder.informationContainer.setVisibility(View.GONE);
                                }
                                else {
                                    GameEntity entity = (GameEntity) gameSettings.getGames().get(0);
                                    documentStatsHolder.informationContainer.setVisibility(View.VISIBLE);
                                    // Hits show as sort order over the question count, and rank as
                                    // the position followed by an ordinal sign.
                                    documentStatsHolder.hitText.setText(String.format("%s/%s", entity.getSortOrder(), gameSettings.getNumQuestions()));
                                    documentStatsHolder.hitLabelText.setText(TranslationUtils.getTranslation(R.string.TR_ACIERTOS));
                                    documentStatsHolder.rankText.setText(String.format("%s\u00ba", gameSettings.getPosition()));
                                    documentStatsHolder.rankLabelText.setText(TranslationUtils.getTranslation(R.string.TR_RANKING));
                                    documentStatsHolder.estimatedTimeLabelText.setText(TranslationUtils.getTranslation(R.string.TR_TIEMPO));
                                    String timeText = gameSettings.getLatestGame().getDuration();
                                    if (documentStatsHolder.timeText != null) {
                                        documentStatsHolder.timeText.setText(timeText);
                                        documentStatsHolder.timeText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            else {
                                documentStatsHolder.iconVeil.setVisibility(View.GONE);
                                documentStatsHolder.pointsText.setVisibility(View.GONE);
                                documentStatsHolder.pointsPlusSignText.setVisibility(View.GONE);
                                documentStatsHolder.pointsIcon.setVisibility(View.GONE);
                                documentStatsHolder.informationContainer.setVisibility(View.GONE);
                                // Without games, the time slot shows the question count instead.
                                documentStatsHolder.timeText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_PREG), gameSettings.getNumQuestions()));
                                documentStatsHolder.infoButton.setVisibility(View.VISIBLE);
                            }
                            // Blocked items grey the button and hide both button texts.
                            if (item.isBlocked) {
                                documentStatsHolder.viewButton.setBackground(DrawableUtils.buttonBackground(ctx.getResources().getColor(R.color.colorAnotherGray2), Color.TRANSPARENT, 300));
                                documentStatsHolder.buttonTriesText.setVisibility(View.GONE);
                                documentStatsHolder.buttonText.setVisibility(View.GONE);
                            }
                            else {
                                documentStatsHolder.viewButton.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), Color.TRANSPARENT, 300));
                                documentStatsHolder.buttonText.setVisibility(View.VISIBLE);
                            }
                            documentStatsHolder.bind(item);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 11:
                            DocumentItemHolder documentItemHolder = (DocumentItemHolder) viewHolderObj;
                            documentItemHolder.bind(this.context, item, this.section != null);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                        case 12:
                            WhiteTextDocumentHolder whiteTextDocumentHolder = (WhiteTextDocumentHolder) viewHolderObj;
                            whiteTextDocumentHolder.bind(item);
                            params7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            break;
                    }
                    // Final visibility for document rows: invisible items collapse to zero height
                    // and are hidden, and visible ones are shown again, since a recycled view may
                    // have been hidden.
                    if (getItemViewType(position) != 200 && getItemViewType(position) != 201)
                        if (item.isVisible) {
                            ((DocumentViewHolder) viewHolderObj).documentItem.setVisibility(View.VISIBLE);
                            viewHolderObj.itemView.setVisibility(View.VISIBLE);
                        } else {
                            params7.height = 0;
                            ((DocumentViewHolder) viewHolderObj).documentItem.setVisibility(View.GONE);
                            viewHolderObj.itemView.setVisibility(View.GONE);
                        }
                } else {
                    // Rows without a usable id take no space.
                    params7.height = 0;
                    viewHolderObj.itemView.setVisibility(View.GONE);
                }
                // Writing the params back makes the view request a layout with the height chosen
                // above.
                viewHolderObj.itemView.setLayoutParams(params7);

                break;
            case 0:
                DecoratorTitleHolder decoratorTitleHolder = (DecoratorTitleHolder) viewHolderObj;
                Context c2 = this.context;

                decoratorTitleHolder.titleText.setText(item.headlineText);
                // headlineTextColor must be a string that parseColor accepts.
                decoratorTitleHolder.titleText.setTextColor(KeyboardUtils.parseColor(item.headlineTextColor));
                decoratorTitleHolder.titleBackground.setBackgroundColor(item.getTintColor());


                // Defaults are centred text with dp(16) sides and dp(12) top and bottom. "LEFT"
                // and "RIGHT" switch the gravity; "TOP" moves all vertical margin below the text,
                // and "BOTTOM" moves it above. Example: TOP gives 0 on top and 24dp below.
                int gravity = Gravity.CENTER;
                int textMargin = DimensionUtils.dp(12);
                int textMarginSide = DimensionUtils.dp(16);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) decoratorTitleHolder.titleText.getLayoutParams();
                params3.setMargins(textMarginSide,textMargin,textMarginSide,textMargin);

                if (item.headlineHorizontalAlignment.equals("LEFT")) {
                    gravity = Gravity.START;
                }
                else if (item.headlineHorizontalAlignment.equals("RIGHT")) {
                    gravity = Gravity.END;
                }

                if (item.headlineVerticalAlignment.equals("TOP")) {
                    params3.setMargins(textMarginSide,0,textMarginSide,textMargin * 2);
                }
                else if (item.headlineVerticalAlignment.equals("BOTTOM")) {
                    params3.setMargins(textMarginSide,textMargin * 2,textMarginSide,0);
                }


                decoratorTitleHolder.titleText.setGravity(gravity);
                decoratorTitleHolder.titleText.setLayoutParams(params3);

                // Clicks on the background are handled with this item.
                decoratorTitleHolder.titleBackground.setOnClickListener(new ButtonClickListener(decoratorTitleHolder, item));

                // Same last-row rule as the other decorators: only the final row sizes the
                // extended divider.
                if (position == (((SmartListAdapter) decoratorTitleHolder.listener).getItemCount() - 1)) {
                    decoratorTitleHolder.itemView.post(new TitleDividerSizer(decoratorTitleHolder, c2));
                } else {
                    decoratorTitleHolder.extendedDivider.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Partial bind. For wall rows (type 7), when there is a current user session and at least one
     * payload, each "PAYLOAD_PROGRESS" payload rebinds through the holder's bind(item) instead of
     * the full wall bind; other payload values are ignored. Every other case falls back to the
     * full bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if (UserSession.getCurrent() != null && getItemViewType(position) == 7 && !payloads.isEmpty()) {
            AdvancedDocumentHolder documentHolder = (AdvancedDocumentHolder) holder;
            ArrayList sourceList = this.items;
            for (Object payload : payloads) {
                ContentItem item = (ContentItem) sourceList.get(position);
                if (payload.equals("PAYLOAD_PROGRESS")) {
                    if (item != null) {
                        documentHolder.bind(item);
                    }
                }
            }
            AppLogger.log("payload_full_" + position);
        }
        else {
            AppLogger.log("payload_empty_" + position);
            onBindViewHolder(holder, position);
        }

    }

    /**
     * Inflates the layout for each view type and applies size rules that depend on layoutMode. An
     * unknown type returns null, so getItemViewType, including cardStyle, may only yield the types
     * handled here.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.LayoutParams params;
        // appController is refreshed from the application's shared component on every holder
        // creation.
        appController = WikiQuizApplication.appComponent;

        switch (viewType) {
            case 200:
                View viewHolder9 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_basic_path, parent, false);
                params = (RecyclerView.LayoutParams) viewHolder9.getLayoutParams();
                // Path rows get a fixed dp(550) height and the full screen width.
                params.height = DimensionUtils.dp(context, 550);
                params.width = ScreenUtils.getScreenWidth(context);
                viewHolder9.setLayoutParams(params);
                return new PathViewHolder(context, this, viewHolder9);

            case 201:
                View viewHolder19 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_section, parent, false);
                return new SectionHolder(context, viewHolder19, flatten);

            case 500:
                View viewHolder0 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader, parent, false);
                return new LoadingViewHolder(viewHolder0);

            case 0:
                View viewHolder21 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_text, parent, false);
                return new DecoratorTitleHolder(viewHolder21, this);

            case 1:
                View viewHolder1 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_list_type, parent, false);
                return new FabSpaceHolder(context, this, viewHolder1);

            case 2:
                View viewHolder2 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_wide, parent, false);
                PlainDocumentHolder plainDocumentHolder = new PlainDocumentHolder(context, this, viewHolder2);
                if (layoutMode != 2) {
                    params = (RecyclerView.LayoutParams) viewHolder2.getLayoutParams();
                    // Outside mode 2, the wide card is 48dp narrower than the screen.
                    params.width = ScreenUtils.getScreenWidth(context) - DimensionUtils.dp(48);
                    viewHolder2.setLayoutParams(params);
                }
                return plainDocumentHolder;
            case 3:
                View viewHolder3 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_tall_type, parent, false);
                DefaultItemHolder defaultItemHolder = new DefaultItemHolder(context, this, viewHolder3);
                RecyclerView.LayoutParams params3 = (RecyclerView.LayoutParams) viewHolder3.getLayoutParams();
                // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: these cards wrap their content in
                // mode 1 and fill the width otherwise.
                params3.width = layoutMode == 1 ? -2 : -1;
                viewHolder3.setLayoutParams(params3);
                return defaultItemHolder;
            case 4:
                View viewHolder4 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_square_type, parent, false);
                PlainItemHolder plainItemHolder = new PlainItemHolder(context, this, viewHolder4);
                RecyclerView.LayoutParams params4 = (RecyclerView.LayoutParams) viewHolder4.getLayoutParams();
                params4.width = layoutMode == 1 ? -2 : -1;
                viewHolder4.setLayoutParams(params4);
                return plainItemHolder;
            case 5:
                View viewHolder5 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_art_card_type, parent, false);
                LightTextItemHolder lightTextItemHolder = new LightTextItemHolder(context, this, viewHolder5);
                RecyclerView.LayoutParams params5 = (RecyclerView.LayoutParams) viewHolder5.getLayoutParams();
                // Type 5 reverses the rule: it wraps unless layoutMode is 2.
                params5.width = layoutMode != 2 ? -2 : -1;
                viewHolder5.setLayoutParams(params5);
                return lightTextItemHolder;

            case 6:
                View viewHolder6 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_cover_type, parent, false);
                return new ExtraInfoItemHolder(context, this, viewHolder6);

            case 7:
                View viewHolder7 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_wall_type, parent, false);
                AdvancedDocumentHolder documentHolder = new AdvancedDocumentHolder(context, this, viewHolder7, color, variant);
                // The wall holder's gallery snaps to one page per fling.
                new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(documentHolder.galleryRecycler);
                return documentHolder;

            case 8:
                View viewHolder8 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_wide_variant, parent, false);
                return new DocumentProgressHolder(context, this, viewHolder8);

            case 9:
                View viewHolder10 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_poll_type, parent, false);
                return new PathStartViewHolder(context, this, viewHolder10);

            case 10:
                View viewHolder11 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_game_type, parent, false);
                return new DocumentStatsHolder(context, this, viewHolder11);

            case 11:
                View viewHolder12 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_test_type, parent, false);
                return new DocumentItemHolder(this, context, viewHolder12);

            case 12:
                View viewHolder13 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_highlight_type, parent, false);
                return new WhiteTextDocumentHolder(context, this, viewHolder13);

            case 14:
                View viewHolder20 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_carrousel, parent, false);
                return new GalleryHolder(viewHolder20, context, this, variant, color);

            case 15:
                View viewHolder18 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_banner2, parent, false);
                return new DecoratorHolder(viewHolder18, color, this);

            case 16:
                View viewHolder17 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_banner1, parent, false);
                return new DecoratorHolder(viewHolder17, color, this);
        }

        return null;
    }

    /**
     * Appends a page. Flattened lists keep only non-section items and clear their selection. Other
     * lists drop a trailing loader entry, append everything, then add a new loader entry when
     * objects is non-empty and z6 is true. Example: [A, B, loader] plus [C] with z6 true becomes
     * [A, B, C, loader], and plus [] becomes [A, B]. The caller must notify the adapter.
     */
    public final void addItems(List<ContentItem> objects, boolean z6) {
        if (this.flatten) {

            for (ContentItem folder : objects) {
                if (!folder.getContentType().equals(ContentType.SECTION)) {
                    folder.isSelected = false;
                    this.items.add(folder);
                }
            }
        }
        else {
            // Removing the old loader first keeps it from being left in the middle of the list.
            if (this.items.size() > 0 && ((ContentItem) this.items.get(this.items.size() - 1)).getModified().equals(-50L)) {
                this.items.remove(this.items.size() - 1);
            }
            this.items.addAll(objects);
            if (objects.size() > 0 && z6) {
                // A bare ContentItem with raw id -50 serves as the loader marker that
                // getItemViewType and onBindViewHolder test for.
                ContentItem contentItem = new ContentItem();
                contentItem.setRawId(-50L);
                this.items.add(contentItem);
            }
        }
    }

    /**
     * Empty games, polls, and pending tests open the game screen directly after being marked in
     * progress. Other items open as documents with the listener registered. Blocked items show the
     * blocker dialog, with the section's blocker data when the list has a section.
     */
    public final void openItem(ContentItem item, int indexInResponse, Integer timeToPlay, String fileKey) {
        if (!item.isBlocked) {
            if (!item.isEmptyGame() && !item.isTestPending() && !item.isEmptyPoll()) {
                // The listener is registered for socket callbacks before opening, so it must
                // implement SocketCallback or this cast throws.
                this.appController.addListener((SocketCallback)this.listener);
                // The item's own fileKey is cleared, and the key passed in is forwarded
                // separately.
                item.fileKey = null;
                DocumentNavigator.openDocumentChecked(this.context, item, this.variant, indexInResponse, timeToPlay, false, fileKey, false, false, false);
            }
            else {
                // The item is marked in progress and as being viewed before the game screen opens.
                this.appController.setInProgress(this.context, item);
                this.appController.startViewing(this.context, item);
                Context ctx = this.context;
                boolean useSpecialList = (this.section != null);
                // Each task flag is false when the item has no path data.
                Course s = item.pathData;
                boolean hasAssessment = s != null && s.hasAssessment();
                s = item.pathData;
                boolean hasGameTask = s != null && s.hasGameTask();
                s = item.pathData;
                boolean hasTestTask = s != null && s.hasTest();
                Navigator.openIndividualGame(item, null, ctx, false, useSpecialList, hasAssessment, hasGameTask, hasTestTask);
            }
        }
        else {
            Context ctx = this.context;
            // A list without a section has no blocker data: the dialog then asks to complete all contents.
            Course section = this.section != null ? this.section : new Course();
            // The section's attempts, deadline and assessment state set the dialog's contents.
            int attempts = section.getAttempts();
            Date deadline = section.getDeadline();
            section.getMaxAttempts().intValue();
            boolean assessmentPending = section.hasAssessment() && !section.isAssessmentPassed();
            BlockerDialog blockerDialog = new BlockerDialog(ctx, attempts, deadline, assessmentPending);
            blockerDialog.show();
        }
    }

    /**
     * Section variant of openItem. Blocker data comes from the item's own pathData, so a blocked
     * item needs it non-null, and task flags come from this.section, so the list needs a section.
     * Non-blocked documents open with -1 for the variant, index and time, and carry resume
     * through.
     */
    public final void openSectionItem(ContentItem item, boolean resume) {
        if (item.isBlocked) {
            Context ctx = this.context;
            int attempts = item.pathData.getAttempts();
            Date deadline = item.pathData.getDeadline();
            item.pathData.getMaxAttempts().intValue();
            boolean assessmentPending = item.pathData.hasAssessment() && !item.pathData.isAssessmentPassed();
            BlockerDialog blockerDialog = new BlockerDialog(ctx, attempts, deadline, assessmentPending);
            blockerDialog.show();
        }
        else if (!item.isTestPending() && !item.isEmptyGame() && !item.isEmptyPoll())
            DocumentNavigator.openDocumentChecked(this.context, item, -1, -1, -1, false,
                    null, resume, this.section.hasGameTask(), this.section.hasTest());
        else {
            // Reads the application's shared component directly instead of appController, so this
            // path works before any holder has been created.
            WikiQuizApplication.appComponent.setInProgress(this.context, item);
            WikiQuizApplication.appComponent.startViewing(this.context, item);
            Navigator.openIndividualGame(item, null, this.context,
                    false, true,
                    resume, this.section.hasGameTask(), this.section.hasTest());
        }
    }

    /**
     * Clears and then appends, so the loader entry is rebuilt from the pagination flag; the caller
     * must notify the adapter.
     */
    public final void replaceItems(List<ContentItem> items, boolean pagination) {
        this.items.clear();
        this.addItems(items, pagination);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Unboxes getId(), so a null id throws here when stable ids are in use.
        return ((ContentItem) items.get(position)).getId();
    }

    /**
     * Returns 0 when there is no listener.
     */
    public final int getListenerCount() {
        ItemListener itemListener = this.listener;
        return itemListener != null ? itemListener.getCount() : 0;
    }

    /**
     * Types that receive the shared wide-card margins and blocked overlay in onBindViewHolder:
     * card styles 2–5 and detail types 9–11.
     */
    public final boolean isWideType(int type) {
        boolean isInSmasList = type == 10 || type == 11 || type == 9;
        boolean isCardType = type == 5 || type == 4 || type == 3 || type == 2;
        return isInSmasList || isCardType;
    }
}
