/*
 * Accepts a verification code of exactly six digits, showing str_VerCodeError otherwise.
 */
package com.zenbelor.utils.avalidations.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.utils.avalidations.ValidationExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vertify6Validation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String text) {
        boolean bool;
        // Anchored at both ends: "123456" passes, while "12345", "1234567" and "12345a" fail.
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            bool = true;
        } else {
            Toast.makeText(context, context.getString(R.string.str_VerCodeError), Toast.LENGTH_SHORT).show();
            bool = false;
        }
        return bool;
    }

}
