/*
 * Result of the levels call, filled by LevelResponseParser.
 */
package app.level;

import app.model.HashtagItem;

import java.util.List;

import service.ServiceResponse;

public final class LevelResponse extends ServiceResponse {

	public List<HashtagItem> levels;
}
