package com.ralvitro.xiaolin.adapter;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class ScrollThread extends Thread {
	
	final ArticleListAdapter owner;
	
	ScrollThread(ArticleListAdapter owner){
		super();
		this.owner=owner;	
	}
	
	/** 
	 * 滚动期间循环向Handler发送消息以驱动运动效果
	 */ 
	@Override
	public final void run() {
		// Posts a tick about every 10 ms until isScrolling goes false or a newer thread took over.
		// An interrupt is printed and the loop continues.
		while (GlobalApplication.isScrolling && owner.scrollThread == this) {
			owner.scrollHandler.sendEmptyMessage(1);
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.run();
	}
}
