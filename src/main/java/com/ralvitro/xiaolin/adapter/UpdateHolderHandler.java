/*
 * Binds ArticleListAdapter rows that getView deferred. Each message carries a position and an
 * ArticleItemHolder, and binding uses the adapter's context, data, listener and inflater as they
 * are when the message is handled.
 */
package com.ralvitro.xiaolin.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvitro.xiaolin.bean.ArticleItemHolder;

final class UpdateHolderHandler extends Handler{
    final ArticleListAdapter owner;
    
	UpdateHolderHandler(ArticleListAdapter owner){
		super();
		this.owner=owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 获取消息携带的Item位置和对应的Holder
		Bundle bundle = msg.getData();
		// The message's what value is not checked; any message with a Bundle is bound.
		if (bundle != null) {
			int index = bundle.getInt("position");
			// The holder travels as a Serializable, so it must stay castable to ArticleItemHolder.
			ArticleItemHolder holder = (ArticleItemHolder) bundle.getSerializable("holder");
			// 绑定Item数据
			holder.bindData(owner.context, holder, index, owner.data, owner.listener, owner.inflater);
		}
	}
}
