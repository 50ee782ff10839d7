/*
 * Shows a comment list from a list of Maps. Each row shows the "users" and "userComments" values
 * and a floor number, and reuses row views through an ItemViewHolder stored as the view tag. A
 * single placeholder comment switches every row to an empty-state icon. setItems swaps the list
 * and refreshes.
 */
package com.ralvitro.xiaolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评论列表适配器
 */
public final class MapListAdapter extends BaseAdapter {

    // 填充数据的列表
    private List items = new ArrayList();
    // 加载布局
    private LayoutInflater inflater;

    private Context context;
    /**
     * 构造器
     *
     * @param context 上下文
     * @param items 列表项
     */
    public MapListAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final void setItems(List list){
    	this.items=list;
    	notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        // The list must not be null; the count is its size.
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        // 列表项
        ItemViewHolder holder;

        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.item_map, null);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            holder.userView = (TextView) convertView.findViewById(R.id.users);
            holder.commentView = (TextView) convertView.findViewById(R.id.userComments);
            holder.indexView = (TextView) convertView.findViewById(R.id.index);
            holder.emptyIcon=(ImageView) convertView.findViewById(R.id.emptyicon);
            holder.divider=convertView.findViewById(R.id.blank_line);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Only when the list holds just one item whose comment is the placeholder "沙发..." does the
        // empty icon replace the content. Every row checks item 0, not its own item.
        if (((Map)items.get(0)).get("userComments").toString().equals("沙发...") && items.size()<=1) {
        	holder.emptyIcon.setVisibility(View.VISIBLE);
        	holder.contentLayout.setVisibility(View.GONE);
        }else{
        	holder.emptyIcon.setVisibility(View.GONE);
        	holder.contentLayout.setVisibility(View.VISIBLE);
        }   
        
        // Each map needs non-null "users" and "userComments" values, because toString is called on
        // them directly.
        holder.userView.setText(((Map)items.get(index)).get("users").toString());
        holder.commentView.setText(((Map)items.get(index)).get("userComments").toString());
        // Floor numbers start at 1: index 0 shows "1F", index 4 shows "5F".
        holder.indexView.setText((index+1)+"F");
        return convertView;
    }

}
