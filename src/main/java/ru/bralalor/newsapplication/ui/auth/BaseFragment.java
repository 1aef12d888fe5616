/*
 * Shared base for the auth fragments. It shows messages as long toasts and validates typed fields.
 */
package ru.bralalor.newsapplication.ui.auth;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public void showError(String e) {
        Toast.makeText(getContext(), "" + e, Toast.LENGTH_LONG).show();
    }

    /**
     * Each check method returns true when the input is rejected, after toasting why. Callers
     * therefore stop with "if (check…) return".
     */
    public boolean checkEmail(String email) {
        if (!isValidEmail(email)) {
            showError("Неверно указан e-mail!");
            return true;
        }
        return false;
    }

    public boolean checkPassword(String pwd) {
        // Example: "abcd" has 4 characters and fails, while "abcde" passes. checkName below needs
        // at least 3 characters.
        if (pwd.length() < 5) {
            showError("Пароль должен быть длиннее!");
            return true;
        }
        return false;
    }

    public boolean checkName(String name) {
        if (name.length() < 3) {
            showError("Имя должно быть длиннее!");
            return true;
        }
        return false;
    }

    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
