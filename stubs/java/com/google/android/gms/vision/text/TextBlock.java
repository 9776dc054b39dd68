// Stand-in for Google's mobile vision TextBlock (play-services-vision): a recognized block of text, made of lines.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class TextBlock {
    private final Rect boundingBox;
    private final List<Line> lines = new ArrayList<>();

    TextBlock(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (Line line : lines) value.append(value.length() == 0 ? "" : "\n").append(line.getValue());
        return value.toString();
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public List<Line> getComponents() {
        return lines;
    }
}
