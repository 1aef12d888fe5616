/*
 * Password-recovery screen. Its button runs tryRecover, which validates the e-mail through
 * BaseFragment.checkEmail and then sends it to the server's forget call. On success, a notice is
 * toasted and the host activity finishes two seconds later. The close button goes through
 * AuthActivity.onBackPressed, so it pops back to the previous fragment, or finishes when this is
 * the only one.
 */
package ru.bralalor.newsapplication.ui.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;

public class ForgetFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().findViewById(R.id.btnForget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryRecover();
            }
        });
        getView().findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity)getActivity()).onBackPressed();
            }
        });
    }

    private void tryRecover() {
        // The text is read exactly as typed, with no trimming, so surrounding spaces make
        // checkEmail reject it.
        String email = ((EditText)getView().findViewById(R.id.etEmail)).getEditableText().toString();
        if(checkEmail(email))return;
        RetrofitForMyApp.getRetrofitService().forget(email).enqueue(new BCallback<AuthResult>(this) {
            @Override
            protected void onSuccess(AuthResult result) {
               showError("Инструкция по восстановлению пароля отправлена на указанный e-mail");
               // Waits 2000 ms so the notice is seen before the whole AuthActivity, not just this
               // fragment, closes.
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // A close or back press in the meantime has taken the screen away.
                       if (getActivity() != null) getActivity().finish();
                   }
               }, 2000);
            }
        });
    }
}
