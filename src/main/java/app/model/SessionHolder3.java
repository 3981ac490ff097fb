/*
 * Each construction stores the newest object in the static instance field.
 */
package app.model;

public final class SessionHolder3 extends SectionTable2
{
    public static SessionHolder3 instance;
    
    public SessionHolder3() {
        SessionHolder3.instance = this;
    }
}
