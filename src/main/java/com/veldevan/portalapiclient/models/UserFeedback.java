package com.veldevan.portalapiclient.models;

/**
 * Feedback a user sends to the portal. The public fields carry the JSON names.
 */
public class UserFeedback {
    public String UserName;
    public String Subject;
    public String Body;
    public String Sentiment;

    public UserFeedback(String userName, String subject, String body, String sentiment) {
        UserName = userName;
        Subject = subject;
        Body = body;
        Sentiment = sentiment;
    }
}
