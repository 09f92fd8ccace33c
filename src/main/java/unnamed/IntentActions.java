/*
 * Shared action strings used to tag broadcast intents.
 */
package unnamed;

/**
 * IntentAction
 */

public class IntentActions {

    public static final String replyChangeAction = "reply_change";

    public static final String jsCallbackAction = "js_callback";

}
