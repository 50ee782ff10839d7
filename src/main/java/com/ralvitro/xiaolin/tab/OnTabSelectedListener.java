package com.ralvitro.xiaolin.tab;

/**
 * Receives the clicked tab's view id and index after FragmentTabSwitcher shows that tab.
 */
public interface OnTabSelectedListener {
	void onTabSelected(int tabId, int index);

}
