/*
 * Defines the synced table named "theme": its read-write sync mode, its column schema, its two
 * relations and how a cursor row becomes a CurrentColorRecord. defineSchema builds every column in
 * one chain that starts at a generated id key. Each type-19 column is registered with addField and
 * followed by a type-21 companion made from it, and the method ends by binding the created, id,
 * updated and deleted roles to four of the later columns. defineRelations has to run after that,
 * because it links idColumn and backgroundId to columns of other tables reached through the
 * DataSchema held in database. readEntity and newEntity return null for a row with no id value.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;
import app.util.ColumnUtils;

public abstract class ThemeTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column colorColumn = this.baseDarkColor;
    /**
     * Copies whatever reference baseDarkDarkColor holds when the initialisers run; if that field
     * is reassigned later, this alias keeps the earlier Column, and it is null if the field had
     * not been set yet.
     */
    public Column errorColorColumn = this.baseDarkDarkColor;
    /**
     * Every Column and TreeNode field without an initialiser stays null until defineSchema or
     * defineRelations assigns it, so reading one before then gives null.
     */
    public Column baseColor;
    public Column baseDarkColor;
    /**
     * base_color and the three base columns after it are type 12 with no default value, as is
     * login_text_color; every other type-12 column gets one.
     */
    public Column baseAccentColor;
    public Column baseDarkDarkColor;
    public Column color1;
    public Column color2;
    public Column color3;
    public Column color4;
    public Column color5;
    public Column supportColor;
    public Column supportAvatar;
    public Column supportName;
    /**
     * Holds background_id, the child column of backgroundRelation; defineRelations reads it, so
     * defineSchema must have assigned it first.
     */
    public Column backgroundId;
    public Column loginTextColor;
    public Column textColor;
    public Column screenHomeBackgroundImage;
    public Column screenHomeBackgroundImageLocalPath;
    public Column screenLoginBackgroundImage;
    public Column screenLoginBackgroundImageLocalPath;
    public Column playIcon;
    public Column playIconLocalPath;
    public Column fightIcon;
    public Column fightIconLocalPath;
    public Column userIcon;
    public Column userIconLocalPath;
    public Column groupIcon;
    public Column groupIconLocalPath;
    public Column randomCategoryIcon;
    public Column randomCategoryIconLocalPath;
    public Column randomCategoryColorIcon;
    public Column randomCategoryColorIconLocalPath;
    public Column toolbarIconAspectRatio;
    public Column friendIcon;
    public Column friendIconLocalPath;
    public Column documentAnimationPoints;
    public Column documentSoundPoints;
    public Column offlineAnimationDeleting;
    public Column offlineAnimationDownloading;
    public Column offlineAnimationUpdating;
    public Column loginBgColor;
    public Column loginButtonBgColor;
    public Column loginButtonTextColor;
    public Column loginRememberTextColor;
    public Column loginBgAlpha;

    /**
     * Holds the type-25 status column, which defineSchema also stores as deletedField, so both
     * names refer to the same Column object.
     */
    public Column status;
    /**
     * Built by defineRelations, which links this table's idColumn to the themeIdColumn of the
     * schema's sessionHolder table.
     */
    public TreeNode worldRelation;
    public Column userAlta;
    /**
     * Built by defineRelations, which links statsTable's idColumn with this table's backgroundId.
     */
    public TreeNode backgroundRelation;
    public Column userMod;
    /**
     * The one column made with new Column() instead of through TableColumnHelper; the whole column
     * chain in defineSchema starts from it.
     */
    public Column idColumn;
    public Column userBaja;
    public Column logo;
    /**
     * fechaAlta, fechaMod and fechaBaja end up as createdField, idField and updatedField, so those
     * inherited fields share these Column objects.
     */
    public Column fechaAlta;
    public Column logoLocalPath;
    // The login tint alpha and the world logo under the names the login screen reads; set after
    // defineSchema has made the columns.
    public Column tintAlpha = loginBgAlpha;
    /**
     * Like tintAlpha, this is a copied reference and does not follow logo if that field is
     * reassigned later.
     */
    public Column worldIcon = logo;
    public Column fechaMod;
    public Column toolbarIcon;
    public Column fechaBaja;
    public Column toolbarIconLocalPath;
    /**
     * Last column of the chain, and the only column outside the type-19 document columns that
     * defineSchema passes to addField.
     */
    public Column sinVersion;

    /**
     * Runs after DataTable's constructor and after every field initialiser above, so the alias
     * fields are already set when tableName and schema are assigned; the name "theme" is also the
     * key string that worldRelation uses.
     */
    public ThemeTable() {
        this.tableName = "theme";
        // As the only constructor, this sets read-write mode for every subclass instance, though a
        // subclass constructor could still change schema afterwards.
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Turns the cursor's current row into a CurrentColorRecord, passing null as the second
     * argument to both hasIdValue and fillFields.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // holder stays null when hasIdValue is false, so a row without an id value returns null
        // and fillFields is skipped; callers must check the result for null.
        CurrentColorRecord holder = null;
        if (hasIdValue(cursor, null)) {
            holder = new CurrentColorRecord();
            fillFields(holder, cursor, null);
        }
        return holder;
    }

    /**
     * Same steps as readEntity, but str goes unchanged to both hasIdValue and fillFields, so the
     * id check and the filling read the row the same way; a null str makes it behave exactly like
     * readEntity.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String str) {
        CurrentColorRecord holder = null;
        if (hasIdValue(cursor, str)) {
            holder = new CurrentColorRecord();
            fillFields(holder, cursor, str);
        }
        return holder;
    }

    /**
     * Defines every column in one pass, and the statement order is the column order: each
     * TableColumnHelper.addColumn call receives the column defined just before it and returns the
     * next Column, which the setters then configure. A column inserted anywhere must also be
     * passed to the following addColumn call. Column name and display name match for every column
     * except id, whose display name is oid.
     */
    @Override
    public final void defineSchema() {
        // Document columns (type 19) are followed by a column for their local path (type 21).
        this.idColumn = new Column();
        // The key column is the only one marked own-table and generated key, and the only one with
        // required set to false; every column after it sets own-table false and required true.
        this.idColumn.setColumnName("id");
        this.idColumn.setDisplayName("oid");
        // Type 3 with length 1 is shared by id, background_id, useralta, usermod and userbaja.
        this.idColumn.setType(3);
        this.idColumn.setLength(1);
        this.idColumn.setOwnTable(true);
        this.idColumn.setRequired(false);
        this.idColumn.setGeneratedKey(true);
        // The first addColumn call chains from idColumn, so logo is the first column after the
        // key.
        this.logo = TableColumnHelper.addColumn(this, this.idColumn);
        this.logo.setColumnName("logo");
        this.logo.setDisplayName("logo");
        this.logo.setType(19);
        this.logo.setLength(8);
        this.logo.setOwnTable(false);
        this.logo.setGeneratedKey(false);
        this.logo.setRequired(true);
        this.logo.setGeneratedKey(false);
        // Each of the eleven type-19 columns is passed to addField before its companion is made;
        // apart from sin_version, the columns that are not type 19 never are.
        addField(this.logo);
        // The companion comes from ColumnUtils.newColumn on the document column instead of the
        // addColumn chain, and the next addColumn call chains from this companion. Its name is the
        // document name plus LocalPath, so logo gives logoLocalPath.
        this.logoLocalPath = ColumnUtils.newColumn(this.logo);
        this.logoLocalPath.setColumnName("logoLocalPath");
        this.logoLocalPath.setDisplayName("logoLocalPath");
        // Type 21 with length 8 is used by every companion column; each is required and not
        // own-table, like the document column it follows.
        this.logoLocalPath.setType(21);
        this.logoLocalPath.setLength(8);
        this.logoLocalPath.setOwnTable(false);
        this.logoLocalPath.setGeneratedKey(false);
        this.logoLocalPath.setRequired(true);
        this.toolbarIcon = TableColumnHelper.addColumn(this, this.logoLocalPath);
        this.toolbarIcon.setColumnName("toolbar_icon");
        this.toolbarIcon.setDisplayName("toolbar_icon");
        this.toolbarIcon.setType(19);
        this.toolbarIcon.setLength(8);
        this.toolbarIcon.setOwnTable(false);
        this.toolbarIcon.setGeneratedKey(false);
        this.toolbarIcon.setRequired(true);
        this.toolbarIcon.setGeneratedKey(false);
        addField(this.toolbarIcon);
        // Worked example of the naming rule: toolbar_icon gives toolbar_iconLocalPath, with the
        // suffix appended directly and no underscore, so companion names mix the snake-case base
        // with a camel-case suffix.
        this.toolbarIconLocalPath = ColumnUtils.newColumn(this.toolbarIcon);
        this.toolbarIconLocalPath.setColumnName("toolbar_iconLocalPath");
        this.toolbarIconLocalPath.setDisplayName("toolbar_iconLocalPath");
        this.toolbarIconLocalPath.setType(21);
        this.toolbarIconLocalPath.setLength(8);
        this.toolbarIconLocalPath.setOwnTable(false);
        this.toolbarIconLocalPath.setGeneratedKey(false);
        this.toolbarIconLocalPath.setRequired(true);
        // Because this addColumn call chains from toolbarIconLocalPath, the colour columns start
        // right after the second document pair.
        this.baseColor = TableColumnHelper.addColumn(this, this.toolbarIconLocalPath);
        this.baseColor.setColumnName("base_color");
        this.baseColor.setDisplayName("base_color");
        this.baseColor.setType(12);
        this.baseColor.setLength(8);
        this.baseColor.setOwnTable(false);
        this.baseColor.setGeneratedKey(false);
        this.baseColor.setRequired(true);
        this.baseColor.setGeneratedKey(false);
        // colorColumn aliases this column by a reference copied at initialisation, so assigning a
        // new Column to baseDarkColor after that leaves colorColumn on the previous object.
        this.baseDarkColor = TableColumnHelper.addColumn(this, this.baseColor);
        this.baseDarkColor.setColumnName("base_dark_color");
        this.baseDarkColor.setDisplayName("base_dark_color");
        this.baseDarkColor.setType(12);
        this.baseDarkColor.setLength(8);
        this.baseDarkColor.setOwnTable(false);
        this.baseDarkColor.setGeneratedKey(false);
        this.baseDarkColor.setRequired(true);
        this.baseDarkColor.setGeneratedKey(false);
        this.baseAccentColor = TableColumnHelper.addColumn(this, this.baseDarkColor);
        this.baseAccentColor.setColumnName("base_accent_color");
        this.baseAccentColor.setDisplayName("base_accent_color");
        this.baseAccentColor.setType(12);
        this.baseAccentColor.setLength(8);
        this.baseAccentColor.setOwnTable(false);
        this.baseAccentColor.setGeneratedKey(false);
        this.baseAccentColor.setRequired(true);
        this.baseAccentColor.setGeneratedKey(false);
        // The same holds for errorColorColumn, which aliases this column.
        this.baseDarkDarkColor = TableColumnHelper.addColumn(this, this.baseAccentColor);
        this.baseDarkDarkColor.setColumnName("base_dark_dark_color");
        this.baseDarkDarkColor.setDisplayName("base_dark_dark_color");
        this.baseDarkDarkColor.setType(12);
        this.baseDarkDarkColor.setLength(8);
        this.baseDarkDarkColor.setOwnTable(false);
        this.baseDarkDarkColor.setGeneratedKey(false);
        this.baseDarkDarkColor.setRequired(true);
        this.baseDarkDarkColor.setGeneratedKey(false);
        // color_1 to color_5 each get default value 4L, the same default as background_id; here
        // setDefaultValue is called before the name is set.
        this.color1 = TableColumnHelper.addColumn(this, this.baseDarkDarkColor);
        this.color1.setDefaultValue(4L);
        this.color1.setColumnName("color_1");
        this.color1.setDisplayName("color_1");
        this.color1.setType(12);
        this.color1.setLength(8);
        this.color1.setOwnTable(false);
        this.color1.setGeneratedKey(false);
        this.color1.setRequired(true);
        this.color1.setGeneratedKey(false);
        this.color2 = TableColumnHelper.addColumn(this, this.color1);
        this.color2.setDefaultValue(4L);
        this.color2.setColumnName("color_2");
        this.color2.setDisplayName("color_2");
        this.color2.setType(12);
        this.color2.setLength(8);
        this.color2.setOwnTable(false);
        this.color2.setGeneratedKey(false);
        this.color2.setRequired(true);
        this.color2.setGeneratedKey(false);
        this.color3 = TableColumnHelper.addColumn(this, this.color2);
        this.color3.setDefaultValue(4L);
        this.color3.setColumnName("color_3");
        this.color3.setDisplayName("color_3");
        this.color3.setType(12);
        this.color3.setLength(8);
        this.color3.setOwnTable(false);
        this.color3.setGeneratedKey(false);
        this.color3.setRequired(true);
        this.color3.setGeneratedKey(false);
        this.color4 = TableColumnHelper.addColumn(this, this.color3);
        this.color4.setDefaultValue(4L);
        this.color4.setColumnName("color_4");
        this.color4.setDisplayName("color_4");
        this.color4.setType(12);
        this.color4.setLength(8);
        this.color4.setOwnTable(false);
        this.color4.setGeneratedKey(false);
        this.color4.setRequired(true);
        this.color4.setGeneratedKey(false);
        this.color5 = TableColumnHelper.addColumn(this, this.color4);
        this.color5.setDefaultValue(4L);
        this.color5.setColumnName("color_5");
        this.color5.setDisplayName("color_5");
        this.color5.setType(12);
        this.color5.setLength(8);
        this.color5.setOwnTable(false);
        this.color5.setGeneratedKey(false);
        this.color5.setRequired(true);
        this.color5.setGeneratedKey(false);
        // support_color, support_avatar and support_name share default 23L, but only support_color
        // is type 12; the other two are type 6, the type also used for the document-points and
        // offline animation columns.
        this.supportColor = TableColumnHelper.addColumn(this, this.color5);
        this.supportColor.setDefaultValue(23L);
        this.supportColor.setColumnName("support_color");
        this.supportColor.setDisplayName("support_color");
        this.supportColor.setType(12);
        this.supportColor.setLength(8);
        this.supportColor.setOwnTable(false);
        this.supportColor.setGeneratedKey(false);
        this.supportColor.setRequired(true);
        this.supportColor.setGeneratedKey(false);
        this.supportAvatar = TableColumnHelper.addColumn(this, this.supportColor);
        this.supportAvatar.setDefaultValue(23L);
        this.supportAvatar.setColumnName("support_avatar");
        this.supportAvatar.setDisplayName("support_avatar");
        this.supportAvatar.setType(6);
        this.supportAvatar.setLength(8);
        this.supportAvatar.setOwnTable(false);
        this.supportAvatar.setGeneratedKey(false);
        this.supportAvatar.setRequired(true);
        this.supportAvatar.setGeneratedKey(false);
        this.supportName = TableColumnHelper.addColumn(this, this.supportAvatar);
        this.supportName.setDefaultValue(23L);
        this.supportName.setColumnName("support_name");
        this.supportName.setDisplayName("support_name");
        this.supportName.setType(6);
        this.supportName.setLength(8);
        this.supportName.setOwnTable(false);
        this.supportName.setGeneratedKey(false);
        this.supportName.setRequired(true);
        this.supportName.setGeneratedKey(false);
        // backgroundRelation uses this column as its child, so renaming or removing it changes
        // that relation as well.
        this.backgroundId = TableColumnHelper.addColumn(this, this.supportName);
        this.backgroundId.setDefaultValue(4L);
        this.backgroundId.setColumnName("background_id");
        this.backgroundId.setDisplayName("background_id");
        this.backgroundId.setType(3);
        this.backgroundId.setLength(1);
        this.backgroundId.setOwnTable(false);
        this.backgroundId.setGeneratedKey(false);
        this.backgroundId.setRequired(true);
        this.backgroundId.setGeneratedKey(false);
        this.loginTextColor = TableColumnHelper.addColumn(this, this.backgroundId);
        this.loginTextColor.setColumnName("login_text_color");
        this.loginTextColor.setDisplayName("login_text_color");
        this.loginTextColor.setType(12);
        this.loginTextColor.setLength(8);
        this.loginTextColor.setOwnTable(false);
        this.loginTextColor.setGeneratedKey(false);
        this.loginTextColor.setRequired(true);
        this.loginTextColor.setGeneratedKey(false);
        // text_color is the only column with default 7L.
        this.textColor = TableColumnHelper.addColumn(this, this.loginTextColor);
        this.textColor.setDefaultValue(7L);
        this.textColor.setColumnName("text_color");
        this.textColor.setDisplayName("text_color");
        this.textColor.setType(12);
        this.textColor.setLength(8);
        this.textColor.setOwnTable(false);
        this.textColor.setGeneratedKey(false);
        this.textColor.setRequired(true);
        this.textColor.setGeneratedKey(false);
        // The two screen background images are document columns too, so each gets addField and a
        // LocalPath companion in the same order as logo.
        this.screenHomeBackgroundImage = TableColumnHelper.addColumn(this, this.textColor);
        this.screenHomeBackgroundImage.setColumnName("screen_home_background_image");
        this.screenHomeBackgroundImage.setDisplayName("screen_home_background_image");
        this.screenHomeBackgroundImage.setType(19);
        this.screenHomeBackgroundImage.setLength(8);
        this.screenHomeBackgroundImage.setOwnTable(false);
        this.screenHomeBackgroundImage.setGeneratedKey(false);
        this.screenHomeBackgroundImage.setRequired(true);
        this.screenHomeBackgroundImage.setGeneratedKey(false);
        addField(this.screenHomeBackgroundImage);
        this.screenHomeBackgroundImageLocalPath = ColumnUtils.newColumn(this.screenHomeBackgroundImage);
        this.screenHomeBackgroundImageLocalPath.setColumnName("screen_home_background_imageLocalPath");
        this.screenHomeBackgroundImageLocalPath.setDisplayName("screen_home_background_imageLocalPath");
        this.screenHomeBackgroundImageLocalPath.setType(21);
        this.screenHomeBackgroundImageLocalPath.setLength(8);
        this.screenHomeBackgroundImageLocalPath.setOwnTable(false);
        this.screenHomeBackgroundImageLocalPath.setGeneratedKey(false);
        this.screenHomeBackgroundImageLocalPath.setRequired(true);
        this.screenLoginBackgroundImage = TableColumnHelper.addColumn(this, this.screenHomeBackgroundImageLocalPath);
        this.screenLoginBackgroundImage.setColumnName("screen_login_background_image");
        this.screenLoginBackgroundImage.setDisplayName("screen_login_background_image");
        this.screenLoginBackgroundImage.setType(19);
        this.screenLoginBackgroundImage.setLength(8);
        this.screenLoginBackgroundImage.setOwnTable(false);
        this.screenLoginBackgroundImage.setGeneratedKey(false);
        this.screenLoginBackgroundImage.setRequired(true);
        this.screenLoginBackgroundImage.setGeneratedKey(false);
        addField(this.screenLoginBackgroundImage);
        this.screenLoginBackgroundImageLocalPath = ColumnUtils.newColumn(this.screenLoginBackgroundImage);
        this.screenLoginBackgroundImageLocalPath.setColumnName("screen_login_background_imageLocalPath");
        this.screenLoginBackgroundImageLocalPath.setDisplayName("screen_login_background_imageLocalPath");
        this.screenLoginBackgroundImageLocalPath.setType(21);
        this.screenLoginBackgroundImageLocalPath.setLength(8);
        this.screenLoginBackgroundImageLocalPath.setOwnTable(false);
        this.screenLoginBackgroundImageLocalPath.setGeneratedKey(false);
        this.screenLoginBackgroundImageLocalPath.setRequired(true);
        // play_icon, fight_icon and user_icon follow the same document pattern with no default
        // value; among the type-19 columns only group_icon has one.
        this.playIcon = TableColumnHelper.addColumn(this, this.screenLoginBackgroundImageLocalPath);
        this.playIcon.setColumnName("play_icon");
        this.playIcon.setDisplayName("play_icon");
        this.playIcon.setType(19);
        this.playIcon.setLength(8);
        this.playIcon.setOwnTable(false);
        this.playIcon.setGeneratedKey(false);
        this.playIcon.setRequired(true);
        this.playIcon.setGeneratedKey(false);
        addField(this.playIcon);
        this.playIconLocalPath = ColumnUtils.newColumn(this.playIcon);
        this.playIconLocalPath.setColumnName("play_iconLocalPath");
        this.playIconLocalPath.setDisplayName("play_iconLocalPath");
        this.playIconLocalPath.setType(21);
        this.playIconLocalPath.setLength(8);
        this.playIconLocalPath.setOwnTable(false);
        this.playIconLocalPath.setGeneratedKey(false);
        this.playIconLocalPath.setRequired(true);
        this.fightIcon = TableColumnHelper.addColumn(this, this.playIconLocalPath);
        this.fightIcon.setColumnName("fight_icon");
        this.fightIcon.setDisplayName("fight_icon");
        this.fightIcon.setType(19);
        this.fightIcon.setLength(8);
        this.fightIcon.setOwnTable(false);
        this.fightIcon.setGeneratedKey(false);
        this.fightIcon.setRequired(true);
        this.fightIcon.setGeneratedKey(false);
        addField(this.fightIcon);
        this.fightIconLocalPath = ColumnUtils.newColumn(this.fightIcon);
        this.fightIconLocalPath.setColumnName("fight_iconLocalPath");
        this.fightIconLocalPath.setDisplayName("fight_iconLocalPath");
        this.fightIconLocalPath.setType(21);
        this.fightIconLocalPath.setLength(8);
        this.fightIconLocalPath.setOwnTable(false);
        this.fightIconLocalPath.setGeneratedKey(false);
        this.fightIconLocalPath.setRequired(true);
        this.userIcon = TableColumnHelper.addColumn(this, this.fightIconLocalPath);
        this.userIcon.setColumnName("user_icon");
        this.userIcon.setDisplayName("user_icon");
        this.userIcon.setType(19);
        this.userIcon.setLength(8);
        this.userIcon.setOwnTable(false);
        this.userIcon.setGeneratedKey(false);
        this.userIcon.setRequired(true);
        this.userIcon.setGeneratedKey(false);
        addField(this.userIcon);
        this.userIconLocalPath = ColumnUtils.newColumn(this.userIcon);
        this.userIconLocalPath.setColumnName("user_iconLocalPath");
        this.userIconLocalPath.setDisplayName("user_iconLocalPath");
        this.userIconLocalPath.setType(21);
        this.userIconLocalPath.setLength(8);
        this.userIconLocalPath.setOwnTable(false);
        this.userIconLocalPath.setGeneratedKey(false);
        this.userIconLocalPath.setRequired(true);
        // group_icon gets default 22L, and its companion repeats that default.
        this.groupIcon = TableColumnHelper.addColumn(this, this.userIconLocalPath);
        this.groupIcon.setDefaultValue(22L);
        this.groupIcon.setColumnName("group_icon");
        this.groupIcon.setDisplayName("group_icon");
        this.groupIcon.setType(19);
        this.groupIcon.setLength(8);
        this.groupIcon.setOwnTable(false);
        this.groupIcon.setGeneratedKey(false);
        this.groupIcon.setRequired(true);
        this.groupIcon.setGeneratedKey(false);
        addField(this.groupIcon);
        this.groupIconLocalPath = ColumnUtils.newColumn(this.groupIcon);
        this.groupIconLocalPath.setColumnName("group_iconLocalPath");
        this.groupIconLocalPath.setDisplayName("group_iconLocalPath");
        this.groupIconLocalPath.setType(21);
        this.groupIconLocalPath.setLength(8);
        // Here setDefaultValue comes after setLength, and this is the only companion column given
        // a default value.
        this.groupIconLocalPath.setDefaultValue(22L);
        this.groupIconLocalPath.setOwnTable(false);
        this.groupIconLocalPath.setGeneratedKey(false);
        this.groupIconLocalPath.setRequired(true);
        this.randomCategoryIcon = TableColumnHelper.addColumn(this, this.groupIconLocalPath);
        this.randomCategoryIcon.setColumnName("random_category_icon");
        this.randomCategoryIcon.setDisplayName("random_category_icon");
        this.randomCategoryIcon.setType(19);
        this.randomCategoryIcon.setLength(8);
        this.randomCategoryIcon.setOwnTable(false);
        this.randomCategoryIcon.setGeneratedKey(false);
        this.randomCategoryIcon.setRequired(true);
        this.randomCategoryIcon.setGeneratedKey(false);
        addField(this.randomCategoryIcon);
        this.randomCategoryIconLocalPath = ColumnUtils.newColumn(this.randomCategoryIcon);
        this.randomCategoryIconLocalPath.setColumnName("random_category_iconLocalPath");
        this.randomCategoryIconLocalPath.setDisplayName("random_category_iconLocalPath");
        this.randomCategoryIconLocalPath.setType(21);
        this.randomCategoryIconLocalPath.setLength(8);
        this.randomCategoryIconLocalPath.setOwnTable(false);
        this.randomCategoryIconLocalPath.setGeneratedKey(false);
        this.randomCategoryIconLocalPath.setRequired(true);
        this.randomCategoryColorIcon = TableColumnHelper.addColumn(this, this.randomCategoryIconLocalPath);
        this.randomCategoryColorIcon.setColumnName("random_category_color_icon");
        this.randomCategoryColorIcon.setDisplayName("random_category_color_icon");
        this.randomCategoryColorIcon.setType(19);
        this.randomCategoryColorIcon.setLength(8);
        this.randomCategoryColorIcon.setOwnTable(false);
        this.randomCategoryColorIcon.setGeneratedKey(false);
        this.randomCategoryColorIcon.setRequired(true);
        this.randomCategoryColorIcon.setGeneratedKey(false);
        addField(this.randomCategoryColorIcon);
        this.randomCategoryColorIconLocalPath = ColumnUtils.newColumn(this.randomCategoryColorIcon);
        this.randomCategoryColorIconLocalPath.setColumnName("random_category_color_iconLocalPath");
        this.randomCategoryColorIconLocalPath.setDisplayName("random_category_color_iconLocalPath");
        this.randomCategoryColorIconLocalPath.setType(21);
        this.randomCategoryColorIconLocalPath.setLength(8);
        this.randomCategoryColorIconLocalPath.setOwnTable(false);
        this.randomCategoryColorIconLocalPath.setGeneratedKey(false);
        this.randomCategoryColorIconLocalPath.setRequired(true);
        // Type 4 with length 5, a pairing used elsewhere only by login_bg_alpha; it is not a
        // document column, so it gets no addField call and no companion.
        this.toolbarIconAspectRatio = TableColumnHelper.addColumn(this, this.randomCategoryColorIconLocalPath);
        this.toolbarIconAspectRatio.setColumnName("toolbar_icon_aspect_ratio");
        this.toolbarIconAspectRatio.setDisplayName("toolbar_icon_aspect_ratio");
        this.toolbarIconAspectRatio.setType(4);
        this.toolbarIconAspectRatio.setLength(5);
        this.toolbarIconAspectRatio.setOwnTable(false);
        this.toolbarIconAspectRatio.setGeneratedKey(false);
        this.toolbarIconAspectRatio.setRequired(true);
        this.toolbarIconAspectRatio.setGeneratedKey(false);
        // friend_icon is the last document pair and comes after the aspect-ratio column, so its
        // addColumn call chains from toolbar_icon_aspect_ratio rather than from a companion.
        this.friendIcon = TableColumnHelper.addColumn(this, this.toolbarIconAspectRatio);
        this.friendIcon.setColumnName("friend_icon");
        this.friendIcon.setDisplayName("friend_icon");
        this.friendIcon.setType(19);
        this.friendIcon.setLength(8);
        this.friendIcon.setOwnTable(false);
        this.friendIcon.setGeneratedKey(false);
        this.friendIcon.setRequired(true);
        this.friendIcon.setGeneratedKey(false);
        addField(this.friendIcon);
        this.friendIconLocalPath = ColumnUtils.newColumn(this.friendIcon);
        this.friendIconLocalPath.setColumnName("friend_iconLocalPath");
        this.friendIconLocalPath.setDisplayName("friend_iconLocalPath");
        this.friendIconLocalPath.setType(21);
        this.friendIconLocalPath.setLength(8);
        this.friendIconLocalPath.setOwnTable(false);
        this.friendIconLocalPath.setGeneratedKey(false);
        this.friendIconLocalPath.setRequired(true);
        // This column and the four after it, through offline_animation_updating, are type 6 with
        // length 8 and share default 11L.
        this.documentAnimationPoints = TableColumnHelper.addColumn(this, this.friendIconLocalPath);
        this.documentAnimationPoints.setDefaultValue(11L);
        this.documentAnimationPoints.setColumnName("document_animation_points");
        this.documentAnimationPoints.setDisplayName("document_animation_points");
        this.documentAnimationPoints.setType(6);
        this.documentAnimationPoints.setLength(8);
        this.documentAnimationPoints.setOwnTable(false);
        this.documentAnimationPoints.setGeneratedKey(false);
        this.documentAnimationPoints.setRequired(true);
        this.documentAnimationPoints.setGeneratedKey(false);
        this.documentSoundPoints = TableColumnHelper.addColumn(this, this.documentAnimationPoints);
        this.documentSoundPoints.setDefaultValue(11L);
        this.documentSoundPoints.setColumnName("document_sound_points");
        this.documentSoundPoints.setDisplayName("document_sound_points");
        this.documentSoundPoints.setType(6);
        this.documentSoundPoints.setLength(8);
        this.documentSoundPoints.setOwnTable(false);
        this.documentSoundPoints.setGeneratedKey(false);
        this.documentSoundPoints.setRequired(true);
        this.documentSoundPoints.setGeneratedKey(false);
        this.offlineAnimationDeleting = TableColumnHelper.addColumn(this, this.documentSoundPoints);
        this.offlineAnimationDeleting.setDefaultValue(11L);
        this.offlineAnimationDeleting.setColumnName("offline_animation_deleting");
        this.offlineAnimationDeleting.setDisplayName("offline_animation_deleting");
        this.offlineAnimationDeleting.setType(6);
        this.offlineAnimationDeleting.setLength(8);
        this.offlineAnimationDeleting.setOwnTable(false);
        this.offlineAnimationDeleting.setGeneratedKey(false);
        this.offlineAnimationDeleting.setRequired(true);
        this.offlineAnimationDeleting.setGeneratedKey(false);
        this.offlineAnimationDownloading = TableColumnHelper.addColumn(this, this.offlineAnimationDeleting);
        this.offlineAnimationDownloading.setDefaultValue(11L);
        this.offlineAnimationDownloading.setColumnName("offline_animation_downloading");
        this.offlineAnimationDownloading.setDisplayName("offline_animation_downloading");
        this.offlineAnimationDownloading.setType(6);
        this.offlineAnimationDownloading.setLength(8);
        this.offlineAnimationDownloading.setOwnTable(false);
        this.offlineAnimationDownloading.setGeneratedKey(false);
        this.offlineAnimationDownloading.setRequired(true);
        this.offlineAnimationDownloading.setGeneratedKey(false);
        this.offlineAnimationUpdating = TableColumnHelper.addColumn(this, this.offlineAnimationDownloading);
        this.offlineAnimationUpdating.setDefaultValue(11L);
        this.offlineAnimationUpdating.setColumnName("offline_animation_updating");
        this.offlineAnimationUpdating.setDisplayName("offline_animation_updating");
        this.offlineAnimationUpdating.setType(6);
        this.offlineAnimationUpdating.setLength(8);
        this.offlineAnimationUpdating.setOwnTable(false);
        this.offlineAnimationUpdating.setGeneratedKey(false);
        this.offlineAnimationUpdating.setRequired(true);
        this.offlineAnimationUpdating.setGeneratedKey(false);
        // login_bg_color through login_bg_alpha share default 24L; the first four are type 12 and
        // login_bg_alpha is type 4.
        this.loginBgColor = TableColumnHelper.addColumn(this, this.offlineAnimationUpdating);
        this.loginBgColor.setDefaultValue(24L);
        this.loginBgColor.setColumnName("login_bg_color");
        this.loginBgColor.setDisplayName("login_bg_color");
        this.loginBgColor.setType(12);
        this.loginBgColor.setLength(8);
        this.loginBgColor.setOwnTable(false);
        this.loginBgColor.setGeneratedKey(false);
        this.loginBgColor.setRequired(true);
        this.loginBgColor.setGeneratedKey(false);
        this.loginButtonBgColor = TableColumnHelper.addColumn(this, this.loginBgColor);
        this.loginButtonBgColor.setDefaultValue(24L);
        this.loginButtonBgColor.setColumnName("login_button_bg_color");
        this.loginButtonBgColor.setDisplayName("login_button_bg_color");
        this.loginButtonBgColor.setType(12);
        this.loginButtonBgColor.setLength(8);
        this.loginButtonBgColor.setOwnTable(false);
        this.loginButtonBgColor.setGeneratedKey(false);
        this.loginButtonBgColor.setRequired(true);
        this.loginButtonBgColor.setGeneratedKey(false);
        this.loginButtonTextColor = TableColumnHelper.addColumn(this, this.loginButtonBgColor);
        this.loginButtonTextColor.setDefaultValue(24L);
        this.loginButtonTextColor.setColumnName("login_button_text_color");
        this.loginButtonTextColor.setDisplayName("login_button_text_color");
        this.loginButtonTextColor.setType(12);
        this.loginButtonTextColor.setLength(8);
        this.loginButtonTextColor.setOwnTable(false);
        this.loginButtonTextColor.setGeneratedKey(false);
        this.loginButtonTextColor.setRequired(true);
        this.loginButtonTextColor.setGeneratedKey(false);
        this.loginRememberTextColor = TableColumnHelper.addColumn(this, this.loginButtonTextColor);
        this.loginRememberTextColor.setDefaultValue(24L);
        this.loginRememberTextColor.setColumnName("login_remember_text_color");
        this.loginRememberTextColor.setDisplayName("login_remember_text_color");
        this.loginRememberTextColor.setType(12);
        this.loginRememberTextColor.setLength(8);
        this.loginRememberTextColor.setOwnTable(false);
        this.loginRememberTextColor.setGeneratedKey(false);
        this.loginRememberTextColor.setRequired(true);
        this.loginRememberTextColor.setGeneratedKey(false);
        // tintAlpha aliases this column through a reference copied at initialisation, so a
        // different Column assigned here after that is not seen through tintAlpha.
        this.loginBgAlpha = TableColumnHelper.addColumn(this, this.loginRememberTextColor);
        this.loginBgAlpha.setDefaultValue(24L);
        this.loginBgAlpha.setColumnName("login_bg_alpha");
        this.loginBgAlpha.setDisplayName("login_bg_alpha");
        this.loginBgAlpha.setType(4);
        this.loginBgAlpha.setLength(5);
        this.loginBgAlpha.setOwnTable(false);
        this.loginBgAlpha.setGeneratedKey(false);
        this.loginBgAlpha.setRequired(true);
        this.loginBgAlpha.setGeneratedKey(false);
        // Type 25 with length 6, the only column of that type; it is bound as deletedField at the
        // end of this method.
        this.status = TableColumnHelper.addColumn(this, this.loginBgAlpha);
        this.status.setColumnName("status");
        this.status.setDisplayName("status");
        this.status.setType(25);
        this.status.setLength(6);
        this.status.setOwnTable(false);
        this.status.setGeneratedKey(false);
        this.status.setRequired(true);
        this.status.setGeneratedKey(false);
        // useralta, usermod and userbaja chain straight on from status and share type 3 with
        // length 1, the same as id.
        this.userAlta = TableColumnHelper.addColumn(this, this.status);
        this.userAlta.setColumnName("useralta");
        this.userAlta.setDisplayName("useralta");
        this.userAlta.setType(3);
        this.userAlta.setLength(1);
        this.userAlta.setOwnTable(false);
        this.userAlta.setGeneratedKey(false);
        this.userAlta.setRequired(true);
        this.userAlta.setGeneratedKey(false);
        this.userMod = TableColumnHelper.addColumn(this, this.userAlta);
        this.userMod.setColumnName("usermod");
        this.userMod.setDisplayName("usermod");
        this.userMod.setType(3);
        this.userMod.setLength(1);
        this.userMod.setOwnTable(false);
        this.userMod.setGeneratedKey(false);
        this.userMod.setRequired(true);
        this.userMod.setGeneratedKey(false);
        this.userBaja = TableColumnHelper.addColumn(this, this.userMod);
        this.userBaja.setColumnName("userbaja");
        this.userBaja.setDisplayName("userbaja");
        this.userBaja.setType(3);
        this.userBaja.setLength(1);
        this.userBaja.setOwnTable(false);
        this.userBaja.setGeneratedKey(false);
        this.userBaja.setRequired(true);
        this.userBaja.setGeneratedKey(false);
        // fechaalta, fechamod, fechabaja and sin_version are the four type-1 columns, all with
        // length 1.
        this.fechaAlta = TableColumnHelper.addColumn(this, this.userBaja);
        this.fechaAlta.setColumnName("fechaalta");
        this.fechaAlta.setDisplayName("fechaalta");
        this.fechaAlta.setType(1);
        this.fechaAlta.setLength(1);
        this.fechaAlta.setOwnTable(false);
        this.fechaAlta.setGeneratedKey(false);
        this.fechaAlta.setRequired(true);
        this.fechaAlta.setGeneratedKey(false);
        this.fechaMod = TableColumnHelper.addColumn(this, this.fechaAlta);
        this.fechaMod.setColumnName("fechamod");
        this.fechaMod.setDisplayName("fechamod");
        this.fechaMod.setType(1);
        this.fechaMod.setLength(1);
        this.fechaMod.setOwnTable(false);
        this.fechaMod.setGeneratedKey(false);
        this.fechaMod.setRequired(true);
        this.fechaMod.setGeneratedKey(false);
        this.fechaBaja = TableColumnHelper.addColumn(this, this.fechaMod);
        this.fechaBaja.setColumnName("fechabaja");
        this.fechaBaja.setDisplayName("fechabaja");
        this.fechaBaja.setType(1);
        this.fechaBaja.setLength(1);
        this.fechaBaja.setOwnTable(false);
        this.fechaBaja.setGeneratedKey(false);
        this.fechaBaja.setRequired(true);
        this.fechaBaja.setGeneratedKey(false);
        this.sinVersion = TableColumnHelper.addColumn(this, this.fechaBaja);
        this.sinVersion.setColumnName("sin_version");
        this.sinVersion.setDisplayName("sin_version");
        this.sinVersion.setType(1);
        this.sinVersion.setLength(1);
        this.sinVersion.setOwnTable(false);
        this.sinVersion.setGeneratedKey(false);
        this.sinVersion.setRequired(true);
        this.sinVersion.setGeneratedKey(false);
        // sin_version is the only column outside the type-19 group that is passed to addField.
        addField(this.sinVersion);
        // These role bindings come last, after every column field holds its new object; placed
        // above the definitions, they would take null or an older Column instead of the ones just
        // built.
        this.createdField = this.fechaAlta;
        this.idField = this.fechaMod;
        this.updatedField = this.fechaBaja;
        this.deletedField = this.status;
    }

    /**
     * Reads idColumn and backgroundId of this table and columns of the sessionHolder and
     * statsTable tables through database, so defineSchema must already have run on all three or
     * those fields are still null when read here.
     */
    @Override
    public final void defineRelations() {
        // The static instances are read at call time and the node keeps those references, even if
        // the static fields change later.
        this.worldRelation = new TreeNode();
        this.worldRelation.tableRead = SessionHolder.rootInstance;
        this.worldRelation.tableWrite = MainScreen.mainInstance;
        // The key reuses the string theme, the same as tableName, while the title is worlds;
        // backgroundRelation uses background for both.
        this.worldRelation.title = "worlds";
        this.worldRelation.key = "theme";
        this.worldRelation.type = 2;
        this.worldRelation.index = 5;
        // In this relation the link is this table's own key and the child is the other table's
        // column; backgroundRelation reverses that pattern.
        this.worldRelation.addLink(this.idColumn);
        // The worlds table must already have its schema defined, or themeIdColumn is null when it is
        // added as a child.
        this.worldRelation.addChild(((DataSchema) this.database).sessionHolder.themeIdColumn);
        // Registered before backgroundRelation; both use index 5 and differ in type, 2 here and 1
        // for backgroundRelation.
        addRelation(this.worldRelation);
        this.backgroundRelation = new TreeNode();
        // tableRead here is the same MainScreen.mainInstance that worldRelation uses as
        // tableWrite, read at the moment this method runs.
        this.backgroundRelation.tableRead = MainScreen.mainInstance;
        this.backgroundRelation.tableWrite = StatsTable.statsTable;
        this.backgroundRelation.title = "background";
        this.backgroundRelation.key = "background";
        this.backgroundRelation.type = 1;
        this.backgroundRelation.index = 5;
        // The link is statsTable's idColumn reached through the schema, not a column of this
        // table.
        this.backgroundRelation.addLink(((DataSchema) this.database).statsTable.idColumn);
        // This table's background_id is the child, so a change to that column's name or type
        // carries into this relation.
        this.backgroundRelation.addChild(this.backgroundId);
        addRelation(this.backgroundRelation);
    }
}
