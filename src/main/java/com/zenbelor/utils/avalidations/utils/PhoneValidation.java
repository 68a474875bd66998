/*
 * Accepts a phone number ending in 1 and ten more digits, optionally after a + and digits, and
 * shows str_login otherwise.
 */
package com.zenbelor.utils.avalidations.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.utils.avalidations.ValidationExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String text) {
        boolean bool;
        // Only the end is anchored, so find accepts any text whose last eleven characters are 1
        // plus ten digits: "13812345678" passes, "1381234567" fails.
        Pattern pattern = Pattern.compile("(\\+\\d+)?1[0-9]\\d{9}$");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            bool = true;
        } else {
            Toast.makeText(context, context.getString(R.string.str_login), Toast.LENGTH_SHORT).show();
            bool = false;
        }
        return bool;
    }
}
