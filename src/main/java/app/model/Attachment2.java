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

public final class Attachment2 extends ChildListRecordBase {
    public Attachment2() {
        super();
    }

    /**
     * A null item is rejected with an exception, after the class check.
     */
    public Attachment2(final JSONObject item) throws JSONException {
        if(item == null) {
            ClassChecks.throwIfMissing(Attachment2.class);
            throw null;
        }
        final Long id = item.optLong("id");
        // The id is wrapped in a ResolvableId tied to AttachmentTable.
        fieldValues.put(schema.id, id == null ? null : new ResolvableId(id, AttachmentTable.attachmentTable));
        setRelation(schema.parent, null);
        final Integer order = item.optInt("order");
        fieldValues.put(schema.order, order);
        final String file = item.optString("file");
        fieldValues.put(schema.file, file);
        final Long size = item.optLong("size");
        fieldValues.put(schema.size, size);
        final JSONObject dimensions = item.optJSONObject("dimensions");
        // Width and height are set only when the "dimensions" object is present, and default to 0
        // when a key is absent.
        if(dimensions != null) {
            final Long width = dimensions.optLong("width", 0L);
            fieldValues.put(schema.width, width);
            final Long height = dimensions.optLong("height", 0L);
            fieldValues.put(schema.height, height);
        }
        final String resource = item.optString("resource");
        // A non-empty "resource" turns the same JSON into a Link, appended to the shortcut list,
        // which is created when missing.
        if(!StringUtils.isEmpty(resource)) {
            final Link link = new Link(item);
            ArrayList<Link> links = (ArrayList<Link>)getRelationList(schema.shortcuts);
            if(links == null) {
                links = new ArrayList<Link>();
                setRelation(schema.shortcuts, links);
            }
            links.add(link);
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

    public final boolean isDownloaded() {
        final File file = new File(((WikiQuizApplication)AppGlobals.appComponent).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(getTextField()));
        return file.exists();
    }
}
