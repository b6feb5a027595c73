/*
 * Unchecked exception whose every constructor just forwards to RuntimeException; inside this
 * package its name hides java.lang.Exception.
 */
package com.obdetix.jiazhangbiji.network.exception;

public class Exception extends RuntimeException {

    public Exception() {
        super();
    }

    public Exception(String message) {
        super(message);
    }

    public Exception(String message, Throwable e) {
        super(message, e);
    }

    public Exception(Throwable throwable) {
        super(throwable);
    }
}
