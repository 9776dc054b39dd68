package com.veldevan.lizy.models;

import java.util.ArrayList;

/**
 * The outcome of one spoken answer: the recognised texts, or an error text.
 */
public interface LizyManagerListener {
    void lizyFinishedWithResult(ArrayList<String> result);

    void lizyFinishedWithError(String errorMessage);
}
