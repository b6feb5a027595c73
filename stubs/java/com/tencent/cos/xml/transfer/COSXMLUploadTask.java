// Stand-in for the Tencent COS SDK (com.tencent.cos.xml), which is not served.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One upload: the file's bytes go to the object's address in a single HTTP PUT, on a worker
 * thread, and the listeners are called on that thread. An outcome that arrives before a result
 * listener is set is handed to the listener when it is set.
 */
public class COSXMLUploadTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final String srcPath;
    private final String uploadId;
    private final CosXmlRequest request;

    private CosXmlResultListener resultListener;
    private volatile CosXmlProgressListener progressListener;

    private boolean running;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    private boolean hasOutcome;
    private CosXmlResult outcomeResult;
    private CosXmlClientException outcomeClientException;
    private CosXmlServiceException outcomeServiceException;

    COSXMLUploadTask(String url, String bucket, String cosPath, String srcPath, String uploadId) {
        this.url = url;
        this.srcPath = srcPath;
        this.uploadId = uploadId;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    /** The result of a finished upload: accessUrl is where the object loads from. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        cancelled = false;
        hasOutcome = false;
        EXECUTOR.execute(this::send);
    }

    /**
     * The whole file goes in one unsigned PUT, read from its first byte each time. The real SDK
     * signs each request with the service's credentials and splits a large file into a multipart
     * upload.
     */
    private void send() {
        HttpURLConnection conn = null;
        try {
            File file = new File(srcPath);
            long total = file.length();
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type != null) {
                conn.setRequestProperty("Content-Type", type);
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("canceled");
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    CosXmlProgressListener listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(sent, total);
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                finish(null, null, new CosXmlServiceException(code, conn.getResponseMessage()));
                return;
            }
            try (InputStream answer = conn.getInputStream()) {
                while (answer.read() != -1) {
                    // the stand-in server's answer carries nothing the task needs
                }
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.accessUrl = url;
            finish(result, null, null);
        } catch (IOException e) {
            finish(null, cancelled ? new CosXmlClientException("canceled") : new CosXmlClientException(e), null);
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(CosXmlResult result, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        CosXmlResultListener listener;
        synchronized (this) {
            running = false;
            listener = resultListener;
            if (listener == null) {
                hasOutcome = true;
                outcomeResult = result;
                outcomeClientException = clientException;
                outcomeServiceException = serviceException;
                return;
            }
        }
        deliver(listener, result, clientException, serviceException);
    }

    private void deliver(CosXmlResultListener listener, CosXmlResult result,
                         CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean pending;
        synchronized (this) {
            resultListener = listener;
            pending = hasOutcome && listener != null;
            hasOutcome = false;
        }
        if (pending) {
            deliver(listener, outcomeResult, outcomeClientException, outcomeServiceException);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public String getUploadId() {
        return uploadId;
    }

    /** Stops the upload; the result listener then hears onFail with a "canceled" client exception. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** Sends the file again from its start when the task is not running (after a failure or cancel). */
    public void resume() {
        // Resuming here starts the upload over from the file's first byte, and only when the task
        // is not running. The real task can pause and then carry a multipart upload on from the
        // parts already sent.
        start();
    }
}
