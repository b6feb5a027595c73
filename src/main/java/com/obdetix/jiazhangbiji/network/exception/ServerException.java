/*
 * Carries an error code and message returned by the server. The combined text passed to super is
 * hidden, because getMessage is overridden to return only the bare message.
 */
package com.obdetix.jiazhangbiji.network.exception;

public class ServerException extends RuntimeException {

    private String message;
    private int errCode;

    public ServerException(int errCode, String message) {
        super("错误码：" + errCode + ", 错误信息：" + message);
        this.errCode = errCode;
        this.message = message;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
