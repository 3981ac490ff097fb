/*
 * A background image row whose columns field views the record's table as a VideoItemTable; the
 * cast throws if the table is of another type.
 */
package model;

import app.model.QuestionEntity;

/**
 * One image of a theme background (a row of the background image table, SettingsTable).
 */
public final class VideoItem extends QuestionEntity {
    public final VideoItemTable columns = (VideoItemTable) table;
}
