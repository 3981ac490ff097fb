package app.model;

import app.json.ClassChecks;
import app.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** VisualMode
 *
 * Represents the user visual mode preference configuration inside the app.
 *
 */
public final class  VisualMode extends Preferences{

    public VisualMode(){

    }

    public int getBackgroundColor(){
        // A missing or empty hex color falls back to white. The stored value must not already
        // start with "#".
        if(getHexColor() != null && !getHexColor().equals("")){
            return KeyboardUtils.parseColor("#" + getHexColor() );
        }else{
            return KeyboardUtils.parseColor("#ffffff" );
        }
    }

    public VisualMode(JSONObject jsonObject2) throws JSONException {
        if (jsonObject2 == null) {
            ClassChecks.throwIfMissing(VisualMode.class);
            throw new NullPointerException();
        }

        // getInt and getBoolean throw JSONException when these keys are missing, unlike the opt
        // reads that use defaults.
        Integer visualMode = jsonObject2.getInt("icon_type");
        values.put(preferencesTable.iconTypeColumn, visualMode);
        String tintColor = jsonObject2.optString("icon_tint");
        values.put(preferencesTable.iconTintColumn, tintColor);
        Boolean showMoreInfo = jsonObject2.getBoolean("show_more_info");
        values.put(preferencesTable.showMoreInfoColumn, showMoreInfo);

        // Read as a double and narrowed to float.
        Float opacity = (float) jsonObject2.getDouble("tile_background_opacity");
        values.put(preferencesTable.tileBackgroundOpacityColumn, opacity);
        Boolean showLine = jsonObject2.getBoolean("show_lines");
        values.put(preferencesTable.showLinesColumn, showLine);
        Boolean showBackgroundImage = jsonObject2.getBoolean("show_background_image");
        values.put(preferencesTable.showBackgroundImageColumn, showBackgroundImage);
        String backgroundImage = jsonObject2.optString("background_image");
        values.put(preferencesTable.backgroundImageColumn, backgroundImage);
        Integer backgroundImageSize = jsonObject2.optInt("background_image_size");
        values.put(preferencesTable.backgroundImageSizeColumn, backgroundImageSize);
        // Tile background, parent tile color and title default to shown when the keys are absent.
        Boolean showTileBackground = jsonObject2.optBoolean("show_tile_background", true);
        values.put(preferencesTable.showTileBackgroundColumn, showTileBackground);
        Boolean tileIsParentColor = jsonObject2.optBoolean("tile_is_parent_color", true);
        values.put(preferencesTable.tileIsParentColorColumn, tileIsParentColor);
        Boolean parentColorVeil = jsonObject2.optBoolean("parent_color_veil", false);
        values.put(preferencesTable.parentColorVeilColumn, parentColorVeil);
        Boolean showTitle = jsonObject2.optBoolean("show_title", true);
        values.put(preferencesTable.showTitleColumn, showTitle);
        String canvasColor = jsonObject2.optString("canvas_color");
        values.put(preferencesTable.canvasColorColumn, canvasColor);



    }
}
