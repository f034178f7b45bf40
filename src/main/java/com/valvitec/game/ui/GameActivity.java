/*
 * Runs a red-packet grid game in which up to 72 draws are spread over three pages of 24 cells, and
 * each draw is fetched from the server and shown in a full-screen popup. initView reads the
 * starting draw count from the launching intent and builds 24 cell models. onWindowFocusChanged
 * sizes the grid and creates its adapter, and processLogic loads the winners shown in the rolling
 * banner. Each request carries an id that onFinish and onRequestErr use to route the answer. A
 * red-packet answer goes through handleRedResult, which updates the drawn cell, usedCount and the
 * exploded flag and then decides which popup to show. The draw count decides both the grid index
 * sent to the server and how many cells of a page are marked as drawn.
 */
package com.valvitec.game.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.AutoTextView;
import com.valvitec.consumer.baseui.view.EffectView;
import com.valvitec.consumer.baseui.view.Rote3DTextViewLayout;
import com.valvitec.consumer.baseui.view.SharePopupWindow;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.game.bean.HistoryListBean;
import com.valvitec.game.bean.RedsInfo;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.game.protocol.GameRuleR;
import com.valvitec.game.protocol.GameRuleRequest;
import com.valvitec.game.protocol.GameRuleRequestBean;
import com.valvitec.game.protocol.HistoryListR;
import com.valvitec.game.protocol.HistoryListRequest;
import com.valvitec.game.protocol.HistoryListRequestBean;
import com.valvitec.game.protocol.WzRedR;
import com.valvitec.game.protocol.WzRedRequest;
import com.valvitec.game.protocol.WzRedRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.thirdparty.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏界面
 */
@SuppressLint("NewApi")
public class GameActivity extends BaseActivity implements OnClickListener {

    /**
     * Start panel laid over the grid; the start button hides it, and its measured height sets
     * gridHeight.
     */
    private RelativeLayout gameLayout;

    private TextView ruleButton;

    private ImageView startButton;

    /**
     * Grid of pageSize cells; it is also the anchor view for every result popup.
     */
    GridView redGrid;

    /* 拆圆滚动控件 */
    private Rote3DTextViewLayout rotatingAwardView;

    /* 拆圆滚动控件 -- 显示文本 */
    private AutoTextView emptyTipView;

    /**
     * Created only in onWindowFocusChanged, so handleRedResult and refreshReds rely on the window
     * having gained focus at least once.
     */
    private RedsAdapter redAdapter;

    /**
     * One RedsInfo per visible cell; a cell whose flag is true has already been drawn on this
     * page.
     */
    List<RedsInfo> redsList;

    /**
     * Last red packet returned by the server; null when the response carried none.
     */
    RedsInfo currentReds;

    /*
     * 游戏规则请求id
     */
    private final int ruleRequestId = 5;

    /*
     * 中奖记录请求id
     */
    private final int historyRequestId = 6;

    /*
     * 领红包请求id
     */
    private final int redRequestId = 7;

    /**
     * 游戏红包次数详情
     */
    private GameRedCountR redCount = null;

    /* 红包弹出框 */
    PopupWindow gridPopup;

    /* 加载弹出框 */
    private PopupWindow messagePopup;

    /* 额外的特效显示区域 */
    EffectView effectView;

    /* 网格的高度 */
    private int gridHeight = 0;

    /* 第一阶段 */
    private final int firstStage = 24;

    /* 第二阶段 */
    private final int secondStage = 48;

    /* 最后一个阶段 */
    private final int finalStage = 72;

    /* 每页24格 */
    private int pageSize = 24;

    /* 使用次数 */
    int usedCount = 0;

    /* 当前抽中的具体索引 */
    int currentIndex = 0;

    /*
     * 是否爆炸
     */
    private boolean exploded = false;

    /* 分享 */
    ShareHelper shareHelper = null;

    /* 分享弹框 */
    SharePopupWindow shareDialog = null;

    /**
     * 显示动画弹框
     */
    final PopupWindow showAnimatedPopup(View parent, boolean isAnim) {
        // Builds a full-screen loading overlay and keeps it in messagePopup, which onFinish and
        // onRequestErr dismiss when a red-packet request ends; the spinner only rotates when
        // isAnim is true.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
        ImageView image = (ImageView) view.findViewById(R.id.loading_animation);
        messagePopup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation_anim);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_88000000));
        messagePopup.setBackgroundDrawable(dw);
        messagePopup.setOutsideTouchable(true);
        messagePopup.setFocusable(true);
        messagePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        if (isAnim) {
            image.startAnimation(animation);
        }
        return messagePopup;
    }

    /**
     * 显示九宫格弹出框
     */
    final PopupWindow showRedPopup(View parent, boolean isExploded, int usedSum, RedsInfo reds) {
        // 填充Popup布局
        View view = getLayoutInflater().inflate(R.layout.popup_reds, null);
        // 特效视图
        LinearLayout effectLayout = (LinearLayout) view.findViewById(R.id.effect_layout);
        // 爆炸视图
        RelativeLayout explodedLayout = (RelativeLayout) view.findViewById(R.id.exploded_layout);
        // 未爆炸视图
        LinearLayout unExplodedLayout = (LinearLayout) view.findViewById(R.id.unexploded_layout);

        // 红包图片
        ImageView reds_first_level = (ImageView) view.findViewById(R.id.reds_image);

        // 操作按钮
        Button reds_second_level = (Button) view.findViewById(R.id.reds_second_btn);
        // 关闭并分享按钮
        Button end_reds = (Button) view.findViewById(R.id.end_reds);
        // 红包金额
        TextView reds_money = (TextView) view.findViewById(R.id.reds_money);
        // 拆分后的显示文本
        TextView reds_split = (TextView) view.findViewById(R.id.reds_split);
        ImageView delete_reds = (ImageView) view.findViewById(R.id.delete_reds);
        // 未爆炸按钮
        Button close_reds = (Button) view.findViewById(R.id.close_reds);
        // Exploded results show the prize panel together with the particle effect; otherwise only
        // the unexploded panel with its single close button is shown.
        if (isExploded) {
            // 爆炸视图
            effectLayout.setVisibility(View.VISIBLE);
            explodedLayout.setVisibility(View.VISIBLE);
            unExplodedLayout.setVisibility(View.GONE);
            // 点击事件
            switch (usedSum) {
                // 使用的次数达到该值
                case firstStage: // 24次
                case secondStage:// 48次
                case finalStage: // 72次
                    // At a stage boundary (24, 48 or 72 draws) the button offers the next level
                    // instead of another draw.
                    reds_second_level.setText(getResources().getString(R.string.game_level));
                    break;
                default:
                    reds_second_level.setText(getResources().getString(R.string.continue_reds));
                    break;
            }
            // 如果是现金红包
            if ("1".equals(reds.getType())) {
                // Cash packet: money is in hundredths of a yuan, so 5000 means 50 yuan; at that
                // amount or more the server has split it into 50-yuan packets, counted by
                // redpapernum.
                reds_first_level.setImageResource(R.drawable.reds_open_level);
                // 该红包大于50元，已拆分
                if (!TextUtils.isEmpty(reds.getMoney())
                        && Integer.parseInt(reds.getMoney()) >= 5000) {
                    reds_split.setVisibility(TextView.VISIBLE);
                    // Integer division drops the fraction, e.g. money "12000" shows "120元" and
                    // "12050" also shows "120元".
                    reds_money.setText(Integer.parseInt(reds.getMoney()) / 100 + "元");
                    reds_split.setText("已拆分成" + Integer.parseInt(reds.getRedpapernum()) + "个50元放入钱包");
                } else { // 红包< 50元
                    if (!TextUtils.isEmpty(reds.getMoney())) {
                        // Below 50 yuan the amount is divided as a double, e.g. money "1234"
                        // becomes 12.34 before MoneyUtils formats it.
                        reds_money
                                .setText(MoneyUtils.formatNumber(String.valueOf(Double.valueOf(reds.getMoney())
                                        / 100.0))
                                        + "元");
                    }
                    reds_split.setVisibility(TextView.GONE);
                }
                // For cash packets this replaces the stage-based label chosen in the switch, so
                // every cash result reads continue_reds.
                reds_second_level.setText(getResources().getString(R.string.continue_reds)); // 按钮
                // 如果是优惠券
            } else if ("7".equals(reds.getType())) {
                // Coupon: the image comes from the server url, with the coupon drawable as the
                // placeholder image.
                ImageLoader.getInstance().displayImage(reds.getImg(), reds_first_level,
                        ImageLoaderConfig.buildSquareOptions(R.drawable.reds_discount_level));
                reds_money.setText(reds.getGift_content());
                reds_split.setVisibility(TextView.GONE);
                reds_second_level.setText(getResources().getString(R.string.game_get_reds_button));
                // The label is green when the coupon's receiveflag is set and red otherwise.
                reds_second_level
                        .setTextColor(reds.isReceiveflag() ? getResources().getColor(R.color.color_A2CA3A)
                                : getResources().getColor(R.color.color_C8282D));
            }
            // 添加特效视图
            effectLayout.addView(effectView);
            // 设置外部窗口背景颜色
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            effectView.setParticleCount(50);
            effectView.setLayerType(View.LAYER_TYPE_NONE, null);
            // 起一个线程防止UI阻塞
            new Thread(new RemoveViewsDelayTask(this, effectLayout)).start();
            // Coupons (type "7") play their own sound; every other exploded type plays the
            // red-packet sound.
            if ("7".equals(reds.getType())) {
                playSound(R.raw.discount);
            } else {
                playSound(R.raw.reds);
            }
            // 点击关闭窗口
            delete_reds.setOnClickListener(new PopupItemClickListener(this, usedSum));
            // 控制按钮点击事件
            reds_second_level.setOnClickListener(new RedsActionClickListener(this, effectLayout, reds, usedSum));
            // 关闭窗口并分享
            end_reds.setOnClickListener(new ShareClickListener(this));
        } else {
            // 关闭效果视图
            effectLayout.setVisibility(View.GONE);
            // 关闭爆炸视图
            explodedLayout.setVisibility(View.GONE);
            // 打开未开启视图
            unExplodedLayout.setVisibility(View.VISIBLE);
            // 如果用完了所有次数
            if (usedSum >= finalStage) {
                // With 72 or more draws used the close button offers to play again; otherwise it
                // offers the next level.
                close_reds.setText(getResources().getString(R.string.game_again));
            } else {
                close_reds.setText(getResources().getString(R.string.game_level));
            }
            // 点击事件
            close_reds.setOnClickListener(new PopupCloseClickListener(this, usedSum));
        }
        // 产生一个弹窗
        gridPopup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_88000000));
        // The popup is stored in gridPopup as well as returned.
        gridPopup.setBackgroundDrawable(dw);
        // 设置PopupWindow是否能响应外部点击事件
        gridPopup.setOutsideTouchable(true);
        // 设置PopupWindow是否能响应点击事件
        gridPopup.setFocusable(true);
        // 显示PopupWindow，其中：
        // 第一个参数是PopupWindow的父View
        // 第二个参数是PopupWindow相对父View的位置
        // 第三、四个参数是偏移量
        gridPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return gridPopup;
    }

    /**
     * 初始化分享对话框
     */
    void showShareDialog(final ShareObjectModel model) {
        // 第一次，分享对话框不存在
        if (shareDialog == null) {
            // The dialog and its ShareItemListener are built once, so the model captured on the
            // first call stays with the listener for every later call.
            shareDialog = new SharePopupWindow(GameActivity.this, new ShareItemListener(this, model));
            // 动画
            shareDialog.setAnimationStyle(R.style.anim_bottom_push_view);
        }
        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 处理领红包的请求
     * 
     * @param response
     */
    private void handleRedResult(WzRedR response) {
        // When the response carries no packet, currentReds is null and usedCount keeps its
        // previous value.
        currentReds = response.getRedpaperinfo();
        if (currentReds != null) {
            // Integer.parseInt throws NumberFormatException if usedcount is not a plain integer.
            usedCount = Integer.parseInt(currentReds.getUsedcount());
        }
        // 如果可用并且还未到最后一阶段
        if (currentReds != null && usedCount <= finalStage) {
            // Copies every field of the server result into the cell at currentIndex; setFlag(true)
            // below marks that cell as drawn.
            redsList.get(currentIndex).setExplosion(currentReds.getExplosion());
            redsList.get(currentIndex).setType(currentReds.getType());
            redsList.get(currentIndex).setGift_content(currentReds.getGift_content());
            redsList.get(currentIndex).setImg(currentReds.getImg());
            redsList.get(currentIndex).setMoney(currentReds.getMoney());
            redsList.get(currentIndex).setRedpapernum(currentReds.getRedpapernum());
            redsList.get(currentIndex).setUsedcount(currentReds.getUsedcount());
            redsList.get(currentIndex).setTotalcount(currentReds.getTotalcount());
            redsList.get(currentIndex).setRedpaperid(currentReds.getRedpaperid());
            redsList.get(currentIndex).setE_time(currentReds.getE_time());
            redsList.get(currentIndex).setNotice(currentReds.getNotice());
            redsList.get(currentIndex).setFlag(true);
            // After the adapter gets the list, exploded is set true only for type "1" or "7" with
            // explosion "1".
            redAdapter.setReds(redsList);
            // 如果是现金或者是优惠券类型
            if ("1".equals(currentReds.getType())
                    || "7".equals(currentReds.getType())) {
                // 红包已拆分或者优惠券爆炸
                if ("1".equals(currentReds.getExplosion())) {
                    // 爆炸了
                    exploded = true;
                } else {
                    // 未爆炸
                    exploded = false;
                }
            } else {
                // 未爆炸
                exploded = false;
            }
            // 如果是进入下一阶段时,任然显示弹框
            if (usedCount == firstStage || usedCount == secondStage || usedCount >= finalStage) {
                // A popup is shown at every stage end (usedCount 24, 48, or 72 and above) so the
                // player can move on; between stages only an explosion opens one, so usedCount 30
                // with no explosion shows nothing and the player keeps tapping.
                showRedPopup(redGrid, exploded, usedCount, currentReds);
            } else {
                // 都没有使用完总次数，如果爆炸才显示弹框
                if (exploded) {
                    showRedPopup(redGrid, exploded, usedCount, currentReds);
                }
            }
        } else {
            // No packet, or more than 72 draws: the unexploded panel is shown; this branch does
            // not read currentReds, so a null value is passed through unused.
            showRedPopup(redGrid, false, usedCount, currentReds);
        }
    }

    /**
     * 显示图片对话框
     * 
     * @param url
     */
    void showImageDialog(String url) {
        // Full-screen preview of the image at url; taps on its content view go to
        // DialogDismissListener.
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = View.inflate(this, R.layout.preview_image, null);
        ImageView image = (ImageView) dialogView.findViewById(R.id.previt_image);
        ImageLoader.getInstance().displayImage(url, image,
                ImageLoaderConfig.buildSquareOptions(R.drawable.reds_discount_level));
        dialog.setContentView(dialogView);
        dialog.show();
        dialogView.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * 获取中奖记录
     */
    private void requestHistory() {
        // Does nothing without network or location; otherwise asks for the first 20 winner records
        // of the current city, answered in onFinish under historyRequestId.
        if (NetworkUtils.isNetworkAvailable(this)) {
            HistoryListRequestBean mRequestBean = new HistoryListRequestBean();
            WzLoc loc = MoreInterestingHelper.getInstance().getMapConfig().getLocation();
            if (loc != null) {
                mRequestBean.city_id = loc.getCityid();
                mRequestBean.page = 1;
                mRequestBean.num = 20;
                // The request is only sent when fillter() reports needSign.
                if (mRequestBean.fillter().needSign) {
                    new HistoryListRequest(ServiceManager.getInstance().getRequestQueue(), GameActivity.this,
                            mRequestBean, "history", historyRequestId).run();
                }
            }
        }
    }

    /**
     * 获取红包
     */
    void requestRed(int position) {
        // Nothing happens offline; without a location the user gets a toast instead of a request.
        if (NetworkUtils.isNetworkAvailable(this)) {
            WzRedRequestBean mRequestBean = new WzRedRequestBean();
            WzLoc loc = MoreInterestingHelper.getInstance().getMapConfig().getLocation();
            if (loc == null) {
                ToastHelper.showToast(this, "亲爱的，暂无定位不能游戏啊。请先定个位呗", Toast.LENGTH_LONG);
            } else {
                mRequestBean.city_id = loc.getCityid();
                mRequestBean.lat = loc.getLat();
                mRequestBean.lon = loc.getLon();
                mRequestBean.userid = MoreInterestingHelper.getInstance().getUserId();
                // Sent as a string holding the 1-based index across all 72 draws from
                // computeGridIndex.
                mRequestBean.grid_index = "" + computeGridIndex(position);
                if (mRequestBean.fillter().needSign) {
                    new WzRedRequest(ServiceManager.getInstance().getRequestQueue(), GameActivity.this, mRequestBean,
                            "reds", redRequestId).run();
                }
            }
        }
    }

    /**
     * 打开规则页面
     * 
     * @param url
     */
    private void openRulePage(String url) {
        // GameRuleActivity receives the rule url together with fromFlag 1.
        Intent ruleIntent = new Intent(this, GameRuleActivity.class);
        ruleIntent.putExtra("game_url", url);
        ruleIntent.putExtra("fromFlag", 1);
        startActivity(ruleIntent);
    }

    /**
     * 针对点击的圆圈产生索引，保证每个位置拆对应的红包，根据used_count来算出
     * 
     * @param position
     * @return
     */
    private int computeGridIndex(int position) {
        // Maps a 0-based cell position on the current page to a 1-based index across all three
        // pages. Example: usedCount 30, position 5 gives 5 + 24 + 1 = 30. At 72 or more no branch
        // matches and 0 is returned.
        int gridIndex = 0;
        // 小于第一阶段
        if (usedCount < firstStage) {
            gridIndex = position + 1;

            // 处于第二阶段
        } else if (usedCount < secondStage) {
            gridIndex = position + pageSize + 1;
        } else if (usedCount < finalStage) {
            gridIndex = position + pageSize * 2 + 1;
        }
        return gridIndex;
    }

    /**
     * 获取游戏规则
     */
    private void requestGameRule() {
        // Sends the rule request only when online and needSign is set; onFinish opens the returned
        // url.
        if (NetworkUtils.isNetworkAvailable(this)) {
            GameRuleRequestBean mRequestBean = new GameRuleRequestBean();
            mRequestBean.userid = MoreInterestingHelper.getInstance().getUserId();
            if (mRequestBean.fillter().needSign) {
                new GameRuleRequest(ServiceManager.getInstance().getRequestQueue(), this, mRequestBean, "gamerule",
                        ruleRequestId).run();
            }
        }
    }

    /**
     * 播放音效
     */
    void playSound(int ringId) {
        // Each call creates its own MediaPlayer, which onCompletion releases, so overlapping
        // sounds each get a separate player.
        MediaPlayer player = MediaPlayer.create(this, ringId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * 依据index显示网格
     */
    public void refreshReds(int index) {
        // Rebuilds the page for a total draw count: index mod pageSize cells are flagged, so index
        // 30 flags the first 6 cells.
        redsList.clear();
        for (int j = 0; j < pageSize; j++) {
            RedsInfo reds = new RedsInfo();
            if (j < index % pageSize) {
                reds.setFlag(true);
            }
            redsList.add(reds);
        }
        redAdapter.setReds(redsList);
        // 如果使用的总数达到了最后一个阶段
        if (index == finalStage) {
            // 进行toast提示后，并finish界面
            ToastHelper.showToast(this, getResources().getString(R.string.game_again), Toast.LENGTH_SHORT);
            // At exactly 72 draws the activity shows a toast and finishes; 72 mod 24 is 0, so the
            // rebuilt page has no flagged cells.
            finish();
        }
        // Still runs after finish(), which does not return early.
        redGrid.setAdapter(redAdapter);
    }

    public boolean isSdkAtLeastGingerbread() {
        // effectView is created only on Gingerbread or later, which is why onPause and onResume
        // check this before touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return true;
        }
        return false;
    }

    @Override
    protected void initView() {
        if (isSdkAtLeastGingerbread()) {
            effectView = new EffectView(this);
        }
        // The intent must carry a GameRedCountR under "gamebean"; its usedcount seeds usedCount.
        redCount = (GameRedCountR) getIntent().getSerializableExtra("gamebean");
        usedCount = Integer.parseInt(redCount.getUsedcount());
        // 红包标题
        m_TitleTxt.setText(getResources().getString(R.string.game_red));
        // 游戏规则
        m_TitleOptionBtn.setText(getResources().getString(R.string.game_view_rule));
        m_TitleOptionBtn.setVisibility(View.VISIBLE);
        // 拆圆滚动控件
        rotatingAwardView = (Rote3DTextViewLayout) findViewById(R.id.game_award_view_right);
        // 拆圆滚动空控件
        emptyTipView = (AutoTextView) findViewById(R.id.rote_text);
        // 网格
        redGrid = (GridView) findViewById(R.id.game_redpaper_grid);
        // 游戏布局
        gameLayout = (RelativeLayout) findViewById(R.id.game_layout);
        // 游戏规则按钮
        ruleButton = (TextView) findViewById(R.id.game_check_rule);
        // 开始游戏按钮
        startButton = (ImageView) findViewById(R.id.game_open_button);
        // 初始化数据
        redsList = new ArrayList<RedsInfo>();
        // 根据used_sum的值控制圆点的显示
        for (int i = 0; i < pageSize; i++) {
            // Same flagging rule as refreshReds: usedcount 50 flags the first 2 cells, the draws
            // already made on the third page.
            RedsInfo reds = new RedsInfo();
            if (i < Integer.parseInt(redCount.getUsedcount()) % pageSize) {
                reds.setFlag(true);
            }
            redsList.add(reds);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 标题栏按钮
            case R.id.title_option_btn:
                // 获取游戏规则
                if (NetworkUtils.isNetworkAvailable(this)) {
                    requestGameRule();
                }
                break;
            // 获取游戏规则
            case R.id.game_check_rule:
                MobclickAgent.onEvent(this, "grabRedEnvelope_gameRule");
                requestGameRule();
                break;
            case R.id.game_open_button:
                // 如果超过自己拥有的次数
                if (Integer.parseInt(redCount.getUsedcount()) >= finalStage) {
                    ToastHelper.showToast(this, getResources().getString(R.string.game_again), Toast.LENGTH_SHORT);
                } else { // 没有超过自己拥有的次数
                    // Hiding the start panel reveals the grid; the fade animation runs on the
                    // panel as it goes.
                    gameLayout.setVisibility(View.GONE);
                    // 渐变显示动画
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.nine_apper_anim);
                    gameLayout.setAnimation(animation);
                    gameLayout.startAnimation(animation);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(String methodTag, int reqId, Object resObj) {
        super.onFinish(methodTag, reqId, resObj);
        // Routes each answer by the request id passed when the request was built.
        switch (reqId) {
            case ruleRequestId:
                GameRuleR ruleR = (GameRuleR) resObj;
                // An empty rule url opens nothing.
                if (!TextUtils.isEmpty(ruleR.getUrl())) {
                    openRulePage(ruleR.getUrl());
                }
                break;
            case historyRequestId:
                List<HistoryListBean> infoList = ((HistoryListR) resObj).getAwardlist();
                // A null award list shows the empty-list tip instead of the rolling view.
                if (infoList != null) {
                    rotatingAwardView.setDataSource(infoList);
                } else {
                    // 初始化
                    emptyTipView.setText(getResources().getString(R.string.game_get_empty_tip));
                }
                break;
            case redRequestId:
                WzRedR wzRedR = (WzRedR) resObj;
                // The loading overlay is closed before handleRedResult may open a result popup
                // over it.
                if (messagePopup != null && messagePopup.isShowing()) {
                    messagePopup.dismiss();
                }
                handleRedResult(wzRedR);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("微指红包");
        MobclickAgent.onPause(this);
        if (isSdkAtLeastGingerbread()) {
            effectView.pause();
        }
    }

    @Override
    public boolean onRequestErr(String methodTag, int reqId, int errorCode, String reason) {
        super.onRequestErr(methodTag, reqId, errorCode, reason);
        // Error code -11 is passed over quietly, with no toast and the loading overlay left open;
        // false is returned in every case.
        if (errorCode != -11) {
            ToastHelper.showToast(this, reason, Toast.LENGTH_LONG);
            if (messagePopup != null && messagePopup.isShowing()) {
                messagePopup.dismiss();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("微指红包");
        MobclickAgent.onResume(this);
        if (isSdkAtLeastGingerbread()) {
            effectView.resume();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    public void onStartRequest(String methodTag, int reqId) {
        super.onStartRequest(methodTag, reqId);
        // Only the red-packet request calls closeRequestDialog when it starts.
        if (reqId == redRequestId) {
            closeRequestDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change. By then the layout has been measured, so gridHeight is the
        // start panel height less the bottom button space, and a new adapter sized with it
        // replaces the previous one.
        float bottonHeight = this.getResources().getDimension(R.dimen.activity_space_openred_botton);
        int layoutHeight = gameLayout.getHeight();
        gridHeight = (int) (layoutHeight - bottonHeight);
        redAdapter = new RedsAdapter(GameActivity.this, redsList, gridHeight);
        redGrid.setAdapter(redAdapter);
    }

    @Override
    protected void processLogic() {
        // 获取中奖记录
        requestHistory();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_game, container, false);
    }

    @Override
    protected void setOnClickListener() {
        // 游戏规则点击
        ruleButton.setOnClickListener(this);
        // 开始游戏点击
        startButton.setOnClickListener(this);
        // 标题栏按钮
        m_TitleOptionBtn.setOnClickListener(this);
        // 禁止点击
        gameLayout.setOnTouchListener(new ActivityTouchBlocker(this));
        // 九宫格的抽取
        redGrid.setOnItemClickListener(new GameItemClickListener(this));
    }
}
