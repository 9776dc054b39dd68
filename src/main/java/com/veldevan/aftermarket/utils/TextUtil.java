/*
 * Renders an HTML string into a TextView so that each link opens the in-app web view under a given
 * title, not the default URL handler.
 */
package com.veldevan.aftermarket.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.app.aca.ACAWebViewActivity;

public class TextUtil {
    // Replaces the URL span with one that opens the link in the in-app web view
    private static void makeLinkClickable(final CustomTransitionActionBarActivity activity, final String title,
                                          SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Start, end and flags must be read before the span is removed, because they can no longer
        // be read once it is gone. The new span reuses them, so it covers exactly the same text.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ACAWebViewActivity.open(activity, title, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public static void setTextViewHTML(final CustomTransitionActionBarActivity activity, final String title,
                                       TextView textView, String html, int linkColorResId)
    {
        // A colour id of 0 leaves the TextView's link colour as it is.
        if(linkColorResId != 0) textView.setLinkTextColor(activity.getResources().getColor(linkColorResId));
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // All URL spans are collected first, then swapped one by one.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls)
        {
            makeLinkClickable(activity, title, strBuilder, span);
        }
        textView.setText(strBuilder);
        // Without LinkMovementMethod, the TextView does not pass touches to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
