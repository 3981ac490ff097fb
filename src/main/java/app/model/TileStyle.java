/*
 * Tile display preferences kept in the inherited fieldValues map, filled from a server JSON object
 * and read back as parsed colours, opacity and flags. The JSON constructor writes each key into a
 * FolderTable2 column. The colour getters put "#" in front of the stored hex text and parse it
 * through KeyboardUtils. Several getters are other names for the same Preferences getters.
 */
package app.model;

import app.json.ClassChecks;
import app.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** TileStyle
 *
 * Represents the user visual mode preference configuration inside the app.
 *
 */
public final class  TileStyle extends Preferences{

    public TileStyle(){

    }

    /**
     * Takes its hex text from getSubtitle; for example a stored "1a2b3c" is parsed as "#1a2b3c".
     */
    public int getBackgroundColor(){
        // A missing or empty hex color falls back to white. The stored value must not already
        // start with "#".
        if(getSubtitle() != null && !getSubtitle().equals("")){
            return KeyboardUtils.parseColor("#" + getSubtitle() );
        }else{
            return KeyboardUtils.parseColor("#ffffff" );
        }
    }

    public TileStyle(JSONObject jsonObject2) throws JSONException {
        // For a null object, throwIfMissing runs first; if it returns, a NullPointerException
        // stops construction before any column is written.
        if (jsonObject2 == null) {
            ClassChecks.throwIfMissing(TileStyle.class);
            throw new NullPointerException();
        }

        // getInt and getBoolean throw JSONException when these keys are missing, unlike the opt
        // reads that use defaults.
        Integer visualMode = jsonObject2.getInt("icon_type");
        fieldValues.put(schema3.iconTypeColumn, visualMode);
        // optString gives an empty string, not null, for a missing tint.
        String tintColor = jsonObject2.optString("icon_tint");
        fieldValues.put(schema3.iconTintColumn, tintColor);
        Boolean showMoreInfo = jsonObject2.getBoolean("show_more_info");
        fieldValues.put(schema3.showMoreInfoColumn, showMoreInfo);

        // Read as a double and narrowed to float.
        Float opacity = (float) jsonObject2.getDouble("tile_background_opacity");
        fieldValues.put(schema3.tileBackgroundOpacityColumn, opacity);
        Boolean showLine = jsonObject2.getBoolean("show_lines");
        fieldValues.put(schema3.showLinesColumn, showLine);
        Boolean showBackgroundImage = jsonObject2.getBoolean("show_background_image");
        fieldValues.put(schema3.showBackgroundImageColumn, showBackgroundImage);
        String backgroundImage = jsonObject2.optString("background_image");
        fieldValues.put(schema3.backgroundImageColumn, backgroundImage);
        // A missing image size is stored as 0.
        Integer backgroundImageSize = jsonObject2.optInt("background_image_size");
        fieldValues.put(schema3.backgroundImageSizeColumn, backgroundImageSize);
        // Tile background, parent tile color and title default to shown when the keys are absent.
        Boolean showTileBackground = jsonObject2.optBoolean("show_tile_background", true);
        fieldValues.put(schema3.showTileBackgroundColumn, showTileBackground);
        Boolean tileIsParentColor = jsonObject2.optBoolean("tile_is_parent_color", true);
        fieldValues.put(schema3.tileIsParentColorColumn, tileIsParentColor);
        // Unlike the three flags around it, the parent colour veil is off when the key is missing.
        Boolean parentColorVeil = jsonObject2.optBoolean("parent_color_veil", false);
        fieldValues.put(schema3.parentColorVeilColumn, parentColorVeil);
        Boolean showTitle = jsonObject2.optBoolean("show_title", true);
        fieldValues.put(schema3.showTitleColumn, showTitle);
        // A missing canvas colour is stored as an empty string.
        String canvasColor = jsonObject2.optString("canvas_color");
        fieldValues.put(schema3.canvasColorColumn, canvasColor);



    }

    // The style's values under the names that the lists read.
    public final FolderTable2 schema = schema3;
    /**
     * The same schema3 object under a second name.
     */
    public final FolderTable2 fields = schema3;

    /**
     * Background image and image URL are both read from getTitle.
     */
    public String getBackgroundImage() { return getTitle(); }
    /** Whether the tile shows the folder's background image (show_background_image). */
    public boolean isCompact() { return Boolean.TRUE.equals(fieldValues.get(schema3.showBackgroundImageColumn)); }
    public String getImageUrl() { return getTitle(); }
    /**
     * The colour code is the same subtitle text that getBackgroundColor parses.
     */
    public String getColorCode() { return getSubtitle(); }
    /** The list colour as the lists parse it: the canvas colour with its "#", white without one. */
    public String getListColor() { return String.format("#%06X", 0xFFFFFF & getBackgroundColor()); }
    /**
     * Both alpha getters return getOpacity.
     */
    public Float getAlpha() { return getOpacity(); }
    public Float getColorAlpha() { return getOpacity(); }
    /**
     * The font colour text comes from getNote; getFontColor parses it with a "#" in front and,
     * unlike getBackgroundColor, has no white fallback when the note is null or empty.
     */
    public String getFontColorHex() { return getNote(); }
    public int getFontColor() { return KeyboardUtils.parseColor("#" + getNote()); }
}
