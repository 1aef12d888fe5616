/*
 * Shows one publication passed in the launching intent. The presenter loads its details into
 * setData, which fills either the single contentText view or a container of structured views built
 * in onCreate; the toolbar menu offers favourite toggling, sharing and a text-size dialog.
 * Comments are fetched from the server into a RecyclerView, and posting or replying needs a
 * signed-in user: otherwise an auth dialog starts AuthActivity, and checkAuth runs again on return
 * to enable the input. Shared state includes listContentIsNull, which picks the content layout in
 * both setData and updateTextSize; the baseline text sizes read once in onCreate; and mParent, the
 * id of the comment being answered.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateActivity;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.events.FavouriteUpdateEvent;
import ru.bralalor.newsapplication.repository.dataBase.DbFavouritesMethod;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.model.Comment;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.AuthActivityListener;
import ru.bralalor.newsapplication.ui.auth.AuthActivity;
import ru.bralalor.newsapplication.ui.auth.BCallback;
import ru.bralalor.newsapplication.utils.ColoredHeaderFormatter;
import ru.bralalor.newsapplication.utils.ErrorUtils;
import ru.bralalor.newsapplication.utils.TextSizeUtil;

/**
 * Mosby LCE view-state activity whose content view is a CoordinatorLayout and whose model is a
 * Publication; it also acts as the listener for its own YouTube player initialization.
 */
public class NewsDetailsActivity extends MvpLceViewStateActivity<CoordinatorLayout, Publication, INewsDetailsView, NewsDetailsPresenter> implements INewsDetailsView, YouTubePlayer.OnInitializedListener, AuthActivityListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.logoImage)
    ImageView logoImage;

    @BindView(R.id.copyrightText)
    TextView copyrightText;

    @BindView(R.id.headerText)
    TextView headerText;

    @BindView(R.id.subHeaderText)
    TextView subHeaderText;

    @BindView(R.id.contentText)
    TextView contentText;

    @BindView(R.id.rvComments)
    RecyclerView rvComments;

    @BindView(R.id.nested)
    NestedScrollView nestedScrollView;

    /**
     * Set once in onCreateOptionsMenu, when the share intent is attached to the share menu item.
     */
    private ShareActionProvider mShareActionProvider;
    private Publication publication;
    /**
     * Stored by onCreateOptionsMenu; setFavourites and updateFavourites read item index 1 from it,
     * and before the menu exists their calls throw inside a try and are ignored.
     */
    private Menu menu;

    /**
     * Guards setData so content is rendered only for the first non-null publication; later calls
     * with data leave the screen unchanged.
     */
    private boolean isContentShow = false;
    /**
     * True when the publication has no structured parts, so plain contentText shows the content;
     * false when views were built into mContainer.
     */
    private boolean listContentIsNull = false;

    /**
     * Id of the comment being replied to, sent as the parent in postComment; 0 for a top-level
     * comment, restored by clearComment.
     */
    private int mParent = 0;

    @BindView(R.id.ytPlayer)
    FrameLayout playerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // The publication arrives serialized under the "publication" extra; everything below
            // reads from this field.
            publication = (Publication) getIntent().getSerializableExtra("publication");
        }
        setContentView(R.layout.activity_news_details);

        // Asks Mosby to keep the presenter and view state across configuration changes.
        setRetainInstance(true);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);

        // These four lists are filled by CreateManualView here, then read by FillManualView in
        // setData and updateTextSize, so they must exist before either runs.
        mContainer = findViewById(R.id.ll_in_scroll_view);
        mTextViewWithFonts = new ArrayList<TextView>();
        mImageViews = new ArrayList<ImageView>();
        mFrameLayouts = new ArrayList<FrameLayout>();
        mWebViews = new ArrayList<WebView>();

        // With structured parts, the views are added to the container now and contentText is
        // hidden; otherwise contentText carries the whole body.
        if (publication.getStructuredPublications() != null) {
            CreateManualView.addManualViewToList(this, mContainer, publication, mTextViewWithFonts, mImageViews, mFrameLayouts, mWebViews);
            contentText.setVisibility(View.GONE);
            listContentIsNull = false;
        } else {
            contentText.setVisibility(View.VISIBLE);
            listContentIsNull = true;
        }

        // Baseline sizes in pixels, captured before updateTextSize first scales them, so every
        // multiplier applies to the original size and does not compound: 16px × 1.25 gives 20px,
        // and a later 1.5 gives 24px, not 30px.
        normalTextContent = contentText.getTextSize();
        normalTextHeader = headerText.getTextSize();
        normalTextSubHeader = subHeaderText.getTextSize();

        // Starts the presenter's load, which reaches setData; text sizes are then applied to the
        // views already built.
        loadData(false);
        updateTextSize();

        rvComments.setLayoutManager(new LinearLayoutManager(this));
        // Tapping reply on a comment starts a reply when signed in, and otherwise offers sign-in.
        rvComments.setAdapter(new CommentsAdapter(new CommentsAdapter.ReplyListener() {
            @Override
            public void onReply(Comment comment) {
                if (AuthManager.isAuth(NewsDetailsActivity.this)) {
                    replyOn(comment);
                } else {
                    showAuthDialog();
                }

            }
        }));
        // Initial load without scrolling; checkAuth then sets the input state, and setupComments
        // wires the pane and send button.
        loadComments(false);
        checkAuth();
        setupComments();
        setupVideo();
    }
    float normalTextContent;
    float normalTextHeader;
    float normalTextSubHeader;
    LinearLayout mContainer;
    ArrayList<TextView> mTextViewWithFonts;
    ArrayList<ImageView> mImageViews;
    ArrayList<FrameLayout> mFrameLayouts;
    ArrayList<WebView> mWebViews;

    private void setupVideo() {
        // The player frame is shown only when the publication has a video id; the fragment then
        // calls back onInitializationSuccess or onInitializationFailure.
        if (publication.getYoutube() != null) {
            YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeFragment);
            youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
            playerView.setVisibility(View.VISIBLE);
        } else {
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts by screen density and truncates the result: at density 2.75, 77dp gives 211.75,
     * stored as 211px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Records the parent id, shows the reply label, and prefills the input with the author's name
     * plus ", ", with the cursor placed after the prefix: a 4-letter name puts the cursor at index
     * 6.
     */
    private void replyOn(Comment comment) {
        mParent = comment.getId();
        findViewById(R.id.lblReply).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.lblReplyName)).setText(comment.getAuthor().getName());
        ((EditText) findViewById(R.id.etComment)).setText(comment.getAuthor().getName() + ", ");
        ((EditText) findViewById(R.id.etComment)).setSelection((comment.getAuthor().getName() + ", ").length());
        // The clear button drops the reply target but keeps the typed text, because it passes
        // false to clearComment.
        findViewById(R.id.btnClearReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearComment(false);
            }
        });
        // Leave room for the reply label above the comment input
        ((CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams()).setMargins(0, 0, 0, dpToPx(77));
    }

    /**
     * Uses the comment input's window token, so it works while that input has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.etComment).getWindowToken(), 0);
    }

    /**
     * commentPane is visible only when signed out (see checkAuth), so tapping it asks the user to
     * sign in; when signed out the send button does nothing.
     */
    private void setupComments() {
        findViewById(R.id.commentPane).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthDialog();
            }
        });
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthManager.isAuth(NewsDetailsActivity.this)) {
                    trySend();
                }
            }
        });
    }

    /**
     * Empty input returns before the keyboard is hidden or a request is made.
     */
    private void trySend() {
        String token = AuthManager.getCurrentUser(this).getToken();
        String text = ((EditText) findViewById(R.id.etComment)).getEditableText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        hideKeyboard();
        // Single quotes are stripped from the id and the result is parsed as an int, so "'42'" is
        // sent as "42"; an id that is not numeric throws NumberFormatException. On success the
        // input and reply state are reset and the list reloads, scrolling to the newest comment.
        RetrofitForMyApp.getRetrofitService().postComment("" + Integer.parseInt(publication.getId().replaceAll("'", "")), token, text, mParent).enqueue(new BCallback<AuthResult>(this) {
            @Override
            protected void onSuccess(AuthResult result) {
                clearComment(true);
                loadComments(true);
            }
        });
    }

    /**
     * true erases the typed text after a successful send; both paths reset mParent and hide the
     * reply label.
     */
    private void clearComment(boolean showNewComment) {
        if (showNewComment) {
            ((EditText) findViewById(R.id.etComment)).setText("");
        }
        mParent = 0;
        findViewById(R.id.lblReply).setVisibility(View.GONE);
        ((CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams()).setMargins(0, 0, 0, dpToPx(57));
    }

    private void loadComments(final boolean showNewComment) {
        // Replaces the adapter's whole list with the server result; onError is empty, so a failed
        // load leaves the current list in place.
        RetrofitForMyApp.getRetrofitService().commentsFor("" + Integer.parseInt(publication.getId().replaceAll("'", ""))).enqueue(new BCallback<AuthResult<List<Comment>>>(this) {
            @Override
            protected void onSuccess(AuthResult<List<Comment>> result) {
                ((CommentsAdapter) rvComments.getAdapter()).setData(result.getResult());
                try {
                    if (showNewComment) {
                        // The 500 ms delay gives the RecyclerView time to lay out the new rows
                        // before scrolling, so the scroll reaches the real bottom.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        }, 500);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            protected void onError(Response response) {

            }
        });
    }

    /**
     * Each of the four buttons starts AuthActivity with its own type, then cancels the dialog; the
     * dialog can also be dismissed without choosing.
     */
    private void showAuthDialog() {
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_comment_auth, null, false);
        final Dialog dialog = new AlertDialog.Builder(this).setView(v).setCancelable(true).create();
        v.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAuth("login");
                dialog.cancel();
            }
        });
        v.findViewById(R.id.btnVK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAuth("vk");
                dialog.cancel();
            }
        });
        v.findViewById(R.id.btnFB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAuth("fb");
                dialog.cancel();
            }
        });
        v.findViewById(R.id.btnReg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAuth("reg");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The type travels under the "reg" extra; request code 123 is not checked on return.
     */
    private void goAuth(String type) {
        Intent intent = new Intent(this, AuthActivity.class);
        intent.putExtra("reg", type);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, so the comment input reflects the sign-in state
        // after every return.
        checkAuth();
    }

    /**
     * Signed in: the input is enabled and focusable, and the blocking pane is hidden. Signed out:
     * the input is disabled and the pane covers it.
     */
    private void checkAuth() {
        if (AuthManager.isAuth(this)) {
            findViewById(R.id.etComment).setEnabled(true);
            findViewById(R.id.etComment).setFocusable(true);
            findViewById(R.id.etComment).setFocusableInTouchMode(true);
            findViewById(R.id.commentPane).setVisibility(View.GONE);
        } else {
            findViewById(R.id.etComment).setEnabled(false);
            findViewById(R.id.etComment).setFocusable(false);
            findViewById(R.id.etComment).setFocusableInTouchMode(false);
            findViewById(R.id.commentPane).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        this.menu = menu;
        // The presenter's setFavourites is lost when the publication loads before the menu exists.
        setFavourites(DbFavouritesMethod.isFavouritePublication(publication));
        // The share intent carries the title and URL, and is set only when the provider exists.
        final MenuItem mi = menu.findItem(R.id.menu_item_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(mi);
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(createShareIntent());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_favourite:
                // The presenter toggles and stores the status, then a FavouriteUpdateEvent is
                // posted on the default EventBus so other subscribers can refresh.
                presenter.changeFavouriteStatus();
                EventBus.getDefault().post(new FavouriteUpdateEvent());
                return true;
            case R.id.menu_size:
                // After the user picks a size, the stored multiplier is reapplied to the current
                // text.
                TextSizeUtil.showSetTextDialog(this, new TextSizeUtil.onTextSizeChangeCallback() {
                    @Override
                    public void onChanged() {
                        updateTextSize();
                    }
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public LceViewState<Publication, INewsDetailsView> createViewState() {
        // Keeps the loaded Publication in memory, so it can be shown again after a configuration
        // change.
        return new RetainingLceViewState<>();
    }

    @Override
    public Publication getData() {
        return null;
    }

    @Override
    public NewsDetailsPresenter createPresenter() {
        return new NewsDetailsPresenter();
    }

    @Override
    protected String getErrorMessage(final Throwable e, final boolean pullToRefresh) {
        return null;
    }

    @Override
    public void showError(String msg) {
        ErrorUtils.showError(msg, this);
    }

    @Override
    public void showError(int msgRes) {
        ErrorUtils.showError(msgRes, this);
    }

    @Override
    public void showToastError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoader() {
        // loadingView comes from the Mosby LCE base activity.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFavourites(boolean newState) {

        try {
            if (newState) {
                menu.getItem(1).setIcon(getResources().getDrawable(R.mipmap.ic_favourite_full));
            } else {
                menu.getItem(1).setIcon(getResources().getDrawable(R.mipmap.ic_favourite));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateFavourites(boolean newState) {
        try {
            if (newState) {
                menu.getItem(1).setIcon(getResources().getDrawable(R.mipmap.ic_favourite_full));
                Toast.makeText(this, R.string.added_to_fav_toast, Toast.LENGTH_LONG).show();
            } else {
                menu.getItem(1).setIcon(getResources().getDrawable(R.mipmap.ic_favourite));
                Toast.makeText(this, R.string.removed_from_fav_toast, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void updateTextSize() {
        double textmultiplier = TextSizeUtil.getTextMultiplier(this);
        subHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (normalTextSubHeader * textmultiplier));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (normalTextHeader * textmultiplier));
        if (listContentIsNull) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (normalTextContent * textmultiplier));
        } else {
            FillManualView.updateTextSizeInManualView(mTextViewWithFonts, (float) (normalTextContent * textmultiplier));
        }
    }

    @Override
    public void setData(Publication data) {
        // Null data leaves the screen.
        if (data == null) {
            onBackPressed();
            isContentShow = false;
        } else {
            if (!isContentShow) {
                isContentShow = true;
                copyrightText.setText(data.getFull_image_copyright());
                // The header is built from the timestamp; the title goes into the subheader.
                headerText.setText(ColoredHeaderFormatter.createHeaderText(data.getTimestamp(), false));
                subHeaderText.setText(data.getTitle());
                if (listContentIsNull) {
                    contentText.setText(data.getContent());
                } else {
                    FillManualView.showContentInManualView(
                            this,
                            mContainer,
                            data,
                            getSupportFragmentManager(),
                            mTextViewWithFonts,
                            mImageViews,
                            mFrameLayouts,
                            mWebViews);

                }

                // Glide loads the full image asynchronously into the header image.
                Glide.with(this)
                        .load(data.getFull_image())
                        .into(logoImage);
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.getPublicationDetails(publication);
    }

    private Intent createShareIntent() {
        // Plain-text share intent, built from the publication passed in the intent rather than
        // from the loaded data.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, createItemText(publication));
        return intent;
    }

    private String createItemText(final Publication item) {
        return item.getTitle() + "\n" + item.getUrl();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // The video is loaded only on a fresh player, so a restored player keeps its current
        // state.
        if (!wasRestored) {
            youTubePlayer.loadVideo(publication.getYoutube());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Initialization failure only shows a toast; the player frame stays visible.
        showToastError("Ошибка youtube!");
    }

}
