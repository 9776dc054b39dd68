// Stand-in for Google's mobile vision Line (play-services-vision): one recognized line of text and its box.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public final class Line {
    private final StringBuilder value = new StringBuilder();
    private final Rect boundingBox;

    Line(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    void addWord(String word) {
        value.append(value.length() == 0 ? "" : " ").append(word);
    }

    public String getValue() {
        return value.toString();
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
