/*
 * A singleton that uploads local files to a COS bucket. It uses the temporary key kept in
 * MainActivity.cosKeyBean and works in one of two modes: batch mode takes a list of photos or one
 * video, and single mode takes one file. Callers choose a mode with setBatchListener or
 * setSingleListener, each of which clears the other listener, and then call an upload method. Each
 * upload method first calls resetState, which clears the shared counters only after the previous
 * job set allDone. uploadFile gives each file a hashed remote name, starts a transfer task, and
 * feeds its result and progress callbacks into the shared counters. In batch mode, onUploadDone
 * sends the final callback once finishedCount reaches photoCount.
 */
package com.obdetix.jiazhangbiji.utils;

import android.text.TextUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.bean.CosKeyBean;
import com.obdetix.jiazhangbiji.contract.CosKeyCallback;
import com.obdetix.jiazhangbiji.presenter.CosKeyPresenter;
import com.obdetix.jiazhangbiji.utils.cos.CosServiceFactory;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CosUploadManager {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile CosUploadManager instance;
    private CosXmlService cosService;
    private TransferConfig transferConfig;
    private TransferManager transferManager;
    private COSXMLUploadTask uploadTask;

    public interface BatchUploadListener {
        void onSuccess(List<Photo> photos);

        void onProgress(float progress);

        void onPartialFailure(List<String> failedPaths);
    }

    public interface SingleUploadListener {
        void onUploaded(String fileName, String accessUrl);

        void onProgress(float progress);

        void onFail();
    }

    private BatchUploadListener batchListener;
    private SingleUploadListener singleListener;
    private final String defaultDir = "upload/default";
    private final String userPicDir = "upload/user_pic";
    private final String notePicDir = "upload/note_pic";
    private final String noteVideoDir = "upload/note_video";
    /**
     * Passed to transferManager.upload. It is null unless setUploadId sets it, and resetState
     * clears it again.
     */
    private String uploadId = null;
    /**
     * Maps each local path to its generated remote file name. onUploadDone reads it back to set
     * each Photo's file name.
     */
    private HashMap<String, String> uploadedNames = new HashMap<>();
    /**
     * The sum of per-file progress fractions. A finished file adds about 1.0.
     */
    private float uploadedProgress;
    private int photoCount;
    private int finishedCount;
    private List<Photo> photos;
    private List<String> failedPaths = new ArrayList<>();
    /**
     * Set when a job ends, by success or failure. resetState clears state only while this is true,
     * so a new upload started mid-job adds to the running counters.
     */
    private boolean allDone;

    private CosUploadManager() {
        ensureCredentials();
        initWithKey(MainActivity.cosKeyBean);
    }

    /**
     * Returns true when a key exists and has not expired; the expiry is in seconds, so the current
     * millis are divided by 1000. Otherwise it starts loading a new key and returns false at once.
     * The callback later stores the new key and rebuilds the service, but the current upload is
     * counted as failed.
     */
    private boolean ensureCredentials() {
        if (MainActivity.cosKeyBean == null || MainActivity.cosKeyBean.getExpiredTime() < DateUtils.currentTimeMillis() / 1000) {
            CosKeyPresenter presenter = new CosKeyPresenter(JZBJApplication.getAppContext());
            presenter.loadCosKey();
            CosKeyCallback getCosKeyCallback = new CosKeyCallback() {
                @Override
                public void onCosKeyReceived(CosKeyBean bean) {
                    MainActivity.cosKeyBean = bean;
                    initCosService(bean);
                }

                @Override
                public void onFinish() {
                }
            };
            presenter.attachView(getCosKeyCallback);
            return false;
        }
        return true;
    }

    private void onUploadDone() {
        finishedCount++;
        // A batch ends when every counted file has reported, whether it succeeded or failed. If
        // even one path failed, only onPartialFailure is called and no Photo gets a file name.
        if (finishedCount == photoCount) {
            if (failedPaths.size() > 0) {
                batchListener.onPartialFailure(failedPaths);
            } else {
                for (Photo photo : photos) {
                    photo.setFileName(uploadedNames.get(photo.path));
                }
                batchListener.onSuccess(photos);
            }
            allDone = true;
        }
    }

    private String getExtension(String relativePath) {
        // Example: "a/b.jpg" gives "jpg". A path with no dot gives "", so the remote name ends in
        // a bare dot.
        int dotIndex = relativePath.lastIndexOf(".");
        if (dotIndex < 0) {
            return "";
        }
        return relativePath.substring(dotIndex + 1);
    }

    public static CosUploadManager getInstance() {
        if (instance == null) {
            synchronized (CosUploadManager.class) {
                if (instance == null) {
                    instance = new CosUploadManager();
                }
            }
        }
        return instance;
    }

    private void initWithKey(CosKeyBean cosKeyBean) {
        if (cosKeyBean != null) {
            initCosService(cosKeyBean);
        }

    }

    private void initCosService(CosKeyBean cosKeyBean) {
        // Builds the service from the key's region, temporary credentials and validity window. A
        // new TransferManager then replaces any earlier one.
        cosService = CosServiceFactory.getService(JZBJApplication.getAppContext(),
                cosKeyBean.getBucketConfig().getRegion(), cosKeyBean.getCredentials().getTmpSecretId(),
                cosKeyBean.getCredentials().getTmpSecretKey(), cosKeyBean.getCredentials().getSessionToken(),
                cosKeyBean.getStartTime(), cosKeyBean.getExpiredTime(), true);
        transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosService, transferConfig);
    }

    /**
     * synchronized so that concurrent progress callbacks add to uploadedProgress one at a time.
     * Example: in a batch of 4, deltas summing to 2.0 report 0.5. In single mode the sum is
     * reported as it is.
     */
    private synchronized void dispatchProgress(float diff) {
        if (batchListener != null) {
            uploadedProgress += diff;
            float upPro = uploadedProgress / photoCount;
            batchListener.onProgress(upPro);
        }
        if (singleListener != null) {
            uploadedProgress += diff;
            float upPro = uploadedProgress;
            singleListener.onProgress(upPro);
        }
    }

    private void resetState() {
        if (allDone) {
            uploadedProgress = 0.0f;
            photoCount = 0;
            failedPaths.clear();
            uploadedNames.clear();
            finishedCount = 0;
            photos = null;
            uploadId = null;
            allDone = false;
        }
    }

    /**
     * In batch mode a failure is still counted as finished, so the batch completes and reports the
     * failed paths. A single upload ends here.
     */
    private void onFileFailed(String localPath) {
        if (batchListener != null) {
            failedPaths.add(localPath);
            onUploadDone();
        } else if (singleListener != null) {
            allDone = true;
            singleListener.onFail();
        }
    }

    private void uploadFile(final String localPath, String dirName) {
        // A missing key or transfer manager counts as a failure, so a batch can still reach its
        // total.
        if (!ensureCredentials() || transferManager == null) {
            onFileFailed(localPath);
            return;
        }
        // An empty path only shows a toast and returns without calling any listener.
        if (TextUtils.isEmpty(localPath)) {
            ToastUtils.showAppToast("请先选择文件");
            return;
        }
        // 文件名中加入本地路径，避免同一毫秒内上传的多个文件重名
        final String fileName = Md5Utils.md5Hex(DeviceUtils2.getAndroidId(JZBJApplication.getAppContext()) +
                DateUtils.currentTimeMillis() + localPath) + "." + getExtension(localPath);
        // The remote key is the directory plus the hashed name, for example
        // "upload/note_pic/<hash>.jpg".
        String cosFilePath = dirName + File.separator + fileName;
        uploadTask = transferManager.upload(MainActivity.cosKeyBean.getBucketConfig().getBucket(), cosFilePath, localPath, uploadId);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String uploadId = uploadTask.getUploadId();
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                onFileFailed(localPath);
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The two setters clear each other's listener, so at most one of these branches
                // runs.
                if (batchListener != null) {
                    uploadedNames.put(localPath, fileName);
                    onUploadDone();
                }
                if (singleListener != null) {
                    allDone = true;
                    singleListener.onUploaded(fileName, result.accessUrl);
                }
            }
        });

        uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            private float lastProgress;

            @Override
            public void onProgress(final long progress, final long max) {
                // Each callback passes on only the change since this task's previous callback, so
                // dispatchProgress can add up progress across files. Example: 0.3 and then 0.7
                // give deltas of 0.3 and 0.4.
                float newProgress = (float) progress / (float) max;
                float diff = newProgress - lastProgress;
                lastProgress = newProgress;
                dispatchProgress(diff);
            }
        });
    }

    public void uploadPhotos(final List<Photo> photos) {
        if (ObjectUtils.isEmpty(photos)) {
            return;
        }
        resetState();
        this.photos = photos;
        // Only the first item's type is checked. A video batch uploads just that item and counts
        // as 1, while a photo batch counts every item.
        setPhotoCount(photos.get(0).type.equals("video") ? 1 : photos.size());
        if (photos.get(0).type.equals("video")) {
            uploadFile(photos.get(0).path, noteVideoDir);
        } else {
            // All photo uploads start one after another. uploadTask ends up holding the last one,
            // so cancelUpload and resumeUpload act only on that task.
            for (Photo photo : photos) {
                uploadFile(photo.path, notePicDir);
            }
        }
    }

    public void uploadNotePic(final String filePath) {
        resetState();
        uploadFile(filePath, notePicDir);
    }

    public void uploadVideo(final String filePath) {
        resetState();
        uploadFile(filePath, noteVideoDir);
    }

    public void uploadUserAvatar(final String filePath) {
        resetState();
        uploadFile(filePath, userPicDir);
    }

    public void cancelUpload() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    public void release() {
        if (cosService != null) {
            cosService.release();
        }
        if (instance != null) {
            // Clearing the singleton makes the next getInstance build a new manager, which checks
            // credentials again.
            instance = null;
        }
        failedPaths.clear();
        uploadedNames.clear();
    }

    public boolean resumeUpload() {
        if (uploadTask != null) {
            uploadTask.resume();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selects batch mode. Set it before calling uploadPhotos, because completion and progress are
     * routed by whichever listener is non-null.
     */
    public void setBatchListener(BatchUploadListener batchListener) {
        this.batchListener = batchListener;
        singleListener = null;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setSingleListener(SingleUploadListener singleListener) {
        this.singleListener = singleListener;
        batchListener = null;
    }
}
