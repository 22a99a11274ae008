/*
 * Shows one Dialog that renders either a request-feedback form or an image preview, chosen by the
 * forWhat string given to its constructor. onCreate and configViews both branch on that string,
 * matching "for_feedback_query" or "forImageShow" without regard to case. Any other value leaves
 * the dialog with no content view. In feedback mode the rating bar updates an emoji, a label and
 * ratingValue, and Submit hands a ClientFeedbackBean to the caller's ClientFeedbackSubmitClick. In
 * image mode the view shows imageUri until Close is tapped.
 */
package com.welronia.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welronia.R;
import com.welronia.beans.ClientFeedbackBean;
import com.welronia.beans.PandingBeans;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private AppCompatActivity appCompatActivity;
    private final String forWhat;
    private final String dialogTitle;
    Context context;

    private RatingBar ratingBar;
    private EditText feedbackET;
    private TextView cancelTV, submitTV, emojiTV;
    private ImageView emojiRating;
    private ImageView downloadImage;
    private TextView closeTextView;
    private Uri imageUri;
    /**
     * Starts at 0 and is only set by the rating listener, so an unrated submit reports 0.
     */
    private int ratingValue = 0;
    private PandingBeans pandingBeansForFeedback;
    private CommonInterface.ClientFeedbackSubmitClick clientFeedbackSubmitClick;

    /**
     * Sets neither the feedback callback nor the bean, so Submit in feedback mode only dismisses;
     * imageUri stays null.
     */
    public CustomDialog(AppCompatActivity appCompatActivity, String forwhat, String dialogTitle) {
        super(appCompatActivity);
        this.forWhat = forwhat;
        this.dialogTitle = dialogTitle;
        this.context = appCompatActivity;
    }

    /**
     * The bean supplies the request id, and the callback receives the result when Submit is
     * tapped.
     */
    public CustomDialog(AppCompatActivity appCompatActivity, String forwhat, String dialogTitle, CommonInterface.ClientFeedbackSubmitClick clientFeedbackSubmitClick, PandingBeans pandingBeansForFeedback) {
        super(appCompatActivity);
        this.forWhat = forwhat;
        this.dialogTitle = dialogTitle;
        this.context = appCompatActivity;
        this.clientFeedbackSubmitClick = clientFeedbackSubmitClick;
        this.pandingBeansForFeedback = pandingBeansForFeedback;
    }

    /**
     * forwhat "forImageShow": shows the image at imageUri (a downloaded attachment).
     */
    public CustomDialog(Context context, Uri imageUri, String forwhat) {
        super(context);
        this.forWhat = forwhat;
        this.dialogTitle = "";
        this.context = context;
        this.imageUri = imageUri;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // ADJUST_PAN shifts the window so the focused text field stays above the soft keyboard;
        // the transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // configViews runs only after setContentView, because its findViewById calls need the
        // inflated layout.
        if (forWhat.equalsIgnoreCase("for_feedback_query")) {
            setContentView(R.layout.feedback_dialog_customer);
            configViews();
        } else if (forWhat.equalsIgnoreCase("forImageShow")) {
            setContentView(R.layout.image_show_dialog);
            configViews();
        }
    }

    private void configViews() {
        if (forWhat.equalsIgnoreCase("for_feedback_query")) {
            ratingBar = findViewById(R.id.ratingBar);
            feedbackET = findViewById(R.id.feedbackET);
            cancelTV = findViewById(R.id.cancelTV);
            submitTV = findViewById(R.id.submitTV);
            emojiRating = findViewById(R.id.emojiRating);
            emojiTV = findViewById(R.id.emojiTV);
            submitTV.setOnClickListener(this);
            cancelTV.setOnClickListener(this);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The float rating is truncated, so 3.5 stars becomes 3 (Satisfied); 0 hits
                    // default and leaves ratingValue at its last value.
                    int ratingVal = (int) rating;
                    switch (ratingVal) {
                        case 1:
                            emojiRating.setImageResource(R.drawable.emoji_unhappy);
                            emojiTV.setText("Dissatisfied");
                            ratingValue = 1;
                            break;
                        case 2:
                            emojiRating.setImageResource(R.drawable.emoji_sad);
                            emojiTV.setText("Fair");
                            ratingValue = 2;
                            break;
                        case 3:
                            emojiRating.setImageResource(R.drawable.emoji_smile);
                            emojiTV.setText("Satisfied");
                            ratingValue = 3;
                            break;
                        case 4:
                            emojiRating.setImageResource(R.drawable.emoji_happy);
                            emojiTV.setText("Good");
                            ratingValue = 4;
                            break;
                        case 5:
                            emojiRating.setImageResource(R.drawable.emoji_excellent);
                            emojiTV.setText("Excellent");
                            ratingValue = 5;
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (forWhat.equalsIgnoreCase("forImageShow")) {
            downloadImage = findViewById(R.id.downloadImage);
            closeTextView = findViewById(R.id.closeTextView);
            closeTextView.setOnClickListener(this);
            // Loads the picture from imageUri into the view as the dialog is built.
            downloadImage.setImageURI(imageUri);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTV:
                // cancel() fires any cancel listener before dismissing, while Close and Submit
                // only dismiss.
                cancel();
                break;
            case R.id.closeTextView:
                dismiss();
                break;
            case R.id.submitTV:
                // Without a bean no feedback is sent, yet the dialog still closes below; the
                // rating goes out as a string, e.g. 4 stars gives "4".
                if (pandingBeansForFeedback != null) {
                    clientFeedbackSubmitClick.clientFeedbackClick(
                            new ClientFeedbackBean(pandingBeansForFeedback.getRequest_id(), feedbackET.getText().toString().trim(),
                                    String.valueOf(ratingValue)));
                }
                dismiss();
                break;
        }
    }
}
