/*
 * Drives the main menu screen: a toolbar, a tab bar over a pager of the session's tabs, an options
 * menu built from the same tabs, an upload bottom sheet, push-notification handling and
 * legal-consent prompts. setupScreen builds the views, registers the shortcut, download and sync
 * receivers, then takes one next step: consent banners, welcome screen, initial sync or the
 * pending shortcut. Requests go through executeRequest with this activity as callback, and
 * onSuccess dispatches on the service code, posting UI work to handler18. Notifications from the
 * launch intent or the notification broadcast go through handleNotification, whose follow-up
 * requests return through onSuccess.
 */
package com.zenmeren.wikiquiz.menu;


import policy.LegalRequest;
import policy.PolicyAcceptanceParser;
import policy.PolicyVersionResult;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppLogger;
import app.util.NetworkUtils;


import app.dialog.AchievementDialog;
import app.dialog.ActionClickListener2;
import app.dialog.BaseDialog;
import app.dialog.BaseDialogHelper;
import app.dialog.LegalDialog;
import app.dialog.LevelUpDialog;
import app.dialog.LevelsDialog;
import app.dialog.ModifiedCommentDialog;
import app.dialog.MultiActionClickListener;
import app.dialog.NetworkConnectionDialog;
import app.dialog.ShortcutDialog;
import app.dialog.SpinnerDialog;

import c8.LevelUpResponse;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.tokens.TokensActivity;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

import app.requests.ApiParser;
import app.requests.ApiRequest;

import auth.LoginResponse;

import app.document.DocumentNavigator;

import preferences.PreferencesStore;

import app.document.ui.DocumentDataManager;
import app.document.ui.DocumentManagerFragment;
import app.document.ui.IdCallback;

import app.challenges.ContentListener;

import app.util.KeyboardUtils;

import app.base.BaseActivity;
import app.base.BaseFragment;

import f7.ShowLegalProcessor;

import responses.UploadResponse;

import app.analytics.AnalyticsTracker;

import app.contracts.ResultCallbacks;

import app.challenges.MenuHeaderListener;
import app.challenges.MenuTabListener;
import app.challenges.OpenChatRoomRunnable;
import app.challenges.PositionListener;
import app.challenges.ProfileClickListener;
import app.challenges.QuestionSpinnerAdapter;
import app.challenges.SyncAlertRunnable;
import app.challenges.TabLayoutWidthRunnable;

import g7.DetailResult;

import app.util2.StringUtils;

import adapters.ChallengePagerAdapter;

import errors.ErrorResponse;

import app.login.callbacks.LoginCallbacks;
import app.model.EmptyRecord;
import app.model.Attachment;
import app.model.CategoryNameComparator;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.Folder;
import app.model.HashtagItem;
import app.model.QuizResult2;
import app.model.ScreenFactory;
import app.model.ShortcutItem;
import app.model.Slide;
import app.model.TileStyle;
import app.model.User;
import app.model.UserProfile2;
import app.model.UserSession;
import app.model.WorldRecord;

import app.folder.FolderParser;
import app.folder.FolderRequest;

import push.notification.NotificationQueue;

import j9.QuestionInfoResponse;
import model2.Measurement;


import gameui.GameSession;

import l7.LevelParser;
import l7.LevelRequest;

import callbacks.ErrorCallback;

import app.notifications.NotificationsResult;

import storage.SettingsStore;

import app.socket.SocketHelper;

import preferences.BaseApplication;


import app.creation.DocumentUploader;

import p9.ChallengeResultDialog;


import challenge.ChallengeData;

import app.tags.TagsResult;

import app.json.Refreshable;

import app.ui.AnimationHelper;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.MenuTintRunnable;
import app.ui.MenuTinter;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import s7.AchievementResponse;

import app.util.PointsFormatter;

import app.chatui.MultiClickListener;
import app.chatui.MultiTaskRunnable;

import service.JsonResponseHandler;
import service.BaseService;
import service.ServiceRequest;
import service.ServiceResponse;

import v3.ServiceExecutor;
import app.host.ChatHost;

import dialog.help.HelpDialog;

import app.content.ContentRequest;
import app.content.GameResponseParser;

import w6.AchievementParser;
import w6.AchievementRequest;

import app.api2.LoginRequest;

import x7.HelpResponse;

import app.dialog.completion.CompletionDialog;

import app.net.request.GameRequest;
import app.net.request.GameResponse;
import app.net.request.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Many interface methods below read fields that only setupScreen fills, such as pagerAdapter,
 * tabLayout and uploadDocsView, and these stay null when setupScreen returns early.
 */
public class MenuActivity extends BaseActivity implements SocketHelper.LoginCallback, ServiceExecutor, ChatHost, PositionListener, ResultCallbacks, MenuHeaderListener, ContentListener, IdCallback, LoginCallbacks {

    /**
     * Code handled by onMenuItemAction as the logout entry; it asks for confirmation through
     * SessionManager instead of logging out at once.
     */
    private static final int MENU_LOGOUT = 17;

    /**
     * Static, so it is shared by all instances: set by onCreate on a project-swap launch, it makes
     * onResume return early until setupScreen clears it and calls onResume itself.
     */
    public static boolean isProjectSwap;
    /**
     * Static header state toggled by onItemAction, true while the main header is shown;
     * onPositionChanged reads it to bring a hidden header back 200 ms after selecting a tab.
     */
    public static boolean menuVisible = true;
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that ran onCreate; receivers, response branches and delayed notification steps post
     * their UI work through it.
     */
    public Handler handler18;
    public Toolbar toolbar4;
    public TabLayout tabLayout;
    public TextView toolbarTitle;
    public CircularImageView userAvatar;
    public ImageView supervisorBadge;
    public TextView challengesBadge;
    public TextView worldBadge;
    /**
     * Guards requestInitialSync so the sync starts at most once per activity instance; nothing in
     * this class sets it back to false.
     */
    public boolean isSyncRequested;
    public Toast exitToast;
    public MenuViewPager viewPager;
    /**
     * Id of the notification being handled, written by notificationReceiver (Long.MIN_VALUE when
     * the extra is absent) and read by dialogs and runnables that dismiss the matching queue
     * entry; posted runnables read the field when they run, not when they were posted.
     */
    public long notificationId;
    public ChallengePagerAdapter pagerAdapter;
    public SpinnerDialog loadingDialog;
    public boolean isLevelUp;
    /**
     * Created on the first setupUploadFolders call and reused by later calls.
     */
    public QuestionSpinnerAdapter uploadFoldersAdapter;
    /**
     * Null until setupScreen builds it, and left null when neither chat nor documents are enabled
     * for the session.
     */
    public DocumentUploader uploadDocsView;
    public View headerView;
    public View mainHeader;
    /**
     * Height of mainHeader, measured on the first onItemAction call; 0 means not yet measured.
     */
    public int headerHeight;
    public boolean needsLegalAcceptance;
    public boolean needsHelp;
    /**
     * True only when the first filtered quiz has owner id 6; then back presses consult a
     * DocumentManagerFragment, and otherwise setupScreen hides the upload sheet.
     */
    public boolean isFirstTabWorld;
    public long chatId;
    public View changeQuizContainer;
    public Bundle savedState;
    /**
     * Set by requestDataUpdate; when true, a LEGAL_GDPR_USER_DATA_MODIFY answer chains a further
     * policy request instead of moving on or logging out.
     */
    public boolean isLegalFlowPending;
    /**
     * Taken from the LOGIN answer's expiredPassword flag; it feeds needsLegalAcceptance and is
     * passed to the welcome screen.
     */
    public boolean isFirstLogin;
    public ImageView notificationsIcon;
    /**
     * Tab id handed to DocumentNavigator when a notification or onIdSelected opens a document;
     * publication notifications clear it before requesting a document that is not stored yet.
     */
    public String pendingTabId;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first
     * unhandled press show the toast.
     */
    public long lastBackPressTime = 0L;

    /**
     * Broadcast receiver for deep link shortcuts
     */
    public BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        // Type 1 launches FragmentContainerActivity with code 6 and the shortcut's name parsed as
        // a long id; type 3 treats the name as a tab id and selects it through onPositionChanged.
        // Other types are ignored, and a non-numeric name makes the parse throw
        // NumberFormatException.
        @Override
        public void onReceive(Context context, Intent intent) {
            ShortcutItem shortcut = (ShortcutItem) intent.getExtras().getParcelable("SHORTCUT");

            switch (shortcut.getShortcutType()) {
                case 1:
                    FragmentContainerActivity.launch(MenuActivity.this, -1, 6, Long.parseLong(shortcut.getName()));
                    break;
                case 3:
                    onPositionChanged(Integer.parseInt(shortcut.getName()));
                    break;
            }
        }
    };

    /**
     * Broadcast receiver for requesting the download of documents
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the folder, document and manual flag on; downloadContent acts only when
            // IS_MANUAL_DOWNLOAD is false, which is also the value when the extra is absent.
            Folder folder = (Folder) intent.getParcelableExtra("FOLDER");
            ContentItem document = (ContentItem) intent.getParcelableExtra("DOCUMENT");
            boolean isManualDownload = intent.getBooleanExtra("IS_MANUAL_DOWNLOAD", false);
            downloadContent(folder, document, isManualDownload);
        }
    };

    /**
     * Broadcast receiver for showing the sync dialog
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Posted instead of run directly, so the sync alert is built on handler18's thread.
            handler18.post(new SyncAlertRunnable(MenuActivity.this));
        }
    };

    /**
     * Broadcast receiver for update icons of pending challenges
     */
    public BroadcastReceiver pendingChallengesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count defaults to 0 when the extra is absent, which hides the badge; e.g. 3
            // shows "3". Nothing changes before setupScreen has picked the badge of the tab whose
            // page type is 2.
            int pendingChallenges = intent.getIntExtra("BROADCAST_PENDING_CHALLENGES_CANT", 0);

            if (challengesBadge != null) {
                if(pendingChallenges == 0) {
                    challengesBadge.setVisibility(View.GONE);
                } else {
                    challengesBadge.setText(String.format("%s", pendingChallenges));
                    challengesBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Broadcast receiver for opening the document when its download has finished
     */
    public BroadcastReceiver finishedDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself first, so it handles one finish per downloadContent registration;
            // downloadCompleted unregisters again, and both calls only log an
            // IllegalArgumentException.
            try {
                LocalBroadcastManager.getInstance(MenuActivity.this).unregisterReceiver(finishedDownloadReceiver);
            } catch (IllegalArgumentException e) {
                AppLogger.log("IllegalArgumentException catched: broadcastFinishedDownload receiver is not registered");
            }
            // ERROR defaults to false, which makes downloadCompleted open the document's local
            // path rather than its external file.
            Bundle bundle = intent.getExtras();
            boolean error = bundle.getBoolean("ERROR", false);
            ContentItem document = (ContentItem) bundle.getParcelable("DOWNLOAD_DOC");
            Folder folderParent = (Folder) bundle.getParcelable("FOLDER_PARENT");
            downloadCompleted(error, document, folderParent);
        }
    };

    /**
     * Broadcast receiver for incoming notifications
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast notifications count as foreground: handleNotification then mostly shows
            // the unread dot and dismisses the queue entry instead of navigating.
            String type = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
            notificationId = intent.getLongExtra("EXTRA_NOTIFICATION_ID", Long.MIN_VALUE);
            handleNotification(type, intent, true);
        }
    };

    /**
     * Keeps the saved state and creates handler18 before anything else, because both paths below
     * post to it. A normal launch builds the screen at once; a project-swap launch shows the
     * change-quiz splash and checks the connection, and setupScreen is posted later from the
     * INCREMENT_LOGIN answer, on success or failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        handler18 = new Handler();

        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_PROJECT_SWAP")) {
            View overlay = uploadDocsView != null ? uploadDocsView.overlay : null;
            if (overlay != null && uploadDocsView.sheetBehavior != null) {
                // Makes the upload sheet's overlay fully opaque with a transparent background,
                // then hides it.
                overlay.setBackgroundColor(0);
                overlay.setVisibility(View.VISIBLE);
                overlay.setAlpha(1f);
                uploadDocsView.collapseSheet();
            }

            // Shows the change-quiz splash with the session's splash background and foreground
            // images; setupScreen later posts MultiTaskRunnable 2 s after building the screen
            // while this container is set.
            changeQuizContainer = findViewById(R.id.container_change_quiz);
            final ImageView background = (ImageView) findViewById(R.id.bg_change_quiz);
            final ImageView logo = (ImageView) findViewById(R.id.img_change_quiz);
            changeQuizContainer.setVisibility(View.VISIBLE);
            // Makes onResume skip its work until setupScreen resets the flag and calls it.
            isProjectSwap = true;
            ImageLoader.getInstance().display(background, (String) session.fieldValues.get(session.table13.splashBgImageColumn));
            ImageLoader.getInstance().display(logo, (String) session.fieldValues.get(session.table13.splashFgImageColumn));
            // Sends the login request when connected, or shows a retry dialog when offline.
            checkConnectionAndLoad();
        } else {
            setupScreen();
        }
    }

    /**
     * Builds the whole menu screen and picks the first step of the start-up flow. It runs from
     * onCreate, or on a project swap from the INCREMENT_LOGIN answer, so it can run after the
     * activity is visible. It returns early, leaving toolbar, pager, tabs and receivers unset,
     * when no color record or no user session is stored.
     */
    public void setupScreen() {
        headerView = findViewById(R.id.view_show_header_menu);

        // Connects the application component and stores this activity on it before the null checks
        // below, so it is set even when setupScreen returns early.
        WikiQuizApplication.appComponent.connect();
        WikiQuizApplication.appComponent.menuActivity = this;
        // The toolbar is set up below through BaseActivity.setupToolbar(toolbar4, appBar):
        // activity_menu has no R.id.toolbar for the base setup to find.

        isLevelUp = true;

        // appSettings is the inherited field other methods read for colors; both it and the
        // session must exist before any view is styled.
        appSettings = CurrentColorRecord.findCurrent();
        UserSession userSession = UserSession.getCurrent();

        if (appSettings == null || userSession == null) {
            return;
        }

        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.barlayout_menu);
        mainHeader = findViewById(R.id.activity_menu_main_header);
        headerView.setBackgroundColor(appSettings.getColorValue());

        // Setup toolbar and behavior for collapsing it
        toolbar4 = (Toolbar) findViewById(R.id.toolbar_menu);
        setupToolbar(toolbar4, appBar);
        ImageView logosmall = (ImageView) toolbar4.findViewById(R.id.img_toolbar_icon);

        setToolbarColor(appSettings.getColorValue());
        setTitle("");
        ImageLoader.getInstance().loadImage(logosmall, (String) appSettings.fieldValues.get(appSettings.categoryColumns.logo));
        //Setup title on toolbar
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setTypeface(AppFonts.getInstance().lightTypeface);
        toolbarTitle.setText(userSession.getWorldTitle());
        toolbarTitle.setTextColor(appSettings.getErrorColorValue());

        // The title shows only when the first filtered quiz is enabled and the world title is not
        // empty; with no filtered quizzes its visibility stays as the layout sets it.
        if (userSession.getFilteredQuizzes().size() > 0) {
            ScreenFactory firstTab = (ScreenFactory) userSession.getFilteredQuizzes().get(0);
            toolbarTitle.setVisibility(firstTab.isEnabled().booleanValue() && !StringUtils.isEmpty(userSession.getWorldTitle()) ? View.VISIBLE : View.GONE);
        }

        // Setup user avatar
        userAvatar = (CircularImageView) findViewById(R.id.img_menu_user_avatar);
        userAvatar.setBorder(false);
        supervisorBadge = (ImageView) findViewById(R.id.img_menu_user_avatar_supervisor);
        // Click code 2 of MultiActionClickListener; onResume installs a ProfileClickListener
        // instead when it has to find the avatar itself.
        userAvatar.setOnClickListener(new MultiActionClickListener(this, 2));

        notificationsIcon = (ImageView) findViewById(R.id.iv_notifications);
        notificationsIcon.setOnClickListener(new MultiClickListener(this, 3));
        // SRC_IN paints the icon's opaque pixels with the same color value used for the toolbar
        // title, keeping the icon's shape.
        notificationsIcon.setColorFilter(new PorterDuffColorFilter(appSettings.getErrorColorValue(), PorterDuff.Mode.SRC_IN));

        ImageView searchDocuments = (ImageView) findViewById(R.id.iv_search_documents);
        ImageLoader2.loadImageWithPlaceholder("FINDER_GLASS", searchDocuments, R.drawable.ico_filter_search);
        searchDocuments.setColorFilter(new PorterDuffColorFilter(appSettings.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
        searchDocuments.setOnClickListener(new ActionClickListener2(this, 2));

        Intent intent = getIntent();
        // A launch from a tapped notification carries its type; it is handled as background
        // (isForeground false) behind a progress dialog that most notification branches close.
        if (intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
            showProgress(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.getTranslation(R.string.TR_OBTENIENDO_INFORMACION));
            String type = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
            AppLogger.log("NOTIFICATION (Menu) -> type: " + type);
            handleNotification(type, intent, false);
        } else {
            AppLogger.log("NOTIFICATION (Menu) intent void parameters");
        }

        // Register receivers
        IntentFilter filter1 = new IntentFilter("show_synch_dialog_action");
        // These three receivers stay registered until onDestroy, unlike the notification and
        // pending-challenge receivers, which follow onResume and onPause.
        IntentFilter filter2 = new IntentFilter("download_doc_intent_action");
        IntentFilter filter3 = new IntentFilter("DEEP_LINK_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter1);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter2);
        LocalBroadcastManager.getInstance(this).registerReceiver(shortcutReceiver, filter3);

        // With neither chat nor documents enabled the share sheet is hidden and uploadDocsView
        // stays null.
        if (!userSession.isChatEnabled() && !userSession.isDocumentsEnabled()) {
            View bsView = findViewById(R.id.bottom_sheet_share_doc_with_chat);
            if (bsView != null) {
                bsView.setVisibility(View.GONE);
            }
        } else {
            // The uploader gets this activity as both context and callback; the sheet is shown and
            // at once collapsed so it starts closed.
            uploadDocsView = new DocumentUploader(findViewById(R.id.bottom_sheet_share_doc_with_chat),
                    findViewById(R.id.activity_menu_bg_upload_docs), this, this, false);
            uploadDocsView.initViews();
            uploadDocsView.showContentSheet();
            uploadDocsView.collapseSheet();

            if (!userSession.isChatEnabled()) {
                uploadDocsView.expandSheet();
                uploadDocsView.collapseSheet();
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The adapter builds its pages from the fragment manager; its page count decides below
        // whether tabs are wired and whether the bar is shown.
        pagerAdapter = new ChallengePagerAdapter(fragmentManager);

        // Configure Viewpager
        viewPager = (MenuViewPager) findViewById(R.id.viewpager_menu);
        // Keeps up to 7 pages on each side of the current one alive, so switching among the menu
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(pagerAdapter);

        // Configure tablayout
        tabLayout = ((TabLayout) findViewById(R.id.tablayout_menu));
        tabLayout.setBackgroundColor(appSettings.getColorValue());
        tabLayout.setSelectedTabIndicatorColor(appSettings.getErrorColorValue());
        // setupWithViewPager creates one tab per page; the styling loop below calls getTabAt(i)
        // for each page, which relies on this, and it runs whenever there is at least one page.
        if (pagerAdapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }

        // Zero or one page hides the bar: e.g. 1 page gives GONE, 2 pages VISIBLE.
        if (pagerAdapter.getCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        // Reads the owner id of the first filtered quiz; only 6 marks the first tab as the world
        // tab. Otherwise the upload sheet is marked not shown, hidden, made non-clickable and
        // collapsed.
        if (UserSession.getCurrent().getFilteredQuizzes().size() != 0 &&
                ((ScreenFactory) UserSession.getCurrent().getFilteredQuizzes().get(0)).getOwnerId().longValue() == 6L) {
            isFirstTabWorld = true;
        } else {
            if (uploadDocsView != null) {
                uploadDocsView.sheetShown = false;
                uploadDocsView.bottomSheet.setVisibility(View.GONE);
                uploadDocsView.bottomSheet.setClickable(false);
                uploadDocsView.collapseSheet();
            }
            isFirstTabWorld = false;
        }

        // Setup tabs with different style
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Each tab gets a custom view: the page's title in the regular typeface, pressed-state
            // text colors, and a badge hidden until a receiver or updateWorldBadge fills it.
            View view = getLayoutInflater().inflate(R.layout.item_tablayout, null);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_tablayout_title);
            tvTitle.setTypeface(AppFonts.getInstance().regularTypeface);
            tvTitle.setText(((ScreenFactory) pagerAdapter.pages.get(i)).getTitle());
            tvTitle.setTextColor(DrawableUtils.pressedStateColors(appSettings.getErrorColorValue()));

            TextView tvBadge = (TextView) view.findViewById(R.id.tv_item_tablayout_badge);
            tvBadge.setTextColor(appSettings.getErrorColorValue());
            tvBadge.setVisibility(View.GONE);

            // The tab whose page type is 2 keeps its badge for pendingChallengesReceiver, and type
            // 19 for updateWorldBadge; if several tabs share a type, the last one in the loop
            // wins.
            if (pagerAdapter.getPageAt(i).getType().intValue() == 2) {
                challengesBadge = tvBadge;
                DrawableUtils.tintGradientBackground(tvBadge, appSettings.getTextColorValue());
            }

            if (pagerAdapter.getPageAt(i).getType().intValue() == 19) {
                worldBadge = tvBadge;
                DrawableUtils.tintGradientBackground(tvBadge, appSettings.getTextColorValue());
            }

            tabLayout.getTabAt(i).setCustomView(view);
        }

        // Posted so the width adjustment runs after the tab layout has been laid out with its
        // custom views.
        tabLayout.post(new TabLayoutWidthRunnable(this));

        // Setup change tab listener
        tabLayout.addOnTabSelectedListener(new MenuTabListener(this));

        /*
         * Get flags for terms and conditions and help
         */
        if (!StringUtils.isBlank(SessionManager.getInstance().getCurrentUser().getGdprValue())) {
            // With a blank GDPR value legal acceptance is always needed; otherwise Google logins
            // never need it, and other logins need it when the profile's force-password-change
            // flag or isFirstLogin is set.
            if (!UserSession.hasGoogleLogin()) {
                User currentUser = SessionManager.getInstance().getCurrentUser();
                needsLegalAcceptance = (Boolean) currentUser.fieldValues.get(currentUser.profileTable.forcePasswordChangeColumn) || isFirstLogin;
            } else {
                needsLegalAcceptance = false;
            }
        } else {
            needsLegalAcceptance = true;
        }
        // needsHelp is only ever set to true here: when the session's shows-help flag is set, or
        // when it is not and KEY_SHOW_HELP is missing or false. So once the help dialog stores
        // KEY_SHOW_HELP as true, help is skipped only for sessions without that flag.
        if (!(Boolean) userSession.fieldValues.get(userSession.table13.showsHelpColumn)) {
            PreferencesStore preferencesStore = SettingsStore.getInstance();
            if (!preferencesStore.preferences.contains("KEY_SHOW_HELP") || !preferencesStore.preferences.getBoolean("KEY_SHOW_HELP", false)) {
                needsHelp = true;
            }
        } else {
            needsHelp = true;
        }

        // On a project swap onResume was skipped while the flag was set, so the flag is cleared
        // and onResume run by hand; then the tab named by WORLD_TAB_ID, if any, is selected, and
        // MultiTaskRunnable follows 2 s later.
        if (isProjectSwap) {
            isProjectSwap = false;
            onResume();
            if (getIntent().hasExtra("WORLD_TAB_ID") && !StringUtils.isEmpty(getIntent().getStringExtra("WORLD_TAB_ID"))) {
                onPositionChanged(Integer.parseInt(getIntent().getStringExtra("WORLD_TAB_ID")));
            }
            if (changeQuizContainer != null) {
                handler18.postDelayed(new MultiTaskRunnable(this, 1), 2000L);
            }
        }

        User currentUser = SessionManager.getInstance().getCurrentUser();
        // Exactly one next step is taken, in priority order. Pending consent comes first: privacy
        // policy enabled with the user's accepted version below the latest, or the use policy
        // likewise; e.g. accepted privacy version 2 against latest 3 opens the banners. Each
        // version field read here must be non-null, since unboxing null throws
        // NullPointerException.
        if ((((Boolean) session.fieldValues.get(session.table13.privacyPolicyEnabledColumn)) &&
                (Integer) currentUser.fieldValues.get(currentUser.profileTable.acceptedVersionPrivacyPolicyColumn) < ((Integer) session.fieldValues.get(session.table13.lastVersionPrivacyPolicyColumn)).intValue()) ||
                (((Boolean) session.fieldValues.get(session.table13.usePolicyEnabledColumn)) && ((Integer) (currentUser = SessionManager.getInstance().getCurrentUser()).fieldValues.get(currentUser.profileTable.acceptedVersionUsePolicyColumn)).intValue() < ((Integer) session.fieldValues.get(session.table13.lastVersionUsePolicyColumn)).intValue())) {
            setupBanners(true);
        } else if (needsLegalAcceptance) {
            // Then the welcome screen, then the initial sync, then the pending shortcut;
            // onActivityResult makes the same sync-or-shortcut choice for request code 11.
            Navigator.openWelcome(this, isFirstLogin);
        } else if (needsHelp) {
            requestInitialSync();
        } else {
            openPendingIntent();
        }
    }

    /**
     * Re-registers the two receivers that onPause removes, shows the next queued notification,
     * resets the cached game session, refreshes the avatar and supervisor badge, and sends a
     * content request. During a project swap all of this is skipped; setupScreen calls it
     * afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isProjectSwap) {
            return;
        }

        // Close keyboard
        KeyboardUtils.hideKeyboard(this);

        // Register receivers
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("BROADCAST_NOTIFICATIONS"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pendingChallengesReceiver, new IntentFilter("BROADCAST_PENDING_CHALLENGES"));

        NotificationQueue.instance.showNext(this);

        /*
        * Clean cached data
        */
        GameSession.reset();

        // A logged-in user whose current session reports isStarted is logged out and the app
        // restarted, after the stored string is cleared.
        if (SessionManager.getInstance().isLoggedIn() && UserSession.getCurrent() != null &&
                UserSession.getCurrent().isStarted()) {
            SessionManager.getInstance().setStoredString(null);
            SessionManager.getInstance().logoutAndRestart(MenuActivity.this);
            // The logout clears the user's records on the request's thread: nothing below may read
            // them.
            return;
        }

        // Setup user avatar
        if (userAvatar == null) {
            // Needed only when setupScreen returned before finding the avatar, e.g. with no color
            // record or session stored; this path gives it a ProfileClickListener.
            userAvatar = (CircularImageView) findViewById(R.id.img_menu_user_avatar);
            userAvatar.setBorder(false);
            userAvatar.setOnClickListener(new ProfileClickListener(this));
        }

        if (supervisorBadge == null) {
            supervisorBadge = (ImageView) findViewById(R.id.img_menu_user_avatar_supervisor);
        }

        if (SessionManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(SessionManager.getInstance().getCurrentUser().getAvatarUrl())) {
            ImageLoader.getInstance().display(userAvatar, SessionManager.getInstance().getCurrentUser().getAvatarUrl());
        } else {
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        }

        // Supervisor level 4000 shows the badge; any other or missing level hides it, so a change
        // shows up on the next resume.
        if (SessionManager.getInstance().getCurrentUser() != null && SessionManager.getInstance().getCurrentUser().getSupervisorLevel() != null &&
                SessionManager.getInstance().getCurrentUser().getSupervisorLevel().intValue() == 4000) {
            supervisorBadge.setVisibility(View.VISIBLE);
        } else {
            supervisorBadge.setVisibility(View.GONE);
        }

        if (uploadDocsView != null) {
            uploadDocsView.hideKeyboard();
        }

        // Sent on every resume that passes the checks above, with this activity as callback for
        // the answer.
        executeRequest(new ContentRequest(0, null), new GameResponseParser(4), this);
    }

    /**
     * Results are dispatched by request code; afterwards the upload sheet, when present, has its
     * overlay shown and collapsed and receives the same result, whichever branch ran.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1875 with result 5430 closes the menu; request 7 with RESULT_OK and a path hands
        // the image to the upload sheet; request 11 continues the start-up flow like setupScreen's
        // last step, minus the welcome screen.
        if (requestCode == 1875 && resultCode == 5430) {
            AppLogger.log("Finish activity Menu");
            finish();
        } else if((requestCode == 7) && (resultCode == RESULT_OK) && (data.hasExtra("path"))) {
            uploadDocsView.onImageReceived(data);
        } else if(requestCode == 11) {
            if (needsHelp) {
                requestInitialSync();
            } else {
                openPendingIntent();
            }
        }

        if (uploadDocsView != null) {
            if ((uploadDocsView.overlay != null) && (uploadDocsView.sheetBehavior != null)) {
                uploadDocsView.overlay.setVisibility(View.VISIBLE);
                uploadDocsView.overlay.setAlpha(1f);
                uploadDocsView.collapseSheet();
            }
            uploadDocsView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posted so the badge is changed on handler18's thread; 0 hides it and clears its text, e.g. 4
     * shows "4". Nothing happens before setupScreen has picked the badge of the tab whose page
     * type is 19.
     */
    @Override
    public void updateWorldBadge(final int pendingWorldBadges) {
        if (worldBadge != null) {
            handler18.post(new Runnable() {
                @Override
                public void run() {
                    if (pendingWorldBadges == 0) {
                        worldBadge.setVisibility(View.GONE);
                        worldBadge.setText("");
                    } else {
                        worldBadge.setText(String.format("%s", pendingWorldBadges));
                        worldBadge.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /** The chat list's unread total goes on the badge of its tab (code 19). */
    @Override
    public void setTotalUnread(int total) {
        updateWorldBadge(total);
    }

    @Override
    public void onLoginHandled() {
        // Only sessions with progress enabled get the sync alert after a socket login.
        if (UserSession.getCurrent().isProgressEnabled()) {
            handler18.post(new SyncAlertRunnable(this));
        }
    }

    /** Redraws the tab bar, e.g. once the upload sheet has been closed. */
    public void refreshTabs() {
        tabLayout.invalidate();
    }

    /**
     * Finds the first of the session's tabs whose type equals code and selects it by its created
     * date, which onPositionChanged uses as the tab id; e.g. code 2 selects the first tab of type
     * 2, and no match does nothing.
     */
    public void selectTabByCode(int code) {
        List<ScreenFactory> screenList = UserSession.getCurrent().getAllTabs();
        for (int i = 0; i < screenList.size(); i++) {
            ScreenFactory tab = screenList.get(i);
            if (tab.getType().intValue() == code) {
                onPositionChanged(tab.getCreatedDate().intValue());
                break;
            }
        }
    }

    // Clear resources when the activity finishes
    @Override
    public void onDestroy() {
        // Removes the upload receiver and the three receivers registered in setupScreen; an
        // exception skips the remaining unregister calls of this block but not the notification
        // cancelling below.
        super.onDestroy();

        try {
            if (uploadDocsView != null) {
                uploadDocsView.unregisterUploadReceiver();
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shortcutReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Throws NullPointerException when the notification queue has no poster, before any
        // notification is cancelled.
        Objects.requireNonNull(NotificationQueue.instance.poster);
        // cancelAll removes every notification this app has posted, not only those handled by the
        // menu.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    // Clear resources when the user goes to background
    @Override
    public void onPause() {
        // Mirrors onResume: the notification and pending-challenge broadcasts are received only
        // between onResume and onPause.
        super.onPause();

        if (uploadDocsView != null) {
            uploadDocsView.unregisterUploadReceiver();
        }
        // Unregister receivers
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pendingChallengesReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    /**
     * Permission results are also forwarded to the upload sheet when it exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (uploadDocsView != null) {
            uploadDocsView.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Back needs two presses within 5 s to finish the menu. E.g. a press at 10 000 ms with
     * lastBackPressTime 0 shows the toast and stores 10 000; one at 12 000 is 2 000 ms later, so
     * the toast is cancelled and the activity finishes; one at 16 000 instead would show the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        long runningTime = System.currentTimeMillis();
        boolean handledByFragment = false;

        // On the world tab a DocumentManagerFragment can take the press: its allowsOffline result
        // decides, and with several such fragments the last in the list wins. A taken press does
        // nothing here.
        if (isFirstTabWorld) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof DocumentManagerFragment) {
                    handledByFragment = ((BaseFragment) fragments.get(i)).allowsOffline();
                }
            }
        }

        if (!handledByFragment && (runningTime - lastBackPressTime > 5000L)) {
            exitToast = Toast.makeText(getBaseContext(), TranslationUtils.getTranslation(R.string.TR_VUELVA_A_PULSAR_PARA_SALIR), Toast.LENGTH_LONG);
            exitToast.show();
            lastBackPressTime = runningTime;
        } else if (!handledByFragment) {
            if (exitToast != null) {
                exitToast.cancel();
            }
            finish();
        }
    }

    /**
     * Tints the menu when the color record has a toolbar icon, then adds one item per eligible
     * tab; returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (CurrentColorRecord.findCurrent() != null) {
            CurrentColorRecord colorRecord = CurrentColorRecord.findCurrent();
            // Each item is tinted now with the record's color value; then MenuTintRunnable is
            // posted on the action-bar view, found through the platform's action_bar id or, if
            // absent, by searching from the window's root view.
            if (!StringUtils.isEmpty((String) colorRecord.fieldValues.get(colorRecord.categoryColumns.toolbarIcon))) {
                int tintColor = CurrentColorRecord.findCurrent().getErrorColorValue();
                ViewGroup actionBar1 = null;
                MenuTinter.Builder builder = new MenuTinter.Builder(menu);
                builder.color = tintColor;
                MenuTinter menuTinter = new MenuTinter(builder);
                int size = menuTinter.menu.size();
                for (int i = 0; i < size; i++) {
                    MenuTinter.tintItem(menuTinter.menu.getItem(i), menuTinter.color);
                }

                // getIdentifier returns 0 when the platform defines no action_bar id, which leaves
                // the search from the root view as the only lookup.
                int actionBarId = getResources().getIdentifier("action_bar", "id", "android");
                if (actionBarId != 0) {
                    actionBar1 = (ViewGroup) findViewById(actionBarId);
                }
                if (actionBar1 == null) {
                    actionBar1 = MenuTinter.findToolbarGroup((ViewGroup) findViewById(android.R.id.content).getRootView());
                }
                menuTinter.actionBarGroup = actionBar1;
                if (actionBar1 != null) {
                    actionBar1.post(new MenuTintRunnable(menuTinter, MenuActivity.this));
                }
            }
        }

        // The tabs are sorted with CategoryNameComparator, which sets the order of the add calls;
        // the first filter keeps tabs visible in the menu with type at most 20 and not 14, 15 or
        // 16, e.g. type 17 passes while 15 and 21 do not.
        List<ScreenFactory> screenList = new ArrayList<>();
        List<ScreenFactory> allTabs = UserSession.getCurrent().getAllTabs();
        Collections.sort(allTabs, new CategoryNameComparator());
        for(ScreenFactory child : allTabs) {
            if((Boolean) child.fieldValues.get(child.fieldMap.visibleInMenuColumn) && child.getType().intValue() <= 20
                    && (child.getType().intValue() < 14 || child.getType().intValue() > 16)) {
                screenList.add(child);
            }
        }

        for (ScreenFactory quiz : screenList) {
            // The second filter needs the tab to be visible; type 2 also needs a verified session,
            // type 12 a non-empty support email, and type 13 is never added.
            if((Boolean) quiz.fieldValues.get(quiz.fieldMap.visibleColumn) && (quiz.getType().intValue() != 2 || UserSession.getCurrent().isVerified())) {
                if (quiz.getType().intValue() == 12) {
                    UserSession currentSession = UserSession.getCurrent();
                    if (StringUtils.isEmpty((String) currentSession.fieldValues.get(currentSession.table13.supportEmailColumn))) {
                        continue;
                    }
                }
                if(quiz.getType().intValue() != 13) {
                    // The owner id becomes the item id, clamped to the int range, e.g. 5 000 000
                    // 000 becomes 2 147 483 647; the status code sets the order, and the
                    // upper-cased title is colored with colorApp. onOptionsItemSelected turns this
                    // id back into an action.
                    MenuItem item = menu.add(Menu.NONE, (int) Math.max(Math.min(2147483647L, quiz.getOwnerId().longValue()), -2147483648L), quiz.getStatusCode().intValue(), quiz.getTitle().toUpperCase());
                    SpannableString spanString = new SpannableString(item.getTitle());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorApp)), 0, spanString.length(), 0);
                    item.setTitle(spanString);
                }
            }
        }
        return true;
    }

    /**
     * Ids of 60 and above all run code 6 while keeping the real id, e.g. id 75 launches
     * FragmentContainerActivity with code 6 and id 75; smaller ids act as their own code, e.g. 8
     * opens the achievements screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int order = item.getItemId();
        order = order >= 60 ? 6 : order;
        onMenuItemAction(order, item.getItemId());
        return true;
    }

    /**
     * Sends the PAUSE_VIDEO local broadcast to any receiver registered for it.
     */
    @Override
    public void onAttach() {
        Intent intent = new Intent("PAUSE_VIDEO");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onReset() {
        // NOP
    }

    /**
     * Shows the loading indicator and runs the request with this activity as callback, so the
     * answer comes back through onSuccess or onError.
     */
    @Override
    public void bind(ServiceRequest request, JsonResponseHandler parser) {
        showLoading2();
        executeRequest(request, parser, this);
    }

    /**
     * Loads the upload folders through BaseService; the GET_UPLOAD_FOLDERS answer, success or
     * failure, calls setupUploadFolders, and the loading dialog shown here is closed at the end of
     * onSuccess.
     */
    @Override
    public void onBack() {
        showLoadingDialog(null, 0);
        ServiceRequest request = new ContentRequest(2);
        request.requestName = "GET_UPLOAD_FOLDERS";
        GameResponseParser parser = new GameResponseParser(2);
        new BaseService(parser).execute(request, this);
    }

    /**
     * Posted so the upload sheet switches to that folder's chat on handler18's thread; ignored
     * when there is no upload sheet.
     */
    @Override
    public void onDocumentId(final long folderId) {
        if (uploadDocsView != null) {
            handler18.post(new Runnable() {
                @Override
                public void run() {
                    uploadDocsView.showChat(folderId);
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_menu;
    }

    /**
     * Shows the loading dialog on the menu.
     */
    public void showLoadingDialog(String title, int position) {
        // Each call creates a new dialog and replaces the field, so dismissLoadingDialog closes
        // only the latest one.
        loadingDialog = new SpinnerDialog(this);
        loadingDialog.show();
    }

    /**
     * Shows the unread dot next to the notifications icon; a NOTIFICATIONS_LIST answer with no
     * unread items makes it invisible again.
     */
    public void showNotificationBadge() {
        View notificationCircle = findViewById(R.id.iv_notifications_circle);
        notificationCircle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading indicator and sends a folder request built from the stored session value;
     * requestInitialSync and menu code 9 use it.
     */
    public void fetchChallengesAndSync() {
        showLoading2();
        executeRequest(new FolderRequest(SessionManager.getInstance().getStoredValue(), 2), new FolderParser(2), this);
    }

    /**
     * Sends an ApiRequest for the given user id parsed by ApiParser(1); it is a different method
     * from the inherited updateIcons(version, token) that returns a boolean.
     */
    public void updateIcons(long userId) {
        executeRequest(new ApiRequest(userId), new ApiParser(1), this);
    }

    /**
     * Selects the tab with the given id, or opens its screen when it is not a tab
     *
     * @param itemPosition Int with the id of the selected item
     */
    @Override
    public void onPositionChanged(int itemPosition) {
        // The first pass searches the pager pages by created date; e.g. itemPosition 42 selects
        // the tab whose page has created date 42 and, if the header is hidden, shows it again 200
        // ms later. The second pass runs only when no page matched.
        boolean found = false;
        for (int i = 0; (i < pagerAdapter.getCount() && !found); i++) {
            if (pagerAdapter.getPageAt(i).getCreatedDate().longValue() == itemPosition) {
                if (!menuVisible) {
                    handler18.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onItemAction(true, null, 0);
                        }
                    }, 200L);
                }
                tabLayout.getTabAt(i).select();
                found = true;
            }
        }

        if (!found) {
            // Stays -1 when no visible tab has that created date, which falls into
            // onMenuItemAction's default and does nothing; with several matches the last one's
            // type serves as both code and item id.
            int position = -1;
            for (ScreenFactory quiz : session.getAllTabs()) {
                if ((Boolean) quiz.fieldValues.get(quiz.fieldMap.visibleColumn) && quiz.getCreatedDate().longValue() == itemPosition) {
                    position = quiz.getType();
                }
            }

            onMenuItemAction(position, position);
        }

    }

    /**
     * Dismiss the loading dialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Every answer arrives here with its service code, and the response's success flag picks one
     * of two switches. An exception from the base handling ends the call early, which also skips
     * dismissLoadingDialog at the end.
     */
    @Override
    public void onSuccess(String serviceCode, final ServiceResponse response) {
        try {
            super.onSuccess(serviceCode, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (response.success) {
            switch (serviceCode) {
                // Rejecting the GDPR terms logs the user out and restarts the app.
                case "LEGAL_GDPR_REJECTION":
                    SessionManager.getInstance().logoutAndRestart(this);
                    break;
                // Success and failure both post setupScreen, which the project-swap path in
                // onCreate did not call.
                case "INCREMENT_LOGIN":
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            setupScreen();
                        }
                    });
                    break;
                case "UPLOAD":
                    final UploadResponse uploadResponse = (UploadResponse) response;
                    AppLogger.log("UPLOAD_DOCUMENTATION: " + uploadResponse.toString());

                    // Posted because the upload sheet's views are updated on handler18's thread.
                    final int folderId = uploadResponse.folderId;
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDocsView.onUploadFinished(folderId, false, uploadResponse.uploadResult);
                        }
                    });
                    break;
                case "GET_DOCUMENTATION_TAGS":
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<String> tags = ((TagsResult) response).tags;
                            // A null tag list leaves the sheet unchanged.
                            if (tags != null) {
                                uploadDocsView.onTagsReceived(tags);
                            }
                        }
                    });
                    break;
                case "CHALLENGE_INFO":
                    final GameResponse challengeResponse1 = (GameResponse) response;
                    // A game result of -1 starts the challenge at once: the game session is reset
                    // and filled from the challenge, and ChallengeGameActivity opens with
                    // EXTRA_IS_REQUEST. Any other value shows the resume dialog through
                    // ChallengeDialogTask.
                    if (challengeResponse1.game.gameResult != -1) {
                        handler18.post(new ChallengeDialogTask(this, challengeResponse1));
                    } else {
                        handler18.post(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsTracker.getInstance().dispatchEvent("PLAY", "ACCEPT_CHALLENGE", "DIALOG");
                                NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                                GameSession.reset();
                                GameSession gameSession = GameSession.instance;
                                ChallengeData challenge = challengeResponse1.game;
                                // After the reset only these values come from the challenge: its
                                // id, stars, points, category and opponent, with enabled left
                                // false.
                                gameSession.challengeId = challenge.gameId;
                                gameSession.enabled = false;
                                gameSession.cachedWidth = challenge.stars;
                                gameSession.cachedHeight = challenge.points;
                                gameSession.player = challenge.category;
                                gameSession.progress = challenge.opponent;
                                Intent intent = new Intent(MenuActivity.this, ChallengeGameActivity.class);
                                intent.putExtra("EXTRA_IS_REQUEST", true);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case "LEVEL_UP":
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            LevelUpResponse levelUpResponse = (LevelUpResponse) response;
                            LevelUpDialog levelUpDialog = new LevelUpDialog(MenuActivity.this);
                            levelUpDialog.listener = new Refreshable() {
                                @Override
                                public void onRefresh() {
                                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                                }
                            };
                            HashtagItem level = levelUpResponse.level;
                            int levelColor = level.getColor();
                            // isLevelUp is set by handleNotification (true for LEVEL_UP, false for
                            // LEVEL_DOWN) and starts true in setupScreen; it picks the
                            // congratulation or the sorry texts.
                            boolean levelUp = isLevelUp;
                            if (levelUp) {
                                levelUpDialog.title.setText(TranslationUtils.getTranslation(R.string.TR_ENHORABUENA));
                            } else {
                                levelUpDialog.title.setText(TranslationUtils.getTranslation(R.string.TR_LO_SENTIMOS));
                            }
                            if (levelUp) {
                                levelUpDialog.subtitle.setText(String.format(TranslationUtils.getFormatTranslation(R.string.TR_HAS_CONSEGUIDO_SUBIR_AL_NIVEL_PLACEHOLDER),
                                        level.getPageNumber()));
                            } else {
                                levelUpDialog.subtitle.setText(String.format(TranslationUtils.getFormatTranslation(R.string.TR_HAS_BAJADO_AL_NIVEL_PLACEHOLDER),
                                        level.getPageNumber()));
                            }
                            levelUpDialog.header.setBackgroundColor(levelColor);
                            // The level color drives the header, the rounded center, the texts and
                            // the button, and the level's page number fills the level
                            // placeholders.
                            levelUpDialog.centerContainer.setBackground(DrawableUtils.roundedBackground(levelColor, 0, 300));
                            ImageLoader.getInstance().display(levelUpDialog.levelIcon, level.getBody());
                            levelUpDialog.levelName.setText(level.getLabel());
                            levelUpDialog.levelName.setTextColor(levelColor);
                            levelUpDialog.levelText.setText(String.format(TranslationUtils.getFormatTranslation(R.string.TR_NIVEL_PLACEHOLDER),
                                    level.getPageNumber()));
                            levelUpDialog.levelText.setTextColor(levelColor);
                            levelUpDialog.acceptButton.setBackground(DrawableUtils.roundedBackground(levelColor, 10, 300));
                            // A failing show is only printed; the cached PROFILE_BASE response is
                            // still removed and the refresh broadcast still sent, as in
                            // ChallengeDialogTask.
                            try {
                                levelUpDialog.dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SettingsStore.getInstance().removeResponse("PROFILE_BASE");
                            Intent intent = new Intent("BROADCAST_REFRESH_USER_DATA");
                            LocalBroadcastManager.getInstance(MenuActivity.this).sendBroadcast(intent);
                        }
                    });
                    break;
                case "LEGAL_GDPR_ACCEPTANCE":
                    PolicyVersionResult policyVersionResult = (PolicyVersionResult) response;
                    User gdprUser = SessionManager.getInstance().getCurrentUser();
                    // The accepted privacy version is put into the user's field values as an
                    // Integer; a non-numeric version makes parseInt throw NumberFormatException
                    // out of onSuccess.
                    Integer gdprVersion = Integer.parseInt(policyVersionResult.version);
                    gdprUser.fieldValues.put(gdprUser.profileTable.acceptedVersionPrivacyPolicyColumn, gdprVersion);
                    // Then the same chain as setupScreen's last step, minus the banners: welcome
                    // screen, initial sync or pending shortcut.
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            if (needsLegalAcceptance) {
                                Navigator.openWelcome(MenuActivity.this, isFirstLogin);
                            } else if (needsHelp) {
                                requestInitialSync();
                            } else {
                                openPendingIntent();
                            }
                        }
                    });
                    break;
                // The achievement record's name, icon and text fill the dialog; dismissing it
                // removes the notification from the queue.
                case "GET_ACHIEVEMENT":
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            AchievementResponse achievementResponse = (AchievementResponse) response;
                            AchievementDialog achievementDialog = new AchievementDialog(MenuActivity.this);
                            EmptyRecord record = achievementResponse.record;
                            achievementDialog.descriptionTitle.setText((String) record.fieldValues.get(record.table4.nameColumn));
                            ImageLoader.getInstance().loadImage(achievementDialog.icon, (String) record.fieldValues.get(record.table4.iconColumn));
                            achievementDialog.description.setText((String) record.fieldValues.get(record.table4.textColumn));
                            achievementDialog.subtitle.setVisibility(View.GONE);
                            achievementDialog.listener = new Refreshable() {
                                @Override
                                public void onRefresh() {
                                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                                }
                            };
                            achievementDialog.showDialog();
                        }
                    });
                    break;
                case "GET_QUESTION_INFO":
                    final Measurement measurement = ((QuestionInfoResponse) response).measurement;
                    if (measurement != null) {
                        handler18.post(new Runnable() {
                            @Override
                            public void run() {
                                ChallengeResultDialog resultDialog = new ChallengeResultDialog(MenuActivity.this);
                                // A measurement timestamp of exactly 1 selects the accepted texts
                                // in colorOk; any other value selects the rejected texts in
                                // colorError.
                                boolean accepted = measurement.timestamp == 1L;
                                String comment = measurement.label;
                                int points = measurement.count;
                                double rating = measurement.value;
                                int color;
                                if (accepted) {
                                    color = resultDialog.context.getResources().getColor(R.color.colorOk);
                                    resultDialog.titleView.setText(TranslationUtils.getTranslation(R.string.TR_ENHORABUENA));
                                    resultDialog.messageView.setText(TranslationUtils.getTranslation(R.string.TR_TU_PREGUNTA_HA_SIDO_ACEPTADA));
                                } else {
                                    color = resultDialog.context.getResources().getColor(R.color.colorError);
                                    resultDialog.titleView.setText(TranslationUtils.getTranslation(R.string.TR_LO_SENTIMOS));
                                    resultDialog.messageView.setText(TranslationUtils.getTranslation(R.string.TR_TU_PREGUNTA_HA_SIDO_RECHAZADA));
                                }
                                resultDialog.buttonView.setEnabled(true);
                                resultDialog.buttonView.setBackground(DrawableUtils.roundedBackground(color, 10, 300));
                                resultDialog.headerView.setBackgroundColor(color);
                                resultDialog.pointsView.setTextColor(color);
                                resultDialog.commentView.setTextColor(color);
                                resultDialog.ratingText.setText(Double.toString(rating));
                                resultDialog.container.setVisibility(View.VISIBLE);
                                resultDialog.ratingBar.setRating((float) rating);
                                // The progress bar maps the rating onto 0–100 over 5, e.g. 3.5
                                // gives 3.5 * 100 / 5 = 70. Only positive points get a "+" prefix,
                                // e.g. 20 shows "+" before the formatted points, while 0 gets
                                // none.
                                resultDialog.progressBar.setProgress((int) (rating * 100.0 / 5.0));
                                StringBuilder builder = new StringBuilder();
                                if (points > 0) {
                                    builder.append("+");
                                }
                                builder.append(String.format(resultDialog.context.getResources().getConfiguration().locale,
                                        TranslationUtils.getFormatTranslation(R.string.TR_X_PUNTOS),
                                        PointsFormatter.format(resultDialog.context, points)));
                                resultDialog.pointsView.setText(builder.toString());
                                resultDialog.commentView.setText(comment);
                                resultDialog.listener = new Refreshable() {
                                    @Override
                                    public void onRefresh() {
                                        NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                                    }
                                };
                                try {
                                    resultDialog.dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                // With no slides no dialog is shown and this branch does not open the pending
                // shortcut. When the dialog is dismissed, KEY_SHOW_HELP is stored as true and the
                // pending shortcut opens.
                case "HELP":
                    final HelpResponse helpResponse = (HelpResponse) response;
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading2();
                            List<Slide> slides = helpResponse.slides;
                            if ((slides != null) && (slides.size() > 0)) {
                                BaseDialog helpDialog = new HelpDialog(MenuActivity.this, helpResponse.slides);
                                helpDialog.listener = new Refreshable() {
                                    @Override
                                    public void onRefresh() {
                                        SettingsStore.getInstance().putBoolean("KEY_SHOW_HELP", Boolean.TRUE);
                                        openPendingIntent();
                                    }
                                };
                                helpDialog.showDialog();
                            }
                        }
                    });
                    break;
                // Success or failure, the ICONS answer sends the user-id icon request of
                // updateIcons for the stored user id.
                case "ICONS":
                    updateIcons(SessionManager.getInstance().getUserId());
                    break;
                case "LOGIN":
                    LoginResponse loginResponse1 = (LoginResponse) response;

                    // Posts AppRefreshTask when the login answer asks for a refresh.
                    if (loginResponse1.refreshRequired) {
                        handler18.post(new AppRefreshTask());
                    }

                    // Read later by setupScreen's legal check and passed to the welcome screen.
                    isFirstLogin = response.expiredPassword;

                    /*
                     * If we successfully logged in, then we store the current user
                     */
                    CurrentColorRecord colors = loginResponse1.colors;

                    // The color record, user, level and session are each marked persisted and
                    // saved; the color record always gets Long.MAX_VALUE as id and the session
                    // Long.MAX_VALUE as document id, so every login saves them under those same
                    // values.
                    colors.setId(Long.MAX_VALUE);
                    colors.markPersisted();
                    colors.save();

                    User current = loginResponse1.user;
                    current.markPersisted();
                    current.save();
                    // The user id and world id also go to SessionManager, from which later
                    // requests such as the ICONS follow-up read the user id.
                    SessionManager.getInstance().saveUserId(current.getId());
                    SessionManager.getInstance().saveUserWorldId(current.getWorldId());

                    current.getLevel().markPersisted();
                    current.getLevel().save();

                    UserSession userSession1 = loginResponse1.session;
                    userSession1.setDocumentId(Long.MAX_VALUE);
                    userSession1.markPersisted();
                    userSession1.save();

                    ((WikiQuizApplication) BaseApplication.instance).trackScreenView(userSession1.getScreenName());

                    // updateTranslations runs only when updateIcons(version, token) returns false,
                    // and the user-id icon request only when both return false.
                    if (!updateIcons(userSession1.getIconsVersion(), SessionManager.getInstance().getStoredValue()) &&
                            (!updateTranslations(userSession1.getTranslationsVersion(), SessionManager.getInstance().getStoredValue()))) {
                        updateIcons(current.getId());
                    }
                    break;
                case "NOTIFICATIONS_LIST":
                    NotificationsResult notificationsResult = (NotificationsResult) response;
                    // INVISIBLE rather than GONE keeps the dot's space in the layout; any unread
                    // count above 0 shows it.
                    findViewById(R.id.iv_notifications_circle)
                            .setVisibility((notificationsResult.unreadCount > 0) ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "LEGAL_GDPR_USER_DATA_MODIFY":
                    PolicyVersionResult versionPolicy = (PolicyVersionResult) response;
                    // A non-empty version not below the latest use-policy version counts as
                    // accepted, e.g. latest 4 with "4" or "5". It is stored on the user, then a
                    // DetailResult request follows when the legal flow is pending, or else the
                    // usual step chain. An empty or older version sends a LegalRequest when the
                    // flow is pending and logs out otherwise.
                    if (!StringUtils.isEmpty(versionPolicy.version) && (Integer.parseInt(versionPolicy.version) >= ((Integer) session.fieldValues.get(session.table13.lastVersionUsePolicyColumn)).intValue())) {
                        User dataUser = SessionManager.getInstance().getCurrentUser();
                        Integer userDataVersion = Integer.parseInt(versionPolicy.version);
                        dataUser.fieldValues.put(dataUser.profileTable.acceptedVersionUsePolicyColumn, userDataVersion);
                        if (isLegalFlowPending) {
                            PolicyAcceptanceParser acceptanceParser = new PolicyAcceptanceParser();
                            acceptanceParser.documentType = 0;
                            executeRequest(new DetailResult(0), acceptanceParser, this);
                            // This break leaves the whole switch, so the step chain below is
                            // skipped and only dismissLoadingDialog runs after the request is
                            // sent.
                            break;
                        }
                        handler18.post(new Runnable() {
                            @Override
                            public void run() {
                                if (needsLegalAcceptance) {
                                    Navigator.openWelcome(MenuActivity.this, isFirstLogin);
                                } else if (needsHelp) {
                                    requestInitialSync();
                                } else {
                                    openPendingIntent();
                                }
                            }
                        });
                        break;
                    }
                    if (isLegalFlowPending) {
                        PolicyAcceptanceParser acceptanceParser = new PolicyAcceptanceParser();
                        acceptanceParser.documentType = 0;
                        executeRequest(new LegalRequest(0), acceptanceParser, this);
                        break;
                    }
                    SessionManager.getInstance().logoutAndRestart(this);
                    break;
                case "TRANSLATIONS":
                    // On success or failure, the user-id icon request follows when
                    // updateTranslations returns false.
                    if (!updateTranslations(UserSession.getCurrent().getTranslationsVersion(), SessionManager.getInstance().getStoredValue())) {
                        updateIcons(SessionManager.getInstance().getUserId());
                    }
                    break;
                case "GET_UPLOAD_FOLDERS":
                    setupUploadFolders();
                    break;
                default:
                    break;
            }
        } else {
            // Failures: legal requests log out, INCREMENT_LOGIN still builds the screen, uploads
            // show an alert and set the sheet's step, fetches show a message, and icons,
            // translations and upload folders continue as on success.
            switch (serviceCode) {
                case "LEGAL_GDPR_REJECTION":
                case "LEGAL_GDPR_ACCEPTANCE":
                case "LEGAL_GDPR_USER_DATA_MODIFY":
                    SessionManager.getInstance().logoutAndRestart(this);
                    break;
                case "INCREMENT_LOGIN":
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            setupScreen();
                        }
                    });
                    break;
                case "UPLOAD":
                    showAlert(this, "", TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            // Sets upload step 2 on the sheet after the failure alert above.
                            uploadDocsView.setUploadStep(2);
                        }
                    });
                    break;
                case "CHALLENGE_INFO":
                    showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                    break;
                case "GET_ACHIEVEMENT":
                    showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_EL_LOGRO));
                    break;
                case "HELP":
                    showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_AYUDA));
                    break;
                case "ICONS":
                    updateIcons(SessionManager.getInstance().getUserId());
                    break;
                case "TRANSLATIONS":
                    if (!updateTranslations(UserSession.getCurrent().getTranslationsVersion(), SessionManager.getInstance().getStoredValue())) {
                        updateIcons(SessionManager.getInstance().getUserId());
                    }
                    break;
                case "GET_UPLOAD_FOLDERS":
                    setupUploadFolders();
                    break;
                default:
                    break;
            }

        }
        // Closes the latest loading dialog after every code, including those whose posted work has
        // not run yet.
        dismissLoadingDialog();
    }

    /**
     * Only closes the progress and loading dialogs and logs the call.
     */
    @Override
    public void onError(ErrorResponse error) {
        dismissProgress();
        dismissLoadingDialog();
        Log.e("[MenuActivity]", "onError");
    }

    /**
     * Does nothing for manual downloads. Otherwise it shows the loading dialog and registers
     * finishedDownloadReceiver for SEND_FINISHED before starting the download, so an early finish
     * broadcast is still received.
     */
    private void downloadContent(Folder folder, ContentItem document, boolean isManualDownload) {
        if (!isManualDownload) {
            showLoadingDialog(null, 0);

            ArrayList<ContentItem> documentList = new ArrayList<>();
            IntentFilter filter = new IntentFilter("SEND_FINISHED");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishedDownloadReceiver, filter);

            if (document != null) {
                documentList.add(document);
                // A given document is queued alone through FileDownloaderService.enqueueDownload.
                FileDownloaderService.enqueueDownload(this, documentList, 0.0F, false, folder, true);
            } else {
                // Without a document the service is bound and started with a single item whose URL
                // is null, flagged as an individual user download of size 0 with no progress
                // broadcast.
                Intent serviceIntent = new Intent(this, FileDownloaderService.class);
                FileDownloaderService.appContext = this;
                ContentItem emptyDocument = new ContentItem();
                emptyDocument.setUrl(null);
                ArrayList<ContentItem> documents = new ArrayList<>();
                documents.add(emptyDocument);
                serviceIntent.putParcelableArrayListExtra("EXTRA_DOCS", documents);
                serviceIntent.putExtra("INDIVIDUAL_DOWNLOAD", true);
                serviceIntent.putExtra("DOWNLOADSIZE", 0);
                serviceIntent.putExtra("BROADCASTPROGRESS", false);
                serviceIntent.putExtra("IS_USER_DOCUMENT", true);
                bindService(serviceIntent, FileDownloaderService.serviceConnection, Context.BIND_AUTO_CREATE);
                startService(serviceIntent);
            }
        }
    }

    /**
     * Closes the loading state and opens the document in WebDetailActivity. downDoc must not be
     * null, since its id, game entities, worlds and paths are read directly; its first game entity
     * and first world are passed when present.
     */
    private void downloadCompleted(boolean error, ContentItem downDoc, Folder folderParent) {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishedDownloadReceiver);
        } catch (IllegalArgumentException e) {
            AppLogger.log("IllegalArgumentException catched: broadcastFinishedDownload receiver is not registered");
        }

        hideLoading2();
        dismissLoadingDialog();

        ContentItem managedDocument = DocumentDataManager.getInstance().getDocument(downDoc.getId());
        ContentItem mDoc = (managedDocument != null) ? managedDocument : downDoc;

        // The stored copy of the document is preferred for navigation. Its folder's first visual
        // mode is used as the tile style and is assumed to exist. The external path is opened when the
        // download failed.
        WebDetailActivity.start(this, mDoc, mDoc.getFolder(),
                mDoc.getFolder() != null ? mDoc.getFolder().getVisualModes().get(0) : null,
                downDoc.getGameEntities().size() > 0 ? (QuizResult2) downDoc.getGameEntities().get(0) : null,
                downDoc.getWorlds().size() > 0 ? (WorldRecord) downDoc.getWorlds().get(0) : null, null,
                (error ? downDoc.getExternalFile().getPath() : downDoc.getLocalPath()), 0, false);
    }

    /**
     * Runs fetchChallengesAndSync only on the first call per instance.
     */
    public void requestInitialSync() {
        if(!isSyncRequested) {
            isSyncRequested = true;
            fetchChallengesAndSync();
        }
    }

    /**
     * Opens the shortcut that was pending when the app was launched
     */
    public void openPendingIntent() {
        // The pending shortcut is kept on the application; type 3, which shortcutReceiver treats
        // as a tab id, is never opened here and stays pending, while any other type is opened once
        // and then cleared.
        ShortcutItem pendingShortcut = ((WikiQuizApplication) BaseApplication.instance).settings;
        if (pendingShortcut != null && pendingShortcut.getShortcutType() != 3) {
            DocumentNavigator.openShortcut(this, pendingShortcut, -1, true);
            ((WikiQuizApplication) BaseApplication.instance).settings = null;
        }
    }

    /**
     * Routes a notification by type. isForeground is true for the notification broadcast and false
     * for a launch intent: foreground usually shows the unread dot and dismisses the queue entry,
     * background navigates to the content. Unknown types do nothing, and a null type throws
     * NullPointerException in the string switch.
     */
    public void handleNotification(final String type, final Intent intent, boolean isForeground) {
        switch (type) {
            // A deleted comment shows a ModifiedCommentDialog with the document title, no old
            // comment, the comment and the reason, passing false where the edit case passes true.
            case "COMMENT_DELETED":
                dismissProgress();
                final String comment1 = intent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                final String reason1 = intent.getStringExtra("EXTRA_NOTIFICATION_REASON");
                final String docTitle1 = intent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
                handler18.post(new Runnable() {
                    @Override
                    public void run() {
                        new ModifiedCommentDialog(MenuActivity.this, docTitle1, null, comment1, reason1, false, notificationId).show();
                    }
                });
                break;
            case "PUBLICATION_COMMENT_NEW":
            case "FOLLOWING_PUBLICATION_COMMENT_NEW":
            case "COMMENT_MENTION":
                // The document id is -1 when the extra is missing.
                final long docId2 = intent.getLongExtra("EXTRA_DOCUMENT_ID", -1L);
                dismissProgress();
                if (isForeground) {
                    showNotificationBadge();
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    // Background handling waits 5 s, then sends fetchChallenge for the
                    // notification id and opens the document if DocumentDataManager holds it, or
                    // requests it with this activity as IdCallback so onIdSelected can open it.
                    handler18.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                            ContentItem doc1 = DocumentDataManager.getInstance().getDocument(docId2);
                            if (doc1 != null) {
                                DocumentNavigator.openDocumentChecked(MenuActivity.this, doc1, -1, 0, 0, false, pendingTabId, false, false, false);
                            } else {
                                DocumentDataManager.getInstance().requestDocument(docId2, MenuActivity.this);
                            }
                        }
                    }, 5000L);
                }
                break;
            // Same foreground and background handling as the comment notifications above.
            case "COMMENT_LIKED":
                final long docId3 = intent.getLongExtra("EXTRA_DOCUMENT_ID", -1L);
                dismissProgress();
                if (isForeground) {
                    showNotificationBadge();
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    handler18.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                            ContentItem doc1 = DocumentDataManager.getInstance().getDocument(docId3);
                            if (doc1 != null) {
                                DocumentNavigator.openDocumentChecked(MenuActivity.this, doc1, -1, 0, 0, false, pendingTabId, false, false, false);
                            } else {
                                DocumentDataManager.getInstance().requestDocument(docId3, MenuActivity.this);
                            }
                        }
                    }, 5000L);
                }
                break;
            // Same handling again, for comments liked by followed users.
            case "FOLLOWING_COMMENT_LIKED":
                final long docId4 = intent.getLongExtra("EXTRA_DOCUMENT_ID", -1L);
                dismissProgress();
                if (isForeground) {
                    showNotificationBadge();
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    handler18.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                            ContentItem doc1 = DocumentDataManager.getInstance().getDocument(docId4);
                            if (doc1 != null) {
                                DocumentNavigator.openDocumentChecked(MenuActivity.this, doc1, -1, 0, 0, false, pendingTabId, false, false, false);
                            } else {
                                DocumentDataManager.getInstance().requestDocument(docId4, MenuActivity.this);
                            }
                        }
                    }, 5000L);
                }
                break;
            case "LEVEL_UP":
            case "LEVEL_DOWN":
                // Long.MIN_VALUE marks a missing level id, in which case only the progress is
                // closed; otherwise isLevelUp records the direction for the LEVEL_UP answer's
                // dialog before the level request is sent.
                long levelId = intent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE);
                if (levelId != Long.MIN_VALUE) {
                    AppLogger.log("Show dialog level");
                    isLevelUp = type.equals("LEVEL_UP");
                    executeRequest(new LevelRequest(SessionManager.getInstance().getStoredValue(), levelId), new LevelParser(1), this);
                } else {
                    dismissProgress();
                }
                break;
            // Publication notifications follow the same 5 s pattern, but clear pendingTabId before
            // requesting a document that is not stored yet.
            case "FOLLOWING_PUBLICATION_NEW":
            case "FOLLOWING_PUBLICATION_FAVOURITE":
            case "PUBLICATION_FAVOURITE":
            case "PUBLICATION_COMPLETED":
            case "PUBLICATION_VIEWED":
            case "PUBLICATION_LIKED":
            case "FOLLOWING_PUBLICATION_LIKED":
                final long docId = intent.getLongExtra("EXTRA_DOCUMENT_ID", -1L);
                dismissProgress();
                if (isForeground) {
                    showNotificationBadge();
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    handler18.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                            ContentItem doc1 = DocumentDataManager.getInstance().getDocument(docId);
                            if (doc1 != null) {
                                DocumentNavigator.openDocumentChecked(MenuActivity.this, doc1, -1, 0, 0, false, pendingTabId, false, false, false);
                            } else {
                                pendingTabId = null;
                                DocumentDataManager.getInstance().requestDocument(docId, MenuActivity.this);
                            }
                        }
                    }, 5000L);
                }
                break;
            case "QUESTION_REJECTED":
            case "QUESTION_ACCEPTED":
                // A missing question id (Long.MIN_VALUE) only closes the progress; otherwise a
                // LoginRequest with the question id and code 3 is sent, parsed by
                // ErrorCallback(2).
                long questionId = intent.getLongExtra("EXTRA_NOTIFICATION_QUESTION_ID", Long.MIN_VALUE);
                if (questionId != Long.MIN_VALUE) {
                    AppLogger.log("Show dialog QUESTION_ACCEPTED");
                    executeRequest(new LoginRequest(SessionManager.getInstance().getStoredValue(), questionId, 3), new ErrorCallback(2), this);
                } else {
                    dismissProgress();
                }
                break;
            case "ACHIEVEMENT":
                long achievementId = intent.getLongExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", Long.MIN_VALUE);
                // A missing achievement id only closes the progress; otherwise the achievement is
                // requested with the stored session value.
                if (achievementId != Long.MIN_VALUE) {
                    AppLogger.log("Show dialog FORMACION COMPLETA");
                    executeRequest(new AchievementRequest(SessionManager.getInstance().getStoredValue(), achievementId, 2), new AchievementParser(2), this);
                } else {
                    dismissProgress();
                }
                break;
            // Foreground shows the unread dot; background performs a click on the notifications
            // icon, which runs its MultiClickListener action.
            case "GENERIC_BROADCAST":
            case "IMAGE":
            case "GENERIC":
                if (isForeground) {
                    showNotificationBadge();
                } else {
                    notificationsIcon.callOnClick();
                }
                break;
            // fetchChallenge is sent in both cases. Background dismisses the entry and selects the
            // first tab of type 2; foreground shows the unread dot and requests the game by id, or
            // closes the progress when the game id is missing.
            case "CHALLENGE_FINISHED":
            case "NEW_CHALLENGE":
                fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                if (!isForeground) {
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log("PLANO_2");
                            NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                            selectTabByCode(2);
                        }
                    });
                } else {
                    showNotificationBadge();
                    long gameId = intent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE);
                    if (gameId != Long.MIN_VALUE) {
                        String token = SessionManager.getInstance().getStoredValue();
                        executeRequest(new GameRequest(token, gameId), new ResponseParser(0), this);
                    } else {
                        dismissProgress();
                    }
                }
                break;
            // An edited comment shows both the old and the new text with the reason, passing true
            // where the deletion case passes false.
            case "COMMENT_EDITED":
                dismissProgress();
                final String oldComment = intent.getStringExtra("EXTRA_NOTIFICATION_OLD_COMMENT");
                final String newComment = intent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                final String docTitle2 = intent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
                final String reason2 = intent.getStringExtra("EXTRA_NOTIFICATION_REASON");

                handler18.post(new Runnable() {
                    @Override
                    public void run() {
                        new ModifiedCommentDialog(MenuActivity.this, docTitle2, oldComment, newComment, reason2, true, notificationId).show();
                    }
                });
                break;
            case "FOLLOWER_NEW":
                // Background handling opens the follower's profile after 5 s only for a positive
                // user world id, so the default -1 opens nothing.
                final long userWorldId = intent.getLongExtra("EXTRA_USER_WORLD_ID", -1L);
                dismissProgress();
                if (isForeground) {
                    showNotificationBadge();
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    handler18.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                            if (userWorldId > 0L) {
                                Navigator.openProfile(MenuActivity.this, userWorldId);
                            }
                        }
                    }, 5000L);
                }
                break;
            case "INTERNAL_LINK":
                dismissProgress();
                final String title = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                final String message = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                final String subType = intent.getExtras().getString("sub_type");
                final String resource = intent.getExtras().getString("resource");
                final String tabId = intent.getExtras().getString("shortcut_tab_id");

                // Without sub_type or resource the notification is only dismissed; otherwise a
                // ShortcutItem with sub_type as code, resource as name and shortcut_tab_id as
                // label is offered in a ShortcutDialog.
                if ((subType == null) || (resource == null)) {
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    final ShortcutItem item = new ShortcutItem();
                    item.setCode(subType);
                    item.setName(resource);
                    item.setLabel(tabId);
                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log("PLANO_2");
                            String yesButton = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
                            String noButton = TranslationUtils.getTranslation(R.string.TR_CANCELAR);
                            new ShortcutDialog(MenuActivity.this, title, message, yesButton, noButton, item).show();
                            NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                        }
                    });
                }
                break;
            case "CHAT_NEW_MESSAGE":
                dismissProgress();
                fetchChallenge(intent.getLongExtra("EXTRA_NOTIFICATION_ID", -1L));
                if (isForeground) {
                    showNotificationBadge();
                    NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                } else {
                    // getLong returns 0 when rI is missing, and 0 skips everything in the posted
                    // runnable.
                    chatId = intent.getExtras().getLong("rI");

                    handler18.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log("PLANO_2");
                            if (chatId != 0L) {
                                int worldId = SettingsStore.getInstance().getWorldId();
                                // The chat's notification id joins the world id's digits and the
                                // chat id's digits, e.g. world 12 and chat 345 give "12345",
                                // parsed as 12345; that entry and the current one are dismissed,
                                // and the chat room opens 2 s later.
                                long notificationIdChat = Long.parseLong(Integer.toString(worldId) + chatId);
                                NotificationQueue.instance.dismiss(MenuActivity.this, notificationIdChat);
                                NotificationQueue.instance.dismiss(MenuActivity.this, notificationId);
                                handler18.postDelayed(new OpenChatRoomRunnable(MenuActivity.this, chatId), 2000L);
                            }
                        }
                    });
                }
                break;
            case "WORLD_COMPLETED":
                dismissProgress();
                final String imageUrl = intent.getStringExtra("icon");
                final String worldName = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                handler18.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the completion dialog with the world name, icon and notification
                        // id; a failing show is only printed.
                        CompletionDialog completionDialog = new CompletionDialog(MenuActivity.this, worldName, TranslationUtils.getTranslation(R.string.TR_YA_HAS_REALIZADO_TODO), imageUrl, notificationId, false);
                        try {
                            completionDialog.dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GameRequest built from the given id with ResponseParser(2); the notification
     * branches pass the intent's EXTRA_NOTIFICATION_ID, -1 when missing.
     */
    public void fetchChallenge(long notificationId) {
        executeRequest(new GameRequest(notificationId), new ResponseParser(2), this);
    }

    /**
     * IdCallback answer after requestDocument: opens the document once DocumentDataManager holds
     * it, and does nothing when it still does not.
     */
    @Override
    public void onIdSelected(Long id) {
        final ContentItem document = DocumentDataManager.getInstance().getDocument(id);
        if (document != null) {
            DocumentNavigator.openDocumentChecked(MenuActivity.this, document, -1, 0, 0, false, pendingTabId, false, false, false);
        }
    }

    /**
     * Runs the action for a tab or menu code; itemId is passed on to FragmentContainerActivity for
     * codes 1–6, 19 and 20. It always returns true, and codes without a case, such as -1, do
     * nothing.
     */
    public boolean onMenuItemAction(int createdStatusCode, int itemId) {
        switch (createdStatusCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 19:
            case 20:
                // Codes 1–5, 19 and 20 need a connection; offline, a dialog says so, and its
                // button closes it and the loading indicator without retrying.
                if (NetworkUtils.isConnected(this)) {
                    FragmentContainerActivity.launch(this, itemId, createdStatusCode, -1L);
                } else {
                    final NetworkConnectionDialog dialog =
                            new NetworkConnectionDialog(this, TranslationUtils.getTranslation
                                    (R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            hideLoading2();
                        }
                    });
                    dialog.show();
                }
                break;
            // Code 6, which also covers every menu item id of 60 or more, launches without a
            // connection check.
            case 6:
                FragmentContainerActivity.launch(this, itemId, createdStatusCode, -1L);
                break;
            case 7:
                new LevelsDialog(this).showDialog();
                break;
            case 8:
                startActivity(new Intent(MenuActivity.this, AchievementsActivity.class));
                break;
            case 9:
                fetchChallengesAndSync();
                break;
            case 10:
                new TokensActivity();
                Intent intent = new Intent(MenuActivity.this, TokensActivity.class);
                // Tokens open for result with request code 1234, which onActivityResult passes
                // only to the upload sheet.
                startActivityForResult(intent, 1234);
                break;
            // The legal dialog shows its own progress and requests its content with itself as
            // callback.
            case 11:
                BaseDialog legalDialog = new LegalDialog(this);
                legalDialog.showProgress();
                legalDialog.requestData(new ApiRequest(SessionManager.getInstance().getStoredValue(), 1), new ShowLegalProcessor(1), legalDialog);
                break;
            // Opens an email to the session's support address with the app label plus " [Android
            // Support]" as subject; the options menu adds code 12 only when that address is set.
            case 12:
                UserSession currentSession = UserSession.getCurrent();
                Navigator.sendEmail(MenuActivity.this, (String) currentSession.fieldValues.get(currentSession.table13.supportEmailColumn),
                        getApplicationInfo().loadLabel(getPackageManager()).toString() + " [Android Support]");
                break;
            case MENU_LOGOUT:
                SessionManager.getInstance().confirmAndLogout(MenuActivity.this);
                break;
            // Shows the consent banners without the first-login flag.
            case 18:
                setupBanners(false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Sends the login request when connected; offline, the dialog's retry button closes it and
     * calls this method again, repeating until a connection is found.
     */
    public void checkConnectionAndLoad() {
        if (NetworkUtils.isConnected(this)) {
            executeRequest(new LoginRequest(MenuActivity.this), new ErrorCallback(1), MenuActivity.this);
        } else {
            final NetworkConnectionDialog dialog =
                    new NetworkConnectionDialog(this, TranslationUtils.getTranslation
                            (R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), TranslationUtils.getTranslation(R.string.TR_INTENTAR_DE_NUEVO));
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    hideLoading2();
                    checkConnectionAndLoad();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows or hides the main header with a scale and alpha animation. It is shown when
     * itemTranslation is true and the header is not strictly inside the coordinator layout;
     * otherwise a visible header is hidden, and a hide while already hidden is ignored.
     */
    @Override
    public void onItemAction(boolean itemTranslation, View itemView, Integer oldPosition) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Measured once and cached; the animation runs between this height and 0.
        if ((headerHeight == 0)) {
            headerHeight = mainHeader.getMeasuredHeight();
        }

        if (itemTranslation && (!DrawableUtils.isStrictlyWithin(mainHeader, findViewById(R.id.activity_menu_coordinator_layout)))) {
            menuVisible = true;
            AnimationHelper.animateScaleAndAlpha(true, mainHeader, 0, headerHeight, headerView, 0f, 1f);
        } else if (menuVisible) {
            menuVisible = false;
            AnimationHelper.animateScaleAndAlpha(itemTranslation, mainHeader, headerHeight, 0, headerView, 1f, 0f);
        }
    }

    /**
     * Fills the upload sheet's folder spinner from Folder.allFolders and prepares the upload. With
     * exactly one folder the spinner, its label and the upload header are hidden. The adapter and
     * selection listener are created only on the first call; each call resets the selection to 0.
     */
    public void setupUploadFolders() {
        ArrayList<Folder> availableFolders = Folder.allFolders;
        uploadDocsView.typeSpinner.setSelection(0);

        if (availableFolders.size() == 1) {
            uploadDocsView.typeSpinner.setVisibility(View.GONE);
            uploadDocsView.categoryLabel.setVisibility(View.GONE);
            uploadDocsView.uploadHeader.setVisibility(View.GONE);
        }

        if (uploadFoldersAdapter == null) {
            uploadFoldersAdapter = new QuestionSpinnerAdapter(MenuActivity.this, availableFolders);
            uploadDocsView.typeSpinner.setAdapter(uploadFoldersAdapter);
            uploadDocsView.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection rechecks the sheet's availability and redraws the list.
                    uploadDocsView.isAvailable();
                    uploadFoldersAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    //NOP
                }
            });
        }
        // prepareUpload is posted so it runs after the spinner changes above.
        handler18.post(new Runnable() {
            @Override
            public void run() {
                uploadDocsView.prepareUpload();
            }
        });
    }

    @Override
    public void showResult(Attachment item) {
        //NOP
    }

    /**
     * Sends the consent answer: without acceptance a LegalRequest with a default parser, with
     * acceptance a DetailResult request whose parser carries the same document type, 1 when
     * user-sensitive data changed and 0 otherwise. isLegalFlowPending is stored first because
     * onSuccess reads it for LEGAL_GDPR_USER_DATA_MODIFY answers.
     */
    public void requestDataUpdate(boolean acceptedLegal, boolean isLegalFlowPending, boolean modifiedUserSensitive) {
        this.isLegalFlowPending = isLegalFlowPending;
        if (!acceptedLegal) {
            executeRequest(new LegalRequest(modifiedUserSensitive ? 1 : 0), new PolicyAcceptanceParser(), this);
        } else {
            PolicyAcceptanceParser acceptanceParser = new PolicyAcceptanceParser();
            acceptanceParser.documentType = modifiedUserSensitive ? 1 : 0;
            executeRequest(new DetailResult(modifiedUserSensitive ? 1 : 0), acceptanceParser, this);
        }
    }

    /**
     * Builds the consent dialog through BaseDialogHelper. With additional setup, the use-policy
     * terms go through showPrivacyPolicy when that policy is enabled and pending, else the accept,
     * later and alert views are hidden; the privacy text goes through showUserDataPolicy when
     * enabled and pending, else its title, body and checkbox are hidden; then the dialog shows.
     * Without it, consent is sent directly.
     */
    public void setupBanners(boolean firstLogin) {
        BaseDialogHelper dialogHelper = new BaseDialogHelper(this, firstLogin, this);

        if (dialogHelper.needsAdditionalSetup) {
            User currentUser;
            if (((Boolean) UserSession.getCurrent().fieldValues.get(UserSession.getCurrent().table13.usePolicyEnabledColumn))
                    && ((Integer) (currentUser = SessionManager.getInstance().getCurrentUser()).fieldValues.get(currentUser.profileTable.acceptedVersionUsePolicyColumn)).intValue() < ((Integer) UserSession.getCurrent().fieldValues.get(UserSession.getCurrent().table13.lastVersionUsePolicyColumn)).intValue()) {
                // Each profile gets the policy's title column through setName, its checkbox text
                // in the title field, and its text through setTitle; the privacy policy below uses
                // the same mapping.
                UserProfile2 termsProfile = new UserProfile2();
                UserSession headerSession = UserSession.getCurrent();
                termsProfile.setName((String) headerSession.fieldValues.get(headerSession.table13.usePolicyTitleColumn));
                UserSession titleSession = UserSession.getCurrent();
                termsProfile.title = (String) titleSession.fieldValues.get(titleSession.table13.usePolicyCheckboxColumn);
                UserSession bodySession = UserSession.getCurrent();
                termsProfile.setTitle((String) bodySession.fieldValues.get(bodySession.table13.usePolicyTextColumn));
                dialogHelper.showPrivacyPolicy(termsProfile);
            } else {
                dialogHelper.acceptButton.setVisibility(View.GONE);
                dialogHelper.laterButton.setVisibility(View.GONE);
                dialogHelper.alertView.setVisibility(View.GONE);
            }

            if (((Boolean) UserSession.getCurrent().fieldValues.get(UserSession.getCurrent().table13.privacyPolicyEnabledColumn))) {
                User gdprUser = SessionManager.getInstance().getCurrentUser();
                int gdprVersion = (Integer) gdprUser.fieldValues.get(gdprUser.profileTable.acceptedVersionPrivacyPolicyColumn);
                UserSession versionSession = UserSession.getCurrent();
                // E.g. accepted version 2 with latest 3 shows the privacy text, while 3 with
                // latest 3 hides it.
                if (gdprVersion < ((Integer) versionSession.fieldValues.get(versionSession.table13.lastVersionPrivacyPolicyColumn)).intValue()) {
                    UserProfile2 policyProfile = new UserProfile2();
                    UserSession headerSession = UserSession.getCurrent();
                    policyProfile.setName((String) headerSession.fieldValues.get(headerSession.table13.privacyPolicyTitleColumn));
                    UserSession titleSession = UserSession.getCurrent();
                    policyProfile.title = (String) titleSession.fieldValues.get(titleSession.table13.privacyPolicyCheckboxColumn);
                    UserSession bodySession = UserSession.getCurrent();
                    policyProfile.setTitle((String) bodySession.fieldValues.get(bodySession.table13.privacyPolicyTextColumn));
                    dialogHelper.showUserDataPolicy(policyProfile);
                } else {
                    dialogHelper.privacyPolicyTitle.setVisibility(View.GONE);
                    dialogHelper.bodyContainer.setVisibility(View.GONE);
                    dialogHelper.gdprCheckBox.setVisibility(View.GONE);
                }
            } else {
                dialogHelper.privacyPolicyTitle.setVisibility(View.GONE);
                dialogHelper.bodyContainer.setVisibility(View.GONE);
                dialogHelper.gdprCheckBox.setVisibility(View.GONE);
            }
            dialogHelper.show();
        } else if (((Boolean) UserSession.getCurrent().fieldValues.get(UserSession.getCurrent().table13.usePolicyEnabledColumn))) {
            // The use-policy consent is sent as 1; otherwise the privacy consent is sent as 0 with
            // the buttons and alert hidden, and with neither policy enabled nothing is sent.
            dialogHelper.sendConsent(1);
        } else if (((Boolean) UserSession.getCurrent().fieldValues.get(UserSession.getCurrent().table13.privacyPolicyEnabledColumn))) {
            dialogHelper.acceptButton.setVisibility(View.GONE);
            dialogHelper.laterButton.setVisibility(View.GONE);
            dialogHelper.alertView.setVisibility(View.GONE);
            dialogHelper.sendConsent(0);
        }
    }
}
