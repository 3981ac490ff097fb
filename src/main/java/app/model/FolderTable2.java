/*
 * Describes the visual_mode table so the sync layer can read its rows as TileStyle records. The
 * constructor names the table and sets read-write sync. defineSchema builds and registers every
 * column, then names the created, updated and deleted marker columns, and defineRelations adds
 * nothing. readEntity and newEntity skip rows without an id and otherwise fill a new TileStyle
 * from the cursor; the second reads the columns under a prefix. Three extra public fields repeat
 * existing columns under other names for other classes.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table definition for "visual_mode": how a folder shows its tiles, read as TileStyle.
 */
public abstract class FolderTable2 extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column showFolderCount = this.showTitleColumn;
    /**
     * Each alias copies the reference once, at construction. If defineSchema later made new Column
     * objects, showFolderCount, showIcon and hideIcon would keep pointing at the old ones. If the
     * columns were not built yet, the aliases would be null.
     */
    public Column showIcon = this.showTileBackgroundColumn;
    public Column hideIcon = this.parentColorVeilColumn;
    /**
     * These column fields have no initialiser, so they hold null until defineSchema assigns them,
     * and construction of this class never resets them.
     */
    public Column idColumn;
    public Column iconTypeColumn;
    public Column iconTintColumn;
    public Column showMoreInfoColumn;
    public Column tileBackgroundOpacityColumn;
    public Column showLinesColumn;
    public Column showBackgroundImageColumn;
    public Column backgroundImageColumn;
    public Column backgroundImageSizeColumn;
    public Column showTileBackgroundColumn;
    public Column tileIsParentColorColumn;
    public Column parentColorVeilColumn;
    public Column showTitleColumn;
    public Column canvasColorColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;

    /**
     * Only names the table and picks the read-write sync mode; no column is built here.
     */
    public FolderTable2() {
        tableName = "visual_mode";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Turns one cursor row into a TileStyle, or returns null when the row has no id value, in
     * which case fillFields is never reached.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        // Every row of this table becomes a TileStyle, which the caller receives typed as
        // SyncRecord.
        TileStyle record = new TileStyle();
        fillFields(record, cursor, null);
        return record;
    }

    /**
     * readEntity is this method with a null prefix. Here the prefix goes to both hasIdValue and
     * fillFields, so the id check and the filled values come from the same prefixed columns.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        if (!hasIdValue(cursor, prefix)) {
            return null;
        }
        TileStyle record = new TileStyle();
        fillFields(record, cursor, prefix);
        return record;
    }

    @Override
    public final void defineSchema() {
        // id is the only column with ownTable and generatedKey set and the only one not required.
        // Every later column is ownTable false, required true and generatedKey false.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "id";
        // id shares type 3 and length 1 with useralta, usermod and userbaja.
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        // Each block finishes all of a Column's attributes before addField receives it. icon_type
        // shares type 1 and length 1 with background_image_size, fechaalta, fechamod, fechabaja
        // and sin_version.
        iconTypeColumn = new Column();
        iconTypeColumn.columnName = "icon_type";
        iconTypeColumn.displayName = "icon_type";
        iconTypeColumn.type = 1;
        iconTypeColumn.length = 1;
        iconTypeColumn.ownTable = false;
        iconTypeColumn.required = true;
        iconTypeColumn.generatedKey = false;
        addField(iconTypeColumn);
        // icon_tint, background_image and canvas_color share type 6 and length 8.
        iconTintColumn = new Column();
        iconTintColumn.columnName = "icon_tint";
        iconTintColumn.displayName = "icon_tint";
        iconTintColumn.type = 6;
        iconTintColumn.length = 8;
        iconTintColumn.ownTable = false;
        iconTintColumn.required = true;
        iconTintColumn.generatedKey = false;
        addField(iconTintColumn);
        // show_more_info, show_lines, show_background_image, show_tile_background,
        // tile_is_parent_color, parent_color_veil and show_title all share type 24 and length 2.
        showMoreInfoColumn = new Column();
        showMoreInfoColumn.columnName = "show_more_info";
        showMoreInfoColumn.displayName = "show_more_info";
        showMoreInfoColumn.type = 24;
        showMoreInfoColumn.length = 2;
        showMoreInfoColumn.ownTable = false;
        showMoreInfoColumn.required = true;
        showMoreInfoColumn.generatedKey = false;
        addField(showMoreInfoColumn);
        // tile_background_opacity is the only column with type 4 and length 5.
        tileBackgroundOpacityColumn = new Column();
        tileBackgroundOpacityColumn.columnName = "tile_background_opacity";
        tileBackgroundOpacityColumn.displayName = "tile_background_opacity";
        tileBackgroundOpacityColumn.type = 4;
        tileBackgroundOpacityColumn.length = 5;
        tileBackgroundOpacityColumn.ownTable = false;
        tileBackgroundOpacityColumn.required = true;
        tileBackgroundOpacityColumn.generatedKey = false;
        addField(tileBackgroundOpacityColumn);
        showLinesColumn = new Column();
        showLinesColumn.columnName = "show_lines";
        showLinesColumn.displayName = "show_lines";
        showLinesColumn.type = 24;
        showLinesColumn.length = 2;
        showLinesColumn.ownTable = false;
        showLinesColumn.required = true;
        showLinesColumn.generatedKey = false;
        addField(showLinesColumn);
        showBackgroundImageColumn = new Column();
        showBackgroundImageColumn.columnName = "show_background_image";
        showBackgroundImageColumn.displayName = "show_background_image";
        showBackgroundImageColumn.type = 24;
        showBackgroundImageColumn.length = 2;
        showBackgroundImageColumn.ownTable = false;
        showBackgroundImageColumn.required = true;
        showBackgroundImageColumn.generatedKey = false;
        addField(showBackgroundImageColumn);
        backgroundImageColumn = new Column();
        backgroundImageColumn.columnName = "background_image";
        backgroundImageColumn.displayName = "background_image";
        backgroundImageColumn.type = 6;
        backgroundImageColumn.length = 8;
        backgroundImageColumn.ownTable = false;
        backgroundImageColumn.required = true;
        backgroundImageColumn.generatedKey = false;
        addField(backgroundImageColumn);
        backgroundImageSizeColumn = new Column();
        backgroundImageSizeColumn.columnName = "background_image_size";
        backgroundImageSizeColumn.displayName = "background_image_size";
        backgroundImageSizeColumn.type = 1;
        backgroundImageSizeColumn.length = 1;
        backgroundImageSizeColumn.ownTable = false;
        backgroundImageSizeColumn.required = true;
        backgroundImageSizeColumn.generatedKey = false;
        addField(backgroundImageSizeColumn);
        showTileBackgroundColumn = new Column();
        showTileBackgroundColumn.columnName = "show_tile_background";
        showTileBackgroundColumn.displayName = "show_tile_background";
        showTileBackgroundColumn.type = 24;
        showTileBackgroundColumn.length = 2;
        showTileBackgroundColumn.ownTable = false;
        showTileBackgroundColumn.required = true;
        showTileBackgroundColumn.generatedKey = false;
        addField(showTileBackgroundColumn);
        tileIsParentColorColumn = new Column();
        tileIsParentColorColumn.columnName = "tile_is_parent_color";
        tileIsParentColorColumn.displayName = "tile_is_parent_color";
        tileIsParentColorColumn.type = 24;
        tileIsParentColorColumn.length = 2;
        tileIsParentColorColumn.ownTable = false;
        tileIsParentColorColumn.required = true;
        tileIsParentColorColumn.generatedKey = false;
        addField(tileIsParentColorColumn);
        parentColorVeilColumn = new Column();
        parentColorVeilColumn.columnName = "parent_color_veil";
        parentColorVeilColumn.displayName = "parent_color_veil";
        parentColorVeilColumn.type = 24;
        parentColorVeilColumn.length = 2;
        parentColorVeilColumn.ownTable = false;
        parentColorVeilColumn.required = true;
        parentColorVeilColumn.generatedKey = false;
        addField(parentColorVeilColumn);
        showTitleColumn = new Column();
        showTitleColumn.columnName = "show_title";
        showTitleColumn.displayName = "show_title";
        showTitleColumn.type = 24;
        showTitleColumn.length = 2;
        showTitleColumn.ownTable = false;
        showTitleColumn.required = true;
        showTitleColumn.generatedKey = false;
        addField(showTitleColumn);
        canvasColorColumn = new Column();
        canvasColorColumn.columnName = "canvas_color";
        canvasColorColumn.displayName = "canvas_color";
        canvasColorColumn.type = 6;
        canvasColorColumn.length = 8;
        canvasColorColumn.ownTable = false;
        canvasColorColumn.required = true;
        canvasColorColumn.generatedKey = false;
        addField(canvasColorColumn);
        // status is the only column of type 25; it becomes deletedField below.
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);
        // From useralta to sin_version, the columns match GameQuestionCategoryTable's name for
        // name, in type, length and flags.
        useraltaColumn = new Column();
        useraltaColumn.columnName = "useralta";
        useraltaColumn.displayName = "useralta";
        useraltaColumn.type = 3;
        useraltaColumn.length = 1;
        useraltaColumn.ownTable = false;
        useraltaColumn.required = true;
        useraltaColumn.generatedKey = false;
        addField(useraltaColumn);
        usermodColumn = new Column();
        usermodColumn.columnName = "usermod";
        usermodColumn.displayName = "usermod";
        usermodColumn.type = 3;
        usermodColumn.length = 1;
        usermodColumn.ownTable = false;
        usermodColumn.required = true;
        usermodColumn.generatedKey = false;
        addField(usermodColumn);
        userbajaColumn = new Column();
        userbajaColumn.columnName = "userbaja";
        userbajaColumn.displayName = "userbaja";
        userbajaColumn.type = 3;
        userbajaColumn.length = 1;
        userbajaColumn.ownTable = false;
        userbajaColumn.required = true;
        userbajaColumn.generatedKey = false;
        addField(userbajaColumn);
        fechaaltaColumn = new Column();
        fechaaltaColumn.columnName = "fechaalta";
        fechaaltaColumn.displayName = "fechaalta";
        fechaaltaColumn.type = 1;
        fechaaltaColumn.length = 1;
        fechaaltaColumn.ownTable = false;
        fechaaltaColumn.required = true;
        fechaaltaColumn.generatedKey = false;
        addField(fechaaltaColumn);
        fechamodColumn = new Column();
        fechamodColumn.columnName = "fechamod";
        fechamodColumn.displayName = "fechamod";
        fechamodColumn.type = 1;
        fechamodColumn.length = 1;
        fechamodColumn.ownTable = false;
        fechamodColumn.required = true;
        fechamodColumn.generatedKey = false;
        addField(fechamodColumn);
        fechabajaColumn = new Column();
        fechabajaColumn.columnName = "fechabaja";
        fechabajaColumn.displayName = "fechabaja";
        fechabajaColumn.type = 1;
        fechabajaColumn.length = 1;
        fechabajaColumn.ownTable = false;
        fechabajaColumn.required = true;
        fechabajaColumn.generatedKey = false;
        addField(fechabajaColumn);
        sinVersionColumn = new Column();
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;
        addField(sinVersionColumn);

        // These marker assignments need the columns built above; placed earlier, they would store
        // null. Deletion is marked through status, while fechabaja stays an ordinary column.
        createdField = fechaaltaColumn;
        updatedField = fechamodColumn;
        deletedField = statusColumn;
    }

    /**
     * No relations are registered, so records of this table carry no related records.
     */
    @Override
    public final void defineRelations() {
    }
}
