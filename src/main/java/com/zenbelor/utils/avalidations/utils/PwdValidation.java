/*
 * Checks a password against length and character rules, showing str_pwd2 on failure.
 */
package com.zenbelor.utils.avalidations.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.utils.avalidations.ValidationExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdValidation extends ValidationExecutor {
    @Override
    public boolean doValidate(Context context, String text) {
        boolean bool;
        // Three alternatives: 6 to 16 characters of any kind with at least one digit and one
        // letter, 6 to 16 digits, or 6 to 16 letters. "abc123" passes, "abc12" is too short,
        // "!!!!!!" fails.
        Pattern pattern = Pattern
                .compile("^(?=.*[0-9].*)(?=.*[a-zA-Z].*).{6,16}$|^\\d{6,16}$|^[A-Za-z]{6,16}$");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            bool = true;
        } else {
            Toast.makeText(context, context.getString(R.string.str_pwd2), Toast.LENGTH_SHORT).show();
            bool = false;
        }
        return bool;
    }
}
