/*
 * Stand-in for the AgentWeb library (com.just.agentweb 4.1.4): how links to other apps open.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
