/*
 * Loads one publication's details for a view and toggles its favourite state in the database.
 * getPublicationDetails remembers the item, shows the loader and requests the full publication by
 * numeric id; on success the view gets the data, the content state and the favourite flag without
 * a message. Every view call is skipped while no view is attached.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import ru.bralalor.newsapplication.repository.Repository;
import ru.bralalor.newsapplication.repository.dataBase.DbFavouritesMethod;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.server.ServerMethods;
import ru.bralalor.newsapplication.ui.IGeneralListener;

/**
 * Loads the full publication from the server and saves it to or removes it from the favourites.
 * Until the load completes, the publication handed in is the one saved.
 */
public class NewsDetailsPresenter extends MvpBasePresenter<INewsDetailsView> implements IGeneralListener {
    private Publication publication;

    public void getPublicationDetails(Publication item) {
        // Remembered before the request so changeFavouriteStatus works while the reply is pending.
        publication = item;
        if (isViewAttached()) {
            getView().showLoader();
        }
        // Ids may come quoted, as in NewsDetailsActivity.trySend.
        long id = Long.parseLong(item.getId().replaceAll("'", ""));
        ServerMethods.getPublicationDetails(id, new Repository.ResultCallback<Publication>(this) {
            @Override
            protected void onSuccess(Publication loaded) {
                if (isViewAttached()) {
                    // The loaded publication replaces the remembered one only when a view is
                    // attached.
                    publication = loaded;
                    getView().hideLoader();
                    getView().setData(loaded);
                    getView().showContent();
                    getView().setFavourites(DbFavouritesMethod.isFavouritePublication(loaded));
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        if (isViewAttached()) {
            getView().hideLoader();
            // Both error variants hide the loader first so it does not stay on screen above the
            // error.
            getView().showError(error);
        }
    }

    @Override
    public void onError(int error) {
        if (isViewAttached()) {
            getView().hideLoader();
            getView().showError(error);
        }
    }

    public void changeFavouriteStatus() {
        if (publication == null) {
            return;
        }
        // The new state is the opposite of what the database holds now: a saved publication is
        // removed, and the view is told false.
        boolean favourite = !DbFavouritesMethod.isFavouritePublication(publication);
        if (favourite) {
            DbFavouritesMethod.saveToFavourite(publication);
        } else {
            DbFavouritesMethod.removeFromFavourites(publication);
        }
        if (isViewAttached()) {
            getView().updateFavourites(favourite);
        }
    }
}
