/*
 * Checked exception that Badger.executeBadge declares for badge update failures, with a message
 * and an optional cause.
 */
package com.zenbelor.view.activity.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }

}
