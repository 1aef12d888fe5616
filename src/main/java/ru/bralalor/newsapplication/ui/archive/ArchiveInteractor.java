/*
 * Forwards archive requests unchanged to Repository.getArchive and passes the listener along.
 */
package ru.bralalor.newsapplication.ui.archive;

import ru.bralalor.newsapplication.repository.Repository;

public class ArchiveInteractor implements IArchiveInteractor {


    @Override
    public void getArchive(int type, int limit, int offset, onArchiveGetListener listener) {
        Repository.getArchive(type, limit, offset, listener);
    }
}
