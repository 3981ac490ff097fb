/*
 * Builds a gallery image record from server JSON and tells where its file lives. The JSON
 * constructor copies id, order, file, size and optional dimensions into fieldValues. When the JSON
 * names a resource, it also makes a ShortcutItem from that same JSON. isDownloaded and getLocalUri
 * both derive a path from the application's download directory and the safe name of getTextField,
 * so a local file URI is given only once that file exists.
 */
package app.model;

import app.docs.download.FileUtils;
import app.json.ClassChecks;
import app.sync.ResolvableId;
import app.util2.StringUtils;

import app.holder.AppGlobals;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GalleryImageEntity extends ChildListRecordBase {
    public GalleryImageEntity() {
        super();
    }

    /**
     * A null item is rejected with an exception, after the class check.
     */
    public GalleryImageEntity(final JSONObject item) throws JSONException {
        if(item == null) {
            ClassChecks.throwIfMissing(GalleryImageEntity.class);
            // throw null raises a NullPointerException.
            throw null;
        }
        // optLong and optInt return 0 when the key is missing, so id, order and size are then
        // stored as 0.
        final Long id = item.optLong("id");
        // The id is wrapped in a ResolvableId tied to AttachmentTable.
        fieldValues.put(schema.idColumn, id == null ? null : new ResolvableId(id, AppInstance2.instance));
        // The gallery relation is set explicitly to null, so the record starts with no gallery
        // attached.
        setRelation(schema.galleryRelation, null);
        final Integer order = item.optInt("order");
        fieldValues.put(schema.sortOrderColumn, order);
        final String file = item.optString("file");
        fieldValues.put(schema.fileColumn, file);
        final Long size = item.optLong("size");
        fieldValues.put(schema.sizeColumn, size);
        final JSONObject dimensions = item.optJSONObject("dimensions");
        // Width and height are set only when the "dimensions" object is present, and default to 0
        // when a key is absent.
        if(dimensions != null) {
            final Long width = dimensions.optLong("width", 0L);
            fieldValues.put(schema.widthColumn, width);
            final Long height = dimensions.optLong("height", 0L);
            fieldValues.put(schema.heightColumn, height);
        }
        final String resource = item.optString("resource");
        // A non-empty "resource" turns the same JSON into a ShortcutItem, appended to the shortcut list,
        // which is created when missing.
        if(!StringUtils.isEmpty(resource)) {
            final ShortcutItem link = new ShortcutItem(item);
            ArrayList<ShortcutItem> links = (ArrayList<ShortcutItem>)getRelationList(schema.shortcutRelation);
            if(links == null) {
                links = new ArrayList<ShortcutItem>();
                setRelation(schema.shortcutRelation, links);
            }
            links.add(link);
            // Only when transactional is set is the list also written as the has_shortcut relation
            // value.
            if (transactional)
                setRelationValue("has_shortcut", links);
        }
    }

    public final String getLocalUri() {
        if (isDownloaded()) {
            // The file name goes through FileUtils.safeFolderAndName, matching the path that
            // isDownloaded checks.
            final File file = new File(((WikiQuizApplication)AppGlobals.appComponent).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(getTextField()));
            return "file:///" + (file.exists() ? file.getPath() : "");
        }
        return getTextField();
    }

    /**
     * Builds the path anew on each call and is true only while that file exists on disk.
     */
    public final boolean isDownloaded() {
        final File file = new File(((WikiQuizApplication)AppGlobals.appComponent).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(getTextField()));
        return file.exists();
    }

    // The image's values under the names that the gallery views read.
    public final String getUrl() { return getTextField(); }
    public final String getImageUrl() { return getTextField(); }
    public final Long getImageWidth() { return getWidth(); }
    public final Long getImageHeight() { return getHeight(); }
    public final java.util.ArrayList<ShortcutItem> getItems() { return getLinks(); }
}
