/*
 * Fetches a URL on a new background thread and reports the outcome to a caller-supplied Handler as
 * a Message whose what equals the code passed in. Both public entry points start the same
 * FetchThread, and run picks the mode from that code alone. TYPE_IMAGE downloads raw bytes through
 * downloadBytes and readStream and sends them under "imgdata". Every other code does an HTTPS GET
 * and sends the body as a string under "result". The Handler gets the message on its own Looper
 * thread, so callers read the Bundle there and not on the worker.
 */
package com.obdetix.jiazhangbiji.d0;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil2 {


    public static final int TYPE_TEXT = 1;

    public static final int TYPE_REQUEST = 2;

    public static final int TYPE_THIRD = 3;

    public static final int TYPE_USER_INFO = 4;

    public static final int TYPE_IMAGE = 5;

    private static String TAG = "MicroMsg.NetworkUtil";

    /**
     * Returns as soon as the thread starts; the reply arrives later on the handler's thread.
     */
    public static void requestText(Handler handler, String url, int what) {
        new FetchThread(handler, url, what).start();
    }

    /**
     * Behaves the same as requestText: the reply shape depends only on what, so TYPE_IMAGE yields
     * bytes and any other value yields text.
     */
    public static void requestData(Handler handler, String url, int what) {
        new FetchThread(handler, url, what).start();
    }

    /**
     * Holds one request; each call creates a new thread, so concurrent requests share no state.
     */
    static class FetchThread extends Thread {
        private Handler handler;
        private String url;
        private int what;

        public FetchThread(Handler handler, String url, int what) {
            this.handler = handler;
            this.url = url;
            this.what = what;
        }

        /**
         * Returns null for any status of 300 or above, including redirects the connection did not
         * follow. A status below 300 has its whole body read into memory. Errors while opening or
         * reading propagate to run.
         */
        private static byte[] downloadBytes(String url) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn == null) {
                // connection could not be opened
            }

            int resCode = conn.getResponseCode();

            if (resCode >= 300) {
                conn.disconnect();
                return null;
            }

            InputStream is = conn.getInputStream();
            byte[] bytes = readStream(is);    // utility function reads bytes from inputstream
            conn.disconnect();
            return bytes;
        }

        /**
         * Copies in 1024-byte chunks until read returns -1, so a 2500-byte body takes three reads
         * of 1024, 1024 and 452 bytes. Both streams are closed after a full read.
         */
        private static byte[] readStream(InputStream is) throws IOException {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] bytes = baos.toByteArray();
            baos.close();
            is.close();
            return bytes;
        }

        @Override
        public void run() {
            if (what == TYPE_IMAGE) {
                try {
                    byte[] bytes = downloadBytes(url);
                    // Message.obtain takes a Message from the shared pool; once sent, it belongs
                    // to the handler's queue.
                    Message msg1 = Message.obtain();
                    msg1.what = what;
                    Bundle data = new Bundle();
                    data.putByteArray("imgdata", bytes);
                    msg1.setData(data);
                    handler.sendMessage(msg1);
                } catch (Exception e) {
                    // A failed download answers with no bytes, as a status of 300 or above does.
                    Message msg1 = Message.obtain();
                    msg1.what = what;
                    Bundle data = new Bundle();
                    data.putByteArray("imgdata", null);
                    msg1.setData(data);
                    handler.sendMessage(msg1);
                }
            } else {
                try {
                    URL url2 = new URL(url);
                    // The cast needs an https URL. A plain http URL throws here and gets the empty
                    // result of the catch below.
                    HttpsURLConnection connection = (HttpsURLConnection) url2
                            .openConnection();
                    connection.setAllowUserInteraction(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    int response = connection.getResponseCode();

                    // Only 200 produces a message with the body. Any other status leaves the handler
                    // with no reply at all.
                    if (response == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        // Each line is decoded as UTF-8 and appended with "\n", so a body "a\r\nb"
                        // becomes "a\nb\n". Line endings are normalised, and any non-empty result
                        // ends with a newline.
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(is, "UTF-8"), 8);
                        StringBuilder sb = new StringBuilder();
                        for (String line = null; (line = reader.readLine()) != null; ) {
                            sb.append(line).append("\n");
                        }

                        is.close();
                        String result = sb.toString();
                        Message msg1 = Message.obtain();
                        msg1.what = what;
                        Bundle data = new Bundle();
                        data.putString("result", result);
                        msg1.setData(data);
                        handler.sendMessage(msg1);
                    }
                } catch (Exception e) {
                    // A failed request answers with an empty result, so the caller stops waiting.
                    Message msg1 = Message.obtain();
                    msg1.what = what;
                    Bundle data = new Bundle();
                    data.putString("result", "");
                    msg1.setData(data);
                    handler.sendMessage(msg1);
                }
            }

        }

    }


}
