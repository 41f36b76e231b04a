package com.dravanex.qnble.utils;

/**
 * Receives the lines that QNLogUtils.logAndWrite writes, to keep them in the app's log files.
 */
public interface QNExternalLogListener {

    /**
     * Called on the thread that called logAndWrite, with the line already joined.
     */
    void onExternalLog(String log);

    /**
     * How many log files the receiver keeps.
     */
    int maxFileSave();
}
