/*
 * Final subclass of UserAchievementRecord declaring no members of its own.
 */
package app.model;

public final class UserRecord2 extends UserAchievementRecord {
}
