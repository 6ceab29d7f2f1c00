/*
 * For a group and child position, implementers return one of the three state constants, fill a
 * header view at a given alpha, and handle header clicks and click-status queries.
 */
package com.mirelix.manager.ui.widget;

import android.view.View;

public interface ITreeViewHeaderUpdater {

	public static final int STATE_GONE 			= 0x00000000;
	public static final int STATE_VISIBLE_ALL 	= 0x00000001;
	public static final int STATE_VISIBLE_PART 	= 0x00000002;
	

	int	 getHeaderState(int groupPosition, int childPosition);
	void updateHeader(View header, int groupPosition, int childPosition, int alpha);
    void onHeaderClick(final int groupPosition, final int childPosition);
	int getHeaderClickStatus(int code);
}
