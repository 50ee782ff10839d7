/*
 * Switches which fragment is visible in main_fragmentcontainer when a tab view is clicked.
 * fragments and tabIds are parallel by index. The constructor adds the
 * GlobalApplication.defaultTabIndex fragment and registers this object as the click listener on
 * the tab layout and on every tab id found in it. onClick finds the index of the clicked id, calls
 * onPause on the current fragment, then calls onResume on the target or adds it. It then calls
 * selectTab, which shows that fragment and hides the others, and finally notifies the optional
 * OnTabSelectedListener. currentIndex tracks the visible tab between clicks.
 */
package com.ralvitro.xiaolin.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.List;

public final class FragmentTabSwitcher implements View.OnClickListener {
	private OnTabSelectedListener listener;
	private FragmentActivity activity;
	private List fragments;
	private int containerId;
	private int[] tabIds;
	private int currentIndex;
	private LinearLayout tabLayout;

	public FragmentTabSwitcher(FragmentActivity paramFragmentActivity,
			List paramList, LinearLayout paramLinearLayout,
			int[] paramArrayOfInt) {
		this.fragments = paramList;
		this.tabLayout = paramLinearLayout;
		this.activity = paramFragmentActivity;
		this.containerId = R.id.main_fragmentcontainer;
		this.tabIds = paramArrayOfInt;
		FragmentTransaction localFragmentTransaction = paramFragmentActivity
				.getSupportFragmentManager().beginTransaction();
		localFragmentTransaction.add(this.containerId,
				(Fragment) paramList.get(GlobalApplication.defaultTabIndex));
		localFragmentTransaction.commit();
		this.currentIndex = GlobalApplication.defaultTabIndex;
		// The layout itself also gets this listener. Its click only has an effect if its own id is
		// listed in tabIds.
		paramLinearLayout.setOnClickListener(this);
		for (int i = 0;; i++) {
			if (i >= paramArrayOfInt.length)
				return;
			// Tab ids not found inside the layout are skipped.
			if (paramLinearLayout.findViewById(paramArrayOfInt[i]) != null)
				paramLinearLayout.findViewById(paramArrayOfInt[i])
						.setOnClickListener(this);
		}
	}

	private FragmentTransaction newTransaction() {
		return this.activity.getSupportFragmentManager().beginTransaction();
	}

	/**
	 * Uses one transaction per fragment. commitAllowingStateLoss lets a switch that happens after
	 * the activity saved its state go through without throwing.
	 */
	public final void selectTab(int paramInt) {
		for (int i = 0;; i++) {
			if (i >= this.fragments.size()) {
				this.currentIndex = paramInt;
				return;
			}
			Fragment localFragment = (Fragment) this.fragments.get(i);
			FragmentTransaction localFragmentTransaction = newTransaction();
			if (paramInt == i)
				localFragmentTransaction.show(localFragment);
			else
				localFragmentTransaction.hide(localFragment);
			localFragmentTransaction.commitAllowingStateLoss();
		}
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener paramOnTabSelectedListener) {
		this.listener = paramOnTabSelectedListener;
	}

	public final void onClick(View view) {
		int tabId = view.getId();
		for (int index = 0;; index++) {
			if (index >= this.tabIds.length)
				return;
			// The loop does not stop at the first match, so a duplicated id in tabIds would switch
			// more than once.
			if (this.tabIds[index] == tabId) {
				Fragment fragment = (Fragment) this.fragments.get(index);
				((Fragment) this.fragments.get(this.currentIndex)).onPause();
				// onPause and onResume are called directly, outside the FragmentManager lifecycle.
				// A fragment added for the first time is committed before selectTab's show and
				// hide transactions, which run after it.
				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					FragmentTransaction transaction = newTransaction();
					transaction.add(this.containerId,
							fragment);
					transaction.commit();
				}
				selectTab(index);
				// The listener is optional. It receives the clicked view id and its index.
				if (this.listener != null)
					this.listener.onTabSelected(tabId, index);
			}
		}
	}
}
