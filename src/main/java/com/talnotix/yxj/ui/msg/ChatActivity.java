/*
 * Runs a one-to-one chat screen for a single thread. Messages come from the local message table
 * through a cursor loader and are shown oldest first. Outgoing text, or a picked image path, is
 * handed off as a broadcast inside this package and is not written here. onInitView must run
 * first: it registers with EventBus, reads the thread and partner from the launch intent, wires
 * ChatAdapter and the InputBarView, then starts the loader. Each finished load, and each
 * MessageEvent for this thread, resets the conversation's unread count to zero. listHeight and
 * handler are package-visible because ChatLayoutListener reads and writes them.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.db.dao.AvatarTable;
import com.talnotix.yxj.db.dao.ConversationTable;
import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.ui.widget.InputBarListener;
import com.talnotix.yxj.ui.widget.InputBarView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.MessageEvent;
import com.talnotix.yxj.util.MsgUnreadChangedEvent;
import com.talnotix.yxj.util.PhotoPicker;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 聊天
 */
public class ChatActivity extends BaseListActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        AbsListView.OnScrollListener, InputBarListener {
    /**
     * Thread id used as the loader's only selection argument and as the key for unread updates.
     * onInitView turns a missing extra into an empty string, so later threadId.equals calls and
     * query arguments never get null.
     */
    private String threadId = "";
    /**
     * After onInitView this is never null. Its id is 0 when the intent carried neither a user nor
     * a user_id, and the avatar menu then shows no user and ignores taps.
     */
    private UserDetail chatPartner = null;
    private ChatAdapter messageAdapter;
    private InputBarView inputBar;

    /**
     * 启动聊天
     */
    public static void start(Context context, String thread, String title, UserDetail user) {
        // Passes the full user, which is serialized to JSON in the intent; the 0 and null
        // arguments are ignored by startChat in this branch.
        startChat(context, thread, title, user, 0, null);
    }

    /**
     * 启动聊天
     */
    public static void start(Context context, String thread, String title, int userId, String userAvatar) {
        // Used when only an id and avatar are known. The screen then builds a bare UserDetail from
        // them and does not write the avatar cache.
        startChat(context, thread, title, null, userId, userAvatar);
    }

    private static void startChat(Context context, String thread, String title, UserDetail user, int userId,
            String userAvatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("thread", thread);
        intent.putExtra("title", title);
        // Only one form goes into the intent. A non-null user means user_id and user_avatar are
        // absent, so onInitView reads user_id as 0.
        if (user != null) {
            intent.putExtra("user", new Gson().toJson(user));
        } else {
            intent.putExtra("user_id", userId);
            intent.putExtra("user_avatar", userAvatar);
        }
        context.startActivity(intent);

    }

    /**
     * List height first recorded by ChatLayoutListener; 0 means it has not been measured yet.
     */
    int listHeight = 0;
    /**
     * Handler created with the activity, used by ChatLayoutListener to run ScrollToBottomTask
     * after a delay.
     */
    Handler handler = new Handler();

    // 发送新的消息
    private void sendMessage(String thread, String content, int ctt) {
        Intent sendIntent = new Intent(MsgService.ACTION_SEND);
        // setPackage limits delivery of the send action to receivers inside this app's package;
        // the thread, content and content type travel as extras.
        sendIntent.setPackage(getPackageName());
        sendIntent.putExtra("send_msg_thread", thread);
        sendIntent.putExtra("send_msg_content", content);
        sendIntent.putExtra("send_msg_ctt", ctt);
        sendBroadcast(sendIntent);
    }

    // 图片添加按钮点击
    @Override
    public void onAddClick(InputBarView view) {
        view.getInputView().requestFocus();
        view.setFaceViewVisible(false);
        view.setChooseViewVisible(true);

        // 隐藏键盘
        AppUtils.hideKeyboard(asActivity(), view.getInputView());
        // The keyboard is hidden while focus stays on the input, so the choose panel takes its
        // place; the buttons then offer keyboard and face but not add.
        view.setAddBtnVisible(false);
        view.setKeyBoardBtnVisible(true);
        view.setFaceBtnVisible(true);
    }

    // 选择照片按钮点击
    @Override
    public void onPhotoClick() {
        getPhotoPicker().pickPhotos();
    }

    // 打开摄像头按钮点击
    @Override
    public void onCameraClick() {
        getPhotoPicker().takePhoto();
    }

    // 表情点击
    @Override
    public void onFaceClick(InputBarView view) {
        view.getInputView().requestFocus();
        view.setChooseViewVisible(false);
        // 隐藏键盘
        AppUtils.hideKeyboard(asActivity(), view.getInputView());
        view.setAddBtnVisible(true);
        view.setKeyBoardBtnVisible(true);
        view.setFaceBtnVisible(false);
    }

    // 键盘点击
    @Override
    public void onKeyboardClick(InputBarView view) {
        // Both panels close before the keyboard opens, leaving the add and face buttons as the
        // ways back to a panel.
        view.setFaceViewVisible(false);
        view.setChooseViewVisible(false);
        // 显示键盘
        AppUtils.showKeyboard(asActivity(), view.getInputView());
        view.setAddBtnVisible(true);
        view.setKeyBoardBtnVisible(false);
        view.setFaceBtnVisible(true);
    }

    // 输入框被点击
    @Override
    public void onInputTouched(InputBarView view) {
        // 隐藏图片操作按钮
        view.setAddBtnVisible(true);
        view.setKeyBoardBtnVisible(false);
    }

    // 发送点击
    @Override
    public void onSendClick(InputBarView view) {
        String msg = view.getInputView().getText().toString();
        // Only an empty or null text is ignored; whitespace-only text passes TextUtils.isEmpty and
        // is sent. The box is cleared only after a send was broadcast.
        if (!TextUtils.isEmpty(msg)) {
            sendMessage(threadId, msg, ApiConstants.MESSAGE_CONTENTTYPE_TEXT);
            inputBar.getInputView().setText("");
        }
    }

    // 照片选择完成
    @Override
    public void onPhotosReady(PhotoPicker photoPicker, List<String> files, List<Bitmap> thumbs) {
        // super runs first. Then only files.get(0) is sent, as an image message whose content is
        // the file path; the thumbnails are not used here.
        super.onPhotosReady(photoPicker, files, thumbs);

        if (files != null && files.size() > 0) {
            // 目前只发送一张
            sendMessage(threadId, files.get(0), ApiConstants.MESSAGE_CONTENTTYPE_IMG);
        }
    }

    // 创建菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat, menu);

        // 显示用户头像菜单项
        ChatUserMenu userMenu = new ChatUserMenu(this, this);
        // setUser is called only for a partner with a known, non-zero id.
        if (chatPartner != null && chatPartner.id != 0) {
            userMenu.setUser(chatPartner);
        }
        menu.findItem(R.id.menu_user).setActionView(userMenu.getView());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case R.id.menu_user: {
                // The profile opens only for a known id; the item is still reported as handled
                // because ret stays true.
                if (chatPartner != null && chatPartner.id != 0) {
                    // 查看对方资料
                    UserCenterActivity.start(this, chatPartner.id);
                }
                break;
            }
            default: {
                ret =super.onOptionsItemSelected(item);
                break;
            }
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onInitView; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);

        // onEventMainThread is the handler registered here for MessageEvent.
        EventBus.getDefault().register(this);

        // 计算布局高度
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ChatLayoutListener(this));

        int chatUserId = 0;
        String chatUserAvatar = "";

        // 解析传递的参数
        Intent intent = getIntent();
        // Every extra may be missing: getStringExtra then returns null and getIntExtra falls back
        // to 0.
        if (intent != null) {
            threadId = intent.getStringExtra("thread");
            String title = intent.getStringExtra("title");
            String chatPartnerString = intent.getStringExtra("user");
            chatUserId = intent.getIntExtra("user_id", 0);
            chatUserAvatar = intent.getStringExtra("user_avatar");

            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }

            // A JSON user from the first start overload takes priority over user_id and
            // user_avatar.
            if (!TextUtils.isEmpty(chatPartnerString)) {
                // 解析对方用户
                chatPartner = new Gson().fromJson(chatPartnerString,
                        UserDetail.class);
            }
        }

        if (threadId == null)
            threadId = "";

        // 更新用户头像缓存数据
        if (chatPartner == null || chatPartner.id == 0) {
            // Without a usable JSON user, the partner is built from user_id and user_avatar, which
            // may be 0 and null. Only a parsed user with a non-zero id is written to AvatarTable
            // for this thread.
            chatPartner = new UserDetail();
            chatPartner.id = chatUserId;
            chatPartner.avatar = chatUserAvatar;
        } else {
            AvatarTable.insert(this, chatPartner, threadId);
        }

        // 注册操作
        messageAdapter = new ChatAdapter(this, this);
        // The row press highlight is made transparent, and pull refresh and load more are turned
        // off; rows come only from the loader.
        listView.setSelector(android.R.color.transparent);
        listView.setOnScrollListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(messageAdapter);

        // 添加聊天输入框
        inputBar = new InputBarView(this);
        // The bar starts in typing mode with the keyboard button hidden, and reports its clicks
        // back to this activity.
        inputBar.setKeyBoardBtnVisible(false);
        inputBar.setInputBarListener(this);
        inputBar.getInputView().setHint("");
        this.addFooterView(inputBar);

        // 加载数据库新的聊天信息
        getSupportLoaderManager().initLoader(0, null, ChatActivity.this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects this thread's rows (column t) from the message table joined with avatar data,
        // oldest first by ct. ChatAdapter relies on this ascending order when it compares each
        // row's ct with the row before it.
        return new CursorLoader(this, MessageTable.getInstance().buildUri(MessageTable.JOIN_AVATAR, 0), null, "t=?",
                new String[] { threadId }, "ct ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the old cursor; the loader owns both. Afterwards the selection
        // is set to the count, one past the last message index, so the list ends at the newest
        // message.
        messageAdapter.swapCursor(cursor);

        // 清除会话未读数量
        if (!TextUtils.isEmpty(threadId)) {
            // Each finished load resets this thread's unread count to 0; an empty threadId skips
            // the update.
            ConversationTable.updateUnread(this, threadId, 0);
        }

        // 滑倒最后一个消息
        listView.setSelection(messageAdapter.getCount());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor here stops the adapter from reading a cursor that the loader is
        // about to close.
        AppUtils.log(getPageName(), "onLoaderReset()");
        messageAdapter.swapCursor(null);
    }

    /**
     * Any change of scroll state, including the return to idle, hides the keyboard and both panels
     * and sets the buttons back to add and face.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // 隐藏键盘
        AppUtils.hideKeyboard(this, getCurrentFocus());

        // 隐藏图片操作按钮
        inputBar.setFaceViewVisible(false);
        inputBar.setChooseViewVisible(false);
        inputBar.setAddBtnVisible(true);
        inputBar.setKeyBoardBtnVisible(false);
        inputBar.setFaceBtnVisible(true);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // 收到新消息处理
    public void onEventMainThread(MessageEvent messageEvent) {
        // Messages for other threads are ignored and keep their unread counts. A match resets this
        // thread's count and posts MsgUnreadChangedEvent so other subscribers can refresh their
        // totals.
        if (messageEvent != null && messageEvent.message != null && threadId.equals(messageEvent.message.t)) {
            // 清除会话未读数量
            ConversationTable.updateUnread(asActivity(), threadId, 0);
            EventBus.getDefault().post(new MsgUnreadChangedEvent());
        }
    }

}
