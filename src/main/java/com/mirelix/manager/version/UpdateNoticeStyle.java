/*
 * Codes that choose a dialog, a notification, or both (3) for update notices.
 */
package com.mirelix.manager.version;

public class UpdateNoticeStyle {
	public static final int DIALOG = 1;
	public static final int NOTIFICATION = 2;
	public static final int DIALOG_NOTIFICATION = 3;
}
