/*
 * Hosts the sign-in screens. The "reg" extra picks which fragment starts in the container. Each
 * go* fragment method either pops back to a fragment already on the stack under its tag, or adds a
 * new one under that same tag. Social sign-in opens WVActivity for a result, and this activity
 * closes when that screen returns. Back presses pop one fragment at a time.
 */
package ru.bralalor.newsapplication.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.bralalor.newsapplication.R;

public class AuthActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        // A missing extra finishes at once. A value matching none of the four branches below
        // leaves the container empty.
        String reg = getIntent().getStringExtra("reg");
        if (reg == null) {
            finish();
            return;
        }
        if (reg.equals("reg"))
            goRegister();
        if (reg.equals("login"))
            goLogin();
        // For social values, the login form is put in the container first, and the web screen is
        // then started on top of it.
        if (reg.equals("vk")) {
            goLogin();
            goVK();
        }
        if (reg.equals("fb")) {
            goLogin();
            goFB();
        }
    }

    public void goLogin() {
        // The tag and the back-stack name are both "login", so popBackStack with flag 0 removes
        // only the entries above it and leaves login showing. Example: stack
        // login→register→forget; goLogin pops forget and register.
        if (getSupportFragmentManager().findFragmentByTag("login") != null) {
            getSupportFragmentManager().popBackStack("login", 0);
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new LoginFragment(), "login")
                    .addToBackStack("login")
                    .commit();
        }
    }

    public void goRegister() {
        if (getSupportFragmentManager().findFragmentByTag("register") != null) {
            getSupportFragmentManager().popBackStack("register", 0);
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new RegisterFragment(), "register")
                    .addToBackStack("register")
                    .commit();
        }
    }

    public void goForget() {
        if (getSupportFragmentManager().findFragmentByTag("forget") != null) {
            getSupportFragmentManager().popBackStack("forget", 0);
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new ForgetFragment(), "forget")
                    .addToBackStack("forget")
                    .commit();
        }
    }

    public void goLicense() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://news-portal.example/privacy_policy/"));
        startActivity(intent);
    }

    public void goFB() {
        Intent i = new Intent(this, WVActivity.class);
        i.putExtra("type", "fb");
        startActivityForResult(i, 234);
    }

    public void goVK() {
        Intent i = new Intent(this, WVActivity.class);
        i.putExtra("type", "vk");
        startActivityForResult(i, 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // goFB and goVK share request code 234, so returning from either web screen with any
        // result code closes this activity.
        if (requestCode == 234) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the only entry would leave the container blank, so the activity finishes
        // instead. Example: with login→forget, back pops forget; with login alone, it finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else
            getSupportFragmentManager().popBackStack();
    }
}
