/*
 * Shows the signed-in user's profile, lets each field be edited, and uploads a new avatar.
 * initData fetches the profile from /api/user/getUserInfo, stores the raw reply through
 * BaseApplication and hands it to setUI, which fills the views and caches each value in fields
 * that are passed as extras to the editor screens. An edit either goes straight to postChangInfo
 * or opens an editor for a result, and a successful change calls initData again, so the screen is
 * redrawn from the server's reply. The avatar path runs selectAlbum, then withLs to compress, then
 * postImg to upload, then the handler, which saves the new address and updates the chat avatar.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseBean;
import com.bz.bangzhu.bean.UserInfo;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.msg.jiguang.utils.DialogCreator;
import com.bz.bangzhu.msg.jiguang.utils.SharePreferenceManager;
import com.bz.bangzhu.oss.PictureUpload;
import com.bz.bangzhu.ui.activity.HangYeActivity;
import com.bz.bangzhu.utils.GsonUtils;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserActivity extends BaseActivity {

    @BindView(R.id.ivUserHead)
    ImageView ivHead;
    @BindView(R.id.ivUserQrcode)
    ImageView ivQrcode;
    @BindView(R.id.tvUserName)
    TextView tvName;
    @BindView(R.id.tvUserSex)
    TextView tvSex;
    @BindView(R.id.tvUserSign)
    TextView tvSign;
    @BindView(R.id.tvUserZhiye)
    TextView tvZhiye;
    @BindView(R.id.tvUserTag)
    TextView tvTag;
    @BindView(R.id.tvUserJianjie)
    TextView tvJianjie;
    @BindView(R.id.tvUserPhone)
    TextView tvPhone;
    @BindView(R.id.tvUserWx)
    TextView tvWx;
    @BindView(R.id.tvUserQq)
    TextView tvQq;
    @BindView(R.id.tvUserAddress)
    TextView tvAddress;
    @BindView(R.id.linUIJianjie)
    LinearLayout linUIJianjie;
    @BindView(R.id.linUILabel)
    LinearLayout linUILabel;
    @BindView(R.id.linUserHead)
    LinearLayout linUserHead;
    @BindView(R.id.linUserSex)
    LinearLayout linUserSex;
    @BindView(R.id.linUserZhiye)
    LinearLayout linUserZhiye;

    @BindView(R.id.switcher)
    Switch aSwitch;

    /**
     * Cached copies of the last loaded profile, filled by setUI. zhiye is also set in
     * onActivityResult and photo_path by the upload callback. They seed the editor screens and the
     * show_data toggle.
     */
    private String photo_path;
    private String nick_name;
    private String sex;
    private String sign;
    private String qrcode;
    private String zhiye;
    private String tel;
    private String weixin;
    private String qq;
    private String address;
    private String intro;
    private String sale;
    private List<String> ciaList =new ArrayList<>();
    private int show_data;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_user;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("个人资料");

        // The value sent comes from show_data as last loaded, not from the switch's checked state:
        // 1 sends "0" and anything else sends "1". After a successful change, initData reloads the
        // profile and setUI sets the switch from the server value.
        aSwitch.setOnClickListener(v -> {
            if(show_data == 1){
                postChangInfo("show_data","0");
            }else {
                postChangInfo("show_data","1");
            }
        });
    }

    @Override
    public void initData() {
        getGetUserInfo();
    }

    public void getGetUserInfo(){
        HashMap<String,String> map = new HashMap<>();
        map.put("","");
        postData("/api/user/getUserInfo", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean bean = GsonUtils.gsonIntance().gsonToBean(response.body(),BaseBean.class);
                // A code of 1 means success, and only then is the raw reply saved and drawn.
                // Otherwise the server's msg is shown and the views keep what they had.
                if(bean.getCode() == 1){
                    BaseApplication.getInstance().saveUserInfoStr(response.body());
                    setUI(response.body());
                }else {
                    showMessage(bean.getMsg());
                }
            }
        });
    }

    public void setUI(String str){
        UserInfo bean = GsonUtils.gsonIntance().gsonToBean(str,UserInfo.class);
        UserInfo.DataBean data = bean.getData();

        photo_path = data.getPhoto_path();
        nick_name = data.getNick_name();
        sex = String.valueOf(data.getSex());
        sign = data.getSign();
        qrcode = data.getQrcode();
        tel = data.getTel();
        weixin = data.getWeixin();
        qq = data.getQq();
        address = data.getAddress();
        intro = data.getIntro();
        sale = data.getSale();
        ciaList = data.getCia();
        show_data = data.getShow_data();

        Glide.with(this)
                .load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);    //设置图片路径
        tvName.setText(data.getNick_name());

        sex = String.valueOf(data.getSex());
        // Sex codes map 0 to unknown, 1 to male and 2 to female. Any other code leaves tvSex with
        // its earlier text. The string form of the same code is what UserSexSetActivity receives
        // as param1.
        switch (data.getSex()){
            case 0:
                tvSex.setText("未知");
                break;
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
        }
        tvSign.setText(data.getSign());
        Glide.with(this)
                .load(data.getQrcode())
                .apply(new RequestOptions().error(R.mipmap.me_ico_erweima))
                .into(ivQrcode);    //设置图片路径
        tvZhiye.setText(data.getZhiye());
        // Only the first tag is shown. With an empty list, tvTag keeps its earlier text.
        if(data.getTag().size() >0)
            tvTag.setText(data.getTag().get(0));
        tvJianjie.setText(data.getIntro());
        tvPhone.setText(data.getTel());
        tvWx.setText(data.getWeixin());
        tvQq.setText(data.getQq());
        tvAddress.setText(data.getAddress());

        if(show_data == 1){
            aSwitch.setChecked(true);
        }else {
            aSwitch.setChecked(false);
        }
    }

    @OnClick({R.id.linUserQrcode,R.id.linUserHead,R.id.linUserName,R.id.linUserSex,R.id.linUserSign,R.id.linUserZhiye,
        R.id.linUILabel,R.id.linUIJianjie,R.id.linUserPhone,R.id.linUserWx,R.id.linUserQq,R.id.linUserAddress})
    public void onClick(View view){
        // Text fields go through setIntent to UserSetActivity with request code 8. Sex uses
        // UserSexSetActivity with the same title, param and param1 extras. Both of those screens
        // call setResult(8) after a saved change, which onActivityResult turns into a reload.
        switch (view.getId()){
            case R.id.linUserQrcode:
                startActivity(new Intent(this,QrcodeActivity.class).putExtra("photo_path",photo_path).putExtra("name",nick_name).putExtra("qrcode",qrcode));
                break;
            case R.id.linUserHead:
                selectAlbum();
                break;
            case R.id.linUserName:
                setIntent("修改用户名","nick_name",nick_name);
                break;
            case R.id.linUserSex:
                startActivityForResult(new Intent(this,UserSexSetActivity.class).putExtra("title","修改性别").putExtra("param","sex").putExtra("param1",sex),8);
                break;
            case R.id.linUserSign:
                setIntent("修改签名","sign",sign);
                break;
            case R.id.linUserZhiye:
                startActivityForResult(new Intent(this,HangYeActivity.class),1);
                break;
            case R.id.linUILabel:
                startActivityForResult(new Intent(this,TagActivity.class).putExtra("type","3"),20); //选择标签
                break;
            case R.id.linUIJianjie:
                // Passes intro, the cia image list and sale for JianjieActivity. The cast relies
                // on ciaList holding the ArrayList that setUI took from getCia.
                startActivityForResult(new Intent(this,JianjieActivity.class).putExtra("intro",intro).putStringArrayListExtra("image", (ArrayList<String>) ciaList).putExtra("sale",sale),8);
                break;
            case R.id.linUserPhone:
                setIntent("修改手机号","tel",tel);
                break;
            case R.id.linUserWx:
                setIntent("修改微信号","weixin",weixin);
                break;
            case R.id.linUserQq:
                setIntent("修改QQ号","qq",qq);
                break;
            case R.id.linUserAddress:
                setIntent("修改地址","address",address);
                break;
        }
    }

    /**
     * Opens the generic text editor. field is the server field name sent to changInfo, and value
     * is the current value to edit.
     */
    public void setIntent(String title,String field,String value){
        Intent intent = new Intent(this,UserSetActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("param",field);
        intent.putExtra("param1",value);
        startActivityForResult(intent,8);
    }

    /**
     * ablumList holds the picked source paths and lubanList the compressed output paths of the
     * current batch. TAG is this activity, used as the Context for the loading dialogs.
     */
    private List<String> ablumList =new ArrayList<>();
    private List<String> lubanList =new ArrayList<>();
    private UserActivity TAG = this;
    /**
     * Only 1 image may be picked, with the camera allowed. Each pick replaces ablumList, and
     * every chosen file is compressed and uploaded.
     */
    private void selectAlbum() {
        Album.image(this) // Image selection.
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .widget(Widget.newDarkBuilder(this)
                        .build())
                .onResult(result -> {
                    ablumList.clear();
                    for(int i=0;i<result.size();i++){
                        ablumList.add(result.get(i).getPath());
                    }
                    Log.e("bangzhu","ablum size = "+ablumList.size());
                    withLs(ablumList,ablumList.size());
                })
                .onCancel(result -> {
                    showMessage("取消选择");
                })
                .start();
    }

    /**
     * num is the number of picked files. The dialog closes and the upload starts only when exactly
     * num compressed files have come through onSuccess, since only onSuccess adds to lubanList. A
     * compression error closes the dialog and asks for another pick.
     */
    private void withLs(List<String> photos, int num) {
        //加载中对话框
        View view = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // lubanList outlives each batch, so it is emptied before launch. Otherwise leftover paths
        // would count toward num and be uploaded again.
        lubanList.clear();
        Luban.with(this)
                .load(photos)                                      //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .setFocusAlpha(false)                                 //不保留透明通道
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))//设置压缩规则
                .setRenameListener(filePath -> {
                    // The compressed file is named by the MD5 digest of the source path, written
                    // as an unsigned BigInteger in radix 32, so the same source path always gives
                    // the same name in the target directory.
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(filePath.getBytes());
                        return new BigInteger(1, md.digest()).toString(32);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    return "";
                })                                              //设置重命名方式
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        Log.e("bangzhu", file.getAbsolutePath());
                        lubanList.add(file.getAbsolutePath());
                        Log.e("bangzhu", "lubanList size = " + lubanList.size() + "     num = " + num);
                        // Example: one picked image gives num 1, so the first successful
                        // compression closes this dialog and hands lubanList to postImg.
                        if (lubanList.size() == num) {
                            dialog.dismiss();
                            postImg(lubanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        dialog.dismiss();
                        showMessage("图片压缩失败，请重新选择");
                    }
                }).launch();
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views and start requests, even though postImg sends
     * its messages from inside the upload callback.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The first four characters of the uploaded address decide the case. An address
            // starting with "http", which includes "https", is saved as photo_path on the server,
            // and the local compressed file becomes the chat avatar. Anything else is shown as an
            // error.
            switch (bundle.getString("img").substring(0,4)){
                case "http":
                    postChangInfo("photo_path",bundle.getString("img"));
                    setIMAvatar(bundle.getString("path"));
                    break;
                default:
                    showMessage(bundle.getString("img")+"地址有误，请重新选择");
                    break;
            }
        }
    };
    /**
     * Shows a second loading dialog and runs the upload on a new thread. The callback receives the
     * uploaded address, the total zong and the current position. Each call posts one message
     * carrying the address and the first local path, and the dialog closes when position equals
     * zong.
     */
    public void postImg(List<String> list){
        //加载中对话框
        View view = LayoutInflater.from(TAG).inflate(R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TAG);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        Log.e("bangzhu", "imageList size = " + list.size());

        //创建一个新的线程，耗时操作写里面
        new Thread(){

            @Override
            public void run() {
                super.run();
                PictureUpload.getInstance().setDatas(list, (aliPath,zong, position) -> {
                    Message msg = new Message();
                    Bundle bundle  = new Bundle();
                    bundle.putString("img",aliPath);
                    bundle.putString("path",list.get(0));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    Log.e("bangzhu","position = " + position + "    zong = " +zong);
                    if (position == zong) {  //当所有图片完成上传
                        dialog.dismiss();
                        Log.e("bangzhu","上传完成");
                    }
                    //图片的全路径
                    photo_path = aliPath;
                });
            }
        }.start();
    }

    /**
     * Sends one field and its value to /api/user/changInfo. On code 1 it saves the reply through
     * BaseApplication and calls initData to refetch and redraw the profile. The server's msg is
     * shown either way.
     */
    public void  postChangInfo(String field,String value) {
        HashMap<String,String> map = new HashMap<>();
        map.put(field,value);
            postData("/api/user/changInfo", map, new StringCallbackDialog(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseBean responseBean = GsonUtils.gsonIntance().gsonToBean(response.body(),ResponseBean.class);
                    if(responseBean.code == 1){
                        BaseApplication.getInstance().saveUserInfoStr(response.body());
                        initData();
                    }
                    showMessage(responseBean.msg);
                }
            });
    }

    /**
     * Uploads the local file at path as the JMessage avatar, behind its own loading dialog. Only a
     * responseCode of 0 counts as success, and only then is the path stored through
     * SharePreferenceManager.
     */
    public void setIMAvatar(String path){
        //修改极光头像
        Dialog dialog = DialogCreator.createLoadingDialog(this, getString(R.string.jmui_loading));
        dialog.show();
        JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                dialog.dismiss();
                if (responseCode == 0) {
                    showMessage("更新极光头像成功");
                    SharePreferenceManager.setRegisterAvatarPath(path);
                } else {
                    showMessage("更新极光头像失败");
                }
            }
        });
    }

    private String getPath(){
        String path = Environment.getExternalStorageDirectory()+"/Fujin"+"bangzhu"+"/image/";
        File file = new File(path);
        // Both branches return the same path. mkdirs is called to create the directory and returns
        // false when it already exists or cannot be made.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, the value the finished screen passed to setResult, not on
        // requestCode. Codes 8 and 20 reload the profile. A back press returns RESULT_CANCELED,
        // which is 0, so it matches no case.
        switch (resultCode){
            case 8:
                initData();
                break;
            case 1:
                // A result with code 1 carries the chosen value in its "id" extra. It is cached in
                // zhiye and sent as the zhiye field, and the reload after success redraws tvZhiye.
                zhiye = data.getStringExtra("id");
                postChangInfo("zhiye",zhiye);
                break;
            case 20:
                initData();
                break;
        }
    }
}
