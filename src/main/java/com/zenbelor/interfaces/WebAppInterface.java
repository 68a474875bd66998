/*
 * Stores the Activity given to its constructor in a field visible within the package.
 */
package com.zenbelor.interfaces;

import android.app.Activity;

public class WebAppInterface {
    Activity activity;

    public WebAppInterface(Activity activity){
        this.activity=activity;
    }
}
