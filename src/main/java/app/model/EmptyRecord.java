package app.model;

/**
 * Concrete AchievementBase with no additions.
 */
public final class EmptyRecord extends AchievementBase {
}
