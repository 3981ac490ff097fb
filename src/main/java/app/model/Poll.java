/*
 * Final PollEntity with no members; PollEntity's CREATOR builds instances of it from a Parcel.
 */
package app.model;

public final class Poll extends PollEntity {
}
