/*
 * Abstract synced game record bound at construction to the table in ThemeContextHolder.current and
 * viewed through it as a GameTable. Typed getters read values from fieldValues keyed by that
 * table's columns, and id columns hold ResolvableId wrappers that are resolved on read. The
 * opponent relation is kept in step with the id that setSelectedId writes. getQuestionCategories
 * either unwraps an in-memory relation list or queries the category tables, then caches the result
 * in a field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;
import app.query.builder.AvatarFilter;

import java.util.ArrayList;

public abstract class GameBase extends SyncRecord {
    public GameTable columns;

    public ArrayList<ColoredSection> questionCategories;

    public GameBase() {
        super(ThemeContextHolder.current);
        // The superclass sets table from the argument; this cast throws ClassCastException if that
        // table is not a GameTable.
        this.columns = (GameTable) this.table;
    }

    /**
     * The relation list is created and registered on the first add, so later adds append to the
     * same list. In transactional mode the whole list is also handed to setRelationValue under
     * "gameQuestionCategories".
     */
    public final void addQuestionCategory(final FolderSummary questionCategory) {
        ArrayList<FolderSummary> questionCategoriesRelation = this.getRelationList(columns.gameQuestionCategoriesRelation);
        if (questionCategoriesRelation == null) {
            questionCategoriesRelation = new ArrayList<FolderSummary>();
            this.setRelation(columns.gameQuestionCategoriesRelation, questionCategoriesRelation);
        }
        questionCategoriesRelation.add(questionCategory);
        if (this.transactional) {
            this.setRelationValue("gameQuestionCategories", questionCategoriesRelation);
        }
    }

    public final Long getSelectedId() {
        ResolvableId resolvableId = (ResolvableId) this.fieldValues.get(columns.id);
        if (resolvableId == null) {
            return null;
        }
        return resolvableId.resolveId();
    }

    /**
     * The id comes from opponentId when set, else from the cached relation's parent id. A cached
     * User is returned only when its parent id equals that id; otherwise it is dropped, and the id
     * is looked up in SectionTable.instance and cached. For example, opponentId resolving to 7
     * with a cached User whose parent id is 5 clears the cache and loads entity 7.
     */
    public final User getSelectedWorld() {
        User world = (User) this.getRelation(columns.opponentRelation);
        ResolvableId resolvableId = (ResolvableId) this.fieldValues.get(columns.opponentId);
        Long selectedId;
        if (resolvableId == null) {
            User worldCategory = (User) this.getRelation(columns.opponentRelation);
            if (worldCategory != null) {
                selectedId = worldCategory.getParentId();
            } else {
                selectedId = null;
            }
        } else {
            selectedId = resolvableId.resolveId();
        }
        if (world != null) {
            if (world.getParentId().equals(selectedId)) {
                return world;
            } else {
                this.setRelation(columns.opponentRelation, null);
            }
        }
        if (selectedId != null) {
            world = (User) SectionTable.instance.findEntity(selectedId);
            this.setRelation(columns.opponentRelation, world);
            return world;
        }
        return null;
    }

    public final void setSelectedId(Long world) {
        // Clearing the cached relation makes the next getSelectedWorld look up the new id instead
        // of returning the old User.
        this.fieldValues.put(columns.opponentId, world == null ? null : new ResolvableId(world, SectionTable.instance));
        this.setRelation(columns.opponentRelation, null);
    }

    public final Integer getTotalQuestions() {
        return (Integer) this.fieldValues.get(columns.betPoints);
    }

    public final Integer getPlayedCount() {
        return (Integer) this.fieldValues.get(columns.betPointsResult);
    }

    public final Integer getScore() {
        return (Integer) this.fieldValues.get(columns.betStars);
    }

    public final Long getLastPlayed() {
        return (Long) this.fieldValues.get(columns.creatorId);
    }

    public final Integer getGameResult() {
        return (Integer) this.fieldValues.get(columns.gameResult);
    }

    public final void setEnabled(Boolean enabled) {
        this.fieldValues.put(columns.checkedResume, enabled);
    }

    /**
     * Only the first call builds the list; later calls return the questionCategories field as it
     * was built then. If there is no relation list and getSelectedId is null, nothing is cached
     * and null is returned.
     */
    public final ArrayList<ColoredSection> getQuestionCategories() {
        if (questionCategories == null) {
            ArrayList<FolderSummary> categories = this.getRelationList(columns.gameQuestionCategoriesRelation);
            if (categories == null) {
                Long selectedId = this.getSelectedId();
                if (selectedId != null) {
                    // The transactional flag is cleared for the query and restored from this saved
                    // value afterwards.
                    boolean transactionEnabled = this.transactional;
                    this.transactional = false;
                    ArrayList<ColoredSection> loadedCategories = null;
                    selectedId = this.getSelectedId();
                    if (selectedId != null) {
                        DataSchema dataSchema = (DataSchema) this.table.database;
                        QuestionCategoryTable questionCategoryTable = dataSchema.schemaHolder;
                        GameQuestionCategoryTable gameQuestionCategoryTable = dataSchema.categoryTableHolder;
                        AvatarFilter filter = new AvatarFilter(questionCategoryTable);
                        filter.join(questionCategoryTable.questionCategoriesByGame);
                        // The filter joins the category table to the game link table and keeps
                        // rows whose game id equals this record's selected id.
                        filter.whereEquals(gameQuestionCategoryTable.gameIdColumn, this.getSelectedId());
                        loadedCategories = questionCategoryTable.findAll(filter);
                    }
                    questionCategories = loadedCategories;
                    this.transactional = transactionEnabled;
                }
            } else {
                questionCategories = new ArrayList<ColoredSection>();
                for (FolderSummary relation : categories) {
                    // Relations whose item did not resolve are skipped, so the result may be
                    // shorter than the relation list.
                    if (relation.getResolvedItem() != null) {
                        questionCategories.add(relation.getResolvedItem());
                    }
                }
            }
        }
        return questionCategories;
    }

    /**
     * Rebuilds records from a parcel as DefaultTable instances filled by readFields.
     */
    public static final Parcelable.Creator<DefaultTable> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel p0) {
            SyncRecord entity = new DefaultTable();
            entity.readFields(p0);
            return entity;
        }

        @Override
        public final Object[] newArray(int size) {
            return new DefaultTable[size];
        }
    };
}
