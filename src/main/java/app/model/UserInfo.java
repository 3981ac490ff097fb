/*
 * Plain data holder with public fields and no methods of its own.
 */
package app.model;

public final class UserInfo
{
    public Integer rank;
    public String title;
    public String description;
}
