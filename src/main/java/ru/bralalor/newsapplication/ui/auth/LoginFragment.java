/*
 * Login screen. Navigation buttons call AuthActivity methods, and the login button runs tryLogin,
 * which validates the e-mail and then the password before posting both to the server's login call.
 * On success, the returned user is saved through AuthManager.store and the host activity finishes,
 * which ends the auth flow. The casts rely on AuthActivity being the host, since it is the one
 * that adds this fragment.
 */
package ru.bralalor.newsapplication.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;

public class LoginFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Forget and register are pushed onto AuthActivity's back stack, so back returns here.
        getView().findViewById(R.id.btnForget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goForget();
            }
        });

        getView().findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goRegister();
            }
        });

        getView().findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLogin();
            }
        });

        // The social buttons start WVActivity for a result, and AuthActivity closes itself when
        // that screen returns.
        getView().findViewById(R.id.btnFB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goFB();
            }
        });

        getView().findViewById(R.id.btnVK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goVK();
            }
        });

        // Close finishes the activity outright instead of popping fragments. This differs from the
        // forget screen's close, which goes through onBackPressed.
        getView().findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        getView().findViewById(R.id.btnLicense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goLicense();
            }
        });
    }

    private void tryLogin() {
        String email = ((EditText)getView().findViewById(R.id.etEmail)).getEditableText().toString();
        // The e-mail is checked before the password is read, so each tap shows at most one
        // message. Example: with a bad e-mail and a 3-character password, only the e-mail message
        // appears.
        if(checkEmail(email))return;
        String password = ((EditText)getView().findViewById(R.id.etPwd)).getEditableText().toString();
        if(checkPassword(password))return;
        RetrofitForMyApp.getRetrofitService().login(email, password).enqueue(new BCallback<AuthResult<User>>(this) {
            @Override
            protected void onSuccess(AuthResult<User> result) {
                // getResult holds the User from the reply. It is stored before finish, because
                // closing the activity ends this fragment and its callback.
                AuthManager.store(getActivity(), result.getResult());
                getActivity().finish();
            }
        });
    }
}
