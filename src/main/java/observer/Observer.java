/*
 * Single-method contract for switching something on or off.
 */
package observer;

/**
 * Something that can be switched off; ActionRunnable deactivates one for any kind other than 0 or 1.
 */
public interface Observer {
    void setActive(boolean active);
}
