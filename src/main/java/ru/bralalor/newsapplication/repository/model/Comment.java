/*
 * Holds one comment: ids, creation time as a long, text and author.
 */
package ru.bralalor.newsapplication.repository.model;

public class Comment {
    private int id, parent_id;
    private long create_date;
    private String content;
    private User author;

    public int getParent_id() {
        return parent_id;
    }

    public int getId() {
        return id;
    }

    /**
     * Any parent_id but 0 counts as a reply; 0 marks a top-level comment.
     */
    public boolean isHasParent() {
        return parent_id != 0;
    }

    public long getTime() {
        return create_date;
    }

    public User getAuthor() {
        return author;
    }

    public String getText() {
        return content;
    }
}
