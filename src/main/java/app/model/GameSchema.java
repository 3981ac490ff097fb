/*
 * Describes the "world" table to the sync base class DataTable. The constructor sets the table
 * name and the sync mode. defineSchema builds the column metadata, and defineRelations connects
 * this table to others through TreeNode relations. readEntity and newEntity turn a cursor row into
 * a UserSession, or into null when the row has no id value. Many public alias fields hand out the
 * same Column objects under other names. defineRelations uses objectIdColumn and themeIdColumn,
 * and only defineSchema assigns those, so defineSchema has to run first.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * All four overridden methods are final, so a subclass can add members but cannot replace how rows
 * are read, how columns are built or how relations are registered. Every field is public and
 * non-final, which lets other classes read the columns and relation nodes directly.
 */
public abstract class GameSchema extends DataTable {

    //region Fields
    public TreeNode avatarsTable;
    /**
     * Each Column field starts as null and gets an object only in defineSchema. Code that reads
     * these fields before defineSchema has run sees null.
     */
    public Column analyticsCodeColumn;
    public Column answerMaxCharactersColumn;
    /**
     * betsTable and the other TreeNode fields stay null until defineRelations builds and registers
     * them. Each one holds a single relation between this table and another.
     */
    public TreeNode betsTable;
    public Column canAddNewQuestionColumn;
    public Column canPlayColumn;
    public Column canRightQuestionColumn;
    public Column canSearchFriendsColumn;
    public Column canSelectCategoryColumn;
    public TreeNode difficultiesTable;
    public TreeNode tabsTable;
    public TreeNode localesTable;
    /**
     * defineRelations builds and registers this node through addRelation like the other nodes. It
     * has the title "questionCategories" and the key "world".
     */
    public TreeNode questionCategoriesTableUnused;
    public TreeNode userWorldsTable;
    public TreeNode linksTable;
    public TreeNode profileCustomizationTable;
    public TreeNode privacyConfigurationTable;
    public TreeNode shareTimesTable;
    public Column legalInfoColumn;
    public Column nameColumn;
    public Column messageCantPlayColumn;
    public Column minCorrectAnswersColumn;
    public Column numGameQuestionsColumn;
    /**
     * The seed of the column chain in defineSchema. It is made with new Column() rather than
     * TableColumnHelper.addColumn, and every chained column descends from it through the
     * previous-column argument.
     */
    public Column objectIdColumn;
    public Column parseAppIdColumn;
    public Column parseClientKeyColumn;
    public Column questionAddedPointsColumn;
    public Column questionExtraTimeColumn;
    public Column questionPointsColumn;
    public Column questionMaxCharactersColumn;
    public Column questionResponseMaxTimeColumn;
    public Column questionReviewPointsColumn;
    public Column questionShowAnswerColumn;
    public Column subTitleColumn;
    public Column themeIdColumn;
    /**
     * The only relation built the other way round. It has type 1, and it links another table's
     * idColumn to this table's theme_id column, where the other nodes link this table's id to a
     * column of another table.
     */
    public TreeNode themeTable;
    public Column isPublicColumn;
    public Column isShowLevelListColumn;
    public Column showAchievementsColumn;
    public Column messageGameExpiredColumn;
    public Column messageGameEndColumn;
    public Column messageTimeColumn;
    public Column parseServerUrlColumn;
    public Column dateGameEndColumn;
    public Column dateGameExpiredColumn;
    public Column worldAllowChallengesColumn;
    public Column startTimeColumn;
    public Column endTimeColumn;
    /**
     * show_links and shows_links are two different columns with their own fields. They sit at
     * different points in the chain and are configured separately.
     */
    public Column showLinksColumn;
    public Column showsLinksColumn;
    public Column numCategoriesColumn;
    public Column showHotSpotsColumn;
    /**
     * This is the w_id column of this table. defineRelations never uses it; it takes the
     * worldIdColumn fields of other tables as relation children instead.
     */
    public Column worldIdColumn;
    public Column showsHelpColumn;
    public Column worldTokenColumn;
    public Column showsAdsColumn;
    public Column worldFeedbackDelayColumn;
    public Column multimediaImageShowTimeColumn;
    public Column worldUserIconModeColumn;
    public Column supportEmailColumn;
    public Column offlineDownloadTextColumn;
    public Column offlineDownloadQuestionColumn;
    public Column offlineUpdateTextColumn;
    public Column offlineUpdateQuestionColumn;
    public Column offlineDeleteTextColumn;
    public Column offlineDeleteQuestionColumn;
    public Column offlineHeaderWarningColumn;
    public Column offlineHeaderDownloadingColumn;
    public Column offlineHeaderUpdatingColumn;
    public Column offlineHeaderDeletingColumn;
    public Column playInGroupsColumn;
    public Column showOtherGroupUsersInRankingColumn;
    public Column rankingGroupIdColumn;
    public Column canChangeDocumentationViewModeColumn;
    public Column translationVersionColumn;
    public Column canCommentDocumentationColumn;
    public Column canDownloadDocumentationColumn;
    public Column canFavouriteDocumentationColumn;
    public Column canShareDocumentsColumn;
    public Column canUploadDocumentsColumn;
    public Column documentationGameModeColumn;
    public Column levelCompletionColumn;
    public Column advancedDocumentationViewModeColumn;
    public Column monitorDocumentationColumn;
    public Column pointsDocumentationColumn;
    public Column canRateDocumentationColumn;
    public Column documentationQuestionTimeColumn;
    public Column worldCompletePercentageColumn;
    public Column customIconsVersionColumn;
    public Column documentationAutoplayColumn;
    public Column lastVersionPrivacyPolicyColumn;
    public Column lastVersionUsePolicyColumn;
    public Column privacyPolicyEnabledColumn;
    public Column usePolicyEnabledColumn;
    public Column thirdPartyAuthenticationColumn;
    public Column thirdPartyAuthenticationUrlColumn;
    public Column worldModeColumn;
    public Column estimatedGameDurationColumn;
    public Column showPlayFilterColumn;
    public Column showQuestionFilterColumn;
    public Column showFavouriteFilterColumn;
    public Column showNewFilterColumn;
    public Column showOrderFilterColumn;
    public Column showCompletedFilterColumn;
    public Column showUserRankingColumn;
    public Column showUserLevelColumn;
    public Column hasLinkedinLoginColumn;
    public Column hasFacebookLoginColumn;
    public Column hasCreateAccountColumn;
    public Column autoRegisterValidationColumn;
    public Column usePolicyTextColumn;
    public Column usePolicyTitleColumn;
    public Column usePolicyCheckboxColumn;
    public Column privacyPolicyTextColumn;
    public Column privacyPolicyTitleColumn;
    public Column privacyPolicyCheckboxColumn;
    public Column splashBgImageColumn;
    public Column splashFgImageColumn;
    public Column showDownloadFilterColumn;
    public Column showLinkFilterColumn;
    public Column chatSupportEnabledColumn;
    public Column chatShareDocumentsColumn;
    public Column userCanSetDifficultyColumn;
    // The filter and option columns under the names that the screens read; the initialisers run
    // after defineSchema has made the columns.
    public Column playFilter = showPlayFilterColumn;
    /**
     * Each alias copies the reference its source field holds at the moment the initialiser runs.
     * If the source field is later assigned a new Column, the alias keeps the old one, so the two
     * names can drift apart after any reassignment.
     */
    public Column testFilter = showQuestionFilterColumn;
    public Column favouriteFilter = showFavouriteFilterColumn;
    /**
     * favFilter and favouriteFilter hold the same Column, and so do completedFilter and
     * progressFilter below. Reading either name gives the show_favourite_filter or the
     * show_completed_filter column respectively.
     */
    public Column favFilter = showFavouriteFilterColumn;
    public Column newFilter = showNewFilterColumn;
    public Column completedFilter = showCompletedFilterColumn;
    public Column progressFilter = showCompletedFilterColumn;
    public Column downloadFilter = showDownloadFilterColumn;
    public Column shareLinkFilter = showLinkFilterColumn;
    public Column rankingFilter = showUserRankingColumn;
    /**
     * An alias name does not always echo its column. difficultyEnabled holds
     * user_can_set_difficulty, advancedViewMode holds advanced_documentation_view_mode, and
     * listModeSwitch holds can_change_documentation_view_mode.
     */
    public Column difficultyEnabled = userCanSetDifficultyColumn;
    public Column advancedViewMode = advancedDocumentationViewModeColumn;
    public Column listModeSwitch = canChangeDocumentationViewModeColumn;
    /**
     * These columns are declared after the aliases and, like the rest, are assigned only in
     * defineSchema. No alias field refers to any of them.
     */
    public Column userCanEditProfileColumn;
    public Column showsCompletionColumn;
    public Column documentationUploadPointsColumn;
    public Column canLikeDocumentsColumn;
    /**
     * At the end of defineSchema, status is handed to the base class as deletedField. It is the
     * only column here with type 25 and length 6.
     */
    public Column statusColumn;
    /**
     * useralta, usermod and userbaja share type 3 and length 1 with the id and theme_id columns.
     * None of the three is handed to a base-class field.
     */
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    /**
     * defineSchema hands fechaalta, fechamod and fechabaja to the base class as createdField,
     * idField and updatedField, in that order.
     */
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    /**
     * sin_version is the last column built through the addColumn chain. It is also passed to
     * addField directly after its block.
     */
    public Column sinVersionColumn;
    // The schedule dates and messages under the names that UserSession reads; set after defineSchema.
    public Column expirationDate = this.dateGameExpiredColumn;
    public Column scheduledDate = this.dateGameEndColumn;
    public Column titleExpired = this.messageGameExpiredColumn;
    public Column titleDefault = this.messageGameEndColumn;
    // More world settings under the names that the screens read.
    public Column completenessTutorialShown = levelCompletionColumn;
    public Column multipleChoice = showHotSpotsColumn;
    public Column questionDuration = multimediaImageShowTimeColumn;
    public Column rankingQuestionTime = documentationQuestionTimeColumn;
    /**
     * userIdKey holds ranking_group_id, one of the four columns with type 2. publishedKey, on the
     * next line, holds the same Column object as advancedViewMode.
     */
    public Column userIdKey = rankingGroupIdColumn;
    public Column publishedKey = advancedDocumentationViewModeColumn;
    public Column documentOptionsEnabled = monitorDocumentationColumn;
    /**
     * pendingQuiz is show_user_level, privateFlag is show_other_group_users_in_ranking and
     * registryRequired is auto_register_validation. Reading any of these through the alias or
     * through the original field gives the same object.
     */
    public Column pendingQuiz = showUserLevelColumn;
    public Column privateFlag = showOtherGroupUsersInRankingColumn;
    public Column registryRequired = autoRegisterValidationColumn;
    // The brand's privacy text (world_brand_privacy).
    public Column worldBrandPrivacyColumn;
    //endregion Fields

    //region Constructors
    public GameSchema() {

        // The constructor sets only the table name and the sync mode. Columns and relations are
        // left to defineSchema and defineRelations, so on a new instance every Column and TreeNode
        // field is still null.
        tableName = "world";
        // This runs after the superclass constructor, so read-write mode replaces any value
        // DataTable put into the inherited schema field before this body.
        schema = TableSyncMode.TableSyncModeReadWrite;
    }
    //endregion Constructors

    //region TableSync Implementation

    @Override
    public final SyncRecord readEntity(Cursor cursor) {

        // readEntity builds a UserSession from the cursor's current row, passing null as the
        // alias. It calls hasIdValue first, and only when that returns true does it create an
        // instance and have fillFields copy the row into it. Otherwise the method returns null, so
        // callers must check the result before using it.
        UserSession entityInstance = null;

        // A row that fails this test produces no object at all, not an empty UserSession.
        if(hasIdValue(cursor, null)) {
            entityInstance = new UserSession();
            // fillFields receives the same cursor and the same null alias that hasIdValue just
            // checked.
            fillFields(entityInstance, cursor, null);
        }

        // The UserSession is returned with the type SyncRecord, so a caller that needs UserSession
        // members has to cast it.
        return entityInstance;
    }

    /**
     * newEntity works like readEntity, except that the caller's alias is passed unchanged to both
     * hasIdValue and fillFields. With a null alias it does exactly what readEntity does.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String alias) {

        UserSession entityInstance = null;

        // When hasIdValue rejects the row for this alias, the method returns null, the same empty
        // result readEntity gives.
        if(hasIdValue(cursor, alias)) {
            entityInstance = new UserSession();
            // Each call creates a fresh UserSession, and nothing is cached or shared between rows
            // or between calls.
            fillFields(entityInstance, cursor, alias);
        }

        return entityInstance;
    }

    //endregion TableSync Implementation

    //region Metadata

    @Override
    public final void defineSchema() {

        //region objectIdColumn
        objectIdColumn = new Column();
        // defineSchema builds every column of the world table in a fixed order and then hands four
        // of them to the base class. id is created on its own; theme_id through sin_version each
        // come from TableColumnHelper.addColumn, called with this table and the column made just
        // before. The columns are then configured through setters, and world_brand_privacy is
        // added separately through addField.
        objectIdColumn.setColumnName("id");
        // id is the only column whose display name differs from its column name. Every later block
        // passes the same string to setColumnName and setDisplayName.
        objectIdColumn.setDisplayName("oid");
        // theme_id, useralta, usermod and userbaja repeat this pairing of type 3 and length 1.
        objectIdColumn.setType(3);
        objectIdColumn.setLength(1);
        // id is the only column marked as own-table and as a generated key, and the only one set
        // as not required. Every chained column sets own-table false, generated key false and
        // required true.
        objectIdColumn.setOwnTable(true);
        objectIdColumn.setRequired(false);
        objectIdColumn.setGeneratedKey(true);
        //endregion

        //region themeIdColumn
        themeIdColumn = TableColumnHelper.addColumn(this, objectIdColumn);
        // theme_id is the first column produced by TableColumnHelper.addColumn, which receives
        // this table and the previous column. Every block below repeats that pattern with the
        // column just before it, so moving or removing a block changes what the next block's call
        // receives.
        themeIdColumn.setColumnName("theme_id");
        themeIdColumn.setDisplayName("theme_id");
        themeIdColumn.setType(3);
        themeIdColumn.setLength(1);
        themeIdColumn.setOwnTable(false);
        themeIdColumn.setGeneratedKey(false);
        // defineRelations passes theme_id to themeTable.addChild. Renaming this field or dropping
        // its block leaves that relation with a null child.
        themeIdColumn.setRequired(true);
        themeIdColumn.setGeneratedKey(false);
        //endregion

        //region worldIdColumn
        worldIdColumn = TableColumnHelper.addColumn(this, themeIdColumn);
        // w_id is the first column that passes a value to setDefaultValue, 8L. The columns before
        // it pass none. Further down, the values passed do not rise steadily with chain position,
        // so a new column's value cannot be read off its neighbours.
        worldIdColumn.setDefaultValue(8L);
        worldIdColumn.setColumnName("w_id");
        worldIdColumn.setDisplayName("w_id");
        // num_game_questions, the question points and time columns, estimated_game_duration and
        // the three fecha columns repeat this pairing of type 1 and length 1.
        worldIdColumn.setType(1);
        worldIdColumn.setLength(1);
        worldIdColumn.setOwnTable(false);
        worldIdColumn.setGeneratedKey(false);
        worldIdColumn.setRequired(true);
        worldIdColumn.setGeneratedKey(false);
        //endregion

        //region worldTokenColumn
        worldTokenColumn = TableColumnHelper.addColumn(this, worldIdColumn);
        // world_token repeats the 8L that w_id passes. It is the first column with type 6, and in
        // this method type 6 always comes with length 8.
        worldTokenColumn.setDefaultValue(8L);
        worldTokenColumn.setColumnName("world_token");
        worldTokenColumn.setDisplayName("world_token");
        worldTokenColumn.setType(6);
        worldTokenColumn.setLength(8);
        worldTokenColumn.setOwnTable(false);
        worldTokenColumn.setGeneratedKey(false);
        worldTokenColumn.setRequired(true);
        worldTokenColumn.setGeneratedKey(false);
        //endregion

        //region nameColumn
        nameColumn = TableColumnHelper.addColumn(this, worldTokenColumn);
        nameColumn.setColumnName("name");
        nameColumn.setDisplayName("name");
        // name is set without calling setDefaultValue, unlike the two columns chained just before
        // it.
        nameColumn.setType(6);
        nameColumn.setLength(8);
        nameColumn.setOwnTable(false);
        nameColumn.setGeneratedKey(false);
        nameColumn.setRequired(true);
        nameColumn.setGeneratedKey(false);
        //endregion

        //region subTitleColumn
        subTitleColumn = TableColumnHelper.addColumn(this, nameColumn);
        // sub_title passes 4L, a value used again only by shows_links.
        subTitleColumn.setDefaultValue(4L);
        subTitleColumn.setColumnName("sub_title");
        subTitleColumn.setDisplayName("sub_title");
        subTitleColumn.setType(6);
        subTitleColumn.setLength(8);
        subTitleColumn.setOwnTable(false);
        subTitleColumn.setGeneratedKey(false);
        subTitleColumn.setRequired(true);
        subTitleColumn.setGeneratedKey(false);
        //endregion

        //region numGameQuestionsColumn
        numGameQuestionsColumn = TableColumnHelper.addColumn(this, subTitleColumn);
        // num_game_questions begins a run of type-1 columns without a default value. The run
        // continues through question_extra_time.
        numGameQuestionsColumn.setColumnName("num_game_questions");
        numGameQuestionsColumn.setDisplayName("num_game_questions");
        numGameQuestionsColumn.setType(1);
        numGameQuestionsColumn.setLength(1);
        numGameQuestionsColumn.setOwnTable(false);
        numGameQuestionsColumn.setGeneratedKey(false);
        numGameQuestionsColumn.setRequired(true);
        numGameQuestionsColumn.setGeneratedKey(false);
        //endregion

        //region questionPointsColumn
        questionPointsColumn = TableColumnHelper.addColumn(this, numGameQuestionsColumn);
        // question_points is configured exactly like num_game_questions, apart from its names.
        // Only its place in the chain separates the two.
        questionPointsColumn.setColumnName("question_points");
        questionPointsColumn.setDisplayName("question_points");
        questionPointsColumn.setType(1);
        questionPointsColumn.setLength(1);
        questionPointsColumn.setOwnTable(false);
        questionPointsColumn.setGeneratedKey(false);
        questionPointsColumn.setRequired(true);
        questionPointsColumn.setGeneratedKey(false);
        //endregion

        //region questionResponseMaxTimeColumn
        questionResponseMaxTimeColumn = TableColumnHelper.addColumn(this, questionPointsColumn);
        // question_response_max_time takes the same type, length and flags as question_points.
        questionResponseMaxTimeColumn.setColumnName("question_response_max_time");
        questionResponseMaxTimeColumn.setDisplayName("question_response_max_time");
        questionResponseMaxTimeColumn.setType(1);
        questionResponseMaxTimeColumn.setLength(1);
        questionResponseMaxTimeColumn.setOwnTable(false);
        questionResponseMaxTimeColumn.setGeneratedKey(false);
        questionResponseMaxTimeColumn.setRequired(true);
        questionResponseMaxTimeColumn.setGeneratedKey(false);
        //endregion

        //region questionExtraTimeColumn
        questionExtraTimeColumn = TableColumnHelper.addColumn(this, questionResponseMaxTimeColumn);
        questionExtraTimeColumn.setColumnName("question_extra_time");
        questionExtraTimeColumn.setDisplayName("question_extra_time");
        questionExtraTimeColumn.setType(1);
        questionExtraTimeColumn.setLength(1);
        questionExtraTimeColumn.setOwnTable(false);
        questionExtraTimeColumn.setGeneratedKey(false);
        questionExtraTimeColumn.setRequired(true);
        questionExtraTimeColumn.setGeneratedKey(false);
        //endregion

        //region questionShowAnswerColumn
        questionShowAnswerColumn = TableColumnHelper.addColumn(this, questionExtraTimeColumn);
        questionShowAnswerColumn.setColumnName("question_show_answer");
        questionShowAnswerColumn.setDisplayName("question_show_answer");
        // question_show_answer is the first column with type 24, and every type-24 column in this
        // method is given length 2.
        questionShowAnswerColumn.setType(24);
        questionShowAnswerColumn.setLength(2);
        questionShowAnswerColumn.setOwnTable(false);
        questionShowAnswerColumn.setGeneratedKey(false);
        questionShowAnswerColumn.setRequired(true);
        questionShowAnswerColumn.setGeneratedKey(false);
        //endregion

        //region questionMaxCharactersColumn
        questionMaxCharactersColumn = TableColumnHelper.addColumn(this, questionShowAnswerColumn);
        // question_max_characters returns to type 1. It is configured the same way as
        // answer_max_characters further down.
        questionMaxCharactersColumn.setColumnName("question_max_characters");
        questionMaxCharactersColumn.setDisplayName("question_max_characters");
        questionMaxCharactersColumn.setType(1);
        questionMaxCharactersColumn.setLength(1);
        questionMaxCharactersColumn.setOwnTable(false);
        questionMaxCharactersColumn.setGeneratedKey(false);
        questionMaxCharactersColumn.setRequired(true);
        questionMaxCharactersColumn.setGeneratedKey(false);
        //endregion

        //region questionReviewPointsColumn
        questionReviewPointsColumn = TableColumnHelper.addColumn(this, questionMaxCharactersColumn);
        // question_review_points and question_added_points both pass 5L, as does parse_server_url
        // later.
        questionReviewPointsColumn.setDefaultValue(5L);
        questionReviewPointsColumn.setColumnName("question_review_points");
        questionReviewPointsColumn.setDisplayName("question_review_points");
        questionReviewPointsColumn.setType(1);
        questionReviewPointsColumn.setLength(1);
        questionReviewPointsColumn.setOwnTable(false);
        questionReviewPointsColumn.setGeneratedKey(false);
        questionReviewPointsColumn.setRequired(true);
        questionReviewPointsColumn.setGeneratedKey(false);
        //endregion

        //region questionAddedPointsColumn
        questionAddedPointsColumn = TableColumnHelper.addColumn(this, questionReviewPointsColumn);
        questionAddedPointsColumn.setDefaultValue(5L);
        questionAddedPointsColumn.setColumnName("question_added_points");
        questionAddedPointsColumn.setDisplayName("question_added_points");
        questionAddedPointsColumn.setType(1);
        questionAddedPointsColumn.setLength(1);
        questionAddedPointsColumn.setOwnTable(false);
        questionAddedPointsColumn.setGeneratedKey(false);
        questionAddedPointsColumn.setRequired(true);
        questionAddedPointsColumn.setGeneratedKey(false);
        //endregion

        //region minCorrectAnswersColumn
        minCorrectAnswersColumn = TableColumnHelper.addColumn(this, questionAddedPointsColumn);
        // min_correct_answers passes no default value, unlike the two point columns chained just
        // before it.
        minCorrectAnswersColumn.setColumnName("min_correct_answers");
        minCorrectAnswersColumn.setDisplayName("min_correct_answers");
        minCorrectAnswersColumn.setType(1);
        minCorrectAnswersColumn.setLength(1);
        minCorrectAnswersColumn.setOwnTable(false);
        minCorrectAnswersColumn.setGeneratedKey(false);
        minCorrectAnswersColumn.setRequired(true);
        minCorrectAnswersColumn.setGeneratedKey(false);
        //endregion

        //region canAddNewQuestionColumn
        canAddNewQuestionColumn = TableColumnHelper.addColumn(this, minCorrectAnswersColumn);
        // can_add_new_question and can_right_question are consecutive type-24 columns, and neither
        // sets a default.
        canAddNewQuestionColumn.setColumnName("can_add_new_question");
        canAddNewQuestionColumn.setDisplayName("can_add_new_question");
        canAddNewQuestionColumn.setType(24);
        canAddNewQuestionColumn.setLength(2);
        canAddNewQuestionColumn.setOwnTable(false);
        canAddNewQuestionColumn.setGeneratedKey(false);
        canAddNewQuestionColumn.setRequired(true);
        canAddNewQuestionColumn.setGeneratedKey(false);
        //endregion

        //region canRightQuestionColumn
        canRightQuestionColumn = TableColumnHelper.addColumn(this, canAddNewQuestionColumn);
        canRightQuestionColumn.setColumnName("can_right_question");
        canRightQuestionColumn.setDisplayName("can_right_question");
        canRightQuestionColumn.setType(24);
        canRightQuestionColumn.setLength(2);
        canRightQuestionColumn.setOwnTable(false);
        canRightQuestionColumn.setGeneratedKey(false);
        canRightQuestionColumn.setRequired(true);
        canRightQuestionColumn.setGeneratedKey(false);
        //endregion

        //region answerMaxCharactersColumn
        answerMaxCharactersColumn = TableColumnHelper.addColumn(this, canRightQuestionColumn);
        answerMaxCharactersColumn.setColumnName("answer_max_characters");
        answerMaxCharactersColumn.setDisplayName("answer_max_characters");
        answerMaxCharactersColumn.setType(1);
        answerMaxCharactersColumn.setLength(1);
        answerMaxCharactersColumn.setOwnTable(false);
        answerMaxCharactersColumn.setGeneratedKey(false);
        answerMaxCharactersColumn.setRequired(true);
        answerMaxCharactersColumn.setGeneratedKey(false);
        //endregion

        //region legalInfoColumn
        legalInfoColumn = TableColumnHelper.addColumn(this, answerMaxCharactersColumn);
        // legal_info is type 6 with length 8, but unlike world_token and sub_title it passes no
        // default value.
        legalInfoColumn.setColumnName("legal_info");
        legalInfoColumn.setDisplayName("legal_info");
        legalInfoColumn.setType(6);
        legalInfoColumn.setLength(8);
        legalInfoColumn.setOwnTable(false);
        legalInfoColumn.setGeneratedKey(false);
        legalInfoColumn.setRequired(true);
        legalInfoColumn.setGeneratedKey(false);
        //endregion

        //region canPlayColumn
        canPlayColumn = TableColumnHelper.addColumn(this, legalInfoColumn);
        // can_play is followed in the chain by message_cant_play: a type-24 column, then a type-6
        // column, neither with a default.
        canPlayColumn.setColumnName("can_play");
        canPlayColumn.setDisplayName("can_play");
        canPlayColumn.setType(24);
        canPlayColumn.setLength(2);
        canPlayColumn.setOwnTable(false);
        canPlayColumn.setGeneratedKey(false);
        canPlayColumn.setRequired(true);
        canPlayColumn.setGeneratedKey(false);
        //endregion

        //region messageCantPlayColumn
        messageCantPlayColumn = TableColumnHelper.addColumn(this, canPlayColumn);
        messageCantPlayColumn.setColumnName("message_cant_play");
        messageCantPlayColumn.setDisplayName("message_cant_play");
        messageCantPlayColumn.setType(6);
        messageCantPlayColumn.setLength(8);
        messageCantPlayColumn.setOwnTable(false);
        messageCantPlayColumn.setGeneratedKey(false);
        messageCantPlayColumn.setRequired(true);
        messageCantPlayColumn.setGeneratedKey(false);
        //endregion

        //region isPublicColumn
        isPublicColumn = TableColumnHelper.addColumn(this, messageCantPlayColumn);
        isPublicColumn.setColumnName("is_public");
        isPublicColumn.setDisplayName("is_public");
        isPublicColumn.setType(24);
        isPublicColumn.setLength(2);
        isPublicColumn.setOwnTable(false);
        isPublicColumn.setGeneratedKey(false);
        isPublicColumn.setRequired(true);
        isPublicColumn.setGeneratedKey(false);
        //endregion

        //region showsHelpColumn
        showsHelpColumn = TableColumnHelper.addColumn(this, isPublicColumn);
        showsHelpColumn.setColumnName("shows_help");
        showsHelpColumn.setDisplayName("shows_help");
        showsHelpColumn.setType(24);
        showsHelpColumn.setLength(2);
        showsHelpColumn.setOwnTable(false);
        showsHelpColumn.setGeneratedKey(false);
        showsHelpColumn.setRequired(true);
        showsHelpColumn.setGeneratedKey(false);
        //endregion

        //region showsLinksColumn
        showsLinksColumn = TableColumnHelper.addColumn(this, showsHelpColumn);
        // shows_links passes 4L, the same value as sub_title. The separate show_links column
        // further down passes 6L.
        showsLinksColumn.setDefaultValue(4L);
        showsLinksColumn.setColumnName("shows_links");
        showsLinksColumn.setDisplayName("shows_links");
        showsLinksColumn.setType(24);
        showsLinksColumn.setLength(2);
        showsLinksColumn.setOwnTable(false);
        showsLinksColumn.setGeneratedKey(false);
        showsLinksColumn.setRequired(true);
        showsLinksColumn.setGeneratedKey(false);
        //endregion

        //region canSelectCategoryColumn
        canSelectCategoryColumn = TableColumnHelper.addColumn(this, showsLinksColumn);
        // From can_select_category through show_achievements, none of the type-24 columns calls
        // setDefaultValue.
        canSelectCategoryColumn.setColumnName("can_select_category");
        canSelectCategoryColumn.setDisplayName("can_select_category");
        canSelectCategoryColumn.setType(24);
        canSelectCategoryColumn.setLength(2);
        canSelectCategoryColumn.setOwnTable(false);
        canSelectCategoryColumn.setGeneratedKey(false);
        canSelectCategoryColumn.setRequired(true);
        canSelectCategoryColumn.setGeneratedKey(false);
        //endregion

        //region analyticsCodeColumn
        analyticsCodeColumn = TableColumnHelper.addColumn(this, canSelectCategoryColumn);
        // analytics_code is a type-6 column with no default value, chained between two type-24
        // columns.
        analyticsCodeColumn.setColumnName("analytics_code");
        analyticsCodeColumn.setDisplayName("analytics_code");
        analyticsCodeColumn.setType(6);
        analyticsCodeColumn.setLength(8);
        analyticsCodeColumn.setOwnTable(false);
        analyticsCodeColumn.setGeneratedKey(false);
        analyticsCodeColumn.setRequired(true);
        analyticsCodeColumn.setGeneratedKey(false);
        //endregion

        //region isShowLevelListColumn
        isShowLevelListColumn = TableColumnHelper.addColumn(this, analyticsCodeColumn);
        isShowLevelListColumn.setColumnName("is_show_level_list");
        isShowLevelListColumn.setDisplayName("is_show_level_list");
        isShowLevelListColumn.setType(24);
        isShowLevelListColumn.setLength(2);
        isShowLevelListColumn.setOwnTable(false);
        isShowLevelListColumn.setGeneratedKey(false);
        isShowLevelListColumn.setRequired(true);
        isShowLevelListColumn.setGeneratedKey(false);
        //endregion

        //region showsAdsColumn
        showsAdsColumn = TableColumnHelper.addColumn(this, isShowLevelListColumn);
        showsAdsColumn.setColumnName("shows_ads");
        showsAdsColumn.setDisplayName("shows_ads");
        showsAdsColumn.setType(24);
        showsAdsColumn.setLength(2);
        showsAdsColumn.setOwnTable(false);
        showsAdsColumn.setGeneratedKey(false);
        showsAdsColumn.setRequired(true);
        showsAdsColumn.setGeneratedKey(false);
        //endregion

        //region canSearchFriendsColumn
        canSearchFriendsColumn = TableColumnHelper.addColumn(this, showsAdsColumn);
        canSearchFriendsColumn.setColumnName("can_search_friends");
        canSearchFriendsColumn.setDisplayName("can_search_friends");
        canSearchFriendsColumn.setType(24);
        canSearchFriendsColumn.setLength(2);
        canSearchFriendsColumn.setOwnTable(false);
        canSearchFriendsColumn.setGeneratedKey(false);
        canSearchFriendsColumn.setRequired(true);
        canSearchFriendsColumn.setGeneratedKey(false);
        //endregion

        //region showAchievementsColumn
        showAchievementsColumn = TableColumnHelper.addColumn(this, canSearchFriendsColumn);
        // show_achievements is the last column before the three parse_ columns.
        showAchievementsColumn.setColumnName("show_achievements");
        showAchievementsColumn.setDisplayName("show_achievements");
        showAchievementsColumn.setType(24);
        showAchievementsColumn.setLength(2);
        showAchievementsColumn.setOwnTable(false);
        showAchievementsColumn.setGeneratedKey(false);
        showAchievementsColumn.setRequired(true);
        showAchievementsColumn.setGeneratedKey(false);
        //endregion

        //region parseAppIdColumn
        parseAppIdColumn = TableColumnHelper.addColumn(this, showAchievementsColumn);
        // parse_app_id and parse_client_key pass no default value. parse_server_url, chained after
        // them, passes 5L.
        parseAppIdColumn.setColumnName("parse_app_id");
        parseAppIdColumn.setDisplayName("parse_app_id");
        parseAppIdColumn.setType(6);
        parseAppIdColumn.setLength(8);
        parseAppIdColumn.setOwnTable(false);
        parseAppIdColumn.setGeneratedKey(false);
        parseAppIdColumn.setRequired(true);
        parseAppIdColumn.setGeneratedKey(false);
        //endregion

        //region parseClientKeyColumn
        parseClientKeyColumn = TableColumnHelper.addColumn(this, parseAppIdColumn);
        parseClientKeyColumn.setColumnName("parse_client_key");
        parseClientKeyColumn.setDisplayName("parse_client_key");
        parseClientKeyColumn.setType(6);
        parseClientKeyColumn.setLength(8);
        parseClientKeyColumn.setOwnTable(false);
        parseClientKeyColumn.setGeneratedKey(false);
        parseClientKeyColumn.setRequired(true);
        parseClientKeyColumn.setGeneratedKey(false);
        //endregion

        //region parseServerUrlColumn
        parseServerUrlColumn = TableColumnHelper.addColumn(this, parseClientKeyColumn);
        parseServerUrlColumn.setDefaultValue(5L);
        parseServerUrlColumn.setColumnName("parse_server_url");
        parseServerUrlColumn.setDisplayName("parse_server_url");
        parseServerUrlColumn.setType(6);
        parseServerUrlColumn.setLength(8);
        parseServerUrlColumn.setOwnTable(false);
        parseServerUrlColumn.setGeneratedKey(false);
        parseServerUrlColumn.setRequired(true);
        parseServerUrlColumn.setGeneratedKey(false);
        //endregion

        //region messageGameExpiredColumn
        messageGameExpiredColumn = TableColumnHelper.addColumn(this, parseServerUrlColumn);
        // message_game_expired is the column the titleExpired alias holds. It shares the value 2L
        // with message_game_end, date_game_end and date_game_expired.
        messageGameExpiredColumn.setDefaultValue(2L);
        messageGameExpiredColumn.setColumnName("message_game_expired");
        messageGameExpiredColumn.setDisplayName("message_game_expired");
        messageGameExpiredColumn.setType(6);
        messageGameExpiredColumn.setLength(8);
        messageGameExpiredColumn.setOwnTable(false);
        messageGameExpiredColumn.setGeneratedKey(false);
        messageGameExpiredColumn.setRequired(true);
        messageGameExpiredColumn.setGeneratedKey(false);
        //endregion

        //region messageGameEndColumn
        messageGameEndColumn = TableColumnHelper.addColumn(this, messageGameExpiredColumn);
        // titleDefault refers to this column, message_game_end.
        messageGameEndColumn.setDefaultValue(2L);
        messageGameEndColumn.setColumnName("message_game_end");
        messageGameEndColumn.setDisplayName("message_game_end");
        messageGameEndColumn.setType(6);
        messageGameEndColumn.setLength(8);
        messageGameEndColumn.setOwnTable(false);
        messageGameEndColumn.setGeneratedKey(false);
        messageGameEndColumn.setRequired(true);
        messageGameEndColumn.setGeneratedKey(false);
        //endregion

        //region messageTimeColumn
        messageTimeColumn = TableColumnHelper.addColumn(this, messageGameEndColumn);
        // message_time passes 3L, as do world_allow_challenges, start_time and end_time after it.
        messageTimeColumn.setDefaultValue(3L);
        messageTimeColumn.setColumnName("message_time");
        messageTimeColumn.setDisplayName("message_time");
        messageTimeColumn.setType(6);
        messageTimeColumn.setLength(8);
        messageTimeColumn.setOwnTable(false);
        messageTimeColumn.setGeneratedKey(false);
        messageTimeColumn.setRequired(true);
        messageTimeColumn.setGeneratedKey(false);
        //endregion

        //region dateGameEndColumn
        dateGameEndColumn = TableColumnHelper.addColumn(this, messageTimeColumn);
        dateGameEndColumn.setDefaultValue(2L);
        dateGameEndColumn.setColumnName("date_game_end");
        dateGameEndColumn.setDisplayName("date_game_end");
        // date_game_end and date_game_expired are the only columns with type 17. scheduledDate and
        // expirationDate hold them.
        dateGameEndColumn.setType(17);
        dateGameEndColumn.setLength(1);
        dateGameEndColumn.setOwnTable(false);
        dateGameEndColumn.setGeneratedKey(false);
        dateGameEndColumn.setRequired(true);
        dateGameEndColumn.setGeneratedKey(false);
        //endregion

        //region dateGameExpiredColumn
        dateGameExpiredColumn = TableColumnHelper.addColumn(this, dateGameEndColumn);
        dateGameExpiredColumn.setDefaultValue(2L);
        dateGameExpiredColumn.setColumnName("date_game_expired");
        dateGameExpiredColumn.setDisplayName("date_game_expired");
        dateGameExpiredColumn.setType(17);
        dateGameExpiredColumn.setLength(1);
        dateGameExpiredColumn.setOwnTable(false);
        dateGameExpiredColumn.setGeneratedKey(false);
        dateGameExpiredColumn.setRequired(true);
        dateGameExpiredColumn.setGeneratedKey(false);
        //endregion

        //region worldAllowChallengesColumn
        worldAllowChallengesColumn = TableColumnHelper.addColumn(this, dateGameExpiredColumn);
        // world_allow_challenges is a type-24 column that passes 3L, the same value as the type-6
        // text columns around it.
        worldAllowChallengesColumn.setDefaultValue(3L);
        worldAllowChallengesColumn.setColumnName("world_allow_challenges");
        worldAllowChallengesColumn.setDisplayName("world_allow_challenges");
        worldAllowChallengesColumn.setType(24);
        worldAllowChallengesColumn.setLength(2);
        worldAllowChallengesColumn.setOwnTable(false);
        worldAllowChallengesColumn.setGeneratedKey(false);
        worldAllowChallengesColumn.setRequired(true);
        worldAllowChallengesColumn.setGeneratedKey(false);
        //endregion

        //region startTimeColumn
        startTimeColumn = TableColumnHelper.addColumn(this, worldAllowChallengesColumn);
        // start_time and end_time are type 6 with length 8 and both pass 3L.
        startTimeColumn.setDefaultValue(3L);
        startTimeColumn.setColumnName("start_time");
        startTimeColumn.setDisplayName("start_time");
        startTimeColumn.setType(6);
        startTimeColumn.setLength(8);
        startTimeColumn.setOwnTable(false);
        startTimeColumn.setGeneratedKey(false);
        startTimeColumn.setRequired(true);
        startTimeColumn.setGeneratedKey(false);
        //endregion

        //region endTimeColumn
        endTimeColumn = TableColumnHelper.addColumn(this, startTimeColumn);
        endTimeColumn.setDefaultValue(3L);
        endTimeColumn.setColumnName("end_time");
        endTimeColumn.setDisplayName("end_time");
        endTimeColumn.setType(6);
        endTimeColumn.setLength(8);
        endTimeColumn.setOwnTable(false);
        endTimeColumn.setGeneratedKey(false);
        endTimeColumn.setRequired(true);
        endTimeColumn.setGeneratedKey(false);
        //endregion

        //region showLinksColumn
        showLinksColumn = TableColumnHelper.addColumn(this, endTimeColumn);
        // show_links begins a run of six columns that each pass 6L, ending at
        // multimedia_image_show_time.
        showLinksColumn.setDefaultValue(6L);
        showLinksColumn.setColumnName("show_links");
        showLinksColumn.setDisplayName("show_links");
        showLinksColumn.setType(24);
        showLinksColumn.setLength(2);
        showLinksColumn.setOwnTable(false);
        showLinksColumn.setGeneratedKey(false);
        showLinksColumn.setRequired(true);
        showLinksColumn.setGeneratedKey(false);
        //endregion

        //region numCategoriesColumn
        numCategoriesColumn = TableColumnHelper.addColumn(this, showLinksColumn);
        // num_categories is type 1 inside the 6L run that started with show_links.
        numCategoriesColumn.setDefaultValue(6L);
        numCategoriesColumn.setColumnName("num_categories");
        numCategoriesColumn.setDisplayName("num_categories");
        numCategoriesColumn.setType(1);
        numCategoriesColumn.setLength(1);
        numCategoriesColumn.setOwnTable(false);
        numCategoriesColumn.setGeneratedKey(false);
        numCategoriesColumn.setRequired(true);
        numCategoriesColumn.setGeneratedKey(false);
        //endregion

        //region showHotSpotsColumn
        showHotSpotsColumn = TableColumnHelper.addColumn(this, numCategoriesColumn);
        // show_hot_spots is the column behind the multipleChoice alias.
        showHotSpotsColumn.setDefaultValue(6L);
        showHotSpotsColumn.setColumnName("show_hot_spots");
        showHotSpotsColumn.setDisplayName("show_hot_spots");
        showHotSpotsColumn.setType(24);
        showHotSpotsColumn.setLength(2);
        showHotSpotsColumn.setOwnTable(false);
        showHotSpotsColumn.setGeneratedKey(false);
        showHotSpotsColumn.setRequired(true);
        showHotSpotsColumn.setGeneratedKey(false);
        //endregion

        //region worldUserIconModeColumn
        worldUserIconModeColumn = TableColumnHelper.addColumn(this, showHotSpotsColumn);
        // world_user_icon_mode and world_feedback_delay are consecutive type-1 columns, and both
        // pass 6L.
        worldUserIconModeColumn.setDefaultValue(6L);
        worldUserIconModeColumn.setColumnName("world_user_icon_mode");
        worldUserIconModeColumn.setDisplayName("world_user_icon_mode");
        worldUserIconModeColumn.setType(1);
        worldUserIconModeColumn.setLength(1);
        worldUserIconModeColumn.setOwnTable(false);
        worldUserIconModeColumn.setGeneratedKey(false);
        worldUserIconModeColumn.setRequired(true);
        worldUserIconModeColumn.setGeneratedKey(false);
        //endregion

        //region worldFeedbackDelayColumn
        worldFeedbackDelayColumn = TableColumnHelper.addColumn(this, worldUserIconModeColumn);
        worldFeedbackDelayColumn.setDefaultValue(6L);
        worldFeedbackDelayColumn.setColumnName("world_feedback_delay");
        worldFeedbackDelayColumn.setDisplayName("world_feedback_delay");
        worldFeedbackDelayColumn.setType(1);
        worldFeedbackDelayColumn.setLength(1);
        worldFeedbackDelayColumn.setOwnTable(false);
        worldFeedbackDelayColumn.setGeneratedKey(false);
        worldFeedbackDelayColumn.setRequired(true);
        worldFeedbackDelayColumn.setGeneratedKey(false);
        //endregion

        //region multimediaImageShowTimeColumn
        multimediaImageShowTimeColumn = TableColumnHelper.addColumn(this, worldFeedbackDelayColumn);
        // multimedia_image_show_time is the last column passing 6L, and the questionDuration alias
        // holds it.
        multimediaImageShowTimeColumn.setDefaultValue(6L);
        multimediaImageShowTimeColumn.setColumnName("multimedia_image_show_time");
        multimediaImageShowTimeColumn.setDisplayName("multimedia_image_show_time");
        multimediaImageShowTimeColumn.setType(1);
        multimediaImageShowTimeColumn.setLength(1);
        multimediaImageShowTimeColumn.setOwnTable(false);
        multimediaImageShowTimeColumn.setGeneratedKey(false);
        multimediaImageShowTimeColumn.setRequired(true);
        multimediaImageShowTimeColumn.setGeneratedKey(false);
        //endregion

        //region offlineDownloadTextColumn
        offlineDownloadTextColumn = TableColumnHelper.addColumn(this, multimediaImageShowTimeColumn);
        // offline_download_text is the first of ten offline_ text columns, all type 6 with length
        // 8 and 11L. The 11L value continues past them through support_email, play_in_groups, the
        // ranking columns and can_comment_documentation.
        offlineDownloadTextColumn.setDefaultValue(11L);
        offlineDownloadTextColumn.setColumnName("offline_download_text");
        offlineDownloadTextColumn.setDisplayName("offline_download_text");
        offlineDownloadTextColumn.setType(6);
        offlineDownloadTextColumn.setLength(8);
        offlineDownloadTextColumn.setOwnTable(false);
        offlineDownloadTextColumn.setGeneratedKey(false);
        offlineDownloadTextColumn.setRequired(true);
        offlineDownloadTextColumn.setGeneratedKey(false);
        //endregion

        //region offlineDownloadQuestionColumn
        offlineDownloadQuestionColumn = TableColumnHelper.addColumn(this, offlineDownloadTextColumn);
        offlineDownloadQuestionColumn.setDefaultValue(11L);
        offlineDownloadQuestionColumn.setColumnName("offline_download_question");
        offlineDownloadQuestionColumn.setDisplayName("offline_download_question");
        offlineDownloadQuestionColumn.setType(6);
        offlineDownloadQuestionColumn.setLength(8);
        offlineDownloadQuestionColumn.setOwnTable(false);
        offlineDownloadQuestionColumn.setGeneratedKey(false);
        offlineDownloadQuestionColumn.setRequired(true);
        offlineDownloadQuestionColumn.setGeneratedKey(false);
        //endregion

        //region offlineUpdateTextColumn
        offlineUpdateTextColumn = TableColumnHelper.addColumn(this, offlineDownloadQuestionColumn);
        offlineUpdateTextColumn.setDefaultValue(11L);
        offlineUpdateTextColumn.setColumnName("offline_update_text");
        offlineUpdateTextColumn.setDisplayName("offline_update_text");
        offlineUpdateTextColumn.setType(6);
        offlineUpdateTextColumn.setLength(8);
        offlineUpdateTextColumn.setOwnTable(false);
        offlineUpdateTextColumn.setGeneratedKey(false);
        offlineUpdateTextColumn.setRequired(true);
        offlineUpdateTextColumn.setGeneratedKey(false);
        //endregion

        //region offlineUpdateQuestionColumn
        offlineUpdateQuestionColumn = TableColumnHelper.addColumn(this, offlineUpdateTextColumn);
        // The offline_ columns come in pairs: download, update and delete each have a _text column
        // followed by a _question column.
        offlineUpdateQuestionColumn.setDefaultValue(11L);
        offlineUpdateQuestionColumn.setColumnName("offline_update_question");
        offlineUpdateQuestionColumn.setDisplayName("offline_update_question");
        offlineUpdateQuestionColumn.setType(6);
        offlineUpdateQuestionColumn.setLength(8);
        offlineUpdateQuestionColumn.setOwnTable(false);
        offlineUpdateQuestionColumn.setGeneratedKey(false);
        offlineUpdateQuestionColumn.setRequired(true);
        offlineUpdateQuestionColumn.setGeneratedKey(false);
        //endregion

        //region offlineDeleteTextColumn
        offlineDeleteTextColumn = TableColumnHelper.addColumn(this, offlineUpdateQuestionColumn);
        offlineDeleteTextColumn.setDefaultValue(11L);
        offlineDeleteTextColumn.setColumnName("offline_delete_text");
        offlineDeleteTextColumn.setDisplayName("offline_delete_text");
        offlineDeleteTextColumn.setType(6);
        offlineDeleteTextColumn.setLength(8);
        offlineDeleteTextColumn.setOwnTable(false);
        offlineDeleteTextColumn.setGeneratedKey(false);
        offlineDeleteTextColumn.setRequired(true);
        offlineDeleteTextColumn.setGeneratedKey(false);
        //endregion

        //region offlineDeleteQuestionColumn
        offlineDeleteQuestionColumn = TableColumnHelper.addColumn(this, offlineDeleteTextColumn);
        offlineDeleteQuestionColumn.setDefaultValue(11L);
        offlineDeleteQuestionColumn.setColumnName("offline_delete_question");
        offlineDeleteQuestionColumn.setDisplayName("offline_delete_question");
        offlineDeleteQuestionColumn.setType(6);
        offlineDeleteQuestionColumn.setLength(8);
        offlineDeleteQuestionColumn.setOwnTable(false);
        offlineDeleteQuestionColumn.setGeneratedKey(false);
        offlineDeleteQuestionColumn.setRequired(true);
        offlineDeleteQuestionColumn.setGeneratedKey(false);
        //endregion

        //region offlineHeaderWarningColumn
        offlineHeaderWarningColumn = TableColumnHelper.addColumn(this, offlineDeleteQuestionColumn);
        // The four offline_header_ columns follow the six text and question columns: warning, then
        // downloading, updating and deleting.
        offlineHeaderWarningColumn.setDefaultValue(11L);
        offlineHeaderWarningColumn.setColumnName("offline_header_warning");
        offlineHeaderWarningColumn.setDisplayName("offline_header_warning");
        offlineHeaderWarningColumn.setType(6);
        offlineHeaderWarningColumn.setLength(8);
        offlineHeaderWarningColumn.setOwnTable(false);
        offlineHeaderWarningColumn.setGeneratedKey(false);
        offlineHeaderWarningColumn.setRequired(true);
        offlineHeaderWarningColumn.setGeneratedKey(false);
        //endregion

        //region offlineHeaderDownloadingColumn
        offlineHeaderDownloadingColumn = TableColumnHelper.addColumn(this, offlineHeaderWarningColumn);
        offlineHeaderDownloadingColumn.setDefaultValue(11L);
        offlineHeaderDownloadingColumn.setColumnName("offline_header_downloading");
        offlineHeaderDownloadingColumn.setDisplayName("offline_header_downloading");
        offlineHeaderDownloadingColumn.setType(6);
        offlineHeaderDownloadingColumn.setLength(8);
        offlineHeaderDownloadingColumn.setOwnTable(false);
        offlineHeaderDownloadingColumn.setGeneratedKey(false);
        offlineHeaderDownloadingColumn.setRequired(true);
        offlineHeaderDownloadingColumn.setGeneratedKey(false);
        //endregion

        //region offlineHeaderUpdatingColumn
        offlineHeaderUpdatingColumn = TableColumnHelper.addColumn(this, offlineHeaderDownloadingColumn);
        offlineHeaderUpdatingColumn.setDefaultValue(11L);
        offlineHeaderUpdatingColumn.setColumnName("offline_header_updating");
        offlineHeaderUpdatingColumn.setDisplayName("offline_header_updating");
        offlineHeaderUpdatingColumn.setType(6);
        offlineHeaderUpdatingColumn.setLength(8);
        offlineHeaderUpdatingColumn.setOwnTable(false);
        offlineHeaderUpdatingColumn.setGeneratedKey(false);
        offlineHeaderUpdatingColumn.setRequired(true);
        offlineHeaderUpdatingColumn.setGeneratedKey(false);
        //endregion

        //region offlineHeaderDeletingColumn
        offlineHeaderDeletingColumn = TableColumnHelper.addColumn(this, offlineHeaderUpdatingColumn);
        offlineHeaderDeletingColumn.setDefaultValue(11L);
        offlineHeaderDeletingColumn.setColumnName("offline_header_deleting");
        offlineHeaderDeletingColumn.setDisplayName("offline_header_deleting");
        offlineHeaderDeletingColumn.setType(6);
        offlineHeaderDeletingColumn.setLength(8);
        offlineHeaderDeletingColumn.setOwnTable(false);
        offlineHeaderDeletingColumn.setGeneratedKey(false);
        offlineHeaderDeletingColumn.setRequired(true);
        offlineHeaderDeletingColumn.setGeneratedKey(false);
        //endregion

        //region supportEmailColumn
        supportEmailColumn = TableColumnHelper.addColumn(this, offlineHeaderDeletingColumn);
        // support_email is the first column after the offline block and keeps the 11L value.
        supportEmailColumn.setDefaultValue(11L);
        supportEmailColumn.setColumnName("support_email");
        supportEmailColumn.setDisplayName("support_email");
        supportEmailColumn.setType(6);
        supportEmailColumn.setLength(8);
        supportEmailColumn.setOwnTable(false);
        supportEmailColumn.setGeneratedKey(false);
        supportEmailColumn.setRequired(true);
        supportEmailColumn.setGeneratedKey(false);
        //endregion

        //region playInGroupsColumn
        playInGroupsColumn = TableColumnHelper.addColumn(this, supportEmailColumn);
        // play_in_groups returns to type 24 and keeps the 11L value.
        playInGroupsColumn.setDefaultValue(11L);
        playInGroupsColumn.setColumnName("play_in_groups");
        playInGroupsColumn.setDisplayName("play_in_groups");
        playInGroupsColumn.setType(24);
        playInGroupsColumn.setLength(2);
        playInGroupsColumn.setOwnTable(false);
        playInGroupsColumn.setGeneratedKey(false);
        playInGroupsColumn.setRequired(true);
        playInGroupsColumn.setGeneratedKey(false);
        //endregion

        //region showOtherGroupUsersInRankingColumn
        showOtherGroupUsersInRankingColumn = TableColumnHelper.addColumn(this, playInGroupsColumn);
        // show_other_group_users_in_ranking is the column held by the privateFlag alias.
        showOtherGroupUsersInRankingColumn.setDefaultValue(11L);
        showOtherGroupUsersInRankingColumn.setColumnName("show_other_group_users_in_ranking");
        showOtherGroupUsersInRankingColumn.setDisplayName("show_other_group_users_in_ranking");
        showOtherGroupUsersInRankingColumn.setType(24);
        showOtherGroupUsersInRankingColumn.setLength(2);
        showOtherGroupUsersInRankingColumn.setOwnTable(false);
        showOtherGroupUsersInRankingColumn.setGeneratedKey(false);
        showOtherGroupUsersInRankingColumn.setRequired(true);
        showOtherGroupUsersInRankingColumn.setGeneratedKey(false);
        //endregion

        //region rankingGroupIdColumn
        rankingGroupIdColumn = TableColumnHelper.addColumn(this, showOtherGroupUsersInRankingColumn);
        // ranking_group_id is the first column with type 2. userIdKey refers to it.
        rankingGroupIdColumn.setDefaultValue(11L);
        rankingGroupIdColumn.setColumnName("ranking_group_id");
        rankingGroupIdColumn.setDisplayName("ranking_group_id");
        rankingGroupIdColumn.setType(2);
        rankingGroupIdColumn.setLength(1);
        rankingGroupIdColumn.setOwnTable(false);
        rankingGroupIdColumn.setGeneratedKey(false);
        rankingGroupIdColumn.setRequired(true);
        rankingGroupIdColumn.setGeneratedKey(false);
        //endregion

        //region monitorDocumentationColumn
        monitorDocumentationColumn = TableColumnHelper.addColumn(this, rankingGroupIdColumn);
        // monitor_documentation is the column the documentOptionsEnabled alias holds.
        monitorDocumentationColumn.setDefaultValue(11L);
        monitorDocumentationColumn.setColumnName("monitor_documentation");
        monitorDocumentationColumn.setDisplayName("monitor_documentation");
        monitorDocumentationColumn.setType(24);
        monitorDocumentationColumn.setLength(2);
        monitorDocumentationColumn.setOwnTable(false);
        monitorDocumentationColumn.setGeneratedKey(false);
        monitorDocumentationColumn.setRequired(true);
        monitorDocumentationColumn.setGeneratedKey(false);
        //endregion

        //region pointsDocumentationColumn
        pointsDocumentationColumn = TableColumnHelper.addColumn(this, monitorDocumentationColumn);
        // points_documentation and can_rate_documentation are type-24 columns that keep the 11L
        // value.
        pointsDocumentationColumn.setDefaultValue(11L);
        pointsDocumentationColumn.setColumnName("points_documentation");
        pointsDocumentationColumn.setDisplayName("points_documentation");
        pointsDocumentationColumn.setType(24);
        pointsDocumentationColumn.setLength(2);
        pointsDocumentationColumn.setOwnTable(false);
        pointsDocumentationColumn.setGeneratedKey(false);
        pointsDocumentationColumn.setRequired(true);
        pointsDocumentationColumn.setGeneratedKey(false);
        //endregion

        //region canRateDocumentationColumn
        canRateDocumentationColumn = TableColumnHelper.addColumn(this, pointsDocumentationColumn);
        canRateDocumentationColumn.setDefaultValue(11L);
        canRateDocumentationColumn.setColumnName("can_rate_documentation");
        canRateDocumentationColumn.setDisplayName("can_rate_documentation");
        canRateDocumentationColumn.setType(24);
        canRateDocumentationColumn.setLength(2);
        canRateDocumentationColumn.setOwnTable(false);
        canRateDocumentationColumn.setGeneratedKey(false);
        canRateDocumentationColumn.setRequired(true);
        canRateDocumentationColumn.setGeneratedKey(false);
        //endregion

        //region canCommentDocumentationColumn
        canCommentDocumentationColumn = TableColumnHelper.addColumn(this, canRateDocumentationColumn);
        // can_comment_documentation is the last column passing 11L before
        // can_download_documentation, which passes 22L.
        canCommentDocumentationColumn.setDefaultValue(11L);
        canCommentDocumentationColumn.setColumnName("can_comment_documentation");
        canCommentDocumentationColumn.setDisplayName("can_comment_documentation");
        canCommentDocumentationColumn.setType(24);
        canCommentDocumentationColumn.setLength(2);
        canCommentDocumentationColumn.setOwnTable(false);
        canCommentDocumentationColumn.setGeneratedKey(false);
        canCommentDocumentationColumn.setRequired(true);
        canCommentDocumentationColumn.setGeneratedKey(false);
        //endregion

        //region canDownloadDocumentationColumn
        canDownloadDocumentationColumn = TableColumnHelper.addColumn(this, canCommentDocumentationColumn);
        // can_download_documentation passes 22L even though the columns on both sides of it pass
        // 11L.
        canDownloadDocumentationColumn.setDefaultValue(22L);
        canDownloadDocumentationColumn.setColumnName("can_download_documentation");
        canDownloadDocumentationColumn.setDisplayName("can_download_documentation");
        canDownloadDocumentationColumn.setType(24);
        canDownloadDocumentationColumn.setLength(2);
        canDownloadDocumentationColumn.setOwnTable(false);
        canDownloadDocumentationColumn.setGeneratedKey(false);
        canDownloadDocumentationColumn.setRequired(true);
        canDownloadDocumentationColumn.setGeneratedKey(false);
        //endregion

        //region canFavouriteDocumentationColumn
        canFavouriteDocumentationColumn = TableColumnHelper.addColumn(this, canDownloadDocumentationColumn);
        // can_favourite_documentation returns to 11L, the last column with that value.
        canFavouriteDocumentationColumn.setDefaultValue(11L);
        canFavouriteDocumentationColumn.setColumnName("can_favourite_documentation");
        canFavouriteDocumentationColumn.setDisplayName("can_favourite_documentation");
        canFavouriteDocumentationColumn.setType(24);
        canFavouriteDocumentationColumn.setLength(2);
        canFavouriteDocumentationColumn.setOwnTable(false);
        canFavouriteDocumentationColumn.setGeneratedKey(false);
        canFavouriteDocumentationColumn.setRequired(true);
        canFavouriteDocumentationColumn.setGeneratedKey(false);
        //endregion

        //region canShareDocumentsColumn
        canShareDocumentsColumn = TableColumnHelper.addColumn(this, canFavouriteDocumentationColumn);
        // can_share_documents begins a run of four columns passing 12L, which ends at
        // documentation_game_mode.
        canShareDocumentsColumn.setDefaultValue(12L);
        canShareDocumentsColumn.setColumnName("can_share_documents");
        canShareDocumentsColumn.setDisplayName("can_share_documents");
        canShareDocumentsColumn.setType(24);
        canShareDocumentsColumn.setLength(2);
        canShareDocumentsColumn.setOwnTable(false);
        canShareDocumentsColumn.setGeneratedKey(false);
        canShareDocumentsColumn.setRequired(true);
        canShareDocumentsColumn.setGeneratedKey(false);
        //endregion

        //region canUploadDocumentsColumn
        canUploadDocumentsColumn = TableColumnHelper.addColumn(this, canShareDocumentsColumn);
        canUploadDocumentsColumn.setDefaultValue(12L);
        canUploadDocumentsColumn.setColumnName("can_upload_documents");
        canUploadDocumentsColumn.setDisplayName("can_upload_documents");
        canUploadDocumentsColumn.setType(24);
        canUploadDocumentsColumn.setLength(2);
        canUploadDocumentsColumn.setOwnTable(false);
        canUploadDocumentsColumn.setGeneratedKey(false);
        canUploadDocumentsColumn.setRequired(true);
        canUploadDocumentsColumn.setGeneratedKey(false);
        //endregion

        //region documentationQuestionTimeColumn
        documentationQuestionTimeColumn = TableColumnHelper.addColumn(this, canUploadDocumentsColumn);
        // documentation_question_time has type 2 and is the column the rankingQuestionTime alias
        // holds.
        documentationQuestionTimeColumn.setDefaultValue(12L);
        documentationQuestionTimeColumn.setColumnName("documentation_question_time");
        documentationQuestionTimeColumn.setDisplayName("documentation_question_time");
        documentationQuestionTimeColumn.setType(2);
        documentationQuestionTimeColumn.setLength(1);
        documentationQuestionTimeColumn.setOwnTable(false);
        documentationQuestionTimeColumn.setGeneratedKey(false);
        documentationQuestionTimeColumn.setRequired(true);
        documentationQuestionTimeColumn.setGeneratedKey(false);
        //endregion

        //region documentationGameModeColumn
        documentationGameModeColumn = TableColumnHelper.addColumn(this, documentationQuestionTimeColumn);
        // documentation_game_mode is a type-24 column and the last one passing 12L.
        documentationGameModeColumn.setDefaultValue(12L);
        documentationGameModeColumn.setColumnName("documentation_game_mode");
        documentationGameModeColumn.setDisplayName("documentation_game_mode");
        documentationGameModeColumn.setType(24);
        documentationGameModeColumn.setLength(2);
        documentationGameModeColumn.setOwnTable(false);
        documentationGameModeColumn.setGeneratedKey(false);
        documentationGameModeColumn.setRequired(true);
        documentationGameModeColumn.setGeneratedKey(false);
        //endregion

        //region levelCompletionColumn
        levelCompletionColumn = TableColumnHelper.addColumn(this, documentationGameModeColumn);
        // level_completion begins the columns passing 14L, and completenessTutorialShown refers to
        // it.
        levelCompletionColumn.setDefaultValue(14L);
        levelCompletionColumn.setColumnName("level_completion");
        levelCompletionColumn.setDisplayName("level_completion");
        levelCompletionColumn.setType(24);
        levelCompletionColumn.setLength(2);
        levelCompletionColumn.setOwnTable(false);
        levelCompletionColumn.setGeneratedKey(false);
        levelCompletionColumn.setRequired(true);
        levelCompletionColumn.setGeneratedKey(false);
        //endregion

        //region worldCompletePercentageColumn
        worldCompletePercentageColumn = TableColumnHelper.addColumn(this, levelCompletionColumn);
        // world_complete_percentage is type 1 and passes 14L.
        worldCompletePercentageColumn.setDefaultValue(14L);
        worldCompletePercentageColumn.setColumnName("world_complete_percentage");
        worldCompletePercentageColumn.setDisplayName("world_complete_percentage");
        worldCompletePercentageColumn.setType(1);
        worldCompletePercentageColumn.setLength(1);
        worldCompletePercentageColumn.setOwnTable(false);
        worldCompletePercentageColumn.setGeneratedKey(false);
        worldCompletePercentageColumn.setRequired(true);
        worldCompletePercentageColumn.setGeneratedKey(false);
        //endregion

        //region advancedDocumentationViewModeColumn
        advancedDocumentationViewModeColumn = TableColumnHelper.addColumn(this, worldCompletePercentageColumn);
        // Both advancedViewMode and publishedKey hold this column.
        advancedDocumentationViewModeColumn.setDefaultValue(14L);
        advancedDocumentationViewModeColumn.setColumnName("advanced_documentation_view_mode");
        advancedDocumentationViewModeColumn.setDisplayName("advanced_documentation_view_mode");
        advancedDocumentationViewModeColumn.setType(24);
        advancedDocumentationViewModeColumn.setLength(2);
        advancedDocumentationViewModeColumn.setOwnTable(false);
        advancedDocumentationViewModeColumn.setGeneratedKey(false);
        advancedDocumentationViewModeColumn.setRequired(true);
        advancedDocumentationViewModeColumn.setGeneratedKey(false);
        //endregion

        //region canChangeDocumentationViewModeColumn
        canChangeDocumentationViewModeColumn = TableColumnHelper.addColumn(this, advancedDocumentationViewModeColumn);
        // can_change_documentation_view_mode is the column behind listModeSwitch.
        canChangeDocumentationViewModeColumn.setDefaultValue(14L);
        canChangeDocumentationViewModeColumn.setColumnName("can_change_documentation_view_mode");
        canChangeDocumentationViewModeColumn.setDisplayName("can_change_documentation_view_mode");
        canChangeDocumentationViewModeColumn.setType(24);
        canChangeDocumentationViewModeColumn.setLength(2);
        canChangeDocumentationViewModeColumn.setOwnTable(false);
        canChangeDocumentationViewModeColumn.setGeneratedKey(false);
        canChangeDocumentationViewModeColumn.setRequired(true);
        canChangeDocumentationViewModeColumn.setGeneratedKey(false);
        //endregion

        //region translationVersionColumn
        translationVersionColumn = TableColumnHelper.addColumn(this, canChangeDocumentationViewModeColumn);
        // translation_version has type 2 and passes 14L.
        translationVersionColumn.setDefaultValue(14L);
        translationVersionColumn.setColumnName("translation_version");
        translationVersionColumn.setDisplayName("translation_version");
        translationVersionColumn.setType(2);
        translationVersionColumn.setLength(1);
        translationVersionColumn.setOwnTable(false);
        translationVersionColumn.setGeneratedKey(false);
        translationVersionColumn.setRequired(true);
        translationVersionColumn.setGeneratedKey(false);
        //endregion

        //region customIconsVersionColumn
        customIconsVersionColumn = TableColumnHelper.addColumn(this, translationVersionColumn);
        // custom_icons_version passes 18L, while the columns on both sides of it pass 14L.
        customIconsVersionColumn.setDefaultValue(18L);
        customIconsVersionColumn.setColumnName("custom_icons_version");
        customIconsVersionColumn.setDisplayName("custom_icons_version");
        customIconsVersionColumn.setType(2);
        customIconsVersionColumn.setLength(1);
        customIconsVersionColumn.setOwnTable(false);
        customIconsVersionColumn.setGeneratedKey(false);
        customIconsVersionColumn.setRequired(true);
        customIconsVersionColumn.setGeneratedKey(false);
        //endregion

        //region documentationAutoplayColumn
        documentationAutoplayColumn = TableColumnHelper.addColumn(this, customIconsVersionColumn);
        // documentation_autoplay passes 14L and is the last column with that value.
        documentationAutoplayColumn.setDefaultValue(14L);
        documentationAutoplayColumn.setColumnName("documentation_autoplay");
        documentationAutoplayColumn.setDisplayName("documentation_autoplay");
        documentationAutoplayColumn.setType(24);
        documentationAutoplayColumn.setLength(2);
        documentationAutoplayColumn.setOwnTable(false);
        documentationAutoplayColumn.setGeneratedKey(false);
        documentationAutoplayColumn.setRequired(true);
        documentationAutoplayColumn.setGeneratedKey(false);
        //endregion

        //region lastVersionPrivacyPolicyColumn
        lastVersionPrivacyPolicyColumn = TableColumnHelper.addColumn(this, documentationAutoplayColumn);
        // last_version_privacy_policy passes 16L, and the last_version_use_policy column after it
        // passes 22L.
        lastVersionPrivacyPolicyColumn.setDefaultValue(16L);
        lastVersionPrivacyPolicyColumn.setColumnName("last_version_privacy_policy");
        lastVersionPrivacyPolicyColumn.setDisplayName("last_version_privacy_policy");
        lastVersionPrivacyPolicyColumn.setType(1);
        lastVersionPrivacyPolicyColumn.setLength(1);
        lastVersionPrivacyPolicyColumn.setOwnTable(false);
        lastVersionPrivacyPolicyColumn.setGeneratedKey(false);
        lastVersionPrivacyPolicyColumn.setRequired(true);
        lastVersionPrivacyPolicyColumn.setGeneratedKey(false);
        //endregion

        //region lastVersionUsePolicyColumn
        lastVersionUsePolicyColumn = TableColumnHelper.addColumn(this, lastVersionPrivacyPolicyColumn);
        lastVersionUsePolicyColumn.setDefaultValue(22L);
        lastVersionUsePolicyColumn.setColumnName("last_version_use_policy");
        lastVersionUsePolicyColumn.setDisplayName("last_version_use_policy");
        lastVersionUsePolicyColumn.setType(1);
        lastVersionUsePolicyColumn.setLength(1);
        lastVersionUsePolicyColumn.setOwnTable(false);
        lastVersionUsePolicyColumn.setGeneratedKey(false);
        lastVersionUsePolicyColumn.setRequired(true);
        lastVersionUsePolicyColumn.setGeneratedKey(false);
        //endregion

        //region privacyPolicyEnabledColumn
        privacyPolicyEnabledColumn = TableColumnHelper.addColumn(this, lastVersionUsePolicyColumn);
        // privacy_policy_enabled passes 16L and use_policy_enabled passes 22L. The privacy and use
        // pairs each share one value.
        privacyPolicyEnabledColumn.setDefaultValue(16L);
        privacyPolicyEnabledColumn.setColumnName("privacy_policy_enabled");
        privacyPolicyEnabledColumn.setDisplayName("privacy_policy_enabled");
        privacyPolicyEnabledColumn.setType(24);
        privacyPolicyEnabledColumn.setLength(2);
        privacyPolicyEnabledColumn.setOwnTable(false);
        privacyPolicyEnabledColumn.setGeneratedKey(false);
        privacyPolicyEnabledColumn.setRequired(true);
        privacyPolicyEnabledColumn.setGeneratedKey(false);
        //endregion

        //region usePolicyEnabledColumn
        usePolicyEnabledColumn = TableColumnHelper.addColumn(this, privacyPolicyEnabledColumn);
        usePolicyEnabledColumn.setDefaultValue(22L);
        usePolicyEnabledColumn.setColumnName("use_policy_enabled");
        usePolicyEnabledColumn.setDisplayName("use_policy_enabled");
        usePolicyEnabledColumn.setType(24);
        usePolicyEnabledColumn.setLength(2);
        usePolicyEnabledColumn.setOwnTable(false);
        usePolicyEnabledColumn.setGeneratedKey(false);
        usePolicyEnabledColumn.setRequired(true);
        usePolicyEnabledColumn.setGeneratedKey(false);
        //endregion

        //region thirdPartyAuthenticationColumn
        thirdPartyAuthenticationColumn = TableColumnHelper.addColumn(this, usePolicyEnabledColumn);
        // third_party_authentication passes 20L and the URL column after it passes 21L. No other
        // column in the chain uses either value.
        thirdPartyAuthenticationColumn.setDefaultValue(20L);
        thirdPartyAuthenticationColumn.setColumnName("third_party_authentication");
        thirdPartyAuthenticationColumn.setDisplayName("third_party_authentication");
        thirdPartyAuthenticationColumn.setType(24);
        thirdPartyAuthenticationColumn.setLength(2);
        thirdPartyAuthenticationColumn.setOwnTable(false);
        thirdPartyAuthenticationColumn.setGeneratedKey(false);
        thirdPartyAuthenticationColumn.setRequired(true);
        thirdPartyAuthenticationColumn.setGeneratedKey(false);
        //endregion

        //region thirdPartyAuthenticationUrlColumn
        thirdPartyAuthenticationUrlColumn = TableColumnHelper.addColumn(this, thirdPartyAuthenticationColumn);
        thirdPartyAuthenticationUrlColumn.setDefaultValue(21L);
        thirdPartyAuthenticationUrlColumn.setColumnName("third_party_authentication_url");
        thirdPartyAuthenticationUrlColumn.setDisplayName("third_party_authentication_url");
        thirdPartyAuthenticationUrlColumn.setType(6);
        thirdPartyAuthenticationUrlColumn.setLength(8);
        thirdPartyAuthenticationUrlColumn.setOwnTable(false);
        thirdPartyAuthenticationUrlColumn.setGeneratedKey(false);
        thirdPartyAuthenticationUrlColumn.setRequired(true);
        thirdPartyAuthenticationUrlColumn.setGeneratedKey(false);
        //endregion

        //region worldModeColumn
        worldModeColumn = TableColumnHelper.addColumn(this, thirdPartyAuthenticationUrlColumn);
        // world_mode is type 6 and estimated_game_duration is type 1, and both pass 18L.
        worldModeColumn.setDefaultValue(18L);
        worldModeColumn.setColumnName("world_mode");
        worldModeColumn.setDisplayName("world_mode");
        worldModeColumn.setType(6);
        worldModeColumn.setLength(8);
        worldModeColumn.setOwnTable(false);
        worldModeColumn.setGeneratedKey(false);
        worldModeColumn.setRequired(true);
        worldModeColumn.setGeneratedKey(false);
        //endregion

        //region estimatedGameDurationColumn
        estimatedGameDurationColumn = TableColumnHelper.addColumn(this, worldModeColumn);
        estimatedGameDurationColumn.setDefaultValue(18L);
        estimatedGameDurationColumn.setColumnName("estimated_game_duration");
        estimatedGameDurationColumn.setDisplayName("estimated_game_duration");
        estimatedGameDurationColumn.setType(1);
        estimatedGameDurationColumn.setLength(1);
        estimatedGameDurationColumn.setOwnTable(false);
        estimatedGameDurationColumn.setGeneratedKey(false);
        estimatedGameDurationColumn.setRequired(true);
        estimatedGameDurationColumn.setGeneratedKey(false);
        //endregion

        //region showPlayFilterColumn
        showPlayFilterColumn = TableColumnHelper.addColumn(this, estimatedGameDurationColumn);
        // show_play_filter begins a run of twelve columns passing 19L: eight show_ columns
        // followed by the three has_ login columns and auto_register_validation. The playFilter
        // alias holds it.
        showPlayFilterColumn.setDefaultValue(19L);
        showPlayFilterColumn.setColumnName("show_play_filter");
        showPlayFilterColumn.setDisplayName("show_play_filter");
        showPlayFilterColumn.setType(24);
        showPlayFilterColumn.setLength(2);
        showPlayFilterColumn.setOwnTable(false);
        showPlayFilterColumn.setGeneratedKey(false);
        showPlayFilterColumn.setRequired(true);
        showPlayFilterColumn.setGeneratedKey(false);
        //endregion

        //region showQuestionFilterColumn
        showQuestionFilterColumn = TableColumnHelper.addColumn(this, showPlayFilterColumn);
        // show_question_filter is the column the testFilter alias holds.
        showQuestionFilterColumn.setDefaultValue(19L);
        showQuestionFilterColumn.setColumnName("show_question_filter");
        showQuestionFilterColumn.setDisplayName("show_question_filter");
        showQuestionFilterColumn.setType(24);
        showQuestionFilterColumn.setLength(2);
        showQuestionFilterColumn.setOwnTable(false);
        showQuestionFilterColumn.setGeneratedKey(false);
        showQuestionFilterColumn.setRequired(true);
        showQuestionFilterColumn.setGeneratedKey(false);
        //endregion

        //region showFavouriteFilterColumn
        showFavouriteFilterColumn = TableColumnHelper.addColumn(this, showQuestionFilterColumn);
        // favouriteFilter and favFilter both point at this column.
        showFavouriteFilterColumn.setDefaultValue(19L);
        showFavouriteFilterColumn.setColumnName("show_favourite_filter");
        showFavouriteFilterColumn.setDisplayName("show_favourite_filter");
        showFavouriteFilterColumn.setType(24);
        showFavouriteFilterColumn.setLength(2);
        showFavouriteFilterColumn.setOwnTable(false);
        showFavouriteFilterColumn.setGeneratedKey(false);
        showFavouriteFilterColumn.setRequired(true);
        showFavouriteFilterColumn.setGeneratedKey(false);
        //endregion

        //region showNewFilterColumn
        showNewFilterColumn = TableColumnHelper.addColumn(this, showFavouriteFilterColumn);
        // show_new_filter is the column newFilter holds.
        showNewFilterColumn.setDefaultValue(19L);
        showNewFilterColumn.setColumnName("show_new_filter");
        showNewFilterColumn.setDisplayName("show_new_filter");
        showNewFilterColumn.setType(24);
        showNewFilterColumn.setLength(2);
        showNewFilterColumn.setOwnTable(false);
        showNewFilterColumn.setGeneratedKey(false);
        showNewFilterColumn.setRequired(true);
        showNewFilterColumn.setGeneratedKey(false);
        //endregion

        //region showOrderFilterColumn
        showOrderFilterColumn = TableColumnHelper.addColumn(this, showNewFilterColumn);
        // show_order_filter is the only show_ filter column in this run with no alias field.
        showOrderFilterColumn.setDefaultValue(19L);
        showOrderFilterColumn.setColumnName("show_order_filter");
        showOrderFilterColumn.setDisplayName("show_order_filter");
        showOrderFilterColumn.setType(24);
        showOrderFilterColumn.setLength(2);
        showOrderFilterColumn.setOwnTable(false);
        showOrderFilterColumn.setGeneratedKey(false);
        showOrderFilterColumn.setRequired(true);
        showOrderFilterColumn.setGeneratedKey(false);
        //endregion

        //region showCompletedFilterColumn
        showCompletedFilterColumn = TableColumnHelper.addColumn(this, showOrderFilterColumn);
        // completedFilter and progressFilter both hold show_completed_filter.
        showCompletedFilterColumn.setDefaultValue(19L);
        showCompletedFilterColumn.setColumnName("show_completed_filter");
        showCompletedFilterColumn.setDisplayName("show_completed_filter");
        showCompletedFilterColumn.setType(24);
        showCompletedFilterColumn.setLength(2);
        showCompletedFilterColumn.setOwnTable(false);
        showCompletedFilterColumn.setGeneratedKey(false);
        showCompletedFilterColumn.setRequired(true);
        showCompletedFilterColumn.setGeneratedKey(false);
        //endregion

        //region showUserRankingColumn
        showUserRankingColumn = TableColumnHelper.addColumn(this, showCompletedFilterColumn);
        // show_user_ranking is the column behind rankingFilter.
        showUserRankingColumn.setDefaultValue(19L);
        showUserRankingColumn.setColumnName("show_user_ranking");
        showUserRankingColumn.setDisplayName("show_user_ranking");
        showUserRankingColumn.setType(24);
        showUserRankingColumn.setLength(2);
        showUserRankingColumn.setOwnTable(false);
        showUserRankingColumn.setGeneratedKey(false);
        showUserRankingColumn.setRequired(true);
        showUserRankingColumn.setGeneratedKey(false);
        //endregion

        //region showUserLevelColumn
        showUserLevelColumn = TableColumnHelper.addColumn(this, showUserRankingColumn);
        // show_user_level is the column the pendingQuiz alias holds.
        showUserLevelColumn.setDefaultValue(19L);
        showUserLevelColumn.setColumnName("show_user_level");
        showUserLevelColumn.setDisplayName("show_user_level");
        showUserLevelColumn.setType(24);
        showUserLevelColumn.setLength(2);
        showUserLevelColumn.setOwnTable(false);
        showUserLevelColumn.setGeneratedKey(false);
        showUserLevelColumn.setRequired(true);
        showUserLevelColumn.setGeneratedKey(false);
        //endregion

        //region hasLinkedinLoginColumn
        hasLinkedinLoginColumn = TableColumnHelper.addColumn(this, showUserLevelColumn);
        // has_linkedin_login, has_facebook_login and has_create_account are type-24 columns that
        // keep the 19L value.
        hasLinkedinLoginColumn.setDefaultValue(19L);
        hasLinkedinLoginColumn.setColumnName("has_linkedin_login");
        hasLinkedinLoginColumn.setDisplayName("has_linkedin_login");
        hasLinkedinLoginColumn.setType(24);
        hasLinkedinLoginColumn.setLength(2);
        hasLinkedinLoginColumn.setOwnTable(false);
        hasLinkedinLoginColumn.setGeneratedKey(false);
        hasLinkedinLoginColumn.setRequired(true);
        hasLinkedinLoginColumn.setGeneratedKey(false);
        //endregion

        //region hasFacebookLoginColumn
        hasFacebookLoginColumn = TableColumnHelper.addColumn(this, hasLinkedinLoginColumn);
        hasFacebookLoginColumn.setDefaultValue(19L);
        hasFacebookLoginColumn.setColumnName("has_facebook_login");
        hasFacebookLoginColumn.setDisplayName("has_facebook_login");
        hasFacebookLoginColumn.setType(24);
        hasFacebookLoginColumn.setLength(2);
        hasFacebookLoginColumn.setOwnTable(false);
        hasFacebookLoginColumn.setGeneratedKey(false);
        hasFacebookLoginColumn.setRequired(true);
        hasFacebookLoginColumn.setGeneratedKey(false);
        //endregion

        //region hasCreateAccountColumn
        hasCreateAccountColumn = TableColumnHelper.addColumn(this, hasFacebookLoginColumn);
        hasCreateAccountColumn.setDefaultValue(19L);
        hasCreateAccountColumn.setColumnName("has_create_account");
        hasCreateAccountColumn.setDisplayName("has_create_account");
        hasCreateAccountColumn.setType(24);
        hasCreateAccountColumn.setLength(2);
        hasCreateAccountColumn.setOwnTable(false);
        hasCreateAccountColumn.setGeneratedKey(false);
        hasCreateAccountColumn.setRequired(true);
        hasCreateAccountColumn.setGeneratedKey(false);
        //endregion

        //region autoRegisterValidationColumn
        autoRegisterValidationColumn = TableColumnHelper.addColumn(this, hasCreateAccountColumn);
        // auto_register_validation is the last column passing 19L, and registryRequired refers to
        // it.
        autoRegisterValidationColumn.setDefaultValue(19L);
        autoRegisterValidationColumn.setColumnName("auto_register_validation");
        autoRegisterValidationColumn.setDisplayName("auto_register_validation");
        autoRegisterValidationColumn.setType(24);
        autoRegisterValidationColumn.setLength(2);
        autoRegisterValidationColumn.setOwnTable(false);
        autoRegisterValidationColumn.setGeneratedKey(false);
        autoRegisterValidationColumn.setRequired(true);
        autoRegisterValidationColumn.setGeneratedKey(false);
        //endregion

        //region usePolicyTextColumn
        usePolicyTextColumn = TableColumnHelper.addColumn(this, autoRegisterValidationColumn);
        // use_policy_text begins a run of ten columns passing 22L, which ends at show_link_filter.
        // The first eight are type 6 and the last two are type 24.
        usePolicyTextColumn.setDefaultValue(22L);
        usePolicyTextColumn.setColumnName("use_policy_text");
        usePolicyTextColumn.setDisplayName("use_policy_text");
        usePolicyTextColumn.setType(6);
        usePolicyTextColumn.setLength(8);
        usePolicyTextColumn.setOwnTable(false);
        usePolicyTextColumn.setGeneratedKey(false);
        usePolicyTextColumn.setRequired(true);
        usePolicyTextColumn.setGeneratedKey(false);
        //endregion

        //region usePolicyTitleColumn
        usePolicyTitleColumn = TableColumnHelper.addColumn(this, usePolicyTextColumn);
        usePolicyTitleColumn.setDefaultValue(22L);
        usePolicyTitleColumn.setColumnName("use_policy_title");
        usePolicyTitleColumn.setDisplayName("use_policy_title");
        usePolicyTitleColumn.setType(6);
        usePolicyTitleColumn.setLength(8);
        usePolicyTitleColumn.setOwnTable(false);
        usePolicyTitleColumn.setGeneratedKey(false);
        usePolicyTitleColumn.setRequired(true);
        usePolicyTitleColumn.setGeneratedKey(false);
        //endregion

        //region usePolicyCheckboxColumn
        usePolicyCheckboxColumn = TableColumnHelper.addColumn(this, usePolicyTitleColumn);
        usePolicyCheckboxColumn.setDefaultValue(22L);
        usePolicyCheckboxColumn.setColumnName("use_policy_checkbox");
        usePolicyCheckboxColumn.setDisplayName("use_policy_checkbox");
        usePolicyCheckboxColumn.setType(6);
        usePolicyCheckboxColumn.setLength(8);
        usePolicyCheckboxColumn.setOwnTable(false);
        usePolicyCheckboxColumn.setGeneratedKey(false);
        usePolicyCheckboxColumn.setRequired(true);
        usePolicyCheckboxColumn.setGeneratedKey(false);
        //endregion

        //region privacyPolicyTextColumn
        privacyPolicyTextColumn = TableColumnHelper.addColumn(this, usePolicyCheckboxColumn);
        // The privacy policy text, title and checkbox columns copy the settings of the three
        // use-policy columns before them.
        privacyPolicyTextColumn.setDefaultValue(22L);
        privacyPolicyTextColumn.setColumnName("privacy_policy_text");
        privacyPolicyTextColumn.setDisplayName("privacy_policy_text");
        privacyPolicyTextColumn.setType(6);
        privacyPolicyTextColumn.setLength(8);
        privacyPolicyTextColumn.setOwnTable(false);
        privacyPolicyTextColumn.setGeneratedKey(false);
        privacyPolicyTextColumn.setRequired(true);
        privacyPolicyTextColumn.setGeneratedKey(false);
        //endregion

        //region privacyPolicyTitleColumn
        privacyPolicyTitleColumn = TableColumnHelper.addColumn(this, privacyPolicyTextColumn);
        privacyPolicyTitleColumn.setDefaultValue(22L);
        privacyPolicyTitleColumn.setColumnName("privacy_policy_title");
        privacyPolicyTitleColumn.setDisplayName("privacy_policy_title");
        privacyPolicyTitleColumn.setType(6);
        privacyPolicyTitleColumn.setLength(8);
        privacyPolicyTitleColumn.setOwnTable(false);
        privacyPolicyTitleColumn.setGeneratedKey(false);
        privacyPolicyTitleColumn.setRequired(true);
        privacyPolicyTitleColumn.setGeneratedKey(false);
        //endregion

        //region privacyPolicyCheckboxColumn
        privacyPolicyCheckboxColumn = TableColumnHelper.addColumn(this, privacyPolicyTitleColumn);
        privacyPolicyCheckboxColumn.setDefaultValue(22L);
        privacyPolicyCheckboxColumn.setColumnName("privacy_policy_checkbox");
        privacyPolicyCheckboxColumn.setDisplayName("privacy_policy_checkbox");
        privacyPolicyCheckboxColumn.setType(6);
        privacyPolicyCheckboxColumn.setLength(8);
        privacyPolicyCheckboxColumn.setOwnTable(false);
        privacyPolicyCheckboxColumn.setGeneratedKey(false);
        privacyPolicyCheckboxColumn.setRequired(true);
        privacyPolicyCheckboxColumn.setGeneratedKey(false);
        //endregion

        //region splashBgImageColumn
        splashBgImageColumn = TableColumnHelper.addColumn(this, privacyPolicyCheckboxColumn);
        // splash_bg_image and splash_fg_image are type-6 columns passing 22L, chained after the
        // privacy policy block.
        splashBgImageColumn.setDefaultValue(22L);
        splashBgImageColumn.setColumnName("splash_bg_image");
        splashBgImageColumn.setDisplayName("splash_bg_image");
        splashBgImageColumn.setType(6);
        splashBgImageColumn.setLength(8);
        splashBgImageColumn.setOwnTable(false);
        splashBgImageColumn.setGeneratedKey(false);
        splashBgImageColumn.setRequired(true);
        splashBgImageColumn.setGeneratedKey(false);
        //endregion

        //region splashFgImageColumn
        splashFgImageColumn = TableColumnHelper.addColumn(this, splashBgImageColumn);
        splashFgImageColumn.setDefaultValue(22L);
        splashFgImageColumn.setColumnName("splash_fg_image");
        splashFgImageColumn.setDisplayName("splash_fg_image");
        splashFgImageColumn.setType(6);
        splashFgImageColumn.setLength(8);
        splashFgImageColumn.setOwnTable(false);
        splashFgImageColumn.setGeneratedKey(false);
        splashFgImageColumn.setRequired(true);
        splashFgImageColumn.setGeneratedKey(false);
        //endregion

        //region showDownloadFilterColumn
        showDownloadFilterColumn = TableColumnHelper.addColumn(this, splashFgImageColumn);
        // show_download_filter is the column downloadFilter holds.
        showDownloadFilterColumn.setDefaultValue(22L);
        showDownloadFilterColumn.setColumnName("show_download_filter");
        showDownloadFilterColumn.setDisplayName("show_download_filter");
        showDownloadFilterColumn.setType(24);
        showDownloadFilterColumn.setLength(2);
        showDownloadFilterColumn.setOwnTable(false);
        showDownloadFilterColumn.setGeneratedKey(false);
        showDownloadFilterColumn.setRequired(true);
        showDownloadFilterColumn.setGeneratedKey(false);
        //endregion

        //region showLinkFilterColumn
        showLinkFilterColumn = TableColumnHelper.addColumn(this, showDownloadFilterColumn);
        // show_link_filter is the column shareLinkFilter holds, and it is the last column passing
        // 22L.
        showLinkFilterColumn.setDefaultValue(22L);
        showLinkFilterColumn.setColumnName("show_link_filter");
        showLinkFilterColumn.setDisplayName("show_link_filter");
        showLinkFilterColumn.setType(24);
        showLinkFilterColumn.setLength(2);
        showLinkFilterColumn.setOwnTable(false);
        showLinkFilterColumn.setGeneratedKey(false);
        showLinkFilterColumn.setRequired(true);
        showLinkFilterColumn.setGeneratedKey(false);
        //endregion

        //region chatSupportEnabledColumn
        chatSupportEnabledColumn = TableColumnHelper.addColumn(this, showLinkFilterColumn);
        // chat_support_enabled, chat_share_documents and user_can_set_difficulty all pass 23L.
        chatSupportEnabledColumn.setDefaultValue(23L);
        chatSupportEnabledColumn.setColumnName("chat_support_enabled");
        chatSupportEnabledColumn.setDisplayName("chat_support_enabled");
        chatSupportEnabledColumn.setType(24);
        chatSupportEnabledColumn.setLength(2);
        chatSupportEnabledColumn.setOwnTable(false);
        chatSupportEnabledColumn.setGeneratedKey(false);
        chatSupportEnabledColumn.setRequired(true);
        chatSupportEnabledColumn.setGeneratedKey(false);
        //endregion

        //region chatShareDocumentsColumn
        chatShareDocumentsColumn = TableColumnHelper.addColumn(this, chatSupportEnabledColumn);
        chatShareDocumentsColumn.setDefaultValue(23L);
        chatShareDocumentsColumn.setColumnName("chat_share_documents");
        chatShareDocumentsColumn.setDisplayName("chat_share_documents");
        chatShareDocumentsColumn.setType(24);
        chatShareDocumentsColumn.setLength(2);
        chatShareDocumentsColumn.setOwnTable(false);
        chatShareDocumentsColumn.setGeneratedKey(false);
        chatShareDocumentsColumn.setRequired(true);
        chatShareDocumentsColumn.setGeneratedKey(false);
        //endregion

        //region userCanSetDifficultyColumn
        userCanSetDifficultyColumn = TableColumnHelper.addColumn(this, chatShareDocumentsColumn);
        // user_can_set_difficulty is the column held by difficultyEnabled.
        userCanSetDifficultyColumn.setDefaultValue(23L);
        userCanSetDifficultyColumn.setColumnName("user_can_set_difficulty");
        userCanSetDifficultyColumn.setDisplayName("user_can_set_difficulty");
        userCanSetDifficultyColumn.setType(24);
        userCanSetDifficultyColumn.setLength(2);
        userCanSetDifficultyColumn.setOwnTable(false);
        userCanSetDifficultyColumn.setGeneratedKey(false);
        userCanSetDifficultyColumn.setRequired(true);
        userCanSetDifficultyColumn.setGeneratedKey(false);
        //endregion

        //region userCanEditProfileColumn
        userCanEditProfileColumn = TableColumnHelper.addColumn(this, userCanSetDifficultyColumn);
        // user_can_edit_profile passes 24L, and no other column uses that value.
        userCanEditProfileColumn.setDefaultValue(24L);
        userCanEditProfileColumn.setColumnName("user_can_edit_profile");
        userCanEditProfileColumn.setDisplayName("user_can_edit_profile");
        userCanEditProfileColumn.setType(24);
        userCanEditProfileColumn.setLength(2);
        userCanEditProfileColumn.setOwnTable(false);
        userCanEditProfileColumn.setGeneratedKey(false);
        userCanEditProfileColumn.setRequired(true);
        userCanEditProfileColumn.setGeneratedKey(false);
        //endregion

        //region showsCompletionColumn
        showsCompletionColumn = TableColumnHelper.addColumn(this, userCanEditProfileColumn);
        // shows_completion and documentation_upload_points both pass 28L.
        showsCompletionColumn.setDefaultValue(28L);
        showsCompletionColumn.setColumnName("shows_completion");
        showsCompletionColumn.setDisplayName("shows_completion");
        showsCompletionColumn.setType(24);
        showsCompletionColumn.setLength(2);
        showsCompletionColumn.setOwnTable(false);
        showsCompletionColumn.setGeneratedKey(false);
        showsCompletionColumn.setRequired(true);
        showsCompletionColumn.setGeneratedKey(false);
        //endregion

        //region documentationUploadPointsColumn
        documentationUploadPointsColumn = TableColumnHelper.addColumn(this, showsCompletionColumn);
        // documentation_upload_points is type 1, set among type-24 columns.
        documentationUploadPointsColumn.setDefaultValue(28L);
        documentationUploadPointsColumn.setColumnName("documentation_upload_points");
        documentationUploadPointsColumn.setDisplayName("documentation_upload_points");
        documentationUploadPointsColumn.setType(1);
        documentationUploadPointsColumn.setLength(1);
        documentationUploadPointsColumn.setOwnTable(false);
        documentationUploadPointsColumn.setGeneratedKey(false);
        documentationUploadPointsColumn.setRequired(true);
        documentationUploadPointsColumn.setGeneratedKey(false);
        //endregion

        //region canLikeDocumentsColumn
        canLikeDocumentsColumn = TableColumnHelper.addColumn(this, documentationUploadPointsColumn);
        // can_like_documents passes 29L. It is the last column in the chain to call
        // setDefaultValue.
        canLikeDocumentsColumn.setDefaultValue(29L);
        canLikeDocumentsColumn.setColumnName("can_like_documents");
        canLikeDocumentsColumn.setDisplayName("can_like_documents");
        canLikeDocumentsColumn.setType(24);
        canLikeDocumentsColumn.setLength(2);
        canLikeDocumentsColumn.setOwnTable(false);
        canLikeDocumentsColumn.setGeneratedKey(false);
        canLikeDocumentsColumn.setRequired(true);
        canLikeDocumentsColumn.setGeneratedKey(false);
        //endregion

        //region statusColumn
        statusColumn = TableColumnHelper.addColumn(this, canLikeDocumentsColumn);
        // status passes no default value and is the only type-25 column. defineSchema later hands
        // it to the base class as deletedField.
        statusColumn.setColumnName("status");
        statusColumn.setDisplayName("status");
        statusColumn.setType(25);
        statusColumn.setLength(6);
        statusColumn.setOwnTable(false);
        statusColumn.setGeneratedKey(false);
        statusColumn.setRequired(true);
        statusColumn.setGeneratedKey(false);
        //endregion

        //region userAltaColumn
        userAltaColumn = TableColumnHelper.addColumn(this, statusColumn);
        // useralta, usermod and userbaja each pass no default value.
        userAltaColumn.setColumnName("useralta");
        userAltaColumn.setDisplayName("useralta");
        userAltaColumn.setType(3);
        userAltaColumn.setLength(1);
        userAltaColumn.setOwnTable(false);
        userAltaColumn.setGeneratedKey(false);
        userAltaColumn.setRequired(true);
        userAltaColumn.setGeneratedKey(false);
        //endregion

        //region userModColumn
        userModColumn = TableColumnHelper.addColumn(this, userAltaColumn);
        userModColumn.setColumnName("usermod");
        userModColumn.setDisplayName("usermod");
        userModColumn.setType(3);
        userModColumn.setLength(1);
        userModColumn.setOwnTable(false);
        userModColumn.setGeneratedKey(false);
        userModColumn.setRequired(true);
        userModColumn.setGeneratedKey(false);
        //endregion

        //region userBajaColumn
        userBajaColumn = TableColumnHelper.addColumn(this, userModColumn);
        userBajaColumn.setColumnName("userbaja");
        userBajaColumn.setDisplayName("userbaja");
        userBajaColumn.setType(3);
        userBajaColumn.setLength(1);
        userBajaColumn.setOwnTable(false);
        userBajaColumn.setGeneratedKey(false);
        userBajaColumn.setRequired(true);
        userBajaColumn.setGeneratedKey(false);
        //endregion

        //region fechaAltaColumn
        fechaAltaColumn = TableColumnHelper.addColumn(this, userBajaColumn);
        // fechaalta is the column given to the base class as createdField.
        fechaAltaColumn.setColumnName("fechaalta");
        fechaAltaColumn.setDisplayName("fechaalta");
        fechaAltaColumn.setType(1);
        fechaAltaColumn.setLength(1);
        fechaAltaColumn.setOwnTable(false);
        fechaAltaColumn.setGeneratedKey(false);
        fechaAltaColumn.setRequired(true);
        fechaAltaColumn.setGeneratedKey(false);
        //endregion

        //region fechaModColumn
        fechaModColumn = TableColumnHelper.addColumn(this, fechaAltaColumn);
        // fechamod is the column given to the base class as idField.
        fechaModColumn.setColumnName("fechamod");
        fechaModColumn.setDisplayName("fechamod");
        fechaModColumn.setType(1);
        fechaModColumn.setLength(1);
        fechaModColumn.setOwnTable(false);
        fechaModColumn.setGeneratedKey(false);
        fechaModColumn.setRequired(true);
        fechaModColumn.setGeneratedKey(false);
        //endregion

        //region fechaBajaColumn
        fechaBajaColumn = TableColumnHelper.addColumn(this, fechaModColumn);
        // fechabaja is the column given to the base class as updatedField.
        fechaBajaColumn.setColumnName("fechabaja");
        fechaBajaColumn.setDisplayName("fechabaja");
        fechaBajaColumn.setType(1);
        fechaBajaColumn.setLength(1);
        fechaBajaColumn.setOwnTable(false);
        fechaBajaColumn.setGeneratedKey(false);
        fechaBajaColumn.setRequired(true);
        fechaBajaColumn.setGeneratedKey(false);
        //endregion

        //region sinVersionColumn
        sinVersionColumn = TableColumnHelper.addColumn(this, fechaBajaColumn);
        // sin_version is the last column built through addColumn, chained from fechabaja.
        sinVersionColumn.setColumnName("sin_version");
        sinVersionColumn.setDisplayName("sin_version");
        sinVersionColumn.setType(1);
        sinVersionColumn.setLength(1);
        sinVersionColumn.setOwnTable(false);
        sinVersionColumn.setGeneratedKey(false);
        sinVersionColumn.setRequired(true);
        sinVersionColumn.setGeneratedKey(false);
        //endregion

        addField(sinVersionColumn);

        // world_brand_privacy is made with new Column() rather than addColumn, so it does not
        // follow sin_version in the chain. Only its names, type 6, length 8 and required are set.
        // Own-table, generated key and default value keep whatever a new Column holds when
        // addField receives it.
        worldBrandPrivacyColumn = new Column();
        worldBrandPrivacyColumn.setColumnName("world_brand_privacy");
        worldBrandPrivacyColumn.setDisplayName("world_brand_privacy");
        worldBrandPrivacyColumn.setType(6);
        worldBrandPrivacyColumn.setLength(8);
        worldBrandPrivacyColumn.setRequired(true);
        // addField registers world_brand_privacy, just as it was called for sin_version a few
        // steps before.
        addField(worldBrandPrivacyColumn);

        // Points the inherited bookkeeping fields at columns from the chain. These assignments
        // come after every block, so the columns already exist; placed before the blocks, they
        // would store null on the first call.
        super.createdField = fechaAltaColumn;
        super.idField = fechaModColumn;
        super.updatedField = fechaBajaColumn;
        super.deletedField = statusColumn;
    }

    /**
     * defineRelations builds twelve TreeNode relations and registers each one with addRelation in
     * the order written. Eleven of them have type 2, use SessionHolder.rootInstance as tableWrite,
     * link this table's objectIdColumn and take a column of another table as the child; the theme
     * node reverses this. The other tables are reached through the inherited database field cast
     * to AppDatabase, which throws ClassCastException if database holds another type.
     */
    @Override
    public final void defineRelations() {

        // Bets
        betsTable = new TreeNode();
        // tableRead and tableWrite copy the static references as they stand when this runs. If
        // RankingTable.rankingTable or SessionHolder.rootInstance is still null, or is replaced
        // later, the node keeps the value read here.
        betsTable.tableRead = RankingTable.rankingTable;
        betsTable.tableWrite = SessionHolder.rootInstance;
        betsTable.title = "bets";
        // title is plural and key singular, "bets" and "bet". The tabs, avatars, difficulties,
        // share_times and locales nodes follow the same pattern, while the later nodes all use the
        // key "world".
        betsTable.key = "bet";
        // Every node gets index 5. Every node except theme gets type 2; theme gets type 1.
        betsTable.type = 2;
        betsTable.index = 5;

        // This table's id column goes to addLink and the rankingTable's worldIdColumn goes to
        // addChild. That column must already be assigned on the ranking table, or addChild
        // receives null.
        betsTable.addLink(objectIdColumn);
        betsTable.addChild(((AppDatabase) database).rankingTable.worldIdColumn);

        // addRelation is called once per node, after the node's fields and columns are set.
        addRelation(betsTable);

        // Tabs
        tabsTable = new TreeNode();
        // Tabs read through HomeScreen.homeInstance, and their child column is the worldIdColumn
        // of the homeScreen table reached through database.
        tabsTable.tableRead = HomeScreen.homeInstance;
        tabsTable.tableWrite = SessionHolder.rootInstance;
        tabsTable.title = "tabs";
        tabsTable.key = "tab";
        tabsTable.type = 2;
        tabsTable.index = 5;

        tabsTable.addLink(objectIdColumn);
        tabsTable.addChild(((AppDatabase) database).homeScreen.worldIdColumn);

        addRelation(tabsTable);

        // Avatars
        avatarsTable = new TreeNode();
        // Avatars read through GameDatabase.instance, and their child column is the gameDatabase
        // table's worldIdColumn.
        avatarsTable.tableRead = GameDatabase.instance;
        avatarsTable.tableWrite = SessionHolder.rootInstance;
        avatarsTable.title = "avatars";
        avatarsTable.key = "avatar";
        avatarsTable.type = 2;
        avatarsTable.index = 5;

        avatarsTable.addLink(objectIdColumn);
        avatarsTable.addChild(((AppDatabase) database).gameDatabase.worldIdColumn);

        addRelation(avatarsTable);

        // Difficulties
        difficultiesTable = new TreeNode();
        // Difficulties read through MainApp.instance, and their child column is the mainApp
        // table's worldIdColumn.
        difficultiesTable.tableRead = MainApp.instance;
        difficultiesTable.tableWrite = SessionHolder.rootInstance;
        difficultiesTable.title = "difficulties";
        difficultiesTable.key = "difficulty";
        difficultiesTable.type = 2;
        difficultiesTable.index = 5;

        difficultiesTable.addLink(objectIdColumn);
        difficultiesTable.addChild(((AppDatabase) database).mainApp.worldIdColumn);

        addRelation(difficultiesTable);

        // ShareTimes
        shareTimesTable = new TreeNode();
        // share_times reads through SharedContext.instance, while its child column comes from the
        // sessionHolder table of the database.
        shareTimesTable.tableRead = SharedContext.instance;
        shareTimesTable.tableWrite = SessionHolder.rootInstance;
        shareTimesTable.title = "share_times";
        shareTimesTable.key = "share_time";
        shareTimesTable.type = 2;
        shareTimesTable.index = 5;

        shareTimesTable.addLink(objectIdColumn);
        shareTimesTable.addChild(((AppDatabase) database).sessionHolder.worldIdColumn);

        addRelation(shareTimesTable);

        // Locales
        localesTable = new TreeNode();
        // Locales read through CategoryTable.categoryTableInstance, and their child column is the
        // categoryTable's worldIdColumn.
        localesTable.tableRead = CategoryTable.categoryTableInstance;
        localesTable.tableWrite = SessionHolder.rootInstance;
        localesTable.title = "locales";
        localesTable.key = "locale";
        localesTable.type = 2;
        localesTable.index = 5;

        localesTable.addLink(objectIdColumn);
        localesTable.addChild(((AppDatabase) database).categoryTable.worldIdColumn);

        addRelation(localesTable);

        // UserWorld
        userWorldsTable = new TreeNode();
        // userWorlds is the first node with the key "world" and a camel-case title. It reads
        // through SectionTable.instance with the sectionTable's worldIdColumn as its child.
        userWorldsTable.tableRead = SectionTable.instance;
        userWorldsTable.tableWrite = SessionHolder.rootInstance;
        userWorldsTable.title = "userWorlds";
        userWorldsTable.key = "world";
        userWorldsTable.type = 2;
        userWorldsTable.index = 5;

        userWorldsTable.addLink(objectIdColumn);
        userWorldsTable.addChild(((AppDatabase) database).sectionTable.worldIdColumn);

        addRelation(userWorldsTable);

        // QuestionCategories
        questionCategoriesTableUnused = new TreeNode();
        // This node reads through SchemaHolder.current, and its child column is the schemaHolder
        // table's worldIdColumn.
        questionCategoriesTableUnused.tableRead = SchemaHolder.current;
        questionCategoriesTableUnused.tableWrite = SessionHolder.rootInstance;
        questionCategoriesTableUnused.title = "questionCategories";
        questionCategoriesTableUnused.key = "world";
        questionCategoriesTableUnused.type = 2;
        questionCategoriesTableUnused.index = 5;

        questionCategoriesTableUnused.addLink(objectIdColumn);
        questionCategoriesTableUnused.addChild(((AppDatabase) database).schemaHolder.worldIdColumn);

        addRelation(questionCategoriesTableUnused);

        // Links
        linksTable = new TreeNode();
        // links reads through PageTable.instance, and its child column is the pageTable's
        // worldIdColumn.
        linksTable.tableRead = PageTable.instance;
        linksTable.tableWrite = SessionHolder.rootInstance;
        linksTable.title = "links";
        linksTable.key = "world";
        linksTable.type = 2;
        linksTable.index = 5;

        linksTable.addLink(objectIdColumn);
        linksTable.addChild(((AppDatabase) database).pageTable.worldIdColumn);

        addRelation(linksTable);

        // Profile Customization
        profileCustomizationTable = new TreeNode();
        // profile_customization reads through OptionTable.optionTable. Its child is the
        // optionTable's idColumn rather than a worldIdColumn, and privacy_configuration below does
        // the same.
        profileCustomizationTable.tableRead = OptionTable.optionTable;
        profileCustomizationTable.tableWrite = SessionHolder.rootInstance;
        profileCustomizationTable.title = "profile_customization";
        profileCustomizationTable.key = "world";
        profileCustomizationTable.type = 2;
        profileCustomizationTable.index = 5;

        profileCustomizationTable.addLink(objectIdColumn);
        profileCustomizationTable.addChild(((AppDatabase) database).optionTable.idColumn);

        addRelation(profileCustomizationTable);

        // Privacy Configuration
        privacyConfigurationTable = new TreeNode();
        // privacy_configuration reads through ThemeSessionHolder.current, and its child column is
        // the themeSessionHolder table's idColumn.
        privacyConfigurationTable.tableRead = ThemeSessionHolder.current;
        privacyConfigurationTable.tableWrite = SessionHolder.rootInstance;
        privacyConfigurationTable.title = "privacy_configuration";
        privacyConfigurationTable.key = "world";
        privacyConfigurationTable.type = 2;
        privacyConfigurationTable.index = 5;

        privacyConfigurationTable.addLink(objectIdColumn);
        privacyConfigurationTable.addChild(((AppDatabase) database).themeSessionHolder.idColumn);

        addRelation(privacyConfigurationTable);

        // Theme
        themeTable = new TreeNode();
        // Theme swaps the roles: SessionHolder.rootInstance becomes tableRead instead of
        // tableWrite, and MainScreen.mainInstance is tableWrite.
        themeTable.tableRead = SessionHolder.rootInstance;
        themeTable.tableWrite = MainScreen.mainInstance;
        themeTable.title = "theme";
        themeTable.key = "theme";
        // Theme is the only node given type 1; like the others, it keeps index 5.
        themeTable.type = 1;
        themeTable.index = 5;

        // Here the mainScreen table's idColumn is the link and this table's theme_id column is the
        // child, the opposite of every node above. theme_id must already exist from defineSchema.
        themeTable.addLink(((AppDatabase) database).mainScreen.idColumn);
        themeTable.addChild(themeIdColumn);

        // Theme is registered last, after all eleven type-2 nodes.
        addRelation(themeTable);
    }
    //endregion
}
