/*
 * World-level settings record for the current session: it reads booleans, texts and numbers from
 * its own fieldValues under GameSchema columns and answers the screens' questions from them.
 * Several checks also load related records: tabs through loadVersions, privacy settings through
 * loadComments, opponent profile options through loadAnnotations, and ranking rows through
 * loadItems, which queries the database once and caches the result as a relation. Time checks
 * compare stored dates and an HH:mm window against the clock, and login questions go to
 * SessionManager. Many getters are aliases returning another accessor's result under a screen's
 * name.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;

import app.ui.SessionManager;

import storage.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class UserSession extends DocumentRecord {

    /**
     * Looks up the record with id Long.MAX_VALUE in SessionHolder's root instance and casts it to
     * UserSession.
     */
    public static UserSession getCurrent() {
        return (UserSession)SessionHolder.rootInstance.findEntity(Long.MAX_VALUE);
    }

    /**
     * Any stored value other than the exact string "true" gives false.
     */
    public static boolean hasGoogleLogin() {
        return "true".equals(SettingsStore.getInstance().getValue("KEY_HAS_GOOGLE_LOGIN"));
    }

    public final List<ScreenFactory> getFilteredQuizzes() {
        final List<ScreenFactory> quizzes = new ArrayList<ScreenFactory>();
        // The tabs come from the current session, not from this record, and are sorted in place by
        // status code before filtering, so the result keeps that order.
        final List<ScreenFactory> surveys = getCurrent().loadVersions();
        Collections.sort(surveys, new NameComparator());
        // The visible value is unboxed, so each tab must carry a non-null visible flag.
        for(final ScreenFactory quiz : surveys) {
            // Keeps the visible tabs that ScreenFactory.createScreen makes (types 1 to 6, 19 and
            // 20); type 2 passes only when the current session is verified.
            if((Boolean)quiz.fieldValues.get(quiz.fieldMap.visibleColumn)
                    && quiz.getScreenType() <= 20
                    && (quiz.getScreenType() < 7 || quiz.getScreenType() > 18)
                    && (quiz.getScreenType() != 2 || quiz.getScreenType() == 2 && getCurrent().isVerified()))
                quizzes.add(quiz);
        }
        return quizzes;
    }

    /**
     * True only when this world's show-user-level flag is set and the first privacy settings
     * record has its level visible; the privacy list must then be non-empty, since get(0) is
     * called.
     */
    public final boolean hasPendingQuiz() {
        if((Boolean)fieldValues.get(table13.showUserLevelColumn)) {
            final UserPrivacySettings invite = (UserPrivacySettings)loadComments().get(0);
            if((Boolean)invite.fieldValues.get(invite.schema.isLevelVisibleColumn))
                return true;
        }
        return false;
    }

    /**
     * Reads the show-other-group-users-in-ranking flag by unboxing, so that value must be set.
     */
    public final boolean isPrivate2() { return (Boolean)fieldValues.get(table13.showOtherGroupUsersInRankingColumn); }

    /**
     * This and canPlayStarted both need the opponent-name flag on the first opponent profile
     * record; this one then answers from the first privacy record's name visibility,
     * canPlayStarted from its last-name visibility.
     */
    public final boolean canViewStarted() {
        final OpponentProfileRecord profile = loadAnnotations().get(0);
        if((Boolean)profile.fieldValues.get(profile.schema.showOpponentNameColumn)) {
            final UserPrivacySettings invite = (UserPrivacySettings)loadComments().get(0);
            return (Boolean)invite.fieldValues.get(invite.schema.isNameVisibleColumn);
        }
        else
            return false;
    }

    public final boolean canPlayStarted() {
        final OpponentProfileRecord profile = loadAnnotations().get(0);
        if((Boolean)profile.fieldValues.get(profile.schema.showOpponentNameColumn)) {
            final UserPrivacySettings invite = (UserPrivacySettings)loadComments().get(0);
            return (Boolean)invite.fieldValues.get(invite.schema.isLastNameVisibleColumn);
        }
        else
            return false;
    }

    /**
     * Only the first tab of type 19 in the current session decides: it counts when visible on
     * screen or in the menu; later type-19 tabs are ignored and no such tab gives false.
     */
    public final boolean hasPendingTask() {
        for(final ScreenFactory routine : getCurrent().loadVersions()) {
            if(routine.getScreenType().equals(19))
                return (Boolean)routine.fieldValues.get(routine.fieldMap.visibleColumn) || (Boolean)routine.fieldValues.get(routine.fieldMap.visibleInMenuColumn);
        }
        return false;
    }

    /**
     * This and showsOpponentProfile each read one flag from the first opponent profile record, so
     * that list must not be empty.
     */
    public final boolean isCompleted() {
        final OpponentProfileRecord profile = (OpponentProfileRecord)loadAnnotations().get(0);
        return (Boolean)profile.fieldValues.get(profile.schema.showProfileKnowledgeColumn);
    }
    public final boolean showsOpponentProfile() {
        final OpponentProfileRecord profile = (OpponentProfileRecord)loadAnnotations().get(0);
        return (Boolean)profile.fieldValues.get(profile.schema.showOpponentProfileColumn);
    }

    /**
     * Once the scheduled date has passed the expired title is shown; before that the default
     * title.
     */
    public final String getDisplayName() {
        return isStarted() ? (String)fieldValues.get(table13.titleExpired) : (String)fieldValues.get(table13.titleDefault);
    }

    /**
     * Expired includes the exact expiry millisecond, while isStarted needs the scheduled time
     * strictly past; both need a non-null date.
     */
    public final boolean isExpired() {
        return ((Date) fieldValues.get(table13.expirationDate)).getTime() <= System.currentTimeMillis();
    }

    public final boolean isStarted() {
        return ((Date) fieldValues.get(table13.scheduledDate)).getTime() < System.currentTimeMillis();
    }

    // Handles time ranges that wrap past midnight
    public final boolean isWithinSchedule() {
        final String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        // Times are zero-padded 24-hour strings, so string order equals time order; getTagLine is
        // the window's start and getOwnerName its end. With 08:00-17:00, 12:00 is inside and 18:00
        // outside, and the bounds themselves count as outside; equal start and end mean always
        // inside; with 22:00-06:00, 23:30 and 05:00 are inside and 12:00 outside.
        return getTagLine().compareTo(getOwnerName()) < 0 ?
            getTagLine().compareTo(currentTime) < 0 && currentTime.compareTo(getOwnerName()) < 0 :
            getTagLine().compareTo(getOwnerName()) == 0 ||
                (getTagLine().compareTo(currentTime) < 0 || currentTime.compareTo(getOwnerName()) < 0);
    }

    /**
     * True while the world has not expired and the clock lies within the schedule window.
     */
    public final Boolean isClosed() {
        return !isExpired() && isWithinSchedule();
    }

    public ArrayList<ProfileFieldRecord> items;
    public ArrayList<QuestionOption> itemsOfType;
    public ArrayList<CategoryOption> sections;

    public final ArrayList<GameSettingsRecord> loadItems() {
        // A relation already cached under betsTable is returned without a query, only re-sorted.
        ArrayList<GameSettingsRecord> items0 = (ArrayList<GameSettingsRecord>)getRelationList(table13.betsTable);
        if(items0 == null) {
            // Without a document id nothing is queried, and a new empty list is returned but not
            // cached.
            if (getDocumentId() != null) {
                // Transactional mode is switched off for the load and restored after the relation
                // is stored.
                final boolean transactional0 = transactional;
                transactional = false;
                final RankingTable rankingTable = RankingTable.rankingTable;
                final Column parentColumn = rankingTable.worldIdColumn;
                final Long documentId = getDocumentId();
                final ArrayList<GameSettingsRecord> loaded = new ArrayList<GameSettingsRecord>();
                // Rows that belong to this document and are not marked as deleted
                final Cursor cursor = rankingTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", rankingTable.tableName, parentColumn.columnName,
                        rankingTable.deletedField.columnName, "D", rankingTable.orderClause()), new String[]{documentId.toString()});
                // Set when an Exception ends the read; the cursor is then already closed and the
                // partially loaded list is not used.
                boolean failed = false;
                try {
                    while (cursor.moveToNext()) {
                        GameSettingsRecord item = null;
                        if (rankingTable.hasIdValue(cursor, null)) {
                            item = new GameSettingsRecord();
                            rankingTable.fillFields(item, cursor, null);
                        }
                        loaded.add(item);
                    }
                } catch (Exception e) {
                    if (cursor != null)
                        cursor.close();
                    failed = true;
                } catch (Throwable e) {
                    // Errors beyond Exception also close the cursor but are rethrown.
                    if (cursor != null)
                        cursor.close();
                    throw e;
                }
                if (!failed) {
                    // On success the cursor is closed here and the loaded rows become the result.
                    cursor.close();
                    items0 = loaded;
                }
                // Stores the result as the betsTable relation so later calls skip the query.
                setRelation(table13.betsTable, items0);
                transactional = transactional0;
            } else
                items0 = new ArrayList<GameSettingsRecord>();
        }
        // Sorting runs on every call and acts on the cached list itself, ordered by
        // ScoreDescComparator.
        Collections.sort(items0, new ScoreDescComparator());
        return items0;
    }

    /**
     * Null users and users with access level 4000 are rejected.
     */
    public final boolean isValidItem(final User item) {
        return !(item == null) && !(item.getAccessLevel() == 4000);
    }

    // The world settings under the names that the screens read; each reads its GameSchema column.
    public final java.util.HashMap<app.sync.Column, Object> flags = fieldValues;
    /**
     * flags, texts and settings are the same map as fieldValues, so writes through any of them
     * change this record.
     */
    public final java.util.HashMap<app.sync.Column, Object> texts = fieldValues;
    public final java.util.HashMap<app.sync.Column, Object> settings = fieldValues;
    /**
     * fields and settingKeys are both the table cast to GameSchema, taken after the superclass
     * constructor has set it.
     */
    public final GameSchema fields = (GameSchema) super.table;
    public final GameSchema settingKeys = (GameSchema) super.table;

    /**
     * Only a stored Boolean.TRUE counts; a missing or null value reads as false, unlike the
     * unboxing getters above, which need the value set.
     */
    private boolean flag(app.sync.Column column) {
        return Boolean.TRUE.equals(fieldValues.get(column));
    }

    public Long getWorldId() { return (Long) fieldValues.get(table13.worldIdColumn); }
    public void setWorldId(long worldId) { fieldValues.put(table13.worldIdColumn, worldId); }
    /**
     * These aliases return inherited accessors under other names: the token is the file name, the
     * label the category, the mode the URL path, and the numeric limits and versions come from
     * revision, sort order, page count, rank, size limit, last opened and created time.
     */
    public String getToken() { return getFileName(); }
    public String getScreenName() { return (String) fieldValues.get(table13.nameColumn); }
    public String getWorldTitle() { return getScreenName(); }
    public String getLabel() { return getCategory(); }
    public String getMode() { return getUrlPath(); }
    public Integer getAvatarSelectionMode() { return getRevision(); }
    public Integer getCompletenessGoal() { return getSortOrder(); }
    public Integer getMaxAnswerLength() { return getPageCount(); }
    public Integer getMaxTitleLength() { return getRank(); }
    public Integer getMaxCategories() { return getSizeLimit(); }
    public Long getIconsVersion() { return getLastOpened(); }
    public Long getTranslationsVersion() { return getCreatedTime(); }
    /**
     * Each permission has several alias names returning the same flag, so changing a permission's
     * column changes all its aliases.
     */
    public boolean isCommentsEnabled() { return flag(table13.canCommentDocumentationColumn); }
    public boolean getCommentsEnabled() { return isCommentsEnabled(); }
    public boolean canComment() { return isCommentsEnabled(); }
    public boolean isDownloadEnabled() { return flag(table13.canDownloadDocumentationColumn); }
    public boolean canDownload() { return isDownloadEnabled(); }
    public boolean getDirectDownload() { return isDownloadEnabled(); }
    public boolean canFavourite() { return flag(table13.canFavouriteDocumentationColumn); }
    public boolean getFavouritesEnabled() { return canFavourite(); }
    public boolean isFavoritesEnabled() { return canFavourite(); }
    public boolean isFavsEnabled() { return canFavourite(); }
    public boolean canLike() { return flag(table13.canLikeDocumentsColumn); }
    public boolean isLikesEnabled() { return canLike(); }
    public boolean isLikeEnabled() { return canLike(); }
    public boolean isRatingEnabled() { return flag(table13.canRateDocumentationColumn); }
    public boolean canRate() { return isRatingEnabled(); }
    public boolean canShare() { return flag(table13.canShareDocumentsColumn); }
    public boolean isShareLinkEnabled() { return canShare(); }
    public boolean canUpload() { return flag(table13.canUploadDocumentsColumn); }
    public boolean canShareWithChat() { return flag(table13.chatShareDocumentsColumn); }
    public boolean canSendToChat() { return canShareWithChat(); }
    public boolean isSupportEnabled() { return flag(table13.chatSupportEnabledColumn); }
    public boolean isChatEnabled() { return isSupportEnabled(); }
    public boolean isAutoplayEnabled() { return flag(table13.documentationAutoplayColumn); }
    public Boolean isAutoPlayEnabled() { return isAutoplayEnabled(); }
    public String getPlayMode() { return getUrlPath(); }
    public boolean getGamesEnabled() { return flag(table13.documentationGameModeColumn); }
    public boolean isGroupEnabled() { return flag(table13.playInGroupsColumn); }
    public boolean hasGroupRankings() { return flag(table13.showOtherGroupUsersInRankingColumn); }
    public boolean isPointsEnabled() { return flag(table13.pointsDocumentationColumn); }
    public boolean isGdprEnabled() { return flag(table13.privacyPolicyEnabledColumn); }
    public boolean isGdprUserDataEnabled() { return flag(table13.usePolicyEnabledColumn); }
    public boolean isProgressEnabled() { return flag(table13.showsCompletionColumn); }
    public boolean isChallengeEnabled() { return flag(table13.worldAllowChallengesColumn); }
    public boolean isRankingEnabled() { return flag(table13.showUserRankingColumn); }
    public boolean canPlay() { return flag(table13.canPlayColumn); }
    public boolean canOpenProfiles() { return flag(table13.canSearchFriendsColumn); }
    public boolean getProgressFilterEnabled() { return flag(table13.showCompletedFilterColumn); }
    public void setThirdPartyAuthentication(Boolean enabled) { fieldValues.put(table13.thirdPartyAuthenticationColumn, enabled); }
    public void setThirdPartyLoginUrl(String url) { fieldValues.put(table13.thirdPartyAuthenticationUrlColumn, url); }
    public ArrayList<UserPrivacySettings> getUserPrivacySettings() { return loadComments(); }
    /** Whether other users' first and last names show, from the world's privacy configuration. */
    public boolean showsFirstName() { return privacyFlag(true); }
    public boolean showsLastName() { return privacyFlag(false); }
    /**
     * An empty privacy list shows names by default; otherwise only a stored TRUE on the first
     * record's name or last-name column shows them.
     */
    private boolean privacyFlag(boolean firstName) {
        final ArrayList<UserPrivacySettings> list = loadComments();
        if (list.isEmpty()) return true;
        final UserPrivacySettings p = list.get(0);
        return Boolean.TRUE.equals(p.fieldValues.get(firstName ? p.table3.isNameVisibleColumn : p.table3.isLastNameVisibleColumn));
    }
    public ArrayList<ScreenFactory> getAllTabs() { return loadVersions(); }
    /**
     * getOptions, getContentSizes and getDifficultyRows all return the same list from loadAvatars.
     */
    public ArrayList<PlaceholderTable> getOptions() { return loadAvatars(); }
    public ArrayList<PlaceholderTable> getContentSizes() { return loadAvatars(); }
    public boolean isPrivacyPolicyRequired() { return flag(table13.privacyPolicyEnabledColumn); }
    public boolean isUsePolicyRequired() { return flag(table13.usePolicyEnabledColumn); }
    public boolean isPlayEnabled() { return flag(table13.showPlayFilterColumn); }
    public boolean isCompletedEnabled() { return flag(table13.showCompletedFilterColumn); }
    public boolean isFavEnabled() { return flag(table13.showFavouriteFilterColumn); }
    public boolean isChallengesEnabled() { return isChallengeEnabled(); }
    /**
     * A null or zero duration counts as disabled; 15 enables it.
     */
    public boolean isDurationEnabled() {
        Integer duration = (Integer) fieldValues.get(table13.estimatedGameDurationColumn);
        return duration != null && duration > 0;
    }
    public ArrayList<PlaceholderTable> getDifficultyRows() { return loadAvatars(); }

    // The logged-in user as the screens ask about it: SessionManager keeps its credentials and
    // its stored record.
    public boolean isLoggedIn() { return SessionManager.getInstance().isLoggedIn(); }
    /**
     * Registered means SessionManager holds a stored user record, a separate check from
     * isLoggedIn.
     */
    public boolean isRegistered() { return SessionManager.getInstance().getCurrentUser() != null; }
    /** Whether the logged-in user has accepted the world's current use policy version. */
    public boolean hasAcceptedUserData() {
        final User user = SessionManager.getInstance().getCurrentUser();
        // The accepted version is read from the user's profile; with no user it stays null.
        final Integer accepted = user == null ? null : (Integer) user.fieldValues.get(user.profileTable.acceptedVersionUsePolicyColumn);
        // The world's current use-policy version comes from getColorIndex: accepted 3 against
        // current 2 or 3 passes, against 4 fails, and a missing value on either side fails.
        return accepted != null && getColorIndex() != null && accepted >= getColorIndex();
    }
    /** The world's game, and with it its ranking, is over once its expiry date has passed. */
    public Boolean isFinished() { return isExpired(); }
    /** Rankings show only the user's own group where users play in groups and can't inspect the others. */
    public boolean isFiltered() { return flag(table13.playInGroupsColumn) && !flag(table13.showOtherGroupUsersInRankingColumn); }
    /** Whether the world shows a documents tab (screen type 6). */
    public boolean isDocumentsEnabled() {
        for (final ScreenFactory tab : loadVersions()) {
            // Null tabs are skipped, and only a tab of type 6 whose isVisible is exactly TRUE
            // enables documents.
            if (tab != null && Integer.valueOf(6).equals(tab.getScreenType()) && Boolean.TRUE.equals(tab.isVisible()))
                return true;
        }
        return false;
    }
}
