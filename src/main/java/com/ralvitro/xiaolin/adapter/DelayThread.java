/*
 * Timer for ArticleListAdapter: checks every 30 ms and, once more than 500 ms have passed since
 * startTime, asks resetHandler for a refresh, until delayRunning clears.
 */
package com.ralvitro.xiaolin.adapter;

final class DelayThread extends Thread {
	
	final ArticleListAdapter owner;
	
	DelayThread(ArticleListAdapter owner){
		super();
		this.owner=owner;
	}
	
	// 超过500毫秒后通知重置
	@Override
	public final void run() {
		while (owner.delayRunning) {
			if (System.currentTimeMillis() - owner.startTime > 500) {
				owner.resetHandler.sendEmptyMessage(1);
			}
			try {
				Thread.sleep(30);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.run();
	}
}
