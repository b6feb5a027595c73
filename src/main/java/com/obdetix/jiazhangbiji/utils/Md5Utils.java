/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, two per digest byte. It
 * returns null only if MD5 is unavailable. The text is encoded with the platform default charset,
 * and a null argument throws.
 */
package com.obdetix.jiazhangbiji.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 获取字符串的Md5加密后的十六进制字符串
     */
    public static String md5Hex(String str) {
        String result;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes());

            StringBuffer sb = new StringBuffer();
            for(byte b : digest){
                int temp = b&0xff;//b可能为负数，所以要取int类型的最低八位
                if(temp<16){

                    sb.append(0);//补0，以便保证结果为32位
                }
                String hexString = Integer.toHexString(temp);
                sb.append(hexString);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
