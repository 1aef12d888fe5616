package ru.bralalor.newsapplication.ui.auth;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.app.MoscowTodayApplication;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.ui.AuthActivityListener;

/**
 * Callback for the user and comment calls. A successful AuthResult goes to onSuccess; any other
 * reply goes to onError, which by default shows the server's formatted error on the screen that
 * made the call. A call that fails outright shows the connection error.
 */
public abstract class BCallback<T extends AuthResult> implements Callback<T> {
    private AuthActivityListener activity;
    private BaseFragment fragment;

    public BCallback(AuthActivityListener activity) {
        this.activity = activity;
    }

    public BCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    protected abstract void onSuccess(T result);

    protected void onError(Response response) {
        AuthResult body = (AuthResult) response.body();
        String error = body == null ? null : body.getFormattedError();
        show(TextUtils.isEmpty(error) ? MoscowTodayApplication.getInstance().getString(R.string.http_error) : error);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null && response.body().isSuccess()) {
            onSuccess(response.body());
        } else {
            onError(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        show(MoscowTodayApplication.getInstance().getString(R.string.http_failure));
    }

    private void show(String text) {
        if (activity != null) {
            activity.showToastError(text);
        } else if (fragment.isAdded()) {
            fragment.showError(text);
        }
    }
}
