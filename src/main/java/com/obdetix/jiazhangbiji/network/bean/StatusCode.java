/*
 * Holds integer status codes: the code a successful server result carries, and negative codes
 * NetException assigns to client-side failures such as parse, connect, timeout or unknown-host
 * errors.
 */
package com.obdetix.jiazhangbiji.network.bean;

public class StatusCode {

    public static class ApiCode  {
        public static final int SUCCESS = 200;
    }

    public static class ERROR  {
        /** 未知错误 */
        public static final int UNKNOWN = -4095;

        public static final int PARSE_ERROR = -4094;

        public static final int CONNECT_ERROR = -4093;

        public static final int TIMEOUT_ERROR = -4092;

        public static final int UNKNOWNHOST_ERROR = -4091;

    }

}
