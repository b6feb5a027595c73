/*
 * Turns any throwable from a request into a checked NetException that carries an int code and a
 * user-facing message; handleException is the mapping BaseSubscriber uses for every failure. Its
 * instanceof chain is tested in order: HTTP, server and package-level Exception errors keep their
 * own code and text, parse and network failures get a StatusCode.ERROR code with a fixed Chinese
 * message, and anything else falls to UNKNOWN. The class extends java.lang.Exception by full name
 * because the package's own Exception class shadows the simple name.
 */
package com.obdetix.jiazhangbiji.network.exception;

import android.net.ParseException;
import android.util.Log;

import com.bumptech.glide.load.HttpException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.obdetix.jiazhangbiji.network.bean.StatusCode;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class NetException extends java.lang.Exception {

    private int code;
    private String message;

    /**
     * The message starts as the cause's own message, and handleException overwrites it right after
     * construction.
     */
    public NetException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 处理异常
     */
    public static NetException handleException(Throwable e) {
        NetException netException;
        logE(e);
        // Glide's HttpException keeps its HTTP status as the code, so a 404 response yields code
        // 404.
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            netException = new NetException(httpException, httpException.getStatusCode());
            netException.message = httpException.getMessage();
            return netException;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException serverException = (ServerException) e;
            netException = new NetException(serverException, serverException.getErrCode());
            netException.message = serverException.getMessage();
            return netException;
        } else if (e instanceof Exception) {
            Exception resultException = (Exception) e;
            netException = new NetException(resultException, StatusCode.ERROR.UNKNOWN);
            netException.message = resultException.getMessage();
            return netException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            netException = new NetException(e, StatusCode.ERROR.PARSE_ERROR);
            netException.message = "数据解析失败，请稍候重试!";
            return netException;
        } else if(e instanceof SocketTimeoutException){
            netException = new NetException(e,StatusCode.ERROR.TIMEOUT_ERROR);
            netException.message = "网络链接超时，请检查您的网络状态!";
            return netException;
        } else if(e instanceof ConnectException){
            netException = new NetException(e,StatusCode.ERROR.CONNECT_ERROR);
            netException.message = "网络链接异常，请检查您的网络状态!";
            return netException;
        } else if(e instanceof UnknownHostException){
            netException = new NetException(e,StatusCode.ERROR.UNKNOWNHOST_ERROR);
            netException.message = "网络异常，请检查您的网络状态!";
            return netException;
        } else {
            // Everything unmatched ends here with UNKNOWN (-4095), including the
            // NullPointerException that BaseSubscriber raises for a null result.
            netException = new NetException(e, StatusCode.ERROR.UNKNOWN);
            netException.message = "数据获取失败，请稍候重试!";
            return netException;
        }
    }

    /**
     * Builds a NetException with no cause, for callers that already have a code and a message.
     */
    public NetException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    protected static void logE(Throwable e) {
        Log.getStackTraceString(e);
    }
}
