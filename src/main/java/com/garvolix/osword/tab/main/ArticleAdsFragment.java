/*
 * Shows one advertisement image as a page of the main article pager. newInstance stores the ad
 * item in the argument bundle as a Serializable, onCreate reads it back, and onCreateView inflates
 * the layout and loads the ad's image URL into its ImageView through the shared image loader.
 */
package com.garvolix.osword.tab.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.osword.R;
import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.model.GetAdvListData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

public class ArticleAdsFragment extends BaseFragment {

    private static final String BUNDLE_KEY_ADV = "key_adv";

    private GetAdvListData.GetAdvData mAdvData;

    public static ArticleAdsFragment newInstance(GetAdvListData.GetAdvData item) {
        ArticleAdsFragment fragment = new ArticleAdsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_ADV, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the bundle holds no item, an empty GetAdvData is used instead, so mAdvData is never
        // null by the time initViewWithData reads the image URL.
        mAdvData = (GetAdvListData.GetAdvData) getArguments()
                .getSerializable(BUNDLE_KEY_ADV);
        if (mAdvData == null) {
            mAdvData = new GetAdvListData.GetAdvData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_main_article_ads,
                container, false);
        initViewWithData(contentView);
        return contentView;
    }

    private void initViewWithData(View contentView) {
        ImageView iv = (ImageView) contentView.findViewById(R.id.ads_iv);
        ImageLoaderWrapper.getImageLoader().displayImage(
                mAdvData.getAdvImageUrl(), iv);
    }
}
