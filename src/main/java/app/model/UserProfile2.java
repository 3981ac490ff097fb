package app.model;

/**
 * Row type that adds only a title field to GameResumeTable.
 */
public final class UserProfile2 extends GameResumeTable {
    public String title;
}
