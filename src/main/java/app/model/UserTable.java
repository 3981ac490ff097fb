/*
 * Describes the user table for the sync layer: its column metadata, its links to other tables, and
 * how a cursor row becomes a User record. The constructor sets only the table name and sync mode.
 * defineSchema then builds every column in a chain of TableColumnHelper.addColumn calls, and
 * finally tells the base class which columns play the created, updated, id and deleted roles.
 * defineRelations reads idColumn, worldIdColumn and levelIdColumn, and reaches into other tables
 * through database cast to AppDatabase, so it has to run after defineSchema. readEntity and
 * newEntity share one rule: they return null when the row fails hasIdValue, and otherwise return a
 * User filled by fillFields.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;
import app.util.ColumnUtils;

/**
 * Abstract table definition for the user model
 */
public abstract class UserTable extends DataTable {
    /**
     * Key column of this table and the seed of the column chain in defineSchema. It stays null
     * until defineSchema runs. All nine child relations use it as their link, and
     * chatroomParentRelation uses it as its child column.
     */
    public Column idColumn;
    /**
     * Values in this column are what worldRelation pairs with the world table's idColumn. Renaming
     * or removing it changes that relation too.
     */
    public Column worldIdColumn;
    public Column usernameColumn;
    /**
     * The three external account id columns and the three matching password columns below use the
     * same type and length codes as usernameColumn. The facebook and google pairs carry no
     * version, while both linkedin columns get version 6.
     */
    public Column facebookIdColumn;
    public Column googleIdColumn;
    public Column linkedinIdColumn;
    public Column passwordColumn;
    public Column facebookPasswordColumn;
    public Column googlePasswordColumn;
    public Column linkedinPasswordColumn;
    public Column nameColumn;
    public Column lastNameColumn;
    public Column emailColumn;
    public Column phoneColumn;
    public Column roleColumn;
    public Column iconColumn;
    /**
     * Not produced by a helper call on the previous column. defineSchema derives it from
     * iconColumn through ColumnUtils.createLocalPathColumn, so iconColumn must be fully set up
     * before it.
     */
    public Column iconLocalPathColumn;
    public Column birthdateColumn;
    /**
     * Column that levelRelation pairs with pageTable's idColumn, which makes it the child side of
     * that parent relation.
     */
    public Column levelIdColumn;
    public Column pointsColumn;
    public Column rankColumn;
    /**
     * Kept apart from worldIdColumn, which uses type code 3 where this one uses 2. No relation in
     * defineRelations refers to this column; worldRelation uses worldIdColumn only.
     */
    public Column userWorldIdColumn;
    public Column totalTimeColumn;
    public Column numGamesColumn;
    public Column numCorrectAnswersColumn;
    public Column numInvalidAnswersColumn;
    public Column numChallengesWonColumn;
    public Column numChallengesEvenColumn;
    public Column numChallengesLostColumn;
    public Column totalQuestionPointsColumn;
    public Column totalQuestionsAddedColumn;
    public Column totalQuestionReviewsColumn;
    public Column forcePasswordChangeColumn;
    public Column emailNotificationsColumn;
    public Column loginUsernameColumn;
    public Column worldCompletedColumn;
    public Column completedPercentageColumn;
    public Column languageColumn;
    public Column acceptedVersionPrivacyPolicyColumn;
    public Column acceptedVersionUsePolicyColumn;
    public Column isValidEmailColumn;
    public Column isChatAssistantColumn;
    public Column followingColumn;
    public Column connectedColumn;
    public Column followersColumn;
    public Column numChallengesPendingColumn;
    /**
     * Handed to the base class as deletedField at the end of defineSchema. It is also the only
     * column with type code 25 and length 6.
     */
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    /**
     * Handed to the base class as createdField at the end of defineSchema.
     */
    public Column fechaAltaColumn;
    /**
     * Handed to the base class as idField at the end of defineSchema.
     */
    public Column fechaModColumn;
    /**
     * Handed to the base class as updatedField at the end of defineSchema.
     */
    public Column fechaBajaColumn;
    /**
     * Last column of the chain. defineSchema passes it to addField rather than addColumn, because
     * no following column needs to come back from it.
     */
    public Column sinVersionColumn;

    /**
     * Children: comments made by the user
     */
    public TreeNode makesCommentRelation;

    /**
     * Children: wildcards of the user
     */
    public TreeNode wildcardsRelation;

    /**
     * Children: tokens of the user
     */
    public TreeNode tokensRelation;

    /**
     * Children: games of the user
     */
    public TreeNode gamesRelation;

    /**
     * Children holder for opponent games
     */
    public TreeNode opponentGamesRelation;

    /**
     * Children holder for game question user answers
     */
    public TreeNode gameQuestionUserAnswersRelation;

    /**
     * Children holder for user game
     */
    public TreeNode userGamesRelation;

    /**
     * Children holder for user achievements
     */
    public TreeNode userAchievementsRelation;

    /**
     * Children holder for user points
     */
    public TreeNode userPointsRelation;

    /**
     * Parent holder for world
     */
    public TreeNode worldRelation;

    /**
     * Parent holder for level
     */
    public TreeNode levelRelation;

    /**
     * Parent holder for chatroom
     */
    public TreeNode chatroomParentRelation;

    /**
    * Constructor
    */
    public UserTable() {
        // The constructor fills no Column or TreeNode field. Code that reads those public fields
        // before defineSchema and defineRelations have run sees null.
        tableName = "user";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Load direct fields from cursor
     * @param cursor Cursor to read
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Starts as null, so a row that fails the id check returns null rather than an empty User.
        // Callers must handle that null.
        User entity = null;
        // Passing null as the column argument makes this method behave exactly like
        // newEntity(cursor, null). For the same row, both give null or both give a filled User.
        if (hasIdValue(cursor, null)) {
            entity = new User();
            // fillFields is reached only after the id check passes, so a User returned from here
            // has passed that check.
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    /**
     * Create a new instance from cursor and fill direct fields
     * from cursor
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String column) {
        // Same guard as readEntity, but the caller's column argument goes into the check. For
        // example, newEntity(c, null) and readEntity(c) agree on every row c.
        if (!hasIdValue(cursor, column)) {
            return null;
        }
        User entity = new User();
        // The column argument given to hasIdValue is passed unchanged here, so the id check and
        // the field reads use one column argument.
        fillFields(entity, cursor, column);
        return entity;
    }

    /**
    * define table schema
    */
    @Override
    public final void defineSchema() {
        // The only Column created with new Column(). Every later column comes out of the
        // TableColumnHelper chain that starts from this one. To reorder columns, change which
        // field is passed into each following helper call.
        idColumn = new Column();
        idColumn.columnName = "id";
        // The only column whose displayName differs from its columnName. Every column below
        // repeats its name in both properties.
        idColumn.displayName = "oid";
        // Type code 3 with length 1 recurs on world_id, level_id and the useralta, usermod and
        // userbaja columns.
        idColumn.type = 3;
        idColumn.length = 1;
        // ownTable is true only for this column. Every later column sets it to false.
        idColumn.ownTable = true;
        idColumn.required = false;
        // The only generated key, and the only column with required set to false. All other
        // columns set required true and generatedKey false.
        idColumn.generatedKey = true;
        // addColumn registers the finished column and returns the next one to fill in
        worldIdColumn = TableColumnHelper.addColumn(this, idColumn);
        // First column produced by the chain. worldRelation later adds it as its child column.
        worldIdColumn.columnName = "world_id";
        worldIdColumn.displayName = "world_id";
        worldIdColumn.type = 3;
        worldIdColumn.length = 1;
        worldIdColumn.ownTable = false;
        worldIdColumn.generatedKey = false;
        worldIdColumn.required = true;
        worldIdColumn.generatedKey = false;
        usernameColumn = TableColumnHelper.addColumn(this, worldIdColumn);
        // The type code 6 and length 8 pair set here recurs on the external id and password
        // columns, name, last_name, email, phone, login_username and language.
        usernameColumn.columnName = "username";
        usernameColumn.displayName = "username";
        usernameColumn.type = 6;
        usernameColumn.length = 8;
        usernameColumn.ownTable = false;
        usernameColumn.generatedKey = false;
        usernameColumn.required = true;
        usernameColumn.generatedKey = false;
        facebookIdColumn = TableColumnHelper.addColumn(this, usernameColumn);
        facebookIdColumn.columnName = "facebook_id";
        facebookIdColumn.displayName = "facebook_id";
        facebookIdColumn.type = 6;
        facebookIdColumn.length = 8;
        facebookIdColumn.ownTable = false;
        facebookIdColumn.setGeneratedKey(false);
        facebookIdColumn.setRequired(true);
        facebookIdColumn.setGeneratedKey(false);
        googleIdColumn = TableColumnHelper.addColumn(this, facebookIdColumn);
        googleIdColumn.setColumnName("google_id");
        googleIdColumn.setDisplayName("google_id");
        googleIdColumn.setType(6);
        googleIdColumn.setLength(8);
        googleIdColumn.setOwnTable(false);
        googleIdColumn.setGeneratedKey(false);
        googleIdColumn.setRequired(true);
        googleIdColumn.setGeneratedKey(false);
        linkedinIdColumn = TableColumnHelper.addColumn(this, googleIdColumn);
        // The first setVersion call in the chain. Only some columns get one, always before their
        // name is set, with values from 3 to 29. Those values do not rise along the chain; for
        // example, phone gets 12 and the next column, role, gets 3.
        linkedinIdColumn.setVersion(6L);
        linkedinIdColumn.setColumnName("linkedin_id");
        linkedinIdColumn.setDisplayName("linkedin_id");
        linkedinIdColumn.setType(6);
        linkedinIdColumn.setLength(8);
        linkedinIdColumn.setOwnTable(false);
        linkedinIdColumn.setGeneratedKey(false);
        linkedinIdColumn.setRequired(true);
        linkedinIdColumn.setGeneratedKey(false);
        passwordColumn = TableColumnHelper.addColumn(this, linkedinIdColumn);
        passwordColumn.setColumnName("password");
        passwordColumn.setDisplayName("password");
        passwordColumn.setType(6);
        passwordColumn.setLength(8);
        passwordColumn.setOwnTable(false);
        passwordColumn.setGeneratedKey(false);
        passwordColumn.setRequired(true);
        passwordColumn.setGeneratedKey(false);
        facebookPasswordColumn = TableColumnHelper.addColumn(this, passwordColumn);
        facebookPasswordColumn.setColumnName("facebook_password");
        facebookPasswordColumn.setDisplayName("facebook_password");
        facebookPasswordColumn.setType(6);
        facebookPasswordColumn.setLength(8);
        facebookPasswordColumn.setOwnTable(false);
        facebookPasswordColumn.setGeneratedKey(false);
        facebookPasswordColumn.setRequired(true);
        facebookPasswordColumn.setGeneratedKey(false);
        googlePasswordColumn = TableColumnHelper.addColumn(this, facebookPasswordColumn);
        googlePasswordColumn.setColumnName("google_password");
        googlePasswordColumn.setDisplayName("google_password");
        googlePasswordColumn.setType(6);
        googlePasswordColumn.setLength(8);
        googlePasswordColumn.setOwnTable(false);
        googlePasswordColumn.setGeneratedKey(false);
        googlePasswordColumn.setRequired(true);
        googlePasswordColumn.setGeneratedKey(false);
        linkedinPasswordColumn = TableColumnHelper.addColumn(this, googlePasswordColumn);
        linkedinPasswordColumn.setVersion(6L);
        linkedinPasswordColumn.setColumnName("linkedin_password");
        linkedinPasswordColumn.setDisplayName("linkedin_password");
        linkedinPasswordColumn.setType(6);
        linkedinPasswordColumn.setLength(8);
        linkedinPasswordColumn.setOwnTable(false);
        linkedinPasswordColumn.setGeneratedKey(false);
        linkedinPasswordColumn.setRequired(true);
        linkedinPasswordColumn.setGeneratedKey(false);
        nameColumn = TableColumnHelper.addColumn(this, linkedinPasswordColumn);
        nameColumn.setColumnName("name");
        nameColumn.setDisplayName("name");
        nameColumn.setType(6);
        nameColumn.setLength(8);
        nameColumn.setOwnTable(false);
        nameColumn.setGeneratedKey(false);
        nameColumn.setRequired(true);
        nameColumn.setGeneratedKey(false);
        lastNameColumn = TableColumnHelper.addColumn(this, nameColumn);
        lastNameColumn.setColumnName("last_name");
        lastNameColumn.setDisplayName("last_name");
        lastNameColumn.setType(6);
        lastNameColumn.setLength(8);
        lastNameColumn.setOwnTable(false);
        lastNameColumn.setGeneratedKey(false);
        lastNameColumn.setRequired(true);
        lastNameColumn.setGeneratedKey(false);
        emailColumn = TableColumnHelper.addColumn(this, lastNameColumn);
        emailColumn.setColumnName("email");
        emailColumn.setDisplayName("email");
        emailColumn.setType(6);
        emailColumn.setLength(8);
        emailColumn.setOwnTable(false);
        emailColumn.setGeneratedKey(false);
        emailColumn.setRequired(true);
        emailColumn.setGeneratedKey(false);
        phoneColumn = TableColumnHelper.addColumn(this, emailColumn);
        phoneColumn.setVersion(12L);
        phoneColumn.setColumnName("phone");
        phoneColumn.setDisplayName("phone");
        phoneColumn.setType(6);
        phoneColumn.setLength(8);
        phoneColumn.setOwnTable(false);
        phoneColumn.setGeneratedKey(false);
        phoneColumn.setRequired(true);
        phoneColumn.setGeneratedKey(false);
        roleColumn = TableColumnHelper.addColumn(this, phoneColumn);
        roleColumn.setVersion(3L);
        roleColumn.setColumnName("role");
        roleColumn.setDisplayName("role");
        // Type code 1 with length 1, first used on role, recurs on points, rank, every num_ and
        // total_question column, both accepted policy columns, followers, num_challenges_pending,
        // the three fecha columns and sin_version.
        roleColumn.setType(1);
        roleColumn.setLength(1);
        roleColumn.setOwnTable(false);
        roleColumn.setGeneratedKey(false);
        roleColumn.setRequired(true);
        roleColumn.setGeneratedKey(false);
        iconColumn = TableColumnHelper.addColumn(this, roleColumn);
        iconColumn.setColumnName("icon");
        iconColumn.setDisplayName("icon");
        // Type code 19 appears only on this column.
        iconColumn.setType(19);
        iconColumn.setLength(8);
        iconColumn.setOwnTable(false);
        iconColumn.setGeneratedKey(false);
        iconColumn.setRequired(true);
        iconColumn.setGeneratedKey(false);
        // iconColumn goes to addField instead of addColumn, so no next column comes back from it.
        // The column that follows is built from iconColumn itself on the next line.
        addField(iconColumn);
        // Built from iconColumn, so it must come after iconColumn is set up. The name, type code
        // 21 and flags set right after replace any values createLocalPathColumn gave those
        // properties.
        iconLocalPathColumn = ColumnUtils.createLocalPathColumn(iconColumn);
        iconLocalPathColumn.setColumnName("iconLocalPath");
        iconLocalPathColumn.setDisplayName("iconLocalPath");
        iconLocalPathColumn.setType(21);
        iconLocalPathColumn.setLength(8);
        iconLocalPathColumn.setOwnTable(false);
        iconLocalPathColumn.setGeneratedKey(false);
        iconLocalPathColumn.setRequired(true);
        // The local path column rejoins the chain here. Passing it to addColumn yields
        // birthdateColumn, and every column after this is made the same way.
        birthdateColumn = TableColumnHelper.addColumn(this, iconLocalPathColumn);
        birthdateColumn.setVersion(19L);
        birthdateColumn.setColumnName("birthdate");
        birthdateColumn.setDisplayName("birthdate");
        // Type code 2 with length 1 is shared by birthdate, user_world_id and total_time.
        birthdateColumn.setType(2);
        birthdateColumn.setLength(1);
        birthdateColumn.setOwnTable(false);
        birthdateColumn.setGeneratedKey(false);
        birthdateColumn.setRequired(true);
        birthdateColumn.setGeneratedKey(false);
        levelIdColumn = TableColumnHelper.addColumn(this, birthdateColumn);
        // level_id is the child column that levelRelation matches against pageTable's idColumn, so
        // renaming it affects that relation.
        levelIdColumn.setColumnName("level_id");
        levelIdColumn.setDisplayName("level_id");
        levelIdColumn.setType(3);
        levelIdColumn.setLength(1);
        levelIdColumn.setOwnTable(false);
        levelIdColumn.setGeneratedKey(false);
        levelIdColumn.setRequired(true);
        levelIdColumn.setGeneratedKey(false);
        pointsColumn = TableColumnHelper.addColumn(this, levelIdColumn);
        pointsColumn.setColumnName("points");
        pointsColumn.setDisplayName("points");
        pointsColumn.setType(1);
        pointsColumn.setLength(1);
        pointsColumn.setOwnTable(false);
        pointsColumn.setGeneratedKey(false);
        pointsColumn.setRequired(true);
        pointsColumn.setGeneratedKey(false);
        rankColumn = TableColumnHelper.addColumn(this, pointsColumn);
        rankColumn.setColumnName("rank");
        rankColumn.setDisplayName("rank");
        rankColumn.setType(1);
        rankColumn.setLength(1);
        rankColumn.setOwnTable(false);
        rankColumn.setGeneratedKey(false);
        rankColumn.setRequired(true);
        rankColumn.setGeneratedKey(false);
        userWorldIdColumn = TableColumnHelper.addColumn(this, rankColumn);
        // Distinct from world_id. The two columns use different type codes, and only world_id
        // takes part in a relation.
        userWorldIdColumn.setColumnName("user_world_id");
        userWorldIdColumn.setDisplayName("user_world_id");
        userWorldIdColumn.setType(2);
        userWorldIdColumn.setLength(1);
        userWorldIdColumn.setOwnTable(false);
        userWorldIdColumn.setGeneratedKey(false);
        userWorldIdColumn.setRequired(true);
        userWorldIdColumn.setGeneratedKey(false);
        totalTimeColumn = TableColumnHelper.addColumn(this, userWorldIdColumn);
        totalTimeColumn.setColumnName("total_time");
        totalTimeColumn.setDisplayName("total_time");
        totalTimeColumn.setType(2);
        totalTimeColumn.setLength(1);
        totalTimeColumn.setOwnTable(false);
        totalTimeColumn.setGeneratedKey(false);
        totalTimeColumn.setRequired(true);
        totalTimeColumn.setGeneratedKey(false);
        numGamesColumn = TableColumnHelper.addColumn(this, totalTimeColumn);
        numGamesColumn.setColumnName("num_games");
        numGamesColumn.setDisplayName("num_games");
        numGamesColumn.setType(1);
        numGamesColumn.setLength(1);
        numGamesColumn.setOwnTable(false);
        numGamesColumn.setGeneratedKey(false);
        numGamesColumn.setRequired(true);
        numGamesColumn.setGeneratedKey(false);
        numCorrectAnswersColumn = TableColumnHelper.addColumn(this, numGamesColumn);
        numCorrectAnswersColumn.setColumnName("num_correct_answers");
        numCorrectAnswersColumn.setDisplayName("num_correct_answers");
        numCorrectAnswersColumn.setType(1);
        numCorrectAnswersColumn.setLength(1);
        numCorrectAnswersColumn.setOwnTable(false);
        numCorrectAnswersColumn.setGeneratedKey(false);
        numCorrectAnswersColumn.setRequired(true);
        numCorrectAnswersColumn.setGeneratedKey(false);
        numInvalidAnswersColumn = TableColumnHelper.addColumn(this, numCorrectAnswersColumn);
        numInvalidAnswersColumn.setColumnName("num_invalid_answers");
        numInvalidAnswersColumn.setDisplayName("num_invalid_answers");
        numInvalidAnswersColumn.setType(1);
        numInvalidAnswersColumn.setLength(1);
        numInvalidAnswersColumn.setOwnTable(false);
        numInvalidAnswersColumn.setGeneratedKey(false);
        numInvalidAnswersColumn.setRequired(true);
        numInvalidAnswersColumn.setGeneratedKey(false);
        numChallengesWonColumn = TableColumnHelper.addColumn(this, numInvalidAnswersColumn);
        numChallengesWonColumn.setColumnName("num_challenges_won");
        numChallengesWonColumn.setDisplayName("num_challenges_won");
        numChallengesWonColumn.setType(1);
        numChallengesWonColumn.setLength(1);
        numChallengesWonColumn.setOwnTable(false);
        numChallengesWonColumn.setGeneratedKey(false);
        numChallengesWonColumn.setRequired(true);
        numChallengesWonColumn.setGeneratedKey(false);
        numChallengesEvenColumn = TableColumnHelper.addColumn(this, numChallengesWonColumn);
        numChallengesEvenColumn.setColumnName("num_challenges_even");
        numChallengesEvenColumn.setDisplayName("num_challenges_even");
        numChallengesEvenColumn.setType(1);
        numChallengesEvenColumn.setLength(1);
        numChallengesEvenColumn.setOwnTable(false);
        numChallengesEvenColumn.setGeneratedKey(false);
        numChallengesEvenColumn.setRequired(true);
        numChallengesEvenColumn.setGeneratedKey(false);
        numChallengesLostColumn = TableColumnHelper.addColumn(this, numChallengesEvenColumn);
        numChallengesLostColumn.setColumnName("num_challenges_lost");
        numChallengesLostColumn.setDisplayName("num_challenges_lost");
        numChallengesLostColumn.setType(1);
        numChallengesLostColumn.setLength(1);
        numChallengesLostColumn.setOwnTable(false);
        numChallengesLostColumn.setGeneratedKey(false);
        numChallengesLostColumn.setRequired(true);
        numChallengesLostColumn.setGeneratedKey(false);
        totalQuestionPointsColumn = TableColumnHelper.addColumn(this, numChallengesLostColumn);
        totalQuestionPointsColumn.setColumnName("total_question_points");
        totalQuestionPointsColumn.setDisplayName("total_question_points");
        totalQuestionPointsColumn.setType(1);
        totalQuestionPointsColumn.setLength(1);
        totalQuestionPointsColumn.setOwnTable(false);
        totalQuestionPointsColumn.setGeneratedKey(false);
        totalQuestionPointsColumn.setRequired(true);
        totalQuestionPointsColumn.setGeneratedKey(false);
        totalQuestionsAddedColumn = TableColumnHelper.addColumn(this, totalQuestionPointsColumn);
        totalQuestionsAddedColumn.setColumnName("total_questions_added");
        totalQuestionsAddedColumn.setDisplayName("total_questions_added");
        totalQuestionsAddedColumn.setType(1);
        totalQuestionsAddedColumn.setLength(1);
        totalQuestionsAddedColumn.setOwnTable(false);
        totalQuestionsAddedColumn.setGeneratedKey(false);
        totalQuestionsAddedColumn.setRequired(true);
        totalQuestionsAddedColumn.setGeneratedKey(false);
        totalQuestionReviewsColumn = TableColumnHelper.addColumn(this, totalQuestionsAddedColumn);
        totalQuestionReviewsColumn.setColumnName("total_question_reviews");
        totalQuestionReviewsColumn.setDisplayName("total_question_reviews");
        totalQuestionReviewsColumn.setType(1);
        totalQuestionReviewsColumn.setLength(1);
        totalQuestionReviewsColumn.setOwnTable(false);
        totalQuestionReviewsColumn.setGeneratedKey(false);
        totalQuestionReviewsColumn.setRequired(true);
        totalQuestionReviewsColumn.setGeneratedKey(false);
        forcePasswordChangeColumn = TableColumnHelper.addColumn(this, totalQuestionReviewsColumn);
        forcePasswordChangeColumn.setVersion(3L);
        forcePasswordChangeColumn.setColumnName("force_password_change");
        forcePasswordChangeColumn.setDisplayName("force_password_change");
        // Type code 24 with length 2 recurs on email_notifications, world_completed,
        // is_valid_email, is_chat_assistant, following and connected.
        forcePasswordChangeColumn.setType(24);
        forcePasswordChangeColumn.setLength(2);
        forcePasswordChangeColumn.setOwnTable(false);
        forcePasswordChangeColumn.setGeneratedKey(false);
        forcePasswordChangeColumn.setRequired(true);
        forcePasswordChangeColumn.setGeneratedKey(false);
        emailNotificationsColumn = TableColumnHelper.addColumn(this, forcePasswordChangeColumn);
        emailNotificationsColumn.setVersion(3L);
        emailNotificationsColumn.setColumnName("email_notifications");
        emailNotificationsColumn.setDisplayName("email_notifications");
        emailNotificationsColumn.setType(24);
        emailNotificationsColumn.setLength(2);
        emailNotificationsColumn.setOwnTable(false);
        emailNotificationsColumn.setGeneratedKey(false);
        emailNotificationsColumn.setRequired(true);
        emailNotificationsColumn.setGeneratedKey(false);
        loginUsernameColumn = TableColumnHelper.addColumn(this, emailNotificationsColumn);
        loginUsernameColumn.setVersion(13L);
        loginUsernameColumn.setColumnName("login_username");
        loginUsernameColumn.setDisplayName("login_username");
        loginUsernameColumn.setType(6);
        loginUsernameColumn.setLength(8);
        loginUsernameColumn.setOwnTable(false);
        loginUsernameColumn.setGeneratedKey(false);
        loginUsernameColumn.setRequired(true);
        loginUsernameColumn.setGeneratedKey(false);
        worldCompletedColumn = TableColumnHelper.addColumn(this, loginUsernameColumn);
        worldCompletedColumn.setVersion(14L);
        worldCompletedColumn.setColumnName("world_completed");
        worldCompletedColumn.setDisplayName("world_completed");
        worldCompletedColumn.setType(24);
        worldCompletedColumn.setLength(2);
        worldCompletedColumn.setOwnTable(false);
        worldCompletedColumn.setGeneratedKey(false);
        worldCompletedColumn.setRequired(true);
        worldCompletedColumn.setGeneratedKey(false);
        completedPercentageColumn = TableColumnHelper.addColumn(this, worldCompletedColumn);
        completedPercentageColumn.setVersion(14L);
        completedPercentageColumn.setColumnName("completed_percentage");
        completedPercentageColumn.setDisplayName("completed_percentage");
        // completed_percentage is the only column with type code 4 and length 5.
        completedPercentageColumn.setType(4);
        completedPercentageColumn.setLength(5);
        completedPercentageColumn.setOwnTable(false);
        completedPercentageColumn.setGeneratedKey(false);
        completedPercentageColumn.setRequired(true);
        completedPercentageColumn.setGeneratedKey(false);
        languageColumn = TableColumnHelper.addColumn(this, completedPercentageColumn);
        languageColumn.setVersion(14L);
        languageColumn.setColumnName("language");
        languageColumn.setDisplayName("language");
        languageColumn.setType(6);
        languageColumn.setLength(8);
        languageColumn.setOwnTable(false);
        languageColumn.setGeneratedKey(false);
        languageColumn.setRequired(true);
        languageColumn.setGeneratedKey(false);
        acceptedVersionPrivacyPolicyColumn = TableColumnHelper.addColumn(this, languageColumn);
        acceptedVersionPrivacyPolicyColumn.setVersion(16L);
        acceptedVersionPrivacyPolicyColumn.setColumnName("accepted_version_privacy_policy");
        acceptedVersionPrivacyPolicyColumn.setDisplayName("accepted_version_privacy_policy");
        acceptedVersionPrivacyPolicyColumn.setType(1);
        acceptedVersionPrivacyPolicyColumn.setLength(1);
        acceptedVersionPrivacyPolicyColumn.setOwnTable(false);
        acceptedVersionPrivacyPolicyColumn.setGeneratedKey(false);
        acceptedVersionPrivacyPolicyColumn.setRequired(true);
        acceptedVersionPrivacyPolicyColumn.setGeneratedKey(false);
        acceptedVersionUsePolicyColumn = TableColumnHelper.addColumn(this, acceptedVersionPrivacyPolicyColumn);
        acceptedVersionUsePolicyColumn.setVersion(22L);
        acceptedVersionUsePolicyColumn.setColumnName("accepted_version_use_policy");
        acceptedVersionUsePolicyColumn.setDisplayName("accepted_version_use_policy");
        acceptedVersionUsePolicyColumn.setType(1);
        acceptedVersionUsePolicyColumn.setLength(1);
        acceptedVersionUsePolicyColumn.setOwnTable(false);
        acceptedVersionUsePolicyColumn.setGeneratedKey(false);
        acceptedVersionUsePolicyColumn.setRequired(true);
        acceptedVersionUsePolicyColumn.setGeneratedKey(false);
        isValidEmailColumn = TableColumnHelper.addColumn(this, acceptedVersionUsePolicyColumn);
        isValidEmailColumn.setVersion(18L);
        isValidEmailColumn.setColumnName("is_valid_email");
        isValidEmailColumn.setDisplayName("is_valid_email");
        isValidEmailColumn.setType(24);
        isValidEmailColumn.setLength(2);
        isValidEmailColumn.setOwnTable(false);
        isValidEmailColumn.setGeneratedKey(false);
        isValidEmailColumn.setRequired(true);
        isValidEmailColumn.setGeneratedKey(false);
        isChatAssistantColumn = TableColumnHelper.addColumn(this, isValidEmailColumn);
        isChatAssistantColumn.setVersion(23L);
        isChatAssistantColumn.setColumnName("is_chat_assistant");
        isChatAssistantColumn.setDisplayName("is_chat_assistant");
        isChatAssistantColumn.setType(24);
        isChatAssistantColumn.setLength(2);
        isChatAssistantColumn.setOwnTable(false);
        isChatAssistantColumn.setGeneratedKey(false);
        isChatAssistantColumn.setRequired(true);
        isChatAssistantColumn.setGeneratedKey(false);
        followingColumn = TableColumnHelper.addColumn(this, isChatAssistantColumn);
        // following, connected, followers and num_challenges_pending all carry version 29, the
        // highest version set in this method.
        followingColumn.setVersion(29L);
        followingColumn.setColumnName("following");
        followingColumn.setDisplayName("following");
        followingColumn.setType(24);
        followingColumn.setLength(2);
        followingColumn.setOwnTable(false);
        followingColumn.setGeneratedKey(false);
        followingColumn.setRequired(true);
        followingColumn.setGeneratedKey(false);
        connectedColumn = TableColumnHelper.addColumn(this, followingColumn);
        connectedColumn.setVersion(29L);
        connectedColumn.setColumnName("connected");
        connectedColumn.setDisplayName("connected");
        connectedColumn.setType(24);
        connectedColumn.setLength(2);
        connectedColumn.setOwnTable(false);
        connectedColumn.setGeneratedKey(false);
        connectedColumn.setRequired(true);
        connectedColumn.setGeneratedKey(false);
        followersColumn = TableColumnHelper.addColumn(this, connectedColumn);
        followersColumn.setVersion(29L);
        followersColumn.setColumnName("followers");
        followersColumn.setDisplayName("followers");
        followersColumn.setType(1);
        followersColumn.setLength(1);
        followersColumn.setOwnTable(false);
        followersColumn.setGeneratedKey(false);
        followersColumn.setRequired(true);
        followersColumn.setGeneratedKey(false);
        numChallengesPendingColumn = TableColumnHelper.addColumn(this, followersColumn);
        numChallengesPendingColumn.setVersion(29L);
        numChallengesPendingColumn.setColumnName("num_challenges_pending");
        numChallengesPendingColumn.setDisplayName("num_challenges_pending");
        numChallengesPendingColumn.setType(1);
        numChallengesPendingColumn.setLength(1);
        numChallengesPendingColumn.setOwnTable(false);
        numChallengesPendingColumn.setGeneratedKey(false);
        numChallengesPendingColumn.setRequired(true);
        numChallengesPendingColumn.setGeneratedKey(false);
        statusColumn = TableColumnHelper.addColumn(this, numChallengesPendingColumn);
        statusColumn.setColumnName("status");
        statusColumn.setDisplayName("status");
        // status is handed to the base class as deletedField below, so its type and length
        // settings also apply to that role.
        statusColumn.setType(25);
        statusColumn.setLength(6);
        statusColumn.setOwnTable(false);
        statusColumn.setGeneratedKey(false);
        statusColumn.setRequired(true);
        statusColumn.setGeneratedKey(false);
        userAltaColumn = TableColumnHelper.addColumn(this, statusColumn);
        // useralta, usermod and userbaja share type code 3 and length 1 with the id, world_id and
        // level_id columns.
        userAltaColumn.setColumnName("useralta");
        userAltaColumn.setDisplayName("useralta");
        userAltaColumn.setType(3);
        userAltaColumn.setLength(1);
        userAltaColumn.setOwnTable(false);
        userAltaColumn.setGeneratedKey(false);
        userAltaColumn.setRequired(true);
        userAltaColumn.setGeneratedKey(false);
        userModColumn = TableColumnHelper.addColumn(this, userAltaColumn);
        userModColumn.setColumnName("usermod");
        userModColumn.setDisplayName("usermod");
        userModColumn.setType(3);
        userModColumn.setLength(1);
        userModColumn.setOwnTable(false);
        userModColumn.setGeneratedKey(false);
        userModColumn.setRequired(true);
        userModColumn.setGeneratedKey(false);
        userBajaColumn = TableColumnHelper.addColumn(this, userModColumn);
        userBajaColumn.setColumnName("userbaja");
        userBajaColumn.setDisplayName("userbaja");
        userBajaColumn.setType(3);
        userBajaColumn.setLength(1);
        userBajaColumn.setOwnTable(false);
        userBajaColumn.setGeneratedKey(false);
        userBajaColumn.setRequired(true);
        userBajaColumn.setGeneratedKey(false);
        fechaAltaColumn = TableColumnHelper.addColumn(this, userBajaColumn);
        // fechaalta, fechamod and fechabaja share type code 1 and length 1. Each one is later
        // handed to the base class in a role field.
        fechaAltaColumn.setColumnName("fechaalta");
        fechaAltaColumn.setDisplayName("fechaalta");
        fechaAltaColumn.setType(1);
        fechaAltaColumn.setLength(1);
        fechaAltaColumn.setOwnTable(false);
        fechaAltaColumn.setGeneratedKey(false);
        fechaAltaColumn.setRequired(true);
        fechaAltaColumn.setGeneratedKey(false);
        fechaModColumn = TableColumnHelper.addColumn(this, fechaAltaColumn);
        fechaModColumn.setColumnName("fechamod");
        fechaModColumn.setDisplayName("fechamod");
        fechaModColumn.setType(1);
        fechaModColumn.setLength(1);
        fechaModColumn.setOwnTable(false);
        fechaModColumn.setGeneratedKey(false);
        fechaModColumn.setRequired(true);
        fechaModColumn.setGeneratedKey(false);
        fechaBajaColumn = TableColumnHelper.addColumn(this, fechaModColumn);
        fechaBajaColumn.setColumnName("fechabaja");
        fechaBajaColumn.setDisplayName("fechabaja");
        fechaBajaColumn.setType(1);
        fechaBajaColumn.setLength(1);
        fechaBajaColumn.setOwnTable(false);
        fechaBajaColumn.setGeneratedKey(false);
        fechaBajaColumn.setRequired(true);
        fechaBajaColumn.setGeneratedKey(false);
        sinVersionColumn = TableColumnHelper.addColumn(this, fechaBajaColumn);
        // sin_version is the last column defined. Nothing reads it after this setup except the
        // addField call below.
        sinVersionColumn.setColumnName("sin_version");
        sinVersionColumn.setDisplayName("sin_version");
        sinVersionColumn.setType(1);
        sinVersionColumn.setLength(1);
        sinVersionColumn.setOwnTable(false);
        sinVersionColumn.setGeneratedKey(false);
        sinVersionColumn.setRequired(true);
        sinVersionColumn.setGeneratedKey(false);
        // The chain ends here. addField takes this column and nothing is returned for a following
        // column.
        addField(sinVersionColumn);
        // These four assignments copy field references, so they must stay after every column above
        // is set. Moving them earlier would hand the base class null. createdField gets fechaalta,
        // updatedField gets fechabaja, idField gets fechamod and deletedField gets status.
        createdField = fechaAltaColumn;
        updatedField = fechaBajaColumn;
        idField = fechaModColumn;
        deletedField = statusColumn;
    }

    /**
    * define table relations
    */
    @Override
    public final void defineRelations() {
        // The nine child relations follow one pattern: type 2, index 5, tableWrite
        // SectionTable.instance, this table's idColumn as the link, and another table's user
        // column as the child. Only tableRead, title, key and the child column change between
        // them.
        makesCommentRelation = new TreeNode();
        makesCommentRelation.tableRead = SessionTable.instance;
        makesCommentRelation.tableWrite = SectionTable.instance;
        makesCommentRelation.title = "makes_comment";
        makesCommentRelation.key = "comment_made";
        makesCommentRelation.type = 2;
        makesCommentRelation.index = 5;
        // idColumn must already be set by defineSchema. Otherwise addLink receives null.
        makesCommentRelation.addLink(idColumn);
        // The cast throws ClassCastException unless database is an AppDatabase. The sessionTable's
        // userIdColumn must already be defined for the child to refer to a real column.
        makesCommentRelation.addChild(((AppDatabase) database).sessionTable.userIdColumn);
        addRelation(makesCommentRelation);
        wildcardsRelation = new TreeNode();
        wildcardsRelation.tableRead = SessionHolder2.instance;
        wildcardsRelation.tableWrite = SectionTable.instance;
        wildcardsRelation.title = "wildcards";
        wildcardsRelation.key = "wildcard";
        wildcardsRelation.type = 2;
        wildcardsRelation.index = 5;
        wildcardsRelation.addLink(idColumn);
        // Same shape as makesCommentRelation, with sessionHolder2's userIdColumn as the child.
        // sessionHolder2 must have its columns in place before this runs.
        wildcardsRelation.addChild(((AppDatabase) database).sessionHolder2.userIdColumn);
        addRelation(wildcardsRelation);
        tokensRelation = new TreeNode();
        tokensRelation.tableRead = SharedInstance.instance;
        tokensRelation.tableWrite = SectionTable.instance;
        tokensRelation.title = "tokens";
        tokensRelation.key = "token";
        tokensRelation.type = 2;
        tokensRelation.index = 5;
        tokensRelation.addLink(idColumn);
        // The child column comes from sharedInstance on the AppDatabase. That table's columns must
        // exist before this relation is built.
        tokensRelation.addChild(((AppDatabase) database).sharedInstance.userIdColumn);
        addRelation(tokensRelation);
        gamesRelation = new TreeNode();
        // gamesRelation and opponentGamesRelation read the same ThemeContextHolder.current table.
        // They differ in child column (userId here, opponentId below), title and key, so a row of
        // that table is tied to users through two separate columns.
        gamesRelation.tableRead = ThemeContextHolder.current;
        gamesRelation.tableWrite = SectionTable.instance;
        gamesRelation.title = "games";
        // The key "user" is shared by games, gameQuestionUserAnswers, userGames, userAchievements
        // and userPoints. Only their titles tell them apart.
        gamesRelation.key = "user";
        gamesRelation.type = 2;
        gamesRelation.index = 5;
        gamesRelation.addLink(idColumn);
        gamesRelation.addChild(((AppDatabase) database).themeContextHolder.userId);
        addRelation(gamesRelation);
        opponentGamesRelation = new TreeNode();
        opponentGamesRelation.tableRead = ThemeContextHolder.current;
        opponentGamesRelation.tableWrite = SectionTable.instance;
        opponentGamesRelation.title = "opponent_games";
        opponentGamesRelation.key = "opponent";
        opponentGamesRelation.type = 2;
        opponentGamesRelation.index = 5;
        opponentGamesRelation.addLink(idColumn);
        // opponentId on themeContextHolder is the child here, so this relation joins the same
        // table as gamesRelation through a different column.
        opponentGamesRelation.addChild(((AppDatabase) database).themeContextHolder.opponentId);
        addRelation(opponentGamesRelation);
        gameQuestionUserAnswersRelation = new TreeNode();
        gameQuestionUserAnswersRelation.tableRead = TopicInstanceHolder.instance;
        gameQuestionUserAnswersRelation.tableWrite = SectionTable.instance;
        gameQuestionUserAnswersRelation.title = "gameQuestionUserAnswers";
        gameQuestionUserAnswersRelation.key = "user";
        gameQuestionUserAnswersRelation.type = 2;
        gameQuestionUserAnswersRelation.index = 5;
        gameQuestionUserAnswersRelation.addLink(idColumn);
        // topicInstanceHolder's userIdColumn is the child, so that table must be defined before
        // this method runs.
        gameQuestionUserAnswersRelation.addChild(((AppDatabase) database).topicInstanceHolder.userIdColumn);
        addRelation(gameQuestionUserAnswersRelation);
        userGamesRelation = new TreeNode();
        userGamesRelation.tableRead = PollTable.pollTable;
        userGamesRelation.tableWrite = SectionTable.instance;
        userGamesRelation.title = "userGames";
        userGamesRelation.key = "user";
        userGamesRelation.type = 2;
        userGamesRelation.index = 5;
        userGamesRelation.addLink(idColumn);
        // pollTable's userIdColumn is the child for the userGames relation.
        userGamesRelation.addChild(((AppDatabase) database).pollTable.userIdColumn);
        addRelation(userGamesRelation);
        userAchievementsRelation = new TreeNode();
        userAchievementsRelation.tableRead = QuestionParentTable.instance;
        userAchievementsRelation.tableWrite = SectionTable.instance;
        userAchievementsRelation.title = "userAchievements";
        userAchievementsRelation.key = "user";
        userAchievementsRelation.type = 2;
        userAchievementsRelation.index = 5;
        userAchievementsRelation.addLink(idColumn);
        // questionParentTable exposes its user column as userId rather than userIdColumn.
        userAchievementsRelation.addChild(((AppDatabase) database).questionParentTable.userId);
        addRelation(userAchievementsRelation);
        userPointsRelation = new TreeNode();
        userPointsRelation.tableRead = SearchTable.instance;
        userPointsRelation.tableWrite = SectionTable.instance;
        userPointsRelation.title = "userPoints";
        userPointsRelation.key = "user";
        userPointsRelation.type = 2;
        userPointsRelation.index = 5;
        userPointsRelation.addLink(idColumn);
        // searchTable's userId is the child for the userPoints relation, the last of the nine
        // child relations.
        userPointsRelation.addChild(((AppDatabase) database).searchTable.userId);
        addRelation(userPointsRelation);
        // The three parent relations reverse the pattern: type 1, tableRead SectionTable.instance,
        // another table's idColumn as the link and a column of this table as the child.
        worldRelation = new TreeNode();
        worldRelation.tableRead = SectionTable.instance;
        worldRelation.tableWrite = SessionHolder.rootInstance;
        worldRelation.title = "world";
        worldRelation.key = "world";
        worldRelation.type = 1;
        worldRelation.index = 5;
        // Reads worldTable's idColumn through the AppDatabase cast, so the world table must be
        // defined first.
        worldRelation.addLink(((AppDatabase) database).worldTable.idColumn);
        // worldIdColumn is the child, so each user row is matched to a world through its world_id
        // value.
        worldRelation.addChild(worldIdColumn);
        addRelation(worldRelation);
        levelRelation = new TreeNode();
        levelRelation.tableRead = SectionTable.instance;
        levelRelation.tableWrite = PageTable.instance;
        levelRelation.title = "level";
        levelRelation.key = "level";
        levelRelation.type = 1;
        levelRelation.index = 5;
        // The level parent is pageTable, reached through the AppDatabase; its idColumn is the
        // link.
        levelRelation.addLink(((AppDatabase) database).pageTable.idColumn);
        // levelIdColumn is the child, so user rows are matched to pageTable rows by level_id.
        levelRelation.addChild(levelIdColumn);
        addRelation(levelRelation);
        chatroomParentRelation = new TreeNode();
        chatroomParentRelation.tableRead = SectionTable.instance;
        chatroomParentRelation.tableWrite = DocumentTable3.instance;
        chatroomParentRelation.title = "chatroom_parent";
        chatroomParentRelation.key = "chatroom_parent";
        chatroomParentRelation.type = 1;
        chatroomParentRelation.index = 5;
        // documentTable3's idColumn is the link for the chatroom parent.
        chatroomParentRelation.addLink(((AppDatabase) database).documentTable3.idColumn);
        // Unlike world and level, the child here is idColumn itself, so this pairing compares the
        // user's own id with documentTable3's idColumn.
        chatroomParentRelation.addChild(idColumn);
        // Twelve relations are added in all, nine children and three parents, in the order they
        // are built here.
        addRelation(chatroomParentRelation);
    }

}
