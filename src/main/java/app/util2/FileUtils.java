/*
 * Copies a file in 1024-byte chunks, creating the destination's parent directories first and
 * closing both streams in every case, ignoring close errors.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

	public static void copyFile(File sourceFile, File destFile) throws IOException {
		FileInputStream in = null;
		FileOutputStream out = null;
		try{
			destFile.getParentFile().mkdirs();
			in = new FileInputStream(sourceFile);
			out = new FileOutputStream(destFile);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of file, ending the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}finally{
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

}
