package com.zenbelor.view.activity.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Each launcher-specific badge implementation sets the badge count through executeBadge. It
 * reports failure by throwing ShortcutBadgeException.
 */
public interface Badger {

	/**
	 * tell the manufacture
	 *
	 * @param context        the app context
	 * @param componentName  {@link ComponentName} of the launcher activity
	 * @param badgeCount     the badge count
	 * @throws ShortcutBadgeException
	 */
	void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

	/**
	 *
	 * @return the package name of the launchers supported by manufacture
	 */
	List<String> getSupportLaunchers();
}
