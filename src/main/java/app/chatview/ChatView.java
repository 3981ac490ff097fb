package app.chatview;

/**
 * The chat list screen as the chat list adapter and its listeners hold it; they cast it back to
 * ChatFragment for what they call.
 */
public interface ChatView {
}
