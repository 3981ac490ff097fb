/*
 * A single callback through which the chat list hands its unread total to the hosting screen.
 */
package app.host;

/**
 * The activity that holds the chat list; told the total of unread messages once the rooms load.
 */
public interface ChatHost {
    void setTotalUnread(int total);
}
