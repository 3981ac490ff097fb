/*
 * Turns the raw JSON text of two kinds of response into result objects, chosen by the type given
 * at construction. Type 0 yields a ConfigResult with language, theme, country list, world session,
 * login hints and world token, and every other type yields a DetailState with user, sorted
 * categories, rankings and groups. Each branch first hands the text to parseResponse, then reads
 * the inherited resultObject. A missing optional section clears success, but parsing goes on. An
 * exception from a required field is caught, printed and also clears success, while Google login
 * settings and the password-reset link already written to the SettingsStore singleton stay
 * written.
 */
package app.config;

import app.detail2.DetailState;
import app.model.CategoryOption;
import app.model.ColoredSection;
import app.model.CurrentColorRecord;
import app.model.QuestionOrderComparator;
import app.model.UserSession;
import app.model.SettingsRecord;
import app.model.User;
import app.ranking.model.RankingGroup;
import app.ui.GameJsonParser;
import service.ApiUrls;
import service.JsonResponseHandler;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigProfileParser extends JsonResponseHandler {
    /**
     * Selects the branch in convert: 0 for config, any other value for profile; fixed at
     * construction.
     */
    public final int type;

    /**
     * Returns a ConfigResult or a DetailState, so callers cast by the type they built this parser
     * with. When resultObject is null after parseResponse, nothing more is read and the result
     * comes back as parseResponse left it, apart from expiredPassword in the config branch.
     */
    @Override
    public final Object convert(String rawResult) {
        int i;
        switch (this.type) {
            case 0:
                ConfigResult configResult = new ConfigResult();
                parseResponse(rawResult, configResult);
                // Cleared before any field is read, so a config result never reports an expired
                // password, whatever state it held before.
                configResult.expiredPassword = false;
                try {
                    if (this.resultObject != null) {
                        // hasPreferredLanguage stays false unless setLanguage returns true; a
                        // missing preferred_language key is passed as an empty string by
                        // optString.
                        if (GameJsonParser.setLanguage(this.resultObject.optString("preferred_language"))) {
                            configResult.hasPreferredLanguage = true;
                        }
                        JSONObject themeObject = this.resultObject.optJSONObject("theme");
                        if (themeObject != null) {
                            CurrentColorRecord theme = new CurrentColorRecord();
                            GameJsonParser.readTheme(theme, themeObject);
                            configResult.theme = theme;
                        } else {
                            // A missing theme only marks failure; the rest of the response is
                            // still read.
                            configResult.success = false;
                        }
                        // Countries are read only when login_with_country is true; otherwise, or
                        // when user_countries is missing or empty, userCountries stays null rather
                        // than an empty map.
                        if (this.resultObject.optBoolean("login_with_country")) {
                            JSONObject countries = this.resultObject.optJSONObject("user_countries");
                            HashMap<String, String> userCountries = new HashMap();
                            if (countries != null && countries.length() > 0) {
                                Iterator<?> iter = countries.keys();
                                i = 0;
                                // The loop runs length() times and takes the next key on each
                                // step, so every key is visited once; for example
                                // {"A":"x","B":"y"} gives a two-entry map A to x, B to y.
                                while (i < countries.length()) {
                                    String country = (String) iter.next();
                                    userCountries.put(country, countries.getString(country));
                                    i++;
                                }
                                configResult.userCountries = userCountries;
                            }
                        }
                        JSONObject world = this.resultObject.optJSONObject("world");
                        if (world != null) {
                            UserSession worldTemp = new UserSession();
                            GameJsonParser.readWorld(worldTemp, world);
                            // Categories become the session's sections, one CategoryOption per key
                            // in key iteration order, and sections is left unset when the object
                            // is missing or empty.
                            JSONObject categories = this.resultObject.optJSONObject("categories");
                            if (categories != null && categories.length() > 0) {
                                Iterator<?> iter2 = categories.keys();
                                ArrayList<CategoryOption> categoriesArrayList = new ArrayList();
                                i = 0;
                                while (i < categories.length()) {
                                    String cat = (String) iter2.next();
                                    categoriesArrayList.add(new CategoryOption(cat, categories.getJSONObject(cat)));
                                    i++;
                                }
                                worldTemp.sections = categoriesArrayList;
                            }
                            JSONObject thirdPartyAuthentication = this.resultObject.optJSONObject("third_party_authentication");
                            // Any third_party_authentication object turns the flag on, even an
                            // empty one; its absence sets the flag to false explicitly.
                            if (thirdPartyAuthentication != null) {
                                worldTemp.setThirdPartyAuthentication(Boolean.valueOf(true));
                                String baseUrl = thirdPartyAuthentication.optString("base_url");
                                // optString gives an empty string for a missing base_url, which
                                // falls back to ApiUrls.rootUrl; either way /login/third_party is
                                // appended, so a base_url of B yields B/login/third_party.
                                if (!baseUrl.equals("")) {
                                    worldTemp.setThirdPartyLoginUrl(new StringBuilder(String.valueOf(baseUrl)).append("/login/third_party").toString());
                                } else {
                                    worldTemp.setThirdPartyLoginUrl(new StringBuilder(String.valueOf(ApiUrls.rootUrl)).append("/login/third_party").toString());
                                }
                            } else {
                                worldTemp.setThirdPartyAuthentication(Boolean.valueOf(false));
                            }
                            JSONObject appIntegrations = this.resultObject.optJSONObject("brand");
                            if (appIntegrations != null) {
                                JSONObject google_client_id = appIntegrations.optJSONObject("google_client_id");
                                // When brand exists but has no google_client_id, the stored Google
                                // login flag and client id are left as they were; only a missing
                                // brand forces the flag off.
                                if (google_client_id != null) {
                                    // active defaults to false and is written to SettingsStore at
                                    // once, before the parse is known to succeed.
                                    boolean active = google_client_id.optBoolean("active", false);
                                    SettingsStore.getInstance().setHasGoogleLogin(active);
                                    JSONObject platforms = google_client_id.optJSONObject("platforms");
                                    if (platforms != null) {
                                        // The android entry becomes the stored client id; a
                                        // missing entry stores an empty string.
                                        String androidClientId = platforms.optString("android");
                                        SettingsStore.getInstance().setGoogleClientId(androidClientId);
                                    }
                                }
                            } else {
                                SettingsStore.getInstance().setHasGoogleLogin(false);
                            }
                            configResult.world = worldTemp;
                        } else {
                            // Without world, success is cleared and no session is attached; the
                            // getJSONObject call below then throws, so the token and reset link
                            // are not read either.
                            configResult.success = false;
                        }
                        // Both login hints default to an empty string rather than null.
                        configResult.loginEmail = this.resultObject.optString("login_email", "");
                        configResult.loginUsername = this.resultObject.optString("login_username", "");
                        // Required: a missing world object or world_token throws JSONException,
                        // caught below, which clears success and skips the reset link.
                        configResult.worldToken = this.resultObject.getJSONObject("world").getString("world_token");
                        // reset_password_url is also required; its value is stored under
                        // KEY_WEB_RETRIEVE_PASSWORD_LINK.
                        SettingsStore.getInstance().putString("KEY_WEB_RETRIEVE_PASSWORD_LINK", this.resultObject.getString("reset_password_url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    configResult.success = false;
                }
                return configResult;
            default:
                // Profile branch, used for every type other than 0.
                DetailState profileResult = new DetailState();
                parseResponse(rawResult, profileResult);
                try {
                    if (this.resultObject != null) {
                        // Required field: a missing value fails the whole response
                        this.resultObject.getInt("total_players");
                        JSONObject userObject = this.resultObject.optJSONObject("user");
                        if (userObject != null) {
                            User user = new User();
                            GameJsonParser.readUser(user, userObject);
                            profileResult.info = user;
                            // Following and follower counts come from the top level of the
                            // response, not from the user object, default to false and 0, and are
                            // set only when a user object exists.
                            user.setFollowing(this.resultObject.optBoolean("following"));
                            user.setFollowers(this.resultObject.optInt("followers"));
                        } else {
                            profileResult.success = false;
                        }
                        // A missing categories array clears success and leaves categories unset;
                        // the groups and rankings sections are still read.
                        JSONArray categoryArray = this.resultObject.optJSONArray("categories");
                        if (categoryArray != null) {
                            ArrayList<ColoredSection> parsedCats = new ArrayList();
                            for (i = 0; i < categoryArray.length(); i++) {
                                // Each entry is parsed in its own try, so a malformed category is
                                // printed and skipped without failing the response.
                                try {
                                    JSONObject category = categoryArray.getJSONObject(i);
                                    if (category != null) {
                                        ColoredSection c = new ColoredSection();
                                        GameJsonParser.readCategory(c, category);
                                        parsedCats.add(c);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The categories are stored on profileResult sorted.
                            Collections.sort(parsedCats, new QuestionOrderComparator());
                            profileResult.categories = parsedCats;
                        } else {
                            profileResult.success = false;
                        }
                        JSONArray rankings = this.resultObject.optJSONArray("rankings");
                        if (rankings != null) {
                            ArrayList<SettingsRecord> parsedRankings = new ArrayList();
                            for (i = 0; i < rankings.length(); i++) {
                                try {
                                    JSONObject rankingSummary = rankings.getJSONObject(i);
                                    // Each rankings entry wraps its data in a ranking object;
                                    // entries without one are skipped silently, and parsed ones
                                    // are stored in products.
                                    JSONObject ranking = rankingSummary.optJSONObject("ranking");
                                    if (ranking != null) {
                                        SettingsRecord rankingRecord = new SettingsRecord();
                                        GameJsonParser.readRanking(rankingRecord, ranking);
                                        parsedRankings.add(rankingRecord);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            profileResult.products = parsedRankings;
                        } else {
                            profileResult.success = false;
                        }
                        JSONArray jGroups = this.resultObject.optJSONArray("groups");
                        if (jGroups != null) {
                            ArrayList<RankingGroup> parsedRankingGroups = new ArrayList();
                            for (i = 0; i < jGroups.length(); i++) {
                                try {
                                    JSONObject rankingGroupSummary = jGroups.getJSONObject(i);
                                    // Entries wrap their data in a group object; the extra
                                    // Exception catch also skips entries whose RankingGroup
                                    // constructor throws, keeping the rest.
                                    JSONObject rankingGroup = rankingGroupSummary.optJSONObject("group");
                                    if (rankingGroup != null) {
                                        parsedRankingGroups.add(new RankingGroup(rankingGroup));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            profileResult.tags = parsedRankingGroups;
                        } else {
                            profileResult.success = false;
                        }
                    }
                } catch (Exception e) {
                    // Only failures outside the per-item loops reach here, such as a missing
                    // total_players, so success is cleared while already parsed sections stay set.
                    e.printStackTrace();
                    profileResult.success = false;
                }
                return profileResult;
        }
    }

    public ConfigProfileParser(int type) {
        this.type = type;
    }
}
