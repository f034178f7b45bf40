/*
 * A ListView that adds pull-to-refresh and load-more to its rows. The pull header is measured once
 * and hidden by a negative top padding equal to its height. onTouchEvent turns vertical drag into
 * the header states 0 ready, 1 pulling, 2 refreshing and 3 hidden; each change is drawn by
 * updateHeader. When the list comes to rest with the footer row on screen, onScrollStateChanged
 * either starts a load through the listener or shows a ready prompt. The host ends each cycle with
 * onRefreshComplete or onLoadMoreComplete, which return the header or footer to its idle state.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * Static handle to one live list. Every constructor overwrites it with the newest view; attach
     * fills it only when it is empty, and detach clears it only when it holds this view.
     */
    private static SingleLayoutListView instance;
    private ImageView headerArrow;
    private TextView headerTitle;
    private TextView headerTime;
    private LinearLayout headerView;
    private ProgressBar headerProgress;
    /**
     * True while the arrow has been rotated up by flipUpAnimation, so that state 1 knows to play
     * flipDownAnimation back.
     */
    private boolean isFlipped;
    private LayoutInflater inflater;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Footer states: 1 loading, 2 ready and waiting for a tap, 3 more rows that will load on their
     * own.
     */
    int footerState;
    /**
     * Header states: 0 release to refresh, 1 pulling, 2 refreshing, 3 hidden.
     */
    int headerState;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private String label;
    private boolean touchAtTop;
    /**
     * Y of the touch, in view pixels, that drag distance is measured from. It is only meaningful
     * while touchAtTop is true.
     */
    private int touchStartY;
    
    private int firstVisibleItem;
    /**
     * Both values are offset by 2 so that they are equal exactly when the last row of the list,
     * the footer, is on screen.
     */
    private int lastVisibleItem;
    private boolean isScrollable;
    private int totalItemIndex;
    boolean canLoadMore = false;
    boolean canRefresh = false;
    
    /**
     * Measured natural height of the header. It is both the hidden padding and the pull threshold,
     * because drag is divided by 3 before it is compared.
     */
    private int headerHeight;
    private int headerWidth;

    private OnLoadMoreListener loadListener;
    private OnRefreshListener refreshListener;
    /**
     * Chooses footer state 3 over 2 when the footer is built or a load finishes, and decides
     * whether reaching the bottom calls the listener.
     */
    private boolean autoLoadMore = false;
    private boolean moveToFirstItemAfterRefresh = false;
    private boolean doRefreshOnUIChanged = false;

    
    public SingleLayoutListView(final Context context) {
        super(context);
        initView(context);
    }

    
    public SingleLayoutListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    
    public SingleLayoutListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

   
    private void initAnimation(final int flipDelay) {
        // A delay below 1 falls back to 250 ms, so initView's call with 0 gives 250 ms flips.
        final int animDuration = (flipDelay < 1) ? 250 : flipDelay;
        final LinearInterpolator interpolator = new LinearInterpolator();

        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(animDuration);
        // Fill-after keeps the arrow at its end angle once the rotation stops, so a flipped arrow
        // stays pointing up.
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(animDuration);
        flipDownAnimation.setFillAfter(true);
    }

   
    /**
     * The header and scroll listener are set up here, but the footer is not; it is added later, by
     * setCanLoadMore or setOnLoadListener.
     */
    private void initView(Context context) {
        instance = this;
        this.setCacheColorHint(context.getResources().getColor(
                R.color.transparent));
        this.setOnLongClickListener(null);
        inflater = LayoutInflater.from(context);
        initHeader();
        setOnScrollListener(this);
        initAnimation(0);
    }

   
    /**
     * Measures a view that has no parent yet. A positive layout height is used as an exact size,
     * and any other value lets the view take its natural height.
     */
    private void measureView(final View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                p.width);
        final int lpHeight = p.height;
        final int childHeightSpec = (lpHeight > 0) ? MeasureSpec
                .makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY) : MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void initHeader() {
        headerView = (LinearLayout) inflater.inflate(R.layout.layout_listview_header,
                null);
        headerArrow = (ImageView) headerView
                .findViewById(R.id.layout_skin_listview_arrow);
        headerArrow.setMinimumWidth(70);
        headerArrow.setMinimumHeight(50);
        headerProgress = (ProgressBar) headerView
                .findViewById(R.id.layout_skin_listview_header_progress);
        headerTitle = (TextView) headerView
                .findViewById(R.id.layout_skin_listview_header_text);
        headerTime = (TextView) headerView
                .findViewById(R.id.layout_skin_listview_header_time);

        // The header must be measured before it is added, because headerHeight drives both the
        // hiding padding and the pull threshold.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A top padding of minus the height pulls the header fully above the first row, so it
        // takes no visible space.
        headerView.setPadding(0, headerHeight * -1, 0, 0);
        headerView.invalidate();
        // The header is added as not selectable, and it becomes adapter position 0; this is why a
        // firstVisibleItem of 0 means the list is at its top.
        addHeaderView(headerView, null, false);
        headerState = 3;
        updateHeader();
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.layout_listview_footer, null);
        footerView.setVisibility(View.VISIBLE);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.layout_skin_listview_footer_progress);
        footerText = (TextView) footerView
                .findViewById(R.id.layout_skin_listview_footer_text);
        // Tapping the footer is handled by FooterClickListener, which gets this list.
        footerView.setOnClickListener(new FooterClickListener(this));
        addFooterView(footerView, null, false);
        // The start state is read from autoLoadMore at this moment, so setAutoLoadMore should come
        // before the footer is created.
        if (autoLoadMore) {
            footerState = 3;
        } else {
            footerState = 2;
        }
    }

    /**
     * Does nothing while canLoadMore is false, whatever footerState holds.
     */
    private void updateFooter() {
        if (canLoadMore) {
            switch (footerState) {
                case 1:
                    // loading more items now
                    if (!footerText.getText().equals(
                            R.string.footer_text_loading)) {
                        footerText.setText(R.string.footer_text_loading);
                        footerText.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // ready load items
                    footerText.setText(R.string.footer_text_ready);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // move to bottom
                    footerText.setText(R.string.footer_text_more);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void updateHeader() {
        switch (headerState) {
            // refresh ready
            case 0:
                headerArrow.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerTitle.setVisibility(View.VISIBLE);
                headerTime.setVisibility(View.VISIBLE);
                headerArrow.clearAnimation();
                headerArrow.startAnimation(flipUpAnimation);
                headerTitle.setText(R.string.header_text_ready);
                break;
            // move to top
            case 1:
                headerProgress.setVisibility(View.GONE);
                headerTitle.setVisibility(View.VISIBLE);
                headerTime.setVisibility(View.VISIBLE);
                headerArrow.clearAnimation();
                headerArrow.setVisibility(View.VISIBLE);
                if (isFlipped) {
                    isFlipped = false;
                    headerArrow.clearAnimation();
                    headerArrow.startAnimation(flipDownAnimation);
                    headerTitle.setText(R.string.header_text_pull);
                } else {
                    headerTitle.setText(R.string.header_text_pull);
                }
                break;
            // refresh now
            case 2:
                showLoadingHeader();
                break;
            // done, header hidden
            case 3:
                // Restores the hiding padding and the down arrow, so the next pull starts from a
                // collapsed header.
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                headerProgress.setVisibility(View.GONE);
                headerArrow.clearAnimation();
                headerArrow.setImageResource(R.drawable.arrow_down);
                headerTitle.setText(R.string.header_text_pull);
                headerTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Zero padding shows the whole header while the refresh runs, with a spinner in place of the
     * arrow.
     */
    private void showLoadingHeader() {
        headerView.setPadding(0, 0, 0, 0);
        headerProgress.setVisibility(View.VISIBLE);
        headerArrow.clearAnimation();
        headerArrow.setVisibility(View.GONE);
        headerTitle.setText(R.string.header_text_loading);
        headerTime.setVisibility(View.VISIBLE);
    }

    /**
     * May return null once the tracked view is detached, or a view other than the one the caller
     * has on screen.
     */
    public static SingleLayoutListView getInstance() {
        return instance;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (instance == this) {
            instance = null;
        }
        super.onDetachedFromWindow();
    }

    private void notifyRefresh() {
        if (refreshListener != null){
        	refreshListener.onRefresh();
        }
    }

    /**
     * The loading text and spinner are shown only when a listener is set, and they are shown
     * before onLoadMore runs.
     */
    final void notifyLoadMore() {
        if (loadListener != null) {
            footerText.setText(R.string.footer_text_loading);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadListener.onLoadMore();
        }
    }

    /**
     * Removing the footer makes getFooterViewsCount drop to 0, so a later setCanLoadMore(true)
     * builds a fresh footer.
     */
    public void hideFooter() {
        footerView.setVisibility(View.GONE);
        removeFooterView(footerView);
    }

    /**
     * Starts a refresh from code with no drag. The header jumps to the loading layout, the
     * listener runs, and the touch flags are cleared.
     */
    public void triggerRefresh() {
        headerState = 2;
        updateHeader();
        notifyRefresh();
        touchAtTop = false;
        isFlipped = false;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Example: 12 rows in total with header and footer, first visible 5, 7 visible. That gives
        // 5+7-2=10 and 12-2=10, so the footer row is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        totalItemIndex = totalItemCount - 2;

        // isScrollable is set here, and no other shown code reads it.
        if (totalItemCount > visibleItemCount) {
            isScrollable = true;
        } else {
            isScrollable = false;
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // With load-more off, any scroll-state change removes a visible footer for good.
        if (!canLoadMore) {
            // hide footer
            if (footerView != null
                    && footerView.getVisibility() == View.VISIBLE) {
                hideFooter();
            }
        } else {
            if (lastVisibleItem == totalItemIndex
                    && scrollState == SCROLL_STATE_IDLE) {
                // A load already running is not started again.
                if (footerState == 1) {
                    return;
                }
                if (autoLoadMore) {
                    if (canRefresh) {
                        // With refresh enabled, no load starts while a refresh is in progress.
                        if (headerState == 2) {
                            return;
                        }
                        footerState = 1;
                        notifyLoadMore();
                        updateFooter();
                    } else {
                        footerState = 1;
                        notifyLoadMore();
                        updateFooter();
                    }
                } else {
                    // Without auto-loading, reaching the bottom only shows the ready prompt, and
                    // the load waits for a footer tap.
                    footerState = 2;
                    updateFooter();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (canRefresh) {
            // While a load-more runs, pull handling is skipped and touches go straight to normal
            // scrolling.
            if (canLoadMore && footerState == 1) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start Y is only taken when the header row is the first visible row; a
                    // touch further down the list cannot begin a pull.
                    if (firstVisibleItem == 0 && !touchAtTop) {
                        touchAtTop = true;
                        touchStartY = (int) ev.getY();
                    } else if (firstVisibleItem == 0 && touchAtTop) {
                        touchStartY = (int) ev.getY();
                    }
                    break;
                // On release, a header that is only being pulled collapses, and one past the
                // threshold starts the refresh.
                case MotionEvent.ACTION_UP:
                    if (headerState != 2) {
                        if (headerState == 3) {
                            // keep position, do nothing
                        }
                        if (headerState == 1) {
                            headerState = 3;
                            updateHeader();
                        }
                        // This check runs after the state-1 branch, but that branch leaves state
                        // 3, so one release never passes through both.
                        if (headerState == 0) {
                            headerState = 2;
                            updateHeader();
                            notifyRefresh();
                        }
                    }
                    touchAtTop = false;
                    isFlipped = false;
                    break;
                // A cancelled gesture always collapses the header unless a refresh is already
                // running.
                case MotionEvent.ACTION_CANCEL:
                    if (headerState != 2) {
                        headerState = 3;
                        updateHeader();
                    }
                    touchAtTop = false;
                    isFlipped = false;
                    break;
                // Drag distance is divided by 3 to give resistance. Example with headerHeight 60:
                // a 90 px drag sets the padding to -60+30=-30, and at 180 px 180/3=60 reaches the
                // threshold, so the state becomes 0 and the arrow flips.
                case MotionEvent.ACTION_MOVE:
                    final int currentY = (int) ev.getY();
                    // A drag that scrolls the list up to its top starts a pull from that point,
                    // even without a new ACTION_DOWN.
                    if (!touchAtTop && firstVisibleItem == 0) {
                        touchAtTop = true;
                        touchStartY = currentY;
                    }
                    if (headerState != 2 && touchAtTop) {
                        if (headerState == 0) {
                            setSelection(0);
                            // Going back under the threshold returns to state 1, and going back to
                            // or past the start point collapses the header.
                            if ((currentY - touchStartY) / 3 < headerHeight
                                    && currentY - touchStartY > 0) {
                                headerState = 1;
                                updateHeader();
                            } else if (currentY - touchStartY <= 0) {
                                headerState = 3;
                                updateHeader();
                            }
                        }
                        if (headerState == 1) {
                            setSelection(0);
                            if ((currentY - touchStartY) / 3 >= headerHeight) {
                                headerState = 0;
                                isFlipped = true;
                                updateHeader();
                            } else if (currentY - touchStartY <= 0) {
                                headerState = 3;
                                updateHeader();
                            }
                        }
                        // From hidden, any downward drag starts a pull.
                        if (headerState == 3 && currentY - touchStartY > 0) {
                            headerState = 1;
                            updateHeader();
                        }
                        // Padding grows with the drag so the header slides down under the finger.
                        if (headerState == 1) {
                            headerView.setPadding(
                                    0,
                                    headerHeight * -1
                                            + (currentY - touchStartY) / 3, 0,
                                    0);
                        }
                        if (headerState == 0) {
                            headerView.setPadding(0, (currentY - touchStartY)
                                    / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        // The event always reaches ListView, so normal scrolling and clicks still work during a
        // pull.
        return super.onTouchEvent(ev);
    }

    /**
     * With doRefreshOnUIChanged set, each time the window gains focus a refresh starts.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (doRefreshOnUIChanged) {
            if (hasFocus) {
                triggerRefresh();
            }
        }
    }

    /**
     * An overload of ListView.setAdapter for BaseAdapter. It stamps the header's last-updated line
     * with the current date and time in the default locale format.
     */
    public void setAdapter(final BaseAdapter adapter) {
        final SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
                .getDateTimeInstance();
        final Date curDate = new Date();
        final String str = dateFormat.format(curDate);
        headerTime.setText(getResources().getString(R.string.header_text_last_updated) + str);
        super.setAdapter(adapter);
    }

    public void setAutoLoadMore(final boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * A footer is only created when none exists, so repeat calls do not add another.
     */
    public void setCanLoadMore(final boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (this.canLoadMore) {
            if (getFooterViewsCount() == 0) {
                initFooter();
            }
        }
    }

    public void setCanRefresh(final boolean enable) {
        canRefresh = enable;
    }

    public void setDoRefreshOnUIChanged(final boolean doRefresh) {
        this.doRefreshOnUIChanged = doRefresh;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setMoveToFirstItemAfterRefresh(final boolean move) {
        this.moveToFirstItemAfterRefresh = move;
    }

    /**
     * A null listener is ignored. A non-null one turns load-more on and adds the footer if it is
     * missing.
     */
    public void setOnLoadListener(final OnLoadMoreListener loadListener) {
        if (loadListener != null) {
            this.loadListener = loadListener;
            canLoadMore = true;
            if (canLoadMore) {
                if (getFooterViewsCount() == 0) {
                    initFooter();
                }
            }
        }
    }

    /**
     * A null listener is ignored and leaves canRefresh unchanged.
     */
    public void setOnRefreshListener(final OnRefreshListener refreshListener) {
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
            canRefresh = true;
        }
    }

    /** 下拉刷新完成：收起头部，记下更新时间 */
    public void onRefreshComplete() {
        // Scrolls back to the top first, when asked, so the refreshed rows are in view.
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        headerState = 3;
        updateHeader();
        final String str = ((SimpleDateFormat) DateFormat.getDateTimeInstance()).format(new Date());
        headerTime.setText(getResources().getString(R.string.header_text_last_updated) + str);
    }

    /** 加载更多完成：底部回到等待状态 */
    public void onLoadMoreComplete() {
        // Puts the footer back to the idle prompt that matches autoLoadMore; updateFooter still
        // does nothing unless canLoadMore is true.
        if (autoLoadMore) {
            footerState = 3;
        } else {
            footerState = 2;
        }
        if (footerView != null) {
            updateFooter();
        }
    }

    /** 没有更多数据：移除底部 */
    public void removeView() {
        // Only runs while a footer exists and is attached.
        if (footerView != null && getFooterViewsCount() > 0) {
            hideFooter();
        }
    }

    /** 下拉刷新监听 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 加载更多监听 */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
