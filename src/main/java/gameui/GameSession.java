package gameui;

import app.model.ColoredSection;
import app.model.User;

/**
 * Process-wide game state held in one shared instance.
 */
public final class GameSession {

	public static GameSession instance = new GameSession();
	
	public ColoredSection player = null;
	public User progress = null;
	
	/**
	 * MIN_VALUE marks a value that has not been cached yet.
	 */
	public int cachedWidth = Integer.MIN_VALUE;
	public int cachedHeight = Integer.MIN_VALUE;
	public long cachedTime = Long.MIN_VALUE;
	public boolean enabled = true;
	public long cachedScore = Long.MIN_VALUE;
	/**
	 * The challenge an opponent accepts; enabled is false then, as the player does not create it.
	 */
	public long challengeId = Long.MIN_VALUE;
	/** A rematch of the challenge rematchChallengeId, against opponentId in the same world, category and level. */
	public boolean isRematch;
	public long rematchChallengeId = Long.MIN_VALUE;
	public long opponentId = Long.MIN_VALUE;
	public long worldId = Long.MIN_VALUE;
	public long categoryId = Long.MIN_VALUE;
	public long levelId = Long.MIN_VALUE;
	
	/**
	 * Replaces the instance, so any previously held reference keeps the old values.
	 */
	public static void reset() {
		instance = new GameSession();
	}

	public GameSession() {
	}
}
