/*
 * Turns update-check result codes into actions on More_Fragment's screen. Code 0 shows the
 * connect-for-update toast, codes 1 and 3 both open UpdateActivity, and code 2 reports that no new
 * version exists. Any other code does nothing.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;

// ---------------------------------------------------------------------------
// MoreUpdateHandler
// ---------------------------------------------------------------------------

final class MoreUpdateHandler extends Handler {
	/**
	 * Handles the result codes sent by MoreVersionCheckRunnable. Built with no looper argument, so
	 * messages run on the thread that created it.
	 */
	final More_Fragment fragment;

	MoreUpdateHandler(More_Fragment arg1)
    {
        super();
        fragment = arg1;
    }


	public void handleMessage(Message arg3) {
		switch (arg3.what) {
		case 0:
			Toast.makeText(fragment.getActivity(), R.string.connect_get_update,
					Toast.LENGTH_SHORT).show();
			return;
		case 1:
			Intent theIntent = new Intent(fragment.getActivity(),
					UpdateActivity.class);
			fragment.startActivity(theIntent);
			return;
		case 2:
			Toast.makeText(fragment.getActivity(),
					R.string.no_new_version_available, Toast.LENGTH_SHORT)
					.show();
			return;
		case 3:
			// Code 3 builds the same intent as code 1, so the two codes are not told apart here.
			Intent theIntent2 = new Intent(fragment.getActivity(),
					UpdateActivity.class);
			fragment.startActivity(theIntent2);
			return;
		default:
			break;
		}
	}
}
