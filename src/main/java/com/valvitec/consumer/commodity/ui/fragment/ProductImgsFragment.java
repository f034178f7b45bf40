/*
 * Fragment that shows either a product image loaded from a URL or a placeholder text, chosen by
 * the flags passed to setData. setData must be called before initView, because initView reads
 * showText and imageUrl once to decide which view is visible; a later setData call does not
 * refresh the views. setContentView inflates the productimg layout that initView's lookups depend
 * on. setOnClickListener uses imageView, so it must run after initView has assigned it.
 */
package com.valvitec.consumer.commodity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;

public class ProductImgsFragment extends BaseTabFragment
{
    /**
     * Package-private so ImageClickListener can read this view's size.
     */
    ImageView imageView;

    private TextView placeholderText;

    private String imageUrl;
    private boolean showText;


    @Override
    protected void processLogic()
    {
    }

    public void setData(boolean showText, String imageUrl)
    {
        this.showText = showText;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void initView()
    {
        imageView = (ImageView) getViewById(R.id.imageView);
        placeholderText = (TextView) getViewById(R.id.placeholderText);

        // When showText is true, no image request is made at all.
        if(showText){
            imageView.setVisibility(View.GONE);
            placeholderText.setVisibility(View.VISIBLE);
        }else{
            ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.block_default_icon_big));
            imageView.setVisibility(View.VISIBLE);
            placeholderText.setVisibility(View.GONE);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
     
        view = View.inflate(getActivity(), R.layout.productimg, null);
        return view;
    }

    @Override
    protected void setOnClickListener()
    {
        imageView.setOnClickListener(new ImageClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
