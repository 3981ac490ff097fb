/*
 * Loads image files into bitmaps, sharing no state between methods. compressImageToBase64 decodes
 * a file at full size, rescales it so its longer side is 640 pixels, writes it as PNG and returns
 * those bytes through Base642.encode. decodeSampledBitmap decodes at an eighth of each dimension
 * instead. Both decode through the New Relic BitmapFactory wrapper.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import app.util.AppLogger;

@Instrumented
public final class BitmapUtils {

	public static String compressImageToBase64(String path) {
		
		try {
			File imageFile = new File(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;   
			options.inDither = true;
			
			Bitmap bitmap = null, bmOut = null;
			try {
				// Maintain Image Ratio...
				bitmap = BitmapFactoryInstrumentation.decodeFile(imageFile.getAbsolutePath());
					
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int newWidth = 640;
				float ratio = 0.0f;
			 
				// Landscape: width becomes 640 and height follows the ratio, e.g. 1920x1080 gives
				// ratio 0.5625 and 640x360.
				if(width > height)	// width > height
				{
					// calculate ratio & scale
					ratio = height * 1.0f / width * 1.0f;
					height = (int) (newWidth * ratio);
					width = newWidth; 
					
					bmOut = Bitmap.createScaledBitmap(bitmap, width, height, false);
				} 
				else // width <= height 
				{
					// calculate ratio & scale
					ratio = width * 1.0f / height * 1.0f;
					// Portrait or square: height becomes 640, e.g. 1000x3000 gives ratio 0.333 and
					// width truncated to 213; a square gives 640x640.
					width = (int)(newWidth * ratio);
					height = newWidth; 
					
					bmOut = Bitmap.createScaledBitmap(bitmap, width, height, false);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// If decoding or scaling threw above, bmOut is still null, so this throws and the
			// outer catch returns an empty string.
			bmOut.compress(Bitmap.CompressFormat.PNG, 50, bos);
			return Base642.encode(bos.toByteArray());
			
		} catch (Exception e) {
			e.printStackTrace();
			return new String();
		}

	}
	
	/**
	 * Decodes the file at a reduced sample size, which helps avoid
	 * OutOfMemory errors when the bitmap is exceptionally large.
	 */
	public static Bitmap decodeSampledBitmap(String path) {
		
		// Initialize the options object
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Each dimension is divided by 8, so a 4000x3000 file decodes to 500x375.
		opts.inSampleSize = 8;
		
		Bitmap xBitmap = null;
		try {
			xBitmap = BitmapFactoryInstrumentation.decodeStream(new FileInputStream(path), null, opts);
		} catch (FileNotFoundException e) {
			AppLogger.logException(e);
		}
		
		// Null when the file cannot be opened, after the exception is logged.
		return xBitmap;
	}
	
}
