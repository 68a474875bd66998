/*
 * Rejects a phone field that is empty or only whitespace, showing the str_phone message.
 */
package com.zenbelor.utils.avalidations.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.utils.avalidations.ValidationExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmptyPhoneValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String text) {
        // find on "\\S+" succeeds if any non-whitespace character appears: "  " fails, " 138 "
        // passes.
        Pattern pattern = Pattern.compile("\\S+");
        Matcher matcher = pattern.matcher(text);
        boolean bool = matcher.find();
        if (!bool) {
            Toast.makeText(context, context.getString(R.string.str_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
