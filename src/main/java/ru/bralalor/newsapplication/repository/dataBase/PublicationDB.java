/*
 * Holds the columns of one favourite as plain fields. The three category fields and rowId are
 * package-visible, and the rest are private behind getters and setters. No method reads or changes
 * any field other than its own, so every value is exactly what was last set or loaded.
 */
package ru.bralalor.newsapplication.repository.dataBase;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Saved favourite publication, one row of PublicationDB_Table. The category is flattened into three
 * columns; the structured parts are StructuredPublicationDB rows with this publication's id.
 */
public class PublicationDB extends BaseModel {

    /**
     * Package-visible with no accessor, so only code in this package can read or set it.
     */
    long rowId;
    /**
     * Together with category_title and category_alias, this holds what a NewsCategory holds: its
     * id, title and alias.
     */
    int category_id;
    String category_title;
    String category_alias;
    /**
     * A string, not a number; the structured parts refer to this value.
     */
    private String id;
    /**
     * start_at and stop_at are kept as strings, exactly as they were set, and nothing here parses
     * them.
     */
    private String start_at;
    private String stop_at;
    /**
     * Kept as a long alongside the two string dates, with no link between them in this class.
     */
    private long timestamp;
    private String title;
    private String list_image;
    private String full_image;
    private String full_image_copyright;
    private String announce;
    private String content;
    private String url;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCategory_alias() {
        return category_alias;
    }

    public void setCategory_alias(String category_alias) {
        this.category_alias = category_alias;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getStop_at() {
        return stop_at;
    }

    public void setStop_at(String stop_at) {
        this.stop_at = stop_at;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getList_image() {
        return list_image;
    }

    public void setList_image(String list_image) {
        this.list_image = list_image;
    }

    public String getFull_image() {
        return full_image;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public String getFull_image_copyright() {
        return full_image_copyright;
    }

    public void setFull_image_copyright(String full_image_copyright) {
        this.full_image_copyright = full_image_copyright;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
