/*
 * Owns one Socket.IO client, kept in a static field, and registers handlers for server replies
 * about connection and login, favorites, likes, ratings, comments, viewing progress and a remote
 * article editor. Most outgoing requests pass through emitOrQueue, which sends an event when there
 * is a context, a network and a connected socket; in many cases it otherwise appends the event as
 * a line to the private file socket_events. On connect, a logged-in user gets a login_request, and
 * a successful login_response reads that file, deletes it and replays each line, writing back any
 * line that still cannot be sent. A reading session is tracked by instance flags that startViewing
 * sets, the disconnect handler pauses, and FINISH_READING or the completed and in-progress
 * requests clear. Replies update documents cached in DocumentDataManager and reach the UI through
 * broadcasts and registered SocketCallback listeners.
 */
package app.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.util.AppLogger;
import app.util.NetworkUtils;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.document.ui.DocumentDataManager;

import app.contracts.EditorStore;
import app.contracts.EditorTask;

import io.socket.client.IO;
import io.socket.client.Socket;

import app.docs.editor.CreateArticleSaveRunnable;
import app.docs.editor.ArticleStateUpdate;
import app.docs.editor.ArticleWebLoader;

import app.model.StudySet;
import app.model.ContentItem;
import app.model.Comment;
import app.model.UserSession;

import app.docs.download.FileUtils;

import storage.SettingsStore;

import app.ui.FileBase64Reader;
import app.ui.SessionManager;

import welrofen.BroadcastSender;

import app.analytics.AnalyticsTracker;

import io.socket.emitter.Emitter;

import service.ApiEndpoints;

import app.util.LocalBroadcast;

import app.intents.IntentFactory;

import transform.TransformHelpers;

import app.util2.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocketHelper {

    /**
     * Shared by every SocketHelper instance and by ReconnectListener; each constructor call
     * replaces it with a new client.
     */
    public static Socket socket;
    public Context context;
    /**
     * Assigned at the end of the constructor, so it stays null if socket setup throws before that
     * point.
     */
    public ArrayList<SocketCallback> listeners;
    /**
     * Document of the current reading session; set by finishReading and setCompleted, read for its
     * id by the FINISH_READING branch, and cleared by every branch that ends a reading.
     */
    public ContentItem currentDocument;
    /**
     * True only when start_viewing_request actually went out on the socket; when false,
     * FINISH_READING reports elapsed time instead of stop_viewing_request.
     */
    public boolean isViewingEmitted;
    /**
     * True from a start_viewing_request until the next event that ends the reading; the disconnect
     * handler pauses a reading only while this is set.
     */
    public boolean isReading;
    /**
     * Milliseconds since the epoch at which the reading started, or at which a disconnect paused
     * it when viewing had been emitted; null once a reading ends.
     */
    public Long viewingStartTime;
    /**
     * Set by the disconnect handler during a reading, which forces FINISH_READING to send elapsed
     * time rather than stop_viewing_request.
     */
    public boolean readingPaused;
    public static Long lastDocumentId;
    /**
     * Id of the last document_completed_response acted on; another reply for the same id is
     * ignored. Because the field is static, every instance shares this guard.
     */
    public static long lastCompletedDocumentId;
    public static Long lastUserWorldId;
    /**
     * Set by FINISH_READING, set_completed_request and restart_viewing_request, and cleared when a
     * queued event is replayed; the points animation plays only while it is true.
     */
    public boolean awaitingReadingSync;
    /**
     * Set by the disconnect handler and cleared by a successful bind_editor_response.
     */
    public boolean disconnected;
    /**
     * Together with lastCommentUser, holds the date and username of the last add_comment_response,
     * which are used to drop an exact repeat of it.
     */
    public long lastCommentDate;
    public String lastCommentUser;

    /**
     * Every editor handler casts this to CreateArticleActivity; a failed cast or a null value
     * throws inside the handler and is caught and printed.
     */
    public ArticleEventListener editorView;
    /**
     * Token of the bound editor session. Each bind_editor_response token is compared with it, and
     * it is sent again in bind_editor_client after every successful login.
     */
    public static String editorToken;
    /**
     * Image path that is sent as base64 when the next successful bind_editor_response arrives,
     * then cleared.
     */
    public String pendingImage;
    public EditorTask connectionTask;
    public EditorStore editorStore;
    public MenuActivity menuActivity;

    /**
     * Lines read from socket_events at the last successful login, each in the form event or
     * event#json.
     */
    public ArrayList<String> pendingEvents;
    /**
     * Reset by every login_response and set when any queued event is replayed; it decides whether
     * loginCallback runs.
     */
    public boolean isSyncing;

    /**
     * One-shot hook that runs after a login_response that replayed events; it is cleared after
     * every login_response.
     */
    public LoginCallback loginCallback;

    public interface LoginCallback {
        void onLoginHandled();
    }

    /**
     * Creates a fresh client for the shared static socket and registers every handler before
     * connect(), so the first events already have handlers, then starts connecting. Any exception
     * is printed and leaves the helper only partly built.
     */
    public SocketHelper(Context c) {
        this.context = c;
        AppLogger.log("SocketHelper_event: nuevo socket");
        try {
            socket = IO.socket(ApiEndpoints.SOCKET_URL);
            registerConnectionListeners();
            socket.on("knowledge_list_response", new KnowledgeRadarHandler(this));
            socket.on("LOGGED_IN", new LoginResultHandler(this));
            registerCommentListeners();
            registerViewingListeners();
            socket.on("send_message_response_v2", new RoomJoinHandler(this));
            socket.on("notify_updated_room", new PointerUpdateHandler(this));
            registerEditorListeners();
            socket.connect();
            listeners = new ArrayList<>();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each of the three editor handlers casts editorView and posts its work to the activity's
     * mainHandler, so the UI work runs on that handler's thread rather than on the socket's.
     */
    public void registerEditorListeners() {

        socket.on("bind_editor_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                //se recarga la web con el nuevo token
                synchronized (this) {
                    AppLogger.log("BIND_EDITOR_RESPONSE");
                    try {
                        JSONObject response = (JSONObject) args[0];
                        if(response != null && response.optBoolean("success", false)) {
                            // The page is reloaded only for a new or changed token; an identical
                            // token only clears the disconnect flag and flushes the pending image.
                            if(editorToken == null || !editorToken.equals(response.optString("token"))) {
                                editorToken = response.optString("token");
                                CreateArticleActivity activity = (CreateArticleActivity) editorView;
                                // The new token is stored on the activity, then ArticleWebLoader
                                // is posted with that activity.
                                activity.pendingContent = editorToken;
                                activity.mainHandler.post(new ArticleWebLoader(activity));
                            }
                            disconnected = false;
                            // An image queued while unbound is sent now as base64 and then
                            // cleared, so it is not sent twice.
                            if(!StringUtils.isEmpty(pendingImage)) {
                                sendEditorImage(pendingImage, true);
                                pendingImage = null;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        socket.on("editor_status_updated", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                AppLogger.log("EDITOR_STATUS_UPDATED");
                try {
                    JSONObject response = (JSONObject) args[0];
                    if(response != null && response.optBoolean("success", false)) {
                        // The opt reads give empty strings or false for missing fields, so a
                        // sparse status still reaches ArticleStateUpdate.
                        String editorState = response.optString("status");
                        boolean validContent = response.optBoolean("valid_content", false);
                        String mode = response.optString("mode");
                        String title = response.optString("title");
                        CreateArticleActivity activity = (CreateArticleActivity) editorView;
                        activity.mainHandler.post(new ArticleStateUpdate(activity, mode, title, editorState, validContent));
                    }
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        socket.on("editor_content_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                AppLogger.log("EDITOR_STATUS_RESPONSE");
                try {
                    JSONObject response = (JSONObject) args[0];
                    if(response != null && response.optBoolean("success", false)) {
                        JSONObject content = response.optJSONObject("content");
                        // Without a content object, nothing is saved.
                        if(content != null) {
                            //CREACION DEL DOCUMENTO
                            String cover = content.optString("cover");
                            String title = content.optString("title");
                            String html = content.optString("html");
                            CreateArticleActivity activity = (CreateArticleActivity) editorView;
                            activity.mainHandler.post(new CreateArticleSaveRunnable(activity, cover, title, html));
                        }
                    }
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Registra los listeners de respuesta de acciones sobre favoritos, likes, valoraciones y comentarios.
     */
    public void registerCommentListeners() {
        socket.on("set_favorite_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                AppLogger.log("SocketHelper_event: respuesta favorito");
                AppLogger.log("SocketHelper_id: " + socket.id());
                try {
                    JSONObject request = (JSONObject) args[0];
                    // getBoolean and getLong throw when a key is absent, so a reply without
                    // success or document_id falls to a catch and changes nothing.
                    if (request.getBoolean("success")) {
                        StudySet document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                        if (document != null) {
                            //El id del document coincide, se actualiza el item y se envia el broadcast
                            document.setEditable(request.getBoolean("favorite"));
                            BroadcastSender.sendUpdateFavourite(context, request.getBoolean("favorite"), document.getId());
                        }
                    }
                } catch (JSONException ex) {
                    //Algo salio mal con el JSONObject
                    ex.printStackTrace();
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
        socket.on("set_like_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        StudySet document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                        if (document != null) {
                            //El id del document coincide, se actualiza el item y se envia el broadcast
                            document.setLike(request.getBoolean("like"));
                            BroadcastSender.sendUpdateLike(context, request.getBoolean("like"), document.getId());
                        }
                    }
                } catch (JSONException ex) {
                    //Algo salio mal con el JSONObject
                    ex.printStackTrace();
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
        // Rating replies go to RateDocumentListener, which updates the cached document but sends
        // no broadcast.
        socket.on("rate_document_response", new RateDocumentListener());
        socket.on("remove_new_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    AppLogger.log("SocketHelper_event: respuesta new");
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        StudySet document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                        if (document != null) {
                            //El id del document coincide, se actualiza el item y se envia el broadcast
                            document.setNew(false);
                            BroadcastSender.sendRemoveNew(context, document.getId());
                        }
                    }
                } catch (JSONException ex) {
                    //Algo salio mal con el JSONObject
                    ex.printStackTrace();
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
        socket.on("add_comment_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    AppLogger.log("SocketHelper_event: respuesta add_comment");
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        StudySet document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                        if (document != null) {
                            //El id del document coincide, se actualiza el total de comentarios
                            document.setTotalComments(request.getLong("total_comments"));
                        }
                        //Se crea el comentario a insertar en la base de datos
                        Comment comment = new Comment();
                        // Fields read with opt fall back to 0 or empty strings, but username, date
                        // and total_comments are read further down with get and end the handler if
                        // they are absent.
                        comment.setLinkedValue(request.optLong("comment_id"));
                        comment.setLabel(request.optString("unalteredComment"));
                        String name = request.optString("username");
                        comment.fieldValues.put(comment.table.usernameColumn, name);
                        String icon = request.optString("icon");
                        comment.fieldValues.put(comment.table.iconColumn, icon);
                        // setRank holds the document id here, as it does in the like and edit
                        // handlers.
                        comment.setRank(request.optLong("document_id"));
                        // A comment that answers no other comment gets -1.
                        Long responseToId = request.optLong("response_to_id", -1);
                        comment.fieldValues.put(comment.table.responseToIdColumn, responseToId);
                        // The server date is in seconds and Date takes milliseconds; for example,
                        // 60 becomes 60000.
                        Date date = new Date(request.optLong("date") * 1000);
                        comment.fieldValues.put(comment.table.publishedDateColumn, date);
                        Long userWorldId = request.optLong("user_world_id");
                        comment.fieldValues.put(comment.table.userIdColumn, userWorldId);
                        // Ids of the users who liked the comment, collected in a set so duplicates
                        // collapse.
                        HashSet<Long> likeUsers = new HashSet<>();
                        JSONArray jsonUsers = request.optJSONArray("user_worlds_ids");
                        if (jsonUsers != null) {
                            for (int i = 0; i < jsonUsers.length(); i++) {
                                likeUsers.add(jsonUsers.optLong(i));
                            }
                        }
                        comment.likeUserIds = likeUsers;
                        // Mention ids map to labels, and a repeated id keeps its last label. An
                        // entry that is not an object throws and ends the handler without a
                        // broadcast.
                        HashMap<Long, String> mentions = new HashMap<>();
                        JSONArray jsonMentions = request.optJSONArray("mentions");
                        if (jsonMentions != null) {
                            for (int i = 0; i < jsonMentions.length(); i++) {
                                mentions.put(jsonMentions.optJSONObject(i).optLong("id"), jsonMentions.optJSONObject(i).optString("label"));
                            }
                        }
                        comment.mentions = mentions;
                        // The broadcast is skipped only when both the username and the date equal
                        // those of the previous reply. For example, two replies from the same user
                        // with date 100 give one broadcast, while dates 100 and 101 give two.
                        if(lastCommentUser == null || (!(lastCommentUser.equals(request.getString("username"))) || lastCommentDate != request.getLong("date"))) {
                            BroadcastSender.sendUpdateComment("COMMENT_ACTION_ADD", context, comment, request.getLong("total_comments"),
                                    null, request.getLong("document_id"), null, null);
                        }
                        // Recorded after the check, whether or not the broadcast was sent.
                        lastCommentUser = request.getString("username");
                        lastCommentDate = request.getLong("date");
                    }
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
        socket.on("remove_comment_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        StudySet document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                        if (document != null) {
                            //El id del document coincide, se actualiza el total de comentarios
                            document.setTotalComments(request.getLong("total_comments"));
                        }
                        // Ids of the removed comments; without the array the value is null, and
                        // the new total is still broadcast.
                        JSONArray jsonIds = request.optJSONArray("removed_comments");
                        long[] removedComments = null;
                        if(jsonIds != null) {
                            removedComments = new long[jsonIds.length()];
                            for (int i = 0; i < jsonIds.length(); i++) {
                                removedComments[i] = jsonIds.optLong(i);
                            }
                        }
                        BroadcastSender.sendUpdateComment("COMMENT_ACTION_REMOVE", context, null, request.getLong("total_comments"),
                                removedComments, request.getLong("document_id"), null, null);
                    }
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
        socket.on("set_like_comment_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        Comment comment = new Comment();
                        comment.setLinkedValue(request.optLong("comment_id"));
                        comment.setRank(request.getLong("document_id"));
                        // The like broadcast carries no total, only the liking user's id and the
                        // new like state, which default to 0 and false when absent.
                        BroadcastSender.sendUpdateComment("COMMENT_ACTION_LIKE", context, comment, null, null,
                                request.getLong("document_id"), request.optLong("user_world_id"), request.optBoolean("like"));
                    }
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
        socket.on("edit_comment_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        Comment comment = new Comment();
                        comment.setLinkedValue(request.optLong("comment_id"));
                        comment.setRank(request.optLong("document_id"));
                        comment.setLabel(request.optString("unalteredComment"));
                        HashMap<Long, String> mentions = new HashMap<>();
                        JSONArray jsonMentions = request.optJSONArray("mentions");
                        if (jsonMentions != null) {
                            for (int i = 0; i < jsonMentions.length(); i++) {
                                // Mentions are parsed the same way as in add_comment_response.
                                mentions.put(jsonMentions.optJSONObject(i).optLong("id"), jsonMentions.optJSONObject(i).optString("label"));
                            }
                        }
                        comment.mentions = mentions;
                        BroadcastSender.sendUpdateComment("COMMENT_ACTION_EDIT", context, comment, null, null,
                                request.getLong("document_id"), null, null);
                    }
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Registra los listeners de respuesta de acciones sobre documentos.
     */
    public void registerViewingListeners() {
        // This reply only logs, because the reading flags were already set when the request was
        // sent.
        socket.on("start_viewing_response", new StartViewingListener());
        // One handler serves five progress replies; it copies the remaining completable time and
        // the read and completed flags onto the cached document, then broadcasts it.
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    AppLogger.log("SocketHelper_event: respuesta finish_reading");
                    JSONObject request = (JSONObject) args[0];
                    if (request.getBoolean("success")) {
                        ContentItem document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                        if (document != null) {
                            //El id coincide
                            int timeCompletableRemaining = request.optInt("time_completable_remaining");
                            boolean read = request.optBoolean("read");
                            boolean completed = request.optBoolean("completed");
                            document.setTimeCompletableRemaining(timeCompletableRemaining);
                            document.setRead(read);
                            document.setCompleted(completed);
                            BroadcastSender.sendUpdateProgress(context, document);
                        }
                    }
                } catch (JSONException ex) {
                    //Algo salio mal con el JSONObject
                    ex.printStackTrace();
                } catch (Exception ex) {
                    //Algo salio mal
                    ex.printStackTrace();
                }
            }
        };
        socket.on("stop_viewing_response", listener);
        socket.on("update_viewing_time_response", listener);
        socket.on("restart_viewing_response", listener);
        socket.on("set_in_progress_response", listener);
        socket.on("set_completed_response", listener);
        socket.on("document_completed_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                synchronized (this) {
                    try {
                        AppLogger.log("SocketHelper_event: respuesta completado");
                        JSONObject request = (JSONObject) args[0];
                        if (request.getBoolean("success")) {
                            long documentId = request.getLong("document_id");
                            ContentItem document = DocumentDataManager.getInstance().getDocument(documentId);
                            // A reply for the same id as the last completed one is ignored, so
                            // points are not shown twice; a reply for another document moves the
                            // guard to that id.
                            if (document != null && documentId != lastCompletedDocumentId) {
                                lastCompletedDocumentId = documentId;
                                //El id coincide, se marca el documento como completado
                                document.setTimeCompletableRemaining(0);
                                document.setCompleted(true);
                                document.setRead(true);
                                boolean self = request.getBoolean("self");
                                long docPoints = request.optLong("points");
                                // The animation needs four things: the user's own completion,
                                // awaitingReadingSync still set by a reading event, a logged-in
                                // session, and nonzero points. For example, points 0, or a reply
                                // that follows a replayed queued event, skips it.
                                if (self && awaitingReadingSync && UserSession.getCurrent().isLoggedIn() && docPoints != 0) {
                                    showAnimation(document, docPoints);
                                }
                            }
                        }
                    } catch (JSONException ex) {
                        //Algo salio mal con el JSONObject
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        //Algo salio mal
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Registra los listeners principales para el control de la conexión.
     */
    public void registerConnectionListeners() {
         socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                 AppLogger.log("SocketHelper_event: socket_connected");
                 AppLogger.log("SocketHelper_id: " + socket.id());
                 // Login is sent only with a context, network connectivity, a connected socket and
                 // a logged-in user. Otherwise the connect event does nothing.
                 if(context != null && NetworkUtils.isOnline(context) && socket.connected() && SessionManager.getInstance().isLoggedIn()) {
                     // A missing stored id is sent as Long.MIN_VALUE instead of null, so the JSON
                     // value stays a number.
                     Long userWorldId = SettingsStore.getInstance().getLong("KEY_USER_WORLD_ID");
                     String login = Long.toString(userWorldId == null ? Long.MIN_VALUE : userWorldId.longValue());
                     // Local copy of the static socket that shadows the field inside this block.
                     Socket socket = SocketHelper.socket;
                     String header;
                     String username = SessionManager.getInstance().getUsername();
                     String cachedPass = SettingsStore.getInstance().getValue("KEY_USER_PASS");
                     String token = SettingsStore.getInstance().getValue("KEY_ACCESS_TOKEN");
                     // When the cached password equals the access token, the header is built from
                     // the username and that token; otherwise the session's other builder is used.
                     if (cachedPass != null && cachedPass.equals(token)) {
                         header = SessionManager.getInstance().buildWsseHeader(username, token);
                     } else {
                         header = SessionManager.getInstance().buildXWsseHeader();
                     }
                     // The header must split into at least five space-separated tokens. The first
                     // is kept as is, the next four have their double quotes escaped so they can
                     // sit inside the auth JSON string, and any later tokens are dropped.
                     String[] result = header.split(" ");
                     // The login JSON is built by hand as text, for example { "user_world_id": 42,
                     // "auth": "t0 t1 t2 t3 t4 " }, with a space before the closing quote.
                     StringBuilder stringBuilder = TransformHelpers.concat("{ \"user_world_id\": ", login);
                     AppLogger.log("SocketHelper prepareLogin, user_world_id: " + login);
                     stringBuilder.append(", \"auth\": \"");
                     stringBuilder.append(result[0]).append(" ").append(result[1].replace("\"", "\\\"")).append(" ")
                             .append(result[2].replace("\"", "\\\"")).append(" ").append(result[3].replace("\"", "\\\"")).append(" ").append(result[4].replace("\"", "\\\""));
                     stringBuilder.append(" ").append("\" }");
                     // Emitted as a string rather than as a JSONObject.
                     socket.emit("login_request", stringBuilder.toString());
                     AppLogger.log("emit_event: login_request");
                 }
            }
        });
        socket.on("reconnect", new ReconnectListener());
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                AppLogger.log("SocketHelper_event: socket_disconnected");
                AppLogger.log("SocketHelper_id: " + socket.id());
                // Marks the editor as unbound until the next successful bind_editor_response.
                disconnected = true;
                if(isReading) {
                    //La conexión se perdió mientras se estaba leyendo
                    if(!readingPaused) {
                        //Se marca como 'pausada' la lectura y registra el tiempo
                        readingPaused = true;
                        // Only when viewing had been emitted is the start time moved to the
                        // disconnect moment, so FINISH_READING later reports just the time since
                        // then. Otherwise the original start stays and the full time is reported.
                        if(isViewingEmitted) {
                            viewingStartTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        });
        socket.on("login_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                AppLogger.log("SocketHelper_event: socket_login");
                AppLogger.log("SocketHelper_id: " + socket.id());
                // Cleared first so that loginCallback runs only when this reply leads to a replay.
                isSyncing = false;
                boolean isSuccess = false;
                try {
                    // A missing or non-boolean success, or an argument that is not a JSONObject,
                    // counts as a failure.
                    isSuccess = ((JSONObject)args[0]).getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(isSuccess) {
                    //El login se realiza con exito, se comprueba si hay eventos pendientes
                    Context context = SocketHelper.this.context;
                    ArrayList<String> savedEvents = new ArrayList<>();
                    try {
                        //Se lee el fichero con los eventos guardados
                        FileInputStream inputStream = context.openFileInput("socket_events");
                        if ( inputStream != null ) {
                            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                            String receiveString = "";
                            while ( (receiveString = bufferedReader.readLine() ) != null ) {
                                savedEvents.add(receiveString);
                            }
                            inputStream.close();
                        }
                        // The file is deleted before the replay, so events that still cannot be
                        // sent are appended by saveEventToFile to a fresh file.
                        boolean fileDeleted = context.getApplicationContext().deleteFile("socket_events");
                        AppLogger.logWithTag("SocketHelper DELETED_FILE", Boolean.toString(fileDeleted));
                    }  catch (FileNotFoundException e) {
                        Log.e("login activity", "File not found: " + e.toString());
                    } catch (IOException e) {
                        Log.e("login activity", "Can not read file: " + e.toString());
                    }
                    pendingEvents = savedEvents;
                    AppLogger.logWithTag("SocketHelper: number of events to synchronize: ", Integer.toString(pendingEvents.size()));
                    for (String pendingEvent : pendingEvents) {
                        //Solo se separa el primer '#': el json puede contener más
                        String[] info = pendingEvent.split("#", 2);
                        // Blank lines are skipped. For example, stop_viewing_request has one part
                        // and is emitted with no data, while set_like_request#{"document_id":5} is
                        // emitted with its JSON text.
                        if (info.length == 1 && !StringUtils.isEmpty(info[0])) {
                            //Evento sin JSONObject
                            if (context != null && NetworkUtils.isOnline(context) && socket.connected()) {
                                // A replayed event clears the flag, so a completion reply that
                                // follows plays no animation unless a new reading event sets the
                                // flag again.
                                awaitingReadingSync = false;
                                socket.emit(info[0]);
                                AppLogger.log("emit_event: " + info[0]);
                                isSyncing = true;
                            } else {
                                //No hay cobertura ni conexión con el servidor para enviar el evento, se vuelve a guardar en el fichero
                                saveEventToFile(context, info[0], null);
                            }
                        } else if (info.length > 1 && !StringUtils.isEmpty(info[0])) {
                            //Evento con JSONObject
                            if (context != null && NetworkUtils.isOnline(context) && socket.connected()) {
                                awaitingReadingSync = false;
                                socket.emit(info[0], info[1]);
                                AppLogger.log("emit_event: " + info[0]);
                                isSyncing = true;
                            } else {
                                //No hay cobertura ni conexión con el servidor para enviar el evento, se vuelve a guardar en el fichero
                                saveEventToFile(context, info[0], info[1]);
                            }
                        }
                    }
                    // A bound editor session is bound again on this connection with the same
                    // token.
                    if(editorToken != null) {
                        try {
                            JSONObject info = new JSONObject();
                            info.put("token", editorToken);
                            socket.emit("bind_editor_client", info.toString());
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // The callback runs only if at least one event was replayed, and it is dropped
                // after any login_response, successful or not.
                if(isSyncing && loginCallback != null) {
                    loginCallback.onLoginHandled();
                }
                loginCallback = null;
            }
        });
    }


    /**
     * Sends an edit over the same bind_editor_client event that is used for binding, paired with
     * the current token; it is emitted directly and never queued.
     */
    public void sendEditorEdit(JSONObject edit) {
        try {
            JSONObject data = new JSONObject();
            data.put("token", editorToken);
            data.put("edit", edit);
            socket.emit("bind_editor_client", data.toString());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void cancelEditorOperation() {
        socket.emit("editor_cancel_operation");
    }

    /**
     * Returns null before any constructor has created the socket.
     */
    public String getSocketId() {
        if(socket != null) return socket.id();
        return null;
    }

    /**
     * Each new connection fires the connect handler again, which sends a fresh login_request.
     */
    public void connect() {
        if(socket.connected()) {
            // A connected socket is closed first, so that the connect opens it anew.
            socket.disconnect();
        }
        socket.connect();
    }

    public void addListener(SocketCallback listener) {
        // Duplicates are detected through SocketCallback equality; listeners must already have
        // been created by the constructor.
        if(!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SocketCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Guarda el documento pasado como documento actual y envía el fin de la lectura al servidor.
     * @param activity - contexto activo en la ejecución
     * @param item - documento leído
     */
    public void finishReading(Context activity, ContentItem item) {
        // The document has to be set before emitOrQueue runs, because the FINISH_READING branch
        // reads its id.
        currentDocument = item;
        emitOrQueue(activity, "FINISH_READING", null);
    }

    /**
     * Envía un evento <em>restart_viewing_request</em> al servidor para el documento con el id pasado.
     * @param activity contexto activo en la ejecución
     * @param documentId id del documento del cual se quiere enviar el evento
     */
    public void restartViewing(Context activity, Long documentId) {
        // emitOrQueue emits this event without checking the network or the connection, and never
        // queues it.
        emitOrQueue(activity, "restart_viewing_request", documentIdJson(documentId));
    }

    public void removeNew(Context activity, ContentItem document) {
        // Blocked documents send nothing.
        if (!document.isBlocked) {
            emitOrQueue(activity, "remove_new_request", "{ \"document_id\": " + document.getId() + " }");
        }
    }

    public void setFavorite(Context activity, Long documentId, boolean favorite) {
        // The JSON is built as text, with the flag as 1 or 0; for example, id 7 and true give {
        // "document_id":  7 , "favorite": 1 }.
        emitOrQueue(activity, "set_favorite_request", "{ \"document_id\":  " + documentId + " , \"favorite\": " + ((favorite) ? 1 : 0) + " } ");
        // Tracked whether the request was sent or queued.
        AnalyticsTracker.getInstance().dispatchEvent("DOCUMENTATION", "MAKE_FAVOURITE", Long.toString(documentId));
    }

    public void setLike(Context activity, Long documentId) {
        try {
            emitOrQueue(activity, "set_like_request", new JSONObject(documentIdJson(documentId)).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Envía un evento <em>set_completed_request</em> al servidor si el documento no está bloqueado.
     * Sin red, el evento se guarda para el siguiente login.
     * @param activity contexto activo en la ejecución
     * @param item documento leído
     */
    public void setCompleted(Context activity, ContentItem item) {
        if(!item.isBlocked) {
            // Stored as the current document, then cleared again by the set_completed_request
            // branch.
            currentDocument = item;
            emitOrQueue(activity, "set_completed_request", documentIdJson(item.getId()));
        }
    }

    /**
     * Envía un evento <em>set_in_progress_request</em> al servidor, asociado al documento pasado,
     * si el documento no está bloqueado.
     * @param activity contexto activo en la ejecución
     * @param item documento leído
     */
    public void setInProgress(Context activity, ContentItem item) {
        if(!item.isBlocked) {
            // The in-progress branch also ends any reading session by clearing the reading flags.
            emitOrQueue(activity, "set_in_progress_request", documentIdJson(item.getId()));
        }
    }

    /**
     * Envía un evento <em>start_viewing_request</em> al servidor en los documentos no bloqueados.
     * @param activity Contexto activo en la ejecución.
     * @param document Documento leído.
     */
    public void startViewing(Context activity, ContentItem document) {
        if(!document.isBlocked) {
            // The start time is recorded and isReading is set even when offline; only
            // isViewingEmitted records whether the request went out.
            emitOrQueue(activity, "start_viewing_request", documentIdJson(document.getId()));
        }
    }

    /**
     * Dispatches by event name. Five names run their own branches with reading-session
     * bookkeeping, and every other event is sent when online and connected, or otherwise appended
     * to socket_events. FINISH_READING is a local name and is never emitted under that name.
     */
    public void emitOrQueue(Context c, String event, String json) {
        // This only logs and does not affect what is sent.
        if(socket.connected() && json != null) {
            AppLogger.logWithTag("SocketHelper: sent json: ", json);
        }
        switch (event) {
            case "start_viewing_request":
                AppLogger.log("start_reading");
                // When offline, the start request is neither sent nor queued, but the reading is
                // still timed locally.
                if (c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                    //La lectura es posible, se envía el evento
                    socket.emit(event, json);
                    AppLogger.log("emit_event: " + event);
                    isViewingEmitted = true;
                }
                else {
                    isViewingEmitted = false;
                }
                isReading = true;
                viewingStartTime = System.currentTimeMillis();
                break;
            case "FINISH_READING":
                // Set before the check, so even a finish with no active reading enables the points
                // animation.
                awaitingReadingSync = true;
                if(isReading) {
                    AppLogger.logWithTag("id", Long.toString(currentDocument.getId()));
                    // Elapsed time replaces stop_viewing_request when the reading was paused, when
                    // the start request never went out, or when nothing can be sent now.
                    if(readingPaused || !isViewingEmitted || c == null || !NetworkUtils.isOnline(c) || !socket.connected()) {
                        //El usuario no ha visto el cargando o no habia red, se genera un json
                        //a partir del documento y el tiempo de ejecución
                        if (c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                            try {
                                JSONObject json2 = new JSONObject();
                                json2.put("document_id", currentDocument.getId());
                                json2.put("elapsed_time", System.currentTimeMillis() - viewingStartTime);
                                socket.emit("update_viewing_time_request", json2.toString());
                                AppLogger.log("emit_event: " + event);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (c == null || !NetworkUtils.isOnline(c)) {
                            try {
                                JSONObject json2 = new JSONObject();
                                json2.put("document_id", currentDocument.getId());
                                json2.put("elapsed_time", System.currentTimeMillis() - viewingStartTime);
                                saveEventToFile(c, "update_viewing_time_request", json2.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    else {
                        // On a normal end, the server is told to stop viewing, with no data.
                        if (c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                            socket.emit("stop_viewing_request");
                            AppLogger.log("emit_event: " + event);
                        }
                    }
                }
                // Every FINISH_READING ends the session, whatever was sent.
                currentDocument = null;
                viewingStartTime = null;
                isViewingEmitted = false;
                isReading = false;
                readingPaused = false;
                break;
            case "set_completed_request":
                awaitingReadingSync = true;
                if(c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                    socket.emit(event, json);
                }
                else if(c == null || !NetworkUtils.isOnline(c)) {
                    saveEventToFile(c, event, json);
                }
                // Reading state is cleared here the same way as in FINISH_READING, after the event
                // is sent or queued.
                currentDocument = null;
                viewingStartTime = null;
                isViewingEmitted = false;
                isReading = false;
                readingPaused = false;
                break;
            case "set_in_progress_request":
                if(c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                    socket.emit(event, json);
                }
                else if(c == null || !NetworkUtils.isOnline(c)) {
                    saveEventToFile(c, event, json);
                }
                currentDocument = null;
                viewingStartTime = null;
                isViewingEmitted = false;
                isReading = false;
                readingPaused = false;
                break;
            case "restart_viewing_request":
                awaitingReadingSync = true;
                // Emitted at once, with no connectivity check, and never queued.
                socket.emit(event, json);
                break;
            default:
                // Events without data are sent or stored bare; events with data are stored as
                // event#json.
                if (json == null) {
                    if (c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                        socket.emit(event);
                        AppLogger.log("emit_event: " + event);
                    } else {
                        saveEventToFile(c, event, null);
                    }
                } else {
                    if (c != null && NetworkUtils.isOnline(c) && socket.connected()) {
                        socket.emit(event, json);
                        AppLogger.log("emit_event: " + event);
                    } else {
                        saveEventToFile(c, event, json);
                    }
                }
                break;
        }

    }


    public void sendEditorImage(String image, boolean base64) {
        try {
            String data = image;
            // With base64, image is a file path whose contents are encoded into a data URI made of
            // data:image/, the extension from FileUtils.extensionOf, ;base64, and the encoded
            // bytes. Otherwise image is sent as is.
            if(base64) {
                data = "data:image/" + FileUtils.extensionOf(image) + ";base64,";
                data += FileBase64Reader.encodeFile(image);
            }
            JSONObject info = new JSONObject();
            info.put((base64)? "image_base64": "image_url", data);
            // Emitted directly and not queued; if the file cannot be read, the exception is caught
            // and nothing is sent.
            socket.emit("editor_send_image", info.toString());
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
        catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void sendMessage(Context c, String text, Long roomId, Long receipt, boolean support, int type) {
        try {
            // The text and type are wrapped in a message object. room_id, user_id and is_support
            // are added only when given; for example, roomId 3 with a null receipt and support
            // false adds only room_id.
            JSONObject message = new JSONObject();
            message.put("payload", text);
            message.put("type", type);
            JSONObject json = new JSONObject();
            json.put("message", message);
            if(roomId != null) json.put("room_id", roomId);
            if(receipt != null) json.put("user_id", receipt);
            if(support) json.put("is_support", true);
            // Goes through the default branch of emitOrQueue, so the message is queued when it
            // cannot be sent.
            emitOrQueue(c, "send_message_request", json.toString());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void notifyMessageReceived(Context c, long messageId, long receiveDate) {
        try {
            JSONObject json = new JSONObject();
            json.put("message_id", messageId);
            json.put("receive_date", receiveDate);
            // Goes through the default branch, so a receipt that cannot be sent is queued and
            // replayed at the next login.
            emitOrQueue(c, "notify_message_received", json.toString());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void changeRoomStatus(Context c, boolean inRoom, long roomId) {
        try {
            JSONObject json = new JSONObject();
            json.put("in_room_screen", inRoom);
            json.put("room_id", roomId);
            // Also goes through the default branch and is queued when it cannot be sent.
            emitOrQueue(c, "change_room_status_request", json.toString());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    //******************** METODOS AUXILIARES *********************

    /**
     * Envía una animación de progreso e informa de los puntos obtenidos para el usuario.
     * @param item documento leído
     * @param points puntos obtenidos
     */
    public void showAnimation(ContentItem item, long points) {
        final Context context = this.context;
        final Intent animationIntent = IntentFactory.create("SHOW_ANIMATION_PATH");
        Bundle extras = new Bundle();
        extras.putParcelable("DOCUMENT", item);
        animationIntent.putExtras(extras);
        // The local broadcast carries the document as a Parcelable extra under DOCUMENT before the
        // listeners get the points.
        LocalBroadcast.getInstance(context).sendBroadcast(animationIntent);
        // A copy is walked, as a listener (the details view) removes itself when its update comes.
        for (SocketCallback listener : new ArrayList<>(listeners)) {
            listener.onUpdate(item, points);
        }
    }

    /**
     * Builds {"document_id":N} as text, and returns null only if put throws.
     */
    public String documentIdJson(long documentId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("document_id", documentId);
            return obj.toString();
        }
        catch(JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Guarda el evento pasado en el fichero interno del móvil, junto con su JSONObject asociado.
     * @param c Contexto activo en la ejecución.
     * @param event evento a guardar.
     * @param json JSONObject asociado al evento a guardar.
     */
    public void saveEventToFile(Context c, String event, String json) {
        try {
            // One line per event, as event or event#json, which matches the split on the first #
            // at replay.
            String info = (json != null) ? event + "#" + json + "\n" : event + "\n";
            // With no context, nothing is written.
            if (c != null) {
                // MODE_APPEND keeps events queued earlier, and MODE_PRIVATE keeps the file
                // readable only by this app.
                FileOutputStream outputStream = c.getApplicationContext().openFileOutput("socket_events", Context.MODE_PRIVATE | Context.MODE_APPEND);
                outputStream.write(info.getBytes());
                outputStream.close();
                AppLogger.logWithTag("[SocketHelper] Registered event", info);
            }
        }
        catch(IOException ex) {
            Log.e("Exception", "Writing in file failed: " + ex.toString());
        }
    }
}
