package app.drawables;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Drawable which supports control over playing properties.
 */
public abstract class ControllableDrawable extends Drawable implements Animatable {
    /**
     * Sets the playback speed; the range and units are up to each subclass.
     */
    public abstract void setSpeed(int speed);

    public abstract boolean isPlaying();
}
