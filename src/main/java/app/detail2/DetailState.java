package app.detail2;

import app.model.ColoredSection;
import app.model.SettingsRecord;
import app.model.User;
import app.ranking.model.RankingGroup;

import java.util.List;

import service.ServiceResponse;

/**
 * Response wrapper for a user, their categories, settings records and ranking groups.
 */
public final class DetailState extends ServiceResponse {
	public User info;
	public List<RankingGroup> tags;
	public List<SettingsRecord> products;
	public List<ColoredSection> categories;
}
