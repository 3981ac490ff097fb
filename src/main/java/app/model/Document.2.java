package app.model;

import android.net.Uri;
import android.util.LongSparseArray;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.cache.DataCache;
import app.holder.AppContext;
import app.docs.download.FileUtils;
import app.document.DocumentNavigator;
import app.json.ClassChecks;
import app.ui.TranslationUtils;
import app.util.KeyboardUtils;
import app.util2.StringUtils;
import content.ContentType;
import storage.SettingsStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Document.java - Class Document
 *
 * Represents a study set document.
 *
 */
public final class Document extends StudySet{

    public Course pathData;
    public boolean isLoaded;
    public String carouselHeight, headlineTextColor, headlineVerticalAlignment, headlineHorizontalAlignment, headlineText;
    public boolean isCompact = false;
    public ItemSection extraData;
    public String documentId;
    public int order;
    public boolean isBlocked;
    public boolean isOutstanding;
    public int viewType;
    public LongSparseArray<Boolean> flagMap;
    public String fileKey;
    public boolean isExpanded;
    public LayoutInfo layoutInfo;
    public ArrayList<TagItem> tagItems;
    public int position;
    public boolean isSelected;
    public Long parentId;
    public boolean isNew;

    /**
     * document Construction
     * () Empty constructor
     */
    public Document(){
        isNew = true;
    }

    /**
     * Builds the document from an item that wraps its data inside a "document" object
     */
    public Document(JSONObject object) throws JSONException {
        // Delegates first so the full item is parsed and its id stored, then the nested "document"
        // object, when present, overwrites the id, name, icon, type, read, completed and new state
        // with the wrapped values.
        this(object, false);
        documentId = object.optString("id");
        order = object.optInt("order");
        isBlocked = object.optBoolean("is_blocked", false);
        isOutstanding = object.optBoolean("outstanding", false);
        JSONObject documentObject = object.optJSONObject("document");
        if (documentObject != null) {
            // optLong gives 0 when "id" is missing, so a wrapped document without an id is stored
            // with id 0.
            Long id = documentObject.optLong("id");
            values.put(studySetTable.idColumn, id);
            setName(documentObject.optString("name"));
            setIcon(documentObject.optString("icon"));
            setIconType(documentObject.optString("icon_type"));
            setType(documentObject.optString("api_name_type"));
            String typeLabel = documentObject.optString("type_i18n");
            values.put(studySetTable.typeLabelColumn, typeLabel);
            Integer iconSizeType = documentObject.optInt("icon_size_type");
            // Stores the icon size and reads "time_completable_total" from the wrapped object in
            // one call; the result then replaces the total set by the delegated constructor.
            Integer timeCompletableTotal = JsonHelper.putAndReadInt(values, studySetTable.iconTypeSizeColumn, iconSizeType, documentObject, "time_completable_total");
            values.put(studySetTable.timeCompletableTotalColumn, timeCompletableTotal);
            setRead(documentObject.optBoolean("read", false));
            setCompleted(documentObject.optBoolean("completed", false));
            setNew(documentObject.optBoolean("new", true));
            JSONObject lastComment = documentObject.optJSONObject("last_comment");
            if (lastComment != null) {
                setLastComment(new Comment(lastComment));
            }
            JSONObject questionCategoryObject = documentObject.optJSONObject("question_category");
            if (questionCategoryObject != null) {
                QuestionCategory questionCategory = new QuestionCategory();
                questionCategory.setTitle(questionCategoryObject.optString("title"));
                setQuestionCategory(questionCategory);
            }
        }
    }

    /**
     * Builds the document from its json and optionally registers it in the shared cache
     */
    public Document(JSONObject object, boolean register) throws JSONException {
        // Used only as the true branch of hasQuestions below, so the flag is true only for
        // non-interactive documents whose json says "has_questions".
        boolean hasQuestionsDefault = true;
        isNew = true;
        // A null json is rejected before the try block, so this throw reaches the caller and is
        // not swallowed by the catch below.
        if (object == null) {
            ClassChecks.throwIfMissing(Document.class);
            throw new NullPointerException();
        }
        // Any failure while parsing, including a malformed "scheduled_at", is caught and printed,
        // leaving the document partly filled up to the failing field.
        try {
            setRawId(object.optLong("id"));
            Long id = object.optLong("id");
            values.put(studySetTable.idColumn, id);
            setName(object.optString("name"));
            setIcon(object.optString("icon"));
            if (getIcon().startsWith("//")) {
                setIcon("https://" + getIcon());
            }
            JSONObject lastComment = object.optJSONObject("last_comment");
            if (lastComment != null) {
                setLastComment(new Comment(lastComment));
            }
            setSourceUrl(object.optString("url"));
            setType(object.optString("type"));
            String htmlZip = object.optString("html_zip");
            values.put(studySetTable.htmlZipColumn, htmlZip);
            String typeLabel = object.optString("type_i18n", "URL");
            values.put(studySetTable.typeLabelColumn, typeLabel);
            // Interactive and gallery documents are never external, whatever the json says. This
            // depends on the type set above, so setType must run before this line.
            Boolean external = !isInteractive() && !getContentType().equals(ContentType.GALLERY) && object.optBoolean("external", false);
            values.put(studySetTable.externalColumn, external);
            Integer version = object.optInt("version");
            values.put(studySetTable.versionColumn, version);
            setSize(object.optInt("size", 0));
            Integer iconSize = object.optInt("icon_size");
            values.put(studySetTable.iconSizeColumn, iconSize);
            // Timestamps arrive in seconds, e.g. 1000 becomes 1 000 000 ms. A missing value gives
            // the epoch.
            Date createdAt = new Date(object.optLong("created_at") * 1000L);
            values.put(studySetTable.dateColumn, createdAt);
            // The publication date, when present, replaces the creation date in the same column.
            // -1 is the "absent" marker, so a real value of -1 is ignored.
            if (object.optLong("publication_date", -1L) != -1L) {
                Date publicationDate = new Date(object.optLong("publication_date") * 1000L);
                values.put(studySetTable.dateColumn, publicationDate);
            }
            String tags = object.optString("tags");
            values.put(studySetTable.tagsColumn, tags);
            String bgColor = object.optString("bg_color");
            values.put(studySetTable.bgColorColumn, bgColor);
            setVisualizations(object.optLong("visualizations"));
            setRatingAverage((float) object.optDouble("rating_average", 0.0));
            setRatingAmount(object.optLong("rating_amount", 0L));
            setFavourite(object.optBoolean("favourite", false));
            setLike(object.optBoolean("like", false));
            setRead(object.optBoolean("read", false));
            setCompleted(object.optBoolean("completed", false));
            setUserRating(object.optInt("user_rating", 0));
            setNew(object.optBoolean("new", true));
            Integer timeCompletableTotal = object.optInt("time_completable_total");
            values.put(studySetTable.timeCompletableTotalColumn, timeCompletableTotal);
            setTimeCompletableRemaining(object.optInt("time_completable_remaining"));
            Long completedPoints = object.optLong("completed_points", 0L);
            values.put(studySetTable.completedPointsColumn, completedPoints);
            // Like external, has_test is forced to false for games, tests and polls.
            Boolean hasTest = !isInteractive() && object.optBoolean("has_test", false);
            values.put(studySetTable.hasTestColumn, hasTest);
            Boolean hasQuestions = isInteractive() || !object.optBoolean("has_questions", false) ? false : hasQuestionsDefault;
            values.put(studySetTable.hasQuestionsColumn, hasQuestions);
            Long maximumTries = object.optLong("maximum_tries", 0L);
            values.put(studySetTable.maximumTriesColumn, maximumTries);
            setTries(object.optLong("tries", 0L));
            Double minimumQualification = object.optDouble("minimum_qualification", 5.0);
            values.put(studySetTable.minimumQualificationColumn, minimumQualification);
            // A null fallback keeps a missing description as null rather than an empty string;
            // getHtmlDescription turns it into "".
            String htmlDescription = object.optString("html_description", null);
            values.put(studySetTable.htmlDescriptionColumn, htmlDescription);
            setTotalComments(object.optLong("total_comments", 0L));
            Long totalLikes = object.optLong("total_likes", 0L);
            values.put(studySetTable.totalLikesColumn, totalLikes);
            Long totalFavourites = object.optLong("total_favourites", 0L);
            values.put(studySetTable.totalFavouritesColumn, totalFavourites);
            Long testPoints = object.optLong("test_points", 0L);
            values.put(studySetTable.testPointsColumn, testPoints);
            Long mediaDuration = object.optLong("media_duration", 0L);
            values.put(studySetTable.mediaDurationColumn, mediaDuration);
            setShared(object.optBoolean("is_shared", false));
            Boolean enabledLinks = object.optBoolean("enabledLinks", false);
            values.put(studySetTable.enabledLinksColumn, enabledLinks);
            JSONObject dimensions = object.optJSONObject("dimensions");
            if (dimensions != null) {
                Long width = dimensions.optLong("width", 0L);
                values.put(studySetTable.widthColumn, width);
                Long height = dimensions.optLong("height", 0L);
                values.put(studySetTable.heightColumn, height);
            } else {
                // Without a "dimensions" object, width and height are stored as 0 so later reads
                // never find them unset.
                Long width = 0L;
                values.put(studySetTable.widthColumn, width);
                Long height = 0L;
                values.put(studySetTable.heightColumn, height);
            }
            Boolean published = object.optBoolean("is_published");
            values.put(studySetTable.publishedColumn, published);
            if (!StringUtils.isEmpty(object.optString("scheduled_at"))) {
                // Expects an ISO form with a numeric zone offset, e.g. 2020-01-01T10:00:00+0100.
                // Any other shape throws ParseException, which the outer catch swallows, and the
                // fields after this are then left unset.
                Date scheduledAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(object.optString("scheduled_at"));
                values.put(studySetTable.scheduledAtColumn, scheduledAt);
            }
            String articleHtml = object.optString("article_html");
            values.put(studySetTable.articleHtmlColumn, articleHtml);
            String articleTitle = object.optString("article_title");
            values.put(studySetTable.articleTitleColumn, articleTitle);
            String articleCover = object.optString("article_cover");
            values.put(studySetTable.articleCoverColumn, articleCover);
            JSONObject gameObject = object.optJSONObject("game");
            if (gameObject != null) {
                Game game = new Game(gameObject);
                ArrayList list = getRelationList(studySetTable.gamesColumn);
                if (list == null) {
                    list = new ArrayList<>();
                    putRelationList(studySetTable.gamesColumn, list);
                }
                list.add(game);
                // Listeners are told about the relation only while change tracking is on.
                if (trackChanges) {
                    notifyRelationChanged("game", list);
                }
            }
            JSONObject externalObject = object.optJSONObject("content_external");
            if (externalObject != null) {
                ExternalContent externalContent = new ExternalContent(externalObject);
                setExternalContent(externalContent);
                setIconType(externalContent.getIconType());
                // For playerjs external content, the media duration comes from the external
                // content and replaces the "media_duration" value read earlier.
                if (externalContent.getPlayer().equals("playerjs")) {
                    Long duration = (Long) externalContent.values.get(externalContent.externalContentTable.durationColumn);
                    values.put(studySetTable.mediaDurationColumn, duration);
                }
            } else {
                // The icon type and its size come from the external content when there is one, and
                // from the top-level json otherwise.
                Integer iconTypeSize = object.optInt("icon_type_size");
                values.put(studySetTable.iconTypeSizeColumn, iconTypeSize);
                setIconType(object.optString("icon_type"));
            }
            JSONObject ownGameObject = object.optJSONObject("own_game");
            if (ownGameObject != null) {
                OwnGame ownGame = new OwnGame(ownGameObject);
                ArrayList list = getRelationList(studySetTable.ownGamesColumn);
                if (list == null) {
                    list = new ArrayList<>();
                    putRelationList(studySetTable.ownGamesColumn, list);
                }
                list.add(ownGame);
                if (trackChanges) {
                    notifyRelationChanged("own_game", list);
                }
            }
            JSONObject ownTestObject = object.optJSONObject("own_test");
            if (ownTestObject != null) {
                OwnTest ownTest = new OwnTest(ownTestObject);
                ArrayList list = getRelationList(studySetTable.ownTestsColumn);
                if (list == null) {
                    list = new ArrayList<>();
                    putRelationList(studySetTable.ownTestsColumn, list);
                }
                list.add(ownTest);
                if (trackChanges) {
                    notifyRelationChanged("own_test", list);
                }
            }
            JSONObject ownPollObject = object.optJSONObject("own_poll");
            if (ownPollObject != null) {
                OwnPoll ownPoll = new OwnPoll(ownPollObject);
                ArrayList list = getRelationList(studySetTable.ownPollsColumn);
                if (list == null) {
                    list = new ArrayList<>();
                    putRelationList(studySetTable.ownPollsColumn, list);
                }
                list.add(ownPoll);
                if (trackChanges) {
                    notifyRelationChanged("own_poll", list);
                }
            }
            JSONObject authorObject = object.optJSONObject("author");
            if (authorObject != null) {
                Author author = new Author(authorObject);
                ArrayList list = getRelationList(studySetTable.authorsColumn);
                if (list == null) {
                    list = new ArrayList<>();
                    putRelationList(studySetTable.authorsColumn, list);
                }
                list.add(author);
                if (trackChanges) {
                    notifyRelationChanged("authors", list);
                }
            }
            JSONArray comments = object.optJSONArray("comments");
            if (comments != null) {
                for (int i = 0; i < comments.length(); i++) {
                    // optJSONObject gives null for a non-object entry, and that null is passed
                    // straight to the Comment constructor.
                    Comment comment = new Comment(comments.optJSONObject(i));
                    ArrayList list = getRelationList(studySetTable.commentsColumn);
                    if (list == null) {
                        list = new ArrayList<>();
                        putRelationList(studySetTable.commentsColumn, list);
                    }
                    list.add(comment);
                    if (trackChanges) {
                        notifyRelationChanged("has_comment", list);
                    }
                }
            }
            JSONArray images = object.optJSONArray("images");
            if (images != null) {
                for (int i = 0; i < images.length(); i++) {
                    GalleryImageEntity image = new GalleryImageEntity(images.optJSONObject(i));
                    ArrayList list = getRelationList(studySetTable.galleryColumn);
                    if (list == null) {
                        list = new ArrayList<>();
                        putRelationList(studySetTable.galleryColumn, list);
                    }
                    list.add(image);
                    if (trackChanges) {
                        notifyRelationChanged("has_gallery", list);
                    }
                }
            }
            // A non-empty "resource" turns the same json object into a shortcut relation.
            if (!StringUtils.isEmpty(object.optString("resource"))) {
                Shortcut shortcut = new Shortcut(object);
                ArrayList list = getRelationList(studySetTable.shortcutsColumn);
                if (list == null) {
                    list = new ArrayList<>();
                    putRelationList(studySetTable.shortcutsColumn, list);
                }
                list.add(shortcut);
                if (trackChanges) {
                    notifyRelationChanged("has_shortCut", list);
                }
            }
            carouselHeight = object.optString("carousel_height");
            headlineTextColor = object.optString("headline_text_color");
            headlineVerticalAlignment = object.optString("headline_vertical_alignment");
            headlineHorizontalAlignment = object.optString("headline_horizontal_alignment");
            headlineText = object.optString("headline_text");
            isCompact = object.optBoolean("is_compact_view", false);
            JSONArray searchData = object.optJSONArray("search_data");
            if (searchData != null) {
                extraData = new ItemSection(searchData);
            }
            String pathId = object.optString("path_id");
            values.put(studySetTable.pathIdColumn, pathId);
            JSONObject questionCategoryObject = object.optJSONObject("question_category");
            if (questionCategoryObject != null) {
                QuestionCategory questionCategory = new QuestionCategory();
                questionCategory.setTitle(questionCategoryObject.optString("title"));
                setQuestionCategory(questionCategory);
            }
            // Cache registration happens last, so only a document that parsed without an exception
            // is registered. The cache is keyed by getModified(), so a later document with the
            // same key replaces it.
            if (register) {
                DataCache.getInstance().documents.put(getModified(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Get the content type */
    public ContentType getContentType(){
        return ContentType.fromString(this.getTitle());
    }

    /** getFormattedDate
     *
     * Formats the media duration, or the path date for paths, of the document
     * @returns String, representing the formatted value.
     */
    public String getFormattedDate(){
        // The count is the default value. Playable media with a non-zero duration replace it, and
        // paths replace it with their date in ms.
        long duration = (long)getCount();



        if((getContentType().equals(ContentType.VIDEO)
                || getContentType().equals(ContentType.AUDIO)
                || (getContentType().equals(ContentType.URL) && getExternalContent() != null && getExternalContent().size() > 0 && ((ExternalContent) getExternalContent().get(0)).getPlayer().equals("playerjs")))
                && getMediaDuration()!=null
                && getMediaDuration() != 0){
            duration = getMediaDuration();

        }
        if(getContentType().equals(ContentType.PATH) && pathData != null){
            duration = pathData.getDate().getTime();
        }

        return DocumentNavigator.formatDuration(duration);
    }

    /** getIconTypeSize
     *
     * Getter for document icontype size recorder entity
     * @returns Integer, representing the document IconTypeSize.
     */
    public Integer getIconTypeSize(){

        // Reads the display-size column, not the iconTypeSizeColumn written by the constructors.
        return (Integer) values.get(studySetTable.iconDisplaySizeColumn);
    }

    /** Get the html description, or an empty string when there is none */
    public String getHtmlDescription(){
        return !StringUtils.isEmpty((String) values.get(studySetTable.htmlDescriptionColumn)) ? (String) values.get(studySetTable.htmlDescriptionColumn) : "";
    }

    /** Get is medium type */
    public boolean isMedia(){
        return getContentType().equals(ContentType.AUDIO) || getContentType().equals(ContentType.VIDEO);
    }

    /** Get is interactive type */
    public boolean isInteractive(){
        ContentType contentType = getContentType();
        return  contentType.equals(ContentType.GAME) || contentType.equals(ContentType.TEST) || contentType.equals(ContentType.POLL);
    }

    /** Get is playable or interactive type */
    public boolean isInteractiveType(){
        ContentType contentType = getContentType();
        return  contentType.equals(ContentType.VIDEO)
                || contentType.equals(ContentType.AUDIO)
                || contentType.equals(ContentType.GALLERY)
                || contentType.equals(ContentType.ZIP)
                || contentType.equals(ContentType.GAME)
                || contentType.equals(ContentType.TEST)
                || contentType.equals(ContentType.POLL)
                || contentType.equals(ContentType.ARTICLE)
                || (contentType.equals(ContentType.URL) && getExternalContent() != null && getExternalContent().size() > 0 && ((ExternalContent) getExternalContent().get(0)).getPlayer().equals("playerjs"));
    }

    /** Get is Game is empty */
    public boolean isEmptyGame(){
        // True only for a game whose first own game has no questions. A game with no own games at
        // all counts as not empty.
        return getContentType().equals(ContentType.GAME) && getOwnGames().size() > 0 && ((OwnGame) getOwnGames().get(0)).getQuestions().size() <= 0;
    }

    /** Get is Poll is empty */
    public boolean isEmptyPoll(){
        return getContentType().equals(ContentType.POLL) && getEntries().size() > 0 && ((OwnPoll) getEntries().get(0)).getOptions().size() <= 0;
    }

    /** Get is the test can still be passed */
    public boolean isTestPending(){
        // Requires some parent context (path, hint or documentId), tries left, and a score still
        // below the minimum.
        return (pathData != null || !StringUtils.isEmpty(this.getHint()) || !StringUtils.isEmpty(this.documentId))
                && getContentType().equals(ContentType.TEST)
                && getOwnTests().size() > 0
                && ((OwnTest) getOwnTests().get(0)).getTries() < ((OwnTest) getOwnTests().get(0)).getMaxTries()
                && getUserScore() < getTestMinimum();
    }

    public void setFlag(long themeId, boolean isFlagged){
        if(flagMap == null){
            flagMap = new LongSparseArray<>();
        }
        flagMap.put(themeId,isFlagged);
    }

    public boolean isFlagged(Long themeId){
        // Unknown theme ids and a map that was never created both count as not flagged.
        if(flagMap!=null && flagMap.get(themeId) != null){
            return flagMap.get(themeId);
        }else{
            return false;
        }

    }

    // Test minimum control
    public double getTestMinimum(){
        // Assumes at least one own test exists, otherwise get(0) throws.
        return ((OwnTest) getOwnTests().get(0)).getMinimumScore();
    }

    // User score control
    public double getUserScore(){
        return ((OwnTest) getOwnTests().get(0)).getResult() != null ? ((OwnTest) getOwnTests().get(0)).getResult().getScore() : 0;
    }

    public float getProgressAt(int index){
        if(getCategories().size() > index && ((GalleryImageEntity) getCategories().get(index)).getWidth() != null
                && ((GalleryImageEntity) getCategories().get(index)).getHeight() != null
                && ((GalleryImageEntity) getCategories().get(index)).getWidth() != 0
                && ((GalleryImageEntity) getCategories().get(index)).getHeight() != 0){
            // Aspect ratio height/width of the gallery image, e.g. 600/800 = 0.75. Gives 0 when
            // the index is out of range or a size is missing or zero, so there is never a division
            // by zero.
            return ((float)((GalleryImageEntity) getCategories().get(index)).getHeight() / ((GalleryImageEntity) getCategories().get(index)).getWidth());
        }else{
            return 0;
        }
    }


    static public String getNewContentLabel(ContentType type){
        if(type.equals(ContentType.IMAGE)){
            return TranslationUtils.getTranslation(R.string.TR_NUEVA_IMAGEN);
        }else if(type.equals(ContentType.VIDEO)){
            return TranslationUtils.getTranslation(R.string.TR_NUEVO_VIDEO);
        }else if(type.equals(ContentType.DOC)){
            return TranslationUtils.getTranslation(R.string.TR_NUEVO_DOCUMENTO);
        }else if(type.equals(ContentType.ARTICLE)){
            return TranslationUtils.getTranslation(R.string.TR_NUEVO_ARTICULO);
        }else if(type.equals(ContentType.URL)){
            return TranslationUtils.getTranslation(R.string.TR_NUEVO_CONTENIDO_EXTERNO);
        }else{
            // Types without a "new content" label return null, so callers must check for it.
            return null;
        }

    }

    public String getContentUrl(){
        if(isDownloaded()){
            return "file:///" + getLocalPath();
        }else{
            return getCaption();
        }
    }

    public boolean isPreviewable(){
        ContentType contentType = getContentType();
        return contentType.equals(ContentType.PDF)
                || contentType.equals(ContentType.IMAGE)
                || contentType.equals(ContentType.VIDEO)
                || contentType.equals(ContentType.AUDIO)
                || contentType.equals(ContentType.DOC)
                || contentType.equals(ContentType.HTML)
                || contentType.equals(ContentType.GALLERY);
    }

    public boolean isDownloaded(){
        if (getContentType().equals(ContentType.HTML)){
            // HTML content counts as downloaded when its zip exists in a folder named after the
            // caption.
            File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator +FileUtils.folderAndName(getCaption()) +File.separator + FileUtils.htmlZipName(getAuthor()));
            return localFile.exists();
        }else if ((getContentType().equals(ContentType.GALLERY)
                || getContentType().equals(ContentType.DECO_GALLERY)
                || getContentType().equals(ContentType.BANNERX2)
                | getContentType().equals(ContentType.BANNER)) && getCategories() != null && getCategories().size() != 0) {
            Iterator it = getCategories().iterator();
            while(it.hasNext()){
                GalleryImageEntity entity = (GalleryImageEntity) it.next();
                File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(entity.getImageUrl()));
                if(!localFile.exists()){
                    return false;
                }
            }
            // A gallery is downloaded only when every image file exists locally.
            return true;
        }else{
            // Other types also count as downloaded when the file is only in the temp directory;
            // isAvailableOffline does not accept that.
            return (this.getLocalFile().exists()  || this.getExternalFile().exists());
        }
    }

    public boolean isAvailableOffline(){
        if (getContentType().equals(ContentType.HTML)) {
            File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.folderAndName(getCaption()) + File.separator + FileUtils.htmlZipName(getAuthor()));
            return localFile.exists();
        } else if (getContentType().equals(ContentType.GALLERY) && getCategories() != null && getCategories().size() != 0) {
            Iterator it = getCategories().iterator();
            while (it.hasNext()) {
                GalleryImageEntity entity = (GalleryImageEntity) it.next();
                File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(entity.getImageUrl()));
                if (!localFile.exists()) {
                    return false;
                }
            }
            return true;
        } else if (getContentType().equals(ContentType.URL)) {
            // URL content is never offline.
            return false;
        } else {
            return this.getLocalFile().exists();
        }
    }

    public boolean isQueuedForDownload(){
        // Queued means registered for download under this key but not yet available offline.
        return !isAvailableOffline() && SettingsStore.getInstance().containsWorldId(this.getModified());
    }

    public String getLocalPath(){
        if (getContentType().equals(ContentType.HTML)){
            File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator +FileUtils.folderAndName(getCaption()) +File.separator + "index.html");
            Uri localUri = Uri.fromFile(localFile);
            return localUri.getPath();
        }else {
            File localFile = getLocalFile();
            File altFile = getExternalFile();
            if (localFile.exists()) {
                return localFile.getPath();
            } else if (altFile.exists()) {
                return getExternalFile().getPath();
            } else {
                // An empty string means neither the download copy nor the temp copy exists.
                return "";
            }
        }
    }

    public File getLocalFile(){
        return new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(getCaption()));
    }

    public File getExternalFile(){
        return new File(((WikiQuizApplication) AppContext.instance).getTempDirectory() + File.separator + FileUtils.safeFolderAndName(getCaption()));
    }

    /* Parses the document colour */
    public int getTintColor(){
        return KeyboardUtils.parseColor(this.getUrl());
    }

    /* Check blocked access*/
    public Boolean isAccessBlocked(){
        ContentType courseType = ContentType.PATH;
        ContentType testType = ContentType.TEST;
        return (((Boolean) this.values.get(studySetTable.lockedColumn) != null
                && (Boolean) this.values.get(studySetTable.lockedColumn)
                && !this.getContentType().equals(testType)
                && !this.getContentType().equals(courseType))
                || (this.getContentType().equals(testType)
                && !(((OwnTest) getOwnTests().get(0)).getTries() < ((OwnTest) getOwnTests().get(0)).getMaxTries() && !(getUserScore() > getTestMinimum())))
                || (this.getContentType().equals(courseType)
                && pathData != null && pathData.getCompletedCount() == pathData.getTotalCount()));
    }

    /** Whether the current user can play this document */
    public boolean isPlayerReady(){
        return ((UserSession.getCurrent() != null && UserSession.getCurrent().isActive()))
                && getPremium()
                && this.getEnabled();
    }

    /** Whether the document can be opened */
    public boolean isReadyToView(){
        // Uses non-short-circuit &, so isAccessBlocked is always evaluated, and it can throw for a
        // test without an own test.
        return this.getCommentable() & !isAccessBlocked();
    }

    /** Documents are equal when their ids or parent ids match */
    @Override
    public boolean equals(Object item) {
        if(item instanceof Document) {
            Document doc = (Document) item;
            // Also equal when parent ids match, or when one document's parent id is the other's
            // key, so the result need not be transitive. hashCode is not overridden here.
            if ((doc.getModified().equals(this.getModified())
            || ((doc.parentId != null && this.parentId != null && doc.parentId.equals(this.parentId))
            || (doc.parentId != null && doc.parentId.equals(this.getModified())) || (this.parentId != null && doc.getModified().equals(this.parentId))))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the document is neither playable nor interactive and has no count
     */
    public boolean isFreeItem(){
        // isFreeItem and isPaid are exact complements for non-interactive types, split on a null
        // or zero count.
        return !isInteractiveType()
                && (getCount() == null || getCount() == 0);
    }

    public boolean isPaid(){
        return !isInteractiveType()
                && getCount() != null && getCount() != 0;
    }

}
