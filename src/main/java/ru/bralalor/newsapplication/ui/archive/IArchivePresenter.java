/*
 * Calls the archive fragment makes to load a sized page or to refresh from the first item.
 */
package ru.bralalor.newsapplication.ui.archive;

public interface IArchivePresenter {
    void loadArchive(boolean silent, ArchiveTabAdapter.ArchiveType archiveType, int count, int offset);
    void refreshList(ArchiveTabAdapter.ArchiveType archiveType);
}
