/*
 * Registration screen. tryRegister checks the e-mail, then the password (at least 5 characters),
 * then the name (at least 3 characters). It stops at the first failure; otherwise it posts all
 * three to the server's register call. A successful reply is handled as in login: the returned
 * user goes to AuthManager.store and the activity finishes.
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

public class RegisterFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryRegister();
            }
        });

        // If the flow started with "reg", no login fragment is stacked yet, so one is added above
        // register. Otherwise this pops back to the existing login fragment.
        getView().findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goLogin();
            }
        });

        getView().findViewById(R.id.btnLicense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).goLicense();
            }
        });

        // Finishes the whole activity, however many fragments are stacked.
        getView().findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void tryRegister() {
        String email = ((EditText)getView().findViewById(R.id.etEmail)).getEditableText().toString();
        if(checkEmail(email))return;
        String password = ((EditText)getView().findViewById(R.id.etPwd)).getEditableText().toString();
        if(checkPassword(password))return;
        String name = ((EditText)getView().findViewById(R.id.etName)).getEditableText().toString();
        // Example: a valid e-mail, "secret" and "Al" are rejected by checkName with its toast, and
        // no request is sent.
        if(checkName(name))return;
        RetrofitForMyApp.getRetrofitService().register(email, password, name).enqueue(new BCallback<AuthResult<User>>(this) {
            @Override
            protected void onSuccess(AuthResult<User> result) {
                AuthManager.store(getActivity(), result.getResult());
                getActivity().finish();
            }
        });
    }
}
