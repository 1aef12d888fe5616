/*
 * Contract for fetching an archive: index is an ArchiveType ordinal, and the result arrives at the
 * listener's onSuccess or at the error methods it inherits from IGeneralListener.
 */
package ru.bralalor.newsapplication.ui.archive;

import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.ui.IGeneralListener;

public interface IArchiveInteractor {
    void getArchive(int index, int count, int offset, onArchiveGetListener listener);
    interface onArchiveGetListener extends IGeneralListener{
        void onSuccess(Archive archive);
    }
}
