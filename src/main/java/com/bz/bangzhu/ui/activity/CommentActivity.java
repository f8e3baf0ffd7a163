/*
 * Screen for posting a comment. It reads the target type, foreign key and optional quoted comment
 * id from the launching Intent. The publish button in the title bar sends these, with the trimmed
 * text, to the comment endpoint. Empty text is rejected locally before any request is made. On a
 * response with code 1 it sets result 16 and finishes, and the server's message is shown in either
 * case.
 */
package com.bz.bangzhu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.etComment)
    EditText etComment;

    private String type;
    private String foreign_key;
    private String comment_id;
    private String content;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("评论");
        getTvRight().setText("发布");
        // The handler reads type, foreign_key and comment_id only when pressed, so the extras read
        // just below are already in place by then.
        getTvRight().setOnClickListener(v -> {
            content = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showMessage("请输入评价内容");
                return;
            }
            postAddComment(type, foreign_key, content, comment_id);
        });
        // A missing extra stays null and is put into the request map as null.
        type = getIntent().getStringExtra("type");
        foreign_key = getIntent().getStringExtra("foreign_key");
        comment_id = getIntent().getStringExtra("comment_id");
    }

    @Override
    public void initData() {

    }

    /***
     * 评论
     * @param type  评论类型
     * @param foreign_key 类型对应的id
     * @param content  评论内容
     * @param comment_id 引用评论
     */
    public void postAddComment(String type, String foreign_key, String content, String comment_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("content", content);
        map.put("comment_id", comment_id);
        postData("/api/comment/addComment", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    CommentActivity.this.setResult(16,new Intent());
                    CommentActivity.this.finish();
                }
                showMessage(response.body().msg);
            }
        });
    }

}
