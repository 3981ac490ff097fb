/*
 * Builds a folder tree from JSON. Each folder stores its own values in fieldValues under columns
 * and keeps its documents, child folders and visual style in relations, recursing into child
 * folders with its own path as their name prefix. Only the top call, made with shouldWriteToPath
 * true, merges its children into the folder already cached by DocumentDataManager and registers
 * itself there under getParentId(). After construction, onIdSelected swaps internal-link items for
 * the documents they point to. getSizeItems, getAllDocuments and findDocument walk the tree,
 * choosing between child folders and documents by the totalFolderChildren count read from JSON.
 */
package app.model;

import content.ContentType;
import app.json.ClassChecks;
import app.util.KeyboardUtils;
import app.sync.ResolvableId;
import app.document.ui.DocumentDataManager;
import app.document.ui.IdCallback;
import app.util.AppLogger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Folder extends ExamBase implements IdCallback {

    /**
     * Child folders parsed from this folder's JSON; the merge in the constructor updates the
     * child-folder relation, not this list.
     */
    public ArrayList<Folder> folders;
    /**
     * Documents parsed from this folder's JSON, kept apart from the child-documents relation in
     * the same way.
     */
    public ArrayList<ContentItem> documents;
    /**
     * Counts as sent in JSON, not the list sizes. isLeaf, getSizeItems and findDocument branch on
     * totalFolderChildren; the constructor's merge branches on both counts.
     */
    public int totalFolderChildren;
    public int totalDocumentChildren;

    public static ArrayList<Folder> allFolders;

    public Folder() {
        new ArrayList<>();
    }

    /**
     * Hashes "#" followed by getTitle(), the value getColorCode() also returns.
     */
    public final int getDomId() {
        return KeyboardUtils.strongHash("#" + getTitle());
    }
    /**
     * Collects pairs, each with a string in name and a nonzero integer in id: the background with
     * getPosition, the icon with getIconSize, and the first item's icon with its size. Pairs with
     * a null or zero integer are logged and left out.
     */
    public final ArrayList<ParcelPair> getSizeItems() {
        ArrayList<ParcelPair> items = new ArrayList<>();
        ParcelPair sizePart = new ParcelPair();
        sizePart.name = getStatus();
        if (getPosition() != null && getPosition() != 0) {
            sizePart.id = getPosition();
            items.add(sizePart);
        } else {
            AppLogger.warn("size0");
        }
        ParcelPair wpmPart = new ParcelPair();
        wpmPart.name = getCode();
        if (getIconSize() != null && getIconSize() != 0) {
            wpmPart.id = getIconSize();
            items.add(wpmPart);
        } else {
            AppLogger.warn("size0");
        }
        // Every link of this chain must hold: a non-null, non-empty item list whose first item has
        // a non-empty icon.
        if (getItems() != null && getItems().size() != 0 && getItems().get(0) != null && getItems().get(0).getIcon() != null && !getItems().get(0).getIcon().isEmpty()) {
            ParcelPair emblemPart = new ParcelPair();
            emblemPart.name = getItems().get(0).getIcon();
            if (getItems().get(0).getSize() != null && getItems().get(0).getSize() != 0) {
                emblemPart.id = getItems().get(0).getSize();
                items.add(emblemPart);
            } else {
                AppLogger.warn("size0");
            }
        }
        // When child folders are counted, their pairs are gathered recursively and this folder's
        // own items are skipped. Otherwise each item adds its icon with its score and its summary
        // with its kind.
        if (totalFolderChildren > 0) {
            for (Folder sub : getAnswers()) {
                items.addAll(sub.getSizeItems());
            }
        } else if (getItems().size() > 0) {
            for (ContentItem sub : getItems()) {
                ParcelPair docPart = new ParcelPair();
                docPart.name = sub.getIcon();
                if (sub.getScore() != null && sub.getScore() != 0) {
                    docPart.id = sub.getScore();
                    items.add(docPart);
                } else {
                    AppLogger.warn("size 0 : " + sub.getName() + sub.getLabel());
                }
                ParcelPair typePart = new ParcelPair();
                typePart.name = sub.getSummary();
                if (sub.getKind() != null && sub.getKind() != 0) {
                    typePart.id = sub.getKind();
                    items.add(typePart);
                } else {
                    AppLogger.warn("size 0 type: " + sub.getSummary() + sub.getLabel());
                }
            }
        }
        return items;
    }
    /**
     * Called with a resolved document id. Each internal link whose first attachment name parses to
     * that document's owner id is replaced by the document, which takes over the link's owner id
     * as parentId and its isCompact flag. Once the document is already in the list, further links
     * to it are removed; e.g. [A, L1, L2] with both links pointing to D becomes [A, D].
     */
    @Override
    public final void onIdSelected(Long resolvedId) {
        ContentItem resolved = DocumentDataManager.getInstance().getDocument(resolvedId);
        // An id unknown to DocumentDataManager leaves the items unchanged.
        if (resolved != null) {
            int i = 0;
            // Replace internal links to the resolved document with the document itself, dropping duplicates.
            while (i < getItems().size()) {
                ContentItem current = getItems().get(i);
                try {
                    if (current.getContentType().equals(ContentType.INTERNAL_LINK) && resolved.getOwnerId().equals(Long.parseLong(current.getAttachments().get(0).getName()))) {
                        if (!getItems().contains(resolved)) {
                            resolved.setFolder(this);
                            resolved.parentId = current.getOwnerId();
                            resolved.isCompact = current.isCompact;
                            getItems().set(i, resolved);
                            resolved.setFlag(getParentId(), current.isCompact);
                        } else {
                            getItems().remove(i);
                            // Stepping back offsets the increment below, so the element that slid
                            // into position i is examined next.
                            i = i - 1;
                        }
                    }
                } catch (Exception e) {
                    // A link without attachments or with a non-numeric name ends here, and that
                    // item stays as it was.
                    e.printStackTrace();
                }
                i = i + 1;
            }
        }
    }
    /**
     * Depth-first: this folder's items first, then each child folder's documents in order.
     */
    public final List<ContentItem> getAllDocuments() {
        ArrayList<ContentItem> result = new ArrayList<>(getItems());
        for (Folder sub : getAnswers()) {
            result.addAll(sub.getAllDocuments());
        }
        return result;
    }
    /**
     * When child folders are counted, it searches them in order and returns the first hit.
     * Otherwise it matches items whose getModified() or parentId equals id and sets the found
     * document's folder to this one. Returns null when nothing matches.
     */
    public final ContentItem findDocument(long id) {
        ContentItem result = null;
        Iterator<Folder> it;
        if (totalFolderChildren > 0) {
            it = getAnswers().iterator();
            while (it.hasNext()) {
                result = it.next().findDocument(id);
                if (result != null) {
                    return result;
                }
            }
        } else if (getItems().size() > 0) {
            for (ContentItem doc : getItems()) {
                if (doc.getModified().equals(id) || (doc.parentId != null && doc.parentId.equals(id))) {
                    doc.setFolder(this);
                    return doc;
                }
            }
        }
        return result;
    }

    public Folder(JSONObject json, boolean shouldWriteToPath, String namePath) throws JSONException {
        new ArrayList<>();
        // A null json ends in an exception: throwIfMissing runs first, and throw null raises a
        // NullPointerException if it returns.
        if (json == null) {
            ClassChecks.throwIfMissing(Folder.class);
            throw null;
        }
        Long idValue = json.optLong("id");
        // optLong gives 0 when "id" is absent, so an id is always wrapped.
        fieldValues.put(columns.idColumn, idValue == null ? null : new ResolvableId(idValue, AppInstance.instance));
        // The parent starts empty; the parent folder sets it after constructing this child.
        setRelation(columns.parentFolderRelation, null);
        String nameValue = json.optString("name");
        fieldValues.put(columns.nameColumn, nameValue);
        String additionalInfoValue = json.optString("description");
        fieldValues.put(columns.additionalInfoColumn, additionalInfoValue);
        Integer orderValue = json.optInt("order");
        fieldValues.put(columns.sortOrderColumn, orderValue);
        String iconValue = json.optString("icon");
        fieldValues.put(columns.iconColumn, iconValue);
        // Joins the parent's path and getLabel() with "/" and leaves out the slash at the top:
        // "A/B" and "C" give "A/B/C", while "" and "C" give "C".
        String fullPath = namePath + (!namePath.equals("") ? "/" : "") + getLabel();
        fieldValues.put(columns.pathColumn, fullPath);
        Integer iconSizeValue = json.optInt("icon_size");
        fieldValues.put(columns.iconSizeColumn, iconSizeValue);
        String colorValue = json.optString("color");
        fieldValues.put(columns.colorColumn, colorValue);
        String imageValue = json.optString("image");
        fieldValues.put(columns.imageColumn, imageValue);
        Integer imageSizeValue = json.optInt("image_size");
        fieldValues.put(columns.imageSizeColumn, imageSizeValue);
        totalFolderChildren = json.optInt("total_folder_children");
        totalDocumentChildren = json.optInt("total_document_children");
        // A missing parent_id becomes -1 before it is handed to readInteger with the
        // "global_version" key.
        Integer parentIdValue = json.optInt("parent_id", -1);
        Integer versionValue = JsonHelper.readInteger(fieldValues, columns.parentOidColumn, parentIdValue, json, "global_version");
        fieldValues.put(columns.globalVersionColumn, versionValue);
        Boolean acceptUploadsValue = json.optBoolean("accept_uploads", false);
        fieldValues.put(columns.acceptUploadsColumn, acceptUploadsValue);
        UserSession session = UserSession.getCurrent();
        // The current session's advanced view mode is the fallback when the JSON has no setting.
        Boolean defaultViewMode = (Boolean) session.fieldValues.get(session.keys.advancedViewMode);
        Boolean advancedViewModeValue = json.optBoolean("advanced_view_mode", defaultViewMode);
        fieldValues.put(columns.advancedViewModeColumn, advancedViewModeValue);
        if (json.optJSONObject("visual_mode") != null) {
            TileStyle visualModeItem = new TileStyle(json.optJSONObject("visual_mode"));
            // The relation list is created on first use; when transactional is set, the list is
            // also passed to setRelationValue. The documents and folders below follow the same
            // pattern.
            ArrayList<TileStyle> visualModeList = getRelationList(columns.visualModeRelation);
            if (visualModeList == null) {
                visualModeList = new ArrayList<>();
                setRelation(columns.visualModeRelation, visualModeList);
            }
            visualModeList.add(visualModeItem);
            if (transactional) {
                setRelationValue("visual_mode", visualModeList);
            }
        }
        Boolean defaultGameSpecialViewMode = json.optBoolean("default_game_special_view", false);
        fieldValues.put(columns.defaultGameSpecialViewColumn, defaultGameSpecialViewMode);
        JSONArray docsJson = json.optJSONArray("documents");
        ArrayList<ContentItem> docList = new ArrayList<>();
        int i;
        if (docsJson != null) {
            for (i = 0; i < docsJson.length(); i++) {
                // Entries that are not objects are skipped.
                if (docsJson.optJSONObject(i) != null) {
                    ContentItem doc = new ContentItem(docsJson.optJSONObject(i), true);
                    // get throws JSONException when a document lacks "is_compact_view", so that
                    // key is required on every document.
                    doc.setFlag(getParentId(), (Boolean) docsJson.optJSONObject(i).get("is_compact_view"));
                    ArrayList<ContentItem> childDocs = getRelationList(columns.childDocumentsRelation);
                    if (childDocs == null) {
                        childDocs = new ArrayList<>();
                        setRelation(columns.childDocumentsRelation, childDocs);
                    }
                    childDocs.add(doc);
                    if (transactional) {
                        setRelationValue("document_children", childDocs);
                    }
                    docList.add(doc);
                }
            }
        }
        documents = docList;
        JSONArray foldersJson = json.optJSONArray("folders");
        ArrayList<Folder> folderList = new ArrayList<>();
        if (foldersJson != null) {
            for (i = 0; i < foldersJson.length(); i++) {
                // Each child gets shouldWriteToPath false, so only the top folder merges and
                // registers itself; each child also inherits this folder's full path as its
                // prefix. Every entry must be an object, since the child constructor fails on
                // null.
                Folder f = new Folder(foldersJson.optJSONObject(i), false, (String) fieldValues.get(columns.pathColumn));
                f.setRelation(columns.parentFolderRelation, this);
                ArrayList<Folder> childFolders = getRelationList(columns.childFoldersRelation);
                if (childFolders == null) {
                    childFolders = new ArrayList<>();
                    setRelation(columns.childFoldersRelation, childFolders);
                }
                childFolders.add(f);
                if (transactional) {
                    setRelationValue("folder_children", childFolders);
                }
                folderList.add(f);
            }
        }
        folders = folderList;
        if (shouldWriteToPath) {
            ExamBase currentFolder = DocumentDataManager.getInstance().getFolder(getParentId());
            // Merge the parsed children into the cached folder's children, replacing entries with the same id.
            if (currentFolder != null) {
                int index;
                ArrayList result;
                // Folder children take precedence, so only one of the two lists is merged. Each
                // parsed child replaces the cached child with the same getParentId(), and the rest
                // are appended: cached [A(1), B(2)] and parsed [B'(2), C(3)] give [A, B', C].
                // Indices found in the cached list fit the copy because the copy only grows at its
                // end.
                if (totalFolderChildren != 0) {
                    result = new ArrayList(currentFolder.getAnswers());
                    Iterator<Folder> it = getAnswers().iterator();
                    while (it.hasNext()) {
                        Folder f = it.next();
                        Long itemId = f.getParentId();
                        index = -1;
                        i = 0;
                        while (i < currentFolder.getAnswers().size()) {
                            Folder existingFolder = currentFolder.getAnswers().get(i);
                            if (existingFolder.getParentId().equals(itemId)) {
                                index = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (index != -1) {
                            result.set(index, f);
                        } else {
                            result.add(f);
                        }
                    }
                    if (transactional) {
                        setRelationValue("folder_children", result);
                    }
                    setRelation(columns.childFoldersRelation, result);
                } else if (totalDocumentChildren != 0) {
                    // Documents are matched on getModified() rather than on getParentId().
                    result = new ArrayList(currentFolder.getItems());
                    Iterator<ContentItem> it = getItems().iterator();
                    while (it.hasNext()) {
                        ContentItem doc = it.next();
                        Long itemId = doc.getModified();
                        index = -1;
                        i = 0;
                        while (i < currentFolder.getItems().size()) {
                            ContentItem existing = currentFolder.getItems().get(i);
                            if (existing.getModified().equals(itemId)) {
                                index = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (index != -1) {
                            result.set(index, doc);
                        } else {
                            result.add(doc);
                        }
                    }
                    if (transactional) {
                        setRelationValue("document_children", result);
                    }
                    setRelation(columns.childDocumentsRelation, result);
                }
            }
            // The manager's entry under this folder's key is replaced by this instance, whether or
            // not a cached folder was found.
            DocumentDataManager.getInstance().folders.remove(getParentId());
            DocumentDataManager.getInstance().folders.put(getParentId(), this);
        }
    }

    /**
     * Leaf status comes from the JSON count, not from the folders list.
     */
    public final boolean isLeaf() {
        return totalFolderChildren == 0;
    }

    // The folder's values under the names that the lists and screens read.
    public final FolderTable fields = columns;
    /**
     * fields and schema are the same columns table under two names.
     */
    public final FolderTable schema = columns;

    public final Long getFolderId() { return getId(); }
    /** Whether the folder's games open in their special view by default (default_game_special_view). */
    public final boolean isOwned() { return Boolean.TRUE.equals(isActive()); }
    /** Whether documents may be uploaded into the folder (accept_uploads). */
    public final boolean isEnabled() { return Boolean.TRUE.equals(fieldValues.get(columns.acceptUploadsColumn)); }
    public final String getName() { return getLabel(); }
    public final String getIconUrl() { return getCode(); }
    public final String getBackgroundUrl() { return getStatus(); }
    public final String getColorCode() { return getTitle(); }
    public final ArrayList<ContentItem> getDocuments() { return getItems(); }
    public final ArrayList<ContentItem> getDocumentList() { return getItems(); }
    public final ArrayList<ContentItem> getChildItems() { return getItems(); }
    public final ArrayList<Folder> getChildFolders() { return getAnswers(); }
    public final ArrayList<Folder> getFolders() { return getAnswers(); }
    public final ArrayList<Folder> getFolderList() { return getAnswers(); }
    public final ArrayList<Folder> getChildren() { return getAnswers(); }
    public final Folder getParent() { return (Folder) getRelation(columns.parentFolderRelation); }

    /** The folder's visual styles; an empty list is cached when none were set. */
    public final ArrayList<TileStyle> getVisualModes() {
        ArrayList<TileStyle> styles = getRelationList(columns.visualModeRelation);
        if (styles == null) {
            styles = new ArrayList<>();
            setRelation(columns.visualModeRelation, styles);
        }
        return styles;
    }

    public final ArrayList<TileStyle> getStyles() { return getVisualModes(); }
}
