package ru.bralalor.newsapplication.repository.model;

import java.util.List;

/**
 * Page of newspaper issues, with code and message inherited from BaseObj.
 */
public class Archive extends BaseObj {

    /**
     * total number of newspapers which were found with current search settings
     */
    public int count;
    /**
     * newspaper issue list
     */
    public List<Gazeta> items;
}
