package ru.bralalor.newsapplication.ui.newsDetails;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.dataBase.DbFavouritesMethod;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.Result;
import ru.bralalor.newsapplication.repository.server.ErrorWorker;
import ru.bralalor.newsapplication.repository.server.ServerMethods;

/**
 * Loads the full publication from the server and saves it to or removes it from the favourites.
 * Until the load completes, the publication handed in is the one saved.
 */
public class NewsDetailsPresenter extends MvpBasePresenter<INewsDetailsView> {
    private Publication publication;

    public void getPublicationDetails(Publication item) {
        publication = item;
        if (isViewAttached()) {
            getView().showLoader();
        }
        // Ids may come quoted, as in NewsDetailsActivity.trySend.
        long id = Long.parseLong(item.getId().replaceAll("'", ""));
        ServerMethods.getPublicationDetails(id, new Callback<Result<Publication>>() {
            @Override
            public void onResponse(Call<Result<Publication>> call, Response<Result<Publication>> response) {
                Publication loaded = response.body() == null ? null : response.body().getResult();
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoader();
                if (loaded == null) {
                    getView().showError(R.string.http_error);
                } else if (loaded.getCode() != ErrorWorker.Success) {
                    getView().showError(ErrorWorker.getErrorMessage(loaded.getMessage(), loaded.getCode()));
                } else {
                    publication = loaded;
                    getView().setData(loaded);
                    getView().showContent();
                    getView().setFavourites(DbFavouritesMethod.isFavouritePublication(loaded));
                }
            }

            @Override
            public void onFailure(Call<Result<Publication>> call, Throwable t) {
                if (isViewAttached()) {
                    getView().hideLoader();
                    getView().showError(R.string.http_failure);
                }
            }
        });
    }

    public void changeFavouriteStatus() {
        if (publication == null) {
            return;
        }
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
