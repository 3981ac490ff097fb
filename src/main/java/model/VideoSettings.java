/*
 * A theme background record that exposes its table's columns and image relation through Columns,
 * and reads and writes the image list as VideoItem rows. setList stores the list on the relation.
 * While autoLoad is on, it also records the list as a pending value under the relation's title.
 */
package model;

import java.util.ArrayList;

import app.model.ParentRecordBase;
import app.model.ThemeBackgroundTable;
import app.sync.Column;
import app.sync.TreeNode;

/**
 * The theme's background (a row of the theme background table): either one video, or a list of
 * images that play in turn.
 */
public abstract class VideoSettings extends ParentRecordBase {
    /** While set, a list handed to setList is also recorded as a pending relation value. */
    public boolean autoLoad;
    /**
     * Copies the column references from backgroundColumns as they stand when this record is
     * created.
     */
    public final Columns columns = new Columns(backgroundColumns);

    /** The background table's columns under the names that the login screens read. */
    public static final class Columns {
        public final Column videosEnabled;
        public final Column video;
        public final TreeNode videos;

        Columns(ThemeBackgroundTable table) {
            videosEnabled = table.isImageBackgroundColumn;
            video = table.videoColumn;
            videos = table.backgroundImagesRelation;
        }
    }

    public final ArrayList<VideoItem> getList(TreeNode relation) {
        // The relation list is cast without a check, so its elements are taken to be VideoItem
        // rows.
        return (ArrayList<VideoItem>) getRelationList(relation);
    }

    public final void setList(TreeNode relation, ArrayList<VideoItem> list) {
        setRelation(relation, list);
        if (autoLoad) {
            setRelationValue(relation.title, list);
        }
    }
}
