/*
 * Loads folders and shows them as stacked screens, either from the DocumentDataManager cache or
 * through a BaseService request whose result comes back to onSuccess. onCreateView registers six
 * local broadcast receivers, reads the FOLDER_ID argument and starts the first load with
 * onIdChanged; onDestroyView unregisters the same six receivers. Each folder to display goes
 * through showFolderContents, which posts runnables to mainHandler rather than drawing inline.
 * onItemClicked starts navigation and onError steps back one screen. Most receivers patch the
 * matching cached item under rootFolder in place.
 */
package app.document.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.achievements.ActionRunnable;
import app.intents.IntentFactory;
import app.util.BroadcastFilters;
import app.challenges.PositionListener;
import app.challenges.TabContentFragment;
import app.contracts.ContentListener;
import app.creation.FabMenu;
import net.ellazo.DocumentRequest;
import net.ellazo.DocumentResponseParser;
import net.ellazo.FolderResponse;
import app.model.ContentItem;
import app.model.Folder;
import app.model.QuizResult2;
import app.model.ShortcutItem;
import app.model.StudySet;
import app.model.UserSession;
import errors.ErrorResponse;
import enums.FieldTypes;
import storage.SettingsStore;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import service.BaseService;
import service.ServiceResponse;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.esgapp.R;

import java.util.ArrayList;

/**
 * Shows a folder tree as a stack of DocumentFragment screens and keeps the cached study sets in
 * step with local broadcasts. documents mirrors the back stack, and pendingFragments holds
 * screens built while the fragment could not commit a transaction.
 */
public final class DocumentManagerFragment extends TabContentFragment implements ContentListener, DocumentBase
{
	/**
	 * The folder whose screen is on top. It is null until pushFolderFragment defaults it to
	 * rootFolder, and onError resets it to the folder of the screen beneath.
	 */
	public Folder currentFolder;
	public Handler mainHandler;
	/**
	 * Kept in step with the child back stack: an entry is added only when a transaction is
	 * committed, and onError pops the stack and drops the last entry together.
	 */
	public ArrayList<DocumentFragment> documents;
	public ArrayList<DocumentFragment> pendingFragments;
	public int parentColor;
	/**
	 * Null means unset. onCreateView fills it from the session settings, and each push copies it
	 * into DocumentFragment.sVisualModeOverride.
	 */
	public Boolean publishedFilter;
	/**
	 * Stays 0 when no nonzero FOLDER_ID argument is given. It is the root id in isRootFolder and
	 * the default parent in loadDocuments.
	 */
	public long folderId;
	/**
	 * Replaced in showFolderContents. The receivers look items up with findDocument and do nothing
	 * while it is null.
	 */
	public Folder rootFolder;
	public boolean isRefreshing = false;
	/** Set once the first load has ended, even with an error. */
	public boolean initialized;
	public static final int NO_TAB_ID = 0;
	public long pendingFolderId = -1;
	/**
	 * Cleared by onItemClicked when it starts a navigation. While it is false, a tap only shows
	 * the not-accessible message.
	 */
	public boolean canNavigate = true;

	public BroadcastReceiver animationReceiver = new BroadcastReceiver()
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras();
			boolean isPublished = extras.getBoolean("IS_PUBLISHED");
			String docName = extras.getString("title");
			String description = extras.getString("DESCRIPTION");
			String title = extras.getString("DOC_NAME");
			String type = extras.getString("TYPE");

			// The keys cross over in the locals (docName comes from "title", title from
			// "DOC_NAME"), but each value is put back under the key it came from, so all five
			// extras are forwarded unchanged.
			Intent intent2 = new Intent(context, CreateDocAnimationActivity.class);
			intent2.putExtra("title", docName);
			intent2.putExtra("DESCRIPTION", description);
			intent2.putExtra("DOC_NAME", title);
			intent2.putExtra("TYPE", type);
			intent2.putExtra("IS_PUBLISHED", isPublished);
			// Uses the fragment's context rather than the receiver's, because the cast to Activity
			// is needed for the fade transition.
			getContext().startActivity(intent2);
			((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	};

	public BroadcastReceiver documentsRefreshReceiver = new BroadcastReceiver()
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			// The refresh runs 2000 ms later on the main thread. If the device is offline by then,
			// onRefreshed only reschedules the post-load work.
			mainHandler.postDelayed(new Runnable()
			{
				@Override public void run()
				{
					onRefreshed();
				}
			}, 2000);
		}
	};

	public BroadcastReceiver removeNewReceiver = new BroadcastReceiver()
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras();
			long docId = extras.getLong("DOC_ID");
			if (rootFolder != null)
			{
				StudySet studySet = rootFolder.findDocument(docId);
				if (studySet != null)
				{
					studySet.setShared(false);
				}
			}
		}
	};

	public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras();
			ContentItem documentItem = extras.getParcelable("DOCUMENT");
			// A null position is stored as 0; for example, an item with no position gets position
			// 0 in the cache.
			int position = documentItem.getPosition() == null ? 0 : documentItem.getPosition();
			long documentId = documentItem.getId();

			if (rootFolder != null) {
				ContentItem studySet = rootFolder.findDocument(documentId);
				if(studySet!=null) {
					studySet.setPosition(position);
					studySet.setCommentable(documentItem.isCommentable());
					studySet.setAccessBlocked(documentItem.isAccessBlocked());
					studySet.setShared(false);
				}
			}
		}
	};

	public BroadcastReceiver shortcutReceiver = new BroadcastReceiver()
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras();
			int receivedBroadcastReceiverTabID = extras.getInt("CURRENT_DOC_WORLD_TAB_ID");

			// Acts only when the broadcast's tab id equals loadCount, the value that
			// pushFolderFragment passes to its screens as WORLD_TAB_ID; every other instance
			// ignores the shortcut.
			if (receivedBroadcastReceiverTabID == loadCount)
			{
				ShortcutItem shortcutItem = extras.getParcelable("SHORTCUT");
				int kind = shortcutItem.getShortcutType();
				// In case 3 the shortcut name is parsed as an int position, and in case 1 as a
				// folder id. A non-numeric name throws NumberFormatException.
				switch (FieldTypes.ordinal(kind))
				{
					case 3:
						String shortcutValue = shortcutItem.getName();
						((PositionListener) getContext()).onPositionChanged(Integer.parseInt(shortcutValue));
						if (getContext() instanceof FragmentContainerActivity) {
							((FragmentContainerActivity) getContext()).finish();
						}
						break;
					case 1:
						Folder folder = DocumentDataManager.getInstance().getFolder(Long.parseLong(shortcutItem.getName()));
						if (folder == null) {
							// Let the data manager load the folder and report back to this fragment
							DocumentDataManager dataManager = DocumentDataManager.getInstance();
							Long shortcutFolderId = Long.parseLong(shortcutItem.getName());
							dataManager.documentBase = DocumentManagerFragment.this;
							// Requests the first page (loadMore 0) without forcing a reload.
							DocumentRequest request = new DocumentRequest(shortcutFolderId.longValue(), 0, false);
							DocumentResponseParser parser = new DocumentResponseParser();
							new BaseService<>(parser).execute(request, dataManager);
						} else {
							// -1 is passed as the tile parent color.
							onItemClicked(folder, -1);
						}
						break;
					default:
						break;
				}
			}
		}
	};

	public BroadcastReceiver documentUpdateReceiver = new BroadcastReceiver()
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			Bundle extras = intent.getExtras();

			ContentItem contentItem = extras.getParcelable("DOCUMENT");
			QuizResult2 gameEntityItem = extras.getParcelable("GAME");

			if (rootFolder != null) {
				ContentItem ss = rootFolder.findDocument(contentItem.getId());
				if (ss != null)
				{
					ss.isVisible = contentItem.isVisible();
					ArrayList<QuizResult2> entityItems = new ArrayList<>();
					// The games list is replaced by a one-element list holding the received GAME
					// extra, which is null when that extra is absent.
					entityItems.add(gameEntityItem);
					ss.setGames(entityItems);
					ss.parentId = contentItem.getParentId();
					ss.setEditable(contentItem.getEditable());
					ss.setThumbnailId(contentItem.getThumbnailId());
					ss.setRating(contentItem.getRating());
					ss.setRatingCount(contentItem.getRatingCount());
					ss.setUserRating(contentItem.getUserRating());
					// Commentable can only be switched on here: an item that is already
					// commentable stays so even when the update says false.
					if (!ss.getCommentable()) {
						ss.setCommentable(contentItem.isCommentable());
					}
					ss.setPosition(contentItem.getPosition());
					ss.setShared(contentItem.getShared());
					ss.setAccessBlocked(contentItem.isAccessBlocked());
				}
			}
		}
	};

	@Override public void onSuccess(String requestId, ServiceResponse resultData)
	{
		// Exceptions from the superclass are printed and swallowed, so the refresh and result
		// handling below still run.
		try {
			super.onSuccess(requestId, resultData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Scheduled for every response, including failed ones.
		scheduleRefresh();
		if (resultData.success)
		{
			switch (requestId)
			{
				// The REFRESH request passes doReset true; the plain request passes false.
				case "GET_DOCUMENTATION_BY_FOLDER_REFRESH":
					showFolderContents(((FolderResponse) resultData).document, true);
					break;
				case "GET_DOCUMENTATION_BY_FOLDER":
					showFolderContents(((FolderResponse)resultData).document, false);
					break;
				default:
			}
		}
	}

	@Override public boolean allowsOffline()
	{
		// With more than one screen, the top one is popped through onError and true is returned.
		// With only the root screen, or none, it returns false and pops nothing.
		if (documents.size() > 1) {
			onError();
			return true;
		}

		return false;
	}

	public void scheduleRefresh()
	{
		// A zero delay still queues the runnable behind the current message instead of running it
		// inline, unlike refreshDocuments.
		mainHandler.postDelayed(new PostLoadRunnable(this), 0);
	}

	public void pushFolderFragment()
	{
		// On the first push the root folder becomes current, and its DomId becomes the tile color.
		if (currentFolder == null)
		{
			currentFolder = rootFolder;
			parentColor = currentFolder.getDomId();
		}

		boolean isRootFolder = currentFolder.getId().equals(rootFolder.getId());

		// Add a fragment to show the folder's contents
		DocumentFragment fragment = new DocumentFragment();
		Bundle folderArguments = new Bundle();
		folderArguments.putParcelable("ARGS_FOLDER", currentFolder);
		// Assumes the folder has a visual mode; an empty list throws here.
		folderArguments.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getVisualModes().get(0));
		folderArguments.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
		folderArguments.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
		folderArguments.putInt("WORLD_TAB_ID", loadCount);

		fragment.setArguments(folderArguments);

		DocumentFragment.sVisualModeOverride = publishedFilter;
		fragment.folderListener = this;

		// Transactions are committed only while the fragment is attached. Otherwise the screen is
		// queued for onAttach, and documents is not touched until then.
		if (isAdded())
		{
			FragmentManager supportFragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentsTransaction = supportFragmentManager.beginTransaction();
			fragmentsTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
			fragmentsTransaction.replace(R.id.fragment_manager_container, fragment);
			fragmentsTransaction.addToBackStack(null);
			fragmentsTransaction.commit();
			documents.add(fragment);
		}
		else
		{
			pendingFragments.add(fragment);
		}

		scheduleRefresh();

	}

	public void loadDocuments(Long parentId, final int loadMore, boolean forceLoad)
	{
		// loadMore 0 means a first page; only then is the spinner shown.
		if (loadMore == 0) {
			showLoading();
		}
		// A null parentId falls back to folderId.
		DocumentRequest request = new DocumentRequest(parentId == null ? folderId : parentId.longValue(), loadMore, forceLoad);
		DocumentResponseParser parser = new DocumentResponseParser();
		new BaseService<>(parser).execute(request, this);
	}

	public void showFolderContents(final Folder folder, final boolean doReset)
	{
		// Sent before every display, whether the folder came from the cache or from the network.
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(IntentFactory.createIntent("REFRESH_DOC"));

		// A root folder with exactly one child folder is skipped: the child is loaded instead. For
		// example, a root with totalFolderChildren 1 and child id 42 posts a LoadPageRunnable for
		// 42.
		if (isRootFolder(folder.getId()) && folder.totalFolderChildren == 1)
		{
			mainHandler.post(new LoadPageRunnable(this, folder.getChildFolders().get(0).getId()));
		}
		else
		{
			// rootFolder is replaced when the folder is the root, or when the cached folder for
			// folderId has exactly one child and that child is this folder. In the second case the
			// skipped-into child becomes the root the receivers search.
			if (isRootFolder(folder.getId()) || DocumentDataManager.getInstance().getFolder(folderId) != null && DocumentDataManager.getInstance().getFolder(folderId).totalFolderChildren == 1 && DocumentDataManager.getInstance().getFolder(folderId).getChildFolders().get(0).getId().equals(folder.getId())){
				this.rootFolder = folder;
			}
			mainHandler.post(new DocumentLoadRunnable(this, folder, doReset));
		}
	}

	@Override public void onRefreshed()
	{
		// Offline, the cached response and folder are kept and the method returns early. Online,
		// the cached response is dropped so the forced load below fetches fresh data.
		if (getContext() != null && NetworkUtils.isConnected(getContext())) {
			SettingsStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");
		} else {
			scheduleRefresh();
			return;
		}

		// Evicts the current folder from the cache so the forced reload replaces it.
		DocumentDataManager.getInstance().folders
				.remove(currentFolder == null ? folderId : currentFolder.getId().longValue());
		loadDocuments(currentFolder == null ? null : currentFolder.getId(), 0, true);
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
		// Unregisters the same six receivers that onCreateView registers.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentUpdateReceiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentsRefreshReceiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(animationReceiver);
	}

	@Override public void onItemClicked(Folder folder, int tileParentColor)
	{
		Folder cachedFolder = DocumentDataManager.getInstance().getFolder(folder.getId());
		// Four outcomes: a cached, different folder is shown from the cache; an uncached,
		// different folder is loaded through onIdChanged; the current folder shows
		// TR_CARPETA_ACTUAL; while canNavigate is false, TR_CARPETA_NO_ACCESIBLE is shown.
		if (cachedFolder != null && canNavigate)
		{
			if (!currentFolder.getId().equals(folder.getId()))
			{
				canNavigate = false;
				currentFolder = folder;
				parentColor = tileParentColor;
				pendingFolderId = folder.getId();
				showFolderContents(cachedFolder, false);
			} else {
				DialogUtils.showMessage(getContext(), TranslationUtils.getTranslation(R.string.TR_CARPETA_ACTUAL));
			}

		} else if (canNavigate) {
			if (!currentFolder.getId().equals(folder.getId())) {
				canNavigate = false;
				currentFolder = folder;
				parentColor = tileParentColor;
				pendingFolderId = folder.getId();
				onIdChanged(folder.getId(), 0);
			} else {
				DialogUtils.showMessage(getContext(), TranslationUtils.getTranslation(R.string.TR_CARPETA_ACTUAL));
			}
		} else {
			DialogUtils.showMessage(getContext(), TranslationUtils.getTranslation(R.string.TR_CARPETA_NO_ACCESIBLE));
		}
	}

	@Override public void onIdChanged(Long id, int loadMore)
	{
		if (loadMore == 0) {
			showLoading();
		}
		Folder cachedFolder = DocumentDataManager.getInstance().getFolder(id);
		// The cache is used only for a first page; any loadMore above 0 always goes to the
		// network.
		if (cachedFolder != null && loadMore == 0)
		{
			scheduleRefresh();
			showFolderContents(cachedFolder, false);
		}
		else
		{
			loadDocuments(id, loadMore, false);
		}
	}

	@Override public void onError()
	{
		FragmentManager supportFragmentManager = getChildFragmentManager();
		supportFragmentManager.popBackStack();
		// Drops the top entry to match the popped screen, then makes the screen beneath current
		// and broadcasts its folder.
		if (documents.size() >= 1) {
			documents.remove(documents.size() - 1);
			try {
				currentFolder = documents.get(documents.size() - 1).folder;
				broadcastSelectedFolder();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	@Override public String getTitle()
	{
		return TranslationUtils.getTranslation(R.string.TR_DOCUMENTACION);
	}

	@Override public int getLayoutResId()
	{
		return R.layout.fragment_doc_manager;
	}

	/** A document row was tapped: the spinner shows while it opens, as in DocumentFragment. */
	@Override public void onClear()
	{
		showLoading();
	}

	@Override public void onFlagChanged(Boolean flag)
	{
		this.publishedFilter = flag;
	}

	@Override public void onError(ErrorResponse error)
	{
		mainHandler.post(new ActionRunnable(this, 1));
	}

	/** After a failed load: the top screen and this one stop showing the spinner. */
	public void refreshDocuments()
	{
		// Runs the post-load work immediately on the calling thread instead of posting it.
		new PostLoadRunnable(this).run();
	}

	public boolean isRootFolder(Long folderId)
	{
		// True when the id equals a nonzero folderId, or when there is no FOLDER_ID and no screen
		// has been committed yet. For example, with folderId 0 and documents empty, any id counts
		// as root. A null id throws on unboxing.
		return (folderId != 0 && folderId == this.folderId) || (this.folderId == 0 && documents.size() == 0);
	}

	public void broadcastSelectedFolder()
	{
		int folderChildren = 0;
		// The child count is read only when the child list is not null; otherwise it stays 0 and
		// the folder is reported as a leaf.
		if (currentFolder.getChildFolders() != null)
		{
			folderChildren = currentFolder.totalFolderChildren;
		}
		Intent intent = IntentFactory.createIntent("SELECTED_FOLDER");
		Bundle extras = new Bundle();
		extras.putBoolean("IS_LEAF_NODE", folderChildren == 0);
		extras.putLong("SELECTED_FOLDER_ID", currentFolder.getId());
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancesState) {
		super.onCreateView(inflater, container, savedInstancesState);
		DocumentDataManager.getInstance();
		View rootView = this.rootView;

		if (UserSession.getCurrent() != null && UserSession.getCurrent().isLoggedIn()) {
			// The upload FAB menu is built only for a logged-in session.
			new FabMenu(rootView.findViewById(R.id.container_fab_upload_documentation), rootView.findViewById(R.id.fragment_doc_bg_view), getContext());
		}

		if (publishedFilter == null && UserSession.getCurrent() != null) {
			UserSession session = UserSession.getCurrent();
			// Stays null if the session has no value under the published key.
			publishedFilter = (Boolean) session.settings.get(session.settingKeys.publishedKey);
		}


		// GET ARGUMENTS
		if ((getArguments() != null) && (getArguments().getLong("FOLDER_ID") != 0)) {
			folderId = getArguments().getLong("FOLDER_ID");
		}

		IntentFilter intentFilter = BroadcastFilters.create("UPDATE_DOCUMENT");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(documentUpdateReceiver, intentFilter);

		IntentFilter progressFilter = new IntentFilter();
		progressFilter.addAction("UPDATE_PROGRESS");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);

		IntentFilter removeNewFilter = new IntentFilter();
		removeNewFilter.addAction("REMOVE_NEW");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, removeNewFilter);

		IntentFilter shortcutFilter = new IntentFilter();
		shortcutFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(shortcutReceiver, shortcutFilter);

		// Removes any earlier registration before registering again, so a recreated view does not
		// receive the refresh broadcast twice; failures are ignored.
		try {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentsRefreshReceiver);
		} catch (Exception ignored) {
		}

		IntentFilter documentsRefreshFilter = BroadcastFilters.create("REFRESH_DOCUMENTATION");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(documentsRefreshReceiver, documentsRefreshFilter);

		IntentFilter animationFilter = new IntentFilter();
		animationFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(animationReceiver, animationFilter);

		// DEFAULT GRAY COLOR FOR THE PROGRESS BAR
		int color = -7829368;

		// The default color is kept unless appSettings provides one.
		if (appSettings != null) {
			color = appSettings.getColorValue();
		}

		if (loadingContainer != null && progressWheel != null) {
			loadingContainer.setBackgroundColor(0);
			progressWheel.setBarColor(color);
		}

		// INIT VARS
		mainHandler = new Handler();
		documents = new ArrayList<>();
		pendingFragments = new ArrayList<>();

		// LOAD DATA FROM CACHE
		showLoading();

		// Online, the cached folder response is dropped so the first load is fresh.
		if (getContext() != null && NetworkUtils.isConnected(getContext())) {
			SettingsStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");
		}

		this.showLoading();
		// Starts the first-page load for folderId, from the cache if that folder is cached.
		this.onIdChanged(this.folderId, 0);

		boolean isMenuActivity = getContext() instanceof MenuActivity;
		return this.rootView;
	}

	@Override public void onAttach(Context context)
	{
		super.onAttach(context);

		// pendingFragments is null until onCreateView has run. Queued screens are committed in the
		// order they were queued, each replacing the one before it on the back stack and appended
		// to documents.
		if ((pendingFragments != null) && (pendingFragments.size() != 0))
		{
			while (pendingFragments.size() != 0)
			{
				DocumentFragment fragment = pendingFragments.remove(0);
				FragmentManager supportFragmentManager = getChildFragmentManager();
				FragmentTransaction fragmentsTransaction = supportFragmentManager.beginTransaction();
				fragmentsTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
				fragmentsTransaction.replace(R.id.fragment_manager_container, fragment);
				fragmentsTransaction.addToBackStack(null);
				fragmentsTransaction.commit();
				documents.add(fragment);
			}
		}
	}
}
