package com.zenmeren.wikiquiz.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.api2.CategoryRequest;
import app.api2.RequestParams;
import app.util.AppLogger;
import app.detail2.DetailState;
import app.dialog.DispatchClickListener;
import enums.FieldTypes;
import app.util.PointsFormatter;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import app.ui.listeners.AvatarSelectClickListener;
import listeners.ChallengeClickListener;
import listeners.ChatClickListener;
import listeners.EmailClickListener;
import listeners.PhoneClickListener;
import app.model.CurrentColorRecord;
import app.model.HashtagItem;
import app.model.ScoreTypes;
import app.model.OpponentProfileRecord;
import app.model.SettingsRecord;
import app.model.User;
import app.model.UserPrivacySettings;
import app.model.UserSession;
import app.rank.RankViewHolder;
import app.ranking.model.RankingGroup;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UnknownFormatConversionException;

/**
 * Fills the profile views from a loaded DetailState on the UI thread. If the returned user's id
 * differs from the requested one, the user is treated as deleted and a finish dialog is shown.
 */
public final class UserDataUpdater implements Runnable {

    public final ProfileActivity profileActivity;

    public final DetailState detail;

    @Override
    public final void run() {

        if (profileActivity.userId == detail.info.getId().longValue()) {

            User user = detail.info;
            ((Boolean) user.fieldValues.get(user.profileTable.isValidEmailColumn)).booleanValue();
            ProfileActivity activity = profileActivity;
            List<SettingsRecord> rankings = detail.products;
            List<RankingGroup> groups = detail.tags;
            activity.profileUser = user;

            // Image loads are skipped for a finishing activity, since the loader is bound to its
            // lifecycle.
            if (!activity.isFinishing()) {
                ImageRequest avatarRequest = ImageLoader.with(activity)
                        .load(StringUtils.nullToEmpty(user.getAvatarUrl())).toRequest();
                avatarRequest.placeholderResId = R.drawable.ic_placeholder;
                avatarRequest.into(activity.avatarImage);
            }

            activity.updateFollowButton();

            // Full name is hidden when both name parts are blank, or when another user's profile
            // hides both first and last names. When only one part is hidden, the other part is
            // shown alone.
            if (StringUtils.isBlank(user.getName()) && StringUtils.isBlank(user.getLastName())
                    || SessionManager.getInstance().getUserId() != activity.userId
                    && !UserSession.getCurrent().showsFirstName()
                    && !UserSession.getCurrent().showsLastName()) {
                activity.fullNameText.setVisibility(View.GONE);
                activity.fullNameLabel.setVisibility(View.GONE);
            } else {
                if (SessionManager.getInstance().getUserId() != activity.userId
                        && !UserSession.getCurrent().showsFirstName()) {
                    activity.fullNameText.setText(user.getLastName());
                } else if (SessionManager.getInstance().getUserId() != activity.userId
                        && !UserSession.getCurrent().showsLastName()) {
                    activity.fullNameText.setText(user.getName());
                } else {
                    activity.fullNameText.setText(user.getFullName());
                }
                activity.fullNameLabel.setText(TranslationUtils.getTranslation(R.string.TR_NOMBRE));
                activity.fullNameLabel.setVisibility(View.VISIBLE);
                activity.fullNameText.setVisibility(View.VISIBLE);
                activity.titleText.setText(activity.fullNameText.getText().toString());
            }

            // The title falls back to the username when no name was shown.
            if (activity.titleText.getText().toString().length() == 0) {
                activity.titleText.setText(user.getUsername());
            }

            activity.followersText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_LE_SIGUEN),
                    Integer.toString(user.getFollowersCount().intValue())));
            activity.followersText.setTextColor(-16777216);
            activity.followersText.setBackground(DrawableUtils.stateBackground(-1, -16777216, 3, 5));

            if (!StringUtils.isBlank(user.getUsername())) {
                activity.usernameText.setText(user.getUsername());
                activity.usernameLabel.setText(TranslationUtils.getTranslation(R.string.TR_ALIAS));
            } else {
                activity.usernameText.setVisibility(View.GONE);
                activity.usernameLabel.setVisibility(View.GONE);
            }

            // For other users, the email is shown only if both the section setting and the privacy
            // setting allow it. The first element of each list is used. Your own email is always
            // shown when it is present.
            emailBlock:
            {
                if (SessionManager.getInstance().getUserId() != activity.userId) {
                    if (UserSession.getCurrent() == null) {
                        activity.emailText.setVisibility(View.GONE);
                        activity.emailLabel.setVisibility(View.GONE);
                        activity.emailIcon.setVisibility(View.GONE);
                        break emailBlock;
                    }
                    UserSession sessionData = UserSession.getCurrent();
                    OpponentProfileRecord settings = sessionData.loadAnnotations().get(0);
                    UserPrivacySettings privacy;
                    boolean allowed;
                    if ((Boolean) settings.fieldValues.get(settings.schema.showEmail)
                            && (Boolean) (privacy = (UserPrivacySettings) sessionData.getUserPrivacySettings().get(0))
                            .fieldValues.get(privacy.table3.isEmailVisibleColumn)) {
                        allowed = true;
                    } else {
                        allowed = false;
                    }
                    if (!allowed) {
                        activity.emailText.setVisibility(View.GONE);
                        activity.emailLabel.setVisibility(View.GONE);
                        activity.emailIcon.setVisibility(View.GONE);
                        break emailBlock;
                    }
                }
                if (!StringUtils.isBlank(user.getEmail())) {
                    activity.emailText.setText(user.getEmail());
                    activity.emailLabel.setText(TranslationUtils.getTranslation(R.string.TR_EMAIL));
                    activity.emailText.setVisibility(View.VISIBLE);
                    activity.emailLabel.setVisibility(View.VISIBLE);
                    if (SessionManager.getInstance().getUserId() != activity.userId) {
                        activity.emailText.setTextColor(-16777216);
                        activity.emailIcon.setVisibility(View.VISIBLE);
                        EmailClickListener emailClickListener = new EmailClickListener(activity, user);
                        activity.emailIcon.setOnClickListener(emailClickListener);
                        activity.emailText.setOnClickListener(emailClickListener);
                    }
                } else {
                    activity.emailText.setVisibility(View.GONE);
                    activity.emailLabel.setVisibility(View.GONE);
                    activity.emailIcon.setVisibility(View.GONE);
                }
            }

            // Chat and challenge shortcuts appear only on other users' profiles, gated by the
            // session's features.
            if (SessionManager.getInstance().getUserId() != activity.userId) {
                if (UserSession.getCurrent().hasPendingTask()) {
                    activity.chatIcon.setVisibility(View.VISIBLE);
                    activity.chatIcon.setOnClickListener(new ChatClickListener(activity, user));
                }
                if (UserSession.getCurrent().isChallengesEnabled()) {
                    activity.challengeIcon.setVisibility(View.VISIBLE);
                    activity.challengeIcon.setOnClickListener(new ChallengeClickListener(activity, user));
                }
            } else {
                activity.chatIcon.setVisibility(View.GONE);
                activity.challengeIcon.setVisibility(View.GONE);
            }

            // Phone uses the same two-level permission rule as email, but it is checked only when
            // a phone number exists.
            phoneBlock:
            {
                if (!StringUtils.isBlank(user.getPhone())) {
                    if (SessionManager.getInstance().getUserId() != activity.userId) {
                        if (UserSession.getCurrent() == null) {
                            activity.phoneText.setVisibility(View.GONE);
                            activity.phoneLabel.setVisibility(View.GONE);
                            activity.phoneIcon.setVisibility(View.GONE);
                            break phoneBlock;
                        }
                        UserSession sessionData = UserSession.getCurrent();
                        OpponentProfileRecord settings = sessionData.loadAnnotations().get(0);
                        UserPrivacySettings privacy;
                        boolean allowed;
                        if ((Boolean) settings.fieldValues.get(settings.schema.showPhone)
                                && (Boolean) (privacy = (UserPrivacySettings) sessionData.getUserPrivacySettings().get(0))
                                .fieldValues.get(privacy.table3.isPhoneVisibleColumn)) {
                            allowed = true;
                        } else {
                            allowed = false;
                        }
                        if (!allowed) {
                            activity.phoneText.setVisibility(View.GONE);
                            activity.phoneLabel.setVisibility(View.GONE);
                            activity.phoneIcon.setVisibility(View.GONE);
                            break phoneBlock;
                        }
                    }
                    activity.phoneText.setText(user.getPhone());
                    activity.phoneText.setVisibility(View.VISIBLE);
                    activity.phoneLabel.setText(TranslationUtils.getTranslation(R.string.TR_TELEFONO));
                    activity.phoneLabel.setVisibility(View.VISIBLE);
                    if (SessionManager.getInstance().getUserId() != activity.userId) {
                        activity.phoneIcon.setVisibility(View.VISIBLE);
                        activity.phoneText.setTextColor(-16777216);
                        PhoneClickListener phoneClickListener = new PhoneClickListener(activity);
                        activity.phoneIcon.setOnClickListener(phoneClickListener);
                        activity.phoneText.setOnClickListener(phoneClickListener);
                    }
                } else {
                    activity.phoneText.setVisibility(View.GONE);
                    activity.phoneLabel.setVisibility(View.GONE);
                    activity.phoneIcon.setVisibility(View.GONE);
                }
            }

            OpponentProfileRecord summarySettings;
            if (UserSession.getCurrent() != null
                    && (Boolean) (summarySettings = UserSession.getCurrent().loadAnnotations().get(0))
                    .fieldValues.get(summarySettings.schema.showSummary)) {
                activity.summaryContainer.setVisibility(View.VISIBLE);
                activity.separator2.setVisibility(View.VISIBLE);
                // The play time is in milliseconds. It is formatted in UTC as hours:mm:ss, with
                // days folded into hours. For example, 90,061,000 ms is day 2, hour 1, so the
                // result is 25:01:01. This still wraps after a year.
                DateFormat format = new SimpleDateFormat("mm:ss", activity.getResources().getConfiguration().locale);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = new Date(((Long) user.fieldValues.get(user.profileTable.totalTimeColumn)).longValue());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                StringBuilder builder = new StringBuilder();
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                // whole days are added to the hour count so long play times are not wrapped
                int hours = (calendar.get(Calendar.DAY_OF_YEAR) - 1) * 24 + hourOfDay;
                if (hours < 10) {
                    builder.append("0");
                }
                builder.append(hours).append(":").append(format.format(date));
                activity.playTimeText.setText(builder.toString());
                activity.gamesText.setText(String.format("%s", (Integer) user.fieldValues.get(user.profileTable.numGamesColumn)));
                // Points are floored to whole numbers and grouped according to the locale.
                double points = user.getPoints().intValue();
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setRoundingMode(RoundingMode.FLOOR);
                numberFormat.setMinimumFractionDigits(0);
                numberFormat.setMaximumFractionDigits(0);
                activity.pointsText.setText(numberFormat.format(points));
            } else {
                activity.summaryContainer.setVisibility(View.GONE);
                activity.separator2.setVisibility(View.GONE);
            }

            if (UserSession.getCurrent() != null) {
                UserSession sessionData = UserSession.getCurrent();
                OpponentProfileRecord settings = sessionData.loadAnnotations().get(0);
                UserPrivacySettings privacy;
                boolean allowed;
                if ((Boolean) settings.fieldValues.get(settings.schema.showLevel)
                        && (Boolean) (privacy = (UserPrivacySettings) sessionData.getUserPrivacySettings().get(0))
                        .fieldValues.get(privacy.table3.isLevelVisibleColumn)) {
                    allowed = true;
                } else {
                    allowed = false;
                }
                if (allowed) {
                    activity.levelContainer.setVisibility(View.VISIBLE);
                    HashtagItem level = user.getLevel();
                    // Progress is a fraction from 0 to 1, scaled to 0–100. For example, 0.42
                    // becomes 42.
                    activity.levelProgress.setProgress((int) ((Float) level.fieldValues.get(level.table12.progressColumn) * 100.0F));
                    if (!activity.isFinishing()) {
                        ImageRequest levelRequest = ImageLoader.with(activity).load(user.getLevel().getImageUrl()).toRequest();
                        levelRequest.crossFade = false;
                        levelRequest.into(activity.levelIcon);
                    }
                    activity.levelIcon.setBackgroundColor(user.getLevel().getColor());
                    activity.levelIcon.setBorderWidth(0.0F);
                    activity.levelNameText.setText(user.getLevel().getName());
                    activity.currentLevelText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_NIVEL_X),
                            user.getLevel().getNumber()));
                } else {
                    activity.levelContainer.setVisibility(View.GONE);
                }
            } else {
                activity.levelContainer.setVisibility(View.GONE);
            }

            OpponentProfileRecord challengeSettings;
            if (UserSession.getCurrent() != null
                    && (Boolean) (challengeSettings = UserSession.getCurrent().loadAnnotations().get(0))
                    .fieldValues.get(challengeSettings.schema.showChallenges)) {
                activity.challengesContainer.setVisibility(View.VISIBLE);
                // The bar is layered: primary shows wins, secondary shows wins plus ties, and max
                // is the total. For example, with 3 wins, 2 ties and 5 losses, primary is 3,
                // secondary is 5 and max is 10.
                int ties = user.getTies();
                int winsAndTies = user.getWins().intValue() + ties;
                int total = user.getLosses().intValue() + winsAndTies;
                activity.challengesProgress.setText(String.valueOf(total));
                activity.challengesProgress.setMax(total);
                activity.challengesProgress.setProgress(user.getWins());
                int wins = user.getWins();
                activity.challengesProgress.setSecondaryProgress(user.getTies().intValue() + wins);
                // With no games, the background colour is swapped so the empty ring is still
                // visible.
                if (total == 0) {
                    activity.challengesProgress.setBackgroundProgressColor(activity.getResources()
                            .getColor(R.color.colorBackgroundTranslucentWhite));
                }
                activity.loseText.setText(String.valueOf(user.getLosses()));
                activity.tieText.setText(String.valueOf(user.getTies()));
                activity.winText.setText(String.valueOf(user.getWins()));
            } else {
                activity.challengesContainer.setVisibility(View.GONE);
            }

            if (UserSession.getCurrent() != null) {
                UserSession sessionData = UserSession.getCurrent();
                OpponentProfileRecord settings = sessionData.loadAnnotations().get(0);
                UserPrivacySettings privacy;
                boolean allowed;
                if ((Boolean) settings.fieldValues.get(settings.schema.showRankings)
                        && (Boolean) (privacy = (UserPrivacySettings) sessionData.getUserPrivacySettings().get(0))
                        .fieldValues.get(privacy.table3.isRankVisibleColumn)) {
                    allowed = true;
                } else {
                    allowed = false;
                }
                if (allowed) {
                    // At most min(rankings, slots) items are filled.
                    for (int i = 0; i < rankings.size() && i < activity.rankItems.size(); i++) {
                        SettingsRecord entry = rankings.get(i);
                        RankViewHolder holder = (RankViewHolder) activity.rankItems.get(i);
                        long shownUserId = activity.userId;
                        AppLogger.log("LOAD_DATA_INTO_ITEM_RANK");
                        holder.rankPosition.setText("#"
                                + String.valueOf((Integer) entry.fieldValues.get(entry.scoreColumns.positionField)));
                        if (!UserSession.getCurrent().hasGroupRankings()
                                && shownUserId == SessionManager.getInstance().getCurrentUser().getId().longValue()) {
                            holder.rankTitle.setText(TranslationUtils.getTranslation(R.string.TR_MI_RANKING) + " " + entry.getTitle());
                        } else if (!UserSession.getCurrent().hasGroupRankings()
                                && shownUserId != SessionManager.getInstance().getCurrentUser().getId().longValue()) {
                            holder.rankTitle.setText(TranslationUtils.getTranslation(R.string.TR_RANKING) + " " + entry.getTitle());
                        } else {
                            holder.rankTitle.setText(String.format(TranslationUtils.getTranslation(R.string.TR_RANKING_X_GRUPO),
                                    entry.getTitle()));
                        }
                        String value;
                        // The value format depends on the ranking type ordinal: 0 is points, 1 is
                        // challenges, 3 is milliseconds shown as seconds, 4 is a percentage. Any
                        // other type uses the translated format string.
                        switch (FieldTypes.ordinal(entry.level)) {
                            case 0:
                                value = PointsFormatter.format(activity, entry.getScore().intValue())
                                        + " " + TranslationUtils.getTranslation(R.string.TR_PUNTOS).toLowerCase();
                                break;
                            case 1:
                                value = entry.getScore().intValue()
                                        + " " + TranslationUtils.getTranslation(R.string.TR_RETOS).toLowerCase();
                                break;
                            case 3:
                                // The stored value is milliseconds. For example, 12,500 becomes
                                // 12.5 seconds.
                                double seconds = entry.getScore().floatValue() / 1000.0;
                                value = String.format(TranslationUtils.getTranslation(ScoreTypes.typeLabelResource(entry.level)),
                                        Double.valueOf(seconds));
                                break;
                            case 4:
                                value = entry.getScore().intValue() + " %";
                                break;
                            default:
                                try {
                                    value = "" + String.format(TranslationUtils.getTranslation(ScoreTypes.typeLabelResource(entry.level)),
                                            Integer.valueOf(entry.getScore().intValue()));
                                } catch (UnknownFormatConversionException e) {
                                    e.printStackTrace();
                                    value = "" + TranslationUtils.getTranslation(ScoreTypes.typeLabelResource(entry.level))
                                            .replace("%s", Integer.toString(entry.getScore().intValue()));
                                }
                                break;
                        }
                        holder.rankData.setText(value);
                    }
                } else {
                    activity.rankingsContainer.setVisibility(View.GONE);
                }
            } else {
                activity.rankingsContainer.setVisibility(View.GONE);
            }

            if (UserSession.getCurrent() != null) {
                OpponentProfileRecord groupSettings = UserSession.getCurrent().loadAnnotations().get(0);
                if ((Boolean) groupSettings.fieldValues.get(groupSettings.schema.showGroups)) {
                    activity.groupsContainer.setVisibility(View.VISIBLE);
                    // Previous rows are cleared so a repeated load does not duplicate groups. A
                    // group marked main also sets the header group text.
                    activity.groupsContainer.removeAllViews();
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                    for (int i = 0; i < groups.size(); i++) {
                        RankingGroup group = groups.get(i);
                        View view = inflater.inflate(R.layout.item_group_profile, null);
                        CurrentColorRecord.findCurrent();
                        TextView keyText = (TextView) view.findViewById(R.id.tv_group_profile_key);
                        keyText.setTypeface(AppFonts.getInstance().boldTypeface);
                        TextView valueText = (TextView) view.findViewById(R.id.tv_group_profile_value);
                        valueText.setTypeface(AppFonts.getInstance().lightTypeface);
                        keyText.setText(group.name);
                        valueText.setText(group.value);
                        activity.groupsContainer.addView(view);
                        if (group.profile) {
                            activity.groupText.setText(group.value);
                        }
                    }
                    TextView groupText = activity.groupText;
                    groupText.setVisibility(StringUtils.isBlank(groupText.getText().toString()) ? View.GONE : View.VISIBLE);
                }
            }

            if (!activity.isFinishing()) {
                ImageRequest editAvatarRequest = ImageLoader.with(activity)
                        .load(StringUtils.nullToEmpty(user.getAvatarUrl())).toRequest();
                editAvatarRequest.placeholderResId = R.drawable.ic_placeholder;
                editAvatarRequest.into(activity.editAvatar);
            }

            activity.editAvatar.setOnClickListener(new AvatarSelectClickListener(activity));
            activity.usernameInput.setText(StringUtils.nullToEmpty(user.getUsername()));
            activity.nameInput.setText(StringUtils.nullToEmpty(user.getName()));
            activity.lastNameInput.setText(StringUtils.nullToEmpty(user.getLastName()));
            activity.emailInput.setText(StringUtils.nullToEmpty(user.getEmail()));
            activity.phoneInput.setText(StringUtils.nullToEmpty(user.getPhone()));
            activity.emailNotificationsCheck.setChecked(user.isEmailNotificationsEnabled());
            activity.saveButton.setOnClickListener(new DispatchClickListener(activity, 2));

            // More categories than num_max_categories triggers a separate category request. With
            // no session or an incomplete one, the knowledge section is hidden.
            if (UserSession.getCurrent() != null
                    && UserSession.getCurrent().getSizeLimit().intValue() > activity.getResources().getInteger(R.integer.num_max_categories)
                    && UserSession.getCurrent().isCompleted()) {
                activity.showLoading2();
                activity.executeRequest(new CategoryRequest(SessionManager.getInstance().getStoredValue(), 0),
                        new RequestParams(0), activity);
            } else if (UserSession.getCurrent() == null || !UserSession.getCurrent().isCompleted()) {
                activity.knowledgeContainer.setVisibility(View.GONE);
            }

            activity.verifyEmailButton.setVisibility(View.GONE);
            profileActivity.hideLoading2();

        } else {
            DialogUtils.showFinishDialog(profileActivity, TranslationUtils.getTranslation(R.string.TR_USUARIO_ELIMINADO));
        }

    }

    public UserDataUpdater(ProfileActivity paramProfileActivity, DetailState paramUserData) {
        profileActivity = paramProfileActivity;
        detail = paramUserData;
    }
}
