/*
 * Performs one animation step for each message 1 posted by ScrollThread. The shared icon and
 * header offsets move 4 pixels in the direction set by SelfDataActivity.isMovingBack. The header
 * is then positioned, and each recorded row icon is moved to the new icon offset.
 */
package com.ralvitro.xiaolin.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.SelfDataActivity;

final class ScrollHandler extends Handler {
	
	final ArticleListAdapter owner;
	
	ScrollHandler(ArticleListAdapter owner){
		super();
		this.owner=owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==1){
			// 设置Header的位置
			if(SelfDataActivity.isMovingBack){
				GlobalApplication.iconOffsetX-=4;
				GlobalApplication.headerOffsetY-=4;
				// The header is kept within headerStartY - headerHeight to headerStartY. For
				// example, with headerStartY 200 and headerHeight 60, moving back stops at 140.
				if(GlobalApplication.headerOffsetY<=SelfDataActivity.headerStartY-owner.headerHeight){
					GlobalApplication.headerOffsetY=SelfDataActivity.headerStartY-owner.headerHeight;
				}
			}else{
				GlobalApplication.iconOffsetX+=4;
				GlobalApplication.headerOffsetY+=4;
				if(GlobalApplication.headerOffsetY>=SelfDataActivity.headerStartY){
					GlobalApplication.headerOffsetY=SelfDataActivity.headerStartY;
				}
			}
			// The header is placed before the loop, so it moves on this tick even if the icons
			// reach their limit below.
			SelfDataActivity.headerView.setY(GlobalApplication.headerOffsetY);
			// 逐个设置Items视图
			for(int i=0;i<owner.itemViews.size();i++){
				// 如果到达极限则终止运动
				if(SelfDataActivity.isMovingBack){
					if(GlobalApplication.iconOffsetX<=SelfDataActivity.iconStartX-owner.headerWidth){
						// Reaching the limit stops scrolling and snaps the offset, for example to
						// 300 - 120 = 180 when iconStartX is 300 and headerWidth 120. The return
						// skips moving the remaining icons on this tick.
						owner.stopScroll();
						GlobalApplication.iconOffsetX=SelfDataActivity.iconStartX-owner.headerWidth;
						return;
					}
				}else{
					if(GlobalApplication.iconOffsetX>=SelfDataActivity.iconStartX){
						owner.stopScroll();
						GlobalApplication.iconOffsetX=SelfDataActivity.iconStartX;
						return;
					}
				}
				// 设置相应Item视图
				if(owner.itemViews.get(i+"")!=null){
					((View) owner.itemViews.get(i+"")).setX(GlobalApplication.iconOffsetX);
				}
			}
		}
	}
}
