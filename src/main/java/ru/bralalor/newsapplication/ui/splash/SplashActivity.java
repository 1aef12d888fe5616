/*
 * Splash screen that starts the category request on creation, keeps the categories the presenter
 * delivers through setData, and opens the news list with them when goNextScreen is called. Every
 * failure appears as a non-cancellable dialog whose single button finishes the activity, so the
 * user cannot continue past an error. The presenter comes from createPresenter through the Mosby
 * base, and loadCategories does nothing unless this view is already attached to it.
 */
package ru.bralalor.newsapplication.ui.splash;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceActivity;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.ui.newsList.NewsListActivity;

/**
 *  Экран-заставка, на котором загружаются категории новостей.
 *
 */
public class SplashActivity extends MvpLceActivity<RelativeLayout, Categories, ISplashView, SplashPresenter>
        implements ISplashView {

    @BindView(R.id.loadingView)
    ProgressBar progressBar;

    /**
     * SplashPresenter calls setData immediately before goNextScreen, so this holds the delivered
     * categories when the intent is built.
     */
    private Categories list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // инициализация команды на загрузкуу данных
        presenter.loadCategories();
        // Tints the indeterminate spinner with the primary colour; SRC_IN keeps the drawable's
        // shape and replaces its colours.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void goNextScreen() {
        // переход на следующий экран
        Intent intent = new Intent(this, NewsListActivity.class);
        // Categories are passed under the key "categories"; putExtra only accepts the object
        // because its type is Serializable or Parcelable.
        intent.putExtra("categories", list);
        // Clearing the task removes the splash from the back stack, so pressing Back in the news
        // list does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showInternetConnectionError() {
        showSplashAlert(R.string.no_internet_title, getString(R.string.no_internet_message));
    }

    @Override
    public void showError(String errorMessage) {
        showSplashAlert(R.string.splash_start_error, errorMessage);
    }

    @Override
    public void showError(int errorMesRes) {
        showSplashAlert(R.string.splash_start_error, getString(errorMesRes));
    }

    @Override
    public void hideLoader() {
        // loadingView is the base class's view for R.id.loadingView, the same view bound to
        // progressBar; alpha 0 hides it but keeps its place in the layout.
        loadingView.setAlpha(0.0f);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void setData(Categories data) {
        list = data;
    }

    private void showSplashAlert(int title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancelling disabled, the only way out is the button, which dismisses the dialog and
        // then finishes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.no_internet_buton,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        builder.show();
    }
}
