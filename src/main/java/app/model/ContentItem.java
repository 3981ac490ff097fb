/*
 * Turns a document's server JSON into column values in fieldValues, addressed through the schema2
 * columns of the StudySet base, and keeps plain fields for list layout and screen state beside
 * them. The wrapping constructor runs the full parser on the outer object, then lays the nested
 * document's values over it. Type predicates built on getContentType steer parsing and drive the
 * download and offline checks against files named from getCaption in the download and temp
 * directories, as well as test gating and access blocking. The many one-line accessors at the end
 * read or write the same columns under other names.
 */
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
import app.sync.ResolvableId;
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
 * ContentItem.java - Class ContentItem
 *
 * Represents a study set document.
 *
 */
public final class ContentItem extends StudySet{

    /**
     * Set from outside the parsers. When present, it gives the date in getFormattedDate, counts as
     * parent context in isTestPending, and decides blocking for paths.
     */
    public Course pathData;
    public boolean isLoaded;
    /**
     * Layout values for the list row, filled from the json's carousel and headline keys.
     */
    public String carouselHeight, headlineTextColor, headlineVerticalAlignment, headlineHorizontalAlignment, headlineText;
    public boolean isCompact = false;
    public ItemSection extraData;
    public SearchMatches searchData;
    /**
     * Only the wrapping constructor sets it, to the wrapper's own id as text; a non-empty value
     * counts as parent context in isTestPending.
     */
    public String documentId;
    public int order;
    public boolean isBlocked;
    public boolean isOutstanding;
    public int viewType;
    /**
     * Created by the first setFlag call and null until then, which isFlagged reads as not flagged.
     */
    public LongSparseArray<Boolean> flagMap;
    public String fileKey;
    public boolean isExpanded;
    public LayoutInfo layoutInfo;
    public ArrayList<TagItem> tagItems;
    public int position;
    public boolean isSelected;
    /**
     * Compared in equals with the other item's parent id and key.
     */
    public Long parentId;
    /**
     * Both constructors set it to true; it is a plain field, apart from the isNewColumn that
     * isNew() reads.
     */
    public boolean isNew;

    /**
     * document Construction
     * () Empty constructor
     */
    public ContentItem(){
        // No column is filled, so the column getters give null until values are put.
        isNew = true;
    }

    /**
     * Builds the document from an item that wraps its data inside a "document" object
     */
    public ContentItem(JSONObject object) throws JSONException {
        // Delegates first so the full item is parsed and its id stored, then the nested "document"
        // object, when present, overwrites the id, name, icon, type, read, completed and new state
        // with the wrapped values.
        this(object, false);
        // Stays text even when the nested document gives the id column another value: wrapper id
        // 12 with document id 40 leaves documentId "12" and id column 40.
        documentId = object.optString("id");
        // A missing order gives 0, and missing flags give false.
        order = object.optInt("order");
        isBlocked = object.optBoolean("is_blocked", false);
        isOutstanding = object.optBoolean("outstanding", false);
        JSONObject documentObject = object.optJSONObject("document");
        if (documentObject != null) {
            // optLong gives 0 when "id" is missing, so a wrapped document without an id is stored
            // with id 0.
            Long id = documentObject.optLong("id");
            // Replaces the id column written by the delegated parser; the raw id set there is left
            // as it was.
            fieldValues.put(schema2.idColumn, new ResolvableId(id, schema2));
            setName(documentObject.optString("name"));
            setIcon(documentObject.optString("icon"));
            setIconType(documentObject.optString("icon_type"));
            setType(documentObject.optString("api_name_type"));
            String typeLabel = documentObject.optString("type_i18n");
            fieldValues.put(schema2.typeI18nColumn, typeLabel);
            // optInt gives 0 when the key is missing.
            Integer iconSizeType = documentObject.optInt("icon_size_type");
            // Stores the icon size and reads "time_completable_total" from the wrapped object in
            // one call; the result then replaces the total set by the delegated constructor.
            Integer timeCompletableTotal = JsonHelper.readInteger(fieldValues, schema2.iconTypeSizeColumn, iconSizeType, documentObject, "time_completable_total");
            fieldValues.put(schema2.timeCompletableTotalColumn, timeCompletableTotal);
            // The same defaults as the full parser: unread, not completed, and new.
            setRead(documentObject.optBoolean("read", false));
            setCompleted(documentObject.optBoolean("completed", false));
            setNew(documentObject.optBoolean("new", true));
            // Without a nested last_comment, the one the delegated parser read from the wrapper
            // stays.
            JSONObject lastComment = documentObject.optJSONObject("last_comment");
            if (lastComment != null) {
                setLastComment(new Comment(lastComment));
            }
            // Likewise, the wrapper's category stays when the nested object has none.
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
    public ContentItem(JSONObject object, boolean register) throws JSONException {
        // Used only as the true branch of hasQuestions below, so the flag is true only for
        // non-interactive documents whose json says "has_questions".
        boolean hasQuestionsDefault = true;
        isNew = true;
        // A null json is rejected before the try block, so this throw reaches the caller and is
        // not swallowed by the catch below.
        if (object == null) {
            ClassChecks.throwIfMissing(ContentItem.class);
            throw new NullPointerException();
        }
        // Any failure while parsing, including a malformed "scheduled_at", is caught and printed,
        // leaving the document partly filled up to the failing field.
        try {
            // The raw id and the id column both come from "id", which gives 0 when it is missing.
            setRawId(object.optLong("id"));
            Long id = object.optLong("id");
            // The id column holds a ResolvableId tied to schema2, not a bare Long.
            fieldValues.put(schema2.idColumn, new ResolvableId(id, schema2));
            setName(object.optString("name"));
            setIcon(object.optString("icon"));
            // An icon starting with // gets https: put in front of it.
            if (getIcon().startsWith("//")) {
                setIcon("https:" + getIcon());
            }
            JSONObject lastComment = object.optJSONObject("last_comment");
            if (lastComment != null) {
                setLastComment(new Comment(lastComment));
            }
            setSourceUrl(object.optString("url"));
            setType(object.optString("type"));
            String htmlZip = object.optString("html_zip");
            // A missing html_zip is stored as ""; getHtmlZipUrl reads it back.
            fieldValues.put(schema2.htmlZipColumn, htmlZip);
            // A missing type_i18n is stored as "URL".
            String typeLabel = object.optString("type_i18n", "URL");
            fieldValues.put(schema2.typeI18nColumn, typeLabel);
            // Interactive and gallery documents are never external, whatever the json says. This
            // depends on the type set above, so setType must run before this line.
            Boolean external = !isInteractive() && !getContentType().equals(ContentType.GALLERY) && object.optBoolean("external", false);
            fieldValues.put(schema2.externalColumn, external);
            Integer version = object.optInt("version");
            fieldValues.put(schema2.versionColumn, version);
            // Missing numbers such as version, size and icon_size are stored as 0.
            setSize(object.optInt("size", 0));
            Integer iconSize = object.optInt("icon_size");
            fieldValues.put(schema2.iconSizeColumn, iconSize);
            // Timestamps arrive in seconds, e.g. 1000 becomes 1 000 000 ms. A missing value gives
            // the epoch.
            Date createdAt = new Date(object.optLong("created_at") * 1000L);
            fieldValues.put(schema2.createdAtColumn, createdAt);
            // The publication date, when present, replaces the creation date in the same column.
            // -1 is the "absent" marker, so a real value of -1 is ignored.
            if (object.optLong("publication_date", -1L) != -1L) {
                Date publicationDate = new Date(object.optLong("publication_date") * 1000L);
                fieldValues.put(schema2.createdAtColumn, publicationDate);
            }
            // A missing tags or bg_color becomes ""; getColorRecord turns an empty bg_color into
            // null.
            String tags = object.optString("tags");
            fieldValues.put(schema2.tagsColumn, tags);
            String bgColor = object.optString("bg_color");
            fieldValues.put(schema2.bgColorColumn, bgColor);
            // Counters and user flags default to 0 or false when missing, except new, which
            // defaults to true below.
            setVisualizations(object.optLong("visualizations"));
            setRatingAverage((float) object.optDouble("rating_average", 0.0));
            setRatingAmount(object.optLong("rating_amount", 0L));
            setFavourite(object.optBoolean("favourite", false));
            setLike(object.optBoolean("like", false));
            setRead(object.optBoolean("read", false));
            setCompleted(object.optBoolean("completed", false));
            setUserRating(object.optInt("user_rating", 0));
            setNew(object.optBoolean("new", true));
            // Both time values default to 0.
            Integer timeCompletableTotal = object.optInt("time_completable_total");
            fieldValues.put(schema2.timeCompletableTotalColumn, timeCompletableTotal);
            setTimeCompletableRemaining(object.optInt("time_completable_remaining"));
            Long completedPoints = object.optLong("completed_points", 0L);
            fieldValues.put(schema2.completedPointsColumn, completedPoints);
            // Like external, has_test is forced to false for games, tests and polls.
            Boolean hasTest = !isInteractive() && object.optBoolean("has_test", false);
            fieldValues.put(schema2.hasTestColumn, hasTest);
            // A video with has_questions true stores true; a test with the same json stores false.
            Boolean hasQuestions = isInteractive() || !object.optBoolean("has_questions", false) ? false : hasQuestionsDefault;
            fieldValues.put(schema2.hasQuestionsColumn, hasQuestions);
            Long maximumTries = object.optLong("maximum_tries", 0L);
            fieldValues.put(schema2.maximumTriesColumn, maximumTries);
            setTries(object.optLong("tries", 0L));
            // A missing minimum_qualification is stored as 5.0.
            Double minimumQualification = object.optDouble("minimum_qualification", 5.0);
            fieldValues.put(schema2.minimumQualificationColumn, minimumQualification);
            // A null fallback keeps a missing description as null rather than an empty string;
            // getHtmlDescription turns it into "".
            String htmlDescription = object.optString("html_description", null);
            fieldValues.put(schema2.htmlDescriptionColumn, htmlDescription);
            setTotalComments(object.optLong("total_comments", 0L));
            Long totalLikes = object.optLong("total_likes", 0L);
            fieldValues.put(schema2.totalLikesColumn, totalLikes);
            Long totalFavourites = object.optLong("total_favourites", 0L);
            fieldValues.put(schema2.totalFavouritesColumn, totalFavourites);
            Long testPoints = object.optLong("test_points", 0L);
            fieldValues.put(schema2.testPointsColumn, testPoints);
            Long mediaDuration = object.optLong("media_duration", 0L);
            fieldValues.put(schema2.mediaDurationColumn, mediaDuration);
            setShared(object.optBoolean("is_shared", false));
            // Read under the camel-case key enabledLinks, unlike the snake_case keys around it.
            Boolean enabledLinks = object.optBoolean("enabledLinks", false);
            fieldValues.put(schema2.enabledLinksColumn, enabledLinks);
            JSONObject dimensions = object.optJSONObject("dimensions");
            if (dimensions != null) {
                Long width = dimensions.optLong("width", 0L);
                fieldValues.put(schema2.widthColumn, width);
                Long height = dimensions.optLong("height", 0L);
                fieldValues.put(schema2.heightColumn, height);
            } else {
                // Without a "dimensions" object, width and height are stored as 0 so later reads
                // never find them unset.
                Long width = 0L;
                fieldValues.put(schema2.widthColumn, width);
                Long height = 0L;
                fieldValues.put(schema2.heightColumn, height);
            }
            // With no default given, a missing is_published reads as false.
            Boolean published = object.optBoolean("is_published");
            fieldValues.put(schema2.isPublishedColumn, published);
            if (!StringUtils.isEmpty(object.optString("scheduled_at"))) {
                // Expects an ISO form with a numeric zone offset, e.g. 2020-01-01T10:00:00+0100.
                // Any other shape throws ParseException, which the outer catch swallows, and the
                // fields after this are then left unset.
                Date scheduledAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(object.optString("scheduled_at"));
                fieldValues.put(schema2.scheduledAtColumn, scheduledAt);
            }
            // The article fields become "" when missing.
            String articleHtml = object.optString("article_html");
            fieldValues.put(schema2.articleHtmlColumn, articleHtml);
            String articleTitle = object.optString("article_title");
            fieldValues.put(schema2.articleTitleColumn, articleTitle);
            String articleCover = object.optString("article_cover");
            fieldValues.put(schema2.articleCoverColumn, articleCover);
            JSONObject gameObject = object.optJSONObject("game");
            if (gameObject != null) {
                // Every relation below follows the same steps: fetch the list for that relation,
                // create and register it if it is missing, then append the parsed value.
                QuizResult2 game = new QuizResult2(gameObject);
                ArrayList list = getRelationList(schema2.gameRelation);
                if (list == null) {
                    list = new ArrayList<>();
                    setRelation(schema2.gameRelation, list);
                }
                list.add(game);
                // Listeners are told about the relation only while change tracking is on.
                if (transactional) {
                    setRelationValue("game", list);
                }
            }
            JSONObject externalObject = object.optJSONObject("content_external");
            if (externalObject != null) {
                // The external content's icon type replaces any set earlier. icon_type_size is not
                // read on this branch, so that column stays unset.
                LinkPreview externalContent = new LinkPreview(externalObject);
                setExternalContent(externalContent);
                setIconType(externalContent.getIconType());
                // For playerjs external content, the media duration comes from the external
                // content and replaces the "media_duration" value read earlier.
                if (externalContent.getPlayer().equals("playerjs")) {
                    // The duration column of the external content must hold a Long for this cast.
                    Long duration = (Long) externalContent.fieldValues.get(externalContent.schema.durationColumn);
                    fieldValues.put(schema2.mediaDurationColumn, duration);
                }
            } else {
                // The icon type and its size come from the external content when there is one, and
                // from the top-level json otherwise.
                Integer iconTypeSize = object.optInt("icon_type_size");
                fieldValues.put(schema2.iconTypeSizeColumn, iconTypeSize);
                setIconType(object.optString("icon_type"));
            }
            JSONObject ownGameObject = object.optJSONObject("own_game");
            if (ownGameObject != null) {
                GameSettings ownGame = new GameSettings(ownGameObject);
                ArrayList list = getRelationList(schema2.ownGameRelation);
                if (list == null) {
                    list = new ArrayList<>();
                    setRelation(schema2.ownGameRelation, list);
                }
                list.add(ownGame);
                if (transactional) {
                    setRelationValue("own_game", list);
                }
            }
            JSONObject ownTestObject = object.optJSONObject("own_test");
            if (ownTestObject != null) {
                QuizSession ownTest = new QuizSession(ownTestObject);
                ArrayList list = getRelationList(schema2.ownTestRelation);
                if (list == null) {
                    list = new ArrayList<>();
                    setRelation(schema2.ownTestRelation, list);
                }
                list.add(ownTest);
                if (transactional) {
                    setRelationValue("own_test", list);
                }
            }
            JSONObject ownPollObject = object.optJSONObject("own_poll");
            if (ownPollObject != null) {
                GameSection ownPoll = new GameSection(ownPollObject);
                ArrayList list = getRelationList(schema2.ownPollRelation);
                if (list == null) {
                    list = new ArrayList<>();
                    setRelation(schema2.ownPollRelation, list);
                }
                list.add(ownPoll);
                if (transactional) {
                    setRelationValue("own_poll", list);
                }
            }
            JSONObject authorObject = object.optJSONObject("author");
            if (authorObject != null) {
                // A single author object is stored as a one-element list under the authors
                // relation.
                WorldRecord author = new WorldRecord(authorObject);
                ArrayList list = getRelationList(schema2.authorsRelation);
                if (list == null) {
                    list = new ArrayList<>();
                    setRelation(schema2.authorsRelation, list);
                }
                list.add(author);
                if (transactional) {
                    setRelationValue("authors", list);
                }
            }
            JSONArray comments = object.optJSONArray("comments");
            if (comments != null) {
                // Entries are appended in json order; the list is looked up again for each entry,
                // but after the first entry it is the same list.
                for (int i = 0; i < comments.length(); i++) {
                    // optJSONObject gives null for a non-object entry, and that null is passed
                    // straight to the Comment constructor.
                    Comment comment = new Comment(comments.optJSONObject(i));
                    ArrayList list = getRelationList(schema2.hasCommentRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(schema2.hasCommentRelation, list);
                    }
                    list.add(comment);
                    if (transactional) {
                        setRelationValue("has_comment", list);
                    }
                }
            }
            JSONArray images = object.optJSONArray("images");
            if (images != null) {
                for (int i = 0; i < images.length(); i++) {
                    // As with comments, a non-object entry reaches the GalleryImageEntity
                    // constructor as null.
                    GalleryImageEntity image = new GalleryImageEntity(images.optJSONObject(i));
                    ArrayList list = getRelationList(schema2.hasGalleryRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(schema2.hasGalleryRelation, list);
                    }
                    list.add(image);
                    if (transactional) {
                        setRelationValue("has_gallery", list);
                    }
                }
            }
            // A non-empty "resource" turns the same json object into a shortcut relation.
            if (!StringUtils.isEmpty(object.optString("resource"))) {
                // The whole document json goes to ShortcutItem, not a nested object.
                ShortcutItem shortcut = new ShortcutItem(object);
                ArrayList list = getRelationList(schema2.hasShortCutRelation);
                if (list == null) {
                    list = new ArrayList<>();
                    setRelation(schema2.hasShortCutRelation, list);
                }
                list.add(shortcut);
                if (transactional) {
                    setRelationValue("has_shortCut", list);
                }
            }
            // optString makes each of these strings "" rather than null when the key is missing.
            carouselHeight = object.optString("carousel_height");
            headlineTextColor = object.optString("headline_text_color");
            headlineVerticalAlignment = object.optString("headline_vertical_alignment");
            headlineHorizontalAlignment = object.optString("headline_horizontal_alignment");
            headlineText = object.optString("headline_text");
            // A missing is_compact_view leaves the compact flag false.
            isCompact = object.optBoolean("is_compact_view", false);
            JSONArray searchData = object.optJSONArray("search_data");
            // searchData stays null when search_data is missing.
            if (searchData != null) {
                this.searchData = new SearchMatches(searchData);
            }
            String pathId = object.optString("path_id");
            fieldValues.put(schema2.pathIdColumn, pathId);
            JSONObject questionCategoryObject = object.optJSONObject("question_category");
            // Only the title is taken from question_category.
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
            // The exception is swallowed here, so the constructor returns normally and the caller
            // cannot tell a partial parse from a full one.
            e.printStackTrace();
        }
    }

    /** Get the content type */
    public ContentType getContentType(){
        // Parsed again from the type column on every call; every type predicate in this class goes
        // through it.
        return ContentType.fromString(this.getType());
    }

    /** getFormattedDate
     *
     * Formats the media duration, or the path date for paths, of the document
     * @returns String, representing the formatted value.
     */
    public String getFormattedDate(){
        // The count is the default value. Playable media with a non-zero duration replace it, and
        // paths replace it with their date in ms.
        long duration = getCount() != null ? (long)getCount() : 0L;



        // A video whose count is 30 and whose getMediaDuration is 95 formats 95; with
        // getMediaDuration 0 or null it formats 30.
        if((getContentType().equals(ContentType.VIDEO)
                || getContentType().equals(ContentType.AUDIO)
                || (getContentType().equals(ContentType.URL) && getExternalContent() != null && getExternalContent().size() > 0 && ((LinkPreview) getExternalContent().get(0)).getPlayer().equals("playerjs")))
                && getMediaDuration()!=null
                && getMediaDuration() != 0){
            duration = getMediaDuration();

        }
        if(getContentType().equals(ContentType.PATH) && pathData != null){
            // For a path, the date in milliseconds replaces any count or duration chosen above.
            duration = pathData.getDate().getTime();
        }

        return DocumentNavigator.formatDuration(duration);
    }

    /** Get the html description, or an empty string when there is none */
    public String getHtmlDescription(){
        // Empty and missing both give "", so callers never get null.
        return !StringUtils.isEmpty((String) fieldValues.get(schema2.htmlDescriptionColumn)) ? (String) fieldValues.get(schema2.htmlDescriptionColumn) : "";
    }

    /** Get is medium type */
    public boolean isMedia(){
        // Only audio and video; galleries and playerjs links are not media here.
        return getContentType().equals(ContentType.AUDIO) || getContentType().equals(ContentType.VIDEO);
    }

    /** Get is interactive type */
    public boolean isInteractive(){
        // Games, tests and polls; the parser uses this to store external, has_test and
        // has_questions as false for them.
        ContentType contentType = getContentType();
        return  contentType.equals(ContentType.GAME) || contentType.equals(ContentType.TEST) || contentType.equals(ContentType.POLL);
    }

    /** Get is playable or interactive type */
    public boolean isInteractiveType(){
        ContentType contentType = getContentType();
        // A URL counts only when its first external content uses the playerjs player.
        return  contentType.equals(ContentType.VIDEO)
                || contentType.equals(ContentType.AUDIO)
                || contentType.equals(ContentType.GALLERY)
                || contentType.equals(ContentType.ZIP)
                || contentType.equals(ContentType.GAME)
                || contentType.equals(ContentType.TEST)
                || contentType.equals(ContentType.POLL)
                || contentType.equals(ContentType.ARTICLE)
                || (contentType.equals(ContentType.URL) && getExternalContent() != null && getExternalContent().size() > 0 && ((LinkPreview) getExternalContent().get(0)).getPlayer().equals("playerjs"));
    }

    /** Get is Game is empty */
    public boolean isEmptyGame(){
        // True only for a game whose first own game the user has not played yet (no games). A game
        // with no own games at all counts as not empty.
        return getContentType().equals(ContentType.GAME) && getOwnGames().size() > 0 && ((GameSettings) getOwnGames().get(0)).getGames().size() <= 0;
    }

    /** Get is Poll is empty */
    public boolean isEmptyPoll(){
        // The same rule as isEmptyGame, applied to the first poll entry.
        return getContentType().equals(ContentType.POLL) && getEntries().size() > 0 && ((GameSection) getEntries().get(0)).getGames().size() <= 0;
    }

    /** Get is the test can still be passed */
    public boolean isTestPending(){
        // Requires some parent context (path, hint or documentId), tries left, and a score still
        // below the minimum.
        return (pathData != null || !StringUtils.isEmpty(this.getHint()) || !StringUtils.isEmpty(this.documentId))
                && getContentType().equals(ContentType.TEST)
                && getOwnTests().size() > 0
                && ((QuizSession) getOwnTests().get(0)).getStatus() < ((QuizSession) getOwnTests().get(0)).getCount()
                && getUserScore() < getTestMinimum();
    }

    /**
     * Keyed by theme id; a second call for the same id overwrites the first.
     */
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
        return ((QuizSession) getOwnTests().get(0)).getRatio();
    }

    // User score control
    public double getUserScore(){
        // Also needs an own test at index 0; without a top game the score is 0.
        return ((QuizSession) getOwnTests().get(0)).getTopGame() != null ? ((QuizSession) getOwnTests().get(0)).getTopGame().getScore() : 0;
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
        // Only image, video, doc, article and URL have a label, each taken from the translations.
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
            // With nothing local, the caption serves as the address.
            return getCaption();
        }
    }

    public boolean isPreviewable(){
        ContentType contentType = getContentType();
        // PDF, image, video, audio, doc, HTML and gallery; all other types, URL among them, give
        // false.
        return contentType.equals(ContentType.PDF)
                || contentType.equals(ContentType.IMAGE)
                || contentType.equals(ContentType.VIDEO)
                || contentType.equals(ContentType.AUDIO)
                || contentType.equals(ContentType.DOC)
                || contentType.equals(ContentType.HTML)
                || contentType.equals(ContentType.GALLERY);
    }

    public boolean isDownloaded(){
        // The zip's folder comes from getCaption and its file name from getAuthor.
        if (getContentType().equals(ContentType.HTML)){
            // HTML content counts as downloaded when its zip exists in a folder named after the
            // caption.
            File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator +FileUtils.folderAndName(getCaption()) +File.separator + FileUtils.htmlZipName(getAuthor()));
            return localFile.exists();
        }else if ((getContentType().equals(ContentType.GALLERY)
                || getContentType().equals(ContentType.DECO_GALLERY)
                || getContentType().equals(ContentType.BANNERX2)
                | getContentType().equals(ContentType.BANNER)) && getCategories() != null && getCategories().size() != 0) {
            // Stops at the first missing image. A gallery with no images skips this branch and
            // falls through to the single-file check.
            Iterator it = getCategories().iterator();
            while(it.hasNext()){
                GalleryImageEntity entity = (GalleryImageEntity) it.next();
                File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(entity.getTextField()));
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

    /**
     * Stricter than isDownloaded: only the gallery type is checked image by image, URL is always
     * false, and any other file must be in the download directory.
     */
    public boolean isAvailableOffline(){
        if (getContentType().equals(ContentType.HTML)) {
            File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.folderAndName(getCaption()) + File.separator + FileUtils.htmlZipName(getAuthor()));
            return localFile.exists();
        } else if (getContentType().equals(ContentType.GALLERY) && getCategories() != null && getCategories().size() != 0) {
            Iterator it = getCategories().iterator();
            while (it.hasNext()) {
                GalleryImageEntity entity = (GalleryImageEntity) it.next();
                File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(entity.getTextField()));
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
            // The path to index.html is returned whether or not the file exists, unlike in the
            // other branch.
            File localFile = new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator +FileUtils.folderAndName(getCaption()) +File.separator + "index.html");
            Uri localUri = Uri.fromFile(localFile);
            return localUri.getPath();
        }else {
            File localFile = getLocalFile();
            File altFile = getExternalFile();
            // The download directory is checked before the temp directory.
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
        // The same file name under two roots: the application's download directory here, and its
        // temp directory in getExternalFile.
        return new File(((WikiQuizApplication) AppContext.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(getCaption()));
    }

    public File getExternalFile(){
        return new File(((WikiQuizApplication) AppContext.instance).getTempDirectory() + File.separator + FileUtils.safeFolderAndName(getCaption()));
    }

    /* Parses the document colour */
    public int getTintColor(){
        // The colour comes from the string that getUrl returns.
        return KeyboardUtils.parseColor(this.getUrl());
    }

    /* Check blocked access*/
    public Boolean isAccessBlocked(){
        ContentType courseType = ContentType.PATH;
        ContentType testType = ContentType.TEST;
        // There are three cases. Any type other than test and path is blocked once the completed
        // column is true. A test is blocked when it has no own test, or else unless tries remain
        // and the score does not exceed the minimum. A path is blocked when its completed count
        // equals its total. For example, a test with status 1 of count 3, score 4 and minimum 5 is
        // open; with score 6 it is blocked.
        return (((Boolean) this.fieldValues.get(schema2.isCompletedColumn) != null
                && (Boolean) this.fieldValues.get(schema2.isCompletedColumn)
                && !this.getContentType().equals(testType)
                && !this.getContentType().equals(courseType))
                || (this.getContentType().equals(testType)
                && (getOwnTests().size() == 0 || !(((QuizSession) getOwnTests().get(0)).getStatus() < ((QuizSession) getOwnTests().get(0)).getCount() && !(getUserScore() > getTestMinimum()))))
                || (this.getContentType().equals(courseType)
                && pathData != null && pathData.getCompletedCount() == pathData.getTotalCount()));
    }

    /** Whether the current user can play this document */
    public boolean isPlayerReady(){
        // Needs a logged-in current user, and both the completed column (through getPremium) and
        // the has_test column (through getEnabled) true.
        return ((UserSession.getCurrent() != null && UserSession.getCurrent().isLoggedIn()))
                && getPremium()
                && this.getEnabled();
    }

    /** Whether the document can be opened */
    public boolean isReadyToView(){
        // Uses non-short-circuit &, so isAccessBlocked is always evaluated.
        return this.getCommentable() & !isAccessBlocked();
    }

    /** Documents are equal when their ids or parent ids match */
    @Override
    public boolean equals(Object item) {
        // A key 5 with no parent and a key 7 with parent 5 are equal, and so are two items that
        // share parent 9.
        if(item instanceof ContentItem) {
            ContentItem doc = (ContentItem) item;
            // Also equal when parent ids match, or when one document's parent id is the other's
            // key, so the result need not be transitive. hashCode is not overridden here.
            if ((doc.getModified().equals(this.getModified())
            || ((doc.parentId != null && this.parentId != null && doc.parentId.equals(this.parentId))
            || (doc.parentId != null && doc.parentId.equals(this.getModified())) || (this.parentId != null && doc.getModified().equals(this.parentId))))) {
                return true;
            }
        }
        // Anything that is not a ContentItem, null included, is unequal.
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


    // Record members read under the names that the lists, players and screens use; each reads or
    // writes its column in fieldValues, or the field that the parsing above fills.
    public boolean isVisible = true;
    /**
     * Filled by both parsers from question_category, or by setQuestionCategory; getCategoryName
     * reads its title.
     */
    public QuestionCategory questionCategory;

    /** The category named in a document's "question_category" object. */
    public static final class QuestionCategory {
        public String title;

        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
    }

    // Layout and tag holders that the item keeps for its list views.
    public static final class LayoutInfo {
    }

    public static final class TagItem {
    }

    public void setQuestionCategory(QuestionCategory category) { this.questionCategory = category; }
    public boolean isDirty;
    public String sectionName;
    public int progress;

    /**
     * Missing and non-Boolean values count as false.
     */
    private boolean flag(app.sync.Column column) {
        return Boolean.TRUE.equals(fieldValues.get(column));
    }

    /**
     * Both names refer to the same schema2 object.
     */
    public final DocumentTableBase keys = schema2;
    public final DocumentTableBase fields = schema2;
    /**
     * The same map as fieldValues, not a copy, so a write through either one is seen by both.
     */
    public final java.util.HashMap<app.sync.Column, Object> properties = fieldValues;

    public String getTags() { return (String) fieldValues.get(schema2.tagsColumn); }
    public boolean isTest() { return ContentType.TEST.equals(getContentType()); }
    public Comment getComment() { return getLastComment(); }
    /**
     * Null when no category was parsed or set.
     */
    public String getCategoryName() { return questionCategory != null ? questionCategory.getTitle() : null; }
    public void setViewCount(Long count) { setVisualizations(count); }
    /**
     * Writes the column that getLikesCount reads.
     */
    public void setLikeCount(Long count) { fieldValues.put(schema2.totalLikesColumn, count); }
    public void setRatingCount(Long count) { setRatingAmount(count); }
    public void setPoints(Long points) { setCompletedPoints(points); }
    /**
     * setStatus and getStatus share the status column.
     */
    public void setStatus(String status) { fieldValues.put(schema2.statusColumn, status); }
    /**
     * Writes the column that isAccessBlocked and isCompleted read, so blocking here also marks the
     * item completed.
     */
    public void setAccessBlocked(Boolean blocked) { fieldValues.put(schema2.isCompletedColumn, blocked); }
    /**
     * Stores the inverse: a grant of true writes false to the locked column.
     */
    public void setAccessGranted(boolean granted) { fieldValues.put(schema2.lockedColumn, !granted); }
    public ArrayList<GalleryImageEntity> getImages() { return getCategories(); }
    public ArrayList<QuizResult2> getGameEntities() { return getGames(); }
    public ArrayList<QuizSession> getQuizSessions() { return getOwnTests(); }
    public ArrayList<GameSection> getGameSections() { return getEntries(); }
    public ArrayList<GameSection> getSections() { return getEntries(); }
    public Long getUid() { return getId(); }
    /**
     * The column that getContentType parses.
     */
    public String getType() { return (String) fieldValues.get(schema2.typeColumn); }
    public String getLabel() { return getName(); }
    /**
     * getImageUrl, getIconUrl and the other icon aliases further down all return getIcon.
     */
    public String getImageUrl() { return getIcon(); }
    public String getIconUrl() { return getIcon(); }
    public String getThumbnailUrl() { return getThumbnail(); }
    /**
     * getFileUrl, getDownloadUrl, getImageKey and embedUrl all return getUrl.
     */
    public String getFileUrl() { return getUrl(); }
    public void setFileUrl(String url) { setSourceUrl(url); }
    public void setUrl(String url) { setSourceUrl(url); }
    public String getDownloadUrl() { return getUrl(); }
    public String getHtmlZipUrl() { return (String) fieldValues.get(schema2.htmlZipColumn); }
    public String getLocalFilePath() { return getLocalPath(); }
    public boolean hasLocalFile() { return isDownloaded(); }
    public String getFileKey() { return fileKey; }
    public String getDocumentId() { return documentId; }
    public Long getParentId() { return parentId; }
    public String getPathId() { return (String) fieldValues.get(schema2.pathIdColumn); }
    public String getHeadlineText() { return headlineText; }
    public Course getCourse() { return pathData; }
    /**
     * Boxes the int field, so it is never null.
     */
    public Integer getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public Integer getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public Integer getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public boolean isVisible() { return isVisible; }
    public boolean getVisible() { return isVisible; }
    /**
     * Reads isNewColumn, not the isNew field set by the constructors.
     */
    public boolean isNew() { return flag(schema2.isNewColumn); }
    public boolean isCompleted() { return flag(schema2.isCompletedColumn); }
    public boolean isFinished() { return isCompleted(); }
    public void setFinished(boolean finished) { setCompleted(finished); }
    public boolean isViewed() { return flag(schema2.isReadColumn); }
    public void setViewed(boolean viewed) { setRead(viewed); }
    public boolean isFavourite() { return flag(schema2.isFavouriteColumn); }
    public boolean isFavorite() { return isFavourite(); }
    public boolean isLiked() { return flag(schema2.likeColumn); }
    public void setLiked(boolean liked) { setLike(liked); }
    public boolean hasTest() { return flag(schema2.hasTestColumn); }
    /**
     * A null commentable value counts as false.
     */
    public boolean isCommentable() { return Boolean.TRUE.equals(getCommentable()); }
    public boolean isPlayable() { return isInteractive(); }
    public Integer getRemainingTime() { return (Integer) fieldValues.get(schema2.timeCompletableRemainingColumn); }
    public void setRemainingTime(int time) { setTimeCompletableRemaining(time); }
    public Long getPoints() { return getCompletedPoints(); }
    public Long getTestPoints() { return (Long) fieldValues.get(schema2.testPointsColumn); }
    public Long getMaxTries() { return (Long) fieldValues.get(schema2.maximumTriesColumn); }
    /**
     * Attempts and tries are two names for the same maximum-tries and tries columns.
     */
    public Long getMaxAttempts() { return getMaxTries(); }
    public Long getUsedTries() { return (Long) fieldValues.get(schema2.triesColumn); }
    public Long getUsedAttempts() { return getUsedTries(); }
    public Long getTries() { return getUsedTries(); }
    /**
     * False when the maximum is missing, zero or negative.
     */
    public boolean hasTriesLimit() { return getMaxTries() != null && getMaxTries() > 0; }
    public Double getMinimumQualification() { return (Double) fieldValues.get(schema2.minimumQualificationColumn); }
    /**
     * Both aliases read the minimum qualification, which is 5.0 when the json left it out.
     */
    public Double getPassingScore() { return getMinimumQualification(); }
    public Double getPassingGrade() { return getMinimumQualification(); }
    public Long getLikesCount() { return (Long) fieldValues.get(schema2.totalLikesColumn); }
    public Long getLikeCount() { return getLikesCount(); }
    public Long getFavsCount() { return (Long) fieldValues.get(schema2.totalFavouritesColumn); }
    public Long getFavouriteCount() { return getFavsCount(); }
    public Long getRatingsCount() { return (Long) fieldValues.get(schema2.ratingAmountColumn); }
    public Long getRatingCount() { return getRatingsCount(); }
    public Long getViewsCount() { return (Long) fieldValues.get(schema2.visualizationsColumn); }
    public Long getViewCount() { return getViewsCount(); }
    public Long getCommentsCount() { return (Long) fieldValues.get(schema2.totalCommentsColumn); }
    public Long getCommentCount() { return getCommentsCount(); }
    public void setCommentCount(long count) { setTotalComments(count); }
    public Double getAverageRating() { return getRating(); }
    public Integer getUserRating() { return (Integer) fieldValues.get(schema2.userRatingColumn); }
    /**
     * Holds the publication date when one was given, else created_at.
     */
    public Date getCreatedAt() { return (Date) fieldValues.get(schema2.createdAtColumn); }
    /**
     * Once parsing reaches the dimensions step, this is never null: missing values are stored as
     * 0.
     */
    public Long getImageWidth() { return (Long) fieldValues.get(schema2.widthColumn); }
    public Long getImageHeight() { return (Long) fieldValues.get(schema2.heightColumn); }
    public String getStatus() { return (String) fieldValues.get(schema2.statusColumn); }
    /**
     * getWorlds returns getChildItems.
     */
    public ArrayList<WorldRecord> getWorlds() { return getChildItems(); }
    public ArrayList<QuizResult2> getGameItems() { return getGames(); }
    public ArrayList<GameSection> getPolls() { return getEntries(); }

    // State that the lists, players and path screens keep on the item while they show it.
    public boolean testCompleted;
    /**
     * Null until a screen sets it; isInProgress reads null as false, while getInProgress returns
     * it unchanged.
     */
    public Boolean inProgress;
    public Date lastActivity;
    public Date lastViewDate;
    public Long visualizationId;
    public ArrayList<User> likeUsers;
    public ArrayList<User> viewers;
    public ArrayList<User> participants;
    public int participantCount;
    public SectionInfo parentSection;
    public boolean collapsed;
    public boolean hasKeepTheLoop;
    public boolean offline;
    public boolean onlineOnly;
    public boolean unzipped;
    public boolean autoplayEnabled;
    /**
     * The ranking shows unless a screen turns it off.
     */
    public boolean rankingVisible = true;
    public boolean mandatory;
    public boolean fabVisible;

    /** The document's own colour ("bg_color"). */
    public static final class ColorInfo {
        public final String color;

        public ColorInfo(String color) { this.color = color; }
        /**
         * Parses the held string on every call.
         */
        public int getColorInt() { return KeyboardUtils.parseColor(color); }
    }

    /** The folder whose view settings a list row follows: its id keys the item's flags. */
    public Folder getProgressInfo() { return getFolder(); }
    public ColorInfo getColorRecord() {
        String color = (String) fieldValues.get(schema2.bgColorColumn);
        // An empty or missing bg_color gives null rather than a ColorInfo.
        return StringUtils.isEmpty(color) ? null : new ColorInfo(color);
    }
    // A completed document unlocks its test (has_test) or, without one, playing its questions.
    public boolean getPremium() { return isCompleted(); }
    public boolean isPremium() { return isCompleted(); }
    public void setPremium(boolean completed) { setCompleted(completed); }
    public void setTestCompleted(boolean completed) { this.testCompleted = completed; }
    /**
     * Reads the has_test column, which isPlayerReady needs to be true.
     */
    public Boolean getEnabled() { return (Boolean) fieldValues.get(schema2.hasTestColumn); }
    /**
     * Returns the maximum tries value.
     */
    public Long getBlobRef() { return getMaxTries(); }
    public Boolean getInProgress() { return inProgress; }
    public boolean isInProgress() { return Boolean.TRUE.equals(inProgress); }
    public void setInProgress(Boolean inProgress) { this.inProgress = inProgress; }
    public Date getLastActivity() { return lastActivity; }
    public void setLastActivity(Date date) { this.lastActivity = date; }
    public Date getLastViewDate() { return lastViewDate; }
    public void setLastViewDate(Date date) { this.lastViewDate = date; }
    public void setVisualizationId(Long id) { this.visualizationId = id; }
    public ArrayList<User> getLikeUsers() { return likeUsers; }
    public void setLikeUsers(ArrayList<User> users) { this.likeUsers = users; }
    public ArrayList<User> getViewers() { return viewers; }
    public void setViewers(ArrayList<User> users) { this.viewers = users; }
    /**
     * A null rating passes null on to setRatingAverage.
     */
    public void setRating(Double rating) { setRatingAverage(rating == null ? null : rating.floatValue()); }
    /**
     * Nothing stored, or false, counts as access; only a locked value of true denies it.
     */
    public Boolean getAccess() { return !Boolean.TRUE.equals(fieldValues.get(schema2.lockedColumn)); }
    /**
     * A null access is stored as not granted, so the locked column becomes true.
     */
    public void setAccess(Boolean access) { setAccessGranted(Boolean.TRUE.equals(access)); }
    public boolean isSharingEnabled() { return Boolean.TRUE.equals(getShared()); }
    public Integer getIconSize() { return (Integer) fieldValues.get(schema2.iconSizeColumn); }
    public String getTypeIconUrl() { return (String) fieldValues.get(schema2.iconTypeColumn); }
    public String getDocTypeIconUrl() { return getTypeIconUrl(); }
    public String getBackgroundImageUrl() { return getIcon(); }
    /**
     * Returns the stored bg_color string, not an image address.
     */
    public String getBackgroundUrl() { return (String) fieldValues.get(schema2.bgColorColumn); }
    public String getLocalThumbnail() { return getIcon(); }
    public String getUploadKey() { return getIcon(); }
    public String getFileName() { return getIcon(); }
    public String getImageKey() { return getUrl(); }
    public String getThumbnailId() { return getThumbnail(); }
    public void setThumbnailId(String thumbnail) { fieldValues.put(schema2.thumbnailColumn, thumbnail); }
    /** A gallery's size is the sum of its images' sizes. */
    public void setLimit(int size) { setSize(size); }
    public Integer getExtraSize() { return getSize(); }
    public Long getAwardedPoints() { return getTestPoints(); }
    /**
     * True for the HTML type only.
     */
    public boolean isWebContent() { return ContentType.HTML.equals(getContentType()); }
    public Integer getMinimumTime() { return getCount(); }
    /**
     * getMinimumTime returns the count, so this is true only for a positive count.
     */
    public boolean hasMinimumTime() { return getMinimumTime() != null && getMinimumTime() > 0; }
    /**
     * Needs an own game whose position is set; with no own games it gives false.
     */
    public boolean hasRanking() { return getOwnGames().size() > 0 && getOwnGames().get(0).getPosition() != null; }
    public boolean isRankingVisible() { return rankingVisible; }
    public boolean isAutoplayEnabled() { return autoplayEnabled; }
    public boolean isMandatory() { return mandatory; }
    public boolean isFabVisible() { return fabVisible; }
    public void setOffline(boolean offline) { this.offline = offline; }
    public void setOnlineOnly(boolean onlineOnly) { this.onlineOnly = onlineOnly; }
    public void setUnzipped(boolean unzipped) { this.unzipped = unzipped; }
    /**
     * True once a list exists for the own poll relation; parsing creates one when the json has an
     * own_poll object.
     */
    public boolean isOwnPoll() { return getRelationList(schema2.ownPollRelation) != null; }
    public String embedUrl() { return getUrl(); }
}
