package ru.bralalor.newsapplication.repository.model;

import java.io.Serializable;

/**
 * One newspaper issue as listed in Archive.items. Unlike the response classes, it does not extend
 * BaseObj.
 */
public class Gazeta implements Serializable {

    public String id;
    /**
     * status. 2 - PDF 1 - PDF preview
     */
    public int type;
    /**
     * Annual issue number
     */
    public int number;
    public long timestamp;
    /**
     * Date and time of the issue publication (format: ~dd.mm.Y H:i:s)
     */
    public String date_time;
    public String sku_id;
    public long size;
    public String image;
    public String pdf;
}
