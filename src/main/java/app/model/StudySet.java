/*
 * Wraps one document row as a synced record: scalar columns are read from and written to
 * fieldValues, and related lists or objects are cached through getRelation, getRelationList and
 * setRelation. Most list getters load on first use, either by querying the related table for rows
 * whose document id equals getOwnerId and whose deleted field is not 'D', or through that table's
 * finder, and then cache the result. Relation setters and add methods change the cache and, while
 * transactional is set, also pass the value to setRelationValue under a fixed name. The folder and
 * last-comment links each keep an id column beside a cached object, and their id setters clear the
 * cached object so the getters look it up again by id. Question categories are joined through
 * separate link records, which addQuestionCategory reuses or creates.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.query.builder.AvatarFilter;
import app.sync.Column;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

import java.util.ArrayList;
import java.util.Date;

public abstract class StudySet extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final DocumentTableBase schema = (DocumentTableBase) super.table;

	/**
	 * Field initializers such as schema run after super returns, so schema and schema2 both hold
	 * the inherited table field cast to DocumentTableBase; the methods here read columns through
	 * schema2, a public non-final field.
	 */
	public StudySet() {
		super(DocumentTable2.documentTable);
		this.schema2 = (DocumentTableBase) this.table;
	}

	public DocumentTableBase schema2;
	/**
	 * Categories linked to this document, or null when not yet built; getQuestionCategories
	 * returns any non-null list as it is, so if addQuestionCategory runs before the first load,
	 * the items it appended are all that getter returns.
	 */
	public ArrayList<ColoredSection> questions;

	/**
	 * Appends to the cached list without loading from the database first: when nothing is cached,
	 * a new list holding only this item is cached, and getExternalContent then returns that list
	 * instead of querying.
	 */
	public final void addExternalContent(LinkPreview item) {
		ArrayList<LinkPreview> collection = this.getRelationList(schema2.obraVexRelation);
		if (collection == null) {
			collection = new ArrayList<>();
			this.setRelation(schema2.obraVexRelation, collection);
		}
		collection.add(item);
		// The whole list, not only the new item, goes to setRelationValue, and only while
		// transactional is set.
		if (transactional) {
			setRelationValue("content_external", collection);
		}
	}

	/**
	 * Same pattern as addExternalContent, for the document's cached link records;
	 * addQuestionCategory calls it with either an existing link or a new one.
	 */
	public final void addDocumentQuestionCategory(ThemeBackgroundTable2 item) {
		ArrayList<ThemeBackgroundTable2> collection =
			this.getRelationList(schema2.documentQuestionCategoriesRelation);
		if (collection == null) {
			collection = new ArrayList<>();
			this.setRelation(schema2.documentQuestionCategoriesRelation, collection);
		}
		collection.add(item);
		if (transactional) {
			setRelationValue("documentQuestionCategories", collection);
		}
	}

	/**
	 * Adds the category to the in-memory list, then adds a link record to this set unless one of
	 * the category's links already points at this record, in which case that link is reused.
	 */
	public final void addQuestionCategory(ColoredSection item) {
		if (questions == null) {
			questions = new ArrayList<>();
		}
		questions.add(item);
		// Links of the category, cached on the category itself; when none are cached they are
		// loaded by the category's id, and a category without an id has no stored links, so an
		// empty, uncached list is used instead.
		ArrayList<ThemeBackgroundTable2> children = item.getRelationList(item.table2.questionCategoriesByDocument);
		if (children == null) {
			if (item.getId() != null) {
				// The category's transactional flag is cleared for the load and restored after
				// caching; an Error rethrown from the read leaves it cleared.
				boolean oldTransactional = item.transactional;
				item.transactional = false;
				DocumentQuestionCategoryTable linkTable = GameInstanceHolder.instance;
				Column foreignKey = linkTable.questionCategoryIdColumn;
				Long categoryId = item.getId();
				ArrayList<ThemeBackgroundTable2> loaded = new ArrayList<>();
				// Only the id is bound as a parameter; table and column names are formatted in.
				// With table t, key qc, deleted field del and an orderClause of ORDER BY pos, the
				// text is SELECT * FROM t WHERE qc = ? AND del != 'D' ORDER BY pos, so rows marked
				// 'D' are skipped.
				Cursor cursor = linkTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						linkTable.tableName, foreignKey.columnName, linkTable.deletedField.columnName, "D", linkTable.orderClause()),
						new String[]{categoryId.toString()});
				try {
					while (cursor.moveToNext()) {
						ThemeBackgroundTable2 link;
						// A row with no id value adds null, so the list keeps one element per
						// returned row.
						if (!linkTable.hasIdValue(cursor, null)) {
							link = null;
						} else {
							link = new ThemeBackgroundTable2();
							linkTable.fillFields(link, cursor, null);
						}
						loaded.add(link);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				// On success the cursor is closed here; each catch branch has already closed it.
				if (loaded != null) {
					cursor.close();
				}
				children = loaded;
				// The loaded list is cached on the category before the flag is restored.
				item.setRelation(item.table2.questionCategoriesByDocument, children);
				item.transactional = oldTransactional;
			} else {
				children = new ArrayList<>();
			}
		}
		// Each loaded link's document id is compared with this record's id; the first match is
		// handed to addDocumentQuestionCategory and no new link is made.
		for (ThemeBackgroundTable2 child : children) {
			if (new ResolvableId(getOwnerId(), DocumentTable2.documentTable).equals(child.fieldValues.get(child.columns.documentIdColumn))) {
				addDocumentQuestionCategory(child);
				return;
			}
		}
		ThemeBackgroundTable2 included = new ThemeBackgroundTable2();
		// The cast requires this record to be a ContentItem at runtime, or a ClassCastException is
		// thrown; the new link takes this document's id as its owner id.
		included.setOwnerId(((ContentItem)this).getOwnerId());
		// Each relation value is passed to setRelationValue before it is cached, and only when the
		// new link is transactional.
		if (included.transactional) {
			included.setRelationValue("document", this);
		}
		included.setRelation(included.columns.documentRelation, this);
		// The category's id becomes the link's linked id; it is null for a category not yet
		// stored.
		included.setLinkedId(item.getId());
		if (included.transactional) {
			included.setRelationValue("questionCategory", item);
		}
		included.setRelation(included.columns.questionCategoryRelation, item);
		// Going through addDocumentQuestionCategory puts the new link in this document's cached
		// link list and records that list while transactional.
		addDocumentQuestionCategory(included);
	}

	public final void setFolder(Folder folder) {
		// The folder's getParentId, not getId, is stored as the link; a null folder clears it.
		if (folder == null) {
			this.setFolderId(null);
		} else {
			this.setFolderId(folder.getParentId());
		}
		if (transactional) {
			setRelationValue("folder_parent", folder);
		}
		// setFolderId clears the cached folder, so the folder must be cached after it; getFolder
		// then finds the ids equal as long as the id fits in an int.
		setRelation(schema2.folderParentRelation, folder);
	}

	/**
	 * Loads only when nothing is cached and the owner id is known: rows of AppHolder3.instance
	 * whose documentIdColumn equals the owner id are read, with the transactional flag cleared
	 * while the result is cached. The result is the cached list, the loaded list, null after a
	 * failed read, or a new empty, uncached list when there is no owner id.
	 */
	public final ArrayList<WorldRecord> getChildItems() {
		ArrayList<WorldRecord> entries = getRelationList(schema2.authorsRelation);
		if (entries == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				DocumentTable recordTable = AppHolder3.instance;
				Column foreignKey = recordTable.documentIdColumn;
				Long ownerId = getOwnerId();
				ArrayList<WorldRecord> loaded = new ArrayList<>();
				Cursor cursor = recordTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						recordTable.tableName, foreignKey.columnName, recordTable.deletedField.columnName, "D", recordTable.orderClause()),
						new String[]{ownerId.toString()});
				try {
					while (cursor.moveToNext()) {
						WorldRecord record;
						if (!recordTable.hasIdValue(cursor, null)) {
							record = null;
						} else {
							record = new WorldRecord();
							recordTable.fillFields(record, cursor, null);
						}
						loaded.add(record);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (loaded != null) {
					cursor.close();
				}
				entries = loaded;
				setRelation(schema2.authorsRelation, entries);
				transactional = oldTransactional;
			} else {
				entries = new ArrayList<>();
			}
		}
		return entries;
	}

	/**
	 * Reads isSharedColumn, the column setShared writes.
	 */
	public final Boolean getShared() {
		return (Boolean) fieldValues.get(schema2.isSharedColumn);
	}

	/**
	 * Replaces the cached games list without loading it, passing it to setRelationValue first
	 * while transactional.
	 */
	public final void setGames(ArrayList<QuizResult2> games) {
		if (transactional) {
			setRelationValue("game", games);
		}
		setRelation(schema2.gameRelation, games);
	}

	/**
	 * Reads docIdColumn, the column setRawId writes.
	 */
	public final Long getModified() {
		return (Long) fieldValues.get(schema2.docIdColumn);
	}

	/**
	 * Writes isFavouriteColumn, the same column setFavourite writes and getEditable reads.
	 */
	public final void setEditable(Boolean enabled) {
		fieldValues.put(schema2.isFavouriteColumn, enabled);
	}

	/**
	 * Loads external content from DocumentTable4.instance by document id, the same way
	 * getChildItems loads; addExternalContent and setExternalContent change this same cached list.
	 */
	public final ArrayList<LinkPreview> getExternalContent() {
		ArrayList<LinkPreview> collection = getRelationList(schema2.obraVexRelation);
		if (collection == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				ExternalContentTable previewTable = DocumentTable4.instance;
				Column foreignKey = previewTable.documentIdColumn;
				Long ownerId = getOwnerId();
				ArrayList<LinkPreview> loaded = new ArrayList<>();
				Cursor cursor = previewTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						previewTable.tableName, foreignKey.columnName, previewTable.deletedField.columnName, "D", previewTable.orderClause()),
						new String[]{ownerId.toString()});
				try {
					while (cursor.moveToNext()) {
						LinkPreview preview;
						if (!previewTable.hasIdValue(cursor, null)) {
							preview = null;
						} else {
							preview = new LinkPreview();
							previewTable.fillFields(preview, cursor, null);
						}
						loaded.add(preview);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (loaded != null) {
					cursor.close();
				}
				collection = loaded;
				setRelation(schema2.obraVexRelation, collection);
				transactional = oldTransactional;
			} else {
				collection = new ArrayList<>();
			}
		}
		return collection;
	}

	public final Boolean getEditable() {
		return (Boolean) fieldValues.get(schema2.isFavouriteColumn);
	}

	public final String getAuthor() {
		return (String) fieldValues.get(schema2.htmlZipColumn);
	}

	/**
	 * Returns the cached folder only when its id matches the folder link; otherwise the stale cache is
	 * dropped and the folder is looked up again by that id and cached, even when the lookup gives
	 * null.
	 */
	public final Folder getFolder() {
		Folder folder = (Folder)this.getRelation(schema2.folderParentRelation);
		// The link is stored as an Integer by setFolderId, which truncates: a folder id of
		// 2147483648 is stored and read back as -2147483648.
		Integer folderId = (Integer) fieldValues.get(schema2.parentOidColumn);
		Long id = folderId == null ? null : folderId.longValue();
		if (folder != null) {
			// Compared as Long values: a folder whose getParentId is 5 matches a stored Integer 5,
			// read back as 5L.
			if (folder.getParentId().equals(id)) {
				return folder;
			}
			this.setRelation(schema2.folderParentRelation, null);
		}
		if (id != null) {
			folder = (Folder)AppInstance.instance.findEntity(id);
			this.setRelation(schema2.folderParentRelation, folder);
			return folder;
		}
		return null;
	}

	public final Integer getKind() {
		return (Integer) fieldValues.get(schema2.iconTypeSizeColumn);
	}

	public final Long getEntryCount() {
		return (Long) fieldValues.get(schema2.entryCountColumn);
	}

	public final Date getDate() {
		return (Date) fieldValues.get(schema2.createdAtColumn);
	}

	/**
	 * Writes triesColumn, the same column setTries writes and getLanguageId reads.
	 */
	public final void setLanguageId(Long languageId) {
		fieldValues.put(schema2.triesColumn, languageId);
	}

	/**
	 * Loads through DatabaseHolder.current's findByField, matching that table's idColumn, not a
	 * document id column, against the owner id; the result is cached the same way the other list
	 * getters cache theirs.
	 */
	public final ArrayList<QuizResult2> getGames() {
		ArrayList<QuizResult2> entities = this.getRelationList(schema2.gameRelation);
		if (entities == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				DocumentGameTable tableInstance = DatabaseHolder.current;
				entities = tableInstance.findByField(tableInstance.idColumn, getOwnerId());
				this.setRelation(schema2.gameRelation, entities);
				transactional = oldTransactional;
			} else {
				entities = new ArrayList<>();
			}
		}
		return entities;
	}

	/**
	 * isReadColumn is also written by setRead.
	 */
	public final Boolean getCommentable() {
		return (Boolean) fieldValues.get(schema2.isReadColumn);
	}

	public final void setCommentable(Boolean value) {
		fieldValues.put(schema2.isReadColumn, value);
	}

	public final Integer getCount() {
		return (Integer) fieldValues.get(schema2.timeCompletableTotalColumn);
	}

	/**
	 * Loads gallery images from AppInstance2.instance by document id, using the same steps as
	 * getChildItems.
	 */
	public final ArrayList<GalleryImageEntity> getCategories() {
		ArrayList<GalleryImageEntity> collection = this.getRelationList(schema2.hasGalleryRelation);
		if (collection == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				GalleryImageTable attachmentTable = AppInstance2.instance;
				Column foreignKey = attachmentTable.documentIdColumn;
				Long ownerId = getOwnerId();
				ArrayList<GalleryImageEntity> loaded = new ArrayList<>();
				Cursor cursor = attachmentTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						attachmentTable.tableName, foreignKey.columnName, attachmentTable.deletedField.columnName, "D", attachmentTable.orderClause()),
						new String[]{ownerId.toString()});
				try {
					while (cursor.moveToNext()) {
						GalleryImageEntity attachment;
						if (!attachmentTable.hasIdValue(cursor, null)) {
							attachment = null;
						} else {
							attachment = new GalleryImageEntity();
							attachmentTable.fillFields(attachment, cursor, null);
						}
						loaded.add(attachment);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (loaded != null) {
					cursor.close();
				}
				collection = loaded;
				this.setRelation(schema2.hasGalleryRelation, collection);
				transactional = oldTransactional;
			} else {
				collection = new ArrayList<>();
			}
		}
		return collection;
	}

	/**
	 * setLastCommentId clears the cached comment, so the new one is cached after it; a comment
	 * without an id stores a null id but is still cached and returned by getLastComment.
	 */
	public final void setLastComment(Comment value) {
		if (value == null) {
			this.setLastCommentId(null);
		} else {
			this.setLastCommentId(value.getId());
		}
		if (transactional) {
			setRelationValue("last_comment", value);
		}
		setRelation(schema2.lastCommentRelation, value);
	}

	public final void setLastCommentId(Long value) {
		// The id is kept wrapped with SessionTable.instance; getLastComment resolves it with
		// resolveId and looks the comment up in that same table.
		fieldValues.put(schema2.lastCommentIdColumn, value == null ? null : new ResolvableId(value, SessionTable.instance));
		this.setRelation(schema2.lastCommentRelation, null);
	}

	/**
	 * Loads through findAllBy on WorldTable.worldTableInstance's documentIdColumn, then caches the
	 * result the way the other list getters do.
	 */
	public final ArrayList<ShortcutItem> getAttachments() {
		ArrayList<ShortcutItem> contents = this.getRelationList(schema2.hasShortCutRelation);
		if (contents == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				ShortcutLinkTable shortcutTable = WorldTable.worldTableInstance;
				contents = shortcutTable.findAllBy(shortcutTable.documentIdColumn, getOwnerId());
				this.setRelation(schema2.hasShortCutRelation, contents);
				transactional = oldTransactional;
			} else {
				contents = new ArrayList<>();
			}
		}
		return contents;
	}

	/**
	 * Reads totalCommentsColumn, which setTotalComments writes.
	 */
	public final Long getSourceId() {
		return (Long) fieldValues.get(schema2.totalCommentsColumn);
	}

	/**
	 * The folder id is stored in parentOidColumn, the document's link to its folder (as a folder's
	 * parent_oid links it to its parent folder). The folder relation is cleared so it cannot go
	 * stale against the new id.
	 */
	public final void setFolderId(Long value) {
		fieldValues.put(schema2.parentOidColumn, value == null ? null : value.intValue());
		this.setRelation(schema2.folderParentRelation, null);
	}

	public final Long getCreatorId() {
		return (Long) fieldValues.get(schema2.totalFavouritesColumn);
	}

	public final Long getUpdatedTime() {
		return (Long) fieldValues.get(schema2.totalLikesColumn);
	}

	/**
	 * Reads urlColumn, as getUrl does; setSourceUrl writes it.
	 */
	public final String getCaption() {
		return (String) fieldValues.get(schema2.urlColumn);
	}

	/**
	 * Same as setGames, for the own-games relation.
	 */
	public final void setOwnGames(ArrayList<GameSettings> ownGames) {
		if (transactional) {
			setRelationValue("own_game", ownGames);
		}
		this.setRelation(schema2.ownGameRelation, ownGames);
	}

	public final Long getParentRef() {
		return (Long) fieldValues.get(schema2.widthColumn);
	}

	public final Long getLanguageId() {
		return (Long) fieldValues.get(schema2.triesColumn);
	}

	/**
	 * Same as setGames, for the own-tests relation.
	 */
	public final void setOwnTests(ArrayList<QuizSession> ownTests) {
		if (transactional) {
			setRelationValue("own_test", ownTests);
		}
		this.setRelation(schema2.ownTestRelation, ownTests);
	}

	public final Comment getLastComment() {
		// When no id is stored, the id is taken from the cached comment itself, so a cached
		// comment is then returned as it is; with neither, the result is null.
		Comment entry = (Comment)this.getRelation(schema2.lastCommentRelation);
		ResolvableId source = (ResolvableId)fieldValues.get(schema2.lastCommentIdColumn);
		Long id;
		if (source == null) {
			Comment related = (Comment)this.getRelation(schema2.lastCommentRelation);
			id = related != null ? related.getId() : null;
		} else {
			id = source.resolveId();
		}
		if (entry != null) {
			// Null-safe id match; on a mismatch the stale cache is dropped, the comment is fetched
			// by id through SessionTable.instance, and that result is cached even when it is null.
			if (entry.getId() == null ? id == null : entry.getId().equals(id)) {
				return entry;
			}
			this.setRelation(schema2.lastCommentRelation, null);
		}
		if (id != null) {
			entry = (Comment)SessionTable.instance.findEntity(id);
			this.setRelation(schema2.lastCommentRelation, entry);
			return entry;
		}
		return null;
	}

	public final Long getOwnerId() {
		// The id column holds a ResolvableId; when it is empty the id comes from the linked id of
		// the ItemSection cached in ownedBySectionRelation, and with neither the result is null,
		// which the list getters treat as a row with nothing stored yet.
		ResolvableId source = (ResolvableId)this.fieldValues.get(schema2.idColumn);
		if (source == null) {
			ItemSection section = (ItemSection)this.getRelation(schema2.ownedBySectionRelation);
			if (section != null) {
				return section.getLinkedId();
			}
			return null;
		}
		return source.resolveId();
	}

	public final void setSharedWithClass(Boolean sharedWithClass) {
		fieldValues.put(schema2.isSharedWithCourseColumn, sharedWithClass);
	}

	/**
	 * Loads own games from AppSingleton.instance by document id, using the same steps as
	 * getChildItems.
	 */
	public final ArrayList<GameSettings> getOwnGames() {
		ArrayList<GameSettings> ownGames = this.getRelationList(schema2.ownGameRelation);
		if (ownGames == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				DocumentOwnGameTable settingsTable = AppSingleton.instance;
				Column foreignKey = settingsTable.documentIdColumn;
				Long ownerId = getOwnerId();
				ArrayList<GameSettings> loaded = new ArrayList<>();
				Cursor cursor = settingsTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						settingsTable.tableName, foreignKey.columnName, settingsTable.deletedField.columnName, "D", settingsTable.orderClause()),
						new String[]{ownerId.toString()});
				try {
					while (cursor.moveToNext()) {
						GameSettings settings;
						if (!settingsTable.hasIdValue(cursor, null)) {
							settings = null;
						} else {
							settings = new GameSettings();
							settingsTable.fillFields(settings, cursor, null);
						}
						loaded.add(settings);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (loaded != null) {
					cursor.close();
				}
				ownGames = loaded;
				this.setRelation(schema2.ownGameRelation, ownGames);
				transactional = oldTransactional;
			} else {
				ownGames = new ArrayList<>();
			}
		}
		return ownGames;
	}

	/**
	 * Reads iconSizeColumn, which setScore writes.
	 */
	public final Integer getScore() {
		return (Integer) fieldValues.get(schema2.iconSizeColumn);
	}

	public final Integer getLevel() {
		return (Integer) fieldValues.get(schema2.levelColumn);
	}

	/**
	 * Loads from ReferenceTable.instance by document id into ownPollRelation, using the same steps
	 * as getChildItems.
	 */
	public final ArrayList<GameSection> getEntries() {
		ArrayList<GameSection> entries = this.getRelationList(schema2.ownPollRelation);
		if (entries == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				OwnPollDocumentTable sectionTable = ReferenceTable.instance;
				Column foreignKey = sectionTable.documentIdColumn;
				Long ownerId = getOwnerId();
				ArrayList<GameSection> loaded = new ArrayList<>();
				Cursor cursor = sectionTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						sectionTable.tableName, foreignKey.columnName, sectionTable.deletedField.columnName, "D", sectionTable.orderClause()),
						new String[]{ownerId.toString()});
				try {
					while (cursor.moveToNext()) {
						GameSection section;
						if (!sectionTable.hasIdValue(cursor, null)) {
							section = null;
						} else {
							section = new GameSection();
							sectionTable.fillFields(section, cursor, null);
						}
						loaded.add(section);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (loaded != null) {
					cursor.close();
				}
				entries = loaded;
				this.setRelation(schema2.ownPollRelation, entries);
				transactional = oldTransactional;
			} else {
				entries = new ArrayList<>();
			}
		}
		return entries;
	}

	/**
	 * nameColumn is read by both getTitle and getName.
	 */
	public final void setName(String name) {
		fieldValues.put(schema2.nameColumn, name);
	}

	public final String getTitle() {
		return (String) fieldValues.get(schema2.nameColumn);
	}

	/**
	 * Loads own tests from AppInstanceHolder.instance by document id, using the same steps as
	 * getChildItems.
	 */
	public final ArrayList<QuizSession> getOwnTests() {
		ArrayList<QuizSession> ownTests = this.getRelationList(schema2.ownTestRelation);
		if (ownTests == null) {
			if (getOwnerId() != null) {
				boolean oldTransactional = transactional;
				transactional = false;
				DocumentationTestTable sessionTable = AppInstanceHolder.instance;
				Column foreignKey = sessionTable.documentIdColumn;
				Long ownerId = getOwnerId();
				ArrayList<QuizSession> loaded = new ArrayList<>();
				Cursor cursor = sessionTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
						sessionTable.tableName, foreignKey.columnName, sessionTable.deletedField.columnName, "D", sessionTable.orderClause()),
						new String[]{ownerId.toString()});
				try {
					while (cursor.moveToNext()) {
						QuizSession session;
						if (!sessionTable.hasIdValue(cursor, null)) {
							session = null;
						} else {
							session = new QuizSession();
							sessionTable.fillFields(session, cursor, null);
						}
						loaded.add(session);
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					// a failed read is cached as a null relation
					loaded = null;
				} catch (Throwable e) {
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (loaded != null) {
					cursor.close();
				}
				ownTests = loaded;
				this.setRelation(schema2.ownTestRelation, ownTests);
				transactional = oldTransactional;
			} else {
				ownTests = new ArrayList<>();
			}
		}
		return ownTests;
	}

	public final Long getTimestamp() {
		return (Long) fieldValues.get(schema2.timestampColumn);
	}

	/**
	 * Built once into questions and returned from then on. With no cached links and a known owner
	 * id, categories are queried by joining questionCategoriesByDocument and matching the link
	 * table's document id, and the link relation stays uncached; with cached links, their linked
	 * categories are collected, skipping links whose linked item is null. With no cached links and
	 * no owner id, null is returned.
	 */
	public final ArrayList<ColoredSection> getQuestionCategories() {
		if (questions == null) {
			ArrayList<ThemeBackgroundTable2> entries = getRelationList(schema2.documentQuestionCategoriesRelation);
			if (entries == null) {
				if (getOwnerId() != null) {
					boolean oldTransactional = transactional;
					transactional = false;
					ArrayList<ColoredSection> loaded;
					if (getOwnerId() != null) {
						// Both tables come from this record's own database, cast to AppDatabase,
						// not from static holders.
						AppDatabase database = (AppDatabase) table.database;
						QuestionCategoryTable categoryTable = database.schemaHolder;
						DocumentQuestionCategoryTable linkTable = database.gameInstanceHolder;
						AvatarFilter query = new AvatarFilter(categoryTable);
						query.join(categoryTable.questionCategoriesByDocument);
						query.whereEquals(linkTable.documentIdColumn, getOwnerId());
						loaded = categoryTable.findAll(query);
					} else {
						loaded = null;
					}
					questions = loaded;
					transactional = oldTransactional;
				}
			} else {
				// Built only on this first call; later changes to the link list through
				// addDocumentQuestionCategory do not reach it, and only addQuestionCategory
				// appends to it.
				questions = new ArrayList<>();
				for (ThemeBackgroundTable2 item : entries) {
					if (item.getLinkedItem() != null) {
						questions.add(item.getLinkedItem());
					}
				}
			}
		}
		return questions;
	}

	public final Long getRatingRemainingDonated() {
		return (Long) fieldValues.get(schema2.ratingRemainingDonatedColumn);
	}

	public final String getDescription() {
		return (String) fieldValues.get(schema2.descriptionColumn);
	}

	public final void setDescription(String description) {
		fieldValues.put(schema2.descriptionColumn, description);
	}

	public final String getHint() {
		return (String) fieldValues.get(schema2.pathIdColumn);
	}

	public final Long getInvestmentCost() {
		return (Long) fieldValues.get(schema2.investmentCostColumn);
	}

	public final String getSubtitle() {
		return (String) fieldValues.get(schema2.typeI18nColumn);
	}

	public final void setSubtitle(String subtitle) {
		fieldValues.put(schema2.typeI18nColumn, subtitle);
	}

	public final String getNote() {
		return (String) fieldValues.get(schema2.tagsColumn);
	}

	public final void setNote(String note) {
		fieldValues.put(schema2.tagsColumn, note);
	}

	public final Float getRatio() {
		return (Float) fieldValues.get(schema2.ratingAverageGainedColumn);
	}

	public final void setRatio(Float ratio) {
		fieldValues.put(schema2.ratingAverageGainedColumn, ratio);
	}

	/**
	 * Stored as a Float and widened, so a stored 0.1f reads back as 0.10000000149011612 and null
	 * stays null; setRatingAverage writes this column.
	 */
	public final Double getRating() {
		Float rating = (Float) fieldValues.get(schema2.ratingAverageColumn);
		return rating == null ? null : rating.doubleValue();
	}

	public final Integer getBackgroundImageSize() {
		return (Integer) fieldValues.get(schema2.backgroundImageSizeColumn);
	}

	public final void setBackgroundImageSize(Integer size) {
		fieldValues.put(schema2.backgroundImageSizeColumn, size);
	}

	public final Long getCompletedPoints() {
		return (Long) fieldValues.get(schema2.completedPointsColumn);
	}

	public final void setCompletedPoints(Long points) {
		fieldValues.put(schema2.completedPointsColumn, points);
	}

	public final Long getMediaDuration() {
		return (Long) fieldValues.get(schema2.mediaDurationColumn);
	}

	public final void setMediaDuration(Long duration) {
		fieldValues.put(schema2.mediaDurationColumn, duration);
	}

	public final Long getShareCost() {
		return (Long) fieldValues.get(schema2.shareCostColumn);
	}

	public final void setShareCost(Long cost) {
		fieldValues.put(schema2.shareCostColumn, cost);
	}

	public final void setScore(Integer score) {
		fieldValues.put(schema2.iconSizeColumn, score);
	}

	public final void setPriority(Integer priority) {
		fieldValues.put(schema2.priorityColumn, priority);
	}

	public final String getName() {
		return (String) fieldValues.get(schema2.nameColumn);
	}

	public final String getSummary() {
		return (String) fieldValues.get(schema2.summaryColumn);
	}

	public final String getThumbnail() {
		return (String) fieldValues.get(schema2.thumbnailColumn);
	}

	public final Boolean getPublished() {
		return (Boolean) fieldValues.get(schema2.isPublishedColumn);
	}

	public final Boolean getArchived() {
		return (Boolean) fieldValues.get(schema2.isArchivedColumn);
	}

	public final void setArchived(Boolean archived) {
		fieldValues.put(schema2.isArchivedColumn, archived);
	}

	public final Boolean getPinned() {
		return (Boolean) fieldValues.get(schema2.isPinnedColumn);
	}

	public final void setPinned(Boolean pinned) {
		fieldValues.put(schema2.isPinnedColumn, pinned);
	}

	public final Boolean getDownloaded() {
		return (Boolean) fieldValues.get(schema2.isDownloadedColumn);
	}

	public final void setDownloaded(Boolean downloaded) {
		fieldValues.put(schema2.isDownloadedColumn, downloaded);
	}

	/**
	 * Rebuilds a ContentItem from a parcel by creating an empty one and letting readFields fill
	 * it.
	 */
	public static final Parcelable.Creator<ContentItem> CREATOR =
			new Parcelable.Creator<ContentItem>() {
				@Override
				public ContentItem createFromParcel(Parcel in) {
					ContentItem obj = new ContentItem();
					obj.readFields(in);
					return obj;
				}
				@Override
				public ContentItem[] newArray(int size) {
					return new ContentItem[size];
				}
			};

	// Scalar fields of the document row, read from and written to fieldValues.

	public final void setIcon(String value) {
		fieldValues.put(schema2.iconColumn, value);
	}

	public final String getIcon() {
		return (String) fieldValues.get(schema2.iconColumn);
	}

	public final void setType(String value) {
		fieldValues.put(schema2.typeColumn, value);
	}

	public final void setRead(Boolean value) {
		fieldValues.put(schema2.isReadColumn, value);
	}

	public final void setNew(Boolean value) {
		fieldValues.put(schema2.isNewColumn, value);
	}

	public final void setCompleted(Boolean value) {
		fieldValues.put(schema2.isCompletedColumn, value);
	}

	public final void setIconType(String value) {
		fieldValues.put(schema2.iconTypeColumn, value);
	}

	public final void setVisualizations(Long value) {
		fieldValues.put(schema2.visualizationsColumn, value);
	}

	public final void setUserRating(Integer value) {
		fieldValues.put(schema2.userRatingColumn, value);
	}

	/**
	 * Writes triesColumn, the column setLanguageId also writes.
	 */
	public final void setTries(Long value) {
		fieldValues.put(schema2.triesColumn, value);
	}

	public final void setTotalComments(Long value) {
		fieldValues.put(schema2.totalCommentsColumn, value);
	}

	public final void setTimeCompletableRemaining(Integer value) {
		fieldValues.put(schema2.timeCompletableRemainingColumn, value);
	}

	public final void setSourceUrl(String value) {
		fieldValues.put(schema2.urlColumn, value);
	}

	public final String getUrl() {
		return (String) fieldValues.get(schema2.urlColumn);
	}

	public final void setSize(Integer value) {
		fieldValues.put(schema2.sizeColumn, value);
	}

	public final Integer getSize() {
		return (Integer) fieldValues.get(schema2.sizeColumn);
	}

	public final void setShared(Boolean value) {
		fieldValues.put(schema2.isSharedColumn, value);
	}

	/**
	 * Writes docIdColumn, which getModified reads.
	 */
	public final void setRawId(Long value) {
		fieldValues.put(schema2.docIdColumn, value);
	}

	public final void setRatingAverage(Float value) {
		fieldValues.put(schema2.ratingAverageColumn, value);
	}

	public final void setRatingAmount(Long value) {
		fieldValues.put(schema2.ratingAmountColumn, value);
	}

	public final void setLike(Boolean value) {
		fieldValues.put(schema2.likeColumn, value);
	}

	/**
	 * Writes isFavouriteColumn, the column setEditable also writes and getEditable reads.
	 */
	public final void setFavourite(Boolean value) {
		fieldValues.put(schema2.isFavouriteColumn, value);
	}

	/**
	 * Sets the external content as the only cached item of its relation, recorded as a change
	 * while the record is transactional.
	 */
	public final void setExternalContent(LinkPreview item) {
		// Any cached list, loaded or not, is replaced; getExternalContent then returns this
		// one-item list without querying.
		ArrayList<LinkPreview> collection = new ArrayList<>();
		collection.add(item);
		setRelation(schema2.obraVexRelation, collection);
		if (transactional) {
			setRelationValue("content_external", collection);
		}
	}

    /** The row's id, as getOwnerId resolves it; the name its callers use. */
    public final Long getId() {
        return getOwnerId();
    }
}
