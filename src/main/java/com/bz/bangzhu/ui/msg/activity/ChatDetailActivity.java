/*
 * Shows the profile and chat settings for one IM contact, whose account and appkey arrive as
 * intent extras. initData starts two independent loads whose results can arrive in either order: a
 * server request that fills the header, user_id and is_care, and a JMessage SDK lookup that fills
 * mUserInfo, the no-disturb switch and note name, and rewrites cached FriendEntry rows. The click
 * handler then sends work either to server follow and unfollow calls or to SDK calls for
 * no-disturb, note name and history clearing. Actions that read user_id or is_care depend on the
 * server answer, while setNoDisturb and setNotename do nothing until mUserInfo is set.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.MainActivity;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.UserHomeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.activity.NoteActivity;
import com.bz.bangzhu.msg.activity.VerificationActivity;
import com.bz.bangzhu.msg.jiguang.database.FriendEntry;
import com.bz.bangzhu.msg.jiguang.database.FriendRecommendEntry;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.entity.EventType;
import com.bz.bangzhu.msg.jiguang.utils.DialogCreator;
import com.bz.bangzhu.msg.jiguang.utils.HandleResponseCode;
import com.bz.bangzhu.msg.jiguang.utils.pinyin.HanyuPinyin;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天详情
 *
 */
public class ChatDetailActivity extends BaseActivity {

    /**
     * Assigned in the getFriendInfo callback whatever the status, so it stays null until the SDK
     * answers; setRemove and delConvAndReturnMainActivity read it without a null check.
     */
    private UserInfo mUserInfo;
    private String mMyNickName;
    /**
     * Nickname, appkey, uid and avatar path below are filled only on a successful SDK lookup and
     * are read only by setAdd.
     */
    private String mNickName;
    private String mAvatarPath;
    private Long mUid;
    private String mAppkey;
    /**
     * IM account from the "targetId" extra, used for every SDK call and as the FriendEntry
     * Username key; distinct from user_id, which is the server id.
     */
    private String userID;
    private String appkey;
    private int noDisturb; //1表示免打扰
    private String notename;
    /**
     * Copy of userID taken in initView; setNotename uses it as the FriendEntry key.
     */
    private String username;
    /**
     * Server id string set in setUI; null until the userInfoByim response arrives, so profile,
     * follow and unfollow clicks before then send null.
     */
    private String user_id;
    /**
     * 1 means the server reports this user as followed; starts at 0, so before the server answers
     * the remarks row refuses and the follow button follows.
     */
    private int is_care;
    @BindView(R.id.tvChatName)
    TextView tvName;
    @BindView(R.id.ivChatHead)
    ImageView ivHead;
    @BindView(R.id.ivChatSex)
    ImageView ivSex;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvChatSign)
    TextView tvSign;
    @BindView(R.id.tvChatService)
    TextView tvService;
    @BindView(R.id.tvChatZhiye)
    TextView tvZhiye;
    @BindView(R.id.switcher)
    Switch switcher;
    @BindView(R.id.tvChatRemarks)
    TextView tvNote;
    @BindView(R.id.tvChatDetailAddOrDel)
    TextView tvDetailAddOrDel;
    @BindView(R.id.rvTag)
    RecyclerView rvTag;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_chat_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("聊天详情");
        userID = getIntent().getStringExtra("targetId");
        username = userID;
        // A null appkey here is passed straight to the SDK lookups and conversation calls.
        appkey = getIntent().getStringExtra("targetAppKey");
    }

    @Override
    public void initData() {
        // The server request and the SDK lookup run concurrently and each writes its own fields,
        // so neither waits for the other.
        getUserInfoByIM(userID);
        getFriendInfo();
        // Reads the current user's cached info synchronously; the nickname is passed on only
        // through setAdd.
        mMyNickName = JMessageClient.getMyInfo().getNickname();
    }

    @OnClick({R.id.linChatRemarks, R.id.linChatUser, R.id.relChatComplaint, R.id.relChatShield, R.id.tvChatClear,
            R.id.tvChatDetailAddOrDel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linChatRemarks://备注
                // Editing the note name is allowed only for followed users; the current note name
                // is passed so NoteActivity can prefill it.
                if (is_care == 1) {
                    // Request code 19; onActivityResult applies the returned name.
                    startActivityForResult(new Intent(ChatDetailActivity.this, NoteActivity.class)
                            .putExtra("notename", notename), 19);
                } else {
                    showMessage("不是好友关系");
                }
                break;
            case R.id.linChatUser://查看用户详情
                startActivity(new Intent(ChatDetailActivity.this, BangZhuDetialActivity.class)
                        .putExtra("user_id", user_id));
                break;
            case R.id.relChatComplaint://投诉
                ShowUtils.showDialog(ChatDetailActivity.this, "提示", "确定投诉该用户？", "确定",
                        new ShowUtils.OnDialogListener() {
                            @Override
                            public void confirm() {
                                // Only a local message is shown; no request is sent.
                                showMessage("投诉成功");
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.relChatShield://屏蔽
                // Unmuting happens at once, while muting needs confirmation; the choice uses the
                // noDisturb field, which changes only after the SDK confirms.
                if (noDisturb == 1) {
                    setNoDisturb(0);
                } else {
                    ShowUtils.showDialog(ChatDetailActivity.this, "提示", "确定屏蔽该好友消息？", "确定",
                            new ShowUtils.OnDialogListener() {
                                @Override
                                public void confirm() {
                                    setNoDisturb(1);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
                break;
            case R.id.tvChatClear://清空聊天记录
                ShowUtils.showDialog(ChatDetailActivity.this, "提示", "确定清空聊天记录？", "确定",
                        new ShowUtils.OnDialogListener() {
                            @Override
                            public void confirm() {
                                setClear();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.tvChatDetailAddOrDel:
                // Unfollowing asks for confirmation, following is sent straight away; both go to
                // the server, not the SDK friend list.
                if (is_care == 1) {
                    ShowUtils.showDialog(ChatDetailActivity.this, "提示", "确定删除该好友？", "确定",
                            new ShowUtils.OnDialogListener() {
                                @Override
                                public void confirm() {
                                    postOffCare(user_id);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                } else {
                    postAddCare(user_id);
                }
                break;
            default:
                break;
        }
    }

    public void setUI(UserHomeData data) {
        // The numeric server id is turned into a string so it can be posted as a form value later.
        user_id = String.valueOf(data.getId());
        is_care = data.getIs_care();
        Glide.with(ChatDetailActivity.this)
                .load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        // Sex 1 shows the male icon; any other value, including 0 or unknown codes, shows the
        // female icon.
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        tvName.setText(data.getNick_name());
        // Reliability score from the server is shown directly as the star rating.
        ratingBar.setRating(data.getKaopu());
        tvSign.setText(data.getSign());
        // The button label mirrors is_care: "已关注" for 1, "关注" otherwise.
        if (is_care == 1) {
            tvDetailAddOrDel.setText("已关注");
        } else {
            tvDetailAddOrDel.setText("关注");
        }
    }

    public void getUserInfoByIM(String account) {
        HashMap<String, String> map = new HashMap<>();
        // The IM account is the lookup key, which lets the server map the chat partner to its own
        // user record.
        map.put("account", account);
        postData("/api/index/userInfoByim", map,
                new DialogCallback<ResponseBean<UserHomeData>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseBean<UserHomeData>> response) {
                        // Only code 1 updates the screen. Any other code leaves the header blank,
                        // and handleError shows its message.
                        if (response.body().code == 1) {
                            setUI(response.body().data);
                        }
                    }
                });
    }

    public void postAddCare(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        postData("/api/care/addCare", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // The label and is_care change only on code 1, but the server message is shown in
                // every case.
                if (response.body().code == 1) {
                    tvDetailAddOrDel.setText("已关注");
                    is_care = 1;
                }
                showMessage(response.body().msg);
            }
        });
    }

    public void postOffCare(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        postData("/api/care/offCare", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // On success the label and is_care revert to the not-followed state, so the next
                // tap follows again.
                if (response.body().code == 1) {
                    tvDetailAddOrDel.setText("关注");
                    is_care = 0;
                }
                showMessage(response.body().msg);
            }
        });
    }

    public void getFriendInfo() {
        // Dismissed in the callback for every status, so the loading dialog never outlives the
        // lookup.
        final Dialog dialog = DialogCreator.createLoadingDialog(this, getString(R.string.jmui_loading));
        dialog.show();
        JMessageClient.getUserInfo(userID, appkey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo info) {
                mUserInfo = info;
                dialog.dismiss();
                // Status 0 is success; other codes go to HandleResponseCode, and the fields and
                // switch keep their defaults.
                if (status == 0) {
                    noDisturb = info.getNoDisturb();
                    // The switch reflects the SDK value; any value other than 1 counts as not
                    // muted.
                    if (noDisturb == 1) {
                        switcher.setChecked(true);
                    } else {
                        switcher.setChecked(false);
                    }
                    notename = info.getNotename();
                    // The remarks row shows the nickname, or the username when the nickname is
                    // empty, not the note name.
                    if (TextUtils.isEmpty(info.getNickname())) {
                        tvNote.setText(info.getUserName());
                    } else {
                        tvNote.setText(info.getNickname());
                    }
                    mNickName = mUserInfo.getNickname();
                    mAppkey = mUserInfo.getAppKey();
                    mUid = mUserInfo.getUserID();
                    // An empty nickname falls back to the account, so VerificationActivity always
                    // gets some name.
                    if (TextUtils.isEmpty(mNickName)) {
                        mNickName = userID;
                    }
                    File file = mUserInfo.getAvatarFile();
                    if (file != null) {
                        mAvatarPath = file.getAbsolutePath();
                    }
                    // Four separate updates keep the cached friend row for this account in step
                    // with the SDK; avatar is written only when a local file exists, so a missing
                    // file leaves the old path.
                    new Update(FriendEntry.class).set("DisplayName=?", info.getDisplayName()).where("Username=?", userID).execute();
                    new Update(FriendEntry.class).set("NickName=?", info.getNickname()).where("Username=?", userID).execute();
                    new Update(FriendEntry.class).set("NoteName=?", info.getNotename()).where("Username=?", userID).execute();
                    if (info.getAvatarFile() != null) {
                        new Update(FriendEntry.class).set("Avatar=?", info.getAvatarFile().getAbsolutePath()).where("Username=?", userID).execute();
                    }
                } else {
                    HandleResponseCode.onHandle(ChatDetailActivity.this, status, false);
                }
            }
        });
    }

    //设置消息免打扰
    public void setNoDisturb(final int noDisturb) {
        // Without SDK user info nothing happens, not even a message, so taps before the lookup
        // finishes are dropped.
        if (mUserInfo == null) {
            return;
        }
        final Dialog dialog = DialogCreator.createLoadingDialog(this, getString(R.string.processing));
        dialog.show();
        // The parameter shadows the field; the field is written below through
        // ChatDetailActivity.this.
        mUserInfo.setNoDisturb(noDisturb, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                dialog.dismiss();
                if (status == 0) {
                    if (noDisturb == 1) {
                        showMessage(getString(R.string.set_do_not_disturb_success_hint));
                        // The field changes only when the SDK reports success, so the next tap on
                        // the shield row chooses its action from the confirmed state.
                        ChatDetailActivity.this.noDisturb = 1;
                        switcher.setChecked(true);
                    } else {
                        showMessage(getString(R.string.remove_from_no_disturb_list_hint));
                        ChatDetailActivity.this.noDisturb = 0;
                        switcher.setChecked(false);
                    }

                } else {
                    // On failure the switch returns to the opposite of the request and the field
                    // is unchanged; for example, asking for 1 with the field at 0 leaves the field
                    // 0 and unchecks the switch.
                    if (noDisturb == 1) {
                        switcher.setChecked(false);
                    } else {
                        switcher.setChecked(true);
                    }
                }
            }
        });
    }

    //清空历史消息
    public void setClear() {
        final Dialog dialog = DialogCreator.createLoadingDialog(this, getString(R.string.jmui_loading));
        dialog.show();
        // No conversation exists if the two users never chatted; then nothing is deleted, yet the
        // success message still shows.
        Conversation conv = JMessageClient.getSingleConversation(userID, appkey);
        if (conv != null) {
            conv.deleteAllMessage();
        }
        // deleteAllMessage is called inline, so the dialog is shown and dismissed in the same
        // pass.
        dialog.dismiss();
        showMessage("清理成功");
    }

    /**
     * Packs the fields from a successful getFriendInfo for VerificationActivity; before that they
     * are null or, for mUid, unset.
     */
    @SuppressLint("WrongConstant")
    public void setAdd() {
        Intent intent = new Intent();
        intent.setClass(this, VerificationActivity.class);
        intent.putExtra("nickname", mNickName);
        intent.putExtra("appkey", mAppkey);
        intent.putExtra("detail_add_avatar_path", mAvatarPath);
        intent.putExtra("detail_add_friend", userID);
        intent.putExtra("detail_add_uid", mUid);
        intent.putExtra("my_nickname", mMyNickName);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    //删除好友
    public void setRemove() {
        final Dialog dialog = DialogCreator.createLoadingDialog(this, getString(R.string.processing));
        dialog.show();
        // Requires mUserInfo to be set, since it is dereferenced directly here and in the
        // callback.
        mUserInfo.removeFromFriendList(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                dialog.dismiss();
                if (status == 0) {
                    List<String> name = new ArrayList<String>();
                    name.add(mUserInfo.getUserName());
                    // After removal the user is also taken off the blacklist; passing a null
                    // callback ignores that call's result.
                    JMessageClient.delUsersFromBlacklist(name, null);
                    // Local friend and recommendation rows for this user under the current account
                    // are deleted only if they exist.
                    FriendEntry friendEntry = FriendEntry.getFriend(BaseApplication.getUserEntry(), mUserInfo.getUserName(), mUserInfo.getAppKey());
                    if (friendEntry != null) {
                        friendEntry.delete();
                    }
                    FriendRecommendEntry friendRecommendEntry = FriendRecommendEntry.getEntry(BaseApplication.getUserEntry(), mUserInfo.getUserName(), mUserInfo.getAppKey());
                    if (friendRecommendEntry != null) {
                        friendRecommendEntry.delete();
                    }
                    showMessage("删除成功");
                    tvDetailAddOrDel.setText("添加好友");
                    // On success the screen leaves at once, so the "添加好友" label is seen only
                    // briefly.
                    delConvAndReturnMainActivity();
                } else {
                    showMessage("删除失败");
                }
            }
        });
    }

    ///删除用户所在的会话并返回到首页
    public void delConvAndReturnMainActivity() {
        // The conversation is looked up before deletion, so subscribers to the event get that
        // object.
        Conversation conversation = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
        EventBus.getDefault().post(new Event.Builder()
                .setType(EventType.deleteConversation)
                .setConversation(conversation)
                .build());
        JMessageClient.deleteSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
        // Returns to the main screen and finishes this one, since the chat it belongs to no longer
        // exists.
        Intent intent = new Intent(ChatDetailActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //更新备注名
    public void setNotename(final String notename) {
        if (mUserInfo == null) {
            return;
        }
        final Dialog dialog = DialogCreator.createLoadingDialog(this, getString(R.string.jmui_loading));
        dialog.show();
        // Updates the note name through the SDK; the local cache changes only on status 0.
        mUserInfo.updateNoteName(notename, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                dialog.dismiss();
                if (status == 0) {
                    showMessage("设置成功");
                    tvNote.setText(notename);
                    // The note name becomes both the display and note name of the cached friend
                    // row.
                    new Update(FriendEntry.class).set("DisplayName=?", notename).where("Username=?", username).execute();
                    new Update(FriendEntry.class).set("NoteName=?", notename).where("Username=?", username).execute();
                    // Expects a non-empty note name: its first character is turned to pinyin and
                    // the whole result upper-cased for the index letter column.
                    String note = HanyuPinyin.getInstance().getStringPinYin(notename.substring(0, 1));
                    new Update(FriendEntry.class).set("Letter=?", note.toUpperCase()).where("Username=?", username).execute();
                } else {
                    showMessage("设置失败");
                }
            }
        });
    }

    //更新昵称
    public void setNickname(final String nickname) {
        // Changes the current user's own nickname, not the contact's; the local object is changed
        // before the server call, and the result is only reported as a message.
        UserInfo info = JMessageClient.getMyInfo();
        info.setNickname(nickname);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    showMessage("设置成功");
                } else {
                    showMessage("设置失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, with 19, so the note name is applied
        // only when NoteActivity returns result code 19 with a "notename" extra.
        if (resultCode == 19) {
            setNotename(data.getStringExtra("notename"));
        }
    }
}
