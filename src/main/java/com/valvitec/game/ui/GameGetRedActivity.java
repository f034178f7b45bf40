/*
 * Entry screen for the red-packet game: a list of recent winners with a header holding the start
 * button and a footer holding the see-more button. processLogic loads the first 10 winners, and
 * the footer stays invisible until a non-empty page arrives. Starting the game runs a chain keyed
 * by request id: a login check, then the draw count (100), then the game protocol (1000) for users
 * who have not agreed, or otherwise the avatar picker, the game screen, or a toast once all draws
 * are used. redCount, stored from the count response, is handed on to whichever screen opens next.
 */
package com.valvitec.game.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.game.GameFacade;
import com.valvitec.game.bean.GameNoticeBean;
import com.valvitec.game.protocol.GameNoticeR;
import com.valvitec.game.protocol.GameNoticeRequest;
import com.valvitec.game.protocol.GameNoticeRequestBean;
import com.valvitec.game.protocol.GameProtocolR;
import com.valvitec.game.protocol.GameProtocolRequest;
import com.valvitec.game.protocol.GameProtocolRequestBean;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.game.protocol.GameRedCountRequest;
import com.valvitec.game.protocol.GameRedCountRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏获取红包界面
 */
public class GameGetRedActivity extends BaseActivity implements OnClickListener {

    /**
     * 红包广告条
     */
    ImageView headerImage;

    /**
     * 游戏的列表
     */
    private ListView noticeList;

    /**
     * 游戏得到红包项头部
     */
    private View headerView;

    /**
     * 游戏得到红包项尾部
     */
    private View footerView;

    /**
     * 游戏开始按钮
     */
    private ImageView startGameButton;

    /**
     * 查看更多按钮
     */
    private ImageView noticeButton;

    /**
     * 游戏红包次数详情
     */
    private GameRedCountR redCount;

    /**
     * 中奖记录数据
     */
    private List<GameNoticeBean> noticeItems;

    /**
     * 广告项
     */
    ImageView footerImage;

    /* 游戏中奖记录Adapter */
    NoticeAdapter noticeAdapter;

    /**
     * 请求游戏红包次数
     */
    private void requestRedCount() {
        // Sent without a network check; city_id stays unset when there is no location, and the
        // request only goes out when fillter() reports needSign.
        GameRedCountRequestBean mRequestBean = new GameRedCountRequestBean();
        mRequestBean.userid = GameFacade.getInstance().getUserId();
        WzLoc loc = GameFacade.getInstance().getMapInfo().getLocation();
        if (loc != null) {
            mRequestBean.city_id = loc.getCityid();
        }
        if (mRequestBean.fillter().needSign) {
            new GameRedCountRequest(ServiceManager.getInstance().getRequestQueue(), GameGetRedActivity.this,
                    mRequestBean, "gameredcount", 100).run();
        }
    }

    /**
     * 请求中奖记录
     */
    private void requestNotice() {
        // First page of 10 winners; unlike the other requests it is sent without a network or
        // needSign check.
        GameNoticeRequestBean mRequestBean = new GameNoticeRequestBean();
        WzLoc loc = GameFacade.getInstance().getMapInfo().getLocation();
        if (loc != null) {
            mRequestBean.city_id = loc.getCityid();
        }
        mRequestBean.page = 1;
        mRequestBean.num = 10;
        new GameNoticeRequest(ServiceManager.getInstance().getRequestQueue(), this, mRequestBean, "gamenotice", 10).run();
    }

    /**
     * 处理通知列表
     */
    private void handleNotice(Object resObj) {
        GameNoticeR noticeResponse = (GameNoticeR) resObj;
        // A null or empty page changes nothing, so the footer stays hidden; otherwise the items
        // are appended to noticeItems and the whole list goes to the adapter.
        if (noticeResponse.getRedpaperlist() != null && noticeResponse.getRedpaperlist().size() != 0) {
            footerView.setVisibility(View.VISIBLE);
            noticeItems.addAll(noticeResponse.getRedpaperlist());
            noticeAdapter.setNotices(noticeItems);
        }
    }

    /**
     * 获取游戏协议
     */
    private void requestGameProtocol() {
        // Sends the protocol request only when online and needSign is set; the answer arrives in
        // onFinish under id 1000.
        if (NetworkUtils.isNetworkAvailable(this)) {
            GameProtocolRequestBean mRequestBean = new GameProtocolRequestBean();
            mRequestBean.userid = MoreInterestingHelper.getInstance().getUserId();
            if (mRequestBean.fillter().needSign) {
                new GameProtocolRequest(ServiceManager.getInstance().getRequestQueue(), this, mRequestBean,
                        "gameprotocol", 1000).run();
            }
        }
    }

    @Override
    protected void initView() {
        // The footer is attached here but kept invisible until handleNotice receives data.
        noticeList = (ListView) getViewById(R.id.game_notice_list);
        // 游戏获取红包项头部
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_get_red_header, null);
        // 游戏获取红包项尾部
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_get_red_footer, null);
        // 简介图标
        headerImage = (ImageView) headerView.findViewById(R.id.game_panel_text);
        // 开始游戏按钮
        startGameButton = (ImageView) headerView.findViewById(R.id.open_game_button);
        // 查看更多按钮
        noticeButton = (ImageView) footerView.findViewById(R.id.game_notice_button);
        // 底部背景图标
        footerImage = (ImageView) footerView.findViewById(R.id.game_get_red_bottom);
        // 添加头部
        noticeList.addHeaderView(headerView);
        // 添加尾部
        noticeList.addFooterView(footerView);
        // 开始不显示
        footerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 查看更多
            case R.id.game_notice_button:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Intent intent = new Intent(GameGetRedActivity.this, GameNoticeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.open_game_button:
                MobclickAgent.onEvent(this, "grabRedEnvelope_startGame");
                // 判断登陆
                if (!GameFacade.getInstance().isLoggedIn()) {
                    GameFacade.getInstance().openLoginFlow(GameGetRedActivity.this, 2, 0);
                } else {
                    // 获取红包次数详情
                    requestRedCount();
                }
                break;
            // Here the back button only records an analytics event.
            case R.id.common_title_bar_backBtn:
                MobclickAgent.onEvent(this, "grabRedEnvelope_back");
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinish(String methodTag, int reqId, Object resObj) {
        super.onFinish(methodTag, reqId, resObj);
        switch (reqId) {
        // 通知列表
            case 10:
                handleNotice(resObj);
                break;
            // 获取红包次数
            case 100:
                // redCount is kept so the protocol answer (1000) can pass it on to showProtocol.
                redCount = (GameRedCountR) resObj;
                String agreeGame = MoreInterestingHelper.getInstance().getAgreeGame();
                // Only when getAgreeGame returns "1" is the count handled here. Otherwise the game
                // protocol is fetched first. The limit of 72 matches GameActivity's final stage.
                if ("1".equals(agreeGame)) {
                    // 头像为空
                    if (TextUtils.isEmpty(GameFacade.getInstance().getAvatarUrl())) {
                        // Users without an avatar go to the picture selector first, with redCount
                        // handed along.
                        MoreInterestingHelper.getInstance().openPicSelector(this, redCount);
                    } else {
                        // 用完所有游戏机会了
                        if (Integer.parseInt(redCount.getUsedcount()) >= 72) {
                            ToastHelper.showToast(this, getResources().getString(R.string.game_again),
                                    Toast.LENGTH_SHORT);
                        } else {
                            MoreInterestingHelper.getInstance().openGameRed(this, redCount);
                        }
                    }
                } else {
                    // 申请游戏协议
                    requestGameProtocol();
                }
                break;
            // 游戏协议
            case 1000:
                GameProtocolR protocolResponse = (GameProtocolR) resObj;
                if (!TextUtils.isEmpty(protocolResponse.getUrl())) {
                    // An empty protocol url ends the chain with nothing shown.
                    GameFacade.getInstance().showProtocol(this, redCount, protocolResponse.getUrl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("天天抢红包");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onRequestErr(String methodTag, int reqId, int errorCode, String reason) {
        // Every error is shown as a toast before the base class decides the return value.
        ToastHelper.showToast(this, reason, Toast.LENGTH_SHORT);
        return super.onRequestErr(methodTag, reqId, errorCode, reason);
    }

    /**
     * 恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("天天抢红包");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void processLogic() {
        m_TitleTxt.setText(getResources().getString(R.string.game_red));
        // 初始化中奖通知数据
        noticeItems = new ArrayList<GameNoticeBean>();
        // A new item list is made on each call, but the adapter is created and attached to the
        // list only once.
        if (noticeAdapter == null) {
            // 中奖通知Adapter
            noticeAdapter = new NoticeAdapter(GameGetRedActivity.this, 1);
            noticeList.setAdapter(noticeAdapter);
        }
        requestNotice();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.get_red_layout, container, false);
    }

    @Override
    protected void setOnClickListener() {
        // Layout changes of the header image are passed to GetRedLayoutListener.
        headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new GetRedLayoutListener(this));
        // 开始游戏事件
        startGameButton.setOnClickListener(this);
        // 查看更多
        noticeButton.setOnClickListener(this);
    }
}
