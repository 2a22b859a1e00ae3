package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server, which can't be had here: a small HTTP server that answers the
 * paths that the app's services request, from the request and a little state in memory. A request
 * that it refuses answers {"error": "..."}. Runnable alone: java stub.server.GameServer [port].
 */
public class GameServer {
    private static final int[] QUEST_TABS = {1, 2, 3};
    private static final int ACHIEVEMENTS_TAB = 4;
    private static final int QUESTS_PER_TAB = 3;
    private static final int SHARE_MULTIPLIER = 2;
    private static final int FRIENDS = 23;
    private static final int FRIENDS_PAGE_SIZE = 10;

    private final HttpServer server;
    private final Map<Integer, Integer> currentQuest = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long points;
    private int guests;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on http://localhost:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Every request so far, as path and query.
     */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        int status = 200;
        JsonObject body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query);
            if (body == null) {
                status = 404;
                body = error("Unknown path");
            }
        } catch (RuntimeException e) {
            body = error(e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /**
     * The answer to a path, or null for a path that it doesn't serve. A refused request throws.
     */
    private synchronized JsonObject answer(String path, Map<String, String> query) {
        if (path.startsWith("/premium/")) {
            return new JsonObject();
        }
        switch (path) {
            case "/quests/openTab":
                return tab(questTab(query));
            case "/quests/achievements":
                return tab(ACHIEVEMENTS_TAB);
            case "/quests/takeReward":
                return takeReward(query);
            case "/viber/friends":
                return friends(Integer.parseInt(query.get("page")));
            case "/login/languages":
                return languages();
            case "/login":
                return login(require(query, "username", "password"));
            case "/login/guest":
                return login("Guest" + (++guests));
            case "/login/viber":
                return login("Viber " + require(query, "token"));
            case "/login/auto":
                return autoLogin(query);
            default:
                return null;
        }
    }

    private static int questTab(Map<String, String> query) {
        int tab = Integer.parseInt(query.get("tab"));
        if (tab != ACHIEVEMENTS_TAB && (tab < QUEST_TABS[0] || tab > QUEST_TABS[QUEST_TABS.length - 1])) {
            throw new IllegalArgumentException("Unknown tab " + tab);
        }
        return tab;
    }

    private static int rewardDiamonds(int quest) {
        return 10 * (quest + 1);
    }

    /**
     * Adds the current quest's reward to the points, twice over when it was shared to a social
     * post or with friends, and moves on to the next quest.
     */
    private JsonObject takeReward(Map<String, String> query) {
        int tab = questTab(query);
        int quest = currentQuest.getOrDefault(tab, 0);
        if (quest >= QUESTS_PER_TAB) {
            throw new IllegalStateException("All quests of tab " + tab + " are rewarded");
        }
        boolean shared = query.containsKey("socialPostId") || query.containsKey("friendIds");
        points += rewardDiamonds(quest) * (shared ? SHARE_MULTIPLIER : 1);
        currentQuest.put(tab, quest + 1);
        return tab(tab);
    }

    private JsonObject tab(int tab) {
        int quest = currentQuest.getOrDefault(tab, 0);
        JsonObject json = new JsonObject();
        json.addProperty("id", tab * 100 + quest);
        json.addProperty("activeTab", tab);
        JsonArray available = new JsonArray();
        JsonArray completed = new JsonArray();
        for (int questTab : QUEST_TABS) {
            available.add(questTab);
            if (currentQuest.getOrDefault(questTab, 0) >= QUESTS_PER_TAB) {
                completed.add(questTab);
            }
        }
        json.add("availableTabs", available);
        json.add("completedQuestsTabs", completed);
        json.addProperty("completedQuestCount", quest);
        json.addProperty("areQuestsCompleted", quest >= QUESTS_PER_TAB);
        json.addProperty("points", points);
        json.addProperty("shareRewardMultiplier", SHARE_MULTIPLIER);
        json.addProperty("canShare", tab != ACHIEVEMENTS_TAB);
        if (quest < QUESTS_PER_TAB) {
            json.addProperty("isCurrentQuestCompleted", true);
            json.addProperty("imgNumber", quest + 1);
            json.addProperty("title", "Quest " + (quest + 1) + " of tab " + tab);
            json.addProperty("goal", "Reach level " + (quest + 2));
            json.addProperty("progressTarget", quest + 2);
            json.addProperty("progressState", quest + 2);
            JsonObject resources = new JsonObject();
            resources.addProperty("wood", 100 * (quest + 1));
            resources.addProperty("stone", 50 * (quest + 1));
            JsonObject reward = new JsonObject();
            reward.addProperty("diamonds", rewardDiamonds(quest));
            reward.add("resources", resources);
            json.add("reward", reward);
        }
        return json;
    }

    private static JsonObject friends(int page) {
        JsonArray friends = new JsonArray();
        for (int i = page * FRIENDS_PAGE_SIZE; i < Math.min(FRIENDS, (page + 1) * FRIENDS_PAGE_SIZE); i++) {
            JsonObject friend = new JsonObject();
            friend.addProperty("id", "friend-" + (i + 1));
            friend.addProperty("name", "Friend " + (i + 1));
            friends.add(friend);
        }
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.add("friends", friends);
        return json;
    }

    private static JsonObject languages() {
        JsonArray languages = new JsonArray();
        String[][] offered = {{"en", "English"}, {"de", "Deutsch"}};
        for (String[] language : offered) {
            JsonObject json = new JsonObject();
            json.addProperty("code", language[0]);
            json.addProperty("name", language[1]);
            languages.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("languages", languages);
        return json;
    }

    private static boolean hasValue(Map<String, String> query, String name) {
        String value = query.get(name);
        return value != null && !value.isEmpty();
    }

    /**
     * The value of the first name, when none of the values is empty.
     */
    private static String require(Map<String, String> query, String... names) {
        for (String name : names) {
            if (!hasValue(query, name)) {
                throw new IllegalArgumentException("Enter your " + String.join(" and ", names));
            }
        }
        return query.get(names[0]);
    }

    private static JsonObject autoLogin(Map<String, String> query) {
        if (hasValue(query, "username") && hasValue(query, "password")) {
            return login(query.get("username"));
        } else if (hasValue(query, "guestUsername")) {
            return login(query.get("guestUsername"));
        } else if (hasValue(query, "googleAccount")) {
            return login(query.get("googleAccount"));
        } else if ("true".equals(query.get("partnerLogin"))) {
            return login("Partner");
        }
        throw new IllegalArgumentException("No stored credential");
    }

    private static JsonObject login(String username) {
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("hint", "Welcome, " + username + "!");
        return json;
    }
}
