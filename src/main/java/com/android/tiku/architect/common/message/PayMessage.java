/*
 * Message carrying a payment result Type, either general or WeChat, success or failure.
 */
package com.android.tiku.architect.common.message;

public class PayMessage extends BaseMessage {

    public enum Type {PAY_SUCCESS, PAY_FAIL, WX_PAY_SUCCESS, WX_PAY_FAIL;}

    public PayMessage(Type type){
        this.type = type;
    }

    public Type type;
}
