/*
 * Exercises the login, registration, reset and social login screens in AuthActivity and
 * WVActivity. The "reg" extra decides which fragment is shown, or whether a social login starts.
 * click() resets the toast shadow, clicks, then waits for a toast or for the activity to finish,
 * so each returned message belongs to that click alone. The form tests check the validation order
 * first, then the server's answers, then that a successful call leaves a user readable through
 * AuthManager.getCurrentUser. The social tests load the provider page in a WebView and hand the
 * redirect to its WebViewClient, which must exchange the code for a user or close with an error.
 */
package ru.bralalor.newsapplication.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.data.AuthManager;

/**
 * Login, registration, password reset and social login, against the server stand-in.
 */
public class AuthTest extends ServerTest {

    /**
     * A null reg leaves the extra unset, which theExtraPicksTheScreen expects to finish the
     * activity. The main looper is idled so the fragment transaction has run before shown() reads
     * the container.
     */
    private static AuthActivity auth(String reg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
        if (reg != null) intent.putExtra("reg", reg);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(AuthActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Clicks and returns the toast that follows. */
    private static String click(Activity activity, int button) throws Exception {
        // The reset comes first so that a toast from an earlier click cannot end the wait.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        // A successful call may finish the activity without a toast, so finishing also ends the
        // wait; the returned text can then be null.
        waitFor(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theExtraPicksTheScreen() {
        assertTrue(shown(auth("login")) instanceof LoginFragment);
        assertTrue(shown(auth("reg")) instanceof RegisterFragment);
        assertTrue(auth(null).isFinishing());
    }

    @Test
    public void loginChecksTheFieldsThenAsksTheServer() throws Exception {
        AuthActivity activity = auth("login");
        type(activity, R.id.etEmail, "reader");
        // An address without an @ fails the e-mail check before the password is looked at.
        assertEquals("Неверно указан e-mail!", click(activity, R.id.btnLogin));
        type(activity, R.id.etEmail, "reader@example.org");
        type(activity, R.id.etPwd, "1234");
        // A four-character password is refused as too short.
        assertEquals("Пароль должен быть длиннее!", click(activity, R.id.btnLogin));
        type(activity, R.id.etPwd, "wrong1");
        // A well-formed but wrong password reaches the server, and its refusal leaves no current
        // user.
        assertEquals("Неверный e-mail или пароль", click(activity, R.id.btnLogin));
        assertNull(AuthManager.getCurrentUser(activity));
        type(activity, R.id.etPwd, "secret1");
        click(activity, R.id.btnLogin);
        assertTrue(activity.isFinishing());
        assertEquals("Читатель", AuthManager.getCurrentUser(activity).getName());
    }

    @Test
    public void registrationChecksTheFieldsInOrderThenRegisters() throws Exception {
        AuthActivity activity = auth("reg");
        type(activity, R.id.etEmail, "new");
        type(activity, R.id.etPwd, "1");
        type(activity, R.id.etName, "Я");
        // All three fields are wrong, but only the e-mail message appears. Fixing each field in
        // turn exposes the next check: password, then name.
        assertEquals("Неверно указан e-mail!", click(activity, R.id.btnRegister));
        type(activity, R.id.etEmail, "reader@example.org");
        assertEquals("Пароль должен быть длиннее!", click(activity, R.id.btnRegister));
        type(activity, R.id.etPwd, "secret2");
        assertEquals("Имя должно быть длиннее!", click(activity, R.id.btnRegister));
        type(activity, R.id.etName, "Новый читатель");
        // An address the server already knows is refused; the nanoTime suffix below makes a new
        // address on every run.
        assertEquals("Этот e-mail уже зарегистрирован", click(activity, R.id.btnRegister));
        type(activity, R.id.etEmail, "new" + System.nanoTime() + "@example.org");
        click(activity, R.id.btnRegister);
        assertTrue(activity.isFinishing());
        assertEquals("Новый читатель", AuthManager.getCurrentUser(activity).getName());
    }

    @Test
    public void passwordResetKnowsOnlyRegisteredAddresses() throws Exception {
        AuthActivity activity = auth("login");
        activity.findViewById(R.id.btnForget).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ForgetFragment);
        type(activity, R.id.etEmail, "nobody@example.org");
        assertEquals("Пользователь с таким e-mail не найден", click(activity, R.id.btnForget));
        type(activity, R.id.etEmail, "reader@example.org");
        assertEquals("Инструкция по восстановлению пароля отправлена на указанный e-mail", click(activity, R.id.btnForget));
        // The success toast does not close the screen at once; the activity finishes only after a
        // delay.
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);

        // closed before the delay is up: back on the login screen
        AuthActivity closed = auth("login");
        closed.findViewById(R.id.btnForget).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(closed, R.id.etEmail, "reader@example.org");
        click(closed, R.id.btnForget);
        closed.findViewById(R.id.btnClose).performClick();
        // Closing the reset screen returns to login, and moving the clock three seconds ahead
        // shows that the pending delay no longer finishes the activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(shown(closed) instanceof LoginFragment);
        assertFalse(closed.isFinishing());
    }

    @Test
    public void switchingScreensReusesTheirEntries() throws Exception {
        AuthActivity activity = auth("login");
        activity.findViewById(R.id.btnRegister).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof RegisterFragment);
        activity.findViewById(R.id.btnLogin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof LoginFragment);
        // Switching between login and registration leaves a single back stack entry instead of
        // adding one for each switch.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.findViewById(R.id.btnLicense).performClick();
        Intent licence = shadowOf(activity).getNextStartedActivity();
        // The licence button opens the policy page through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, licence.getAction());
        assertEquals("https://news-portal.example/privacy_policy/", licence.getDataString());

        // Back from this state finishes the activity instead of returning to the registration
        // screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        AuthActivity other = auth("login");
        other.findViewById(R.id.btnClose).performClick();
        assertTrue(other.isFinishing());
    }

    // Social login

    private static WVActivity social(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WVActivity.class).putExtra("type", type);
        WVActivity activity = Robolectric.buildActivity(WVActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv);
        // Waits until the WebView has been given a page to load.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return activity;
    }

    @Test
    public void theProvidersRedirectIsTradedForAUser() throws Exception {
        WVActivity activity = social("vk");
        WebView web = activity.findViewById(R.id.wv);
        String page = shadowOf(web).getLastLoadedUrl();
        // The loaded page is the provider's authorize address with the app's client id, and it
        // ends with the redirect to the social-login endpoint.
        assertTrue(page, page.startsWith("https://oauth.vk.com/authorize?client_id=vk-app-1&"));
        String redirect = "https://api.news-portal.example/v2/user/social-login?provider=vk";
        assertTrue(page.endsWith("&redirect_uri=" + redirect));

        // Given the redirect with a code, the client returns true so the WebView does not load it.
        // It then hides the WebView and finishes with a user named from the provider and the code.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "&code=c0de&state=podmoscow"));
        assertEquals(View.GONE, web.getVisibility());
        waitFor(activity::isFinishing);
        assertEquals("vk c0de", AuthManager.getCurrentUser(activity).getName());

        WVActivity facebook = social("fb");
        assertTrue(shadowOf((WebView) facebook.findViewById(R.id.wv)).getLastLoadedUrl().contains("client_id=fb-app-1"));
    }

    @Test
    public void aRefusedTradeClosesWithAnError() throws Exception {
        WVActivity activity = social("vk");
        WebView web = activity.findViewById(R.id.wv);
        // A redirect carrying an error instead of a code ends in the failure toast, with no user
        // stored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.news-portal.example/v2/user/social-login?provider=vk&error=denied");
        waitFor(activity::isFinishing);
        assertEquals("Ошибка авторизации!", ShadowToast.getTextOfLatestToast());
        assertNull(AuthManager.getCurrentUser(activity));
    }

    @Test
    public void authClosesWhenTheSocialLoginReturns() {
        // A provider name in the reg extra starts WVActivity with that type instead of showing a
        // form. A cancelled result from it then closes AuthActivity as well.
        AuthActivity activity = auth("vk");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WVActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("vk", web.getStringExtra("type"));
        shadowOf(activity).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
