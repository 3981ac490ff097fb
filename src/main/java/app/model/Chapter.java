/*
 * Concrete, member-less subclass of ChapterRecord, which ChapterRecord's CREATOR instantiates from
 * parcels.
 */
package app.model;

public final class Chapter extends ChapterRecord {
}
