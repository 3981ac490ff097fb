package services;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A stand-in of the app's web services and socket (not a defect): the one world that both serve,
 * read from world.json and kept in memory while the program runs. Users, documents, comments,
 * chat messages, questions, games and notifications live here, so that what the socket receives
 * the web services list, and the other way round. Keys that start with "_" stay here.
 */
final class World {
    static final ObjectMapper M = new ObjectMapper();
    final ObjectNode data;
    /** What the app uploads, by name under /files/uploads/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    long nextId = 10000;

    World() throws Exception {
        data = (ObjectNode) M.readTree(World.class.getResourceAsStream("/world.json"));
        for (JsonNode user : data.get("users")) {
            String password = user.path("_password").asText();
            ((ObjectNode) user).put("_sha", hash(password, "SHA-1")).put("_md5", hash(password, "MD5"));
        }
        // ana's notifications of the last eight weeks, one a day from ben's doings and the world's
        // tips: more than the 50 of a page of her list
        String[][] kinds = {{"FOLLOWER_NEW", "New follower", "ben follows you"}, {"PUBLICATION_LIKED", "Reporting guide", "ben likes Reporting guide"},
                {"PUBLICATION_COMMENT_NEW", "Reporting guide", "ben commented on Reporting guide"}, {"GENERIC", "Tip of the day", "Switch off the lights you don't need"}};
        for (int day = 56; day > 0; day--) {
            String[] k = kinds[day % kinds.length];
            ObjectNode value = obj("type", k[0], "t", k[1], "alert", k[2], "user_world_id", 1002);
            if (k[0].startsWith("PUBLICATION")) value.put("document_id", 102);
            list("notifications").add(obj("id", newId(), "_to", 1001, "date", now() - day * 86400L, "read", day > 3, "value", value));
        }
    }

    static ObjectNode obj(Object... keysAndValues) {
        ObjectNode o = M.createObjectNode();
        for (int i = 0; i < keysAndValues.length; i += 2) o.set((String) keysAndValues[i], node(keysAndValues[i + 1]));
        return o;
    }

    static JsonNode node(Object value) {
        return value instanceof JsonNode ? (JsonNode) value : M.valueToTree(value);
    }

    static ArrayNode arr(Iterable<? extends JsonNode> items) {
        ArrayNode a = M.createArrayNode();
        items.forEach(a::add);
        return a;
    }

    static String hash(String text, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized long newId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    ArrayNode list(String name) {
        if (!data.has(name)) data.set(name, M.createArrayNode());
        return (ArrayNode) data.get(name);
    }

    List<ObjectNode> all(String name, Predicate<JsonNode> filter) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode item : list(name)) if (filter.test(item)) found.add((ObjectNode) item);
        return found;
    }

    ObjectNode find(String name, String key, long id) {
        for (JsonNode item : list(name)) if (item.path(key).asLong() == id && item.has(key)) return (ObjectNode) item;
        return null;
    }

    /** The copy that the app gets: the stand-in's own "_" keys left out, at every depth. */
    static JsonNode strip(JsonNode node) {
        JsonNode copy = node.deepCopy();
        clean(copy);
        return copy;
    }

    private static void clean(JsonNode node) {
        if (node.isObject()) {
            for (Iterator<String> names = node.fieldNames(); names.hasNext(); ) if (names.next().startsWith("_")) names.remove();
        }
        node.forEach(World::clean);
    }

    static boolean holds(JsonNode array, long id) {
        for (JsonNode item : array) if (item.asLong() == id) return true;
        return false;
    }

    /** Adds or takes away the id from the array under key; true when it is in the array after. */
    static boolean toggle(ObjectNode owner, String key, long id, Boolean wanted) {
        ArrayNode array = owner.has(key) ? (ArrayNode) owner.get(key) : owner.putArray(key);
        boolean present = holds(array, id);
        boolean keep = wanted == null ? !present : wanted;
        if (keep && !present) array.add(id);
        if (!keep) for (int i = array.size() - 1; i >= 0; i--) if (array.get(i).asLong() == id) array.remove(i);
        return keep;
    }

    // ---- users

    ObjectNode user(long id) {
        return find("users", "user_world_id", id);
    }

    /** The user that a name stands for: username, email, login name or last name, with or without a country prefix. */
    ObjectNode userNamed(String name) {
        if (name == null) return null;
        for (JsonNode u : list("users")) {
            for (String key : new String[]{"username", "email", "login_username", "last_name"}) {
                String value = u.path(key).asText();
                if (!value.isEmpty() && (value.equalsIgnoreCase(name) || name.endsWith("_" + value))) return (ObjectNode) u;
            }
        }
        return null;
    }

    /** The user whose WSSE header this is, when its digest is made from the user's password as the app hashes it. */
    ObjectNode checkWsse(String header) {
        String name = Wsse.part(header, "Username");
        ObjectNode u = userNamed(name);
        if (u == null) return null;
        String nonce = new String(Base64.getDecoder().decode(Wsse.part(header, "Nonce")), StandardCharsets.UTF_8);
        String created = Wsse.part(header, "Created");
        for (String secret : new String[]{u.path("_sha").asText(), u.path("_md5").asText(), u.path("_password").asText(), u.path("_token").asText()}) {
            if (secret.isEmpty()) continue;
            String digest = Base64.getEncoder().encodeToString(hash(nonce + created + secret, "SHA-1").getBytes(StandardCharsets.UTF_8));
            if (digest.equals(Wsse.part(header, "PasswordDigest"))) return u;
        }
        return null;
    }

    ObjectNode level(int points) {
        ObjectNode best = (ObjectNode) list("levels").get(0);
        for (JsonNode l : list("levels")) if (points >= l.path("min_points").asInt()) best = (ObjectNode) l;
        return best;
    }

    /** A user as the app's readUser takes it, with following told from the viewer's side. */
    ObjectNode userJson(ObjectNode u, ObjectNode viewer) {
        ObjectNode out = (ObjectNode) strip(u);
        long id = u.path("user_world_id").asLong();
        int points = u.path("points").asInt();
        ObjectNode level = level(points);
        out.put("id", id).put("login_username", u.path("username").asText())
                .put("following", viewer != null && holds(viewer.path("_following"), id))
                .put("followers", all("users", x -> holds(x.path("_following"), id)).size())
                .put("user_points", points).put("user_icon", u.path("icon").asText())
                .put("rank", rank(id)).put("pointsUnit", "POINTS")
                .put("num_games", u.path("_games").asInt()).put("num_correct_answers", u.path("_correct").asInt())
                .put("num_invalid_answers", u.path("_wrong").asInt())
                .put("accepted_version_privacy_policy", 1).put("accepted_version_use_policy", 1);
        // progress: the fraction of the way from this level's points to the next level's
        int next = level.path("min_points").asInt();
        for (JsonNode l : list("levels")) if (l.path("min_points").asInt() > points) { next = l.path("min_points").asInt(); break; }
        int from = level.path("min_points").asInt();
        out.set("level", ((ObjectNode) strip(level)).put("progress", next == from ? 1.0 : (points - from) / (double) (next - from)));
        return out;
    }

    int rank(long id) {
        int points = user(id).path("points").asInt(), rank = 1;
        for (JsonNode u : list("users")) if (u.path("points").asInt() > points) rank++;
        return rank;
    }

    void addPoints(ObjectNode u, int points) {
        u.put("points", u.path("points").asInt() + points);
    }

    void notify(long to, String type, String title, String alert, ObjectNode extra) {
        ObjectNode value = obj("type", type, "t", title, "alert", alert);
        if (extra != null) value.setAll(extra);
        list("notifications").add(obj("id", newId(), "_to", to, "date", now(), "read", false, "value", value));
    }

    // ---- categories and questions

    ObjectNode category(long id) {
        return find("categories", "id", id);
    }

    List<ObjectNode> children(long parent) {
        return all("categories", c -> c.path("parent_id").asLong() == parent);
    }

    /** The category with its children, as readCategory takes it; pending counts the questions that wait for a review. */
    ObjectNode categoryJson(ObjectNode c) {
        long id = c.path("id").asLong();
        ObjectNode out = (ObjectNode) strip(c);
        List<ObjectNode> kids = children(id);
        out.put("has_childrens", !kids.isEmpty())
                .put("pending_questions", all("questions", q -> q.path("_status").asInt() == 0 && inCategory(q, id)).size())
                .put("level", 1).put("progress", 0);
        ArrayNode subs = out.putArray("subcategories");
        for (ObjectNode kid : kids) subs.add(categoryJson(kid));
        return out;
    }

    boolean inCategory(JsonNode question, long category) {
        long id = question.path("category_id").asLong();
        while (id != 0) {
            if (id == category) return true;
            id = category(id) == null ? 0 : category(id).path("parent_id").asLong();
        }
        return false;
    }

    /** A question as readQuestion takes it, with its category. */
    ObjectNode questionJson(JsonNode q) {
        ObjectNode out = (ObjectNode) strip(q);
        ObjectNode c = category(q.path("category_id").asLong());
        if (c != null) out.set("category", obj("id", c.get("id"), "name", c.get("name"), "color", c.get("color")));
        return out;
    }

    // ---- documents

    ObjectNode document(long id) {
        return find("documents", "id", id);
    }

    /** A document as the viewer sees it: likes, favourites, completion, rating and comments counted. */
    ObjectNode documentJson(ObjectNode d, ObjectNode viewer) {
        long me = viewer == null ? 0 : viewer.path("user_world_id").asLong();
        long id = d.path("id").asLong();
        ObjectNode out = (ObjectNode) strip(d);
        JsonNode ratings = d.path("_ratings");
        double sum = 0;
        for (JsonNode r : ratings) sum += r.asDouble();
        out.put("like", holds(d.path("_likes"), me)).put("favourite", holds(d.path("_favourites"), me))
                .put("completed", holds(d.path("_completed"), me)).put("read", holds(d.path("_read"), me))
                .put("new", !holds(d.path("_seen"), me))
                .put("total_likes", d.path("_likes").size()).put("total_favourites", d.path("_favourites").size())
                .put("total_comments", all("comments", c -> c.path("document_id").asLong() == id).size())
                .put("rating_amount", ratings.size()).put("rating_average", ratings.size() == 0 ? 0 : sum / ratings.size())
                .put("user_rating", ratings.path(String.valueOf(me)).asInt())
                .put("visualizations", d.path("_views").asInt()).put("type_i18n", d.path("type").asText())
                .put("icon", d.has("icon") ? d.get("icon").asText() : "http://localhost:8089/files/" + d.path("type").asText().toLowerCase() + ".png")
                .put("external", false).put("is_published", !d.path("_draft").asBoolean()).put("is_compact_view", d.path("is_compact_view").asBoolean());
        if (!d.has("created_at")) out.put("created_at", 1735689600);
        if (d.has("article_html") && !d.has("url")) out.put("url", "http://localhost:8089/files/article-" + id + ".html");
        for (String own : new String[]{"own_game", "own_test", "own_poll"}) {
            if (!out.has(own)) continue;
            ArrayNode games = M.createArrayNode();
            for (ObjectNode g : all("games", g -> g.path("_document").asLong() == id && g.path("_user").asLong() == me && g.path("_done").asBoolean())) {
                games.add(obj("id", g.get("game_id"), "total_points", g.path("total_points"), "answered_correctly", g.path("correct_answers"),
                        "total_questions", g.path("_questions").size(), "qualification", g.path("qualification"),
                        "start_date", g.path("start_date"), "end_date", g.path("end_date")));
            }
            ((ObjectNode) out.get(own)).set("games", games);
            out.put("tries", games.size());
            ((ObjectNode) out.get(own)).put("remaining_tries", Math.max(0, 3 - games.size())).put("completed", games.size() > 0);
            // a poll's votes: its games played by anyone
            if (own.equals("own_poll")) ((ObjectNode) out.get(own)).put("num_entries", all("games", g -> g.path("_document").asLong() == id && g.path("_done").asBoolean()).size());
        }
        ObjectNode author = user(d.path("_author").asLong());
        if (author != null) out.set("author", obj("id", author.get("user_world_id"), "name", author.get("username"), "image", author.get("icon")));
        return out;
    }

    /** A folder as the app's Folder takes it; with content, its subfolders and the documents the viewer may see. */
    ObjectNode folderJson(ObjectNode f, ObjectNode viewer, boolean content) {
        long id = f.path("id").asLong();
        ObjectNode out = (ObjectNode) strip(f);
        List<ObjectNode> folders = all("folders", x -> x.path("parent_id").asLong() == id);
        List<ObjectNode> docs = all("documents", d -> d.path("_folder").asLong() == id && !d.path("_draft").asBoolean());
        out.put("total_folder_children", folders.size()).put("total_document_children", docs.size());
        out.set("visual_mode", data.get("visual_mode"));
        if (content) {
            ArrayNode fs = out.putArray("folders"), ds = out.putArray("documents");
            for (ObjectNode x : folders) fs.add(folderJson(x, viewer, false));
            for (ObjectNode d : docs) ds.add(documentJson(d, viewer));
        }
        return out;
    }

    /** A comment as the app's Comment takes it. */
    ObjectNode commentJson(ObjectNode c) {
        ObjectNode out = (ObjectNode) strip(c);
        ObjectNode u = user(c.path("user_world_id").asLong());
        out.put("comment_id", c.path("id").asLong()).put("username", u == null ? "" : u.path("username").asText())
                .put("icon", u == null ? "" : u.path("icon").asText());
        return out;
    }

    // ---- chat

    ObjectNode room(long id) {
        return find("rooms", "id", id);
    }

    /** A direct room for two users, made when they write for the first time. */
    synchronized ObjectNode directRoom(long a, long b) {
        for (ObjectNode r : all("rooms", r -> r.path("type").asInt() == 1)) {
            if (holds(r.path("_users"), a) && holds(r.path("_users"), b)) return r;
        }
        ObjectNode r = obj("id", newId(), "type", 1, "_users", new long[]{a, b});
        list("rooms").add(r);
        return r;
    }

    List<ObjectNode> messages(long room) {
        return all("messages", m -> m.path("room_id").asLong() == room);
    }

    synchronized ObjectNode addMessage(ObjectNode room, long from, String payload, int type) {
        ObjectNode m = obj("id", newId(), "room_id", room.get("id"), "type", type, "user_world_id", from, "payload", payload, "send_date", now());
        list("messages").add(m);
        ((ObjectNode) room.with("_pointers")).put(String.valueOf(from), m.path("id").asLong());
        return m;
    }

    /** A room as the app's Conversation takes it, from the viewer's side. */
    ObjectNode roomJson(ObjectNode r, ObjectNode viewer) {
        long me = viewer.path("user_world_id").asLong();
        ObjectNode out = (ObjectNode) strip(r);
        List<ObjectNode> messages = messages(r.path("id").asLong());
        long pointer = r.path("_pointers").path(String.valueOf(me)).asLong(), other = 0;
        ArrayNode users = M.createArrayNode();
        for (JsonNode id : r.path("_users")) {
            if (id.asLong() == me) continue;
            ObjectNode u = userJson(user(id.asLong()), viewer);
            users.add(u);
            if (r.path("type").asInt() == 1) out.set("user", u);
            other = Math.max(other, r.path("_pointers").path(id.asText()).asLong());
        }
        if (r.path("type").asInt() != 1) out.set("users", users);
        final long read = pointer;
        out.put("user_pointer", pointer).put("other_user_pointer", other).put("write_enabled", true)
                .put("total_unread_messages", messages.stream().filter(m -> m.path("id").asLong() > read && m.path("user_world_id").asLong() != me).count());
        if (!messages.isEmpty()) out.set("last_message", strip(messages.get(messages.size() - 1)));
        return out;
    }

    /** The parts of a WSSE header (UsernameToken Username="...", PasswordDigest="...", ...). */
    static final class Wsse {
        static String part(String header, String name) {
            if (header == null) return null;
            int start = header.indexOf(name + "=\"");
            if (start < 0) return null;
            start += name.length() + 2;
            int end = header.indexOf('"', start);
            return end < 0 ? null : header.substring(start, end);
        }
    }
}
