/*
 * Holds one user's profile as values in the inherited fieldValues map, keyed by profileTable
 * columns, with many getters and setters over them, several being other names for the same value.
 * The JSON constructor copies keys into those columns and builds a HashtagItem level from the same
 * id, while the no-arg constructor instead sets points, stars and score to zero. The name helpers
 * join name and surname, falling back to the username, and the UserIdentity and Mentionable
 * methods show that result. notifyChanges broadcasts a refresh action to listening screens.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.linkedin.android.spyglass.mentions.Mentionable;

import app.identity.UserIdentity;
import app.json.ClassChecks;
import app.sync.ResolvableId;
import app.util2.StringUtils;

public final class User extends ProfileRecordBase implements UserIdentity, Mentionable {

    public int counter;
    /**
     * Title of the JSON "category_item" object; stays null when that object is absent.
     */
    public String categoryTitle;

    /**
     * Calls super() implicitly, not this(), so unlike the no-arg constructor it does not zero
     * total points, stars and score.
     */
    public User(JSONObject json) throws JSONException {
        if (json != null) {
            // optLong gives 0 and optString gives an empty string for absent keys, so missing
            // fields are stored as 0 or "" rather than null.
            setParentId(json.optLong("id"));
            setLongProperty(json.optLong("user_world_id"));

            setIcon(json.optString("icon"));
            setUsername(json.optString("username"));
            setName(json.optString("name"));
            setPhone(json.optString("phone"));
            setEmail(json.optString("email"));

            setFollowing(json.optBoolean("following"));

            setFollowers(json.optInt("followers"));

            setLastName(json.optString("last_name"));

            setRank(json.optInt("rank"));

            JSONObject categoryItem = json.optJSONObject("category_item");

            if (categoryItem != null) {
                categoryTitle = categoryItem.optString("title");
            }

            // The level takes its tag id from the id set just above, so setParentId must run
            // before this.
            HashtagItem level = new HashtagItem();
            level.setTagId(getParentId());
            level.setIcon(json.optString("level_icon"));
            level.setColor(json.optString("level_color"));

            setGame(level);

        } else {
            // A null json never yields a User: after throwIfMissing returns, the constructor
            // throws NullPointerException.
            ClassChecks.throwIfMissing(User.class);
            throw new NullPointerException();
        }
    }

    public final Boolean isFollowing() {
        // A missing following value reads as false, never null.
        return (fieldValues.get(profileTable.followingColumn) != null) ? (Boolean) fieldValues.get(profileTable.followingColumn) : false;
    }

    public final String getFullName() {
        // Missing parts become empty strings and trim drops the joining space: name "Ana" with no
        // surname gives "Ana", and both missing give "".
        return ((StringUtils.isEmpty(getName()) ? "" : getName())
                + " " + (!StringUtils.isEmpty(getSurname()) ? getSurname() : "")).trim();
    }

    public final String getLastName() {
        // A null or empty last name is returned as "", never null.
        return (!StringUtils.isEmpty((String) fieldValues.get(profileTable.lastNameColumn))) ? (String) fieldValues.get(profileTable.lastNameColumn) : "";
    }

    @Override
    public final String formatName(UserIdentity.NameStyle style) {
        // Falls back to the username when the full name is empty.
        String name = !StringUtils.isEmpty(getFullName()) ? getFullName() : getUsername();

        // 0: whole name, 1: first word of it
        switch (style.ordinal()) {
        // Cases match NameStyle by ordinal, so reordering that enum's constants changes which
        // branch runs; any further ordinal gives "".
        case 0:
            return name;

        case 1:
            String[] names = name.split(" ");
            // A single-word name gives the word itself in this style. For example, "Ana Ruiz"
            // gives "Ana", and "Ana" gives "Ana".
            return (names.length > 0) ? names[0] : "";

        default:
            return "";
        }
    }

    public final Integer getRank() {
        // A missing rank reads as 0.
        return (fieldValues.get(profileTable.rankColumn) == null) ? 0 : (Integer) fieldValues.get(profileTable.rankColumn);
    }

    public User() {
        super();

        // New users start with zero total points, stars and score.
        Integer zero = 0;
        setTotalPoints(zero);
        setStars(zero);
        setScore(zero);
    }

    @Override
    public final String getDisplayName() {
        return !StringUtils.isEmpty(getFullName()) ? getFullName() : getUsername();
    }

    @Override
    public final void refresh() {

    }

    // Profile values under the names that the screens read; each reads or writes its UserTable column.
    public Long getUserId() { return getId(); }
    /**
     * Stores through setParentId, the same setter the JSON constructor uses for "id".
     */
    public void setId(Long id) { setParentId(id); }
    public Long getUserWorldId() { return getLongProperty(); }
    public Long getWorldId() {
        // Read back from the database, the column holds a ResolvableId; set by the parsers, a Long.
        Object worldId = fieldValues.get(profileTable.worldIdColumn);
        return worldId instanceof ResolvableId ? ((ResolvableId) worldId).resolveId() : (Long) worldId;
    }
    public void setWorldId(long worldId) { fieldValues.put(profileTable.worldIdColumn, worldId); }
    public String getPassword() { return (String) fieldValues.get(profileTable.passwordColumn); }
    public void setPassword(String password) { fieldValues.put(profileTable.passwordColumn, password); }
    public String getLoginUsername() { return (String) fieldValues.get(profileTable.loginUsernameColumn); }
    public void setLoginUsername(String login) { fieldValues.put(profileTable.loginUsernameColumn, login); }
    public void setLogin(String login) { setLoginUsername(login); }
    public void setTelephone(String phone) { setPhone(phone); }
    public String getNickname() { return getUsername(); }
    public void setNickname(String nickname) { setUsername(nickname); }
    public String getAvatar() { return getIcon(); }
    public String getAvatarUrl() { return getIcon(); }
    public void setAvatarName(String avatar) { setIcon(avatar); }
    public String getLanguage() { return (String) fieldValues.get(profileTable.languageColumn); }
    public Integer getSupervisorLevel() { return (Integer) fieldValues.get(profileTable.roleColumn); }
    public Integer getAccessLevel() { return getSupervisorLevel(); }
    /**
     * Boolean.TRUE.equals turns a missing value into false, whereas isConnected and
     * getPasswordExpired return the raw Boolean, which may be null.
     */
    public boolean isSupport() { return Boolean.TRUE.equals(fieldValues.get(profileTable.isChatAssistantColumn)); }
    public boolean isAgent() { return isSupport(); }
    public Boolean isConnected() { return (Boolean) fieldValues.get(profileTable.connectedColumn); }
    public boolean isEmailNotificationsEnabled() { return Boolean.TRUE.equals(fieldValues.get(profileTable.emailNotificationsColumn)); }
    public Boolean getPasswordExpired() { return (Boolean) fieldValues.get(profileTable.forcePasswordChangeColumn); }
    public int getCompleteness() {
        Float percent = (Float) fieldValues.get(profileTable.completedPercentageColumn);
        // Math.round on the stored Float gives an int: 66.5 becomes 67 and 66.4 becomes 66; a
        // missing value gives 0.
        return percent == null ? 0 : Math.round(percent);
    }
    public Integer getWins() { return (Integer) fieldValues.get(profileTable.numChallengesWonColumn); }
    public Integer getChallengeWins() { return getWins(); }
    public Integer getTies() { return (Integer) fieldValues.get(profileTable.numChallengesEvenColumn); }
    public Integer getLosses() { return (Integer) fieldValues.get(profileTable.numChallengesLostColumn); }
    public Integer getChallengeLosses() { return getLosses(); }
    public Integer getFollowersCount() { return (Integer) fieldValues.get(profileTable.followersColumn); }
    // The accepted privacy policy version, as text; null when none was accepted.
    public String getGdprValue() {
        Object version = fieldValues.get(profileTable.acceptedVersionPrivacyPolicyColumn);
        return version == null ? null : version.toString();
    }
    public void setPoints(int points) { setTotalPoints(points); }
    public void setRanking(int rank) { setRank(rank); }
    public void setSentQuestions(int count) { fieldValues.put(profileTable.totalQuestionsAddedColumn, count); }
    /** Whether the user's email is a validated one, which a profile edit may then not leave blank. */
    public boolean isEmailRequired() { return Boolean.TRUE.equals(fieldValues.get(profileTable.isValidEmailColumn)); }
    /** Tells the open screens that this user's data changed, as the profile updates do. */
    public void notifyChanges() {
        // The broadcast stays inside the app process and carries only the action name; a screen
        // hears it only if registered with LocalBroadcastManager for
        // "BROADCAST_REFRESH_USER_DATA".
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(com.zenmeren.wikiquiz.WikiQuizApplication.getInstance())
                .sendBroadcast(new android.content.Intent("BROADCAST_REFRESH_USER_DATA"));
    }

    // A user mentioned in a comment shows by display name and is deleted as a whole.
    @Override
    public String getTextForDisplayMode(Mentionable.MentionDisplayMode mode) {
        // NONE shows no text; every other mode shows the display name.
        return mode == Mentionable.MentionDisplayMode.NONE ? "" : getDisplayName();
    }

    @Override
    public Mentionable.MentionDeleteStyle getDeleteStyle() {
        return Mentionable.MentionDeleteStyle.FULL_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // A user without an id suggests 0; otherwise the long id is narrowed to int with intValue.
        return getId() == null ? 0 : getId().intValue();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getDisplayName();
    }
}
