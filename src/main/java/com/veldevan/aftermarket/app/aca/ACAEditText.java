/*
 * Wraps a text field in a relative layout with two underline views: a background line and an
 * overlay line that grows across it on focus and shrinks away on blur. init inflates the layout
 * and sets up the focus listener. The constructors that take attributes then call configureViews,
 * which reads the hint, IME action, input type and font from XML. init must run first, because
 * configureViews and applyCustomFont write to editText.
 */
package com.veldevan.aftermarket.app.aca;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.veldevan.aftermarket.R;

public class ACAEditText extends RelativeLayout {

    /**
     * Public so callers can read and change the text field directly.
     */
    public EditText editText;
    private View overlayLineView;
    private View backgroundLineView;

    /**
     * Compared against the integer read from acaInputType; any other value leaves the input type
     * as inflated.
     */
    private enum inputTypeEnum {
        textPassword(1),
        textEmailAddress(2);

        private int value;
        inputTypeEnum(int value){
            this.value = value;
        }
    }

    /**
     * Compared against the integer read from acaImeOption; only actionDone (1) changes the IME
     * action.
     */
    private enum imeOptionsEnum {
        actionDone(1);

        private int value;
        imeOptionsEnum(int value){
            this.value = value;
        }
    }

    /**
     * This constructor skips configureViews, so no hint, input type, IME action or custom font is
     * applied.
     */
    public ACAEditText(Context context) {
        super(context);
        init();
    }

    public ACAEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
        configureViews(attributeSet);
    }

    public ACAEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
        configureViews(attributeSet);
    }

    private void applyCustomFont(Context context, AttributeSet attrs){
        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomFont);

        // index 0: font name
        String fontName = attributeArray.getString(R.styleable.CustomFont_fontName);
        // A missing name or "default" keeps the inflated typeface; any other name is loaded from
        // the assets under fonts/, so a name of X.ttf loads fonts/X.ttf.
        if (fontName != null && !fontName.equals("default")) {
            Typeface customFont = selectTypeface(context, fontName);
            editText.setTypeface(customFont);
        }
        attributeArray.recycle();
    }

    private Typeface selectTypeface(Context context, String fontName){
        String fontPath = "fonts/" + fontName;
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    private void init() {
        // inflate aca edittext view
        inflate(getContext(), R.layout.view_animated_edit_text , this);

        //get edit text
        editText = (EditText) this.findViewById(R.id.editText);

        overlayLineView = this.findViewById(R.id.overlay_lineView);
        backgroundLineView = this.findViewById(R.id.background_lineView);

        // The overlay starts hidden unless the freshly inflated field already has focus.
        if ( editText.isFocused()) {
            overlayLineView.setVisibility(View.VISIBLE);
        } else {
            overlayLineView.setVisibility(View.GONE);
        }

        editText.setOnFocusChangeListener( new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {

                if (hasFocus) {
                    expand();
                } else {
                    collapse();
                }
            }
        });

    }

    private void configureViews (AttributeSet attrs) {

        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ACAEditText, 0, 0);

        // index 0: hint
        if (ta.hasValue(R.styleable.ACAEditText_acaHint)) {
            editText.setHint(ta.getString(R.styleable.ACAEditText_acaHint));
        }

        // index 1: ime options
        if (ta.hasValue(R.styleable.ACAEditText_acaImeOption)) {
            int imeOption = ta.getInt(R.styleable.ACAEditText_acaImeOption, 0);
            if (imeOption == imeOptionsEnum.actionDone.value) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }

        // index 2: input type
        if (ta.hasValue(R.styleable.ACAEditText_acaInputType)) {
            int inputTypeValue = ta.getInt(R.styleable.ACAEditText_acaInputType, 0);
            if(inputTypeValue == inputTypeEnum.textPassword.value){
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (inputTypeValue == inputTypeEnum.textEmailAddress.value) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        }

        applyCustomFont(getContext(), attrs);
    }

    // Expand the overlay lineView
    private void expand() {

        // full width of the background line
        final int targetWidth = backgroundLineView.getMeasuredWidth();

        // start the overlay line view at one pixel wide
        overlayLineView.getLayoutParams().width = 1;
        overlayLineView.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // On the last frame the width switches to MATCH_PARENT, so the line keeps filling
                // its parent if the parent later resizes.
                if (interpolatedTime == 1) {
                    overlayLineView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                } else {
                    // With a 300px target, an interpolatedTime of 0.5 gives a width of 150px.
                    overlayLineView.getLayoutParams().width = (int) (targetWidth * interpolatedTime);
                }

                overlayLineView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // set duration base on full view target width
        animation.setDuration((int) (targetWidth / overlayLineView.getContext().getResources().
                getDisplayMetrics().density));
        // The duration set above equals the width in dp taken as milliseconds, about 1dp per ms;
        // 900px at density 3 gives 300 ms.
        overlayLineView.startAnimation(animation);
    }

    // Collapse the overlay lineView
    private void collapse() {
        // Starts from the current measured width, so blurring mid-expansion shrinks the line from
        // wherever it has reached.
        final int initialWidth = overlayLineView.getMeasuredWidth();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

               // On the last frame the view is hidden rather than sized to zero; the next expand
               // resets its width to 1.
               if (interpolatedTime == 1) {
                    overlayLineView.setVisibility(View.GONE);
                } else {
                    overlayLineView.getLayoutParams().width = initialWidth -
                            (int) (initialWidth * interpolatedTime);
                    overlayLineView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // collapse speed of 1dp/ms
        animation.setDuration((int) (initialWidth / overlayLineView.getContext().getResources().
                getDisplayMetrics().density));
        overlayLineView.startAnimation(animation);
    }
}
