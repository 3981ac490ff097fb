/*
 * Final subclass of ParcelableEntity that adds no members of its own.
 */
package app.model;

public final class WorldLocale extends ParcelableEntity
{

}
