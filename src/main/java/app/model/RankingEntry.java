/*
 * Final, empty subclass of ItemBaseTwo, the type its parcel creator builds.
 */
package app.model;

public final class RankingEntry extends ItemBaseTwo {
}
