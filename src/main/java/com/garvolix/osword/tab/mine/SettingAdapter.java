/*
 * Turns a list of SettingItem into rows of one layout, showing or hiding each part of a row by
 * what the item holds. getView recycles row views through a ViewHolder kept in the view's tag.
 * fillItemToView writes every part on each call, so a reused row keeps nothing from the item it
 * showed before. getItemId returns the position, which the screens using this adapter treat as an
 * index into their own item list.
 */
package com.garvolix.osword.tab.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.osword.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Holds the caller's list itself, not a copy, so a caller that changes or replaces it must
     * then call notifyDataSetChanged.
     */
    private List<SettingItem> mList;

    public SettingAdapter(Context c) {
        mContext = c;
        mList = new ArrayList<SettingItem>();
    }

    public void setDataList(List<SettingItem> list) {
        // A null list is ignored, and the previous list (empty at first) stays in use.
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the position lets click handlers use the id directly as an index into their
        // item list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.listview_item_setting, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.controllerView = (RelativeLayout) convertView
                    .findViewById(R.id.controller_layout);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final SettingItem item = getItem(position);
        fillItemToView(item, holder);

        return convertView;
    }

    private void fillItemToView(SettingItem item, ViewHolder holder) {
        if (item != null) {
            String title = item.getTitle();
            String content = item.getContent();
            int iconId = item.getIconResId();
            int arrowId = item.getArrowResId();
            View controllerView = item.getControllerView();
            SettingItem.ItemType type = item.getType();
            
            // Each part sets its visibility both ways because a recycled row may have shown or
            // hidden it for an earlier item; an empty title or content is hidden.
            if (TextUtils.isEmpty(title)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(title);
            }
            
            if (TextUtils.isEmpty(content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(content);
            }
            
            // A resource id of 0 means no image, so the view is hidden.
            if (iconId > 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(iconId);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            
            if (arrowId > 0) {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(arrowId);
            } else {
                holder.arrow.setVisibility(View.GONE);
            }
            
            if (controllerView == null) {
                holder.controllerView.setVisibility(View.GONE);
            } else {
                holder.controllerView.setVisibility(View.VISIBLE);
                // A View can have only one parent, so the container is emptied and the controller
                // is detached from any earlier row first. Without this, addView throws when a
                // recycled row or a rebuilt list shows the same controller again.
                holder.controllerView.removeAllViews();
                if (controllerView.getParent() != null) {
                    ((ViewGroup) controllerView.getParent()).removeView(controllerView);
                }
                holder.controllerView.addView(controllerView);
            }
            
            // CONTENT rows get a white background; any other type gets gray.
            if (type == SettingItem.ItemType.CONTENT) {
                holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray));
            }
        }
    }

    private class ViewHolder {
        TextView title;
        TextView content;
        ImageView arrow;
        ImageView icon;
        RelativeLayout controllerView;
        RelativeLayout layout;
    }
}
