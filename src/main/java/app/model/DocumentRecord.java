/*
 * Abstract base for records tied to the GameSchema that SessionHolder.rootInstance supplies, with
 * typed getters over fieldValues and five loaders that fetch child rows from other tables by this
 * record's document id. Each loader first returns the list cached under its relation; given a
 * non-null id, it then queries SQLite, builds one object per row, caches the result with
 * setRelation and returns it. The transactional flag, which addAvatar also consults, is cleared
 * while a load runs and restored before it returns. CREATOR rebuilds UserSession objects from a
 * Parcel.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.sync.Column;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class DocumentRecord extends SyncRecord {
	// The table under the names that the readers of these records use.
	public final GameSchema schema = (GameSchema) super.table;
	/**
	 * keys and columns are the same object as schema; these initializers run after super(...)
	 * returns and before the constructor body assigns table13, which ends up referring to that
	 * object too.
	 */
	public final GameSchema keys = (GameSchema) super.table;
	public final GameSchema columns = (GameSchema) super.table;
    /**
     * Unparcels into a fresh UserSession, letting readFields restore its fields.
     */
    public static final Parcelable.Creator<UserSession> CREATOR = new Parcelable.Creator<UserSession>() {
        @Override
        public final UserSession createFromParcel(Parcel parcel) {
            UserSession userSession = new UserSession();
            userSession.readFields(parcel);
            return userSession;
        }

        @Override
        public final UserSession[] newArray(int size) {
            return new UserSession[size];
        }
    };

    /**
     * Typed view of the bound table; every accessor and loader reads its columns and relation keys
     * through it.
     */
    public GameSchema table13;

    public DocumentRecord() {
        super(SessionHolder.rootInstance);
        // This needs SessionHolder.rootInstance to be a GameSchema.
        this.table13 = (GameSchema) this.table;
    }

    /**
     * Appends to the list held under the avatarsTable relation, first creating an empty list and
     * registering it with setRelation when none is held.
     */
    public final void addAvatar(SortableRecord sortableRecord) {
        ArrayList relationList = this.getRelationList(table13.avatarsTable);
        if (relationList == null) {
            relationList = new ArrayList();
            this.setRelation(table13.avatarsTable, relationList);
        }
        relationList.add(sortableRecord);
        // With transactional set, the whole list is also passed to setRelationValue under the key
        // "avatars"; otherwise only the relation is updated.
        if (this.transactional) {
            this.setRelationValue("avatars", relationList);
        }
    }

    /**
     * Loads PlaceholderTable rows from MainApp.instance whose worldIdColumn equals this record's
     * document id; the cache it reads and fills is the difficultiesTable relation, not the
     * avatarsTable relation that addAvatar uses.
     */
    public final ArrayList<PlaceholderTable> loadAvatars() {
        ArrayList relationList = this.getRelationList(table13.difficultiesTable);
        // A cached list, even an empty one, skips the query entirely.
        if (relationList != null) {
            return relationList;
        }
        // Without a document id, an empty list is returned but not cached, so a call made after
        // setDocumentId will still query.
        if (this.getDocumentId() == null) {
            relationList = new ArrayList();
            return relationList;
        }
        // Saved so that each return path below can put back the caller's setting.
        boolean transactional = this.transactional;
        this.transactional = false;
        MainApp itemTable = MainApp.instance;
        Column documentIdColumn = itemTable.worldIdColumn;
        Long documentId = this.getDocumentId();
        // Rows collect here, while relationList stays null until the loop completes.
        ArrayList arrayList = new ArrayList();
        // Selects rows for this document id, passed as the only bound argument, skips rows whose
        // deleted field is 'D' and appends the table's orderClause; for id 42 the argument array
        // is {"42"}.
        Cursor cursor = itemTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{itemTable.tableName, documentIdColumn.columnName, itemTable.deletedField.columnName, "D", itemTable.orderClause()}), new String[]{documentId.toString()});
        while (true) {
            try {
                // moveToNext sits inside the try, so a cursor failure takes the Exception path
                // below.
                if (!cursor.moveToNext()) {
                    break;
                }
                // A row with no id value still adds a null entry, so the list has one slot per
                // returned row and callers must allow null elements.
                PlaceholderTable placeholderTable = !itemTable.hasIdValue(cursor, null) ? null : new PlaceholderTable();
                if (placeholderTable != null) itemTable.fillFields(placeholderTable, cursor, null);
                arrayList.add(placeholderTable);
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
                // a failed read caches and returns no list
                this.setRelation(this.table13.difficultiesTable, relationList);
                this.transactional = transactional;
                return relationList;
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
        // Normal end: after the last row the cursor is closed, and the list becomes the cached
        // relation before the flag is restored.
        if (cursor != null) {
            cursor.close();
        }
        relationList = arrayList;
        this.setRelation(this.table13.difficultiesTable, relationList);
        this.transactional = transactional;
        return relationList;
    }


    /**
     * Unwraps the ResolvableId in objectIdColumn through resolveId and returns null when no id is
     * set. Each loader calls it once to decide whether to query and again to build the bound
     * argument.
     */
    public final Long getDocumentId() {
        ResolvableId resolvableId = (ResolvableId) fieldValues.get(this.table13.objectIdColumn);
        if (resolvableId == null) {
            return null;
        } else {
            return resolvableId.resolveId();
        }

    }

    /**
     * Same load pattern over ThemeSessionHolder.current, but it filters on that table's idColumn
     * rather than a worldIdColumn and caches UserPrivacySettings under the
     * privacyConfigurationTable relation.
     */
    public final ArrayList<UserPrivacySettings> loadComments() {
        ArrayList relationList = this.getRelationList(table13.privacyConfigurationTable);
        if (relationList != null) {
            return relationList;
        }
        if (this.getDocumentId() == null) {
            relationList = new ArrayList();
            return relationList;
        }
        boolean transactional = this.transactional;
        this.transactional = false;
        ThemeSessionHolder itemTable = ThemeSessionHolder.current;
        Column documentIdColumn = itemTable.idColumn;
        Long documentId = this.getDocumentId();
        ArrayList arrayList = new ArrayList();
        // Same query shape as loadAvatars; only the table, the filter column and the result type
        // differ.
        Cursor cursor = itemTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{itemTable.tableName, documentIdColumn.columnName, itemTable.deletedField.columnName, "D", itemTable.orderClause()}), new String[]{documentId.toString()});
        while (true) {
            try {
                UserPrivacySettings userPrivacySettings;
                if (!cursor.moveToNext()) {
                    break;
                }
                if (!itemTable.hasIdValue(cursor, null)) {
                    userPrivacySettings = null;
                } else {
                    userPrivacySettings = new UserPrivacySettings();
                    itemTable.fillFields(userPrivacySettings, cursor, null);
                }
                // Both branches add, so rows lacking an id contribute null entries, just as in
                // loadAvatars.
                if (userPrivacySettings != null) {
                    arrayList.add(userPrivacySettings);
                } else {
                    arrayList.add(null);
                }
            } catch (Exception ignored) {
                // Rows gathered in arrayList before the failure are discarded.
                if (cursor != null) {
                    cursor.close();
                }
                this.setRelation(this.table13.privacyConfigurationTable, relationList);
                this.transactional = transactional;
                return relationList;
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        relationList = arrayList;
        this.setRelation(this.table13.privacyConfigurationTable, relationList);
        this.transactional = transactional;
        return relationList;
    }

    /**
     * Same pattern over OptionTable.optionTable, filtered on worldIdColumn, producing
     * OpponentProfileRecord objects cached under the profileCustomizationTable relation.
     */
    public final ArrayList<OpponentProfileRecord> loadAnnotations() {
        ArrayList relationList = this.getRelationList(table13.profileCustomizationTable);
        if (relationList != null) {
            return relationList;
        }
        if (this.getDocumentId() == null) {
            relationList = new ArrayList();
            return relationList;
        }
        boolean transactional = this.transactional;
        this.transactional = false;
        OptionTable itemTable = OptionTable.optionTable;
        Column documentIdColumn = itemTable.worldIdColumn;
        Long documentId = this.getDocumentId();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = itemTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{itemTable.tableName, documentIdColumn.columnName, itemTable.deletedField.columnName, "D", itemTable.orderClause()}), new String[]{documentId.toString()});
        while (true) {
            try {
                OpponentProfileRecord editRecord;
                if (!cursor.moveToNext()) {
                    break;
                }
                if (!itemTable.hasIdValue(cursor, null)) {
                    editRecord = null;
                } else {
                    editRecord = new OpponentProfileRecord();
                    itemTable.fillFields(editRecord, cursor, null);
                }
                if (editRecord != null) {
                    arrayList.add(editRecord);
                } else {
                    arrayList.add(null);
                }
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
                this.setRelation(this.table13.profileCustomizationTable, relationList);
                this.transactional = transactional;
                return relationList;
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        relationList = arrayList;
        this.setRelation(this.table13.profileCustomizationTable, relationList);
        this.transactional = transactional;
        return relationList;
    }

    /**
     * Same pattern, loading DocumentQuestionCategory rows from SharedContext.instance (share times) into the share-times
     * relation.
     */
    public final ArrayList<DocumentQuestionCategory> loadMembers() {
        ArrayList relationList = this.getRelationList(table13.shareTimesTable);
        if (relationList != null) {
            return relationList;
        }
        if (this.getDocumentId() == null) {
            relationList = new ArrayList();
            return relationList;
        }
        boolean transactional = this.transactional;
        this.transactional = false;
        SharedContext itemTable = SharedContext.instance;
        // Filters on SharedContext's worldIdColumn, like loadAvatars and loadAnnotations.
        Column documentIdColumn = itemTable.worldIdColumn;
        Long documentId = this.getDocumentId();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = itemTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{itemTable.tableName, documentIdColumn.columnName, itemTable.deletedField.columnName, "D", itemTable.orderClause()}), new String[]{documentId.toString()});
        while (true) {
            try {
                DocumentQuestionCategory documentQuestionCategory;
                if (!cursor.moveToNext()) {
                    break;
                }
                if (!itemTable.hasIdValue(cursor, null)) {
                    documentQuestionCategory = null;
                } else {
                    documentQuestionCategory = new DocumentQuestionCategory();
                    itemTable.fillFields(documentQuestionCategory, cursor, null);
                }
                if (documentQuestionCategory != null) {
                    arrayList.add(documentQuestionCategory);
                } else {
                    arrayList.add(null);
                }
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
                this.setRelation(this.table13.shareTimesTable, relationList);
                this.transactional = transactional;
                return relationList;
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        relationList = arrayList;
        this.setRelation(this.table13.shareTimesTable, relationList);
        this.transactional = transactional;
        return relationList;
    }

    /**
     * Same pattern over HomeScreen.homeInstance, filtered on worldIdColumn, producing
     * ScreenFactory objects cached under the tabsTable relation.
     */
    public final ArrayList<ScreenFactory> loadVersions() {
        ArrayList relationList = this.getRelationList(table13.tabsTable);
        if (relationList != null) {
            return relationList;
        }
        if (this.getDocumentId() == null) {
            relationList = new ArrayList();
            return relationList;
        }
        boolean transactional = this.transactional;
        this.transactional = false;
        HomeScreen itemTable = HomeScreen.homeInstance;
        Column documentIdColumn = itemTable.worldIdColumn;
        Long documentId = this.getDocumentId();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = itemTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{itemTable.tableName, documentIdColumn.columnName, itemTable.deletedField.columnName, "D", itemTable.orderClause()}), new String[]{documentId.toString()});
        while (true) {
            try {
                ScreenFactory screenFactory;
                if (!cursor.moveToNext()) {
                    break;
                }
                if (!itemTable.hasIdValue(cursor, null)) {
                    screenFactory = null;
                } else {
                    screenFactory = new ScreenFactory();
                    itemTable.fillFields(screenFactory, cursor, null);
                }
                if (screenFactory != null) {
                    arrayList.add(screenFactory);
                } else {
                    arrayList.add(null);
                }
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
                this.setRelation(this.table13.tabsTable, relationList);
                this.transactional = transactional;
                return relationList;
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        relationList = arrayList;
        this.setRelation(this.table13.tabsTable, relationList);
        this.transactional = transactional;
        return relationList;
    }

    /**
     * Each getter below casts whatever fieldValues holds for its column, so a stored value of
     * another type throws ClassCastException on read; getSortOrder reads
     * worldCompletePercentageColumn.
     */
    public final Integer getSortOrder() {
        return (Integer) this.fieldValues.get(this.table13.worldCompletePercentageColumn);
    }

    public final String getUrlPath() {
        return (String) this.fieldValues.get(this.table13.worldModeColumn);
    }

    public final String getFileName() {
        return (String) this.fieldValues.get(this.table13.worldTokenColumn);
    }

    public final Integer getRevision() {
        return (Integer) this.fieldValues.get(this.table13.worldUserIconModeColumn);
    }

    public final void setDocumentId(Long documentId) {
        // Wraps the id in a ResolvableId bound to table13 for getDocumentId to resolve later;
        // passing null stores null, which makes each loader return an empty list unless one is
        // already cached.
        this.fieldValues.put(table13.objectIdColumn, documentId == null ? null : new ResolvableId(documentId, table13));
    }

    public final void setPublished(Boolean published) {
        // Writes thirdPartyAuthenticationColumn, the same column isPrivate reads back.
        this.fieldValues.put(this.table13.thirdPartyAuthenticationColumn, published);
    }

    public final void setFileName(String fileName) {
        this.fieldValues.put(this.table13.worldTokenColumn, fileName);
    }

    public final String getTitle() {
        return (String) this.fieldValues.get(this.table13.analyticsCodeColumn);
    }

    public final Integer getPageCount() {
        return (Integer) this.fieldValues.get(this.table13.answerMaxCharactersColumn);
    }

    public final Boolean isArchived() {
        return (Boolean) this.fieldValues.get(this.table13.canCommentDocumentationColumn);
    }

    public final Boolean isLocked() {
        return (Boolean) this.fieldValues.get(this.table13.canDownloadDocumentationColumn);
    }

    /**
     * The is getters return a boxed Boolean, so when fieldValues holds null for the column,
     * unboxing the result in a condition throws NullPointerException.
     */
    public final Boolean isFavourite() {
        return (Boolean) this.fieldValues.get(this.table13.canFavouriteDocumentationColumn);
    }

    public final Boolean isStarred() {
        return (Boolean) this.fieldValues.get(this.table13.canLikeDocumentsColumn);
    }

    public final Boolean isPinned() {
        return (Boolean) this.fieldValues.get(this.table13.canRateDocumentationColumn);
    }

    public final Boolean isShared() {
        return (Boolean) this.fieldValues.get(this.table13.canShareDocumentsColumn);
    }

    public final Boolean isFeatured() {
        return (Boolean) this.fieldValues.get(this.table13.canUploadDocumentsColumn);
    }

    public final Boolean isDraft() {
        return (Boolean) this.fieldValues.get(this.table13.chatShareDocumentsColumn);
    }

    public final Boolean isReadOnly() {
        return (Boolean) this.fieldValues.get(this.table13.chatSupportEnabledColumn);
    }

    /**
     * Long-typed, unlike the Integer counters nearby; a value stored as Integer in
     * customIconsVersionColumn fails this cast.
     */
    public final Long getLastOpened() {
        return (Long) this.fieldValues.get(this.table13.customIconsVersionColumn);
    }

    public final Boolean isExported() {
        return (Boolean) this.fieldValues.get(this.table13.documentationAutoplayColumn);
    }

    public final Boolean isIndexed() {
        return (Boolean) this.fieldValues.get(this.table13.documentationGameModeColumn);
    }

    public final Integer getVersionCount() {
        return (Integer) this.fieldValues.get(this.table13.documentationUploadPointsColumn);
    }

    public final String getOwnerName() {
        return (String) this.fieldValues.get(this.table13.endTimeColumn);
    }

    public final Boolean isEncrypted() {
        return (Boolean) this.fieldValues.get(this.table13.hasCreateAccountColumn);
    }

    public final Boolean isTemplate() {
        // isTemplate reads isPublicColumn, while isPublic below reads pointsDocumentationColumn.
        return (Boolean) this.fieldValues.get(this.table13.isPublicColumn);
    }

    public final Integer getColorIndex() {
        return (Integer) this.fieldValues.get(this.table13.lastVersionUsePolicyColumn);
    }

    public final String getDescription() {
        return (String) this.fieldValues.get(this.table13.messageTimeColumn);
    }

    public final Integer getSizeLimit() {
        return (Integer) this.fieldValues.get(this.table13.numCategoriesColumn);
    }

    public final Boolean isCommentable() {
        return (Boolean) this.fieldValues.get(this.table13.playInGroupsColumn);
    }

    public final Boolean isPublic() {
        return (Boolean) this.fieldValues.get(this.table13.pointsDocumentationColumn);
    }

    public final Boolean isMuted() {
        return (Boolean) this.fieldValues.get(this.table13.privacyPolicyEnabledColumn);
    }

    public final Integer getRank() {
        return (Integer) this.fieldValues.get(this.table13.questionMaxCharactersColumn);
    }

    public final Boolean isSynced() {
        return (Boolean) this.fieldValues.get(this.table13.showsCompletionColumn);
    }

    public final String getTagLine() {
        return (String) this.fieldValues.get(this.table13.startTimeColumn);
    }

    public final String getCategory() {
        return (String) this.fieldValues.get(this.table13.subTitleColumn);
    }

    public final Boolean isPrivate() {
        // Reads the column that setPublished writes.
        return (Boolean) this.fieldValues.get(this.table13.thirdPartyAuthenticationColumn);
    }

    public final Long getCreatedTime() {
        return (Long) this.fieldValues.get(this.table13.translationVersionColumn);
    }

    public final Boolean isDeleted() {
        // Reads usePolicyEnabledColumn, which is separate from the deletedField the loaders filter
        // on.
        return (Boolean) this.fieldValues.get(this.table13.usePolicyEnabledColumn);
    }

    public final Boolean isVerified() {
        return (Boolean) this.fieldValues.get(this.table13.worldAllowChallengesColumn);
    }
}
