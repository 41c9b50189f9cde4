/*
 * Holds the status, error texts and numeric error code of an add-friend reply through plain
 * getters and setters. The field names keep their initial capitals. A reflective JSON mapper such
 * as Gson matches keys by field name, so renaming a field stops it from being filled.
 */
package com.zenroro.beat.model;

import java.io.Serializable;

public class AddFriendResult implements Serializable {

    private String ActionStatus;
    private String ErrorInfo;
    private String ErrorDisplay;
    private int ErrorCode;

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String actionStatus) {
        ActionStatus = actionStatus;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        ErrorInfo = errorInfo;
    }

    public String getErrorDisplay() {
        return ErrorDisplay;
    }

    public void setErrorDisplay(String errorDisplay) {
        ErrorDisplay = errorDisplay;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
