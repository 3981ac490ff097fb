/*
 * Plain fields beside the inherited ServiceResponse status, each holding Java's zero or null until
 * a parser sets it.
 */
package responses;

import app.model.Attachment;
import service.ServiceResponse;

/** The answer to an upload: the folder it went to and the uploaded item, or an external asset's address. */
public final class UploadResponse extends ServiceResponse {
    public int folderId;
    public Attachment uploadResult;
    public String assetUrl;
}
