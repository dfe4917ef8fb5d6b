/*
 * Holds one feedback entry's message text and a flag for whether it is checked.
 */
package app.feedback.ui;

public class FeedbackInfo {
    public String message;
    public boolean checked;

    public FeedbackInfo(int type, String message) {
        this.message = message;
    }
}
