/*
 * Hosts an advert slide show whose adverts and click listener are supplied by setAdvImgs. A click
 * on slide n looks up advImgs at index n and forwards that advert's title, link type and link
 * value to the listener. Auto play is started in onResume and stopped in both onStop and
 * onDestroy.
 */
package com.valvitec.consumer.shopping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.AdvClickListener;
import com.valvitec.consumer.baseui.view.SlideShowView;
import com.valvitec.consumer.shopping.bean.ShoppingAdvertBean;
import com.valvitec.consumer.shopping.fragment.ShoppingFragment.IOnAdpClickListener;

import java.util.List;

public class ShoppingAdvFragment extends BaseTabFragment {
    private int width;
    private int height;
    /**
     * 营销广告栏
     */
    public SlideShowView m_PromotionAdv;
    /**
     * Adverts shown by the slide show; the click handler indexes into this list by slide position.
     */
    public List<ShoppingAdvertBean> advImgs;
    public IOnAdpClickListener listener;

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingadv, container,
                false);

        return view;
    }

    @Override
    protected void initView() {
        m_PromotionAdv = (SlideShowView) getViewById(R.id.advimgs);

        // A click is forwarded only when both the advert and a listener are present.
        m_PromotionAdv.setOnClickListener(new AdvClickListener() {

            @Override
            public void onAdvOnclick(int position) {
                ShoppingAdvertBean advertBean = advImgs.get(position);
                if (advertBean != null && listener != null) {
                    listener.onclick(advertBean.getTitle(), advertBean.getLink_type(), advertBean.getLink_value());

                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * The listener is replaced on every call, even when imgUrls is null; a null list keeps the
     * previous adverts and slides.
     */
    public void setAdvImgs(List<ShoppingAdvertBean> imgUrls, IOnAdpClickListener listener) {
        this.listener = listener;
        if (imgUrls != null) {
            this.advImgs = imgUrls;
            m_PromotionAdv.setData(imgUrls, 0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        m_PromotionAdv.stopAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        m_PromotionAdv.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        m_PromotionAdv.startAutoPlay();
    }


}
