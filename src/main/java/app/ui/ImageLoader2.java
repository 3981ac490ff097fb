/*
 * Loads images into ImageViews, preferring a copy already downloaded to the app's images directory
 * over the remote URL. The two key-based methods read the URL from AppPreferences under the given
 * key. loadUploadImage works from a ContentItem and chooses between the custom downloaded file,
 * the item's own local copy and the normalized remote URL, each with a placeholder and a resize.
 * Local files go through the imageloader builder; remote URLs go through the app.ui.ImageLoader
 * singleton.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import addquestion.BaseTranslatedActivity;
import app.docs.download.DocumentationManager;
import app.docs.download.FileUtils;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import app.model.ContentItem;
import preferences.AppPreferences;
import app.util2.StringUtils;
import app.util.NetworkUtils;

import java.io.File;

public final class ImageLoader2
{
	public static void loadImage(String key, ImageView holder) {
		
		String url = AppPreferences.instance.getString(key);
		
		if (!StringUtils.isEmpty(url) && DocumentationManager.isFileDownloaded(url)) {
			String localUrl = "file:///" + ((WikiQuizApplication) BaseTranslatedActivity.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(url);
			
			// java.io.File collapses repeated slashes, so the example above becomes
			// "file:/data/imgs/b.png".
			localUrl = new File(localUrl).getPath();
			ImageLoader.with(holder.getContext())
			.load(localUrl)
			.prepare()
			.into(holder);

		} else if (!StringUtils.isEmpty(url)) {
			// Not downloaded yet: the remote URL is shown directly. An empty URL loads nothing.
			app.ui.ImageLoader.getInstance().display(holder, url);
		} 
	}
	
	public static void loadImageWithPlaceholder(String key, ImageView holder, Integer placeholderImutableId) {
		
		String url = AppPreferences.instance.getString(key);
		
		if (!StringUtils.isEmpty(url) && DocumentationManager.isFileDownloaded(url)) {
			String localUrl = "file:///" + ((WikiQuizApplication) BaseTranslatedActivity.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(url);
			
			localUrl = new File(localUrl).getPath();
			ImageRequest request = ImageLoader.with(holder.getContext())
			.load(localUrl)
			.prepare();
			
			// The local branch always uses the transparent drawable; the caller's placeholder id
			// is used only when there is no URL.
			request.placeholderResId = R.drawable.transparent;
			request.into(holder);

		} else if (!StringUtils.isEmpty(url)) {
			app.ui.ImageLoader.getInstance().display(holder, url);
		} else if (placeholderImutableId != null) {
			// Reached only when url is empty, so displayWithPlaceholder receives that empty url
			// along with the placeholder id.
			app.ui.ImageLoader.getInstance().displayWithPlaceholder(holder, url, placeholderImutableId);
		}
	}
	
	public static void loadUploadImage(Context context, ContentItem cItem, String prop, int w, int h, boolean useCustom, ImageView dummyIcon, ImageView image) {
		
		// Visibility is reset first on every call; the last branch may show the dummy icon again.
		dummyIcon.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);
		image.setBackgroundColor(0xFFFFFFFF);
		
		// The download check uses the item's file name, while the path below is built from the
		// last segment of prop.
		if (useCustom && DocumentationManager.isFileDownloaded(cItem.getFileName())) {
			
			File f2 = new File("file:///" + ((WikiQuizApplication) BaseTranslatedActivity.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(prop));
			
			// File.toString returns the same collapsed path as getPath, so the "file:" prefix
			// loses its extra slashes here too.
			ImageRequest request = ImageLoader.with(context)
			.load(f2.toString())
			.prepare();
			request.placeholderResId = R.drawable.generic_icon_upload;
			request.resize(w, h);
			request.into(image);
		}
		else if (!useCustom && cItem.isDownloaded()) {
			
			ImageRequest request = ImageLoader.with(context)
			.load(cItem.getLocalPath())
			.prepare();
			request.placeholderResId = R.drawable.generic_icon_upload;
			request.resize(w, h);
			request.into(image);
		}
		else {
			
			ImageRequest request = ImageLoader.with(context)
			.load(StringUtils.normalize(prop))
			.prepare();
			request.placeholderResId = R.drawable.generic_icon_upload;
			request.resize(w, h);
			request.into(image);
			
			//show the tinted icon when offline or when there is no image
			if (!NetworkUtils.isConnected(context) || StringUtils.isEmpty(prop)) {
				dummyIcon.setVisibility(View.VISIBLE);
				dummyIcon.setBackgroundColor(cItem.getColorRecord() != null ? cItem.getColorRecord().getColorInt() : 0xFFFFFFFF);
				image.setBackgroundColor(0x0);
			}
		}
	}
}
