/*
 * Serves the app's socket.io events with netty-socketio; each listener parses the event's data
 * into a JSON object, locks the shared World, and runs its handler, except "login_request", which
 * sets the client's "user" attribute that every other event needs. Any other event from a client
 * without that attribute gets a failed answer named after the event with "_request" swapped for
 * "_response". Results go back to the sender, to every session of a chat room's members, or to all
 * clients, and editor sessions are kept by token in the editors map.
 */
package services;

import static services.World.M;
import static services.World.holds;
import static services.World.now;
import static services.World.obj;
import static services.World.strip;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in of the app's socket server (not a defect): socket.io on http://localhost:8090, where
 * the manifest's WIKIQUIZ_SOCKET_URL points, on the served netty-socketio. It answers each event
 * that app/socket/SocketHelper.java and its callers emit with the event and JSON that the app's
 * listeners read, and keeps what it gets in the web services' World: a chat message is listed by
 * chat/rooms/{id}/messages, a comment by documents/{id}/comments, a like in the document's count.
 */
final class Socket {
    final World w;
    final SocketIOServer server;
    final Map<String, ObjectNode> editors = new HashMap<>();

    interface Event {
        void handle(SocketIOClient client, ObjectNode me, ObjectNode data);
    }

    Socket(World world) {
        this.w = world;
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(8090);
        server = new SocketIOServer(config);
        on("login_request", null);
        on("send_message_request", this::sendMessage);
        on("change_room_status_request", (c, me, d) -> {
            ObjectNode room = w.room(d.path("room_id").asLong());
            if (room == null || !holds(room.path("_users"), id(me)) || !d.path("in_room_screen").asBoolean()) return;
            var messages = w.messages(room.path("id").asLong());
            if (!messages.isEmpty()) read(room, me, messages.get(messages.size() - 1).path("id").asLong());
        });
        on("notify_message_received", (c, me, d) -> {
            ObjectNode m = w.find("messages", "id", d.path("message_id").asLong());
            ObjectNode room = m == null ? null : w.room(m.path("room_id").asLong());
            if (room == null || !holds(room.path("_users"), id(me))) {
                c.sendEvent("notify_updated_room", obj("success", false, "message", "No such message"));
                return;
            }
            long date = d.path("receive_date").asLong(now());
            m.put("receive_date", date > 100000000000L ? date / 1000 : date);
            read(room, me, m.path("id").asLong());
        });
        on("set_like_request", (c, me, d) -> document(c, me, d, doc -> {
            boolean like = World.toggle(doc, "_likes", id(me), null);
            if (like) activity(doc, "like", me);
            return obj("like", like, "total_likes", doc.path("_likes").size());
        }));
        on("set_favorite_request", (c, me, d) -> document(c, me, d, doc -> {
            boolean favourite = World.toggle(doc, "_favourites", id(me), d.path("favorite").asInt() == 1);
            if (favourite) activity(doc, "favorite", me);
            return obj("favorite", favourite, "total_favourites", doc.path("_favourites").size());
        }));
        on("rate_document_request", (c, me, d) -> document(c, me, d, doc -> {
            int rating = Math.max(0, Math.min(5, d.path("rating").asInt()));
            doc.with("_ratings").put(String.valueOf(id(me)), rating);
            ObjectNode counted = w.documentJson(doc, me);
            return obj("rating", rating, "rating_amount", counted.get("rating_amount"), "rating_average", counted.get("rating_average"));
        }));
        on("remove_new_request", (c, me, d) -> document(c, me, d, doc -> {
            World.toggle(doc, "_seen", id(me), true);
            return obj();
        }));
        on("start_viewing_request", (c, me, d) -> document(c, me, d, doc -> {
            c.set("viewing", doc.path("id").asLong());
            c.set("since", System.currentTimeMillis());
            World.toggle(doc, "_read", id(me), true);
            World.toggle(doc, "_seen", id(me), true);
            return progress(doc, me);
        }));
        on("update_viewing_time_request", (c, me, d) -> document(c, me, d, doc -> viewed(doc, me, d.path("elapsed_time").asLong())));
        on("stop_viewing_request", (c, me, d) -> {
            Long viewing = c.get("viewing");
            Long since = c.get("since");
            c.del("viewing");
            if (viewing != null) document(c, me, obj("document_id", viewing), doc -> viewed(doc, me, System.currentTimeMillis() - since), "stop_viewing_response");
        });
        on("restart_viewing_request", (c, me, d) -> document(c, me, d, doc -> {
            c.set("viewing", doc.path("id").asLong());
            c.set("since", System.currentTimeMillis());
            return progress(doc, me);
        }));
        on("set_in_progress_request", (c, me, d) -> document(c, me, d, doc -> {
            World.toggle(doc, "_read", id(me), true);
            return progress(doc, me);
        }));
        on("set_completed_request", (c, me, d) -> document(c, me, d, doc -> {
            complete(c, doc, me);
            return progress(doc, me);
        }));
        on("add_comment_request", this::addComment);
        on("set_like_comment_request", (c, me, d) -> {
            ObjectNode comment = w.find("comments", "id", d.path("comment_id").asLong());
            if (comment == null) {
                c.sendEvent("set_like_comment_response", obj("success", false, "message", "No such comment"));
                return;
            }
            boolean like = World.toggle(comment, "like_user_world_ids", id(me), null);
            server.getBroadcastOperations().sendEvent("set_like_comment_response", obj("success", true, "comment_id", comment.get("id"),
                    "document_id", comment.get("document_id"), "user_world_id", id(me), "like", like));
        });
        on("edit_comment_request", (c, me, d) -> {
            ObjectNode comment = w.find("comments", "id", d.path("comment_id").asLong());
            if (comment == null || comment.path("user_world_id").asLong() != id(me) || d.path("comment").asText().isBlank()) {
                c.sendEvent("edit_comment_response", obj("success", false, "message", "Only the author may change a comment"));
                return;
            }
            comment.put("comment", d.path("comment").asText()).put("edited", true);
            server.getBroadcastOperations().sendEvent("edit_comment_response", obj("success", true, "comment_id", comment.get("id"),
                    "document_id", comment.get("document_id"), "unalteredComment", comment.get("comment"), "mentions", comment.path("mentions")));
        });
        on("remove_comment_request", (c, me, d) -> {
            ObjectNode comment = w.find("comments", "id", d.path("comment_id").asLong());
            if (comment == null || comment.path("user_world_id").asLong() != id(me)) {
                c.sendEvent("remove_comment_response", obj("success", false, "message", "Only the author may remove a comment"));
                return;
            }
            long document = comment.path("document_id").asLong(), removed = comment.path("id").asLong();
            ArrayNode ids = M.createArrayNode();
            ArrayNode comments = w.list("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonNode x = comments.get(i);
                if (x.path("id").asLong() == removed || x.path("response_to_id").asLong() == removed) {
                    ids.add(x.path("id").asLong());
                    comments.remove(i);
                }
            }
            server.getBroadcastOperations().sendEvent("remove_comment_response", obj("success", true, "document_id", document,
                    "removed_comments", ids, "total_comments", w.all("comments", x -> x.path("document_id").asLong() == document).size()));
        });
        on("bind_editor_client", this::editor);
        on("editor_send_image", (c, me, d) -> {
            ObjectNode session = editors.get(c.<String>get("editor"));
            if (session == null) return;
            String image = d.has("image_url") ? d.path("image_url").asText() : Files.store(d.path("image_base64").asText(), "png", w.uploads, w.newId());
            session.put("cover", image);
            status(c, session, "EDITING");
        });
        on("editor_cancel_operation", (c, me, d) -> {
            ObjectNode session = editors.get(c.<String>get("editor"));
            if (session != null) status(c, session, "EDITING");
        });
    }

    static long id(ObjectNode user) {
        return user.path("user_world_id").asLong();
    }

    void start() {
        server.start();
    }

    /** Registers an event: its data (a JSON string, as the app emits it, or nothing) read, and the sender's login required. */
    void on(String name, Event event) {
        server.addEventListener(name, Object.class, (client, data, ack) -> {
            ObjectNode d;
            try {
                JsonNode read = data == null ? null : data instanceof String ? M.readTree((String) data) : M.valueToTree(data);
                d = read != null && read.isObject() ? (ObjectNode) read : M.createObjectNode();
            } catch (Exception e) {
                d = M.createObjectNode();
            }
            synchronized (w) {
                System.out.println("socket " + name + " " + d);
                if (event == null) {
                    login(client, d);
                    return;
                }
                ObjectNode me = w.user(client.get("user") == null ? 0 : client.<Long>get("user"));
                if (me == null) {
                    client.sendEvent(name.replace("_request", "_response"), obj("success", false, "message", "Log in first"));
                    return;
                }
                client.set("event", name.replace("_request", "_response"));
                event.handle(client, me, d);
            }
        });
    }

    void login(SocketIOClient client, ObjectNode d) {
        ObjectNode u = w.checkWsse(d.path("auth").asText());
        ObjectNode named = w.user(d.path("user_world_id").asLong());
        boolean ok = u != null && (named == null || named == u);
        if (ok) {
            client.set("user", id(u));
            client.joinRoom("user" + id(u));
        }
        client.sendEvent("login_response", ok ? obj("success", true, "user_world_id", id(u)) : obj("success", false, "message", "Wrong login"));
    }

    /** To every session of each member of the room. */
    void toRoom(ObjectNode room, String event, ObjectNode data, long except) {
        for (JsonNode member : room.path("_users")) {
            if (member.asLong() != except) server.getRoomOperations("user" + member.asLong()).sendEvent(event, data);
        }
    }

    void sendMessage(SocketIOClient c, ObjectNode me, ObjectNode d) {
        ObjectNode room = d.has("room_id") ? w.room(d.path("room_id").asLong()) : w.user(d.path("user_id").asLong()) == null ? null : w.directRoom(id(me), d.path("user_id").asLong());
        String payload = d.path("message").path("payload").asText();
        if (room == null || !holds(room.path("_users"), id(me)) || payload.isBlank()) {
            c.sendEvent("send_message_response_v2", obj("success", false, "message", "No such room"));
            return;
        }
        ObjectNode m = w.addMessage(room, id(me), payload, d.path("message").path("type").asInt(1));
        ObjectNode message = (ObjectNode) strip(m);
        message.put("type_room", room.path("type").asInt());
        toRoom(room, "send_message_response_v2", obj("success", true, "message", message, "room", obj("id", room.get("id"), "type", room.get("type")),
                "user_world_id", id(me), "user", w.userJson(me, null), "user_worlds_ids", room.path("_users")), 0);
    }

    /** The reader has read the room up to the message: the other members are told. */
    void read(ObjectNode room, ObjectNode me, long messageId) {
        ObjectNode pointers = room.with("_pointers");
        long pointer = Math.max(pointers.path(String.valueOf(id(me))).asLong(), messageId);
        pointers.put(String.valueOf(id(me)), pointer);
        toRoom(room, "notify_updated_room", obj("success", true, "user_world_id", id(me), "other_user_pointer", pointer, "room_id", room.get("id")), id(me));
    }

    interface Change {
        ObjectNode apply(ObjectNode document);
    }

    void document(SocketIOClient c, ObjectNode me, ObjectNode d, Change change) {
        document(c, me, d, change, null);
    }

    /** A change of one document by the sender; its answer (event_response) goes to the sender. */
    void document(SocketIOClient c, ObjectNode me, ObjectNode d, Change change, String answer) {
        String event = answer != null ? answer : c.get("event");
        ObjectNode doc = w.document(d.path("document_id").asLong());
        if (doc == null) {
            c.sendEvent(event, obj("success", false, "message", "No such document"));
            return;
        }
        ObjectNode out = change.apply(doc);
        out.put("success", true).put("document_id", doc.path("id").asLong()).put("user_world_id", id(me));
        c.sendEvent(event, out);
    }

    ObjectNode progress(ObjectNode doc, ObjectNode me) {
        int total = doc.path("time_completable_total").asInt();
        int seen = doc.path("_viewed").path(String.valueOf(id(me))).asInt();
        return obj("time_completable_remaining", Math.max(0, total - seen), "read", holds(doc.path("_read"), id(me)),
                "completed", holds(doc.path("_completed"), id(me)));
    }

    /** Time spent on a document (ms); a document with a completable time is completed once it is spent. */
    ObjectNode viewed(ObjectNode doc, ObjectNode me, long elapsed) {
        ObjectNode viewed = doc.with("_viewed");
        String key = String.valueOf(id(me));
        viewed.put(key, viewed.path(key).asInt() + (int) (elapsed / 1000));
        return progress(doc, me);
    }

    void complete(SocketIOClient c, ObjectNode doc, ObjectNode me) {
        if (!World.toggle(doc, "_completed", id(me), true) || doc.path("_done_by").has(String.valueOf(id(me)))) return;
        doc.with("_done_by").put(String.valueOf(id(me)), true);
        int points = doc.path("completed_points").asInt(5);
        w.addPoints(me, points);
        activity(doc, "completed", me);
        c.sendEvent("document_completed_response", obj("success", true, "document_id", doc.get("id"), "self", true, "points", points));
    }

    void activity(ObjectNode doc, String type, ObjectNode me) {
        doc.withArray("_activity").add(obj("date", now(), "activity_type", type, "user_world_id", id(me)));
    }

    void addComment(SocketIOClient c, ObjectNode me, ObjectNode d) {
        ObjectNode doc = w.document(d.path("document_id").asLong());
        String text = d.path("comment").asText();
        if (doc == null || text.isBlank()) {
            c.sendEvent("add_comment_response", obj("success", false, "message", "A comment needs a document and a text"));
            return;
        }
        ObjectNode comment = obj("id", w.newId(), "document_id", doc.get("id"), "comment", text, "user_world_id", id(me), "date", now(),
                "like_user_world_ids", M.createArrayNode(), "mentions", M.createArrayNode());
        if (d.has("response_to")) comment.put("response_to_id", d.path("response_to").asLong());
        w.list("comments").add(comment);
        ObjectNode out = obj("success", true, "document_id", doc.get("id"), "comment_id", comment.get("id"), "unalteredComment", text,
                "comment", text, "username", me.get("username"), "icon", me.path("icon"), "date", comment.get("date"),
                "user_world_id", id(me), "user_worlds_ids", M.createArrayNode(), "mentions", M.createArrayNode(),
                "total_comments", w.all("comments", x -> x.path("document_id").asLong() == doc.path("id").asLong()).size());
        if (comment.has("response_to_id")) out.set("response_to_id", comment.get("response_to_id"));
        server.getBroadcastOperations().sendEvent("add_comment_response", out);
    }

    /** The article editor: a bind gives a session's token; its edits ask for the content, a document's article, or add a link. */
    void editor(SocketIOClient c, ObjectNode me, ObjectNode d) {
        String token = d.path("token").asText(null);
        ObjectNode session = token == null ? null : editors.get(token);
        if (session == null) {
            token = Long.toHexString(w.newId() * 104729);
            session = obj("token", token, "title", "", "html", "", "cover", "", "_user", id(me));
            editors.put(token, session);
        }
        c.set("editor", token);
        JsonNode edit = d.path("edit");
        if (edit.has("document_id")) {
            ObjectNode doc = w.document(edit.path("document_id").asLong());
            if (doc != null) session.put("title", doc.path("article_title").asText(doc.path("name").asText()))
                    .put("html", doc.path("article_html").asText()).put("cover", doc.path("article_cover").asText());
        }
        if (edit.has("external_content")) {
            String url = edit.path("external_content").asText();
            session.put("html", session.path("html").asText() + "<p><a href=\"" + url + "\">" + url + "</a></p>");
        }
        if (edit.path("action").asText().equals("GET_CONTENT")) {
            c.sendEvent("editor_content_response", obj("success", true, "content", obj("title", session.get("title"), "html", session.get("html"), "cover", session.get("cover"))));
            return;
        }
        c.sendEvent("bind_editor_response", obj("success", true, "token", token));
        status(c, session, "EDITING");
    }

    void status(SocketIOClient c, ObjectNode session, String mode) {
        c.sendEvent("editor_status_updated", obj("success", true, "status", "CONNECTED", "mode", mode, "title", session.get("title"),
                "valid_content", !session.path("title").asText().isBlank() && !session.path("html").asText().isBlank()));
    }

    /** What the editor's page sends: the article's title and text, kept in its session and shown to the app. */
    boolean save(String token, String title, String html) {
        ObjectNode session = editors.get(token);
        if (session == null) return false;
        session.put("title", title).put("html", html);
        for (SocketIOClient c : server.getAllClients()) if (token.equals(c.get("editor"))) status(c, session, "EDITING");
        return true;
    }
}
