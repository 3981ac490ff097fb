package quiz;

/**
 * A screen that hosts an individual game or poll: PollPlayView drives its views through GameViews.
 */
public interface GameScreen extends GameViews {
}
