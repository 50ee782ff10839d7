/*
 * On tab selection, records the tab index as MainActivity's current page, checks the matching
 * radio button in the tab bar and unchecks the rest. For the first three tabs it also sets one
 * global type flag and zeroes the other two.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.RadioButton;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.tab.OnTabSelectedListener;

final class RadioSelectionListener implements OnTabSelectedListener {
	final MainActivity activity;

	RadioSelectionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int tabId, int tabIndex) {
		this.activity.currentPage = tabIndex;
		// tabId is compared with each entry of GlobalApplication.tabButtonIds, so button state
		// follows the id, while currentPage follows the separate tabIndex argument.
		for (int i = 0; i < GlobalApplication.tabButtonIds.length; ++i) {
			if (tabId == GlobalApplication.tabButtonIds[i]) {
				// 选中
				((RadioButton) activity.tabBar
						.findViewById(GlobalApplication.tabButtonIds[i]))
						.setChecked(true);
				// Tab 0 sets firstTypeFlag to 8, tab 1 sets secondTypeFlag to 9, and tab 2 sets
				// thirdTypeFlag to 7. A match at a higher position leaves all three flags as they
				// were.
				if (i == 0) {
					GlobalApplication.firstTypeFlag = 8;
					GlobalApplication.secondTypeFlag = 0;
					GlobalApplication.thirdTypeFlag = 0;
				}

				if (i == 1) {
					GlobalApplication.secondTypeFlag = 9;
					GlobalApplication.firstTypeFlag = 0;
					GlobalApplication.thirdTypeFlag = 0;
				}
				if (i == 2) {
					GlobalApplication.thirdTypeFlag = 7;
					GlobalApplication.secondTypeFlag = 0;
					GlobalApplication.firstTypeFlag = 0;
				}
				continue;
			} else {
				// 未选中
				((RadioButton) activity.tabBar
						.findViewById(GlobalApplication.tabButtonIds[i]))
						.setChecked(false);
			}
		}
	}
}
