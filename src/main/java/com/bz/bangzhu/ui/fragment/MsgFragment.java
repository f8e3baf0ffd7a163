/*
 * Shows the message tab's conversation list. getConversationList reads conversations from
 * JMessageClient, drops the "feedback_Android" target and chatrooms, sorts the rest and puts
 * pinned ones (a non-empty extra) in front, then hands the list to ConversationListAdapter. IM
 * events (new, offline and retracted messages, conversation refreshes) are posted as
 * REFRESH_CONVERSATION_LIST messages to a handler on a dedicated HandlerThread, which moves the
 * conversation to the top through the adapter. A connectivity receiver toggles a no-network
 * banner. The header shortcuts, the add popup and search each check the user token first and offer
 * a login dialog when it is empty. initView starts the thread, the receiver and the EventBus
 * registration, and onDestroy tears all three down.
 */
package com.bz.bangzhu.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bz.bangzhu.MainActivity;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseFragment;
import com.bz.bangzhu.msg.activity.ChatActivity;
import com.bz.bangzhu.msg.activity.NearByActivity;
import com.bz.bangzhu.msg.activity.SearchAddFriendActivity;
import com.bz.bangzhu.msg.activity.SearchConversationActivity;
import com.bz.bangzhu.msg.adapter.ConversationListAdapter;
import com.bz.bangzhu.msg.jiguang.activity.CommonScanActivity;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.utils.DialogCreator;
import com.bz.bangzhu.msg.jiguang.utils.SortConvList;
import com.bz.bangzhu.msg.jiguang.utils.SortTopConvList;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.msg.activity.ContactsActivity;
import com.bz.bangzhu.ui.msg.activity.MsgMsgActivity;
import com.bz.bangzhu.ui.msg.activity.MsgOrderActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *  消息主页
 *  */
public class MsgFragment extends BaseFragment {

    /**
     * Message codes handled by BackgroundHandler: REFRESH moves one conversation to the top,
     * DISMISS hides the loading view on the UI thread, and ROAM_COMPLETED inserts a conversation
     * and resorts.
     */
    private final static int REFRESH_CONVERSATION_LIST = 0x3000;
    private final static int DISMISS_REFRESH_HEADER = 0x3001;
    private final static int ROAM_COMPLETED = 0x3002;

    @BindView(R.id.ivMsgAdd)
    ImageView ivMsgAdd;

    @BindView(R.id.loading_view)
    LinearLayout linLoading;

    @BindView(R.id.conv_list_header)
    LinearLayout linNoNetwork;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * These header shortcut rows live in the inflated header view rather than the fragment layout,
     * so setHeadView looks them up by hand instead of ButterKnife.
     */
    private LinearLayout linNear, linContacts, linMsg, linBill;

    ConversationListAdapter mAdapter;

    /**
     * Holds the list the adapter shows. getConversationList replaces it wholesale, and the click
     * and long-click listeners index into it by position, so it must stay in the same order as the
     * adapter.
     */
    private List<Conversation> dataList = new ArrayList<Conversation>();
    /**
     * Scratch lists for getConversationList, cleared at the start of each call so repeated
     * refreshes don't pile up duplicate entries.
     */
    List<Conversation> topConv = new ArrayList<>();
    List<Conversation> forCurrent = new ArrayList<>();
    List<Conversation> delFeedBack = new ArrayList<>();

    private NetworkReceiver mReceiver;
    /**
     * The thread is started in initView and its looper is quit in onDestroy; every adapter update
     * posted through mBackgroundHandler runs on this one thread, in posting order.
     */
    private HandlerThread mThread;
    private BackgroundHandler mBackgroundHandler;

    /**
     * Holds the most recent long-press dialog so the option listener can dismiss it after acting.
     */
    private Dialog mDialog;

    private TextView mAllUnReadMsg;
    @BindView(R.id.emptyView)
    View mEptyView;

    private View headView;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_msg;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Looked up in the host activity's layout, not the fragment's, so it is null if the
        // activity layout has no view with this id.
        mAllUnReadMsg = (TextView) getActivity().findViewById(R.id.all_unread_number);
        mThread = new HandlerThread("MainActivity");
        // The thread has to be started before getLooper, because getLooper returns null for a
        // thread that hasn't started.
        mThread.start();
        mBackgroundHandler = new BackgroundHandler(mThread.getLooper());
        initReceiver();
        // Registered after the handler exists, because the event callbacks post into
        // mBackgroundHandler.
        EventBus.getDefault().register(this);
        // Creates mAdapter, which every event callback and handler case uses.
        setAdapter();

    }

    @Override
    public void initData() {

    }

    private void initReceiver() {
        /**
         * 注册网络变化的广播接收器
         */
        mReceiver = new NetworkReceiver();
        // The receiver is registered on the activity, and onDestroy unregisters it from the same
        // activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * 创建单例子线程采用 handler 来更新会话数据
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    Conversation conv = (Conversation) msg.obj;
                    //chatroom 不排序
                    if (conv.getType() != ConversationType.chatroom) {
                        // setToTop runs here on the background looper thread, not the UI thread.
                        mAdapter.setToTop(conv);
                    }
                    break;
                case DISMISS_REFRESH_HEADER:
                    // 隐藏加载视图
                    getActivity().runOnUiThread(() -> linLoading.setVisibility(View.GONE));
                    break;

                case ROAM_COMPLETED:
                    conv = (Conversation) msg.obj;
                    // Unlike setToTop, this adds the conversation to the adapter and resorts.
                    mAdapter.addAndSort(conv);
                    break;


            }
        }
    }

    /**
     * 广播接收器
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //获取联网状态的NetworkInfo对象
                ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService
                        (Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no default network, and that is
                // the only case treated as offline; any non-null info hides the banner without
                // checking whether it is actually connected.
                NetworkInfo info = manager.getActiveNetworkInfo();
                //判断网络连接
                if (info == null) {
                    linNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    linNoNetwork.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Wraps ConversationListAdapter in an LRecyclerViewAdapter so that a header and
     * pull-to-refresh can be added. A tap opens ChatActivity with extras chosen by conversation
     * type, and a long press offers pin or delete.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConversationListAdapter(getActivity(), this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent();
            // The position is used directly as an index into dataList.
            Conversation conv = dataList.get(position);
            intent.putExtra("conv_title", conv.getTitle());
            // A group chat passes the @me and @all message ids if the adapter recorded them, plus
            // the group id and any draft, then returns early.
            if (conv.getType() == ConversationType.group) {
                if (mAdapter.includeAtMsg(conv)) {
                    intent.putExtra("atMsgId", mAdapter.getAtMsgId(conv));
                }
                if (mAdapter.includeAtAllMsg(conv)) {
                    intent.putExtra("atAllMsgId", mAdapter.getatAllMsgId(conv));
                }
                long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();
                intent.putExtra("groupId", groupId);
                intent.putExtra("draft", mAdapter.getDraft(conv.getId()));
                intent.setClass(getActivity(), ChatActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            // A single chat passes the username, app key and draft. Any other type reaches
            // ChatActivity with only the title.
            if (conv.getType() == ConversationType.single) {
                String targetId = ((UserInfo) conv.getTargetInfo()).getUserName();

                intent.putExtra("targetId", targetId);
                intent.putExtra("targetAppKey", conv.getTargetAppKey());
                intent.putExtra("draft", mAdapter.getDraft(conv.getId()));
            }
            intent.setClass(getActivity(), ChatActivity.class);
            getContext().startActivity(intent);
        });
        lRecyclerViewAdapter.setOnItemLongClickListener((view, position) -> {
            final Conversation conv = dataList.get(position);
            if (null != conv) {
                View.OnClickListener listener = v -> {
                    switch (v.getId()) {

                        case R.id.jmui_top_conv_ll:
                            // A non-empty extra marks a conversation as pinned, the same test
                            // getConversationList uses, so this option toggles between unpinning
                            // and pinning.
                            if (!TextUtils.isEmpty(conv.getExtra())) {
                                mAdapter.setCancelConvTop(conv);
                            } else {
                                mAdapter.setConvTop(conv);
                            }
                            mDialog.dismiss();
                            break;

                        // Deletes on the server side by group id or username, then removes the row
                        // at this position from dataList and pushes the list back to the adapter.
                        case R.id.jmui_delete_conv_ll:
                            if (conv.getType() == ConversationType.group) {
                                JMessageClient.deleteGroupConversation(((GroupInfo) conv.getTargetInfo()).getGroupID());
                            } else {
                                JMessageClient.deleteSingleConversation(((UserInfo) conv.getTargetInfo()).getUserName());
                            }
                            dataList.remove(position);
                            mAdapter.setDataList(dataList);
                            mDialog.dismiss();
                            break;

                    }
                };

                // The last argument is true when the conversation is not pinned, so the dialog
                // knows which pin state to offer.
                mDialog = DialogCreator.createDelConversationDialog(getActivity(), listener, TextUtils.isEmpty(conv.getExtra()));
                mDialog.show();
                Window window = mDialog.getWindow();
                // The dialog width is 80% of mWidth; for example, with mWidth 1080 it is (int)
                // 864.0, that is 864 px. The height wraps its content.
                window.setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });

        // Pull-to-refresh reloads the whole list from JMessageClient.
        lRecyclerView.setOnRefreshListener(this::getConversationList);
        setHeadView();
    }

    private void setHeadView() {
        // Inflated with no parent and added as a header. Each of its four shortcuts shows the
        // login dialog when getUserToken is empty and otherwise opens its own activity.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_msg, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        linNear = headView.findViewById(R.id.linMsgNear);
        linContacts = headView.findViewById(R.id.linMsgContacts);
        linMsg = headView.findViewById(R.id.linMsgMsg);
        linBill = headView.findViewById(R.id.linMsgBill);

        linNear.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserToken())) {
                showDialog();
            } else {
                startActivity(new Intent(getActivity(), NearByActivity.class));
            }
        });

        linContacts.setOnClickListener(v -> {

            if (TextUtils.isEmpty(getUserToken())) {
                showDialog();
            } else {
                startActivity(new Intent(getActivity(), ContactsActivity.class));
            }
        });

        linMsg.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserToken())) {
                showDialog();
            } else {
                startActivity(new Intent(getActivity(), MsgMsgActivity.class));
            }
        });


        linBill.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getUserToken())) {
                showDialog();
            } else {
                startActivity(new Intent(getActivity(), MsgOrderActivity.class));
            }
        });
    }


    /**
     * 获取会话列表
     */
    public void getConversationList() {
        // Ends the refresh indicator before loading, so it stops whatever the outcome.
        lRecyclerView.refreshComplete(100);
        //避免重复加入
        forCurrent.clear();
        topConv.clear();
        delFeedBack.clear();
        // The insertion index for pinned conversations, so they end up at 0, 1, 2 and so on in
        // SortTopConvList order.
        int i = 0;
        // A fresh list replaces dataList here; it can be null, and in that case null is what
        // reaches setDataList, because topConv stays empty.
        dataList = JMessageClient.getConversationList();
        if (null != dataList && dataList.size() > 0) {
            // The full list is sorted before pinned and hidden entries are pulled out, so the
            // unpinned rows keep the SortConvList order.
            SortConvList sortConvList = new SortConvList();
            Collections.sort(dataList, sortConvList);
            for (Conversation con : dataList) {
                // The "feedback_Android" target and chatrooms are hidden. A hidden conversation is
                // never collected as pinned.
                if (con.getTargetId().equals("feedback_Android") || con.getType().equals(ConversationType.chatroom)) {
                    delFeedBack.add(con);
                } else if (!TextUtils.isEmpty(con.getExtra())) {
                    forCurrent.add(con);
                }
            }
            // Pinned rows are moved into topConv and removed from dataList together with the
            // hidden rows.
            topConv.addAll(forCurrent);
            dataList.removeAll(forCurrent);
            dataList.removeAll(delFeedBack);
        }
        // Example: dataList is [C, D] after filtering and topConv sorts to [A, B]; A is inserted
        // at 0 and B at 1, giving [A, B, C, D].
        if (null != topConv && topConv.size() > 0) {
            SortTopConvList top = new SortTopConvList();
            Collections.sort(topConv, top);
            for (Conversation conv : topConv) {
                dataList.add(i, conv);
                i++;
            }
        }

        mAdapter.setDataList(dataList);
    }


    /**
     * ButterKnife wires both views to this method. Neither action runs without a token; instead
     * the login dialog appears.
     */
    @OnClick({R.id
            .ivMsgAdd, R.id.tvMsgSearch})
    public void onClick(View view) {

        if (TextUtils.isEmpty(getUserToken())) {
            showDialog();

        } else {
            switch (view.getId()) {

                case R.id.ivMsgAdd:
                    showPopupWindow(view);
                    break;

                case R.id.tvMsgSearch:
                    startActivity(new Intent(getActivity(), SearchConversationActivity.class));
                    break;

            }
        }

    }

    private void showDialog() {
        // Confirm opens LoginActivity for result with request code 4; cancel does nothing.
        ShowUtils.showDialog(getActivity(), "提示", "你还未登录，去登录？", "确定", new ShowUtils.OnDialogListener() {
            @Override
            public void confirm() {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 4);
            }

            @Override
            public void cancel() {

            }
        });
    }

    public void onEvent(MessageEvent event) {
        new MainActivity().setUnReadMsg(JMessageClient.getAllUnReadMsgCount());
        final Message msg = event.getMessage();
        // Every non-group target falls into the else branch and is cast to UserInfo.
        if (msg.getTargetType() == ConversationType.group) {
            //群消息
            final long groupId = ((GroupInfo) msg.getTargetInfo()).getGroupID();
            Conversation conv = JMessageClient.getGroupConversation(groupId);
            if (conv != null) {
                if (msg.isAtMe()) {
                    BaseApplication.isAtMe.put(groupId, true);
                    mAdapter.putAtConv(conv, msg.getId());
                }
                if (msg.isAtAll()) {
                    BaseApplication.isAtall.put(groupId, true);
                    mAdapter.putAtAllConv(conv, msg.getId());
                }
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        } else {
            //单聊消息
            UserInfo userInfo = (UserInfo) msg.getTargetInfo();
            String targetId = userInfo.getUserName();

            final Conversation conv = JMessageClient.getSingleConversation(targetId, userInfo.getAppKey());
            if (conv != null) {
                getActivity().runOnUiThread(() -> {
                    // When the sender has no avatar, the bitmap is requested, and a result code of
                    // 0 refreshes the whole adapter.
                    if (TextUtils.isEmpty(userInfo.getAvatar())) {
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int i, String s, Bitmap bitmap) {
                                if (i == 0) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        }
    }

    /**
     * Uses the same hiding rule as getConversationList, so the feedback target and chatrooms are
     * never moved to the top.
     */
    public void onEvent(OfflineMessageEvent event) {
        final Conversation conv = event.getConversation();
        if (conv.getTargetId().equals("feedback_Android") || conv.getType() == ConversationType.chatroom) {
            return;
        } else {
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
        }
    }

    public void onEvent(MessageRetractEvent event) {
        // Retractions are not filtered, so a hidden conversation is still posted here; the handler
        // itself skips chatrooms.
        Conversation conversation = event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conversation));
    }

    //刷新会话已读未读已发送消息状态
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    //将会话置顶
    public void onEvent(ConversationRefreshEvent event) {
        // Same hiding rule as the offline event.
        Conversation conv = event.getConversation();
        if (conv.getTargetId().equals("feedback_Android") || conv.getType() == ConversationType.chatroom) {
            return;
        } else {
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            // For UNREAD_CNT_UPDATED the same message is posted a second time, so the conversation
            // goes through setToTop twice.
            if (event.getReason() == ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED) {
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        }
    }

    /**
     * 创建、删除会话及草稿事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // App-level EventBus events, delivered on the main thread. A non-empty draft is stored and
        // moves its conversation to the top; an empty draft only removes the stored one.
        switch (event.getType()) {
            case createConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    mAdapter.addNewConversation(conv);
                }
                break;
            case deleteConversation:
                conv = event.getConversation();
                if (conv != null) {
                    mAdapter.deleteConversation(conv);
                }
                break;
            case draft:
                conv = event.getConversation();
                String draft = event.getDraft();
                if (!TextUtils.isEmpty(draft)) {
                    mAdapter.putDraftToMap(conv, draft);
                    mAdapter.setToTop(conv);
                } else {
                    mAdapter.delDraftFromMap(conv);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("bangzhu", "我真能");
        // Runs on every resume: without a token it shows the login prompt, otherwise it rebuilds
        // the list, so returning to the tab always reloads conversations.
        if (TextUtils.isEmpty(getUserToken())) {
            ShowUtils.showDialog(getActivity(), "提示", "你还未登录，去登录？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 4);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            getConversationList();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and the receiver first so that no new work arrives, then
        // clears pending handler messages and quits the looper, which ends the thread.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mReceiver);
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mThread.getLooper().quit();
        super.onDestroy();
    }

    public void sortConvList() {
        mAdapter.sortConvList();
    }

    @SuppressLint("WrongConstant")
    public void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pupop_msg_add, null);

        // The popup is focusable (the fourth argument) and anchored below the clicked view; each
        // option starts its activity and then dismisses the popup.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        LinearLayout linAdd = contentView.findViewById(R.id.limMsgPAdd);
        LinearLayout linScan = contentView.findViewById(R.id.limMsgPScan);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        popupWindow.showAsDropDown(v);

        linAdd.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SearchAddFriendActivity.class));
            popupWindow.dismiss();
        });

        linScan.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CommonScanActivity.class);
            intent.putExtra("ScanMode", 512);
            startActivity(intent);
            popupWindow.dismiss();
        });

    }

}
