/*
 * Runs a document submission in two stages after configure has stored the inputs. doInBackground
 * turns filePath into a file URL, uploading the file unless the format is HTML. onPostExecute then
 * builds the body, one of four request kinds and a matching parser. The fields set by configure
 * are read on both threads, so configure must finish before execute is called. A successful path
 * ends in SubmitListener.onResult, while a failed upload reports a failure to the context instead.
 */
package app.creation;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.api.ApiRequest;
import app.api.ResponseParser;
import app.document.ui.DocumentDataManager;
import app.detail.DetailResult;
import app.model.ContentItem;
import app.model.LinkPreview;
import app.text.TextSanitizer;
import app.ui.FileBase64Reader;
import app.ui.SessionManager;
import app.util.AppLogger;

import content.ContentType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import service.JsonResponseHandler;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;

/**
 * Uploads a file in the background, then builds a request and response parser on the UI thread and
 * hands both to the listener; after a failed upload the request is not sent, and the context, the
 * activity that would run it, hears it answered as failed.
 */
public final class SubmitTask extends AsyncTask<String, String, String> {
	public Context context;
	public String filePath, extra, extraData, extraName, slug, format, label, body2;
	public Long postId;
	public boolean isHtml, remote, encoded, cached, offline, hasServer, uploadFailed;
	public SubmitListener callback;
	public Handler handler;
	public long serverTimestamp;
	public ArrayList<String> tags;
	public LinkPreview request;
	public ContentItem session;

	/**
	 * Must run before execute. format must be non-null because equals is called on it; an empty
	 * format or "html" sets isHtml, whereas "pdf" leaves it false and sends the file through the
	 * multipart upload. A null session leaves hasServer false and serverTimestamp at 0.
	 */
	public void configure(Long postId, String body2, String format, String filePath, String slug, String label, ArrayList<String> tags, boolean encoded, boolean cached, String extra, String extraData, String extraName, ContentItem session, LinkPreview request, boolean offline) {
		this.postId = postId;
		this.body2 = body2;
		this.format = format;
		this.filePath = filePath;
		this.slug = slug;
		this.tags = tags;
		this.label = label;
		if ( format.equals("") || format.equals("html") ) {
			this.isHtml = true;
		}
		this.encoded = encoded;
		this.cached = cached;
		this.extra = extra;
		this.extraData = extraData;
		this.extraName = extraName;
		this.offline = offline;
		this.session = session;
		this.hasServer = session != null;
		if (session != null) {
			this.serverTimestamp = session.getId();
		}
		this.request = request;
	}

	public interface SubmitListener {
		void onUpdate();

		void onResult(ServiceRequest request, JsonResponseHandler responseHandler);
	}

	public SubmitTask(Context context, SubmitListener listener) {
		this.context = context;
		this.callback = listener;
		// new Handler() binds to the constructing thread's Looper, so the task has to be created
		// on a thread that has one, such as the UI thread.
		this.handler = new Handler();
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}

	// actual upload operation
	@Override
	public final String doInBackground(String... args) {
		String paramFileUrl = null;

		// The upload branch runs whenever filePath is set, and also when there is neither a
		// session nor offline mode, even with no file path; otherwise the result is null.
		if ( (!offline && !hasServer) || this.filePath != null) {
			if (isHtml) {
				// HTML content skips the upload and passes the file path on, unchanged, as the
				// URL.
				paramFileUrl = this.filePath;
			}
			else {
				try {
					MultipartUploadService server = new MultipartUploadService(this.context, remote);
					// send the stored session value to the server
					server.writeWorldToken(SessionManager.getInstance().getStoredValue());
					// send the uploaded file to the server
					server.uploadFile(new File(this.filePath));
					// retrieve response from server
					List<String> response = server.readResponse();
					AppLogger.log("SERVER REPLIED:");
					for (String line : response) {
						AppLogger.log(line);
					}
					// Only the first reply line is taken as the file URL; the other lines are only
					// logged.
					paramFileUrl = response.get(0);
				}
				catch (IOException ex) {
					ex.printStackTrace();
					// onPostExecute reads this flag and then skips onResult; paramFileUrl stays
					// null at this point.
					uploadFailed = true;
				}
				TextSanitizer textSanitizer = new TextSanitizer(2);
				paramFileUrl = textSanitizer.sanitize(paramFileUrl).text;
			}
		}
		return paramFileUrl;
	}

	// runs on UI thread
	@Override
	public final void onPostExecute(final String fileUrl) {
		super.onPostExecute(fileUrl);
		AppLogger.log("Response from server: " + fileUrl);
		String body = "";

		// body stays empty when body2 is null or its file cannot be read; with encoded set, body2
		// is a path whose file is read as Base64, otherwise it is the body text itself.
		if (this.body2 != null) {
			if (encoded) {
				try {
					body = FileBase64Reader.read(this.body2);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				body = this.body2;
			}
		}
		ServiceRequest mRequest;
		JsonResponseHandler parser;
		// Order of precedence: a LinkPreview request comes first, then remote, then
		// session-or-offline editing, then a plain ApiRequest; for example, remote with a non-null
		// request still builds a DetailResult.
		if (this.request != null) {
			mRequest = new DetailResult(this.hasServer || this.offline, this.serverTimestamp, this.postId, this.slug, this.label, this.request, body, this.tags, encoded, cached, this.extra);
		}
		else if (this.remote) {
			mRequest = new ApiRequest(this.format, fileUrl, this.slug);
		}
		else {
			// Before the editor request is built, the session item is updated in place: title and
			// cover properties, the file URL for non-ARTICLE types, the name, the description, and
			// the folder looked up by postId.
			if (this.hasServer || this.offline) {
				this.session.properties.put(this.session.keys.articleTitleColumn, this.extraData);
				this.session.properties.put(this.session.keys.articleCoverColumn, this.extraName);
				if (!this.session.getContentType().equals(ContentType.ARTICLE)) {
					this.session.setFileUrl(fileUrl);
				}
				this.session.setName(this.slug);
				this.session.properties.put(this.session.keys.descriptionColumn, this.label);
				this.session.setFolder(DocumentDataManager.getInstance().getFolder(this.postId));

				mRequest = new app.docs.editor.ApiRequest(this.postId, this.format, this.slug, this.label, fileUrl, body, this.tags, this.encoded, this.cached, extra, extraData, extraName, this.serverTimestamp);
			}
			else {
				mRequest = new ApiRequest(this.postId, this.format, this.slug, this.label, fileUrl, body, this.tags, this.encoded, this.cached, this.extra, this.extraData, this.extraName);
			}
		}

		// The parser depends on hasServer or offline alone, whichever request was chosen above.
		if (this.hasServer || this.offline) {
			parser = new app.docs.editor.ResponseParser(0);
		}
		else {
			parser = new ResponseParser(3);
		}

		// A failed upload sends nothing: the request's callback hears it answered as failed, as
		// BaseService answers a request that fails.
		if (this.uploadFailed) {
			try {
				((ServiceCallback) this.context).onSuccess(mRequest.requestName, (ServiceResponse) parser.convert("{\"success\":false}"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// Reached only when the upload succeeded or no upload ran.
		this.callback.onResult(mRequest, parser);
	}

	@Override
	public final void onProgressUpdate(String... values) {
		// Forwards any published progress to onUpdate; the values are ignored.
		this.callback.onUpdate();
	}
}
