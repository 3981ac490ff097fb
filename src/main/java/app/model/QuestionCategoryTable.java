package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;
import app.util.ColumnUtils;
import transform.TransformHelpers;
import l3.AvatarFilter;

import java.util.ArrayList;

/**
 * Table definition for "question_category", synced read-write. Rows materialise as ColoredSection
 * entities, and the column and relation fields stay null until defineSchema and defineRelations
 * have run.
 */
public abstract class QuestionCategoryTable extends DataTable {

	public TreeNode questionCategoriesByQuestion;
	public TreeNode questionCategoriesByDocument;
	public TreeNode questionCategoriesByGame;
	public TreeNode worldRelation;

	public QuestionCategoryTable() {
		tableName = "question_category";
		schema = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Returns a fresh list on every call, filled by the base table with the rows that pass the
	 * filter. When nothing matches, the list is empty, never null.
	 */
	public final ArrayList<ColoredSection> findAll(AvatarFilter filter) {
		ArrayList<ColoredSection> result = new ArrayList<>();
		fillEntities(filter, result);
		return result;
	}

	/**
	 * Returns null rather than an empty entity when the cursor row has no id value, so callers
	 * must null-check the result.
	 */
	@Override
	public final SyncRecord readEntity(Cursor src) {
		ColoredSection entity = null;
		if (hasIdValue(src, null)) {
			entity = new ColoredSection();
			fillFields(entity, src, null);
		}
		return entity;
	}

	/**
	 * Same rule as readEntity, but column lookups use the given prefix, so one cursor can carry
	 * this table's columns alongside those of a joined table.
	 */
	@Override
	public final SyncRecord newEntity(Cursor src, String prefix) {
		ColoredSection entity = null;
		if (hasIdValue(src, prefix)) {
			entity = new ColoredSection();
			fillFields(entity, src, prefix);
		}
		return entity;
	}

	public Column oidColumn;
	public Column worldIdColumn;
	public Column nameColumn;
	public Column isActiveColumn;
	public Column sortOrderColumn;
	public Column iconColumn;
	public Column iconLocalPathColumn;
	public Column iconListColumn;
	public Column iconListLocalPathColumn;
	public Column imageColumn;
	public Column imageLocalPathColumn;
	public Column colorColumn;
	public Column darkColorColumn;
	public Column progressColumn;
	public Column hasChildrenColumn;
	public Column totalAnswersColumn;
	public Column correctRatioProgressColumn;
	public Column pendingQuestionsColumn;
	public Column statusColumn;
	public Column useraltaColumn;
	public Column usermodColumn;
	public Column userbajaColumn;
	public Column fechaaltaColumn;
	public Column fechamodColumn;
	public Column fechabajaColumn;
	public Column sinVersionColumn;


	/**
	 * Builds the column list. Each column after the first is derived from the one before it
	 * through TransformHelpers.applyTo, so reordering these blocks changes what every later column
	 * starts from.
	 */
	@Override
	public final void defineSchema() {
		// The primary key is generated, which is why it is not required on insert.
		oidColumn = new Column();
		oidColumn.columnName = "id";
		oidColumn.displayName = "oid";
		oidColumn.type = 3;
		oidColumn.length = 1;
		oidColumn.ownTable = true;
		oidColumn.required = false;
		oidColumn.generatedKey = true;

		worldIdColumn = TransformHelpers.applyTo(this, oidColumn);
		worldIdColumn.columnName = "world_id";
		worldIdColumn.displayName = "world_id";
		worldIdColumn.type = 3;
		worldIdColumn.length = 1;
		worldIdColumn.ownTable = false;
		worldIdColumn.required = true;
		worldIdColumn.generatedKey = false;

		nameColumn = TransformHelpers.applyTo(this, worldIdColumn);
		nameColumn.columnName = "name";
		nameColumn.displayName = "name";
		nameColumn.type = 6;
		nameColumn.length = 8;
		nameColumn.ownTable = false;
		nameColumn.required = true;
		nameColumn.generatedKey = false;


		isActiveColumn = TransformHelpers.applyTo(this, nameColumn);
		isActiveColumn.columnName = "is_active";
		isActiveColumn.displayName = "is_active";
		isActiveColumn.type = 24;
		isActiveColumn.length = 2;
		isActiveColumn.ownTable = false;
		isActiveColumn.required = true;
		isActiveColumn.generatedKey = false;

		sortOrderColumn = TransformHelpers.applyTo(this, isActiveColumn);
		sortOrderColumn.columnName = "sort_order";
		sortOrderColumn.displayName = "sort_order";
		sortOrderColumn.type = 1;
		sortOrderColumn.length = 1;
		sortOrderColumn.ownTable = false;
		sortOrderColumn.required = true;
		sortOrderColumn.generatedKey = false;

		iconColumn = TransformHelpers.applyTo(this, sortOrderColumn);
		iconColumn.columnName = "icon";
		iconColumn.displayName = "icon";
		iconColumn.type = 19;
		iconColumn.length = 8;
		iconColumn.ownTable = false;
		iconColumn.required = true;
		iconColumn.generatedKey = false;
		// Only columns passed to addField are registered here: icon, icon_list, image and
		// sin_version. The other columns built in this method are not registered in this method.
		addField(iconColumn);

		// Each media column gets a companion column holding its local file path, built from the
		// media column itself. It has to be created right after addField of its source column.
		iconLocalPathColumn = ColumnUtils.createLocalPathColumn(iconColumn);
		// The local-path column names are the source column name plus "LocalPath", so renaming a
		// media column also means renaming its companion.
		iconLocalPathColumn.columnName = "iconLocalPath";
		iconLocalPathColumn.displayName = "iconLocalPath";
		iconLocalPathColumn.type = 21;
		iconLocalPathColumn.length = 8;
		iconLocalPathColumn.ownTable = false;
		iconLocalPathColumn.generatedKey = false;
		iconLocalPathColumn.required = true;

		iconListColumn = TransformHelpers.applyTo(this, iconLocalPathColumn);
		iconListColumn.columnName = "icon_list";
		iconListColumn.displayName = "icon_list";
		iconListColumn.type = 19;
		iconListColumn.length = 8;
		iconListColumn.ownTable = false;
		iconListColumn.required = true;
		iconListColumn.generatedKey = false;
		addField(iconListColumn);

		iconListLocalPathColumn = ColumnUtils.createLocalPathColumn(iconListColumn);
		iconListLocalPathColumn.columnName = "icon_listLocalPath";
		iconListLocalPathColumn.displayName = "icon_listLocalPath";
		iconListLocalPathColumn.type = 21;
		iconListLocalPathColumn.length = 8;
		iconListLocalPathColumn.ownTable = false;
		iconListLocalPathColumn.generatedKey = false;
		iconListLocalPathColumn.required = true;

		imageColumn = TransformHelpers.applyTo(this, iconListLocalPathColumn);
		imageColumn.columnName = "image";
		imageColumn.displayName = "image";
		imageColumn.type = 19;
		imageColumn.length = 8;
		imageColumn.ownTable = false;
		imageColumn.required = true;
		imageColumn.generatedKey = false;
		addField(imageColumn);

		imageLocalPathColumn = ColumnUtils.createLocalPathColumn(imageColumn);
		imageLocalPathColumn.columnName = "imageLocalPath";
		imageLocalPathColumn.displayName = "imageLocalPath";
		imageLocalPathColumn.type = 21;
		imageLocalPathColumn.length = 8;
		imageLocalPathColumn.ownTable = false;
		imageLocalPathColumn.generatedKey = false;
		imageLocalPathColumn.required = true;

		colorColumn = TransformHelpers.applyTo(this, imageLocalPathColumn);
		colorColumn.columnName = "color";
		colorColumn.displayName = "color";
		colorColumn.type = 12;
		colorColumn.length = 8;
		colorColumn.ownTable = false;
		colorColumn.required = true;
		colorColumn.generatedKey = false;

		darkColorColumn = TransformHelpers.applyTo(this, colorColumn);
		darkColorColumn.columnName = "dark_color";
		darkColorColumn.displayName = "dark_color";
		darkColorColumn.type = 12;
		darkColorColumn.length = 8;
		darkColorColumn.ownTable = false;
		darkColorColumn.required = true;
		darkColorColumn.generatedKey = false;

		progressColumn = TransformHelpers.applyTo(this, darkColorColumn);
		progressColumn.columnName = "progress";
		progressColumn.displayName = "progress";
		progressColumn.type = 4;
		progressColumn.length = 5;
		progressColumn.ownTable = false;
		progressColumn.required = true;
		progressColumn.generatedKey = false;

		hasChildrenColumn = TransformHelpers.applyTo(this, progressColumn);
		hasChildrenColumn.columnName = "has_children";
		hasChildrenColumn.displayName = "has_children";
		hasChildrenColumn.type = 24;
		hasChildrenColumn.length = 2;
		hasChildrenColumn.ownTable = false;
		hasChildrenColumn.required = true;
		hasChildrenColumn.generatedKey = false;

		totalAnswersColumn = TransformHelpers.applyTo(this, hasChildrenColumn);
		totalAnswersColumn.columnName = "total_answers";
		totalAnswersColumn.displayName = "total_answers";
		totalAnswersColumn.type = 1;
		totalAnswersColumn.length = 1;
		totalAnswersColumn.ownTable = false;
		totalAnswersColumn.required = true;
		totalAnswersColumn.generatedKey = false;

		correctRatioProgressColumn = TransformHelpers.applyTo(this, totalAnswersColumn);
		correctRatioProgressColumn.columnName = "correct_ratio_progress";
		correctRatioProgressColumn.displayName = "correct_ratio_progress";
		correctRatioProgressColumn.type = 4;
		correctRatioProgressColumn.length = 5;
		correctRatioProgressColumn.ownTable = false;
		correctRatioProgressColumn.required = true;
		correctRatioProgressColumn.generatedKey = false;

		pendingQuestionsColumn = TransformHelpers.applyTo(this, correctRatioProgressColumn);
		// This is the only column in this table with a default value, which is 5.
		pendingQuestionsColumn.defaultValue = 5L;
		pendingQuestionsColumn.columnName = "pending_questions";
		pendingQuestionsColumn.displayName = "pending_questions";
		pendingQuestionsColumn.type = 1;
		pendingQuestionsColumn.length = 1;
		pendingQuestionsColumn.ownTable = false;
		pendingQuestionsColumn.required = true;
		pendingQuestionsColumn.generatedKey = false;

		statusColumn = TransformHelpers.applyTo(this, pendingQuestionsColumn);
		statusColumn.columnName = "status";
		statusColumn.displayName = "status";
		statusColumn.type = 25;
		statusColumn.length = 6;
		statusColumn.ownTable = false;
		statusColumn.required = true;
		statusColumn.generatedKey = false;

		useraltaColumn = TransformHelpers.applyTo(this, statusColumn);
		useraltaColumn.columnName = "useralta";
		useraltaColumn.displayName = "useralta";
		useraltaColumn.type = 3;
		useraltaColumn.length = 1;
		useraltaColumn.ownTable = false;
		useraltaColumn.required = true;
		useraltaColumn.generatedKey = false;

		usermodColumn = TransformHelpers.applyTo(this, useraltaColumn);
		usermodColumn.columnName = "usermod";
		usermodColumn.displayName = "usermod";
		usermodColumn.type = 3;
		usermodColumn.length = 1;
		usermodColumn.ownTable = false;
		usermodColumn.required = true;
		usermodColumn.generatedKey = false;

		userbajaColumn = TransformHelpers.applyTo(this, usermodColumn);
		userbajaColumn.columnName = "userbaja";
		userbajaColumn.displayName = "userbaja";
		userbajaColumn.type = 3;
		userbajaColumn.length = 1;
		userbajaColumn.ownTable = false;
		userbajaColumn.required = true;
		userbajaColumn.generatedKey = false;

		fechaaltaColumn = TransformHelpers.applyTo(this, userbajaColumn);
		fechaaltaColumn.columnName = "fechaalta";
		fechaaltaColumn.displayName = "fechaalta";
		fechaaltaColumn.type = 1;
		fechaaltaColumn.length = 1;
		fechaaltaColumn.ownTable = false;
		fechaaltaColumn.required = true;
		fechaaltaColumn.generatedKey = false;

		fechamodColumn = TransformHelpers.applyTo(this, fechaaltaColumn);
		fechamodColumn.columnName = "fechamod";
		fechamodColumn.displayName = "fechamod";
		fechamodColumn.type = 1;
		fechamodColumn.length = 1;
		fechamodColumn.ownTable = false;
		fechamodColumn.required = true;
		fechamodColumn.generatedKey = false;

		fechabajaColumn = TransformHelpers.applyTo(this, fechamodColumn);
		fechabajaColumn.columnName = "fechabaja";
		fechabajaColumn.displayName = "fechabaja";
		fechabajaColumn.type = 1;
		fechabajaColumn.length = 1;
		fechabajaColumn.ownTable = false;
		fechabajaColumn.required = true;
		fechabajaColumn.generatedKey = false;

		sinVersionColumn = TransformHelpers.applyTo(this, fechabajaColumn);
		sinVersionColumn.columnName = "sin_version";
		sinVersionColumn.displayName = "sin_version";
		sinVersionColumn.type = 1;
		sinVersionColumn.length = 1;
		sinVersionColumn.ownTable = false;
		sinVersionColumn.required = true;
		sinVersionColumn.generatedKey = false;
		addField(sinVersionColumn);

		// Audit date and status columns used by the base table
		creationDateColumn = fechaaltaColumn;
		modificationDateColumn = fechamodColumn;
		removalDateColumn = fechabajaColumn;
		stateColumn = statusColumn;
	}

	/**
	 * Registers three one-to-many links, where question, document and game rows point at a
	 * category through their questionCategoryIdColumn, plus one link from this row to its world.
	 * It requires that database is a DataSchema and that the question, document, game and world
	 * tables have already defined their columns.
	 */
	@Override
	public final void defineRelations() {
		questionCategoriesByQuestion = new TreeNode();
		questionCategoriesByQuestion.tableRead = ColumnSchema.instance;
		questionCategoriesByQuestion.tableWrite = SchemaHolder.current;
		questionCategoriesByQuestion.title = "questionQuestionCategories";
		questionCategoriesByQuestion.key = "questionCategory";
		questionCategoriesByQuestion.type = 2;
		questionCategoriesByQuestion.index = 5;
		// The parent side of the link is this table's generated id.
		questionCategoriesByQuestion.addLink(oidColumn);

		questionCategoriesByQuestion.addChild(((DataSchema) database).questionTable.questionCategoryIdColumn);
		addRelation(questionCategoriesByQuestion);

		questionCategoriesByDocument = new TreeNode();
		questionCategoriesByDocument.tableRead = GameInstanceHolder.instance;
		questionCategoriesByDocument.tableWrite = SchemaHolder.current;
		questionCategoriesByDocument.title = "documentQuestionCategories";
		questionCategoriesByDocument.key = "questionCategory";
		questionCategoriesByDocument.type = 2;
		questionCategoriesByDocument.index = 5;
		questionCategoriesByDocument.addLink(oidColumn);

		questionCategoriesByDocument.addChild(((DataSchema) database).documentTable.questionCategoryIdColumn);
		addRelation(questionCategoriesByDocument);

		questionCategoriesByGame = new TreeNode();
		questionCategoriesByGame.tableRead = CategoryTableHolder.instance;
		questionCategoriesByGame.tableWrite = SchemaHolder.current;
		questionCategoriesByGame.title = "gameQuestionCategories";
		questionCategoriesByGame.key = "questionCategory";
		questionCategoriesByGame.type = 2;
		questionCategoriesByGame.index = 5;
		questionCategoriesByGame.addLink(oidColumn);

		questionCategoriesByGame.addChild(((DataSchema) database).gameTable.questionCategoryIdColumn);
		addRelation(questionCategoriesByGame);

		// Type 1, unlike the type 2 links above, and world_id is the child column here. It is
		// therefore this row that refers to a world.
		worldRelation = new TreeNode();
		worldRelation.tableRead = SchemaHolder.current;
		worldRelation.tableWrite = SessionHolder.rootInstance;
		worldRelation.title = "world";
		worldRelation.key = "world";
		worldRelation.type = 1;
		worldRelation.index = 5;
		worldRelation.addLink(((DataSchema) database).worldTable.idColumn);

		worldRelation.addChild(worldIdColumn);
		addRelation(worldRelation);
	}
}
