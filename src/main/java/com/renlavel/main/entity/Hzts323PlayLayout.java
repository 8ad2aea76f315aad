/*
 * Shows a pageable grid of video player windows, with onePageNum windows on each page and one
 * RelativeLayout per page. init builds the canvases array, attaches play nodes and starts their
 * streams, then setDisplayMode and rebuildCanvases place the windows on pages. Once startCanvas
 * has run, a background status thread polls each window on the current page. It updates listStates
 * and listTimes under the layout's own lock and posts messages to messageHandler, which refreshes
 * titles and reports the selected window to the state listener. The indicator, title view,
 * listeners, fragment and refresh handler must be set before init or any touch, because they are
 * used without null checks. Touches select windows, toggle the one-window view on double tap,
 * change grid density on pinch and turn drags into player commands.
 */
package com.renlavel.main.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.renlavel.device.AddHzts323ToPlayBack;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.Hzts323PlayFragment;
import com.renlavel.main.customwidget.dialog.Hzts323CustomViewPager;
import com.renlavel.main.customwidget.dialog.Hzts323PageIndicatorView;
import com.renlavel.main.entity.json.Hzts323CanvasInfo;
import com.renlavel.main.list.ViewArrayPagerAdapter;
import com.renlavel.main.tools.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 监视视频播放布局
 */
@SuppressLint("HandlerLeak")
public class Hzts323PlayLayout extends Hzts323CustomViewPager implements Runnable {
    /**
     * Display modes read by setDisplayMode; 25 and 0 have no case there, so they leave gridSize
     * and total unchanged.
     */
    public static final int DISPLAY_ONE = 1;
    public static final int DISPLAY_FOUR = 4;
    public static final int DISPLAY_EIGHT = 8;
    public static final int DISPLAY_NINE = 9;
    public static final int DISPLAY_TWELVE = 12;
    public static final int DISPLAY_SIXTEEN = 16;
    public static final int DISPLAY_TWENTY_FIVE = 25;
    public static final int DISPLAY_ZERO = 0;
    /**
     * Window states kept in listStates and compared with getPlayerType(). STATE_SUSPENDED is set
     * only by StopAllRunnable and makes updateCanvasState queue a reset.
     */
    public static final byte STATE_NONE = 0;
    public static final byte STATE_CONNECTING = 1;
    public static final byte STATE_PLAYING = 2;
    public static final byte STATE_FAILED = 3;
    public static final byte STATE_STOPPED = 4;
    public static final byte STATE_SUSPENDED = 12;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    /**
     * Negative codes reported by the player; updateCanvasState stores -101 and -102 as they are
     * and does not start the error timer for them.
     */
    private static final int STATE_ERROR_101 = -101;
    private static final int STATE_ERROR_102 = -102;
    private static final int STATE_ERROR_111 = -111;

    /**
     * 初始化时，多播放窗口图层
     */
    public RelativeLayout[] pageLayouts;
    private Context context;
    /**
     * After init this is the caller's list, and gethzts323nodeList clears and refills this same
     * object from the windows.
     */
    List<Hzts323PlayNode> nodeList;
    /**
     * 每个播放窗口的状态列表
     */
    int[] listStates;

    private CanvasSelectListener canvasSelectListener;

    public int displayMode;
    int pendingIndex;
    TextView titleView;
    ViewArrayPagerAdapter listAdapter;
    Hzts323PageIndicatorView pageIndicatorView;
    Hzts323PlayFragment fgPlay;
    /**
     * 界面刷新handler
     */
    Handler refreshListHandler;
    private boolean pendingFlag;
    private boolean audioMode;
    private MessageDialog messageDialog;
    /**
     * 每个播放窗口异常状态开始的时间
     */
    long[] listTimes;
    /**
     * Holds the list object returned by gethzts323nodeList during init, so any later call to that
     * getter also changes what this field shows.
     */
    List<Hzts323PlayNode> memoryNodeList;
    /**
     * Distance, in touch coordinates, that a finger must travel from its down point before a move
     * counts as a directional gesture.
     */
    public final int dragThreshold = 120;//触控拖动阈值
    /**
     * Ceiling of total / onePageNum, computed as (total - 1) / onePageNum + 1; for example 9
     * windows at 4 per page give 8 / 4 + 1 = 3 pages.
     */
    int pageCount = 0;
    /**
     * Windows per page. layoutPage takes the integer square root of this as the row count, and the
     * code switches it only among 1, 4, 9 and 16.
     */
    public int onePageNum = 4;
    int currentPage = 0;
    /**
     * Called without a null check from the touch listener, notifyStateChanged, setOnePageNum and
     * StopAllRunnable, so it must be set before those run.
     */
    CanvasStateListener stateChangeListener;
    /**
     * 所有播放窗口列表
     */
    public VideoPlayerView[] canvases = new VideoPlayerView[0];
    /**
     * Loop flag of the status thread; startStatusThread starts a thread only while this is false,
     * and clearing it ends the thread after its current pass.
     */
    private boolean running = false;
    /**
     * Index into canvases across all pages, not within the current page; currentPage is derived
     * from it as currentIndex / onePageNum.
     */
    public int currentIndex = 0;
    /**
     * Taps counted by handleSingleTap; run() clears it 200 ms after the first tap.
     */
    private int clickCount = 0;//单选控屏快点计数
    private long lastClickTime = 0;//上次点击时间
    float lastTouchX = 0f;
    float lastTouchY = 0f;
    boolean pendingRefresh = false;
    /**
     * True while the one-window-per-page view is shown after a double tap or pinch;
     * handleSingleTap reads it to decide which way to toggle.
     */
    public boolean isOneNumMode = false;
    public boolean isLandscape = false;
    boolean pendingStop = false;
    /**
     * Flipped by each tap on the already selected window in one-window pages and reported through
     * onToggleStateChanged; setOnePageNum clears it.
     */
    boolean audioToggled = false;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built the view; scheduleRefresh uses it for stopAllRunnable.
     */
    public Handler uiHandler = new Handler();
    StopAllRunnable stopAllRunnable = new StopAllRunnable();
    /**
     * Runs this layout's run() to clear the tap counter after the double-tap window.
     */
    public Handler clickHandler = new Handler();
    /**
     * 屏幕宽度
     */
    int screenWidth = 0;
    /**
     * 屏幕高度
     */
    int screenHeight = 0;
    /**
     * 屏幕切分格数
     */
    int gridSize = 0;
    /**
     * 窗口总数
     */
    public int total = 0;
    /**
     * Last value passed to scheduleRefresh; this class only stores it.
     */
    public boolean showing = false;
    ShowListener showListener;
    boolean switchPending = false;
    /**
     * 刷新窗口状态的handler
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled. The status thread sends arg1 as the window index, arg2 as
            // its player state and obj as a Boolean flag. stopAllAndNotify sends an empty message,
            // which arrives as index 0 with state 0 and no object.
            if (msg.what == 0) {
                int index = msg.arg1;
                // The message was queued earlier, and rebuildCanvases may have shrunk the array
                // since then, so stale indexes are dropped.
                if (index >= canvases.length) {
                    return;
                }
                // The loading indicator stays up only while connecting. The record mark is shown
                // for stopped or idle windows and hidden for every other state except connecting,
                // which leaves it untouched.
                if (msg.arg2 != STATE_CONNECTING) {
                    canvases[index].setLoadingVisible(false);
                    if (msg.arg2 != STATE_STOPPED && msg.arg2 != STATE_NONE) {
                        canvases[msg.arg1].setRecordMarkVisible(false);
                    } else {
                        canvases[msg.arg1].setRecordMarkVisible(true);
                    }
                }
                int state = msg.arg2;
                if (state < 0) {
                    // For negative states the flag chooses the text: false shows the text for
                    // state 1, and true shows the text for the error code itself.
                    boolean resumed = (Boolean) msg.obj;
                    String log = "isRseume :" + msg.obj;
                    if (!resumed) {
                        canvases[msg.arg1].setTitle(stateText(1));
                    } else {
                        canvases[msg.arg1].setTitle(stateText(msg.arg2));
                    }
                } else if (state == STATE_FAILED) {
                    canvases[msg.arg1].setTitle(stateText(state));
                } else {
                    // Playing windows get their stats text after the state text; other
                    // non-negative states get the state text and a trailing space.
                    canvases[msg.arg1].setTitle(stateText(msg.arg2) + " "
                            + (msg.arg2 == STATE_PLAYING ? canvases[msg.arg1].getStatsText() : ""));
                }
                // Only the selected window is forwarded to the state listener, so the toolbar
                // follows the current selection.
                if (currentIndex == msg.arg1) {
                    notifyStateChanged(msg.arg1, msg.arg2);
                }
            }
        }
    };

    /**
     * The context field is not set here; init assigns it, and stateText and rebuildCanvases need
     * it.
     */
    public Hzts323PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 分页改变监听
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Windows on the newly selected page that are below total, ready, not playing and not
            // display-enabled are started as connecting. Playing or buffering windows on every
            // other page are stopped. For example, page 1 at 4 per page keeps indexes 4 to 7.
            pageScrolling = false;
            currentPage = i;
            for (int j = 0; j < canvases.length; j++) {
                if (j >= currentPage * onePageNum && j < currentPage * onePageNum + onePageNum) {
                    if (j < total && !canvases[j].isPlaying() && canvases[j].isPlayerReady()) {
                        if (!canvases[j].displayEnabled) {
                            listStates[j] = STATE_CONNECTING;
                            canvases[j].startLivePlay();
                        }
                    }
                } else {
                    if (canvases[j].isPlaying() || canvases[j].isBuffering()) {
                        try {
                            canvases[j].setDisplayEnabled(false);
                            canvases[j].stopPlayback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Selects the first window of the new page, for example index 8 for page 2 at 4 per
            // page.
            selectCanvas(currentPage * onePageNum);
            pageIndicatorView.updateIndicator(currentPage, pageCount);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Set on any scroll state change, including the return to idle; onPageSelected clears
            // it.
            pageScrolling = true;
        }
    }

    /**
     * Detaches every window from the old page layouts first, because a view can have only one
     * parent and layoutPage adds the windows again.
     */
    private void rebuildCanvases(boolean refresh) {
        if (pageLayouts != null) {
            for (int i = 0; i < pageLayouts.length; i++) {
                if (pageLayouts[i] != null) {
                    pageLayouts[i].removeAllViews();
                }
            }
        }
        // Windows at existing indexes keep their player, state and error time. Indexes past the
        // old length get new idle windows, and windows past newTotal drop out of the array. For
        // example, total 9 at 4 per page has 12 windows; switching to 9 per page keeps only the
        // first 9.
        int newTotal = onePageNum * pageCount;
        VideoPlayerView[] newCanvases = new VideoPlayerView[newTotal];
        int[] newStates = new int[pageCount * onePageNum];
        long[] newTimes = new long[pageCount * onePageNum];
        // The status thread reads these arrays under the same lock, so all three are swapped
        // together and stay the same length.
        synchronized (this) {
            for (int i = 0; i < newTotal; i++) {
                if (i >= canvases.length) {
                    newCanvases[i] = new VideoPlayerView(0, 0, context, audioMode);
                    newStates[i] = STATE_NONE;
                    newTimes[i] = 0L;
                    newCanvases[i].recordMark.setOnClickListener(new PageClickListener(i));
                } else {
                    newCanvases[i] = canvases[i];
                    newStates[i] = listStates[i];
                    newTimes[i] = listTimes[i];
                }
            }
            listStates = newStates;
            listTimes = newTimes;
            canvases = newCanvases;
        }
        // A new page layout starts at every multiple of onePageNum, and the loop variable named
        // color is the page number. Callers must have sized pageLayouts to pageCount before this
        // runs.
        for (int i = 0; i < canvases.length; i++) {
            int color = i / onePageNum;
            if (i % onePageNum == 0) {
                RelativeLayout ll = new RelativeLayout(context);
                layoutPage(ll, color, onePageNum);
                ll.setOnTouchListener(new GestureTouchListener());
                pageLayouts[color] = ll;
            }
        }
        listAdapter = new ViewArrayPagerAdapter(pageLayouts);

        setAdapter(listAdapter);
        // When the array shrank below the selection, selection falls back to the first window.
        if (canvases.length <= currentIndex) {
            currentIndex = 0;
        }
        // For example, currentIndex 6 at 4 per page lands on page 1.
        currentPage = currentIndex / onePageNum;
        // With refresh, this applies the same start and stop rules as onPageSelected and also
        // writes the node's state. Windows that are playing, not ready or report player type 10 on
        // the current page are left alone.
        if (refresh) {
            for (int i = 0; i < canvases.length; i++) {
                if (i < total) {
                    if (i >= currentPage * onePageNum && i < currentPage * onePageNum + onePageNum) {
                        if (canvases[i].isPlaying() || canvases[i].getPlayerType() == 10 || !canvases[i].isPlayerReady()) {
                        } else {
                            if (!canvases[i].displayEnabled) {
                                listStates[i] = STATE_CONNECTING;
                                canvases[i].startLivePlay();
                                canvases[i].getPlayNode().hzts323nodeState = STATE_PLAYING;
                            }
                        }
                    } else {
                        if (canvases[i].isPlaying()) {
                            try {
                                canvases[i].setDisplayEnabled(false);
                                canvases[i].stopPlayback();
                                canvases[i].getPlayNode().hzts323nodeState = STATE_STOPPED;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Moves the pager to the page that holds the selection and syncs the indicator;
        // pageIndicatorView must already be set.
        setCurrentItem(currentPage);
        pageIndicatorView.updateIndicator(currentPage, pageCount);
    }

    /**
     * Decided from the default locale's layout direction, not from this view's own direction.
     */
    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Also writes the bounds into canvasInfo, which indexAt uses for hit testing.
     */
    private VideoPlayerView layoutCanvas(VideoPlayerView videoPlayerView, int x, int y, int w, int h) {
        videoPlayerView.setPosition(x, y);
        videoPlayerView.setSize(w, h);
        Hzts323CanvasInfo info = videoPlayerView.canvasInfo;
        info.left = x;
        info.right = x + w;
        info.top = y;
        info.bottom = y + h;
        return videoPlayerView;
    }

    /**
     * Called by the status thread while it holds the layout lock. Stopped windows are never
     * changed here, and -101 or -102 are stored without timing. Failed or negative states start
     * the timer the first time they appear, and after more than 6000 ms the window is reset and
     * marked connecting. Example: the first error at 10000 ms followed by a check at 16001 ms
     * gives 6001 and triggers the reset.
     */
    private void updateCanvasState(int index, int state) {
        if (index >= listStates.length) {
            return;
        }
        if (listStates[index] == STATE_STOPPED) {
            return;
        }
        if (state == STATE_ERROR_101 || state == STATE_ERROR_102) {
            listStates[index] = state;
            return;
        }
        // Windows suspended by StopAllRunnable are restarted on the handler's thread once polling
        // reaches them again.
        if (listStates[index] == STATE_SUSPENDED) {
            messageHandler.post(new ResetRunnable(index));
        }
        long now = System.currentTimeMillis();
        if (state < 0 || state == STATE_FAILED) {
            if (listTimes[index] == 0) {
                listTimes[index] = now;
            }
        }
        // 异常状态持续超过6秒则重置窗口
        if (now - listTimes[index] > 6000 && listTimes[index] != 0) {
            listTimes[index] = 0;
            messageHandler.post(new ResetRunnable(index));
            listStates[index] = STATE_CONNECTING;
        }
    }

    /**
     * Maps a state code to a display string, with connecting shown as empty text. The default case
     * uses the same resource as STATE_PLAYING, and -10 returns the same string as -11.
     */
    public static String stateString(Context context, int state) {
        String s;
        switch (state) {
            case -13:
                s = context.getString(R.string.ih);
                break;
            case -12:
                s = context.getString(R.string.mt);
                break;
            case -11:
                s = context.getString(R.string.dn);
                break;
            case -10: {
                context.getString(R.string.gh);
                s = context.getString(R.string.dn);
                break;
            }
            case -9:
                s = context.getString(R.string.jy);
                break;
            case STATE_FAILED:
                s = context.getString(R.string.c1);
                break;
            case STATE_PLAYING:
                s = context.getString(R.string.mh);
                break;
            case STATE_CONNECTING:
                s = "";
                break;
            case STATE_NONE:
                s = context.getString(R.string.lh);
                break;
            default:
                s = context.getString(R.string.mh);
                break;
        }
        return s;
    }

    /**
     * The first distance is taken when the second finger goes down; the second is taken on each
     * move and compared with it.
     */
    private float firstPinchDistance;
    private float secondPinchDistance;

    /**
     * 计算两点间距离
     * @param event 触控事件
     * @return 距离
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, so the event must carry at least two
        // pointers; for example, points (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 1 while a pinch is being measured; set back to -1 after one zoom step or on a move without a
     * pinch.
     */
    int pinchState = -1;//手势状态，双指缩放
    boolean pageScrolling = false;

    /**
     * 确定触点所在的当前页窗口
     * @param x
     * @param y
     * @return 窗口序号，未命中时为-1
     */
    public int indexAt(float x, float y) {
        // In right-to-left locales x is mirrored against the view width before the hit test. Only
        // windows on the current page are tested, and edges are inclusive, so a point on a shared
        // edge goes to the lower index.
        if (isRtl()) {
            x = getWidth() - x;
        }
        for (int i = 0; i < canvases.length; i++) {
            if (i >= currentPage * onePageNum && i < currentPage * onePageNum + onePageNum) {
                Hzts323CanvasInfo info = canvases[i].canvasInfo;
                if (x >= info.left && x <= info.right && y >= info.top && y <= info.bottom) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sets grid size and total for the listed modes, and only DISPLAY_ONE sets isOneNumMode. Any
     * other value, such as a node count of 3 from init, keeps the previous gridSize and total. It
     * then re-measures the view and cancels any pending stop-all.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        switch (displayMode) {
            case DISPLAY_ONE:
                gridSize = 1;
                total = 1;
                isOneNumMode = true;//一屏一画面
                break;
            case DISPLAY_FOUR:
                gridSize = 2;
                total = 4;
                break;
            case DISPLAY_EIGHT:
                gridSize = 2;
                total = 8;
                break;
            case DISPLAY_NINE:
                gridSize = 3;
                total = 9;
                break;
            case DISPLAY_SIXTEEN:
                gridSize = 4;
                total = 16;
                break;
            case DISPLAY_TWELVE:
                gridSize = 3;
                total = 12;
                break;
        }
        sethzts323isLand(isLandscape);
        scheduleRefresh(false, 0);
    }

    /**
     * 初始化视频画面
     *
     * @param activity       上下文
     * @param nodeList       播放点位
     * @param playMode       码流类型
     * @param audioMode      声音输出类型
     */
    public void init(Activity activity, List<Hzts323PlayNode> nodeList, int playMode, boolean audioMode) {
        // A null list finishes the activity and returns before any window exists, so the rest of
        // the layout stays unbuilt.
        this.audioMode = audioMode;
        context = activity;
        if (nodeList == null) {
            activity.finish();
            return;
        }
        this.nodeList = nodeList;
        // One node gives one window per page. An empty list is treated as 16 windows with the
        // current onePageNum, which is 4 by default, giving 4 pages.
        total = nodeList.size();
        if (total == 1) onePageNum = 1;
        else if (total == 0) {
            total = 16;
        }
        // For example, 6 nodes at 4 per page give 2 pages and 8 windows; windows 6 and 7 get no
        // node.
        pageCount = (total - 1) / onePageNum + 1;
        currentPage = 0;
        currentIndex = 0;
        pageLayouts = new RelativeLayout[pageCount];
        synchronized (this) {
            canvases = new VideoPlayerView[pageCount * onePageNum];
            listStates = new int[pageCount * onePageNum];
            listTimes = new long[pageCount * onePageNum];
        }
        // The refresh handler is passed to each window here, so it must be set through
        // sethzts323refreshListhandler before init.
        for (int i = 0; i < pageCount * onePageNum; i++) {
            canvases[i] = new VideoPlayerView(0, 0, activity, audioMode);
            canvases[i].setHandler(refreshListHandler);
            canvases[i].recordMark.setOnClickListener(new PageClickListener(i));
        }
        // Nodes map to windows by position; null entries leave their window without a node or
        // stream.
        for (int i = 0; i < nodeList.size(); i++) {
            Hzts323PlayNode node = nodeList.get(i);
            if (node != null) {
                canvases[i].setPlayNode(node);
                canvases[i].startLiveStream(node.hzts323getName(), node.hzts323getDeviceId(), node.hzts323gethzts323route(), playMode, true);
            }
        }
        // Keeps only nodes whose window is not stopped and refills the caller's list object in
        // place.
        memoryNodeList = gethzts323nodeList();
        // Rebuilds pages without starting playback; startCanvas or a page change does that later.
        setDisplayMode(total);
        rebuildCanvases(false);
    }

    /**
     * Marks all windows stopped on a background thread, then runs init and onLoaded(null) through
     * a Handler created here. The calling thread must therefore have a looper, normally the UI
     * thread.
     */
    public void initAsync(final Activity activity, final List<Hzts323PlayNode> nodeList, final boolean audioMode, final int playMode, final NodeListListener listener) {
        stopAllAsync(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                init(activity, nodeList, playMode, audioMode);
                listener.onLoaded(null);
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Replaces the node in the selected window and starts its stream with the given stream type.
     */
    public void setCurrentNode(Hzts323PlayNode currentNode, int streamType) {
        canvases[currentIndex].setPlayNode(currentNode);
        canvases[currentIndex].startLiveStream(currentNode.hzts323getName(), currentNode.hzts323getDeviceId(), currentNode.hzts323gethzts323route(), streamType, true);
    }

    public boolean isCurrentTalking(){
        return canvases[currentIndex].isTalking();
    }

    public boolean isCurrentPlaying() {
        return canvases[currentIndex].isPlaying();
    }

    public boolean isCurrentReady() {
        return canvases[currentIndex].isPlayerReady();
    }

    /**
     * Counts a double tap only on the window that is already selected. The first tap arms the
     * counter and schedules run() to clear it after 200 ms, so the second tap must come before
     * that callback; the 500 ms check is a further limit. A double tap toggles between one window
     * and pageNum windows per page and returns false; every other tap returns true.
     */
    public boolean handleSingleTap(int index, int pageNum) {
        if (clickCount == 0 && currentIndex == index) {
            clickCount++;
            lastClickTime = System.currentTimeMillis();
            clickHandler.postDelayed(this, 200);
        } else if (clickCount == 1 && currentIndex == index) {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                String log;
                log = "click~~~~~~!!!count is " + clickCount;
                if (!isOneNumMode) {
                    setOnePageOneNum(index);//一个画面充满
                    isOneNumMode = true;
                } else {
                    isOneNumMode = false;
                    setOnePageNum(pageNum);
                }
                return false;
            } else {
                clickCount = 0;
            }
        }
        return true;
    }

    /**
     * Attached to every page layout. The gesture codes stored here are sent unchanged to the
     * selected window's player on finger up.
     */
    class GestureTouchListener implements OnTouchListener {
        private byte gesture = -1;//控屏手势
        private float downX;
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // A second finger on the selected window, when that window reports player type 2
                // and pages hold one window, switches its video to MATRIX scaling so the renderer
                // can zoom. A second finger elsewhere starts pinch measurement instead.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() > 1) {
                        if (indexAt(event.getX(1), event.getY(1)) == currentIndex) {
                            if (canvases[currentIndex].getPlayerType() == STATE_PLAYING && onePageNum == 1) {
                                canvases[currentIndex].videoView.setScaleType(ImageView.ScaleType.MATRIX);
                            }
                        } else {
                            firstPinchDistance = spacing(event);
                            pinchState = 1;
                        }
                    }
                    break;
                // Touches outside any window on the page are consumed and ignored. Tap counting
                // runs before selection, so the first tap on another window only selects it.
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    int index = indexAt(downX, downY);
                    if (index == -1) return true;
                    if (total != 1) {
                        handleSingleTap(index, savedPageNum);//处理双击事件
                    }
                    //设置当前播放窗口
                    if (currentIndex != index) {
                        selectCanvas(index);
                    } else {
                        // With one window per page, each tap on the selected window flips
                        // audioToggled and reports the new value.
                        if (onePageNum == 1) {
                            if (audioToggled) audioToggled = false;
                            else audioToggled = true;
                            stateChangeListener.onToggleStateChanged(currentIndex, audioToggled);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // When paging is disabled, drags become direction codes. Vertical travel past
                    // the threshold is checked first, and horizontal travel then picks a diagonal.
                    // Example: down at (100,100) and a move to (300,260) give dy 160 and dx 200,
                    // so the code is 38. Any recognised drag clears the tap counter.
                    if (!getScrollEnabled()) {
                        final float x = event.getX();
                        final float y = event.getY();
                        if (y - downY > dragThreshold) {//down
                            clickCount = 0;
                            if (x - downX > dragThreshold) {
                                gesture = 38;
                            } else if (downX - x > dragThreshold) {
                                gesture = 37;
                            } else {
                                gesture = 10;
                            }
                        } else if (downY - y > dragThreshold) {//up
                            clickCount = 0;
                            if (x - downX > dragThreshold) {
                                gesture = 36;
                            } else if (downX - x > dragThreshold) {
                                gesture = 35;
                            } else {
                                gesture = 9;
                            }
                        } else {//left or right
                            if (x - downX > dragThreshold) {
                                clickCount = 0;
                                gesture = 12;
                            } else if (downX - x > dragThreshold) {
                                clickCount = 0;
                                gesture = 11;
                            }
                        }
                    } else {
                        // With paging enabled, a spread of more than 100 zooms in one step (4 to
                        // one window, 16 to 9, 9 to 4). A squeeze of more than 100 zooms out (4 to
                        // 9, 9 to 16). pinchState is cleared after a step, so each pinch changes
                        // the grid once.
                        if (pinchState == 1) {
                            if (event.getPointerCount() > 1) {
                                secondPinchDistance = spacing(event);
                                if (secondPinchDistance > firstPinchDistance && secondPinchDistance - firstPinchDistance > 100) {
                                    if (onePageNum == 4) {
                                        setOnePageOneNum(currentIndex);
                                    } else if (onePageNum == 16) {
                                        isOneNumMode = false;
                                        setOnePageNum(9);
                                    } else if (onePageNum == 9) {
                                        isOneNumMode = false;
                                        setOnePageNum(4);
                                    }
                                    pinchState = -1;
                                } else if (secondPinchDistance < firstPinchDistance && firstPinchDistance - secondPinchDistance > 100) {
                                    if (onePageNum == 4) {
                                        isOneNumMode = false;
                                        setOnePageNum(9);
                                    } else if (onePageNum == 9) {
                                        isOneNumMode = false;
                                        setOnePageNum(16);
                                    }
                                    pinchState = -1;
                                }
                            }
                        } else {
                            pinchState = -1;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Sends the gesture with argument 3, then sends 0,0 one second later through a
                    // Handler created on this thread.
                    if (gesture != -1) {
                        int[] location = {0, 0};
                        getLocationOnScreen(location);
                        final Rect displayRect = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
                        sendCurrentCommand(gesture, 3);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendCurrentCommand(0, 0);
                            }
                        }, 1000);
                        gesture = -1;
                    }
                    break;
            }
            // While the selected window is in MATRIX scaling, every event also goes to its
            // renderer, and FIT_XY comes back when the renderer reports true.
            if (canvases[currentIndex].videoView.getScaleType() == ImageView.ScaleType.MATRIX) {
                if (canvases[currentIndex].renderer.handleTouch(canvases[currentIndex].videoView, event)) {
                    canvases[currentIndex].videoView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            // Returning true consumes ACTION_DOWN, so the layout keeps getting the move and up
            // events of the same gesture.
            return true;
        }
    }

    /**
     * Windows per page saved by setOnePageOneNum before switching to one window; handleSingleTap
     * passes it back to restore the grid.
     */
    private int savedPageNum = 1;

    /**
     * 发送控屏命令
     */
    public void sendCurrentCommand(int gesture, int stopOrContinue) {
        // Commands are dropped while the selected window is not playing.
        if (canvases[currentIndex].isPlaying()) {
            canvases[currentIndex].player.sendKeyCode(gesture, stopOrContinue);
        }
    }

    /**
     * The listener gets the old and new index before the visuals change. Every window is
     * un-highlighted and set to FIT_XY, and then the chosen one is highlighted and raised. The
     * title shows the window's streamUrl, or a fixed string when that is empty, so titleView must
     * be set.
     */
    public void selectCanvas(int index) {//单选
        int old = currentIndex;
        currentIndex = index;
        if (canvasSelectListener != null) {
            canvasSelectListener.onChange(old, index);
        }
        resetCanvasScale();
        canvases[index].setHighlighted(true);
        canvases[index].getRootLayout().bringToFront();
        if (!TextUtils.isEmpty(canvases[index].streamUrl)) {
            titleView.setText("" + canvases[index].streamUrl);
        } else {
            titleView.setText(getResources().getString(R.string.i9));
        }
    }

    /**
     * Pushes six values derived from the window and state to the listener; stats text is sent only
     * while playing, and the sound flag is true only for STATE_PLAYING.
     */
    public void notifyStateChanged(int index, int state) {
        stateChangeListener.onStateChanged(index,state, state == STATE_PLAYING ? canvases[index].getStatsText() : "", canvases[index].streamUrl, onePageNum);
        stateChangeListener.onShowStateChanged(index, canvases[index].isTalking());
        stateChangeListener.onSoundStateChanged(index, state == STATE_PLAYING);
        stateChangeListener.onRecordStateChanged(index, canvases[index].refreshRecordState());
        stateChangeListener.onForwardStateChanged(index, canvases[index].isSoundOn());
        stateChangeListener.onModeChanged(index, canvases[index].getChannel());
    }

    /**
     * Mutes every window except the selected one and flips the selected window's sound.
     */
    public void toggleAllAudio() {
        for (int j = 0; j < canvases.length; j++) {
            if (currentIndex != j) {
                canvases[j].setSoundOn(false);
            } else if (!canvases[j].isSoundOn()) {
                canvases[j].setSoundOn(true);
            } else {
                canvases[j].setSoundOn(false);
            }
        }
    }

    /**
     * Disables audio on every other window and flips the selected one based on whether it is
     * talking.
     */
    public void toggleAllPpt() {
        for (int j = 0; j < canvases.length; j++) {
            if (currentIndex != j) {
                canvases[j].setAudioEnabled(false);
            } else if (canvases[j].isTalking()) {
                canvases[j].setAudioEnabled(false);
            } else {
                canvases[j].setAudioEnabled(true);
            }
        }
    }

    /**
     * Ignored when the window's player is not ready.
     */
    public void setCanvasPpt(int j, boolean on) {
        if (canvases[j].isPlayerReady()) {
            canvases[j].setAudioEnabled(on);
        }
    }

    /**
     * Passes the frame flag and size to the selected window's audio channel only when its player
     * is ready.
     */
    public void setCurrentScale(boolean saveFrame, int w, int h) {
        if (canvases[currentIndex].isPlayerReady()) {
            canvases[currentIndex].startAudioChannel(saveFrame, w, h);
        }
    }

    /**
     * Stops talk audio on every other window and flips it on the selected one based on isTalking.
     */
    public void toggleTalkOnCurrent() {
        for (int j = 0; j < canvases.length; j++) {
            if (currentIndex != j) {
                canvases[j].startAudio(false);
                String log;
                log = "stop i " + j;
            } else if (canvases[j].isTalking()) {
                canvases[j].startAudio(false);
                String log;
                log = "stop i " + j;
            } else {
                canvases[j].startAudio(true);
                String log;
                log = "start i " + j;
            }
        }
    }

    /**
     * True only when the player is ready, playing and open.
     */
    public boolean isCanvasPlaying(int j) {
        if (canvases[j].isPlayerReady() && canvases[j].isPlaying()) {
            return canvases[j].isPlayerOpen();
        }
        return false;
    }

    /**
     * Disables audio on every other window; the selected window is disabled if talking, otherwise
     * its playback audio starts with the given size.
     */
    public void startAllAudio(int w, int h) {
        for (int j = 0; j < canvases.length; j++) {
            if (currentIndex != j) {
                canvases[j].setAudioEnabled(false);
            } else if (canvases[j].isTalking()) {
                canvases[j].setAudioEnabled(false);
            } else {
                canvases[j].startPlaybackAudio(true, w, h);
            }
        }
    }

    public boolean isCurrentSoundOn() {
        return canvases[currentIndex].isSoundOn();
    }

    /**
     * Forwards the flag and size to startPlaybackAudio on the selected window when its player is
     * ready.
     */
    public void setCurrentDisplay(boolean alive, int w, int h) {
        if (canvases[currentIndex].isPlayerReady()) {
            canvases[currentIndex].startPlaybackAudio(alive, w, h);
        }
    }

    /**
     * Starts windows on the current page that are below total and marks them connecting, then sets
     * display off on every window, including those just started.
     */
    public void refreshAllCanvases() {
        for (int j = 0; j < canvases.length; j++) {
            if (j >= currentPage * onePageNum && j < currentPage * onePageNum + onePageNum && j < total) {
                listStates[j] = STATE_CONNECTING;
                canvases[j].startLivePlay();
                if (canvases[j].getPlayNode() != null) {
                    canvases[j].getPlayNode().hzts323nodeState = STATE_PLAYING;
                }
            }
            canvases[j].setDisplayEnabled(false);
        }
    }

    /**
     * Delegates to the two-argument form.
     */
    public void sendCurrentCommand(int gesture, int stopOrContinue, boolean unused) {
        sendCurrentCommand(gesture, stopOrContinue);
    }

    /**
     * canvases holds pageCount * onePageNum windows, so every index on the current page exists.
     */
    public void restartPageCanvases() {
        for (int i = currentPage * onePageNum; i < currentPage * onePageNum + onePageNum; i++) {
            restartCanvasIfNotConnecting(i);
        }
    }

    /**
     * A window reporting type 2 first records stopped state and adds its play time, so its node
     * must be non-null. The window is then marked connecting with a cleared error timer and
     * restarted.
     */
    public void restartCurrentStream() {
        if (canvases[currentIndex].getPlayerType() == STATE_PLAYING) {
            listStates[currentIndex] = STATE_STOPPED;
            canvases[currentIndex].accumulatePlayTime();
            canvases[currentIndex].getPlayNode().hzts323nodeState = STATE_STOPPED;
        }
        listStates[currentIndex] = STATE_CONNECTING;
        listTimes[currentIndex] = 0;
        canvases[currentIndex].restartStream();
    }

    /**
     * On a new thread, a ready window is marked stopped with display enabled and play time
     * accumulated. The handler receives message 0 whether or not the window was ready.
     */
    public void startCanvasAsync(final int index, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                if (canvases[index].isPlayerReady()) {
                    try {
                        listStates[index] = STATE_STOPPED;
                        canvases[index].setDisplayEnabled(true);
                        canvases[index].accumulatePlayTime();
                        canvases[index].getPlayNode().hzts323nodeState = STATE_STOPPED;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Passes data to saveSnapshotTo only when the selected window is ready and playing.
     */
    public void sendCurrentText(String data) throws Exception {
        if (canvases[currentIndex].isPlayerReady()) {
            if (canvases[currentIndex].isPlaying()) {
                canvases[currentIndex].saveSnapshotTo(data);
            }
        }
    }

    /**
     * Stops every ready window on the calling thread, then sends an empty message that refreshes
     * window 0 as state 0.
     */
    public void stopAllAndNotify() {
        for (int j = 0; j < canvases.length; j++) {
            if (canvases[j].isPlayerReady()) {
                try {
                    listStates[j] = STATE_STOPPED;
                    canvases[j].setDisplayEnabled(true);
                    canvases[j].stopPlayback();
                    canvases[j].getPlayNode().hzts323nodeState = STATE_STOPPED;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        messageHandler.sendEmptyMessage(0);
    }

    /**
     * On a new thread, marks every ready window stopped, enables display and accumulates play
     * time; each window has its own try, so one failure does not end the loop. The handler is
     * signalled afterwards.
     */
    public void stopAllAsync(final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                for (int j = 0; j < canvases.length; j++) {
                    if (canvases[j].isPlayerReady()) {
                        try {
                            listStates[j] = STATE_STOPPED;
                            canvases[j].setDisplayEnabled(true);
                            canvases[j].accumulatePlayTime();
                            canvases[j].getPlayNode().hzts323nodeState = STATE_STOPPED;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * 开启定时线程
     */
    public void startStatusThread() {
        if (running) {
            return;
        }
        running = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    while (running) {
                        if (!NetworkUtil.isConnected) continue;
                        if (canvases == null) continue;
                        int start = currentPage * onePageNum;
                        int i = start;
                        while (true) {
                            if (i >= start + onePageNum) {
                                break;
                            }
                            if (onePageNum == 1) {
                                Thread.sleep(500);
                            } else if (onePageNum == 4) {
                                Thread.sleep(100);
                            } else {
                                Thread.sleep(100);
                            }
                            int state;
                            // the UI thread replaces the windows and their state arrays under the same lock
                            synchronized (Hzts323PlayLayout.this) {
                                // Ends the pass when the index runs past both the array and total,
                                // or the slot holds no window.
                                if (i >= canvases.length && i >= total || canvases[i] == null) {
                                    break;
                                }
                                state = canvases[i].getPlayerType();
                                updateCanvasState(i, state);
                            }
                            Message message = new Message();
                            message.what = 0;
                            message.arg1 = i;
                            message.arg2 = state;
                            // Read by handleMessage to choose the text for negative states.
                            message.obj = Hzts323Home.messagePayload;
                            messageHandler.sendMessage(message);
                            i++;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The state is set to stopped at once so updateCanvasState ignores the window, while the
     * player stops on a background thread. The listener is told about the stop before that thread
     * finishes.
     */
    public void stopCanvas(final int index) {
        listStates[index] = STATE_STOPPED;
        new Thread() {
            @Override
            public void run() {
                if (canvases[index].isPlayerReady()) {
                    try {
                        canvases[index].stopPlayback();
                        canvases[index].getPlayNode().hzts323nodeState = STATE_STOPPED;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }.start();
        notifyStateChanged(index, listStates[index]);
    }

    /**
     * Always cancels a pending stop-all. With need set, it also ends the status thread and
     * schedules StopAllRunnable after delay milliseconds.
     */
    public void scheduleRefresh(boolean need, int delay) {
        showing = need;
        uiHandler.removeCallbacks(stopAllRunnable);
        if (need) {
            running = false;//打断
            uiHandler.postDelayed(stopAllRunnable, delay);
        }
    }

    public void stopCurrent() {
        stopCanvas(currentIndex);
    }

    /**
     * Posted by clickHandler 200 ms after a first tap to clear the double-tap counter.
     */
    @Override
    public void run() {
        clickCount = 0;
    }

    public void setCurrentSoundOn(boolean soundOn) {
        if (canvases[currentIndex].isPlayerReady()) {
            canvases[currentIndex].setSoundOn(soundOn);
        }
    }

    /**
     * Asks the selected window to switch to the given channel position asynchronously.
     */
    public void setMediaStreamType(int position) {
        if (canvases[currentIndex] != null) {
            canvases[currentIndex].switchChannelAsync(position);
        }
    }

    /**
     * Does nothing when the count is unchanged. Otherwise it syncs the fragment's radio,
     * recomputes pages, clears the audio toggle, rebuilds with playback refresh and reselects. For
     * example, total 9 going from 4 to 9 per page gives pageCount 1. fgPlay must be set.
     */
    public void setOnePageNum(int newValue) {
        if (newValue == onePageNum) return;
        isOneNumMode = false;
        fgPlay.checkOnePageRadio(newValue);
        onePageNum = newValue;
        pageCount = (total - 1) / onePageNum + 1;
        audioToggled = false;
        stateChangeListener.onToggleStateChanged(currentIndex, false);
        for (int i = 0; i < pageLayouts.length; i++) {
            pageLayouts[i].removeAllViews();
        }
        pageLayouts = new RelativeLayout[pageCount];
        rebuildCanvases(true);
        selectCanvas(currentIndex);
    }

    /**
     * Multiplies pageCount by the saved count so the existing windows each get a page; for
     * example, 3 pages of 4 give 12 pages of one. currentIndex is set before the rebuild, so the
     * rebuild opens the tapped window's page.
     */
    public void setOnePageOneNum(int index) {
        isOneNumMode = true;
        savedPageNum = onePageNum;
        this.onePageNum = 1;
        pageCount = pageCount * savedPageNum;
        currentIndex = index;
        for (int i = 0; i < pageLayouts.length; i++) {
            pageLayouts[i].removeAllViews();
        }
        pageLayouts = new RelativeLayout[pageCount];
        rebuildCanvases(true);
        String log;
        log = "canvas length=" + canvases.length + ",onePageNums=" + this.onePageNum + ",pageNums=" + pageCount + ",currentPage=" + currentPage + ",index=" + index;
        selectCanvas(index);
    }

    /**
     * Enables or disables audio on the selected window only when its player is ready.
     */
    public void setPPT(boolean on) {
        if (canvases[currentIndex].isPlayerReady()) {
            canvases[currentIndex].setAudioEnabled(on);
        }
    }

    /**
     * Starts or stops talk audio on the selected window when ready.
     */
    public void setPPTNoRecorderCollect(boolean on) {
        if (canvases[currentIndex].isPlayerReady()) {
            canvases[currentIndex].startAudio(on);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void sethzts323canvasSelectListener(CanvasSelectListener canvasSelectListener) {
        this.canvasSelectListener = canvasSelectListener;
    }

    public void sethzts323fgPlay(Hzts323PlayFragment fgPlay) {
        this.fgPlay = fgPlay;
    }

    /**
     * Clears the cached size and adds a pre-draw listener; each call adds another one, and none
     * are removed here. When the measured width and height both differ from the cached size, the
     * listener sizes the view to the display width minus 5. Height is the full display height in
     * landscape or 4/5 of the width in portrait, and then pages are rebuilt.
     */
    public void sethzts323isLand(boolean landscape) {
        isLandscape = landscape;
        screenHeight = 0;
        screenWidth = 0;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int mH = getMeasuredHeight();
                int mW = getMeasuredWidth();
                if (mW != screenWidth && screenHeight != mH) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth() - 5;
                    int height = wm.getDefaultDisplay().getHeight();
                    screenWidth = width;
                    String log;
                    log = "isLand 播放:" + isLandscape + ",getMeasuredHeight=" + mH + ",getMeasuredWidth=" + mW + ",screenwidth=" + width + ",height=" + height;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                    if (isLandscape) {
                        params.height = height;
                        screenHeight = height;
                    } else {
                        // For example, a display width of 1080 gives width 1075 and a portrait
                        // height of 1075 * 4 / 5 = 860.
                        params.height = screenWidth * 4 / 5;
                        screenHeight = params.height;
                    }
                    params.width = screenWidth;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    setLayoutParams(params);
                    screenWidth = width;
                    rebuildCanvases(false);
                    selectCanvas(currentIndex);
                }
                return true;
            }
        });
    }

    /**
     * False ends the status thread after its current pass. True without a running thread makes
     * startStatusThread return early.
     */
    public void sethzts323isRun(boolean running) {
        this.running = running;
    }

    public void sethzts323isScreenScale(boolean s) {
        canvases[currentIndex].setScreenScaled(s);
    }

    /**
     * Nodes map to windows by position; null nodes and busy windows are skipped, and streams start
     * with stream type -1.
     */
    public void sethzts323nodeList(List<Hzts323PlayNode> nodeList) {
        if (nodeList == null) return;
        for (int i = 0; i < nodeList.size(); i++) {
            Hzts323PlayNode node = nodeList.get(i);
            if (node != null && !canvases[i].busy) {
                canvases[i].setPlayNode(node);
                canvases[i].startLiveStream(node.hzts323getName(), node.hzts323getDeviceId(), node.hzts323gethzts323route(), -1, true);
            }
        }
    }

    public Handler gethzts323refreshListhandler() {
        return refreshListHandler;
    }

    public void sethzts323refreshListhandler(Handler refreshListHandler) {
        this.refreshListHandler = refreshListHandler;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isRunning() {
        return running;
    }

    public void startCurrent() {
        if (canvases[currentIndex].isPlayerReady()) {
            startCanvas(currentIndex);
        }
    }

    /**
     * The parameter hides the field of the same name. It clears display, marks the window
     * connecting, resets its error timer, starts live play and ensures the status thread is
     * running.
     */
    public void startCanvas(int currentIndex) {
        canvases[currentIndex].setDisplayEnabled(false);
        listStates[currentIndex] = STATE_CONNECTING;
        listTimes[currentIndex] = 0;
        canvases[currentIndex].startLivePlay();
        if (canvases[currentIndex].getPlayNode() != null) {
            canvases[currentIndex].getPlayNode().hzts323nodeState = STATE_PLAYING;
        }
        startStatusThread();
    }

    /**
     * Stopped or idle windows are started, and the fragment's play-all button is reset. Any other
     * state stops the window, which needs a non-null node.
     */
    public void togglePlayCurrent() {
        if (canvases[currentIndex].getPlayerType() == STATE_STOPPED || canvases[currentIndex].getPlayerType() == STATE_NONE) {
            startCanvas(currentIndex);
            if (fgPlay != null) {
                fgPlay.resetPlayAllButton();
            }
        } else {
            try {
                listStates[currentIndex] = STATE_STOPPED;
                canvases[currentIndex].stopPlayback();
                canvases[currentIndex].setDisplayEnabled(true);
                canvases[currentIndex].getPlayNode().hzts323nodeState = STATE_STOPPED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDisplayModeAndRefresh(final int displayMode) {
        setDisplayMode(displayMode);
    }

    /**
     * 重新注册播放窗口状态回调
     */
    public void resumeVisibleCanvases() {
        for (int j = 0; j < onePageNum; j++) {
            if (j < total) {
                if (canvases[j].isPlayerReady()) {
                    canvases[j].restartWithCallback(new CanvasSelectCallback(j));
                }
            }
        }
    }

    /**
     * Returns the recording toggle result only while playing; a ready window that is not playing
     * shows a toast, and every other case returns false.
     */
    public boolean toggleRecordCurrent() throws Exception {
        if (canvases[currentIndex].isPlayerReady()) {
            if (canvases[currentIndex].isPlaying()) {
                return canvases[currentIndex].toggleRecording();
            } else {
                ToastUtil.show(context, R.string.ki);
            }
        }
        return false;
    }


    /**
     * 停止所有播放窗口
     */
    public void stopAllCanvases() {
        for (int i = 0; i < canvases.length; i++) {
            if (canvases[i].isPlayerReady()) {
                canvases[i].release();// 停止监视
            }
        }
    }

    /**
     * 播放窗口停止回调
     */
    class CanvasSelectCallback implements NodeListListener {
        int index;

        public CanvasSelectCallback(int index) {
            this.index = index;
        }

        @Override
        public void onLoaded(VideoPlayerView videoPlayerView) {
            post(new Runnable() {
                @Override
                public void run() {
                    startCanvas(index);
                }
            });
        }
    }

    /**
     * 停止所有
     */
    class StopAllRunnable implements Runnable {
        @Override
        public void run() {
            for (int j = 0; j < canvases.length; j++) {
                if (canvases[j].isPlayerReady()) {
                    try {
                        stateChangeListener.onStateChanged(j, STATE_STOPPED, "", canvases[j].streamUrl, onePageNum);
                        if (listStates[j] != STATE_STOPPED) {
                            listStates[j] = STATE_SUSPENDED;
                        }
                        canvases[j].stopPlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                        running = false;
                    }
                }
            }
        }
    }

    /**
     * 播放窗口点击监听，选中窗口并打开设备选择界面
     */
    class PageClickListener implements View.OnClickListener {
        int index;

        public PageClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            selectCanvas(index);
            ((Activity) context).startActivityForResult(new Intent(context, AddHzts323ToPlayBack.class)
                    .putExtra("isSingleSelect", true), 2);
        }
    }

    public void setCurrentVoice(boolean audioOpen) {
        if (canvases[currentIndex].isPlayerReady()) {
            canvases[currentIndex].setSound(audioOpen);
        }
    }

    public void snapshotCurrent() throws Exception {
        if (canvases[currentIndex].isPlayerReady()) {
            if (canvases[currentIndex].isPlaying()) {
                canvases[currentIndex].saveScreenshot();
            } else {
                Toast.makeText(context, R.string.kj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 重置播放窗口
     */
    class ResetRunnable implements Runnable {
        int index;

        public ResetRunnable(int index) {
            this.index = index;
        }

        public synchronized void resetCanvas(int i) {
            if (canvases[i].isPlayerReady()) {
                listStates[i] = STATE_CONNECTING;
                listTimes[i] = 0;
                canvases[i].restartLive();
            }
        }

        @Override
        public void run() {
            resetCanvas(index);
        }
    }

    /**
     * 空操作
     */
    class EmptyRunnable implements Runnable {
        int index;

        public EmptyRunnable(int index) {
            this.index = index;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Returns null unless the selected window is ready and playing.
     */
    public int[] getPlayRate() {
        if (canvases[currentIndex].isPlayerReady()) {
            if (canvases[currentIndex].isPlaying()) {
                return canvases[currentIndex].getStats();
            }
        }
        return null;
    }

    /**
     * 是否未静音
     * @return 未静音时为true
     */
    public boolean getAudio() {
        if (canvases[currentIndex].isPlayerReady()) {
            return !canvases[currentIndex].player.isMuted();
        }
        return false;
    }

    /**
     * Returns the play time reported by the selected window.
     */
    public long getCurrentPlayTime() {
        return canvases[currentIndex].getPlayTime();
    }

    /**
     * 布局一页播放窗口
     * @param ll 图层
     * @param i 第几页
     * @param s 每页窗口数
     */
    public void layoutPage(RelativeLayout ll, int i, int s) {
        int w, h;
        int W = screenWidth;
        int H = screenHeight;
        int row;
        if (isLandscape) {
            row = (int) Math.sqrt(s);
            h = H / row;
            w = W / row;
            String log;
            log = "land , w:" + W + ",h" + H + ",rows:" + row;
        } else {
            row = (int) Math.sqrt(s);
            w = W / row;
            h = H / row;
            String log;
            log = "potrat , w:" + W + ",h" + H + ",rows:" + row;
        }
        int j = 0;
        int k = 0;
        // Placement stops at the array's end or the first empty slot. count is the global index,
        // and each page starts at a multiple of s, so (count + 1) % row wraps rows correctly when
        // s is a square.
        for (int count = i * s; count < i * s + s; count++, k++) {
            if (count >= canvases.length) {
                break;
            }
            if (canvases[count] != null) {
                ll.addView(layoutCanvas(canvases[count], k * w, j * h, w, h).getRootLayout());
            } else {
                break;
            }

            if ((count + 1) % row == 0) {
                // Set to -1 so the loop's increment brings the column back to 0 on the next row.
                k = -1;//换行
                j++;
            }
        }
    }

    /**
     * Returns the connect parameters of the selected window.
     */
    public String getCurrentSelectId() {
        return canvases[currentIndex].connectParams;
    }

    public ShowListener gethzts323showListener() {
        return showListener;
    }

    public Hzts323PageIndicatorView gethzts323pageIndicatorView() {
        return pageIndicatorView;
    }

    public void sethzts323pageIndicatorView(Hzts323PageIndicatorView pageIndicatorView) {
        this.pageIndicatorView = pageIndicatorView;
    }

    public void sethzts323showListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public CanvasStateListener gethzts323stateChangeListener() {
        return stateChangeListener;
    }

    public void sethzts323stateChangeListener(CanvasStateListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public List<Hzts323PlayNode> gethzts323memoryNodeList() {
        return memoryNodeList;
    }

    /**
     * Clears and refills the shared list, skipping empty windows and windows whose player reports
     * stopped. Anyone holding an earlier result, such as memoryNodeList, sees the change.
     */
    public List<Hzts323PlayNode> gethzts323nodeList() {

        if (nodeList == null) {
            nodeList = new ArrayList<>();
        }
        nodeList.clear();
        for (int i = 0; i < canvases.length; i++) {
            if (canvases[i] != null && canvases[i].playNode != null) {
                if (canvases[i].getPlayerType() != STATE_STOPPED) {
                    nodeList.add(canvases[i].getPlayNode());
                }
            }
        }
        return nodeList;
    }

    /**
     * Like the other constructor, it leaves context unset until init.
     */
    public Hzts323PlayLayout(Context context) {
        super(context);
        setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * This class only stores and returns this listener; it calls none of its methods.
     */
    public interface ShowListener {
        void onShowChanged(boolean show);

        void onPauseChanged(boolean show);

        void onResumeChanged(boolean show);
    }

    /**
     * 停止CanvasView
     */
    public void restartCanvasIfNotConnecting(int index) {
        if (canvases[index].isPlayerReady()) {
            if (canvases[index].getPlayerType() != STATE_CONNECTING) {
                try {
                    if (canvases[index].isPlayerReady()) {
                        canvases[index].accumulatePlayTime();
                        startCanvas(index);
                        canvases[index].getPlayNode().hzts323nodeState = STATE_PLAYING;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog is built once with the first message and reused, so later calls show the first
     * message again; both buttons only dismiss it.
     */
    public void showErrorDialog(String message) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog.Builder(context).setMessage(message).setPositiveButton(R.string.gm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.bh, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    /**
     * 取消所有窗口的选中状态并还原缩放方式
     */
    public void resetCanvasScale() {
        for (int j = 0; j < canvases.length; j++) {
            if (canvases[j] != null) {
                canvases[j].setHighlighted(false);
                canvases[j].videoView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * Maps poller state codes to title text: 2 gives empty text, 4 and 7 share one resource, and
     * any unlisted code falls back to the last resource.
     */
    String stateText(int state) {
        return state == 1 ? context.getString(R.string.fs) : state == 2 ? "" : state == 3 ? context.getString(R.string.jx) : state == 4 ? context.getString(R.string.mh) : state == -102 ? context.getString(R.string.gk) : state == -101 ? context.getString(R.string.n2) : state == -111 ? context.getString(R.string.fb) : state == -112 ? context.getString(R.string.ba) : state == 0 ? context.getString(R.string.lh) : state == 10 ? context.getString(R.string.fn) : state == 7 ? context.getString(R.string.mh) : context.getString(R.string.c1);

    }

    public int gettotal() {
        return total;
    }

    /**
     * Changes total without resizing the window arrays, so it affects only later page and start
     * checks.
     */
    public void settotal(int total) {
        this.total = total;
    }

    public Hzts323PlayFragment gethzts323fgPlay() {
        return fgPlay;
    }

    /**
     * Returns the selected window's channel, or 1 when that slot is empty.
     */
    public int getStreamType() {
        if(canvases[currentIndex]!=null){
            return canvases[currentIndex].getChannel();
        }
        return 1;
    }

    public CanvasSelectListener gethzts323canvasSelectListener() {
        return canvasSelectListener;
    }
}
