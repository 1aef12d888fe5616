/*
 * Connects IArchiveView to ArchiveInteractor. loadArchive and refreshList start an interactor
 * request with the archive ordinal and this presenter as listener, and onSuccess or either onError
 * passes the result to the view if one is attached. The loading flag lets only one request run at
 * a time; calls made while it is set, or with no view attached, are dropped.
 */
package ru.bralalor.newsapplication.ui.archive;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import ru.bralalor.newsapplication.repository.model.Archive;

public class ArchivePresenter extends MvpBasePresenter<IArchiveView> implements IArchivePresenter, IArchiveInteractor.onArchiveGetListener {
    private IArchiveInteractor interactor;
    /**
     * Set after a request is issued and cleared in each of the three listener callbacks.
     */
    private boolean loading = false;

    public ArchivePresenter(){
        this.interactor = new ArchiveInteractor();
    }

    @Override
    public void loadArchive(boolean silent, ArchiveTabAdapter.ArchiveType archiveType, int count , int offset) {
        if(isViewAttached()&&!loading){
            // silent true skips showLoader, yet the callbacks still call hideLoader or
            // showContent.
            if(!silent) {
                getView().showLoader();
            }
            interactor.getArchive(archiveType.ordinal(), count, offset, this);
            loading = true;
        }
    }

    @Override
    public void refreshList(ArchiveTabAdapter.ArchiveType archiveType) {
        if(isViewAttached()&&!loading){
            // A refresh ignores paging and always fetches the first 50 items.
            interactor.getArchive(archiveType.ordinal(),50, 0, this);
            loading = true;
        }
    }

    @Override
    public void onError(String error) {
        if(isViewAttached()){
            getView().hideLoader();
            getView().showError(error);
        }
        // Cleared even with no view attached, so a reply that came during a rotation does not
        // block later loads.
        loading = false;
    }

    @Override
    public void onError(int resId) {
        if(isViewAttached()){
            getView().hideLoader();
            getView().showError(resId);
        }
        loading = false;
    }

    @Override
    public void onSuccess(Archive archive) {
        if(isViewAttached()){
            getView().setData(archive);
            getView().showContent();
        }
        loading = false;
    }
}
