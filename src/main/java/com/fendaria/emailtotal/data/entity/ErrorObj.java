/*
 * Carries an error code and message, where the message can be given directly or resolved from a
 * string resource through the application context.
 */
package com.fendaria.emailtotal.data.entity;

import com.fendaria.emailtotal.BaseApplication;

import utils.StringUtils;

public class ErrorObj {
    private int errorCode;
    private String errorMsg;

    public ErrorObj() {

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        // Returns "" whenever StringUtils.isEmpty reports the stored message empty, so callers
        // receive a String instead of the raw field.
        return StringUtils.isEmpty(errorMsg) ? "" : errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ErrorObj(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ErrorObj(int errorCode) {
        // The argument is used as a string resource id; only errorMsg is set here, from the
        // application context's resources.
        this.errorMsg = BaseApplication.getAppContext().getString(errorCode);
    }

}
