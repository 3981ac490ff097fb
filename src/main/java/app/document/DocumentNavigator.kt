/*
 * Routes content items and shortcuts to the screens that show them, and adds a few formatting,
 * array and CardView helpers. openDocument sends pending tests and empty games or polls straight
 * to Navigator.openIndividualGame. Everything else goes through openDocumentChecked, which adjusts
 * offline flags and may show a one-time no-connection warning before handing over to
 * startDocumentActivity. startDocumentActivity fills a missing folder and empty collections from
 * DocumentDataManager's stored copy, then picks a detail activity, web screen, download broadcast
 * or shortcut by the content type's ordinal. openShortcut parks its context, tab id and flag in
 * the pending fields when a document must be requested, and onIdSelected reads them back to open
 * it.
 */
package app.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView
import columns.ColumnDefinition
import com.zenmeren.wikiquiz.WikiQuizApplication
import com.zenmeren.wikiquiz.docs.coco.CocoObraVexActivity
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity
import com.zenmeren.wikiquiz.docs.coco.CocoImageActivity
import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity
import com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity
import com.zenmeren.wikiquiz.docs.details.ObraVexDetailActivity
import com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity
import com.zenmeren.wikiquiz.docs.details.GalleryDetailActivity
import com.zenmeren.wikiquiz.docs.details.GameDetailActivity
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity
import com.zenmeren.wikiquiz.docs.details.PollDetailActivity
import com.zenmeren.wikiquiz.docs.details.TestDetailActivity
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity
import com.zenmeren.wikiquiz.docs.details.ZipDetailActivity
import com.zenmeren.wikiquiz.document_path.PathDetailActivity
import com.zenmeren.wikiquiz.document_path.PathDetailWallModeActivity
import com.iseazy.esgapp.R
import app.socket.SocketHelper
import app.document.ui.IdCallback
import app.document.ui.DocumentDataManager
import app.dialog.DialogFactory
import app.ui.DialogUtils
import app.ui.Navigator
import app.ui.SessionManager
import app.ui.TranslationUtils
import app.util.NetworkUtils
import app.util2.StringUtils
import app.model.ContentItem
import app.model.TileStyle
import app.model.GalleryImageEntity
import app.model.UserSession
import app.model.QuizResult2
import app.model.WorldRecord
import app.model.LinkPreview
import app.model.GameSettings
import app.model.QuizSession
import app.model.GameSection
import app.model.ShortcutItem
import app.model.QuizTable
import app.model.ItemTable
import app.sync.ResolvableId
import content.ContentType
import adapter.ItemCounter
import config.FlagRegistry
import config.ValueProvider
import app.intents.IntentFactory
import app.query.builder.AvatarFilter
import enums.FieldTypes
import storage.SettingsStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.LocalBroadcast
import flags.FlagSource

/**
 * A single shared instance, so pendingContext, pendingTabId, pendingFlag and
 * connectionCheckPending are global to every caller. A second document request made before the
 * first answer arrives overwrites the parked values, and onIdSelected then opens with the latest
 * ones.
 */
object DocumentNavigator : IdCallback, ItemCounter, ValueProvider {
    // Kept for the document request callback when the document is not stored yet
    var pendingContext: Context? = null
    /**
     * World tab id handed to openDocument as fromWorldDocuments when onIdSelected fires; only
     * openShortcut's document branch writes it.
     */
    var pendingTabId = 0
    /**
     * Becomes openDocument's fromInstrumentedDoc argument when the requested document arrives; it
     * holds openShortcut's fromShareExtension value.
     */
    var pendingFlag = false
     /**
      * require throws IllegalArgumentException for tags over 23 characters, with a message naming
      * the tag and the limit; a 23-character tag passes and a 24-character one throws.
      */
     fun checkTag(tag: String) {
        val len = tag.length
        require(len <= 23) { String.format("tag \"%s\" is longer than the %d character maximum", tag, 23) }
    }
    /**
     * Pending tests and empty games or polls skip the detail screens: the item is marked in
     * progress, then viewed, then opened as an individual game with every boolean flag false. All
     * other items go through openDocumentChecked with zero progress and limit, no event view and
     * the test, game and quiz flags false.
     */
    @JvmStatic fun openDocument(document: ContentItem, callerContext: Context?, fromWorldDocuments: Int, fromInstrumentedDoc: Boolean) {
        if (document.isTestPending || document.isEmptyGame || document.isEmptyPoll) {
            val component = WikiQuizApplication.appComponent
            component.setInProgress(callerContext, document)
            component.startViewing(callerContext, document)
            Navigator.openIndividualGame(document, null, callerContext, false, false, false, false, false)
        } else {
            openDocumentChecked(callerContext, document, fromWorldDocuments, 0, 0, fromInstrumentedDoc, null, false, false, false)
        }
    }
     /**
      * Integer division picks the unit, and the value is then recomputed in floating point and
      * rounded with NetworkUtils.round. Example: 1536 bytes gives kb = 1 and mb = 0, so the KB
      * branch formats 1536 / 1024f = 1.5 before rounding; 500 bytes gives "500.0B", because
      * Float.toString keeps one decimal and the byte branch is not rounded. Negative sizes fall
      * through to the byte branch.
      */
     @JvmStatic fun formatFileSize(size: Long): String {
        // A unit is chosen only once the size reaches one whole unit of it, so 1023 bytes stays in
        // bytes and 1024 becomes KB.
        val kb = size / 1024
        val mb = kb / 1024
        val gb = mb / 1024

        val value: Float
        val unit: String
        if (gb >= 1) {
            value = NetworkUtils.round(size / 1024f / 1024f / 1024f)
            unit = "GB"
        } else if (mb >= 1) {
            value = NetworkUtils.round(size / 1024f / 1024f)
            unit = "MB"
        } else if (kb >= 1) {
            value = NetworkUtils.round(size / 1024f)
            unit = "KB"
        } else {
            value = size.toFloat()
            unit = "B"
        }

        return value.toString() + unit
    }

    /** The date of the instant in the device's default date format. */
    @JvmStatic fun formatDate(time: Long): String {
        // time is epoch milliseconds, as java.util.Date expects; the format follows the default
        // locale in effect at each call.
        return java.text.DateFormat.getDateInstance().format(java.util.Date(time))
    }

    /**
     * Takes milliseconds and truncates them to whole seconds, so anything under 1000 ms returns an
     * empty string rather than a zero time. Under a minute the minutes field is a literal "00".
     * Under an hour the minutes are unpadded. Otherwise the hours are unpadded and the minutes and
     * seconds are padded. Examples: 45000 gives "00:45", 125000 gives "2:05" and 3725000 gives
     * "1:02:05".
     */
    @JvmStatic fun formatDuration(duration: Long): String {
        val totalSeconds = duration / 1000
        if (totalSeconds == 0L) return ""
        return if (totalSeconds < 60) {
            String.format("00:%02d", totalSeconds)
        } else if (totalSeconds < 3600) {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            String.format("%d:%02d", minutes, seconds)
        } else {
            // hours exist...
            val hours = totalSeconds / 3600
            // The minutes come from the remainder after whole hours: 3725 % 3600 = 125, and 125 /
            // 60 = 2. Taking the seconds from the total gives the same result as taking them from
            // this remainder, because 3600 is a multiple of 60.
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        }
    }
 /**
  * Keys on the ContentType ordinal rather than the enum constant, so reordering ContentType
  * entries changes which screen each type reaches. Ordinals 5 and 1 share CocoDocumentActivity.
  * Ordinal 12 passes its arguments to CreateArticleActivity in a different order from the other
  * launchers. Any other ordinal shows the not-accessible message.
  */
 @JvmStatic fun openDocumentByType(context: Context, document: ContentItem, eventAdvancedView: String?) {
        val ordinal = document.contentType.ordinal
        when (ordinal) {
            3 -> CocoVideoActivity.launch(context, null, document, eventAdvancedView)
            2 -> CocoImageActivity.launch(context, null, document, eventAdvancedView)
            0 -> CocoObraVexActivity.start(context, document, eventAdvancedView)
            5, 1 -> CocoDocumentActivity.launch(context, document, eventAdvancedView)
            12 -> CreateArticleActivity.launch(context, eventAdvancedView, document)
            else -> DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE))
        }

    }
    /**
     * A null document shows the not-accessible message unless fromInstrumentedDoc is true, and
     * returns either way. Arguments are forwarded to startDocumentActivity as follows: worldTabId
     * becomes sourceType, progress becomes sourceId, limit becomes targetType and
     * eventAdvancedView becomes courseId.
     */
    @JvmStatic fun openDocumentChecked(callerContext: Context?, document: ContentItem?, worldTabId: Int, progress: Int, limit: Int, fromInstrumentedDoc: Boolean, eventAdvancedView: String?, test: Boolean, game: Boolean, quiz: Boolean) {
        // The app component's loginCallback is replaced further down, but only on the
        // offline-warning path.
        val loginManager = WikiQuizApplication.appComponent
        if (document == null) {
            if (!fromInstrumentedDoc) {
                DialogUtils.showMessage(callerContext, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE))
            }
            return
        }
        // The offline adjustment needs a context to test connectivity. A null context skips it,
        // and so does any URL item.
        if (callerContext != null && document.contentType != ContentType.URL) {
            // A downloaded item opened while offline is switched to offline mode and cleared of
            // online-only before any screen sees it.
            if (document.isDownloaded && !NetworkUtils.isConnected(callerContext)) {
                document.setOffline(true)
                document.setOnlineOnly(false)
            }
        }
        // Set for every ZIP item before either exit below, so ZIP items always reach
        // startDocumentActivity already marked unzipped.
        if (document.contentType === ContentType.ZIP) {
            document.setUnzipped(true)
        }
        // The offline warning is only offered once
        if (!document.isDownloaded || NetworkUtils.isConnected(callerContext) || connectionCheckPending) {
            startDocumentActivity(callerContext, document, worldTabId, progress, limit, eventAdvancedView, test, game, quiz)
            return
        }
        // No method of this object resets the flag. After the first warning, every later
        // downloaded-offline open goes straight to startDocumentActivity.
        connectionCheckPending = true
        // The caller must implement SocketHelper.LoginCallback: a context that does not throws
        // ClassCastException here, while a null context stores null.
        loginManager.loginCallback = callerContext as SocketHelper.LoginCallback?
        if (UserSession.getCurrent().isCompleted) {
            DialogFactory.createWithListener(callerContext, null, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION)).show()
        } else {
            startDocumentActivity(callerContext, document, worldTabId, progress, limit, eventAdvancedView, test, game, quiz)
        }
    }
    /**
     * Fills gaps from the stored document, resolves the folder's tile style, then dispatches on
     * the content type's ordinal. sourceType is only forwarded to openShortcut. sourceId becomes
     * CURRENT_POSITION or the web screen's start position. targetType indexes categories. courseId
     * reaches every screen as EVENT_ADVANCED_VIEW. test and game are only read by ordinal 10.
     */
    @JvmStatic fun startDocumentActivity(context: Context?, document: ContentItem, sourceType: Int, sourceId: Int, targetType: Int, courseId: String?, test: Boolean, game: Boolean, quiz: Boolean) {
        val pollType = ContentType.POLL
        val testType = ContentType.TEST
        val gameType = ContentType.GAME
        // Only this local copy of the folder may be replaced from the stored document; the
        // document's own folder is left unchanged.
        var folder = document.folder
        val component = WikiQuizApplication.appComponent
        // Missing folder or own collections are taken from the stored copy of the document
        if (folder == null || document.contentType == gameType && document.ownGames.size == 0 || document.contentType == testType && document.ownTests.size == 0 || document.contentType == pollType && document.polls.size == 0) {
            val searchingDocument = DocumentDataManager.getInstance().getDocument(document.id)
            if (searchingDocument != null) {
                if (folder == null) {
                    folder = searchingDocument.folder
                }
                if (document.contentType == gameType && document.ownGames.size == 0) {
                    val newGames = searchingDocument.ownGames
                    document.setOwnGames(newGames)
                }
                if (document.contentType == testType && document.ownTests.size == 0) {
                    val newTests = searchingDocument.ownTests
                    document.setOwnTests(newTests)
                }
                if (document.contentType == pollType && document.polls.size == 0) {
                    val newPolls = searchingDocument.polls
                    // The stored polls go into the own_poll value only when isOwnPoll is true, but
                    // they are always set on the schema's own-poll relation.
                    if (document.isOwnPoll) {
                        document.setRelationValue("own_poll", newPolls)
                    }
                    document.setRelation(document.schema2.ownPollRelation, newPolls)
                }
            }
        }
        // The folder must have at least one visual mode, and the first one must be a TileStyle; a
        // null folder leaves VISUAL_MODE null.
        var tileStyle: TileStyle? = null
        if (folder != null) {
            tileStyle = folder.visualModes[0] as TileStyle
        }
        // Checked before the type switch, so a document of any type flagged in the external column
        // opens ExternalDocDetailActivity, and only when connected. The value is cast to a
        // non-null Boolean, so every document must have this field set.
        if (document.fieldValues[document.schema2.externalColumn] as Boolean) {
            if (NetworkUtils.isConnected(context)) {
                component.startViewing(context, document)
                // Only the first entry of games and of childItems is passed on; an empty list
                // becomes a null DOCUMENT_GAME or DOCUMENT_AUTHOR extra.
                val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                val intent = Intent(context, ExternalDocDetailActivity::class.java)
                intent.putExtra("DOCUMENT", document)
                intent.putExtra("PATH_ITEM_ID", document.documentId)
                intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                intent.putExtra("SECTION_NAME", document.sectionName)
                intent.putExtra("FOLDER", folder)
                intent.putExtra("VISUAL_MODE", tileStyle)
                intent.putExtra("DOCUMENT_GAME", gameRecord)
                intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                intent.putExtra("DOCUMENT_AUTHOR", author)
                // This line needs a non-null context, and the cast below needs an Activity.
                // overridePendingTransition runs after startActivity so that the fade applies to
                // this transition.
                context!!.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
            }
            return
        }
        // Branches key on the ContentType ordinal, as openDocumentByType does. Most follow one
        // pattern: check availability, call startViewing, build an Intent with the shared extras,
        // then start it with a fade. The branches differ in whether a downloaded copy may open
        // offline and in which extra values they add.
        when (document.contentType.ordinal) {
            0 -> {
                // The first external content gets its own screen only when its kind is not
                // "summary" and it has a URL. Every other case opens document.url in the web
                // detail screen.
                if (document.externalContent.size > 0 && !(document.externalContent[0] as LinkPreview).fourthField.equals("summary")
                        && !StringUtils.isEmpty((document.externalContent[0] as LinkPreview).eighthField)) {
                    // This screen needs the network even for downloaded documents; ordinal 0 never
                    // looks at the download state.
                    if (NetworkUtils.isConnected(context)) {
                        component.startViewing(context, document)
                        val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                        val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                        val intent = Intent(context, ObraVexDetailActivity::class.java)
                        intent.putExtra("DOCUMENT", document)
                        intent.putExtra("PATH_ITEM_ID", document.documentId)
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                        intent.putExtra("SECTION_NAME", document.sectionName)
                        intent.putExtra("FOLDER", folder)
                        intent.putExtra("VISUAL_MODE", tileStyle)
                        intent.putExtra("DOCUMENT_GAME", gameRecord)
                        intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                        intent.putExtra("DOCUMENT_AUTHOR", author)
                        // The first external entry is also sent as its own extra, so besides being
                        // a LinkPreview it must implement Parcelable.
                        intent.putExtra("CONTENT_EXTERNAL", document.externalContent[0] as Parcelable)
                        context!!.startActivity(intent)
                        (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    } else {
                        DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                    }
                } else if (NetworkUtils.isConnected(context)) {
                    component.startViewing(context, document)
                    // The start position argument is 0 here, while ordinals 1 and 5 pass sourceId.
                    WebDetailActivity.start(context, document, folder, tileStyle, if (document.games.size > 0) document.games[0] as QuizResult2 else null,
                            if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null, courseId, document.url, 0, quiz)
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            // A remote PDF that is not yet downloaded, opened while online, is handed to a
            // download broadcast instead of a screen. A non-downloaded item opened offline gets
            // the no-connection message. Anything else opens in the web screen, using the local
            // path when downloaded and the URL otherwise.
            1, 5 -> {
                val url = document.url
                // path is computed here but used only in the final web-screen case.
                val path = if (document.isDownloaded) document.localPath else url
                // The test uses document.url, not path, and is case sensitive, so a URL ending in
                // ".PDF" goes to the web screen instead.
                if (document.url.endsWith(".pdf") && !document.isDownloaded && NetworkUtils.isConnected(context)) {
                    component.startViewing(context, document)
                    val intent = Intent()
                    intent.action = "download_doc_intent_action"
                    val bundle = Bundle()
                    bundle.putParcelable("DOCUMENT", document)
                    bundle.putParcelable("FOLDER", folder)
                    bundle.putBoolean("IS_MANUAL_DOWNLOAD", false)
                    intent.putExtras(bundle)
                    // LocalBroadcastManager delivers only to receivers registered within this
                    // app's process. The broadcast carries the document, its folder and
                    // IS_MANUAL_DOWNLOAD set to false.
                    LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                } else if (!document.isDownloaded && !NetworkUtils.isConnected(context)) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                } else {
                    component.startViewing(context, document)
                    WebDetailActivity.start(context, document, folder, tileStyle, if (document.games.size > 0) document.games[0] as QuizResult2 else null,
                            if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null, courseId, path, sourceId, quiz)
                }
            }
            2 -> {
                // Images open offline when they are downloaded; the intent carries only the shared
                // extras.
                if (!document.isDownloaded && !NetworkUtils.isConnected(context)) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                } else {
                    component.startViewing(context, document)
                    val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                    val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                    val intent = Intent(context, ImageDetailActivity::class.java)
                    intent.putExtra("DOCUMENT", document)
                    intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                    intent.putExtra("PATH_ITEM_ID", document.documentId)
                    intent.putExtra("SECTION_NAME", document.sectionName)
                    intent.putExtra("FOLDER", folder)
                    intent.putExtra("VISUAL_MODE", tileStyle)
                    intent.putExtra("DOCUMENT_GAME", gameRecord)
                    intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                    intent.putExtra("DOCUMENT_AUTHOR", author)
                    context!!.startActivity(intent)
                    (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
            // Ordinals 3 and 4 share MediaDetailActivity. They add CURRENT_POSITION from sourceId
            // and HAS_PATH_TEST from quiz to the shared extras, and they allow downloaded items
            // offline.
            3, 4 -> {
                if (!document.isDownloaded && !NetworkUtils.isConnected(context)) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                } else {
                    component.startViewing(context, document)
                    val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                    val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                    val intent = Intent(context, MediaDetailActivity::class.java)
                    intent.putExtra("DOCUMENT", document)
                    intent.putExtra("PATH_ITEM_ID", document.documentId)
                    intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                    intent.putExtra("FOLDER", folder)
                    intent.putExtra("SECTION_NAME", document.sectionName)
                    intent.putExtra("VISUAL_MODE", tileStyle)
                    intent.putExtra("DOCUMENT_GAME", gameRecord)
                    intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                    intent.putExtra("CURRENT_POSITION", sourceId)
                    intent.putExtra("DOCUMENT_AUTHOR", author)
                    intent.putExtra("HAS_PATH_TEST", quiz)
                    context!!.startActivity(intent)
                    (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
            // Opens document.embedUrl() rather than url or a local path, yet downloaded items
            // still pass the offline check.
            6 -> {
                if (!document.isDownloaded && !NetworkUtils.isConnected(context)) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                } else {
                    component.startViewing(context, document)
                    WebDetailActivity.start(context, document, folder, tileStyle, if (document.games.size > 0) document.games[0] as QuizResult2 else null,
                            if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null, courseId, document.embedUrl(), 0, quiz)
                }
            }
            // The gallery screen receives the whole categories list as IMAGE_GALLERY and sourceId
            // as its starting CURRENT_POSITION.
            7 -> {
                if (!document.isDownloaded && !NetworkUtils.isConnected(context)) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                } else {
                    component.startViewing(context, document)
                    val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                    val images = document.categories
                    val author: WorldRecord?
                    if (document.childItems.size > 0) {
                        author = document.childItems[0] as WorldRecord
                    } else {
                        author = null
                    }
                    val intent = Intent(context, GalleryDetailActivity::class.java)
                    intent.putExtra("DOCUMENT", document)
                    intent.putExtra("PATH_ITEM_ID", document.documentId)
                    intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                    intent.putExtra("SECTION_NAME", document.sectionName)
                    intent.putExtra("FOLDER", folder)
                    intent.putExtra("VISUAL_MODE", tileStyle)
                    intent.putExtra("DOCUMENT_GAME", gameRecord)
                    intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                    intent.putExtra("IMAGE_GALLERY", images)
                    intent.putExtra("DOCUMENT_AUTHOR", author)
                    intent.putExtra("CURRENT_POSITION", sourceId)
                    context!!.startActivity(intent)
                    (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
            // Ordinal 8 requires a connection whatever the download state, although
            // openDocumentChecked marked ZIP items unzipped.
            8 -> {
                if (NetworkUtils.isConnected(context)) {
                    component.startViewing(context, document)
                    val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                    val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                    val intent = Intent(context, ZipDetailActivity::class.java)
                    intent.putExtra("DOCUMENT", document)
                    intent.putExtra("PATH_ITEM_ID", document.documentId)
                    intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                    intent.putExtra("SECTION_NAME", document.sectionName)
                    intent.putExtra("FOLDER", folder)
                    intent.putExtra("VISUAL_MODE", tileStyle)
                    intent.putExtra("DOCUMENT_GAME", gameRecord)
                    intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                    intent.putExtra("DOCUMENT_AUTHOR", author)
                    context!!.startActivity(intent)
                    (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            9 -> {
                // This branch is the only one that checks context for null itself, so a null
                // context gets the no-connection message instead of an exception.
                if (context != null && NetworkUtils.isConnected(context)) {
                    component.startViewing(context, document)
                    // A game that the user has not played yet (no games) is opened directly
                    if (document.ownGames.size > 0 && (document.ownGames[0] as GameSettings).games.size <= 0) {
                        WikiQuizApplication.appComponent.setInProgress(context, document)
                        WikiQuizApplication.appComponent.startViewing(context, document)
                        Navigator.openIndividualGame(document, null, context, false, false, false, false, false)
                    } else if (document.ownGames.size > 0) {
                        val gameRecord = (document.ownGames[0] as GameSettings).latestGame
                        val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                        val ownGame = document.ownGames[0] as GameSettings
                        val intent = Intent(context, GameDetailActivity::class.java)
                        intent.putExtra("DOCUMENT", document)
                        intent.putExtra("IS_PATH_CONTENT", document.isLoaded)
                        intent.putExtra("PATH_ITEM_ID", document.documentId)
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                        intent.putExtra("SECTION_NAME", document.sectionName)
                        intent.putExtra("FOLDER", folder)
                        intent.putExtra("VISUAL_MODE", tileStyle)
                        intent.putExtra("DOCUMENT_GAME", gameRecord)
                        intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                        intent.putExtra("DOCUMENT_OWN_GAME", ownGame)
                        intent.putExtra("DOCUMENT_AUTHOR", author)
                        context.startActivity(intent)
                        (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            10 -> {
                if (NetworkUtils.isConnected(context)) {
                    // Requires at least one own test. The check runs before startViewing, so an
                    // item with no tests records no view. The best and latest games both come from
                    // the first QuizSession, and all three path flags are passed through.
                    if (document.ownTests.size <= 0) {
                        DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE))
                        return
                    }
                    component.startViewing(context, document)
                    val bestGame = (document.ownTests[0] as QuizSession).topGame
                    val lastGame = (document.ownTests[0] as QuizSession).latestGame
                    val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                    val ownTest = document.ownTests[0] as QuizSession
                    val intent = Intent(context, TestDetailActivity::class.java)
                    intent.putExtra("DOCUMENT", document)
                    intent.putExtra("PATH_ITEM_ID", document.documentId)
                    intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                    intent.putExtra("IS_PATH_CONTENT", document.isLoaded)
                    intent.putExtra("FOLDER", folder)
                    intent.putExtra("VISUAL_MODE", tileStyle)
                    intent.putExtra("SECTION_NAME", document.sectionName)
                    intent.putExtra("DOCUMENT_BEST_GAME", bestGame)
                    intent.putExtra("DOCUMENT_LAST_GAME", lastGame)
                    intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                    intent.putExtra("DOCUMENT_OWN_TEST", ownTest)
                    intent.putExtra("DOCUMENT_AUTHOR", author)
                    intent.putExtra("IS_PATH_ASSESSMENT", test)
                    intent.putExtra("HAS_PATH_GAME", game)
                    intent.putExtra("HAS_PATH_TEST", quiz)
                    context!!.startActivity(intent)
                    (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            11 -> {
                if (NetworkUtils.isConnected(context)) {
                    component.startViewing(context, document)
                    // A poll that the user has not played yet (no games) is opened directly
                    if (document.polls.size > 0 && (document.polls[0] as GameSection).games.size <= 0) {
                        WikiQuizApplication.appComponent.setInProgress(context, document)
                        WikiQuizApplication.appComponent.startViewing(context, document)
                        Navigator.openIndividualGame(document, null, context, false, false, false, false, false)
                    } else if (document.polls.size > 0) {
                        // Played polls read index 0 of ownPolls here.
                        val gameRecord = (document.polls[0] as GameSection).latestGame
                        val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                        val ownPoll = document.polls[0] as GameSection
                        val intent = Intent(context, PollDetailActivity::class.java)
                        intent.putExtra("DOCUMENT", document)
                        intent.putExtra("PATH_ITEM_ID", document.documentId)
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                        intent.putExtra("FOLDER", folder)
                        intent.putExtra("SECTION_NAME", document.sectionName)
                        intent.putExtra("VISUAL_MODE", tileStyle)
                        intent.putExtra("DOCUMENT_GAME", gameRecord)
                        intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                        intent.putExtra("DOCUMENT_OWN_POLL", ownPoll)
                        intent.putExtra("DOCUMENT_AUTHOR", author)
                        context!!.startActivity(intent)
                        (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            12 -> {
                // Ordinal 12 is the only branch that opens a screen while connected without
                // calling startViewing first.
                if (NetworkUtils.isConnected(context)) {
                    val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                    val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                    val intent = Intent(context, ArticleDetailActivity::class.java)
                    intent.putExtra("DOCUMENT", document)
                    intent.putExtra("PATH_ITEM_ID", document.documentId)
                    intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop)
                    intent.putExtra("SECTION_NAME", document.sectionName)
                    intent.putExtra("FOLDER", folder)
                    intent.putExtra("VISUAL_MODE", tileStyle)
                    intent.putExtra("DOCUMENT_GAME", gameRecord)
                    intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                    intent.putExtra("DOCUMENT_AUTHOR", author)
                    context!!.startActivity(intent)
                    (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            13 -> {
                if (NetworkUtils.isConnected(context)) {
                    component.startViewing(context, document)
                    val pathInfo = document.pathData
                    // Wall mode picks PathDetailWallModeActivity, any other non-null pathData
                    // picks PathDetailActivity, and null pathData opens nothing. Neither path
                    // screen gets the fade transition or the PATH_ITEM_ID, HAS_KEEP_THE_LOOP and
                    // SECTION_NAME extras.
                    if (pathInfo != null && pathInfo.isWallMode()) {
                        val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                        val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                        val intent = Intent(context, PathDetailWallModeActivity::class.java)
                        intent.putExtra("DOCUMENT", document)
                        intent.putExtra("FOLDER", folder)
                        intent.putExtra("VISUAL_MODE", tileStyle)
                        intent.putExtra("DOCUMENT_GAME", gameRecord)
                        intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                        intent.putExtra("DOCUMENT_AUTHOR", author)
                        context!!.startActivity(intent)
                    } else if (document.pathData != null) {
                        val gameRecord = if (document.games.size > 0) document.games[0] as QuizResult2 else null
                        val author = if (document.childItems.size > 0) document.childItems[0] as WorldRecord else null
                        val intent = Intent(context, PathDetailActivity::class.java)
                        intent.putExtra("DOCUMENT", document)
                        intent.putExtra("FOLDER", folder)
                        intent.putExtra("VISUAL_MODE", tileStyle)
                        intent.putExtra("DOCUMENT_GAME", gameRecord)
                        intent.putExtra("EVENT_ADVANCED_VIEW", courseId)
                        intent.putExtra("DOCUMENT_AUTHOR", author)
                        context!!.startActivity(intent)
                    }
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION))
                }
            }
            14 -> DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE))
            15 -> {
                // Shortcut-backed items open their first attachment through openShortcut, with
                // sourceType as the world tab id and false as the share flag; with no attachments
                // nothing happens.
                if (document.attachments.size > 0) {
                    openShortcut(context, document.attachments[0] as ShortcutItem, sourceType, false)
                }
            }
            16, 17 -> {
                // targetType must be a valid index into categories, and that entry must be a
                // GalleryImageEntity. Its first item is opened as a shortcut, and an empty entity
                // does nothing.
                if ((document.categories[targetType] as GalleryImageEntity).items.size > 0) {
                    openShortcut(context, (document.categories[targetType] as GalleryImageEntity).items[0] as ShortcutItem, sourceType, false)
                }
            }
            // Ordinal 18 does nothing and shows no message, unlike the else branch.
            18 -> {
            }
            else -> DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE))
        }
    }
     /**
      * Copies a collection into a new object array, trusting the iterator over the reported size.
      * If the iterator yields fewer elements, the array is trimmed to the count. If it yields
      * more, the array grows by about half each time it fills and is trimmed at the end. An empty
      * collection, or one whose iterator is empty at once, returns the shared EMPTY_ARRAY.
      */
     fun toObjectArray(c: Collection<*>): Array<Any?> {
        val size = c.size
        var r: Array<Any?>
        if (size != 0) {
            val it = c.iterator()
            if (it.hasNext()) {
                r = arrayOfNulls(size)
                var i = 0
                while (true) {
                    val i2 = i + 1
                    r[i] = it.next()
                    if (i2 >= r.size) {
                        if (!it.hasNext()) {
                            return r
                        }
                        // Grow by half when the collection delivered more elements than reported
                        var newSize = i2 * 3 + 1 ushr 1
                        // When the computed size is not above i2, the array jumps to the
                        // 2147483645 cap; if i2 has already reached the cap, OutOfMemoryError is
                        // thrown instead.
                        if (newSize <= i2) {
                            if (i2 >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                            newSize = 2147483645
                        }
                        r = r.copyOf(newSize)
                    } else if (!it.hasNext()) {
                        // Trims the array when the iterator ran out before filling it.
                        r = r.copyOf(i2)
                        return r
                    }
                    i = i2
                }
            }
        }
        r = EMPTY_ARRAY
        return r
    }
     /**
      * Keeps the Collection.toArray(array) contract. a is reused when it is large enough, and
      * otherwise a new array of a's component type is allocated. When a is reused and has room,
      * the slot after the last element is set to null to mark the end. Example: 2 elements in an
      * array of 5 fill slots 0 and 1, null slot 2, and leave slots 3 and 4 untouched. An empty
      * collection nulls only a[0].
      */
     fun toTypedArray(c: Collection<*>, a: Array<Any?>): Array<Any?> {
        val size: Int = c.size
        var r: Array<Any?>
        if (size == 0) {
            if (a.isNotEmpty()) {
                a[0] = null
            }
            return a
        }
        val it = c.iterator()
        if (it.hasNext()) {
            if (size <= a.size) {
                r = a
            } else {
                @Suppress("UNCHECKED_CAST")
                r = java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                val i2 = i + 1
                r[i] = it.next()
                if (i2 >= r.size) {
                    if (!it.hasNext()) {
                        return r
                    }
                    var newSize = i2 * 3 + 1 ushr 1
                    if (newSize <= i2) {
                        if (i2 >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    r = r.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // Reached only when a still holds fewer elements than its length; once growth
                    // has replaced a, a trimmed copy is returned instead.
                    if (r === a) {
                        a[i2] = null
                        return a
                    }
                    return r.copyOf(i2)
                }
                i = i2
            }
        }
        if (a.isNotEmpty()) {
            a[0] = null
        }
        return a
    }
     /**
      * Dispatches on the ordinal that FieldTypes gives for the shortcut type. name is parsed as an
      * integer world id for ordinal 0 and as a long document id for ordinal 2, and is opened as a
      * URL for ordinal 4. Ordinals 1 and 3 send the whole shortcut out as a local broadcast.
      */
     @JvmStatic fun openShortcut(context: Context?, shortcut: ShortcutItem, worldTabId: Int, fromShareExtension: Boolean) {
        val targetId = shortcut.name
        when(FieldTypes.ordinal(shortcut.shortcutType)) {
            0 -> {
                // A shortcut to the world already selected in SettingsStore returns with no
                // action. parseInt throws NumberFormatException for a non-numeric name.
                if (SettingsStore.getInstance().getWorldId() == Integer.parseInt(targetId)) {
                    return
                }
                // The tab column's value becomes the name passed to switchProject and may be null.
                val name = shortcut.`fieldValues`[shortcut.columns.shortcutTabIdColumn] as String?
                val targetIdLong = targetId.toLong()

                val dataTable = ItemTable.itemTableInstance
                val list = ArrayList<Any?>()
                // Every entity that AvatarFilter accepts from the item table is loaded into list,
                // which is then scanned for the first entry whose resolved id equals the target.
                dataTable.fillEntities(AvatarFilter(dataTable), list)

                var targetGrouping: QuizTable? = null

                for (item in list) {
                    val quizTable = item as QuizTable
                    // A null ResolvableId gives a null id, which never equals the Long target.
                    val resolvable = quizTable.`fieldValues`[quizTable.columns.idColumn] as ResolvableId?
                    val id = resolvable?.resolveId()
                    if (id == targetIdLong) {
                        targetGrouping = quizTable
                        break
                    }
                }

                // An unknown project gets the cannot-access message before connectivity is
                // checked. A found project needs a connection and an Activity context to switch.
                if (targetGrouping == null) {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_NO_PUEDES_ACCEDER_AL_PROYECTO))
                } else if (NetworkUtils.isConnected(context)) {
                    val activity = context as Activity
                    val sessionManager = SessionManager.getInstance()
                    sessionManager.switchProject(activity, targetGrouping, name)
                } else {
                    DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET))
                }
            }
            2 -> {
                val documentDataManager = DocumentDataManager.getInstance()
                val document = documentDataManager.getDocument(shortcut.name.toLong())
                // A stored document opens at once. Otherwise this object becomes the request
                // callback, and onIdSelected opens the document with the parked values.
                if (document != null) {
                    openDocument(document, context, worldTabId, fromShareExtension)
                } else {
                    // The values are parked before requestDocument so that they are already in
                    // place if the callback runs during that call.
                    pendingContext = context
                    pendingTabId = worldTabId
                    pendingFlag = fromShareExtension
                    val documentDataManager2 = DocumentDataManager.getInstance()
                    documentDataManager2.requestDocument(shortcut.name.toLong(), this)
                }
            }
            // URL shortcuts open only when connected; otherwise the user gets the no-connection
            // message.
            4 -> if (NetworkUtils.isConnected(context)) {
                Navigator.openUrl(context, targetId)
            } else {
                DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET))
            }

            // && binds tighter than ||, so this evaluates as (fromShareExtension && matches 2) ||
            // matches 4. When true, the shortcut goes out as a deep-link broadcast. Otherwise it
            // goes out as an image-gallery broadcast that also carries the world tab id.
            1, 3 -> if (fromShareExtension && FieldTypes.matches(shortcut.shortcutType, 2) || FieldTypes.matches(shortcut.shortcutType, 4)) {
                val deepLinkIntent = IntentFactory.create("DEEP_LINK_SHORTCUT_ACTION")
                val bundle1 = Bundle()
                bundle1.putParcelable("SHORTCUT", shortcut)
                deepLinkIntent.putExtras(bundle1)
                // context!! makes a null context throw NullPointerException in either broadcast
                // case.
                val localBroadcastInstance1 = LocalBroadcastManager.getInstance(context!!)
                localBroadcastInstance1.sendBroadcast(deepLinkIntent)
            } else {
                val intent = IntentFactory.create("IMAGE_GALLERY_SHORTCUT_ACTION")
                val bundle = Bundle()
                bundle.putParcelable("SHORTCUT", shortcut)
                bundle.putInt("CURRENT_DOC_WORLD_TAB_ID", worldTabId)
                intent.putExtras(bundle)
                val localBroadcastInstance2 = LocalBroadcastManager.getInstance(context!!)
                localBroadcastInstance2.sendBroadcast(intent)
            }
        }
    }
    /**
     * Re-reads the document by id and, if it is now stored, opens it with the parked context, tab
     * id and flag. If the lookup still finds nothing, nothing happens. The parked values are kept
     * after use and are overwritten by the next request.
     */
    override fun onIdSelected(id: Long) {
        val documentDataManager = DocumentDataManager.getInstance()
        val document = documentDataManager.getDocument(id)
        if (document != null) {
            val context = pendingContext
            openDocument(document, context, pendingTabId, pendingFlag)
        }
    }
    /**
     * Casts item to ColumnDefinition, so a null item or one of any other type throws.
     */
    override fun getItemCount(item: Any?): Int = (item as ColumnDefinition).size()
    fun getCardBackground(cardView: CardView): Drawable {
        return cardView.background
    }

    fun getRadius(cardView: CardView): Float {
        return cardView.radius
    }

    /**
     * Reports maxCardElevation, not the current cardElevation, as the shadow size.
     */
    fun getShadowSize(cardView: CardView): Float {
        return cardView.maxCardElevation
    }

    fun setRadius(cardView: CardView, radius: Float) {
        // CardView rebuilds its background and recomputes the shadow padding itself.
        cardView.radius = radius
    }
    /**
     * Each call resolves a builder from FlagSource's shared instance and builds anew; no result is
     * cached here.
     */
    override fun get(): Any? {
        val factory = FlagRegistry.STATE
        val builder = FlagSource.instance.resolve()
        val o = builder.build()
        return o
    }
     /**
      * If this array is passed to obtainStyledAttributes, each attribute's value is read at the
      * index it has here, so the order matters to whatever reads the result.
      */
     val PTR_ATTRS = intArrayOf(R.attr.ptr_content, R.attr.ptr_duration_to_close, R.attr.ptr_duration_to_close_header, R.attr.ptr_header, R.attr.ptr_keep_header_when_refresh, R.attr.ptr_pull_to_fresh, R.attr.ptr_ratio_of_header_height_to_refresh, R.attr.ptr_resistance)
    /**
     * Set by openDocumentChecked the first time a downloaded item is opened offline; while it is
     * true, later such opens skip the warning.
     */
    var connectionCheckPending = false
    /**
     * Shared zero-length result of toObjectArray; having no slots, it cannot be altered by
     * callers.
     */
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
}
