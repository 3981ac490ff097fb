package listeners;

/**
 * Implemented by the friends screen, which acts on the friends listed in it.
 */
public interface FriendsActionListener {
}
