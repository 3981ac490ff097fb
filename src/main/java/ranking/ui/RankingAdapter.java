/*
 * Feeds an Android list with ranking rows in one of two modes: a list of users (friend mode) or a
 * list of groups, plus an optional trailing "load more" footer row. setRankingData picks the mode
 * from which of the standings' lists has entries and appends those entries to the matching list.
 * getCount, getItem, getItemId and getView then read only the list that the mode selects. getView
 * binds recycled rows through holder objects kept in each view's tag, and the adapter itself
 * listens for clicks on user rows, which open a profile or a challenge flow. Those clicks cast the
 * stored Context to Activity, so the adapter must be built with an Activity.
 */
package ranking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.timepicker.UserAvatarWithLevelView;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.util.DimensionUtils;

import app.util2.DialogUtils;
import app.util2.StringUtils;

import app.model.CurrentColorRecord;
import app.model.HashtagItem;
import app.model.ScoreTypes;
import app.model.User;
import app.model.UserSession;

import app.ranking.model.RankingGroup;
import app.ranking.model.RankingStandings;
import app.ranking.model.RankingUser;

import gameui.GameSession;

import app.permissions.ErrorResponse;

import enums.FieldTypes;

import app.util.PointsFormatter;

import app.ranking.holder.RankingHolder;

import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

/**
 * Implements View.OnClickListener so that this one instance handles the clicks on every user row
 * it builds.
 */
public final class RankingAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * When true, getCount adds one row past the data, and that last position is drawn as the
     * footer.
     */
    public boolean loadingMore;
    public Context context;
    /**
     * Taken from the color record's text color in both constructors, and used only as the footer's
     * button background.
     */
    public int backgroundColor;
    public UserSession session;
    public CurrentColorRecord settings;
    /**
     * Filled only in friend mode by setRankingData. Entries are appended, so two calls with users
     * list both batches in order.
     */
    public ArrayList<RankingUser> friends = new ArrayList<>();
    /**
     * Filled only in group mode by setRankingData, and appended in the same way as friends.
     */
    public ArrayList<RankingGroup> rankingEntries = new ArrayList<>();
    /**
     * Chooses which list backs the count, items, ids and row layout. It starts false, so an
     * adapter with no data counts the empty groups list plus the footer row.
     */
    public boolean friendMode;
    /**
     * Kept from the last non-null standings. Group rows read its userPosition, and group entries
     * are only ever added in the same call that sets this field.
     */
    public RankingStandings rankingData;
    /**
     * A 1-based rank compared with position + 1 in group rows. The one-argument constructor leaves
     * it 0, which matches no row.
     */
    public long highlightPosition;

    /**
     * Caches the current color record and user session, and takes the footer background from the
     * record's text color.
     */
    public RankingAdapter(Context cnt) {
        context = cnt;
        settings = CurrentColorRecord.findCurrent();
        session = UserSession.getCurrent();
        this.loadingMore = false;
        this.backgroundColor = settings.getTextColorValue();
    }

    /**
     * Same setup as the one-argument constructor, plus the rank to mark in group rows.
     */
    public RankingAdapter(Context cnt, long position) {
        this.context = cnt;
        this.settings = CurrentColorRecord.findCurrent();
        this.session = UserSession.getCurrent();
        this.loadingMore = false;
        this.backgroundColor = this.settings.getTextColorValue();
        this.highlightPosition = position;
    }

    /**
     * Builds or reuses the footer row. Only a view tagged with a FooterViewHolder is reused;
     * because all rows share one view type, a recycled data row can arrive here, and it is
     * replaced by a newly inflated footer.
     */
    public final View createFooterView(View convertView) {
        // check if the view has been previously used by a load more item
        if (convertView != null && convertView.getTag() instanceof FooterViewHolder) {
            // reuse the view
            return convertView;
        }

        final LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied.
        final View view = inflater.inflate(R.layout.item_footer_load_more, null);

        final FooterViewHolder holder = new FooterViewHolder();

        holder.loadMoreText = (TextView) view
                .findViewById(R.id.tv_item_footer_load_more);
        holder.loadMoreText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        holder.loadMoreText.setText(TranslationUtils.getTranslation(R.string.TR_VER_SIGUIENTES));
        holder.loadMoreText.setTextColor(this.settings.getErrorColorValue());

        view.setBackground(DrawableUtils.buttonBackground(backgroundColor,
                0, 0));

        // The holder in the tag is what later calls use to recognise this view as a footer they
        // can reuse.
        view.setTag(holder);

        return view;
    }

    /**
     * Chooses the mode from the two lists. Users present and groups empty gives friend mode with
     * the users appended. Groups present and users empty gives group mode with the groups
     * appended. Both present, or both empty, gives friend mode with nothing appended. A null
     * argument changes nothing but still notifies the list.
     */
    public final void setRankingData(RankingStandings data) {
        ArrayList<RankingGroup> teams;
        if (data != null) {
            this.rankingData = data;
            ArrayList<RankingUser> users = data.topUsers;
            // teams is assigned inside this condition only when users is non-empty, so the else
            // branch reads topGroups again before using it.
            if (users != null && users.size() > 0 && ((teams = data.topGroups) == null || teams.size() == 0)) {
                this.friendMode = true;
                this.friends.addAll(data.topUsers);
                this.notifyDataSetChanged();
                return;
            } else {
                teams = data.topGroups;
                if (teams != null && teams.size() > 0) {
                    users = data.topUsers;
                    if (users == null || users.size() == 0) {
                        this.friendMode = false;
                        this.rankingEntries.addAll(data.topGroups);
                    } else {
                        // Example: 5 users and 3 groups lands here, so friend mode is set but
                        // friends stays as it was.
                        this.friendMode = true;
                    }
                } else {
                    this.friendMode = true;
                }
            }
        }
        // Reached for null data and for every branch that does not return early, so observers
        // refresh in all cases.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Example: 10 friends with loadingMore true gives 11, and position 10 is the footer.
        if (this.friendMode) {
            return friends.size() + (this.loadingMore ? 1 : 0);
        } else {
            return rankingEntries.size() + (this.loadingMore ? 1 : 0);
        }
    }

    @Override
    public final Object getItem(int position) {
        if (this.friendMode) {
            // Data rows are the positions below getCount minus the footer. The footer and
            // out-of-range positions yield null.
            if (position >= 0 && position < this.getCount() - (this.loadingMore ? 1 : 0)) {
                return friends.get(position);
            } else {
                return null;
            }
        } else {
            if (position >= 0 && position < this.getCount() - (this.loadingMore ? 1 : 0)) {
                return this.rankingEntries.get(position);
            } else {
                return null;
            }
        }

    }

    @Override
    public final long getItemId(int position) {
        if (this.friendMode) {
            if (position >= 0 && position < this.getCount() - (this.loadingMore ? 1 : 0)) {
                // Ids are the entry's hashCode widened to long. The footer and out-of-range
                // positions get 0.
                return friends.get(position).hashCode();
            } else {
                return 0;
            }
        } else {
            if (position >= 0 && position < this.getCount() - (this.loadingMore ? 1 : 0)) {
                return this.rankingEntries.get(position).hashCode();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the BaseAdapter default, so every row has the same type. A recycled view from either
     * row kind or from the footer can therefore be offered for any position, and getView's tag
     * checks handle this.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * This method manages two type of view. The normal ranking standing item and the Load more item
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // view stays convertView when its holder is reused and is swapped for the newly inflated
        // row otherwise. In both cases it is the view returned at the end.
        View view = convertView;
        if (this.friendMode) {
            // Footer test. Example: with 10 friends and loadingMore set, positions 0 to 9 are rows
            // and position 10 falls through to createFooterView.
            if (position >= 0 && position < this.getCount() - (this.loadingMore ? 1 : 0)) {

                final RankingUser rankingUser = (RankingUser) this
                        .getItem(position);

                // check if the view has been previously used by a ranking item
                final FriendViewHolder holder;

                // Only a FriendViewHolder tag allows reuse. A group row or footer view is replaced
                // by a fresh inflate.
                if (convertView != null
                        && convertView.getTag() instanceof FriendViewHolder) {
                    // reuse the view
                    holder = (FriendViewHolder) convertView.getTag();

                } else {
                    final LayoutInflater inflater = (LayoutInflater) this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    final View rowView = inflater.inflate(
                            R.layout.item_ranking_friend, null);

                    holder = new FriendViewHolder();

                    // The row is at least 93 dp tall, converted to pixels for the screen density.
                    rowView.setMinimumHeight(DimensionUtils.dpToPx(93));

                    holder.chatNotificationIcon = (ImageView) rowView
                            .findViewById(R.id.iv_friend_chat_notification);

                    holder.connectedIcon = (ImageView) rowView
                            .findViewById(R.id.iv_connected);

                    holder.positionView = (TextView) rowView
                            .findViewById(R.id.tv_item_friend_user_position_number);

                    holder.positionText = (TextView) rowView
                            .findViewById(R.id.tv_item_friend_user_position);

                    holder.positionView.setTypeface(AppFonts.getInstance().boldTypeface);

                    holder.positionText.setTypeface(AppFonts.getInstance().boldTypeface);

                    holder.positionView.setVisibility(View.VISIBLE);

                    holder.avatarView = new UserAvatarWithLevelView(rowView
                            .findViewById(R.id.view_item_friend_user_image));

                    holder.followingText = (TextView) rowView
                            .findViewById(R.id.tv_following);

                    holder.followingText.setTextColor(this.settings
                            .getColorValue());

                    holder.nameText = (TextView) rowView
                            .findViewById(R.id.tv_item_friend_name_surname);

                    holder.nameText.setTypeface(AppFonts.getInstance().boldTypeface);

                    holder.pointsText = (TextView) rowView
                            .findViewById(R.id.tv_item_friend_user_points);

                    holder.pointsText.setTypeface(AppFonts.getInstance().regularTypeface);

                    holder.pointsText.setMaxLines(1);

                    holder.pointsText.setVisibility(View.VISIBLE);

                    holder.groupText = (TextView) rowView
                            .findViewById(R.id.tv_item_friend_user_group);

                    holder.groupText
                            .setTypeface(AppFonts.getInstance().regularTypeface);

                    holder.groupText.setMaxLines(1);

                    rowView.findViewById(R.id.container_basic_info);

                    holder.rootView = rowView;

                    holder.rootView.setBackgroundColor(Color.WHITE);

                    // listen for clicks on the item
                    holder.rootView.setTag("OPEN_PROFILE");
                    // The click listener is attached only when the row is inflated, and only when
                    // the session shows opponent profiles.
                    if ((session != null && session.showsOpponentProfile())) {
                        holder.rootView.setOnClickListener(this);
                    }

                    rowView.setTag(holder);

                    view = rowView;

                }

                SessionManager.getInstance().getCurrentUser();

                if (rankingUser != null) {

                    // Text, color and visibility are set on every bind, because a reused holder
                    // still shows the previous user's values.
                    holder.followingText
                            .setText(TranslationUtils.getTranslation(R.string.TR_SIGUIENDO));
                    holder.followingText
                            .setTypeface(AppFonts.getInstance().mediumTypeface);
                    holder.followingText.setTextColor(this.settings.getColorValue());
                    holder.followingText
                            .setVisibility(rankingUser.following ? View.VISIBLE
                                    : View.GONE);
                    // Name fallback: with no first or last name, the username is shown, and with
                    // none of the three the name line is hidden. Otherwise both parts are joined
                    // with a space, so a first name X with no last name gives "X " with a trailing
                    // space.
                    if (StringUtils.isEmpty(rankingUser.name)
                            && StringUtils.isEmpty(rankingUser.lastName)) {
                        if (!StringUtils.isEmpty(rankingUser.username)) {
                            holder.nameText.setText(
                                    StringUtils.orEmpty(rankingUser.username));
                            holder.nameText.setVisibility(View.VISIBLE);
                        } else {
                            holder.nameText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.nameText
                                .setText(String
                                        .format("%s %s",
                                                StringUtils.isEmpty(rankingUser.name) ? ""
                                                        : rankingUser.name,
                                                StringUtils.isEmpty(rankingUser.lastName) ? ""
                                                        : rankingUser.lastName));
                        holder.nameText.setVisibility(View.VISIBLE);
                    }
                    // The group line shows the category title only when the title is non-empty.
                    if (!StringUtils.isEmpty(rankingUser.categoryTitle)) {
                        holder.groupText.setText(rankingUser.categoryTitle);
                        holder.groupText.setVisibility(View.VISIBLE);
                    } else {
                        holder.groupText.setVisibility(View.GONE);

                    }
                    holder.connectedIcon
                            .setVisibility(rankingUser.connected ? View.VISIBLE
                                    : View.GONE);

                    // position
                    holder.positionView.setText(String.valueOf(position + 1));
                    // Example: positions 0, 1 and 2 (ranks 1 to 3) color the position label gold,
                    // silver and bronze. Position 5 keeps the color record's main color.
                    int textColor = this.settings.getColorValue();
                    if (position == 0) {
                        textColor = this.context.getResources().getColor(
                                R.color.rankingGold);
                    } else if (position == 1) {
                        textColor = this.context.getResources().getColor(
                                R.color.rankingSilver);
                    } else if (position == 2) {
                        textColor = this.context.getResources().getColor(
                                R.color.rankingBronze);
                    }
                    holder.positionText.setTextColor(textColor);

                    // Level badge data for the avatar. It is used only when the session reports a
                    // pending quiz; otherwise the avatar binds with no badge and false.
                    HashtagItem hash = new HashtagItem();

                    hash.setIcon(rankingUser.levelIcon);

                    hash.setLevel(Integer.valueOf(rankingUser.level));

                    hash.setColor(rankingUser.levelColor);

                    if (this.session.hasPendingQuiz()) {

                        holder.avatarView.bindAvatar(this.context,
                                rankingUser.icon, hash, true);
                    } else {
                        holder.avatarView.bindAvatar(this.context,
                                rankingUser.icon, null, false);
                    }

                    // chat notifications
                    holder.chatNotificationIcon
                            .setVisibility(rankingUser.chatNotifications != 0 ? View.VISIBLE
                                    : View.GONE);
                    // points, formatted by their unit
                    final int type = rankingUser.pointsUnit;
                    // Only a non-zero unit is formatted. The kind from FieldTypes.ordinal picks
                    // the format: kind 3 divides by 1000.0, kind 4 prints a bare percentage, kind
                    // 0 goes through PointsFormatter, and any other kind prints the points cast to
                    // int.
                    if (type != 0) {
                        final int kind = FieldTypes.ordinal(type);
                        if (kind != 0) {
                            // Example: 2500 points give 2.5 as the format argument of the unit's
                            // translated label.
                            if (kind == 3) {
                                try {
                                    holder.pointsText.setText(String.format(
                                            TranslationUtils.getTranslation(ScoreTypes
                                                    .typeLabelResource(type)),
                                            rankingUser.points / 1000.0));
                                } catch (final UnknownFormatConversionException e) {
                                    // If String.format cannot parse a conversion in the label, the
                                    // literal "%s" in the label is swapped for the value instead,
                                    // for example "2.5".
                                    holder.pointsText.setText(TranslationUtils
                                            .getTranslation(
                                                    ScoreTypes
                                                            .typeLabelResource(type))
                                            .replace(
                                                    "%s",
                                                    Double.toString(rankingUser.points / 1000.0)));
                                }
                            } else if (kind != 4) {
                                // Points are cast to int before being formatted into the label.
                                try {
                                    holder.pointsText.setText(String.format(
                                            TranslationUtils.getTranslation(ScoreTypes
                                                    .typeLabelResource(type)),
                                            (int) rankingUser.points));
                                } catch (final UnknownFormatConversionException e) {
                                    // Same text-replacement fallback as above, here with the
                                    // integer points.
                                    holder.pointsText.setText(TranslationUtils
                                            .getTranslation(
                                                    ScoreTypes
                                                            .typeLabelResource(type))
                                            .replace("%s",
                                                    Integer.toString((int) rankingUser.points)));
                                }
                            } else {
                                // Example: 87 points give "87%".
                                holder.pointsText.setText(String.format("%s%%",
                                        (int) rankingUser.points));
                            }
                        } else {
                            // "%d" in the label is swapped for "%s" so that the string from
                            // PointsFormatter can be substituted. The label is formatted with the
                            // device configuration's locale.
                            try {
                                holder.pointsText.setText(String
                                        .format(this.context.getResources()
                                                        .getConfiguration().locale,
                                                TranslationUtils.getTranslation(
                                                        ScoreTypes
                                                                .typeLabelResource(type))
                                                        .replace("%d", "%s"),
                                                PointsFormatter.format(
                                                        this.context,
                                                        rankingUser.points)));
                            } catch (final UnknownFormatConversionException e) {
                                // The fallback replaces the placeholder with the formatted points
                                // directly and skips String.format.
                                holder.pointsText.setText(TranslationUtils
                                        .getTranslation(
                                                ScoreTypes
                                                        .typeLabelResource(type))
                                        .replace("%d", "%s")
                                        .replace("%s",
                                                PointsFormatter.format(this.context,
                                                        rankingUser.points)));
                            }
                        }
                    }

                    // onClick's profile branch casts the clicked view's tag to RankingUser to read
                    // the id it opens.
                    holder.rootView.setTag(rankingUser);

                    // set the background color
                    if (rankingUser.id == SessionManager.getInstance()
                            .getUserId()) {
                        // The signed-in user's row gets the main color passed through applyAlpha.
                        // Every other row gets the standard ranking background, which resets a
                        // tint left on a reused view.
                        view.setBackgroundColor(DrawableUtils.applyAlpha(
                                this.settings.getColorValue(), 25));
                    } else {
                        view.setBackgroundColor(this.context.getResources()
                                .getColor(R.color.colorRankingBackground));
                    }
                }
            } else {
                // the load more item
                return createFooterView(convertView);
            }
        } else {
            // Same split between data rows and the footer as in friend mode, here over the groups
            // list.
            if (position >= 0 && position < this.getCount() - (this.loadingMore ? 1 : 0)) {

                final DetailViewHolder holder;

                // Only a DetailViewHolder tag allows reuse. Any other recycled view is replaced by
                // a fresh inflate.
                if (convertView != null
                        && convertView.getTag() instanceof DetailViewHolder) {
                    // reuse the view
                    holder = (DetailViewHolder) convertView.getTag();

                } else {
                    final LayoutInflater inflater = (LayoutInflater) this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View rowView = inflater.inflate(
                            R.layout.item_ranking_detail, null);

                    holder = new DetailViewHolder();

                    holder.positionContainer = (FrameLayout) rowView
                            .findViewById(R.id.item_rkdetail_user_position_container);

                    holder.positionValue = (TextView) rowView
                            .findViewById(R.id.item_rkdetail_user_position_value);
                    holder.positionValue
                            .setTypeface(AppFonts.getInstance().condensedBoldTypeface);

                    holder.usernameText = (TextView) rowView
                            .findViewById(R.id.item_rkdetail_username);
                    holder.usernameText
                            .setTypeface(AppFonts.getInstance().regularTypeface);

                    holder.pointsText = (TextView) rowView
                            .findViewById(R.id.item_rkdetail_user_points);
                    holder.pointsText
                            .setTypeface(AppFonts.getInstance().italicTypeface);

                    holder.actionText = (TextView) rowView
                            .findViewById(R.id.tv_item_friend_action);

                    holder.friendsIcon = (ImageView) rowView
                            .findViewById(R.id.item_rkdetail_friends_icon);

                    rowView.setTag(holder);

                    view = rowView;

                }

                // Read after the holder is ready, so the same path serves both inflated and reused
                // rows.
                final RankingGroup rankingGroup = (RankingGroup) this
                        .getItem(position);

                if (rankingGroup != null) {

                    holder.usernameText
                            .setText(StringUtils.orEmpty(rankingGroup.name));

                    // Example: with a public session that is not private2 and highlightPosition 3,
                    // the row at position 2 shows the friends icon and the other rows hide it. In
                    // any other session state, every row shows the icon.
                    if (UserSession.getCurrent().isPublic()
                            && !UserSession.getCurrent().isPrivate2()
                            && highlightPosition != position + 1) {
                        holder.friendsIcon.setVisibility(View.GONE);
                    } else {
                        holder.friendsIcon.setVisibility(View.VISIBLE);
                    }

                    // Uses the same unit kinds as the friend rows, here as a switch. Kind 4 puts a
                    // space before the sign, so 87 points give "87 %".
                    switch (FieldTypes.ordinal(rankingGroup.pointsUnit)) {
                        case 0:
                            holder.pointsText.setText(String
                                    .format(this.context.getResources()
                                                    .getConfiguration().locale,
                                            TranslationUtils.getTranslation(ScoreTypes
                                                    .typeLabelResource(rankingGroup.pointsUnit))
                                                    .replace("%d", "%s"),
                                            PointsFormatter.format(this.context,
                                                    rankingGroup.points)));
                            break;

                        case 3:
                            holder.pointsText
                                    .setText(String.format(TranslationUtils
                                                    .getTranslation(ScoreTypes
                                                            .typeLabelResource(rankingGroup.pointsUnit)),
                                            rankingGroup.points / 1000.0));
                            break;

                        case 4:
                            holder.pointsText.setText(String.format("%s %%",
                                    (int) rankingGroup.points));
                            break;

                        default:
                            holder.pointsText.setText(String.format(
                                    TranslationUtils.getTranslation(ScoreTypes
                                            .typeLabelResource(rankingGroup.pointsUnit)),
                                    (int) rankingGroup.points));
                            break;
                    }

                    // The rank is 1-based, so position 0 shows 1.
                    holder.positionValue.setText(String.valueOf(position + 1));

                    // position
                    if (this.settings != null) {
                        // The position badge color comes from the index of the Ranking currently
                        // held in RankingHolder.
                        holder.positionContainer.setBackground(DrawableUtils
                                .buttonBackground(RankingHolder.getInstance().ranking.index,
                                        DimensionUtils.dpToPx(0),
                                        DimensionUtils.dpToPx((int) this.context
                                                .getResources().getDimension(
                                                        R.dimen.action_img))));
                    }

                    // challenge users
                    holder.actionText.setVisibility(View.GONE);

                    // userPosition is compared as a 1-based rank. The matching row is tinted and
                    // all the others get the standard background, which resets reused views.
                    if (this.rankingData.userPosition == (position + 1)) {
                        view.setBackgroundColor(DrawableUtils.applyAlpha(
                                this.settings.getColorValue(), 25));
                    } else {
                        view.setBackgroundColor(this.context.getResources()
                                .getColor(R.color.colorRankingBackground));
                    }
                }
            } else {
                // the load more item
                return this.createFooterView(convertView);
            }
        }
        // The footer paths return early. This is the bound data row, or convertView left unchanged
        // when the entry was null.
        return view;
    }

    /**
     * Handles clicks on the challenge action and on friend rows.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public final void onClick(View v) {
        // Only a view with the action id runs the challenge flow. Any other clicked view is a
        // friend row whose tag holds its RankingUser.
        if (v.getId() == R.id.tv_item_friend_action) {
            try {
                final RankingUser rankingUser = (RankingUser) v.getTag();
                // Its isAllowed result decides between the confirmation dialog and a message
                // dialog that shows getMessage.
                final ErrorResponse privacy = new ErrorResponse(
                        this.session,
                        SessionManager.getInstance()
                                .getCurrentUser());
                if (rankingUser != null) {
                    if (privacy.isAllowed()) {
                        // The challenge starts only when the user accepts. The question text is
                        // formatted with the opponent's username.
                        DialogUtils
                                .showConfirmDialog(
                                        this.context,
                                        TranslationUtils.getTranslation(R.string.TR_RETAR),
                                        String.format(
                                                TranslationUtils.getTranslationFormatted(
                                                        R.string.TR_QUIERES_RETAR_AL_USUARIO_X_PLACEHOLDER),
                                                rankingUser.username),
                                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                        TranslationUtils.getTranslation(R.string.TR_CANCELAR),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                // Builds the opponent as a User with id, username
                                                // and icon, plus a HashtagItem carrying the level,
                                                // which is saved before it is attached.
                                                User user = new User();

                                                user.setId(rankingUser.id);

                                                user.setUsername(rankingUser.username);

                                                user.setIcon(rankingUser.icon);

                                                HashtagItem hashtag = new HashtagItem();

                                                // hashtag
                                                hashtag.setIcon(rankingUser.icon);
                                                hashtag.setColor("0000FF");
                                                hashtag.setLevel(Integer
                                                        .valueOf(rankingUser.level));
                                                hashtag.setExpiration(Long.MAX_VALUE);
                                                hashtag.markPersisted();
                                                hashtag.save();
                                                user.setGame(hashtag);

                                                // The opponent is stored in the shared
                                                // GameSession.instance.progress field before the
                                                // category selection screen is opened.
                                                GameSession.instance.progress = user;

                                                // This cast needs the adapter's Context to be an
                                                // Activity.
                                                Navigator
                                                        .openSelectPlayCategory((Activity) context);
                                            }
                                        });
                    } else {
                        DialogUtils.showMessageDialog(this.context,
                                privacy.getMessage(),
                                TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                    }
                }
            } catch (final Exception e) {
                // Any exception in this branch, including a tag of the wrong type, is printed, and
                // the click does nothing more.
                e.printStackTrace();
            }
        } else {
            // Needs the tag to be a RankingUser; friend rows set it on every bind.
            RankingUser friend = (RankingUser) v.getTag();
            Navigator.openProfileWithChat((Activity) this.context, friend.id,
                    false, null, false);
        }
    }

    /**
     * Holds the views of one user row so that rebinding skips the findViewById lookups.
     */
    public static final class FriendViewHolder {
        public TextView positionView;
        public ImageView chatNotificationIcon;
        public ImageView connectedIcon;
        public TextView positionText;
        public UserAvatarWithLevelView avatarView;
        public TextView followingText;
        public TextView nameText;
        public TextView pointsText;
        public TextView groupText;
        public View rootView;
    }

    /**
     * Holds the views of one group row for the same reuse.
     */
    public static final class DetailViewHolder {
        public FrameLayout positionContainer;
        public TextView positionValue;
        public TextView usernameText;
        public TextView pointsText;
        public TextView actionText;
        public ImageView friendsIcon;
    }

    /**
     * Marks a footer row and holds its text view.
     */
    public static final class FooterViewHolder {
        public TextView loadMoreText;
    }
}
