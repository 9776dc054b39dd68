/*
 * Shows a modal message screen whose title, body, button label and styling all arrive as intent
 * extras, read once in onCreate. The body is drawn in one of three ways: through TextUtil when the
 * HTML flag is set, as a spannable with an inline icon image when the icon flag is set, or as
 * plain text otherwise. With no OK title only the tinted close icon is visible. With an OK title,
 * an OK view replaces the close icon. Both the close icon and the OK view end the screen through
 * closeActivity with RESULT_OK. Back presses are ignored, and show builds the launching intent.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.ColorHelper;
import com.veldevan.aftermarket.utils.TextUtil;

public class PopUpActivity extends CustomTransitionActionBarActivity {

    /**
     * Extra keys shared by show and onCreate; each value is read back under the same key it was
     * stored with.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TEXT = "KEY_TEXT";
    private static final String KEY_TEXT_2 = "KEY_TEXT_2";
    private static final String KEY_OK_BTN_TITLE = "KEY_OK_BUTTON";
    private static final String KEY_HTML = "KEY_HTML";
    private static final String KEY_ICON_ID = "KEY_ICON_ID";
    private static final String KEY_HAS_ICON = "KEY_HAS_ICON";
    private static final String KEY_SHOW_OK_AS_TEXT = "KEY_SHOW_OK_AS_TEXT";
    private static final String KEY_BTN_TEXT_COLOR_RES = "KEY_BTN_TEXT_COLOR_RES";

    /**
     * Null when the caller gave no OK label, which selects the close-icon layout below.
     */
    private String okButtonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup);

        Intent intent = getIntent();

        TextView titleTextView = (TextView) findViewById(com.veldevan.heritage.R.id.title_textView);        
        String title = intent.getStringExtra(KEY_TITLE);
        titleTextView.setText(title);

        TextView descriptionTextView = (TextView) findViewById(R.id.description_textView);
        // Lets long body text scroll inside the text view instead of being cut off.
        descriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        
        boolean isHtml = intent.getBooleanExtra(KEY_HTML, false);
        boolean hasIcon = intent.getBooleanExtra(KEY_HAS_ICON, false);
        okButtonTitle = intent.getStringExtra(KEY_OK_BTN_TITLE);
        
        String text = intent.getStringExtra(KEY_TEXT);
        boolean showOkButtonAsText = intent.getBooleanExtra(KEY_SHOW_OK_AS_TEXT, false);
        // Zero means no colour was given; it is passed to TextUtil, and it is applied to the OK
        // button only when non-zero.
        int btnTextColorResId = intent.getIntExtra(KEY_BTN_TEXT_COLOR_RES, 0);

        // The HTML flag wins over the icon flag when both are set.
        if (isHtml) {
            TextUtil.setTextViewHTML(this, title, descriptionTextView, text, btnTextColorResId);
        } else if (hasIcon) {
            // An icon id of 0 means no image, and then the two strings are simply joined by a
            // space.
            int iconId = intent.getIntExtra(KEY_ICON_ID, 0);
            String text2 = intent.getStringExtra(KEY_TEXT_2);

            SpannableStringBuilder sb = new SpannableStringBuilder();

            sb.append(text);

            if (iconId != 0) {
                // The extra space is the character the ImageSpan covers, so the icon is drawn in
                // its place; for text "Tap" and text2 "to go" the result reads "Tap", icon, space,
                // "to go".
                sb.append(" ");
                sb.setSpan(new ImageSpan(this, iconId), sb.length() - 1, sb.length(), 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Clears any transformation method on the body, only on API 21 and later and
                    // only when an icon span was added.
                    descriptionTextView.setTransformationMethod(null);
                }
            }
            sb.append(" ").append(text2);

            descriptionTextView.setText(sb);
        } else {
            descriptionTextView.setText(text);
        }

        ImageView closeButton = (ImageView) findViewById(R.id.close_button);

        // Tint the close icon with the action bar background colour.
        ColorHelper.getInstance();
        Drawable tintedDrawable = ColorHelper.tintedDrawable(this, R.drawable.ic_popup_close, R.color.actionbar_background);
        closeButton.setImageDrawable(tintedDrawable);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        if (okButtonTitle == null) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            // showOkButtonAsText picks which of two layout views acts as the OK button; only the
            // chosen one is made visible here.
            TextView okButton = (TextView) findViewById(showOkButtonAsText ? R.id.ok_text : com.veldevan.heritage.R.id.ok_button);
            
            if (btnTextColorResId != 0) {
                okButton.setTextColor(getResources().getColor(btnTextColorResId));
            }

            okButton.setVisibility(View.VISIBLE);
            // Exactly one of the close icon and the OK button is visible, so with Back disabled
            // the user always has one way out.
            closeButton.setVisibility(View.GONE);

            okButton.setText(okButtonTitle);

            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

    }

    /**
     * Swallowing Back means the popup can be left only through the close icon or the OK button.
     */
    @Override
    public void onBackPressed() {
        // intentionally do nothing.
    }

    private void closeActivity() {
        Intent closeIntent = new Intent();
        // The result intent carries no data, so a caller waiting for a result sees only RESULT_OK.
        setResult(RESULT_OK, closeIntent);
        finish();
    }

    public static void show(Context ctx, String title, String text, String okBtnTitle, boolean isHtml, boolean showOkButtonAsText, int btnTextColorResId) {
        Intent intent = new Intent(ctx, PopUpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(PopUpActivity.KEY_TITLE, title);
        intent.putExtra(PopUpActivity.KEY_TEXT, text);
        // Always false here, so popups started through show take the HTML or plain-text branch and
        // never the icon one.
        intent.putExtra(PopUpActivity.KEY_HAS_ICON, false);
        intent.putExtra(PopUpActivity.KEY_OK_BTN_TITLE, okBtnTitle);
        intent.putExtra(PopUpActivity.KEY_HTML, isHtml);
        intent.putExtra(PopUpActivity.KEY_SHOW_OK_AS_TEXT, showOkButtonAsText);
        intent.putExtra(PopUpActivity.KEY_BTN_TEXT_COLOR_RES, btnTextColorResId);
        // The popup is not started for a result on this path, so the RESULT_OK set on close
        // reaches no caller.
        ctx.startActivity(intent);
    }

}
