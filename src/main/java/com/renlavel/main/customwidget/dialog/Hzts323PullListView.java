/*
 * Turns a ListView into a pull-to-refresh list. A header row is inflated and measured before
 * layout, then hidden by a negative top padding equal to its height. onTouchEvent moves that
 * padding by a third of the finger's downward travel and steps a small state machine, and
 * updateHeaderView shows the arrow, progress bar and tips for each state. Letting go after pulling
 * past the full header height starts refreshing and calls the OnRefreshListener. The header then
 * stays open until the owner calls onRefreshComplete. Drags are tracked only while canPull is
 * true; setOnRefreshListener turns it on, and onScroll sets it from whether the first row is
 * visible.
 */
package com.renlavel.main.customwidget.dialog;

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

import com.renlavel.google.android.R;

import java.util.Date;

public class Hzts323PullListView extends ListView implements AbsListView.OnScrollListener {

    private LinearLayout mHeader;

    /**
     * Header height in pixels. Because drag distance is divided by 3, the finger must travel three
     * times this height to reach the refresh threshold.
     */
    private int headerHeight;
    private boolean isTouching;
    /**
     * Y where the current drag began. It is set only when a new gesture starts, that is, while
     * isTouching is false.
     */
    private int startY;
    private int state;

    /**
     * By behaviour, STATE_RELEASE means pulled but short of the threshold, and STATE_NONE means
     * pulled past it. Letting go in STATE_NONE refreshes; letting go in STATE_RELEASE only hides
     * the header.
     */
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DISABLED = 4;
    private static final int STATE_NONE = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_DONE = 3;
    /**
     * Same value as STATE_DONE, so a hidden header and a finished refresh are one state and share
     * one branch of updateHeaderView.
     */
    private static final int STATE_HIDDEN = 3;

    /**
     * Set when a drag crosses the threshold. The next return to STATE_RELEASE then plays the
     * flip-down animation once. It is cleared on UP and CANCEL.
     */
    private boolean needFlip;

    private LayoutInflater inflater;

    private ImageView arrowImage;
    private ProgressBar progressBar;

    private TextView tipsText;
    private TextView lastUpdateText;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    Context context;

    private OnRefreshListener refreshListener;

    /**
     * Gates all touch handling in onTouchEvent. onScroll overwrites it on each scroll callback.
     */
    private boolean canPull; //the view can pull;
    public Hzts323PullListView(Context context) {
        super(context);
        initView(context);
    }

    public Hzts323PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //        对头部显示的内容进行相应的处理
    private void updateHeaderView() {
        // Each branch changes only the properties it names; everything else keeps what the
        // previous state left. For example, the arrow stays GONE after a refresh until a later
        // pull makes it visible.
        switch (state) {
            case STATE_NONE:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                tipsText.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                //does the animation flip up
                arrowImage.startAnimation(flipUpAnimation);
                tipsText.setText(
                        context.getString(R.string.m9)
                );
                break;

            case STATE_RELEASE:
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();
                //does the Image to the Visiblity.
                arrowImage.setVisibility(View.VISIBLE);
                // needFlip is true only when the drag came back below the threshold, so the arrow
                // turns back down exactly once.
                if (needFlip) {
                    needFlip = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    tipsText.setText(
                            context.getString(R.string.gn));
                } else {
                    tipsText.setText(
                            context.getString(R.string.gn));
                }
                break;

            // Zero top padding holds the whole header open for as long as refreshing lasts.
            case STATE_REFRESHING:
//                设置HeaderView和padding
                mHeader.setPadding(0, 0, 0, 0);
//                设置进度条可见
                progressBar.setVisibility(View.VISIBLE);
//                清理动画效果
                arrowImage.clearAnimation();
//                设置下拉图标不可见
                arrowImage.setVisibility(View.GONE);
//                设置提示信息
                tipsText.setText(
                        context.getString(R.string.dz));
                lastUpdateText.setVisibility(View.VISIBLE);
                break;

            case STATE_DONE:
                // A padding of minus the header height pushes the header fully above the list top.
                // This branch also runs for STATE_HIDDEN.
                mHeader.setPadding(0, -headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                // Restores the arrow drawable before the next pull.
                arrowImage.setImageResource(R.drawable.ch);
                tipsText.setText(
                        context.getString(R.string.gn));
                lastUpdateText.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void initView(Context context) {
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the header has no layout params yet. measureView then falls
        // back to MATCH_PARENT width and WRAP_CONTENT height.
        mHeader = (LinearLayout) inflater.inflate(R.layout.d8, null);

        tipsText = mHeader.findViewById(R.id.r8);
        lastUpdateText = mHeader.findViewById(R.id.r6);
        arrowImage = mHeader.findViewById(R.id.r5);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        progressBar = mHeader.findViewById(R.id.r7);
        // Measuring here, before any layout pass, yields headerHeight so the header can start out
        // hidden.
        measureView(mHeader);
        headerHeight = mHeader.getMeasuredHeight();
        mHeader.setPadding(0, -headerHeight, 0, 0);
        mHeader.invalidate();
        // Added as a non-selectable header with no data object, so it takes list position 0.
        addHeaderView(mHeader, null, false);
        setOnScrollListener(this);

//        向上旋转的动画
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
//                保持图片的状态
        flipUpAnimation.setFillAfter(true);
//        向下翻转的动画
        flipDownAnimation = new RotateAnimation(-180,
                0,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
        );
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        // Start hidden. Note that STATE_HIDDEN equals STATE_DONE.
        state = STATE_HIDDEN;
        canPull = false;
    }

    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A zero unspecified parent spec lets the header choose its own width. Height is exact
        // only for a fixed positive height; otherwise it is unspecified, so a wrap-content header
        // reports its full natural height.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        if (tempHeight > 0) {
            height = View.MeasureSpec.makeMeasureSpec(tempHeight, View.MeasureSpec.EXACTLY);
        } else {
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The only way out of STATE_REFRESHING. The owner calls it once the refresh work is done; it
     * hides the header and stamps the update time.
     */
    public void onRefreshComplete() {
        state = STATE_DONE;
        lastUpdateText.setText(context.getString(R.string.hv) + new Date().toLocaleString());
        updateHeaderView();
    }

    /**
     * Stamps the current time before setting the adapter, so the header shows a time even before
     * the first refresh.
     */
    public void setTimedAdapter(BaseAdapter adapter) {
        lastUpdateText.setText(context.getString(R.string.hv) + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        canPull = true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the header row, so a pull is allowed only while the header row is the
        // first visible item.
        if (firstVisibleItem == 0) {
            canPull = true;
        } else {
            canPull = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canPull) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A repeated DOWN within one gesture keeps the first starting point.
                    if (isTouching == false) {
                        isTouching = true;
                        startY = (int) ev.getY();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) ev.getY();
                    // A MOVE can arrive without a tracked DOWN, for example when pulling became
                    // possible mid-gesture. The drag then starts at this point.
                    if (isTouching == false) {
                        isTouching = true;
                        startY = tempY;
                    }
                    // The state blocks below run in order within one event, so a change made by
                    // one block is seen by the next. For example, HIDDEN becomes RELEASE and its
                    // padding is updated on the same MOVE.
                    if (state != STATE_REFRESHING && isTouching && state != STATE_DISABLED) {
                        if (state == STATE_NONE) {
                            // Keeps the list pinned at the top while the header is pulled.
                            setSelection(0);
                            if ((tempY - startY) / 3 < headerHeight && (tempY - startY) > 0) {
                                state = STATE_RELEASE;
                                updateHeaderView();
                            } else if (tempY - startY <= 0) {
                                state = STATE_HIDDEN;
                                updateHeaderView();
                            }
                        }

                        if (state == STATE_RELEASE) {
                            setSelection(0);
                            // Example: with headerHeight 60, a drag of 179 px gives 59, so the
                            // state stays RELEASE. A drag of 180 px gives 60, which passes the
                            // threshold.
                            if ((tempY - startY) / 3 >= headerHeight) {
                                state = STATE_NONE;
                                needFlip = true;
                                updateHeaderView();
                            } else if (tempY - startY <= 0) {
                                state = STATE_HIDDEN;
                                updateHeaderView();
                            }
                        }

                        if (state == STATE_HIDDEN) {
                            if (tempY - startY > 0) {
                                state = STATE_RELEASE;
                                updateHeaderView();
                            }
                        }
                        if (state == STATE_RELEASE) {
                            // Example: headerHeight 60 and a drag of 90 give -60 + 30 = -30, so
                            // half the header shows. At 180 the padding is 0 and the header is
                            // fully open.
                            mHeader.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
                        }
                        if (state == STATE_NONE) {
                            mHeader.setPadding(0, -headerHeight + (tempY - startY) / 3, 0, 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // An interrupted pull collapses the header, but a refresh already running is
                    // left alone.
                    if (state == STATE_RELEASE || state == STATE_NONE) {
                        state = STATE_HIDDEN;
                        updateHeaderView();
                    }
                    isTouching = false;
                    needFlip = false;
                    break;

                case MotionEvent.ACTION_UP:
                    // Letting go below the threshold only hides the header; letting go past it
                    // starts the refresh and notifies the listener.
                    if (state != STATE_REFRESHING && state != STATE_DISABLED) {
                        if (state == STATE_RELEASE) {
                            state = STATE_HIDDEN;
                            updateHeaderView();
                        }
                        if (state == STATE_NONE) {
                            state = STATE_REFRESHING;
                            updateHeaderView();
                            notifyRefresh();
                        }
                    }
                    isTouching = false;
                    needFlip = false;
                    break;
            }
        }
        // Always passes the event on, so the list still scrolls and takes taps during a pull.
        return super.onTouchEvent(ev);
    }
}
