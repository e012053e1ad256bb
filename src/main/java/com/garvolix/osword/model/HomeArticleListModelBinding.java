/*
 * Converts a home article list result into HomeArticleListData: getDisplayData walks the result's
 * items in order, skips null ones, and hands each to convertResultData, which copies the text
 * fields and parses the two numeric strings. The result list must be non-null, or the loop throws
 * NullPointerException.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.HomeArticleListResult;

import java.util.ArrayList;
import java.util.List;

public class HomeArticleListModelBinding implements
		IModelBinding<HomeArticleListData, HomeArticleListResult.HomeArticleItemResult> {

	private HomeArticleListResult mResult = null;

	public HomeArticleListModelBinding(final HomeArticleListResult result) {
		mResult = result;
	}

	@Override
	public HomeArticleListData getDisplayData() {
		HomeArticleListData showData = new HomeArticleListData();
		List<HomeArticleListData.HomeArticleData> articleList = new ArrayList<HomeArticleListData.HomeArticleData>();
		List<HomeArticleListResult.HomeArticleItemResult> resultArticleList = mResult.getResult();
		for (HomeArticleListResult.HomeArticleItemResult resultItem : resultArticleList) {
			if (resultItem != null) {
				HomeArticleListData.HomeArticleData data = convertResultData(resultItem);
				articleList.add(data);
			}
		}
		showData.setDataList(articleList);
		return showData;
	}

	private HomeArticleListData.HomeArticleData convertResultData(
			HomeArticleListResult.HomeArticleItemResult resultItem) {
		HomeArticleListData.HomeArticleData data = new HomeArticleListData.HomeArticleData();
		data.setArticleAuthor(resultItem.getArticleAuthor());
		// The article id is taken from the item's uuid.
		data.setArticleId(resultItem.getUuid());
		data.setArticleTitle(resultItem.getArticleTitle());
		data.setImageAuthor(resultItem.getImageAuthor());
		data.setImagePath(resultItem.getImagePath());
		data.setLableName(resultItem.getLabelName());
		data.setVoice(resultItem.isVoice());
		String clickStr = resultItem.getArticleHotClick();
		int click = 0;
		// Integer.valueOf throws NumberFormatException for null, non-numeric or out-of-range text;
		// the catch prints the stack trace and click stays 0. For example "57" gives 57, while
		// "1.2k" or null gives 0.
		try {
			click = Integer.valueOf(clickStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.setClickNum(click);
		String praiseStr = resultItem.getPraiseNumber();
		int praiseNum = 0;
		// Same rule as the click count: a praise string that does not parse, such as "3000000000",
		// which is beyond int range, leaves 0.
		try {
			praiseNum = Integer.valueOf(praiseStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.setPraiseNumber(praiseNum);
		data.setArticleIntroduce(resultItem.getArticleIntroduction());
		return data;
	}

}
