/*
 * Lets the user rate another user from one to five stars and write a text review, then sends both
 * to the server. The rating bar listener keeps kaopu and the label text in step with the stars.
 * The title bar's right button reads the text box and calls postUserEva with the user_id taken
 * from the launching intent. The screen closes only when the server answers with code 1.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.etEvaluate)
    EditText etEvaluate;
    @BindView(R.id.tvEvaluateRB)
    TextView tvRB;
    private String content,user_id;
    /**
     * Starts at 5, so a submit without touching the rating bar sends the top score.
     */
    private int kaopu = 5;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("写评价");
        getTvRight().setText("发布");
        getTvRight().setOnClickListener(view -> {
            //发布
            content = etEvaluate.getText().toString().trim();
            postUserEva(user_id, String.valueOf(kaopu), content);
        });
        // Read after the click listener is set, but the listener reads user_id only when tapped,
        // so it sees this value.
        user_id = getIntent().getStringExtra("user_id");
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The cast drops the fraction, so 3.5 stars counts as 3. A rating below 1 is set
            // back to 1, which calls this listener again with the lowest score.
            if (rating < 1) {
                ratingBar.setRating(1);
                return;
            }
            switch ((int) rating) {
                case 1:
                    tvRB.setText("非常不靠谱");
                    break;
                case 2:
                    tvRB.setText("不靠谱");
                    break;
                case 3:
                    tvRB.setText("比较靠谱");
                    break;
                case 4:
                    tvRB.setText("很靠谱");
                    break;
                case 5:
                    tvRB.setText("非常靠谱");
                    break;
            }
            // Reached only after the lower-bound check above, so kaopu is never below 1; it is
            // sent as its decimal string, for example 4 becomes "4".
            kaopu= (int) rating;
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 提交评价
     */
    public void postUserEva(String user_id,String kaopu,String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("kaopu", kaopu);
        map.put("content", content);

        // The server message is shown in both cases; only code 1 also closes the screen.
        postData("/api/user/userEva", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    finish();
                }
                showMessage(response.body().msg);
            }
        });
    }
}
