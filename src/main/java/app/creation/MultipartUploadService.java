/*
 * Sends a document together with a world token to the upload API and returns the reply. The
 * constructor opens a POST to one of two endpoint URLs, sets the authentication, language and JSON
 * headers, and keeps both the raw output stream and a UTF-8 PrintWriter over it. uploadFile and
 * writeWorldToken each add one form part that opens with a boundary line, and readResponse writes
 * the closing boundary and reads the body line by line. Upload progress goes out through
 * BroadcastSender while the file bytes are copied.
 */
package app.creation;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.ui.SessionManager;
import app.util.AppLogger;

import welrofen.BroadcastSender;

import service.ApiEndpoints;
import service.ServiceRequest;

import storage.SettingsStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import java.net.HttpURLConnection;

/**
 * Builds a multipart/form-data POST by hand over one HTTP(S) connection to the upload URL. Parts must be written
 * before readResponse, which closes the body.
 */
public final class MultipartUploadService extends IntentService
{
	/**
	 * The boundary is built from the current time in milliseconds; it separates the parts, so it
	 * must not appear inside the file bytes.
	 */
	public final String boundary;

	public final Context context;

	public HttpURLConnection connection;

	public OutputStream outputStream;

	public PrintWriter writer;

	@Override
	public final void onHandleIntent(final Intent intent) {
	}

	/**
	 * useSecondaryUrl picks SECONDARY_UPLOAD_URL over UPLOAD_URL. The getOutputStream call at the
	 * end connects, so every request header has to be set above it.
	 */
	public MultipartUploadService(final Context context, final boolean useSecondaryUrl) throws IOException {
		super("MultipartUtility");
		this.context = context;
		this.boundary = new StringBuilder("===").append(System.currentTimeMillis()).append("===").toString();
		this.connection = (HttpURLConnection)new URL(useSecondaryUrl ? ApiEndpoints.SECONDARY_UPLOAD_URL : ApiEndpoints.UPLOAD_URL).openConnection();
		this.connection.setUseCaches(false);
		this.connection.setDoOutput(true);
		this.connection.setDoInput(true);
		this.connection.setRequestProperty("Content-Type", new StringBuilder("multipart/form-data; boundary=").append(this.boundary).toString());
		this.connection.setRequestProperty("User-Agent", "CodeJava Agent");
		this.connection.setRequestProperty("appversion", "10");
		this.connection.setRequestMethod("POST");
		this.connection.setRequestProperty("Accept-Charset", "UTF-8");
		this.connection.setRequestProperty("world-token", ServiceRequest.getWorldToken());
		this.connection.setRequestProperty("Language", SettingsStore.getInstance().getLanguage());
		this.connection.setRequestProperty("Accept", "application/json");
		final String buildXWsseHeader = SessionManager.getInstance().buildXWsseHeader();
		this.connection.setRequestProperty("X-WSSE", buildXWsseHeader);
		this.outputStream = this.connection.getOutputStream();
		// append does not auto-flush even with autoFlush set to true, so each part method flushes
		// on its own before anything goes to outputStream directly.
		this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, "UTF-8"), true);
	}

	public final void uploadFile(final File file) throws IOException {
		this.writer.append("--").append(this.boundary).append("\r\n");
		this.writer.append("Content-Disposition: form-data; name=\"").append("document").append("\"; filename=\"").append(file.getName()).append("\"").append("\r\n");
		this.writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(file.getName())).append("\r\n");
		this.writer.append("Content-Transfer-Encoding: ").append("binary").append("\r\n");
		this.writer.append("\r\n");
		// The header lines must reach the stream before the raw file bytes, which skip the writer;
		// without this flush they would land after the data.
		this.writer.flush();
		final long length = file.length();
		final FileInputStream fileInputStream = new FileInputStream(file);
		final byte[] buffer = new byte[1024];
		BroadcastSender.sendUploadProgress(this.context, 0, false);
		long reported = 0L;
		long written = 0L;
		int read;
		while ((read = fileInputStream.read(buffer)) != -1) {
			this.outputStream.write(buffer, 0, read);
			this.outputStream.flush();
			written += read;
			// This is the percent of bytes sent so far, e.g. 20480 of 102400 bytes gives 20.
			final int percent = (int)(written / (double)length * 100.0);
			// report progress every 10 KB
			if (written - reported >= 10240L) {
				BroadcastSender.sendUploadProgress(this.context, percent, false);
				AppLogger.log(Integer.toString(percent));
				// Progress is counted from the last report, so with 1024-byte reads a broadcast
				// goes out about every tenth read; an empty file skips the loop and sends only the
				// 0 and 100 broadcasts.
				reported = written;
			}
		}
		// This final broadcast, flagged true, always follows the copy, even when the last 10 KB
		// step was not reached.
		BroadcastSender.sendUploadProgress(this.context, 100, true);
		fileInputStream.close();
		AppLogger.log("close_stream");
		// Ends the file part's body with a line break before the next boundary.
		this.writer.append("\r\n");
		this.writer.flush();
	}

	/**
	 * Writes s as a plain-text part named world_token; the world-token header from ServiceRequest
	 * is sent separately by the constructor.
	 */
	public final void writeWorldToken(final String s) {
		this.writer.append("--").append(this.boundary).append("\r\n");
		this.writer.append("Content-Disposition: form-data; name=\"").append("world_token").append("\"").append("\r\n");
		this.writer.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
		this.writer.append("\r\n");
		this.writer.append(s).append("\r\n");
		this.writer.flush();
	}

	/**
	 * Only a 200 reply is read: its lines come back without line endings and the connection is
	 * disconnected. Any other status throws an IOException that names the code.
	 */
	public final List<String> readResponse() throws IOException {
		final ArrayList<String> list = new ArrayList<>();
		this.writer.append("\r\n").flush();
		// The closing boundary ends with "--". Closing the PrintWriter also closes the output
		// stream, so no part can be added after this.
		this.writer.append("--").append(this.boundary).append("--").append("\r\n");
		this.writer.close();
		// getResponseCode waits for the server once the body is complete.
		final int responseCode = this.connection.getResponseCode();
		if (responseCode == 200) {
			final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
			while (true) {
				final String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				list.add(line);
			}
			bufferedReader.close();
			this.connection.disconnect();
			return list;
		}
		throw new IOException("Server returned non-OK status: " + responseCode);
	}
}
