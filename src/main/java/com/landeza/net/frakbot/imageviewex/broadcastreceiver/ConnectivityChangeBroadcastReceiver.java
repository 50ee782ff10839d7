package com.landeza.net.frakbot.imageviewex.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landeza.net.frakbot.imageviewex.ImageViewNext;

/**
 * Listens for connectivity changes and notifies the enclosed imageView
 * when the network is connected.
 */
public class ConnectivityChangeBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Held for the receiver's lifetime. reload() is called on it for each connected broadcast.
	 */
	private ImageViewNext imageView;
	
	
	public ConnectivityChangeBroadcastReceiver(ImageViewNext imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		// Only a connected state reaches the view. Disconnect broadcasts are ignored.
		if (networkInfo.isConnected()) {
			this.imageView.reload();
		}
		
	}
}
