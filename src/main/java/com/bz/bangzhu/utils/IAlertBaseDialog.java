/*
 * Shows a two-button confirm dialog whose layout is chosen by LayoutStyle and whose window
 * placement follows the given gravity. The constructor inflates the layout, binds the views and
 * wires the buttons. The chainable setters then store text or listeners and push them straight
 * into the views, and show() sizes the window after it appears. The dialog cannot be cancelled by
 * back or outside taps, so only the two buttons close it.
 */
package com.bz.bangzhu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.bangzhu.R;

public class IAlertBaseDialog extends Dialog {


    private DialogInterface.OnClickListener positiveOnClickListener;
    private DialogInterface.OnClickListener negativeOnClickListener;

    private String title;
    private String message;
    private String positiveMsg;
    private String negativeMsg;


    /**
     * Gravity value from the constructor, applied to the window each time show() runs.
     */
    private int gravity;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView titleView;
    private TextView messageView;
    private ImageView closeButton;
    /**
     * Width rule read by show(). Nothing here changes it from 0, which yields four fifths of the
     * screen width.
     */
    private int type=0;


    public IAlertBaseDialog( Context context,int gravity) {
        this(context, LayoutStyle.DEFAULT,gravity);
    }

    /**
     * Both themes map to layouts that must contain the four TextView ids looked up below, because
     * the click listeners are attached without null checks.
     */
    public IAlertBaseDialog(Context context, LayoutStyle theme, int gravity) {
        super(context, R.style.loading_dialog);
        this.gravity = gravity;
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        switch (theme) {
            case DEFAULT:
                setContentView(R.layout.dialog_default);
                break;
            case THEME_WHITE_TITLE_SINGLEBUTTON:
                setContentView(R.layout.dialog_white_bg_title1);
                break;
            default:
                setContentView(R.layout.dialog_default);
                break;
        }
        messageView = (TextView) findViewById(R.id.tv_tips_dialog_tips);
        titleView = (TextView) findViewById(R.id.tv_tips_dialog_title);
        positiveButton = (TextView) findViewById(R.id.tv_tips_dialog_confirm);
        negativeButton = (TextView) findViewById(R.id.tv_tips_dialog_cancel);
        // The optional listener receives the dialog and the button's view id rather than a
        // DialogInterface button constant. The dialog is dismissed after it either way.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveOnClickListener != null)
                    positiveOnClickListener.onClick(IAlertBaseDialog.this, v.getId());
                IAlertBaseDialog.this.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeOnClickListener != null)
                    negativeOnClickListener.onClick(IAlertBaseDialog.this, v.getId());
                IAlertBaseDialog.this.dismiss();
            }
        });

        // At this point title, message and button texts are still null, so the defaults from
        // string resources are what appear until a setter replaces them.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleView.setText(this.title == null ? getContext().getString(R.string.hint) : this.title);
        messageView.setText(this.message == null ? "" : this.message);
        negativeButton.setText(this.negativeMsg == null ? getContext().getString(R.string.cancel) : this.negativeMsg);
        positiveButton.setText(this.positiveMsg == null ? getContext().getString(R.string.confirm) : this.positiveMsg);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null title hides the title view entirely instead of clearing its text. A non-null one is
     * shown without making the view visible again.
     */
    public IAlertBaseDialog setTitle(String title) {
        this.title = title;
        if (titleView != null && title != null)
            titleView.setText(title);
        if (title == null && titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    /**
     * Window attributes are changed after super.show() so the new width applies to the displayed
     * window. With type 0 on a 1080 px wide screen the width is 1080 × 4 / 5 = 864 px.
     */
    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (type == 1) {
            params.width = (dm.widthPixels) * 9 / 10;
        }
        if (type == 2) {
            params.width = (dm.widthPixels);
        } else {
            params.width = (dm.widthPixels) * 4 / 5;
        }

        getWindow().setGravity(gravity);
        getWindow().setAttributes(params);
    }

    public IAlertBaseDialog setNegativeMsg(String negativeMsg) {
        this.negativeMsg = negativeMsg;
        if (negativeButton != null && negativeMsg != null)
            negativeButton.setText(negativeMsg);
        return this;
    }

    public IAlertBaseDialog setPositiveMsg(String positiveMsg) {
        this.positiveMsg = positiveMsg;
        if (positiveButton != null && positiveMsg != null)
            positiveButton.setText(positiveMsg);
        return this;
    }

    /**
     * The message is parsed as HTML, so tags such as line breaks are rendered. Use
     * setMessageOutofHtml to show the raw text.
     */
    public IAlertBaseDialog setMessage(String message) {
        this.message = message;
        if (messageView != null && message != null)
            messageView.setText(Html.fromHtml(message));
        return this;
    }

    public IAlertBaseDialog setMessageOutofHtml(String message) {
        this.message = message;
        if (messageView != null && message != null)
            messageView.setText(message);
        return this;
    }

    public IAlertBaseDialog setPositiveOnClickListener(DialogInterface.OnClickListener positiveOnClickListener) {
        this.positiveOnClickListener = positiveOnClickListener;
        return this;
    }

    public IAlertBaseDialog setNegativeOnClickListener(DialogInterface.OnClickListener negativeOnClickListener) {
        this.negativeOnClickListener = negativeOnClickListener;
        return this;
    }

    /**
     * Selects the content layout in the constructor; any value without its own case falls back to
     * the default layout.
     */
    public enum LayoutStyle {
        DEFAULT, THEME_WHITE_TITLE_SINGLEBUTTON
    }

}
