package services;

import static services.Services.fail;
import static services.Services.ok;
import static services.World.M;
import static services.World.now;
import static services.World.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stand-in of the app's web services (not a defect): games, a document's game, test or poll, and
 * challenges. A game keeps the questions it handed out; what the app sends back is scored against
 * them (the app sends answer_type 1 for the question's right answer, 2 to 4 for the others and 5
 * when time ran out, and the points that it gives each answer), and the points go to the player.
 * A challenge is one game for two players; its winner wins the points of the bet's stars (the
 * world's game_bets) and its loser loses them.
 */
final class Games {
    final Services s;
    final World w;

    Games(Services services) {
        this.s = services;
        this.w = services.w;
    }

    ObjectNode game(long id) {
        return w.find("games", "game_id", id);
    }

    /** A new game of the world's number of accepted questions, from one category (and its children) or from all. */
    ObjectNode start(ObjectNode me, String kind, long category, List<Long> questions) {
        if (questions == null) {
            List<ObjectNode> pool = w.all("questions", q -> q.path("_status").asInt() == 1 && (category <= 0 || w.inCategory(q, category)));
            Collections.shuffle(pool);
            questions = new ArrayList<>();
            for (ObjectNode q : pool.subList(0, Math.min(pool.size(), w.data.path("world").path("num_game_questions").asInt(5)))) questions.add(q.path("id").asLong());
        }
        if (questions.isEmpty()) return null;
        long cat = category > 0 ? category : w.find("questions", "id", questions.get(0)).path("category_id").asLong();
        ObjectNode g = obj("game_id", w.newId(), "_kind", kind, "_user", me.path("user_world_id"), "_category", cat,
                "_questions", questions, "start_date", now(), "_done", false);
        w.list("games").add(g);
        return g;
    }

    /** The game as the app's game parsers take it: result.game{game_id, category, questions} and result.wildcards. */
    ObjectNode gameJson(ObjectNode g, ObjectNode extra) {
        ArrayNode questions = M.createArrayNode();
        for (JsonNode id : g.path("_questions")) questions.add(obj("question", w.questionJson(w.find("questions", "id", id.asLong()))));
        ObjectNode game = obj("game_id", g.get("game_id"), "category", w.categoryJson(w.category(g.path("_category").asLong())), "questions", questions);
        if (extra != null) game.setAll(extra);
        return ok(obj("game", game, "document_id", g.path("_document").asLong(),
                "wildcards", obj("wildcard_time_extra", 1, "wildcard_simplify", 1, "wildcard_resolve", 1)));
    }

    /** Scores the answers sent for the game's questions: {points, correct, wrong, per question points}. */
    ObjectNode score(ObjectNode g, ObjectNode player, JsonNode answers, int pointsEach) {
        int correct = 0, points = 0;
        ArrayNode each = M.createArrayNode();
        for (JsonNode q : g.path("_questions")) {
            JsonNode answer = null;
            for (JsonNode a : answers) if (a.path("question_id").asLong() == q.asLong()) answer = a;
            boolean right = answer != null && answer.path("answer_type").asInt() == 1;
            // the points that the app gives the answer (by its time and kind), else the world's for a right one
            int got = answer != null && answer.hasNonNull("points") ? answer.path("points").asInt() : right ? pointsEach : 0;
            if (right) correct++;
            points += got;
            each.add(got);
            if (answer != null) player.with("_answers").put(q.asText(), right);
            if (answer != null) g.with("_choices").put(q.asText(), answer.path("answer_type").asInt());
            ObjectNode question = w.find("questions", "id", q.asLong());
            long top = question.path("category_id").asLong();
            while (w.category(top).has("parent_id")) top = w.category(top).path("parent_id").asLong();
            ObjectNode byCategory = player.with("_category_points");
            byCategory.put(String.valueOf(top), byCategory.path(String.valueOf(top)).asInt() + got);
        }
        int total = g.path("_questions").size();
        w.addPoints(player, points);
        player.put("_games", player.path("_games").asInt() + 1).put("_correct", player.path("_correct").asInt() + correct)
                .put("_wrong", player.path("_wrong").asInt() + total - correct);
        return obj("points", points, "correct", correct, "wrong", total - correct, "each", each);
    }

    /** Ends a game of one player: its score kept on the game, a document's game, test or poll marked as completed. */
    Object finish(Services.Req r, long id) {
        ObjectNode g = game(id);
        if (g == null || r.me == null || g.path("_user").asLong() != r.meId) return fail("No such game");
        if (g.path("_done").asBoolean()) return fail("This game was already sent");
        ObjectNode d = w.document(g.path("_document").asLong());
        int pointsEach = w.data.path("world").path("question_points").asInt(10);
        if (d != null && d.path("own_game").has("question_points")) pointsEach = d.path("own_game").path("question_points").asInt();
        ObjectNode score = score(g, r.me, r.body.path("game").path("questions"), pointsEach);
        int total = g.path("_questions").size(), correct = score.path("correct").asInt();
        double qualification = total == 0 ? 0 : 10.0 * correct / total;
        g.put("_done", true).put("end_date", now()).put("total_points", score.path("points").asInt()).put("correct_answers", correct)
                .put("incorrect_answers", score.path("wrong").asInt()).put("qualification", qualification);
        if (d != null && (!d.has("own_test") || qualification >= d.path("own_test").path("minimum_qualification").asDouble())) {
            if (World.toggle(d, "_completed", r.meId, true)) s.activity(d, "completed", r.meId);
        }
        ObjectNode result = obj("game", obj("game_id", g.get("game_id"), "total_points", score.get("points"), "correct_answers", correct,
                "incorrect_answers", score.get("wrong"), "qualification", qualification, "game_completed", true, "tries", 1),
                "user", w.userJson(r.me, r.me));
        if (d != null) {
            // the document's own game, test or poll lists the user's games of it, this one included
            ObjectNode shown = w.documentJson(d, r.me);
            for (String own : new String[]{"own_game", "own_test", "own_poll"}) if (shown.has(own)) result.set("games", shown.path(own).path("games"));
        }
        return ok(result);
    }

    /** A challenge from the viewer's side, as readChallengeData and readPlayedGame take it. */
    ObjectNode challengeJson(ObjectNode g, ObjectNode viewer) {
        long me = viewer.path("user_world_id").asLong();
        long creator = g.path("_user").asLong(), other = creator == me ? g.path("_opponent").asLong() : creator;
        JsonNode mine = g.path("_results").get(String.valueOf(me)), theirs = g.path("_results").get(String.valueOf(other));
        int result = 0;
        if (mine != null && theirs != null) {
            int a = mine.path("points").asInt(), b = theirs.path("points").asInt();
            result = a > b ? 1 : a == b ? 2 : 3;
        }
        int stars = g.path("stars").asInt();
        int bet = betPoints(stars);
        ObjectNode out = obj("game_id", g.get("game_id"), "user_world_creator_id", creator, "stars", stars,
                "points", bet, "points_result", result == 1 ? bet : result == 3 ? -bet : 0,
                "game_result", result, "start_date", g.get("start_date"), "checked_resume", 1,
                "category", w.categoryJson(w.category(g.path("_category").asLong())),
                "user", w.userJson(viewer, viewer), "opponent", w.userJson(w.user(other), viewer));
        if (mine != null) out.put("user_points", mine.path("points").asInt()).set("user_question_points", mine.get("each"));
        if (theirs != null) out.put("opponent_points", theirs.path("points").asInt()).set("opponent_question_points", theirs.get("each"));
        return out;
    }

    /** The points of the world's bet of so many stars. */
    int betPoints(int stars) {
        for (JsonNode b : w.data.path("world").path("game_bets")) if (b.path("game_bet").path("stars").asInt() == stars) return b.path("game_bet").path("points").asInt();
        return 0;
    }

    boolean finished(JsonNode g) {
        return g.path("_results").size() == 2;
    }

    List<ObjectNode> challenges(long me, boolean done) {
        List<ObjectNode> list = w.all("games", g -> g.path("_kind").asText().equals("challenge") && finished(g) == done
                && (g.path("_user").asLong() == me || g.path("_opponent").asLong() == me));
        Collections.reverse(list);
        return list;
    }

    void routes() {
        s.route("POST", "games/individual/new", r -> {
            if (r.me == null) return fail("Log in first");
            ObjectNode g = start(r.me, "individual", r.num("category_id", 0), null);
            return g == null ? fail("There are no questions to play in this category yet") : gameJson(g, null);
        });
        s.route("POST", "games/documentation/new", r -> documentGame(r, r.num("document_id", 0), "document"));
        // the app sends the test document's id as category_id
        s.route("POST", "tests/new", r -> documentGame(r, r.num("category_id", 0), "test"));
        s.route("POST", "games/individual/send", r -> finish(r, r.body.path("game").path("game_id").asLong()));
        s.route("POST", "(?:games|tests|polls)/(\\d+)/complete", r -> {
            long id = r.body.path("game").path("game_id").asLong();
            return finish(r, id == 0 ? r.id(1) : id);
        });
        s.route("GET", "polls/(\\d+)/statistics/(\\d+)", r -> {
            ObjectNode d = w.document(r.id(1));
            if (d == null) return fail("No such poll");
            ArrayNode questions = M.createArrayNode();
            for (JsonNode q : d.path("_questions")) {
                int[] counts = new int[6];
                for (ObjectNode g : w.all("games", g -> g.path("_document").asLong() == r.id(1) && g.path("_done").asBoolean())) {
                    counts[Math.min(5, Math.max(0, g.path("_choices").path(q.asText()).asInt()))]++;
                }
                ObjectNode question = w.questionJson(w.find("questions", "id", q.asLong()));
                question.set("number_entries", obj("answer_1", counts[1], "answer_2", counts[2], "answer_3", counts[3], "answer_4", counts[4]));
                // the viewer's choice in the game asked about, which the app's review answers again
                ObjectNode mine = game(r.id(2));
                if (mine != null && mine.path("_choices").has(q.asText())) question.put("selected_answer", "answer_" + mine.path("_choices").path(q.asText()).asInt());
                questions.add(obj("question", question));
            }
            return ok(obj("questions", questions, "num_entries", w.all("games", g -> g.path("_document").asLong() == r.id(1) && g.path("_done").asBoolean()).size()));
        });

        s.route("POST", "challenges/new", r -> {
            if (r.me == null) return fail("Log in first");
            if (r.body.has("game_id")) return play(r);
            ObjectNode other = w.user(r.num("challenge_user_id", 0));
            if (other == null || other == r.me) return fail("Choose another player to challenge");
            ObjectNode g = start(r.me, "challenge", r.num("category_id", 0), null);
            if (g == null) return fail("There are no questions to play in this category yet");
            g.put("_opponent", other.path("user_world_id").asLong()).put("stars", r.num("bet_stars", 0));
            w.notify(other.path("user_world_id").asLong(), "NEW_CHALLENGE", "New challenge", r.me.path("username").asText() + " challenges you",
                    obj("gI", g.get("game_id"), "user_world_id", r.meId));
            return gameJson(g, null);
        });
        s.route("POST", "challenges/resume", this::play);
        s.route("POST", "challenges/send", r -> {
            ObjectNode g = game(r.body.path("game").path("game_id").asLong());
            if (g == null || r.me == null || !g.path("_kind").asText().equals("challenge")
                    || (g.path("_user").asLong() != r.meId && g.path("_opponent").asLong() != r.meId)) return fail("No such challenge");
            if (g.path("_results").has(String.valueOf(r.meId))) return fail("This challenge was already sent");
            g.with("_results").set(String.valueOf(r.meId), score(g, r.me, r.body.path("game").path("questions"), w.data.path("world").path("question_points").asInt(10)));
            if (finished(g)) {
                for (long id : new long[]{g.path("_user").asLong(), g.path("_opponent").asLong()}) {
                    ObjectNode player = w.user(id);
                    ObjectNode seen = challengeJson(g, player);
                    int result = seen.path("game_result").asInt();
                    w.addPoints(player, seen.path("points_result").asInt());
                    w.notify(id, "CHALLENGE_FINISHED", "Challenge finished", result == 1 ? "You won" : result == 2 ? "A tie" : "You lost", obj("gI", g.get("game_id")));
                }
            }
            return ok(obj("game", challengeJson(g, r.me)));
        });
        s.route("POST", "challenges/info", r -> {
            ObjectNode g = game(r.num("game_id", 0));
            if (g == null || r.me == null || !g.path("_kind").asText().equals("challenge")) return fail("No such challenge");
            return ok(obj("game", challengeJson(g, r.me)));
        });
        s.route("POST", "challenges/history", r -> ok(obj("games", Services.page(challenges(r.meId, true), r, g -> obj("game", challengeJson(g, r.me))))));
        s.route("POST", "challenges/([a-z]+)", r -> {
            if (r.me == null) return fail("Log in first");
            ArrayNode list = M.createArrayNode();
            for (ObjectNode g : challenges(r.meId, false)) list.add(obj("game", challengeJson(g, r.me)));
            return ok(obj("challenges", list));
        });
    }

    /** A game of a document's own questions (its game, test or poll). */
    Object documentGame(Services.Req r, long document, String kind) {
        ObjectNode d = w.document(document);
        if (r.me == null || d == null || !d.has("_questions")) return fail("This document has no game");
        List<Long> ids = new ArrayList<>();
        d.path("_questions").forEach(q -> ids.add(q.asLong()));
        ObjectNode g = start(r.me, kind, 0, ids);
        g.put("_document", d.path("id").asLong());
        World.toggle(d, "_read", r.meId, true);
        return gameJson(g, null);
    }

    /** The challenged player (or a player who comes back) gets the challenge's questions. */
    Object play(Services.Req r) {
        ObjectNode g = game(r.num("game_id", 0));
        if (g == null || r.me == null || !g.path("_kind").asText().equals("challenge")
                || (g.path("_user").asLong() != r.meId && g.path("_opponent").asLong() != r.meId)) return fail("No such challenge");
        if (g.path("_results").has(String.valueOf(r.meId))) return fail("You already played this challenge");
        JsonNode other = g.path("_results").get(String.valueOf(g.path("_user").asLong() == r.meId ? g.path("_opponent").asLong() : g.path("_user").asLong()));
        return gameJson(g, other == null ? null : obj("opponent_points", other.path("points").asInt()));
    }
}
