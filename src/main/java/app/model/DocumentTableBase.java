/*
 * Describes the "document" table to the sync layer and maps its rows to ContentItem objects. The
 * instance initializer sets the table name, sync time and read-write mode. defineSchema then
 * builds every column in a fixed order and points createdField, idField, updatedField and
 * deletedField at four of them. defineRelations wires thirteen TreeNode relations between this
 * table's columns and columns of other tables reached through the AppDatabase cast. It reads
 * idColumn and lastCommentIdColumn, which only defineSchema assigns, so the schema must be defined
 * first. queryChildrenByColumn runs a filtered SELECT and turns each cursor row into a ContentItem
 * through newEntity.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

import java.util.ArrayList;

/**
 * Base table definition for "document" rows: column schema, relations to other tables, and
 * row-to-ContentItem mapping. Methods that build entities are final, so subclasses cannot change how
 * rows are read.
 */
public abstract class DocumentTableBase extends DataTable {
    // Keys by which game and section rows point at the document, and the parent_document column.
    public Column documentGameColumn;
    /**
     * Can be passed as the column argument of queryChildrenByColumn to list the non-deleted rows
     * whose parent_document equals a given id. It is built in the addField-only part of
     * defineSchema, with type 3 and length 1.
     */
    public Column parentDocumentColumn;
    /**
     * Only a schema field added through addField. The relation titled owned_by_section in
     * defineRelations is built on idColumn and the section table's id column, not on this column.
     */
    public Column ownedBySectionColumn;
    // Columns that the document record (StudySet, ContentItem) reads and writes.
    public Column entryCountColumn;
    /**
     * Like entryCountColumn, this field and every column field down to lockedColumn is built in
     * the second part of defineSchema. There its properties are written directly and it is passed
     * to addField, not chained through Utils.registerColumn.
     */
    public Column isSharedWithCourseColumn;
    public Column levelColumn;
    /**
     * Although named like a time value, it has the same type and length as the integer-style count
     * columns such as entry_count, share_cost and investment_cost. Code that reads it should
     * follow the column type rather than the name.
     */
    public Column timestampColumn;
    public Column ratingRemainingDonatedColumn;
    public Column descriptionColumn;
    public Column investmentCostColumn;
    public Column ratingAverageGainedColumn;
    /**
     * Uses the same type and length pair as level, priority, version, size and the two icon size
     * columns. It is kept separate from iconSizeColumn and sets no default value.
     */
    public Column backgroundImageSizeColumn;
    public Column shareCostColumn;
    public Column priorityColumn;
    public Column summaryColumn;
    public Column thumbnailColumn;
    public Column isArchivedColumn;
    public Column isPinnedColumn;
    public Column isDownloadedColumn;
    /**
     * Last of the flag-style columns in the addField-only block. Like is_archived, is_pinned and
     * is_downloaded, it uses the type and length pair (24, 2) that every is_* column in the
     * chained block also uses.
     */
    public Column lockedColumn;

    /**
     * The fields from here through sinVersionColumn are filled in defineSchema as one chain.
     * idColumn is created with new. Each later field holds the object returned by
     * Utils.registerColumn after the previous column was configured, so every field stays null
     * until defineSchema has run.
     */
    public Column idColumn;
    /**
     * Marked required like every column except idColumn, and carries no default value. It uses the
     * type and length pair (2, 1) shared by the count-style columns.
     */
    public Column docIdColumn;
    public Column parentOidColumn;
    public Column nameColumn;
    public Column iconColumn;
    public Column urlColumn;
    /**
     * Text-style column with the (6, 8) type and length pair used by name, icon, url and the other
     * string fields. Like them, it has no default value in this schema.
     */
    public Column htmlZipColumn;
    public Column typeColumn;
    public Column typeI18nColumn;
    public Column iconTypeColumn;
    public Column externalColumn;
    /**
     * Required column with no default value. It uses the same (1, 1) type and length pair as size,
     * user_rating and the audit date columns fechaalta, fechamod and fechabaja.
     */
    public Column versionColumn;
    public Column iconSizeColumn;
    public Column iconTypeSizeColumn;
    public Column sizeColumn;
    public Column ratingAverageColumn;
    public Column ratingAmountColumn;
    public Column isFavouriteColumn;
    public Column isReadColumn;
    public Column isCompletedColumn;
    public Column userRatingColumn;
    public Column isNewColumn;
    public Column completedTimeColumn;
    public Column completedPointsColumn;
    public Column hasTestColumn;
    public Column hasQuestionsColumn;
    public Column maximumTriesColumn;
    public Column triesColumn;
    public Column minimumQualificationColumn;
    public Column testPointsColumn;
    public Column htmlDescriptionColumn;
    public Column timeReadingColumn;
    public Column totalCommentsColumn;
    public Column isSharedColumn;
    public Column mediaDurationColumn;
    public Column createdAtColumn;
    public Column widthColumn;
    public Column heightColumn;
    public Column tagsColumn;
    public Column bgColorColumn;
    public Column enabledLinksColumn;
    public Column visualizationsColumn;
    public Column timeCompletableTotalColumn;
    public Column timeCompletableRemainingColumn;
    public Column isPublishedColumn;
    public Column scheduledAtColumn;
    public Column articleHtmlColumn;
    public Column articleTitleColumn;
    public Column articleCoverColumn;
    public Column pathIdColumn;
    /**
     * The only column of this table, apart from idColumn, that defineRelations passes to a
     * TreeNode. It is the child side of lastCommentRelation.
     */
    public Column lastCommentIdColumn;
    public Column totalFavouritesColumn;
    public Column totalLikesColumn;
    public Column likeColumn;
    /**
     * Becomes deletedField at the end of defineSchema. queryChildrenByColumn compares this column
     * with the literal 'D' to leave rows out of its result.
     */
    public Column statusColumn;
    /**
     * useralta, usermod and userbaja share type 3 and length 1 with idColumn, lastCommentIdColumn
     * and the three relation-key columns document_game, parent_document and owned_by_section.
     */
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    /**
     * At the end of defineSchema, fechaalta becomes createdField, fechamod becomes idField and
     * fechabaja becomes updatedField. Renaming or removing any of these three fields means
     * changing those assignments too.
     */
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    /**
     * Last column of the registration chain. defineSchema passes it to addField instead of
     * Utils.registerColumn, so no further column object is taken from the chain after it.
     */
    public Column sinVersionColumn;
    /**
     * Each of the thirteen relation fields stays null until defineRelations runs. Each one is
     * created there, filled in and then handed to addRelation.
     */
    public TreeNode hasCommentRelation;
    public TreeNode hasGalleryRelation;
    public TreeNode hasShortCutRelation;
    /**
     * Titled "game" but keyed "document_parent". That key is shared with obraVexRelation,
     * ownGameRelation, ownTestRelation and ownPollRelation, so the key alone does not identify one
     * relation.
     */
    public TreeNode gameRelation;
    public TreeNode obraVexRelation;
    public TreeNode authorsRelation;
    public TreeNode documentQuestionCategoriesRelation;
    public TreeNode ownGameRelation;
    public TreeNode ownTestRelation;
    public TreeNode ownPollRelation;
    public TreeNode ownedBySectionRelation;
    /**
     * The only relation that uses a column of this table other than idColumn. Its child is
     * lastCommentIdColumn, and its link is the session table's id column.
     */
    public TreeNode lastCommentRelation;
    /**
     * Built like ownedBySectionRelation, with the other table's id column as the link and this
     * table's idColumn as the child. That is the reverse of the first ten relations.
     */
    public TreeNode folderParentRelation;

    {
        // Instance initializer. It runs for every object of this class and its subclasses after
        // the DataTable constructor returns and before any subclass constructor body. These three
        // settings are therefore already in place when subclass code runs.
        syncTime = 9;
        // queryChildrenByColumn puts tableName straight into its SELECT, so changing this value
        // changes which table that query reads.
        tableName = "document";
        // Read-write mode from TableSyncMode applies to the whole table. It is set once here and
        // not changed anywhere else in this class.
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Behaves exactly like newEntity(c, null): it checks the current row with hasIdValue and, if
     * that passes, fills a new ContentItem with fillFields. It is kept as a separate override
     * because DataTable declares both entry points.
     */
    @Override
    public final SyncRecord readEntity(Cursor c) {
        ContentItem o = null;
        // Returns null rather than an empty ContentItem when the row has no id value, so callers must
        // null-check the result.
        if (hasIdValue(c, null)) {
            // Neither readEntity nor newEntity moves the cursor. The caller must already have
            // placed it on a row, for example through moveToNext as queryChildrenByColumn does.
            o = new ContentItem();
            fillFields(o, c, null);
        }
        return o;
    }

    /**
     * The alias goes to both hasIdValue and fillFields, so the id check and the field copy look up
     * the same column names. queryChildrenByColumn always calls this with a null alias.
     */
    @Override
    public final SyncRecord newEntity(Cursor c, String alias) {
        ContentItem o = null;
        // When hasIdValue fails, o stays null and null is returned. queryChildrenByColumn adds
        // that null to its result list without filtering it out.
        if (hasIdValue(c, alias)) {
            o = new ContentItem();
            // fillFields fills the new item from the row using the same alias the id check used.
            // Filling happens only after that check passes, so no partly filled item is ever
            // returned.
            fillFields(o, c, alias);
        }
        return o;
    }

    /**
     * Builds all eighty-two columns in two styles. Sixty-two are built in a chain: each is
     * configured with setters, and Utils.registerColumn's return value becomes the object for the
     * next column. Twenty more have their properties written directly and are added with addField.
     * Only after every column exists are the four bookkeeping fields bound. Since defineRelations
     * reads idColumn and lastCommentIdColumn, this method must run before it.
     */
    @Override
    public final void defineSchema() {
        // Only this first column object is made with new. To insert a column anywhere in the
        // chain, copy the full step "col = Utils.registerColumn(this, col); field = col;" before
        // its block. Otherwise the new block would configure the previous column's object again.
        Column col = new Column();
        idColumn = col;
        {
            idColumn.setColumnName("id");
            // The only column whose display name differs from its column name, "oid" against "id".
            // Every other column in both parts of this method uses the same string for both.
            idColumn.setDisplayName("oid");
            idColumn.setType(3);
            idColumn.setLength(1);
            // idColumn is the only column marked as belonging to its own table and as a generated
            // key, and the only one not marked required. Every later column sets required to true.
            idColumn.setOwnTable(true);
            idColumn.setRequired(false);
            idColumn.setGeneratedKey(true);
            col = idColumn;
        }
        // The finished id column is handed to registerColumn. Whatever object it returns is what
        // the next block configures and stores as docIdColumn.
        col = Utils.registerColumn(this, col);
        docIdColumn = col;
        {
            docIdColumn.setColumnName("doc_id");
            docIdColumn.setDisplayName("doc_id");
            // Type 2 with length 1 is the pair shared by the count-style columns such as
            // rating_amount, tries, total_comments and width.
            docIdColumn.setType(2);
            docIdColumn.setLength(1);
            docIdColumn.setOwnTable(false);
            docIdColumn.setGeneratedKey(false);
            docIdColumn.setRequired(true);
            docIdColumn.setGeneratedKey(false);
            col = docIdColumn;
        }
        col = Utils.registerColumn(this, col);
        parentOidColumn = col;
        {
            parentOidColumn.setColumnName("parent_oid");
            parentOidColumn.setDisplayName("parent_oid");
            // parent_oid uses type 1, not the type 3 given to idColumn and the relation-key
            // columns document_game and parent_document.
            parentOidColumn.setType(1);
            parentOidColumn.setLength(1);
            parentOidColumn.setOwnTable(false);
            parentOidColumn.setGeneratedKey(false);
            parentOidColumn.setRequired(true);
            parentOidColumn.setGeneratedKey(false);
            col = parentOidColumn;
        }
        col = Utils.registerColumn(this, col);
        nameColumn = col;
        {
            nameColumn.setColumnName("name");
            nameColumn.setDisplayName("name");
            // name, icon, url, html_zip, type, type_i18n and icon_type all repeat the (6, 8) pair.
            // So do html_description, article_title, article_cover, path_id, description, summary
            // and thumbnail further on.
            nameColumn.setType(6);
            nameColumn.setLength(8);
            nameColumn.setOwnTable(false);
            nameColumn.setGeneratedKey(false);
            nameColumn.setRequired(true);
            nameColumn.setGeneratedKey(false);
            col = nameColumn;
        }
        col = Utils.registerColumn(this, col);
        iconColumn = col;
        {
            iconColumn.setColumnName("icon");
            iconColumn.setDisplayName("icon");
            iconColumn.setType(6);
            iconColumn.setLength(8);
            iconColumn.setOwnTable(false);
            iconColumn.setGeneratedKey(false);
            iconColumn.setRequired(true);
            iconColumn.setGeneratedKey(false);
            col = iconColumn;
        }
        col = Utils.registerColumn(this, col);
        urlColumn = col;
        {
            urlColumn.setColumnName("url");
            urlColumn.setDisplayName("url");
            urlColumn.setType(6);
            urlColumn.setLength(8);
            urlColumn.setOwnTable(false);
            urlColumn.setGeneratedKey(false);
            urlColumn.setRequired(true);
            urlColumn.setGeneratedKey(false);
            col = urlColumn;
        }
        col = Utils.registerColumn(this, col);
        htmlZipColumn = col;
        {
            htmlZipColumn.setColumnName("html_zip");
            htmlZipColumn.setDisplayName("html_zip");
            htmlZipColumn.setType(6);
            htmlZipColumn.setLength(8);
            htmlZipColumn.setOwnTable(false);
            htmlZipColumn.setGeneratedKey(false);
            htmlZipColumn.setRequired(true);
            htmlZipColumn.setGeneratedKey(false);
            col = htmlZipColumn;
        }
        col = Utils.registerColumn(this, col);
        typeColumn = col;
        {
            typeColumn.setColumnName("type");
            typeColumn.setDisplayName("type");
            typeColumn.setType(6);
            typeColumn.setLength(8);
            typeColumn.setOwnTable(false);
            typeColumn.setGeneratedKey(false);
            typeColumn.setRequired(true);
            typeColumn.setGeneratedKey(false);
            col = typeColumn;
        }
        col = Utils.registerColumn(this, col);
        typeI18nColumn = col;
        {
            typeI18nColumn.setColumnName("type_i18n");
            typeI18nColumn.setDisplayName("type_i18n");
            typeI18nColumn.setType(6);
            typeI18nColumn.setLength(8);
            typeI18nColumn.setOwnTable(false);
            typeI18nColumn.setGeneratedKey(false);
            typeI18nColumn.setRequired(true);
            typeI18nColumn.setGeneratedKey(false);
            col = typeI18nColumn;
        }
        col = Utils.registerColumn(this, col);
        iconTypeColumn = col;
        {
            iconTypeColumn.setColumnName("icon_type");
            iconTypeColumn.setDisplayName("icon_type");
            iconTypeColumn.setType(6);
            iconTypeColumn.setLength(8);
            iconTypeColumn.setOwnTable(false);
            iconTypeColumn.setGeneratedKey(false);
            iconTypeColumn.setRequired(true);
            iconTypeColumn.setGeneratedKey(false);
            col = iconTypeColumn;
        }
        col = Utils.registerColumn(this, col);
        externalColumn = col;
        {
            externalColumn.setColumnName("external");
            externalColumn.setDisplayName("external");
            // external is the first column with the (24, 2) pair. Every is_* and has_* column,
            // like, enabled_links and locked use the same pair.
            externalColumn.setType(24);
            externalColumn.setLength(2);
            externalColumn.setOwnTable(false);
            externalColumn.setGeneratedKey(false);
            externalColumn.setRequired(true);
            externalColumn.setGeneratedKey(false);
            col = externalColumn;
        }
        col = Utils.registerColumn(this, col);
        versionColumn = col;
        {
            versionColumn.setColumnName("version");
            versionColumn.setDisplayName("version");
            versionColumn.setType(1);
            versionColumn.setLength(1);
            versionColumn.setOwnTable(false);
            versionColumn.setGeneratedKey(false);
            versionColumn.setRequired(true);
            versionColumn.setGeneratedKey(false);
            col = versionColumn;
        }
        col = Utils.registerColumn(this, col);
        iconSizeColumn = col;
        {
            // icon_size is the first column given a default value. The earlier columns, size,
            // status and the columns after it set none. Neither do any of the twenty addField-only
            // columns.
            iconSizeColumn.setDefaultValue(10L);
            iconSizeColumn.setColumnName("icon_size");
            iconSizeColumn.setDisplayName("icon_size");
            iconSizeColumn.setType(1);
            iconSizeColumn.setLength(1);
            iconSizeColumn.setOwnTable(false);
            iconSizeColumn.setGeneratedKey(false);
            iconSizeColumn.setRequired(true);
            iconSizeColumn.setGeneratedKey(false);
            col = iconSizeColumn;
        }
        col = Utils.registerColumn(this, col);
        iconTypeSizeColumn = col;
        {
            // Shares its default value with icon_size, and also its type and length.
            iconTypeSizeColumn.setDefaultValue(10L);
            iconTypeSizeColumn.setColumnName("icon_type_size");
            iconTypeSizeColumn.setDisplayName("icon_type_size");
            iconTypeSizeColumn.setType(1);
            iconTypeSizeColumn.setLength(1);
            iconTypeSizeColumn.setOwnTable(false);
            iconTypeSizeColumn.setGeneratedKey(false);
            iconTypeSizeColumn.setRequired(true);
            iconTypeSizeColumn.setGeneratedKey(false);
            col = iconTypeSizeColumn;
        }
        col = Utils.registerColumn(this, col);
        sizeColumn = col;
        {
            sizeColumn.setColumnName("size");
            sizeColumn.setDisplayName("size");
            sizeColumn.setType(1);
            sizeColumn.setLength(1);
            sizeColumn.setOwnTable(false);
            sizeColumn.setGeneratedKey(false);
            sizeColumn.setRequired(true);
            sizeColumn.setGeneratedKey(false);
            col = sizeColumn;
        }
        col = Utils.registerColumn(this, col);
        ratingAverageColumn = col;
        {
            // rating_average and rating_average_gained are the only columns with type 4 and length
            // 5.
            ratingAverageColumn.setDefaultValue(10L);
            ratingAverageColumn.setColumnName("rating_average");
            ratingAverageColumn.setDisplayName("rating_average");
            ratingAverageColumn.setType(4);
            ratingAverageColumn.setLength(5);
            ratingAverageColumn.setOwnTable(false);
            ratingAverageColumn.setGeneratedKey(false);
            ratingAverageColumn.setRequired(true);
            ratingAverageColumn.setGeneratedKey(false);
            col = ratingAverageColumn;
        }
        col = Utils.registerColumn(this, col);
        ratingAmountColumn = col;
        {
            ratingAmountColumn.setDefaultValue(10L);
            ratingAmountColumn.setColumnName("rating_amount");
            ratingAmountColumn.setDisplayName("rating_amount");
            ratingAmountColumn.setType(2);
            ratingAmountColumn.setLength(1);
            ratingAmountColumn.setOwnTable(false);
            ratingAmountColumn.setGeneratedKey(false);
            ratingAmountColumn.setRequired(true);
            ratingAmountColumn.setGeneratedKey(false);
            col = ratingAmountColumn;
        }
        col = Utils.registerColumn(this, col);
        isFavouriteColumn = col;
        {
            // The flag-style columns from is_favourite through is_new set one default value, while
            // has_test onward in this group set another. A new flag column should copy the default
            // of the group it belongs with rather than assume they are all the same.
            isFavouriteColumn.setDefaultValue(11L);
            isFavouriteColumn.setColumnName("is_favourite");
            isFavouriteColumn.setDisplayName("is_favourite");
            isFavouriteColumn.setType(24);
            isFavouriteColumn.setLength(2);
            isFavouriteColumn.setOwnTable(false);
            isFavouriteColumn.setGeneratedKey(false);
            isFavouriteColumn.setRequired(true);
            isFavouriteColumn.setGeneratedKey(false);
            col = isFavouriteColumn;
        }
        col = Utils.registerColumn(this, col);
        isReadColumn = col;
        {
            isReadColumn.setDefaultValue(11L);
            isReadColumn.setColumnName("is_read");
            isReadColumn.setDisplayName("is_read");
            isReadColumn.setType(24);
            isReadColumn.setLength(2);
            isReadColumn.setOwnTable(false);
            isReadColumn.setGeneratedKey(false);
            isReadColumn.setRequired(true);
            isReadColumn.setGeneratedKey(false);
            col = isReadColumn;
        }
        col = Utils.registerColumn(this, col);
        isCompletedColumn = col;
        {
            isCompletedColumn.setDefaultValue(11L);
            isCompletedColumn.setColumnName("is_completed");
            isCompletedColumn.setDisplayName("is_completed");
            isCompletedColumn.setType(24);
            isCompletedColumn.setLength(2);
            isCompletedColumn.setOwnTable(false);
            isCompletedColumn.setGeneratedKey(false);
            isCompletedColumn.setRequired(true);
            isCompletedColumn.setGeneratedKey(false);
            col = isCompletedColumn;
        }
        col = Utils.registerColumn(this, col);
        userRatingColumn = col;
        {
            userRatingColumn.setDefaultValue(10L);
            userRatingColumn.setColumnName("user_rating");
            userRatingColumn.setDisplayName("user_rating");
            userRatingColumn.setType(1);
            userRatingColumn.setLength(1);
            userRatingColumn.setOwnTable(false);
            userRatingColumn.setGeneratedKey(false);
            userRatingColumn.setRequired(true);
            userRatingColumn.setGeneratedKey(false);
            col = userRatingColumn;
        }
        col = Utils.registerColumn(this, col);
        isNewColumn = col;
        {
            isNewColumn.setDefaultValue(11L);
            isNewColumn.setColumnName("is_new");
            isNewColumn.setDisplayName("is_new");
            isNewColumn.setType(24);
            isNewColumn.setLength(2);
            isNewColumn.setOwnTable(false);
            isNewColumn.setGeneratedKey(false);
            isNewColumn.setRequired(true);
            isNewColumn.setGeneratedKey(false);
            col = isNewColumn;
        }
        col = Utils.registerColumn(this, col);
        completedTimeColumn = col;
        {
            // completed_time is a count-style (2, 1) column and not one of the date-style type 17
            // columns used by created_at and scheduled_at.
            completedTimeColumn.setDefaultValue(11L);
            completedTimeColumn.setColumnName("completed_time");
            completedTimeColumn.setDisplayName("completed_time");
            completedTimeColumn.setType(2);
            completedTimeColumn.setLength(1);
            completedTimeColumn.setOwnTable(false);
            completedTimeColumn.setGeneratedKey(false);
            completedTimeColumn.setRequired(true);
            completedTimeColumn.setGeneratedKey(false);
            col = completedTimeColumn;
        }
        col = Utils.registerColumn(this, col);
        completedPointsColumn = col;
        {
            completedPointsColumn.setDefaultValue(11L);
            completedPointsColumn.setColumnName("completed_points");
            completedPointsColumn.setDisplayName("completed_points");
            completedPointsColumn.setType(2);
            completedPointsColumn.setLength(1);
            completedPointsColumn.setOwnTable(false);
            completedPointsColumn.setGeneratedKey(false);
            completedPointsColumn.setRequired(true);
            completedPointsColumn.setGeneratedKey(false);
            col = completedPointsColumn;
        }
        col = Utils.registerColumn(this, col);
        hasTestColumn = col;
        {
            hasTestColumn.setDefaultValue(12L);
            hasTestColumn.setColumnName("has_test");
            hasTestColumn.setDisplayName("has_test");
            hasTestColumn.setType(24);
            hasTestColumn.setLength(2);
            hasTestColumn.setOwnTable(false);
            hasTestColumn.setGeneratedKey(false);
            hasTestColumn.setRequired(true);
            hasTestColumn.setGeneratedKey(false);
            col = hasTestColumn;
        }
        col = Utils.registerColumn(this, col);
        hasQuestionsColumn = col;
        {
            hasQuestionsColumn.setDefaultValue(12L);
            hasQuestionsColumn.setColumnName("has_questions");
            hasQuestionsColumn.setDisplayName("has_questions");
            hasQuestionsColumn.setType(24);
            hasQuestionsColumn.setLength(2);
            hasQuestionsColumn.setOwnTable(false);
            hasQuestionsColumn.setGeneratedKey(false);
            hasQuestionsColumn.setRequired(true);
            hasQuestionsColumn.setGeneratedKey(false);
            col = hasQuestionsColumn;
        }
        col = Utils.registerColumn(this, col);
        maximumTriesColumn = col;
        {
            maximumTriesColumn.setDefaultValue(12L);
            maximumTriesColumn.setColumnName("maximum_tries");
            maximumTriesColumn.setDisplayName("maximum_tries");
            maximumTriesColumn.setType(2);
            maximumTriesColumn.setLength(1);
            maximumTriesColumn.setOwnTable(false);
            maximumTriesColumn.setGeneratedKey(false);
            maximumTriesColumn.setRequired(true);
            maximumTriesColumn.setGeneratedKey(false);
            col = maximumTriesColumn;
        }
        col = Utils.registerColumn(this, col);
        triesColumn = col;
        {
            triesColumn.setDefaultValue(12L);
            triesColumn.setColumnName("tries");
            triesColumn.setDisplayName("tries");
            triesColumn.setType(2);
            triesColumn.setLength(1);
            triesColumn.setOwnTable(false);
            triesColumn.setGeneratedKey(false);
            triesColumn.setRequired(true);
            triesColumn.setGeneratedKey(false);
            col = triesColumn;
        }
        col = Utils.registerColumn(this, col);
        minimumQualificationColumn = col;
        {
            minimumQualificationColumn.setDefaultValue(12L);
            minimumQualificationColumn.setColumnName("minimum_qualification");
            minimumQualificationColumn.setDisplayName("minimum_qualification");
            // minimum_qualification is the only column with type 5 and length 4, so it cannot be
            // copied from a neighbouring block without changing these two values.
            minimumQualificationColumn.setType(5);
            minimumQualificationColumn.setLength(4);
            minimumQualificationColumn.setOwnTable(false);
            minimumQualificationColumn.setGeneratedKey(false);
            minimumQualificationColumn.setRequired(true);
            minimumQualificationColumn.setGeneratedKey(false);
            col = minimumQualificationColumn;
        }
        col = Utils.registerColumn(this, col);
        testPointsColumn = col;
        {
            testPointsColumn.setDefaultValue(12L);
            testPointsColumn.setColumnName("test_points");
            testPointsColumn.setDisplayName("test_points");
            testPointsColumn.setType(2);
            testPointsColumn.setLength(1);
            testPointsColumn.setOwnTable(false);
            testPointsColumn.setGeneratedKey(false);
            testPointsColumn.setRequired(true);
            testPointsColumn.setGeneratedKey(false);
            col = testPointsColumn;
        }
        col = Utils.registerColumn(this, col);
        htmlDescriptionColumn = col;
        {
            htmlDescriptionColumn.setDefaultValue(12L);
            htmlDescriptionColumn.setColumnName("html_description");
            htmlDescriptionColumn.setDisplayName("html_description");
            htmlDescriptionColumn.setType(6);
            htmlDescriptionColumn.setLength(8);
            htmlDescriptionColumn.setOwnTable(false);
            htmlDescriptionColumn.setGeneratedKey(false);
            htmlDescriptionColumn.setRequired(true);
            htmlDescriptionColumn.setGeneratedKey(false);
            col = htmlDescriptionColumn;
        }
        col = Utils.registerColumn(this, col);
        timeReadingColumn = col;
        {
            timeReadingColumn.setDefaultValue(12L);
            timeReadingColumn.setColumnName("time_reading");
            timeReadingColumn.setDisplayName("time_reading");
            timeReadingColumn.setType(2);
            timeReadingColumn.setLength(1);
            timeReadingColumn.setOwnTable(false);
            timeReadingColumn.setGeneratedKey(false);
            timeReadingColumn.setRequired(true);
            timeReadingColumn.setGeneratedKey(false);
            col = timeReadingColumn;
        }
        col = Utils.registerColumn(this, col);
        totalCommentsColumn = col;
        {
            totalCommentsColumn.setDefaultValue(12L);
            totalCommentsColumn.setColumnName("total_comments");
            totalCommentsColumn.setDisplayName("total_comments");
            totalCommentsColumn.setType(2);
            totalCommentsColumn.setLength(1);
            totalCommentsColumn.setOwnTable(false);
            totalCommentsColumn.setGeneratedKey(false);
            totalCommentsColumn.setRequired(true);
            totalCommentsColumn.setGeneratedKey(false);
            col = totalCommentsColumn;
        }
        col = Utils.registerColumn(this, col);
        isSharedColumn = col;
        {
            isSharedColumn.setDefaultValue(12L);
            isSharedColumn.setColumnName("is_shared");
            isSharedColumn.setDisplayName("is_shared");
            isSharedColumn.setType(24);
            isSharedColumn.setLength(2);
            isSharedColumn.setOwnTable(false);
            isSharedColumn.setGeneratedKey(false);
            isSharedColumn.setRequired(true);
            isSharedColumn.setGeneratedKey(false);
            col = isSharedColumn;
        }
        col = Utils.registerColumn(this, col);
        mediaDurationColumn = col;
        {
            mediaDurationColumn.setDefaultValue(12L);
            mediaDurationColumn.setColumnName("media_duration");
            mediaDurationColumn.setDisplayName("media_duration");
            mediaDurationColumn.setType(2);
            mediaDurationColumn.setLength(1);
            mediaDurationColumn.setOwnTable(false);
            mediaDurationColumn.setGeneratedKey(false);
            mediaDurationColumn.setRequired(true);
            mediaDurationColumn.setGeneratedKey(false);
            col = mediaDurationColumn;
        }
        col = Utils.registerColumn(this, col);
        createdAtColumn = col;
        {
            createdAtColumn.setDefaultValue(14L);
            createdAtColumn.setColumnName("created_at");
            createdAtColumn.setDisplayName("created_at");
            // created_at and scheduled_at are the only two columns with type 17, both with length
            // 1.
            createdAtColumn.setType(17);
            createdAtColumn.setLength(1);
            createdAtColumn.setOwnTable(false);
            createdAtColumn.setGeneratedKey(false);
            createdAtColumn.setRequired(true);
            createdAtColumn.setGeneratedKey(false);
            col = createdAtColumn;
        }
        col = Utils.registerColumn(this, col);
        widthColumn = col;
        {
            widthColumn.setDefaultValue(14L);
            widthColumn.setColumnName("width");
            widthColumn.setDisplayName("width");
            widthColumn.setType(2);
            widthColumn.setLength(1);
            widthColumn.setOwnTable(false);
            widthColumn.setGeneratedKey(false);
            widthColumn.setRequired(true);
            widthColumn.setGeneratedKey(false);
            col = widthColumn;
        }
        col = Utils.registerColumn(this, col);
        heightColumn = col;
        {
            heightColumn.setDefaultValue(14L);
            heightColumn.setColumnName("height");
            heightColumn.setDisplayName("height");
            heightColumn.setType(2);
            heightColumn.setLength(1);
            heightColumn.setOwnTable(false);
            heightColumn.setGeneratedKey(false);
            heightColumn.setRequired(true);
            heightColumn.setGeneratedKey(false);
            col = heightColumn;
        }
        col = Utils.registerColumn(this, col);
        tagsColumn = col;
        {
            tagsColumn.setDefaultValue(14L);
            tagsColumn.setColumnName("tags");
            tagsColumn.setDisplayName("tags");
            // tags and article_html are the only columns with the (7, 7) pair. Other long text
            // such as html_description uses (6, 8).
            tagsColumn.setType(7);
            tagsColumn.setLength(7);
            tagsColumn.setOwnTable(false);
            tagsColumn.setGeneratedKey(false);
            tagsColumn.setRequired(true);
            tagsColumn.setGeneratedKey(false);
            col = tagsColumn;
        }
        col = Utils.registerColumn(this, col);
        bgColorColumn = col;
        {
            bgColorColumn.setDefaultValue(15L);
            bgColorColumn.setColumnName("bg_color");
            bgColorColumn.setDisplayName("bg_color");
            // bg_color is the only column with type 12. It keeps the length 8 used by the
            // text-style columns.
            bgColorColumn.setType(12);
            bgColorColumn.setLength(8);
            bgColorColumn.setOwnTable(false);
            bgColorColumn.setGeneratedKey(false);
            bgColorColumn.setRequired(true);
            bgColorColumn.setGeneratedKey(false);
            col = bgColorColumn;
        }
        col = Utils.registerColumn(this, col);
        enabledLinksColumn = col;
        {
            // From enabled_links onward, the default values grow block by block. Each group of
            // columns added together shares one default, for example time_completable_total
            // through article_cover, then path_id through like.
            enabledLinksColumn.setDefaultValue(22L);
            enabledLinksColumn.setColumnName("enabled_links");
            enabledLinksColumn.setDisplayName("enabled_links");
            enabledLinksColumn.setType(24);
            enabledLinksColumn.setLength(2);
            enabledLinksColumn.setOwnTable(false);
            enabledLinksColumn.setGeneratedKey(false);
            enabledLinksColumn.setRequired(true);
            enabledLinksColumn.setGeneratedKey(false);
            col = enabledLinksColumn;
        }
        col = Utils.registerColumn(this, col);
        visualizationsColumn = col;
        {
            visualizationsColumn.setDefaultValue(26L);
            visualizationsColumn.setColumnName("visualizations");
            visualizationsColumn.setDisplayName("visualizations");
            visualizationsColumn.setType(2);
            visualizationsColumn.setLength(1);
            visualizationsColumn.setOwnTable(false);
            visualizationsColumn.setGeneratedKey(false);
            visualizationsColumn.setRequired(true);
            visualizationsColumn.setGeneratedKey(false);
            col = visualizationsColumn;
        }
        col = Utils.registerColumn(this, col);
        timeCompletableTotalColumn = col;
        {
            timeCompletableTotalColumn.setDefaultValue(28L);
            timeCompletableTotalColumn.setColumnName("time_completable_total");
            timeCompletableTotalColumn.setDisplayName("time_completable_total");
            timeCompletableTotalColumn.setType(1);
            timeCompletableTotalColumn.setLength(1);
            timeCompletableTotalColumn.setOwnTable(false);
            timeCompletableTotalColumn.setGeneratedKey(false);
            timeCompletableTotalColumn.setRequired(true);
            timeCompletableTotalColumn.setGeneratedKey(false);
            col = timeCompletableTotalColumn;
        }
        col = Utils.registerColumn(this, col);
        timeCompletableRemainingColumn = col;
        {
            timeCompletableRemainingColumn.setDefaultValue(28L);
            timeCompletableRemainingColumn.setColumnName("time_completable_remaining");
            timeCompletableRemainingColumn.setDisplayName("time_completable_remaining");
            timeCompletableRemainingColumn.setType(1);
            timeCompletableRemainingColumn.setLength(1);
            timeCompletableRemainingColumn.setOwnTable(false);
            timeCompletableRemainingColumn.setGeneratedKey(false);
            timeCompletableRemainingColumn.setRequired(true);
            timeCompletableRemainingColumn.setGeneratedKey(false);
            col = timeCompletableRemainingColumn;
        }
        col = Utils.registerColumn(this, col);
        isPublishedColumn = col;
        {
            isPublishedColumn.setDefaultValue(28L);
            isPublishedColumn.setColumnName("is_published");
            isPublishedColumn.setDisplayName("is_published");
            isPublishedColumn.setType(24);
            isPublishedColumn.setLength(2);
            isPublishedColumn.setOwnTable(false);
            isPublishedColumn.setGeneratedKey(false);
            isPublishedColumn.setRequired(true);
            isPublishedColumn.setGeneratedKey(false);
            col = isPublishedColumn;
        }
        col = Utils.registerColumn(this, col);
        scheduledAtColumn = col;
        {
            scheduledAtColumn.setDefaultValue(28L);
            scheduledAtColumn.setColumnName("scheduled_at");
            scheduledAtColumn.setDisplayName("scheduled_at");
            scheduledAtColumn.setType(17);
            scheduledAtColumn.setLength(1);
            scheduledAtColumn.setOwnTable(false);
            scheduledAtColumn.setGeneratedKey(false);
            scheduledAtColumn.setRequired(true);
            scheduledAtColumn.setGeneratedKey(false);
            col = scheduledAtColumn;
        }
        col = Utils.registerColumn(this, col);
        articleHtmlColumn = col;
        {
            articleHtmlColumn.setDefaultValue(28L);
            articleHtmlColumn.setColumnName("article_html");
            articleHtmlColumn.setDisplayName("article_html");
            articleHtmlColumn.setType(7);
            articleHtmlColumn.setLength(7);
            articleHtmlColumn.setOwnTable(false);
            articleHtmlColumn.setGeneratedKey(false);
            articleHtmlColumn.setRequired(true);
            articleHtmlColumn.setGeneratedKey(false);
            col = articleHtmlColumn;
        }
        col = Utils.registerColumn(this, col);
        articleTitleColumn = col;
        {
            articleTitleColumn.setDefaultValue(28L);
            articleTitleColumn.setColumnName("article_title");
            articleTitleColumn.setDisplayName("article_title");
            articleTitleColumn.setType(6);
            articleTitleColumn.setLength(8);
            articleTitleColumn.setOwnTable(false);
            articleTitleColumn.setGeneratedKey(false);
            articleTitleColumn.setRequired(true);
            articleTitleColumn.setGeneratedKey(false);
            col = articleTitleColumn;
        }
        col = Utils.registerColumn(this, col);
        articleCoverColumn = col;
        {
            articleCoverColumn.setDefaultValue(28L);
            articleCoverColumn.setColumnName("article_cover");
            articleCoverColumn.setDisplayName("article_cover");
            articleCoverColumn.setType(6);
            articleCoverColumn.setLength(8);
            articleCoverColumn.setOwnTable(false);
            articleCoverColumn.setGeneratedKey(false);
            articleCoverColumn.setRequired(true);
            articleCoverColumn.setGeneratedKey(false);
            col = articleCoverColumn;
        }
        col = Utils.registerColumn(this, col);
        pathIdColumn = col;
        {
            pathIdColumn.setDefaultValue(29L);
            pathIdColumn.setColumnName("path_id");
            pathIdColumn.setDisplayName("path_id");
            pathIdColumn.setType(6);
            pathIdColumn.setLength(8);
            pathIdColumn.setOwnTable(false);
            pathIdColumn.setGeneratedKey(false);
            pathIdColumn.setRequired(true);
            pathIdColumn.setGeneratedKey(false);
            col = pathIdColumn;
        }
        col = Utils.registerColumn(this, col);
        lastCommentIdColumn = col;
        {
            lastCommentIdColumn.setDefaultValue(29L);
            lastCommentIdColumn.setColumnName("last_comment_id");
            lastCommentIdColumn.setDisplayName("last_comment_id");
            // last_comment_id takes type 3, the same as idColumn. It becomes the child side of
            // lastCommentRelation in defineRelations.
            lastCommentIdColumn.setType(3);
            lastCommentIdColumn.setLength(1);
            lastCommentIdColumn.setOwnTable(false);
            lastCommentIdColumn.setGeneratedKey(false);
            lastCommentIdColumn.setRequired(true);
            lastCommentIdColumn.setGeneratedKey(false);
            col = lastCommentIdColumn;
        }
        col = Utils.registerColumn(this, col);
        totalFavouritesColumn = col;
        {
            totalFavouritesColumn.setDefaultValue(29L);
            totalFavouritesColumn.setColumnName("total_favourites");
            totalFavouritesColumn.setDisplayName("total_favourites");
            totalFavouritesColumn.setType(2);
            totalFavouritesColumn.setLength(1);
            totalFavouritesColumn.setOwnTable(false);
            totalFavouritesColumn.setGeneratedKey(false);
            totalFavouritesColumn.setRequired(true);
            totalFavouritesColumn.setGeneratedKey(false);
            col = totalFavouritesColumn;
        }
        col = Utils.registerColumn(this, col);
        totalLikesColumn = col;
        {
            totalLikesColumn.setDefaultValue(29L);
            totalLikesColumn.setColumnName("total_likes");
            totalLikesColumn.setDisplayName("total_likes");
            totalLikesColumn.setType(2);
            totalLikesColumn.setLength(1);
            totalLikesColumn.setOwnTable(false);
            totalLikesColumn.setGeneratedKey(false);
            totalLikesColumn.setRequired(true);
            totalLikesColumn.setGeneratedKey(false);
            col = totalLikesColumn;
        }
        col = Utils.registerColumn(this, col);
        likeColumn = col;
        {
            likeColumn.setDefaultValue(29L);
            likeColumn.setColumnName("like");
            likeColumn.setDisplayName("like");
            likeColumn.setType(24);
            likeColumn.setLength(2);
            likeColumn.setOwnTable(false);
            likeColumn.setGeneratedKey(false);
            likeColumn.setRequired(true);
            likeColumn.setGeneratedKey(false);
            col = likeColumn;
        }
        col = Utils.registerColumn(this, col);
        statusColumn = col;
        {
            statusColumn.setColumnName("status");
            statusColumn.setDisplayName("status");
            // status is the only column with type 25 and length 6. As deletedField, its stored
            // values are compared with 'D' in queryChildrenByColumn.
            statusColumn.setType(25);
            statusColumn.setLength(6);
            statusColumn.setOwnTable(false);
            statusColumn.setGeneratedKey(false);
            statusColumn.setRequired(true);
            statusColumn.setGeneratedKey(false);
            col = statusColumn;
        }
        col = Utils.registerColumn(this, col);
        useraltaColumn = col;
        {
            useraltaColumn.setColumnName("useralta");
            useraltaColumn.setDisplayName("useralta");
            useraltaColumn.setType(3);
            useraltaColumn.setLength(1);
            useraltaColumn.setOwnTable(false);
            useraltaColumn.setGeneratedKey(false);
            useraltaColumn.setRequired(true);
            useraltaColumn.setGeneratedKey(false);
            col = useraltaColumn;
        }
        col = Utils.registerColumn(this, col);
        usermodColumn = col;
        {
            usermodColumn.setColumnName("usermod");
            usermodColumn.setDisplayName("usermod");
            usermodColumn.setType(3);
            usermodColumn.setLength(1);
            usermodColumn.setOwnTable(false);
            usermodColumn.setGeneratedKey(false);
            usermodColumn.setRequired(true);
            usermodColumn.setGeneratedKey(false);
            col = usermodColumn;
        }
        col = Utils.registerColumn(this, col);
        userbajaColumn = col;
        {
            userbajaColumn.setColumnName("userbaja");
            userbajaColumn.setDisplayName("userbaja");
            userbajaColumn.setType(3);
            userbajaColumn.setLength(1);
            userbajaColumn.setOwnTable(false);
            userbajaColumn.setGeneratedKey(false);
            userbajaColumn.setRequired(true);
            userbajaColumn.setGeneratedKey(false);
            col = userbajaColumn;
        }
        col = Utils.registerColumn(this, col);
        fechaaltaColumn = col;
        {
            fechaaltaColumn.setColumnName("fechaalta");
            fechaaltaColumn.setDisplayName("fechaalta");
            fechaaltaColumn.setType(1);
            fechaaltaColumn.setLength(1);
            fechaaltaColumn.setOwnTable(false);
            fechaaltaColumn.setGeneratedKey(false);
            fechaaltaColumn.setRequired(true);
            fechaaltaColumn.setGeneratedKey(false);
            col = fechaaltaColumn;
        }
        col = Utils.registerColumn(this, col);
        fechamodColumn = col;
        {
            fechamodColumn.setColumnName("fechamod");
            fechamodColumn.setDisplayName("fechamod");
            fechamodColumn.setType(1);
            fechamodColumn.setLength(1);
            fechamodColumn.setOwnTable(false);
            fechamodColumn.setGeneratedKey(false);
            fechamodColumn.setRequired(true);
            fechamodColumn.setGeneratedKey(false);
            col = fechamodColumn;
        }
        col = Utils.registerColumn(this, col);
        fechabajaColumn = col;
        {
            fechabajaColumn.setColumnName("fechabaja");
            fechabajaColumn.setDisplayName("fechabaja");
            fechabajaColumn.setType(1);
            fechabajaColumn.setLength(1);
            fechabajaColumn.setOwnTable(false);
            fechabajaColumn.setGeneratedKey(false);
            fechabajaColumn.setRequired(true);
            fechabajaColumn.setGeneratedKey(false);
            col = fechabajaColumn;
        }
        col = Utils.registerColumn(this, col);
        sinVersionColumn = col;
        {
            sinVersionColumn.setColumnName("sin_version");
            sinVersionColumn.setDisplayName("sin_version");
            sinVersionColumn.setType(1);
            sinVersionColumn.setLength(1);
            sinVersionColumn.setOwnTable(false);
            sinVersionColumn.setGeneratedKey(false);
            sinVersionColumn.setRequired(true);
            sinVersionColumn.setGeneratedKey(false);
            // The last chained column goes to addField, not Utils.registerColumn. Nothing is
            // returned to configure next, and col is left pointing at fechabaja's registration
            // result.
            addField(sinVersionColumn);
        }
        // From here on, each column is built by writing its fields directly and calling addField.
        // No own-table or generated-key value is set, so those stay at whatever a new Column
        // holds, and no default value is given.
        entryCountColumn = new Column();
        entryCountColumn.columnName = "entry_count";
        entryCountColumn.displayName = "entry_count";
        entryCountColumn.type = 2;
        entryCountColumn.length = 1;
        entryCountColumn.required = true;
        addField(entryCountColumn);
        isSharedWithCourseColumn = new Column();
        isSharedWithCourseColumn.columnName = "is_shared_with_course";
        isSharedWithCourseColumn.displayName = "is_shared_with_course";
        isSharedWithCourseColumn.type = 24;
        isSharedWithCourseColumn.length = 2;
        isSharedWithCourseColumn.required = true;
        addField(isSharedWithCourseColumn);
        levelColumn = new Column();
        levelColumn.columnName = "level";
        levelColumn.displayName = "level";
        levelColumn.type = 1;
        levelColumn.length = 1;
        levelColumn.required = true;
        addField(levelColumn);
        timestampColumn = new Column();
        timestampColumn.columnName = "timestamp";
        timestampColumn.displayName = "timestamp";
        timestampColumn.type = 2;
        timestampColumn.length = 1;
        timestampColumn.required = true;
        addField(timestampColumn);
        ratingRemainingDonatedColumn = new Column();
        ratingRemainingDonatedColumn.columnName = "rating_remaining_donated";
        ratingRemainingDonatedColumn.displayName = "rating_remaining_donated";
        ratingRemainingDonatedColumn.type = 2;
        ratingRemainingDonatedColumn.length = 1;
        ratingRemainingDonatedColumn.required = true;
        addField(ratingRemainingDonatedColumn);
        descriptionColumn = new Column();
        descriptionColumn.columnName = "description";
        descriptionColumn.displayName = "description";
        descriptionColumn.type = 6;
        descriptionColumn.length = 8;
        descriptionColumn.required = true;
        addField(descriptionColumn);
        investmentCostColumn = new Column();
        investmentCostColumn.columnName = "investment_cost";
        investmentCostColumn.displayName = "investment_cost";
        investmentCostColumn.type = 2;
        investmentCostColumn.length = 1;
        investmentCostColumn.required = true;
        addField(investmentCostColumn);
        ratingAverageGainedColumn = new Column();
        ratingAverageGainedColumn.columnName = "rating_average_gained";
        ratingAverageGainedColumn.displayName = "rating_average_gained";
        ratingAverageGainedColumn.type = 4;
        ratingAverageGainedColumn.length = 5;
        ratingAverageGainedColumn.required = true;
        addField(ratingAverageGainedColumn);
        backgroundImageSizeColumn = new Column();
        backgroundImageSizeColumn.columnName = "background_image_size";
        backgroundImageSizeColumn.displayName = "background_image_size";
        backgroundImageSizeColumn.type = 1;
        backgroundImageSizeColumn.length = 1;
        backgroundImageSizeColumn.required = true;
        addField(backgroundImageSizeColumn);
        shareCostColumn = new Column();
        shareCostColumn.columnName = "share_cost";
        shareCostColumn.displayName = "share_cost";
        shareCostColumn.type = 2;
        shareCostColumn.length = 1;
        shareCostColumn.required = true;
        addField(shareCostColumn);
        priorityColumn = new Column();
        priorityColumn.columnName = "priority";
        priorityColumn.displayName = "priority";
        priorityColumn.type = 1;
        priorityColumn.length = 1;
        priorityColumn.required = true;
        addField(priorityColumn);
        summaryColumn = new Column();
        summaryColumn.columnName = "summary";
        summaryColumn.displayName = "summary";
        summaryColumn.type = 6;
        summaryColumn.length = 8;
        summaryColumn.required = true;
        addField(summaryColumn);
        thumbnailColumn = new Column();
        thumbnailColumn.columnName = "thumbnail";
        thumbnailColumn.displayName = "thumbnail";
        thumbnailColumn.type = 6;
        thumbnailColumn.length = 8;
        thumbnailColumn.required = true;
        addField(thumbnailColumn);
        isArchivedColumn = new Column();
        isArchivedColumn.columnName = "is_archived";
        isArchivedColumn.displayName = "is_archived";
        isArchivedColumn.type = 24;
        isArchivedColumn.length = 2;
        isArchivedColumn.required = true;
        addField(isArchivedColumn);
        isPinnedColumn = new Column();
        isPinnedColumn.columnName = "is_pinned";
        isPinnedColumn.displayName = "is_pinned";
        isPinnedColumn.type = 24;
        isPinnedColumn.length = 2;
        isPinnedColumn.required = true;
        addField(isPinnedColumn);
        isDownloadedColumn = new Column();
        isDownloadedColumn.columnName = "is_downloaded";
        isDownloadedColumn.displayName = "is_downloaded";
        isDownloadedColumn.type = 24;
        isDownloadedColumn.length = 2;
        isDownloadedColumn.required = true;
        addField(isDownloadedColumn);
        lockedColumn = new Column();
        lockedColumn.columnName = "locked";
        lockedColumn.displayName = "locked";
        lockedColumn.type = 24;
        lockedColumn.length = 2;
        lockedColumn.required = true;
        addField(lockedColumn);
        // document_game, parent_document and owned_by_section are the last three columns added.
        // They share type 3 and length 1 with idColumn, so they hold the same kind of value as a
        // row id.
        documentGameColumn = new Column();
        documentGameColumn.columnName = "document_game";
        documentGameColumn.displayName = "document_game";
        documentGameColumn.type = 3;
        documentGameColumn.length = 1;
        documentGameColumn.required = true;
        addField(documentGameColumn);
        parentDocumentColumn = new Column();
        parentDocumentColumn.columnName = "parent_document";
        parentDocumentColumn.displayName = "parent_document";
        parentDocumentColumn.type = 3;
        parentDocumentColumn.length = 1;
        parentDocumentColumn.required = true;
        addField(parentDocumentColumn);
        ownedBySectionColumn = new Column();
        ownedBySectionColumn.columnName = "owned_by_section";
        ownedBySectionColumn.displayName = "owned_by_section";
        ownedBySectionColumn.type = 3;
        ownedBySectionColumn.length = 1;
        ownedBySectionColumn.required = true;
        addField(ownedBySectionColumn);
        // These bindings come after every column is built, so each of the four fields points at a
        // fully configured column. Moving them earlier would bind them to null, because the column
        // fields would not be assigned yet.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        // deletedField is what queryChildrenByColumn reads the column name from. Pointing it at
        // another column changes which rows that query leaves out.
        deletedField = statusColumn;
    }

    /**
     * Creates thirteen relation nodes, fills each one, and registers it with addRelation. Every
     * node gets index 5. The first ten link this table's idColumn to a column of another table and
     * write to DocumentTable2.documentTable. The last three read from
     * DocumentTable2.documentTable, and each uses a column of another table as the link. Every
     * other-table column is reached by casting database to AppDatabase, so database must be set
     * first.
     */
    @Override
    public final void defineRelations() {
        TreeNode node = new TreeNode();
        hasCommentRelation = node;
        {
            // hasComment, hasGallery, hasShortCut, game, content_external, authors and
            // documentQuestionCategories all use type 2. own_game, own_test, own_poll and
            // last_comment use type 4. owned_by_section and folder_parent use type 1.
            hasCommentRelation.tableRead = SessionTable.instance;
            hasCommentRelation.tableWrite = DocumentTable2.documentTable;
            hasCommentRelation.title = "has_comment";
            hasCommentRelation.key = "comment_from_document";
            hasCommentRelation.type = 2;
            hasCommentRelation.index = 5;
            // addLink takes this table's idColumn. That field is null unless defineSchema has
            // already run, which is why the schema must be defined before the relations.
            hasCommentRelation.addLink(idColumn);
            // The cast throws ClassCastException if database is not an AppDatabase. The session
            // table's idColumn is read at this moment, so that table's schema should already be
            // defined for a real column to be passed as the child.
            hasCommentRelation.addChild(((AppDatabase) database).sessionTable.idColumn);
            // The node is registered only after its tables, title, key, type, index, link and
            // child are all set, so addRelation never sees a partly filled node.
            addRelation(node);
            node = hasCommentRelation;
        }
        node = new TreeNode();
        hasGalleryRelation = node;
        {
            hasGalleryRelation.tableRead = AppInstance2.instance;
            hasGalleryRelation.tableWrite = DocumentTable2.documentTable;
            hasGalleryRelation.title = "has_gallery";
            hasGalleryRelation.key = "gallery_from_document";
            hasGalleryRelation.type = 2;
            hasGalleryRelation.index = 5;
            hasGalleryRelation.addLink(idColumn);
            // Same shape as hasCommentRelation, but the child column is read from appInstance2 and
            // tableRead is AppInstance2.instance.
            hasGalleryRelation.addChild(((AppDatabase) database).appInstance2.idColumn);
            addRelation(node);
            node = hasGalleryRelation;
        }
        node = new TreeNode();
        hasShortCutRelation = node;
        {
            hasShortCutRelation.tableRead = WorldTable.worldTableInstance;
            hasShortCutRelation.tableWrite = DocumentTable2.documentTable;
            hasShortCutRelation.title = "has_shortCut";
            hasShortCutRelation.key = "shortcut_from_document";
            hasShortCutRelation.type = 2;
            hasShortCutRelation.index = 5;
            hasShortCutRelation.addLink(idColumn);
            // Child is the world table's idColumn. Like the two relations before it, the key names
            // the other table's record with the suffix "_from_document".
            hasShortCutRelation.addChild(((AppDatabase) database).worldTable.idColumn);
            addRelation(node);
            node = hasShortCutRelation;
        }
        node = new TreeNode();
        gameRelation = node;
        {
            gameRelation.tableRead = DatabaseHolder.current;
            gameRelation.tableWrite = DocumentTable2.documentTable;
            gameRelation.title = "game";
            // First of five relations keyed "document_parent". Lookups by key in this table
            // therefore cannot tell game, content_external, own_game, own_test and own_poll apart.
            gameRelation.key = "document_parent";
            gameRelation.type = 2;
            gameRelation.index = 5;
            gameRelation.addLink(idColumn);
            gameRelation.addChild(((AppDatabase) database).databaseHolder.idColumn);
            addRelation(node);
            node = gameRelation;
        }
        node = new TreeNode();
        obraVexRelation = node;
        {
            obraVexRelation.tableRead = DocumentTable4.instance;
            obraVexRelation.tableWrite = DocumentTable2.documentTable;
            // Title and field name differ here. The node is stored in obraVexRelation but titled
            // "content_external".
            obraVexRelation.title = "content_external";
            obraVexRelation.key = "document_parent";
            obraVexRelation.type = 2;
            obraVexRelation.index = 5;
            obraVexRelation.addLink(idColumn);
            // content_external, authors and documentQuestionCategories use another table's
            // documentIdColumn as the child. Earlier relations use that table's idColumn.
            obraVexRelation.addChild(((AppDatabase) database).documentTable4.documentIdColumn);
            addRelation(node);
            node = obraVexRelation;
        }
        node = new TreeNode();
        authorsRelation = node;
        {
            authorsRelation.tableRead = AppHolder3.instance;
            authorsRelation.tableWrite = DocumentTable2.documentTable;
            authorsRelation.title = "authors";
            authorsRelation.key = "author";
            authorsRelation.type = 2;
            authorsRelation.index = 5;
            authorsRelation.addLink(idColumn);
            // Child column is appHolder3's documentIdColumn, and the key is "author", unlike the
            // title "authors".
            authorsRelation.addChild(((AppDatabase) database).appHolder3.documentIdColumn);
            addRelation(node);
            node = authorsRelation;
        }
        node = new TreeNode();
        documentQuestionCategoriesRelation = node;
        {
            documentQuestionCategoriesRelation.tableRead = GameInstanceHolder.instance;
            documentQuestionCategoriesRelation.tableWrite = DocumentTable2.documentTable;
            documentQuestionCategoriesRelation.title = "documentQuestionCategories";
            documentQuestionCategoriesRelation.key = "document";
            documentQuestionCategoriesRelation.type = 2;
            documentQuestionCategoriesRelation.index = 5;
            documentQuestionCategoriesRelation.addLink(idColumn);
            // Key is "document", not one of the "_from_document" or "document_parent" keys used by
            // the other relations.
            documentQuestionCategoriesRelation.addChild(((AppDatabase) database).gameInstanceHolder.documentIdColumn);
            addRelation(node);
            node = documentQuestionCategoriesRelation;
        }
        node = new TreeNode();
        ownGameRelation = node;
        {
            ownGameRelation.tableRead = AppSingleton.instance;
            ownGameRelation.tableWrite = DocumentTable2.documentTable;
            ownGameRelation.title = "own_game";
            ownGameRelation.key = "document_parent";
            // own_game, own_test and own_poll switch to type 4 but keep the same link, this
            // table's idColumn, and the same "document_parent" key.
            ownGameRelation.type = 4;
            ownGameRelation.index = 5;
            ownGameRelation.addLink(idColumn);
            // own_game and own_test both use documentTable2's idColumn as the child. They differ
            // only in title and in tableRead, AppSingleton.instance against
            // AppInstanceHolder.instance.
            ownGameRelation.addChild(((AppDatabase) database).documentTable2.idColumn);
            addRelation(node);
            node = ownGameRelation;
        }
        node = new TreeNode();
        ownTestRelation = node;
        {
            ownTestRelation.tableRead = AppInstanceHolder.instance;
            ownTestRelation.tableWrite = DocumentTable2.documentTable;
            ownTestRelation.title = "own_test";
            ownTestRelation.key = "document_parent";
            ownTestRelation.type = 4;
            ownTestRelation.index = 5;
            ownTestRelation.addLink(idColumn);
            ownTestRelation.addChild(((AppDatabase) database).documentTable2.idColumn);
            addRelation(node);
            node = ownTestRelation;
        }
        node = new TreeNode();
        ownPollRelation = node;
        {
            ownPollRelation.tableRead = ReferenceTable.instance;
            ownPollRelation.tableWrite = DocumentTable2.documentTable;
            ownPollRelation.title = "own_poll";
            ownPollRelation.key = "document_parent";
            ownPollRelation.type = 4;
            ownPollRelation.index = 5;
            ownPollRelation.addLink(idColumn);
            // own_poll's child is referenceTable's recordId field rather than an idColumn.
            ownPollRelation.addChild(((AppDatabase) database).referenceTable.recordId);
            addRelation(node);
            node = ownPollRelation;
        }
        node = new TreeNode();
        ownedBySectionRelation = node;
        {
            // Reversed direction. tableRead is DocumentTable2.documentTable, tableWrite is
            // SessionHolder3.instance, the link is the section table's idColumn, and the child is
            // this table's idColumn.
            ownedBySectionRelation.tableRead = DocumentTable2.documentTable;
            ownedBySectionRelation.tableWrite = SessionHolder3.instance;
            ownedBySectionRelation.title = "owned_by_section";
            ownedBySectionRelation.key = "owned_by_section";
            ownedBySectionRelation.type = 1;
            ownedBySectionRelation.index = 5;
            // The link is read from sectionTable on the AppDatabase, while tableWrite names
            // SessionHolder3.instance. Both must be kept in step if either one changes.
            ownedBySectionRelation.addLink(((AppDatabase) database).sectionTable.idColumn);
            ownedBySectionRelation.addChild(idColumn);
            addRelation(node);
            node = ownedBySectionRelation;
        }
        node = new TreeNode();
        lastCommentRelation = node;
        {
            lastCommentRelation.tableRead = DocumentTable2.documentTable;
            lastCommentRelation.tableWrite = SessionTable.instance;
            lastCommentRelation.title = "last_comment";
            lastCommentRelation.key = "last_comment";
            // type 4, like the own_* relations. Its link is the session table's idColumn, the same
            // column hasCommentRelation uses as its child, so the two relations tie the same pair
            // of tables in opposite roles.
            lastCommentRelation.type = 4;
            lastCommentRelation.index = 5;
            lastCommentRelation.addLink(((AppDatabase) database).sessionTable.idColumn);
            // Uses lastCommentIdColumn, which defineSchema fills as the fifty-first chained
            // column. Calling defineRelations earlier would pass null here.
            lastCommentRelation.addChild(lastCommentIdColumn);
            addRelation(node);
            node = lastCommentRelation;
        }
        node = new TreeNode();
        folderParentRelation = node;
        {
            folderParentRelation.tableRead = DocumentTable2.documentTable;
            // Same shape as ownedBySectionRelation: type 1, the link is the app instance table's
            // idColumn, and the child is this table's idColumn.
            folderParentRelation.tableWrite = AppInstance.instance;
            folderParentRelation.title = "folder_parent";
            folderParentRelation.key = "folder_parent";
            folderParentRelation.type = 1;
            folderParentRelation.index = 5;
            folderParentRelation.addLink(((AppDatabase) database).appInstance.idColumn);
            folderParentRelation.addChild(idColumn);
            addRelation(node);
            node = folderParentRelation;
        }
    }

    /**
     * Returns every row of this table whose given column equals parentId and whose deletedField
     * value is not 'D', as ContentItem objects in orderClause order. The list is empty when
     * nothing matches, and null when reading the cursor throws. A null parentId or column throws
     * NullPointerException before the try, so it reaches the caller instead of becoming null.
     */
    public final ArrayList<ContentItem> queryChildrenByColumn(Column col, Object parentId) {
        ArrayList<ContentItem> child = new ArrayList<>();
        // For example, with col set to parentDocumentColumn and parentId 42, the statement is
        // "SELECT * FROM document WHERE parent_document = ? AND status != 'D' " followed by
        // orderClause(), with "42" bound to the placeholder. Under SQL rules, != against NULL is
        // not true, so rows whose status is NULL are left out as well.
        Cursor c = database.rawQueryArgs(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", tableName, col.columnName, deletedField.columnName, "D", orderClause()), new String[]{parentId.toString()});
        // The try covers only the cursor walk. Failures while building the query or its arguments
        // happen earlier and are not turned into a null result.
        try {
            ContentItem o;
            while (c.moveToNext()) {
                // newEntity returns null for a row without an id value, and that null is added as
                // is. Callers iterating the list must allow for null elements.
                o = (ContentItem) newEntity(c, null);
                child.add(o);
            }
            // Returned even when the cursor had no rows, giving an empty list rather than null.
            return child;
        } catch (Exception e) {
            // any failure while reading yields null
        } finally {
            // The finally block closes the cursor on the normal return as well as after a caught
            // exception. The null check covers a rawQueryArgs call that returned null, whose
            // NullPointerException from moveToNext was caught above.
            if (c != null)
                c.close();
        }
        // Reached only through the catch. A null result means the read failed, while an empty list
        // means no row matched, and callers must treat the two differently.
        return null;
    }
}
