/*
 * A VideoPicker that also implements its own PickerCallback type, but its callback methods only
 * log an event name; the callback given to the constructor is handed to the superclass.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppLogger;

public final class VideoFileTask extends VideoPicker implements VideoPicker.PickerCallback
{
	public VideoFileTask(final Activity activity, final VideoPicker.PickerCallback cb, final Bundle args)
	{
		super(activity, cb, args);
	}

	@Override
	public final void onVideoPicked(final String path)
	{
		AppLogger.log("on_get_video_file");
	}

	@Override
	public final void onPickError()
	{
		AppLogger.log("on_get_video_error");
	}
}
