/*
 * Fills each book-store list row from a BookBriefData item, showing the icon through
 * ImageLoaderWrapper's loader along with the name, brief and formatted author and picture-author
 * strings. A row view is inflated once and its child views are cached in a ViewHolder kept as the
 * view's tag, so recycled rows reuse them without more lookups. When the type given to
 * setStoreType is RANKLIST, each row also shows a bold-italic one-based rank with a badge
 * background for the first ten positions. The store type is read on every getView, so it must be
 * set before rows are drawn.
 */
package com.garvolix.osword.bookstore.adapter.content;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.model.BookStoreData;
import com.garvolix.osword.model.BookBriefData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

/**
 * 书城简介默认的Adapter
 */
public class BSBriefDefaultAdapter extends BSBriefBaseAdapter<BookBriefData> {

    private Context mContext;
    /**
     * Stays null until setStoreType is called; null or any value other than RANKLIST hides the
     * ranking view in every row.
     */
    private BookStoreData.StoreType storeType;

    public BSBriefDefaultAdapter(Context context) {
        this.mContext = context;
    }

    public void setStoreType(BookStoreData.StoreType storeType) {
        this.storeType = storeType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are cached in a holder attached as the tag; otherwise the cached holder is read
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_bookbrief, null);
            viewHolder = new ViewHolder();
            viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.book_icon);
            viewHolder.rankingTv = (TextView) convertView.findViewById(R.id.ranking_tv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
            viewHolder.authorTv = (TextView) convertView.findViewById(R.id.book_author_tv);
            viewHolder.picAuthorTv = (TextView) convertView.findViewById(R.id.pic_author_tv);
            viewHolder.briefTv = (TextView) convertView.findViewById(R.id.book_brief_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BookBriefData data = getItem(position);

        // A null item skips all binding and returns the row as it is.
        if (data != null) {
            ImageLoaderWrapper.getImageLoader().displayImage(data.getBookIcon(), viewHolder.iconIv);
            // The bookstore_author resource is used as a format pattern with the author as its
            // single argument; the picture-author line below follows the same scheme.
            viewHolder.authorTv.setText(
                    String.format(mContext.getString(R.string.bookstore_author), data.getBookAuthor()));
            viewHolder.briefTv.setText(data.getBookBrief());
            viewHolder.nameTv.setText(data.getBookName());
            viewHolder.picAuthorTv
                    .setText(String.format(mContext.getString(R.string.bookstore_pic_author), data.getPicAuthor()));
            // The zero-based list position is passed as the ranking; setRankingTv adds one for
            // display.
            setRankingTv(viewHolder.rankingTv, position);
        }

        return convertView;
    }

    private void setRankingTv(TextView rankingTv, int ranking) {
        // The view is made VISIBLE before setTextViewBackground runs, because that call may hide
        // it again for ranks past ten. Reversing the two steps would show the rank on every row.
        if (BookStoreData.StoreType.RANKLIST == storeType) {
            rankingTv.setVisibility(View.VISIBLE);
            SpannableString spanRanking = setTextStyle(String.valueOf(ranking + 1));
            rankingTv.setText(spanRanking);
            setTextViewBackground(rankingTv, ranking);
        } else {
            rankingTv.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the whole text in one bold-italic span, for example "1" for position 0.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
     */
    private SpannableString setTextStyle(String ranking) {
        SpannableString spanRanking = new SpannableString(ranking);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
        spanRanking.setSpan(styleSpan, 0, ranking.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanRanking;
    }

    /**
     * Picks the badge from the zero-based ranking: 0, 1 and 2 get their own drawables, and 3 to 9
     * share the "other" one. At 10 and above (the eleventh row onward) the view is hidden instead,
     * so those rows show no number.
     */
    private void setTextViewBackground(TextView rankingTv, int ranking) {
        if (ranking == 0) {
            rankingTv.setBackgroundResource(R.drawable.icon_bookstore_detail_item_one);
        } else if (ranking == 1) {
            rankingTv.setBackgroundResource(R.drawable.icon_bookstore_detail_item_two);
        } else if (ranking == 2) {
            rankingTv.setBackgroundResource(R.drawable.icon_bookstore_detail_item_threen);
        } else if (ranking < 10) {
            rankingTv.setBackgroundResource(R.drawable.icon_bookstore_detail_item_other);
        } else {
            rankingTv.setVisibility(View.GONE);
        }
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        ImageView iconIv;
        TextView rankingTv;
        TextView nameTv;
        TextView picAuthorTv;
        TextView authorTv;
        TextView briefTv;
    }
}
