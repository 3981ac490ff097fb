package app.socket;

/**
 * The article editor screen that the socket's editor events update (SocketHelper.editorView).
 */
public interface ArticleEventListener {
}
