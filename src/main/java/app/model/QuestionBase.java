/*
 * Question-style sync record over QuestionTableHolder.instance, read through BaseQuestionTable
 * columns. It holds two relations, answer entities and category links. Each is loaded lazily from
 * the database or started in memory by addAnswer or addCategory, which pass the whole list to
 * setRelationValue while transactional is set. getCachedItems turns category data into
 * ColoredSection objects, taken from the in-memory links or from a joined category query, and
 * keeps them in cachedItems. The remaining methods read or write single fieldValues entries.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.query.builder.AvatarFilter;
import app.sync.Column;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class QuestionBase extends SyncRecord {
    public static final Parcelable.Creator<QuestionSet> CREATOR;
    /**
     * Derived category list, built once and reused; it is cleared when addCategory changes the
     * relation.
     */
    public ArrayList<ColoredSection> cachedItems;
    /**
     * this.table cast to BaseQuestionTable; the cast throws for any other table type.
     */
    public BaseQuestionTable columns;
    
    public QuestionBase() {
        super(QuestionTableHolder.instance);
        this.columns = (BaseQuestionTable)this.table;
    }
    
    /**
     * If answers were never loaded, a new list holding only this entity is registered.
     * getAnswerEntities then returns that list without querying, so stored answer rows are not
     * merged in.
     */
    public final void addAnswer(final IntPairEntity intPairEntity) {
        ArrayList list;
        if ((list = (ArrayList)this.getRelationList(this.columns.answersRelation)) == null) {
            list = new ArrayList();
            this.setRelation(this.columns.answersRelation, list);
        }
        list.add(intPairEntity);
        if (this.transactional) {
            // Passes the same list instance it has just appended to, under the key answers_data.
            this.setRelationValue("answers_data", list);
        }
    }
    
    /**
     * Appends a category link in the same way and clears cachedItems so it is rebuilt with the new
     * entry.
     */
    public final void addCategory(final AnswerTable answerTable) {
        ArrayList list;
        // As in addAnswer, an unloaded relation starts as a new list that holds only this link.
        if ((list = (ArrayList)this.getRelationList(this.columns.categoryRelation)) == null) {
            list = new ArrayList();
            this.setRelation(this.columns.categoryRelation, list);
        }
        list.add(answerTable);
        this.cachedItems = null;
        if (this.transactional) {
            this.setRelationValue("questionQuestionCategories", list);
        }
    }
    
    /**
     * Loads answer rows by question id and caches them; null on read failure, new uncached empty
     * list when there is no id.
     */
    // Named apart from QuestionSet.getAnswers, which lists the answer texts.
    public final ArrayList<IntPairEntity> getAnswerEntities() {
        ArrayList<IntPairEntity> list = (ArrayList<IntPairEntity>)this.getRelationList(this.columns.answersRelation);
        if (list == null) {
            if (this.getParentId() != null) {
                final boolean transactional = this.transactional;
                this.transactional = false;
                final AnswersDataTable instance = AnswersDataTable.instance;
                // The filter uses AnswersDataTable's idColumn and compares it with this question's
                // id.
                final Column questionIdColumn = instance.idColumn;
                final Long parentId = this.getParentId();
                final ArrayList<IntPairEntity> found = new ArrayList<>();
                // Rows linked to this id whose status is not 'D'; a failed read caches and returns null.
                final Cursor cursor = instance.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", instance.tableName, questionIdColumn.columnName,
                        instance.statusColumn.columnName, "D", instance.orderClause()), new String[]{parentId.toString()});
                try {
                    while (cursor.moveToNext()) {
                        IntPairEntity entity;
                        // Rows without an id value add null elements, as in the folder loaders.
                        if (!instance.hasIdValue(cursor, null)) {
                            entity = null;
                        } else {
                            entity = new IntPairEntity();
                            instance.fillFields(entity, cursor, null);
                        }
                        found.add(entity);
                    }
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    this.setRelation(this.columns.answersRelation, null);
                    this.transactional = transactional;
                    return null;
                } catch (Throwable e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw e;
                }
                cursor.close();
                list = found;
                this.setRelation(this.columns.answersRelation, list);
                this.transactional = transactional;
                return list;
            }
            list = new ArrayList<>();
        }
        return list;
    }
    
    /**
     * Returns cachedItems once built. With category links in memory it collects each link's linked
     * record and drops links whose record is null; for example, three links with one empty give
     * two items. With no links but an id it runs a join query. With neither, cachedItems stays
     * null and null is returned, unlike the empty list from getAnswerEntities.
     */
    public final ArrayList<ColoredSection> getCachedItems() {
        if (this.cachedItems == null) {
            final ArrayList list = this.getRelationList(this.columns.categoryRelation);
            if (list == null) {
                if (this.getParentId() != null) {
                    final boolean transactional = this.transactional;
                    this.transactional = false;
                    ArrayList<ColoredSection> found;
                    if (this.getParentId() != null) {
                        // The table's database must be a DataSchema. The query selects category
                        // rows joined through questionCategoriesByQuestion where the link table's
                        // questionIdColumn equals this id. Only cachedItems receives the result
                        // and categoryRelation stays unset, so a later addCategory starts a list
                        // with just the new link, and the rebuilt cache then holds only that
                        // category.
                        final DataSchema dataSchema = (DataSchema)this.table.database;
                        final QuestionCategoryTable questionCategoryTable = dataSchema.schemaHolder;
                        final QuestionQuestionCategoryTable questionQuestionCategoryTable = dataSchema.columnSchema;
                        final AvatarFilter avatarFilter = new AvatarFilter(questionCategoryTable);
                        avatarFilter.join(questionCategoryTable.questionCategoriesByQuestion);
                        avatarFilter.whereEquals(questionQuestionCategoryTable.questionIdColumn, this.getParentId());
                        found = questionCategoryTable.findAll(avatarFilter);
                    } else {
                        found = null;
                    }
                    this.cachedItems = found;
                    this.transactional = transactional;
                }
            }
            else {
                this.cachedItems = new ArrayList<ColoredSection>();
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final AnswerTable answerTable = (AnswerTable)iterator.next();
                    if (answerTable.getLinkedRecord() != null) {
                        this.cachedItems.add(answerTable.getLinkedRecord());
                    }
                }
            }
        }
        return this.cachedItems;
    }
    
    /**
     * Each getter returns the raw value under one BaseQuestionTable column, or null when unset;
     * check the column, since the names differ.
     */
    public final String getDescription() {
        return (String)this.fieldValues.get(this.columns.correctAnswerColumn);
    }
    
    public final Integer getDifficulty() {
        return (Integer)this.fieldValues.get(this.columns.reviewSelectedAnswerColumn);
    }
    
    public final String getHint() {
        return (String)this.fieldValues.get(this.columns.answer2Column);
    }
    
    public final String getImageUrl() {
        return (String)this.fieldValues.get(this.columns.answer3Column);
    }
    
    public final String getKey() {
        return (String)this.fieldValues.get(this.columns.titleColumn);
    }
    
    public final Integer getOrder() {
        return (Integer)this.fieldValues.get(this.columns.qtypeColumn);
    }
    
    /**
     * There is no parent fallback here, unlike the folder record: an unset idColumn gives null.
     */
    public final Long getParentId() {
        final ResolvableId resolvableId = (ResolvableId)this.fieldValues.get(this.columns.idColumn);
        if (resolvableId == null) {
            return null;
        }
        return resolvableId.resolveId();
    }
    
    public final String getType() {
        return (String)this.fieldValues.get(this.columns.answer4Column);
    }
    
    public final String getUnit() {
        return (String)this.fieldValues.get(this.columns.multimediaColumn);
    }
    
    /**
     * Writes the same column that getDescription reads.
     */
    public final void setDescription(final String s) {
        this.fieldValues.put(this.columns.correctAnswerColumn, s);
    }
    
    static {
        // Builds a blank QuestionSet and lets readFields fill it from the parcel.
        CREATOR = new Parcelable.Creator<QuestionSet>() {
            public final QuestionSet createFromParcel(final Parcel parcel) {
                final QuestionSet entity = new QuestionSet();
                entity.readFields(parcel);
                return entity;
            }
            
            public final QuestionSet[] newArray(final int n) {
                return new QuestionSet[n];
            }
        };
    }
}
