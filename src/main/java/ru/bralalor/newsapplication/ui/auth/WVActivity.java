/*
 * Web-based social sign-in. On start, it fetches the social config from the server, then loads the
 * chosen provider's authorize page in a WebView, selected by the "type" extra. When the page
 * navigates to the app server's social-login address, the WebView is hidden and that full URL is
 * sent to socialAuth. A user in the reply is stored and the activity finishes; an error shows a
 * toast and also finishes. Either way, control returns to AuthActivity, which closes too.
 */
package ru.bralalor.newsapplication.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Response;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.model.SocialConfig;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.AuthActivityListener;

public class WVActivity extends AppCompatActivity implements AuthActivityListener {

    /**
     * Provider key read from the "type" extra; goSocial handles "vk" and "fb", and any other value
     * makes it finish.
     */
    private String authType;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wv);
        webView = findViewById(R.id.wv);
        setupBackBtn();
        setupWebView();

        // The type must be read before the config reply arrives, because goSocial switches on it.
        authType = getIntent().getStringExtra("type");
        RetrofitForMyApp.getRetrofitService().socialConfig().enqueue(new BCallback<AuthResult<SocialConfig>>(this) {
            @Override
            protected void onSuccess(AuthResult<SocialConfig> result) {
                goSocial(result.getResult());
            }
        });
    }

    private void goSocial(SocialConfig config) {
        // Runs only once the config reply arrives. An unknown type closes the screen without
        // loading any page.
        switch (authType) {
            case "vk":
                try{
                    goVk(config.getVkontakte());
                }
                catch(Exception e){}
                break;
            case "fb":
                try{
                    goFb(config.getFacebook());
                }
                catch(Exception e){}
                break;
            default:
                finish();
        }
    }

    private void goFb(SocialConfig.Social s) {
        // The query is built from the config's client id and redirect address, while the state
        // value is fixed.
        webView.loadUrl("https://www.facebook.com/v3.2/dialog/oauth?" +
                "  client_id="+s.getClient_id()+ "" +
                "  &redirect_uri="+s.getRedirect_url()+
                "  &state=podmoscow");
    }

    private void goVk(SocialConfig.Social s) {
        webView.loadUrl("https://oauth.vk.com/authorize?" +
                "client_id="+s.getClient_id()+
                "&state=podmoscow" +
                "&response_type=code" +
                "&v=5.92" +
                "&redirect_uri="+s.getRedirect_url());
    }

    private void setupBackBtn() {
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close steps back through web history first and leaves only when none is left.
                // This lets a user partway through the provider's pages return to earlier ones.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    WVActivity.super.onBackPressed();
            }
        });
    }

    private void setupWebView() {
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient(){
            // Both WebView callbacks are overridden with the same check: the request form used on
            // newer API levels and the string form used on older ones. Returning true stops the
            // WebView from loading the redirect itself, so the URL reaches the server only through
            // socialAuth.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(request.getUrl().toString().startsWith("https://api.news-portal.example/v2/user/social-login")) {
                    webView.setVisibility(View.GONE);
                    authorize(request.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("https://api.news-portal.example/v2/user/social-login")) {
                    webView.setVisibility(View.GONE);
                    authorize(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * The whole redirect URL is passed on as received, including any query the provider appended.
     */
    private void authorize(String url) {
        RetrofitForMyApp.getRetrofitService().socialAuth(url).enqueue(new BCallback<AuthResult<User>>(this) {
            @Override
            protected void onSuccess(AuthResult<User> result) {
                AuthManager.store(WVActivity.this, result.getResult());
                finish();
            }

            @Override
            protected void onError(Response response) {
                showToastError("Ошибка авторизации!");
                finish();
            }
        });
    }

    @Override
    public void showToastError(String e) {
        Toast.makeText(this, e, Toast.LENGTH_LONG).show();
    }
}
