/*
 * Feeds a list view with chapter rows, showing each chapter's name and date plus either audio
 * details or a marker for text not yet stored. setChapterList supplies the data, setPlayId marks
 * the playing chapter and refreshes, and setVoiceType picks the audio or text form of each row.
 * getView reuses recycled rows through a ViewHolder and fillDataToView binds each one. Taps on a
 * row's download icon go to the listener given to setDownloadVoiceListener.
 */
package com.garvolix.osword.articledetail;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;
import com.garvolix.osword.utils.ArticleUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {

	private Context mContext;
	private List<ArticleChapterData> mList;
	private String mPlayId;
	private boolean isVoice;
	private DownloadVoiceInterface mDownloadListener;

	public ChapterAdapter(Context con) {
		mContext = con;
		mList = new ArrayList<ArticleChapterData>();
	}

	/**
	 * Null keeps the current list; nothing is redrawn here, so the list view shows the new data
	 * only after notifyDataSetChanged runs.
	 */
	public void setChapterList(List<ArticleChapterData> list) {
		if (list != null) {
			// The caller's list itself is stored, not a copy, so later changes to it appear on the
			// next redraw.
			mList = list;
		}
	}

	public void setPlayId(String playId) {
		mPlayId = playId;
		notifyDataSetChanged();
	}

	/**
	 * No refresh is triggered, so the new mode applies to rows bound at the next redraw.
	 */
	public void setVoiceType(boolean isVoice) {
		this.isVoice = isVoice;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ArticleChapterData getItem(int position) {
		// With an empty list a blank chapter is returned instead of indexing into the list.
		return mList.size() > 0 ? mList.get(position)
				: new ArticleChapterData();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null view means there is no recycled row, so the layout is inflated and its child
		// views are looked up once and cached in the tag; recycled rows reuse that holder.
		if (contentView == null) {
			contentView = View.inflate(mContext, R.layout.listview_item_chapter,
					null);
			viewHolder = new ViewHolder();
			viewHolder.chapterTv = (TextView) contentView
					.findViewById(R.id.chapter_tv);
			viewHolder.dateTv = (TextView) contentView
					.findViewById(R.id.date_tv);
			viewHolder.newIv = (ImageView) contentView
					.findViewById(R.id.new_iv);
			viewHolder.capacityTv = (TextView) contentView
					.findViewById(R.id.capacity_tv);
			viewHolder.playIv = (ImageView) contentView
					.findViewById(R.id.play_icon);
			viewHolder.downloadIv = (ImageView) contentView
					.findViewById(R.id.download_iv);
			viewHolder.timeTv = (TextView) contentView
					.findViewById(R.id.time_tv);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		ArticleChapterData data = getItem(position);
		fillDataToView(data, viewHolder);
		return contentView;
	}

	/**
	 * 设置数据
	 */
	private void fillDataToView(final ArticleChapterData data,
			ViewHolder viewHolder) {
		if (data != null && viewHolder != null) {
			// equals is called on the chapter id, so a null mPlayId matches no chapter.
			if (data.getChapterId().equals(mPlayId)) {
				viewHolder.playIv.setVisibility(View.VISIBLE);
				viewHolder.chapterTv.setTextColor(mContext.getResources()
						.getColor(R.color.play_tv));
			} else {
				viewHolder.playIv.setVisibility(View.GONE);
				viewHolder.chapterTv.setTextColor(mContext.getResources()
						.getColor(R.color.home_photo_author_text));
			}
			// Both branches set every varying view's visibility, because a recycled row may still
			// carry the other mode's settings.
			if (isVoice) {
				viewHolder.newIv.setVisibility(View.GONE);
				viewHolder.timeTv.setVisibility(View.VISIBLE);
				viewHolder.timeTv.setText(data.getTime());
				viewHolder.downloadIv.setVisibility(View.VISIBLE);
				viewHolder.capacityTv.setVisibility(View.VISIBLE);
				viewHolder.capacityTv.setText(data.getCapacity());
				// A chapter whose audio is already stored hides the download icon; otherwise a new
				// listener bound to this row's chapter replaces any left from the row's earlier
				// use.
				if (ArticleUtils.isVoiceExist(mContext, data.getArticleId(),
						data.getChapterId())) {
					viewHolder.downloadIv.setVisibility(View.GONE);
				} else {
					viewHolder.downloadIv.setVisibility(View.VISIBLE);
					viewHolder.downloadIv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clicks made before a listener is set are ignored.
							if (mDownloadListener != null) {
								mDownloadListener.downloadVoice(data);
							}
						}
					});
				}
			} else {
				viewHolder.downloadIv.setVisibility(View.GONE);
				viewHolder.timeTv.setVisibility(View.GONE);
				viewHolder.capacityTv.setVisibility(View.GONE);
				boolean isEpubExist = ArticleUtils.isEpubExist(mContext,
						data.getArticleId(), data.getChapterId());
				// The marker shows only while the chapter's epub is not stored.
				viewHolder.newIv.setVisibility(isEpubExist ? View.GONE
						: View.VISIBLE);
			}
			viewHolder.chapterTv.setText(data.getChapterName());
			viewHolder.dateTv.setText(data.getCreateDate());
		}
	}

	private class ViewHolder {
		TextView chapterTv;
		TextView capacityTv;
		TextView dateTv;
		TextView timeTv;
		ImageView playIv;
		ImageView downloadIv;
		ImageView newIv;
	}

	public void setDownloadVoiceListener(DownloadVoiceInterface downloadListener) {
		mDownloadListener = downloadListener;
	}

	public interface DownloadVoiceInterface {
		void downloadVoice(ArticleChapterData data);
	}

}
