/*
 * One field rule; implementations show their message and return false on failure.
 */
package com.zenbelor.utils.avalidations;

import android.content.Context;

public abstract class ValidationExecutor extends ValidationUtil {
    public abstract boolean doValidate(Context context, String text);
}
