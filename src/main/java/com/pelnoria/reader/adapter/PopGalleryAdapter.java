/*
 * Supplies gallery items for every asset file under one assets folder, named by kind, each shown
 * as an image decoded from its asset, with a selection icon on one item. The list holds asset
 * paths of the form kind/name, and the index of cur_path in it becomes the selected index. If
 * cur_path is not in that form it is not found, the index is -1, and no item shows the icon.
 * setUserIndex moves the selection, seen on the next getView calls, and rows are reused through a
 * ViewHolder kept as the view tag.
 */
package com.pelnoria.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pelnoria.reader.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class PopGalleryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> wallPapers = new LinkedList<String>();

	private int userIndex = 0;

	public PopGalleryAdapter(Context context, String kind, Gallery gallery,
			String cur_path) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		try {
			// On an IOException the list stays empty and getCount returns 0.
			String[] arr = context.getAssets().list(kind);
			for (String s : arr) {
				wallPapers.add(kind + "/" + s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Example: kind "bg" with files a.jpg and b.jpg gives "bg/a.jpg" and "bg/b.jpg"; cur_path
		// "bg/b.jpg" selects index 1.
		userIndex = wallPapers.indexOf(cur_path);
	}

	@Override
	public int getCount() {
		return wallPapers.size();
	}

	@Override
	public Object getItem(int position) {
		return wallPapers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as item ids.
		return position;
	}

	public int getUserIndex() {
		return userIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_gallery_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.bgCover);
			holder.choose = (ImageView) convertView
					.findViewById(R.id.bgSelectIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Drawable dr = null;
		// The image is decoded from its asset again on every call; if opening fails, dr stays null
		// and the row's image is cleared.
		try {
			InputStream in = context.getAssets().open(wallPapers.get(position));
			dr = Drawable.createFromStream(in, "");
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.img.setImageDrawable(dr);
		// Only the item at userIndex shows the selection icon; a reused row hides it again.
		holder.choose.setVisibility(position == userIndex ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public final class ViewHolder {
		private ImageView img = null;
		private ImageView choose = null;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}
}
