/*
 * Singleton that uploads batches of Photo files to a COS bucket and reports progress for each
 * photo and for the whole batch. Creating the manager, and starting each batch, calls refreshKeys,
 * which asks CosKeyPresenter for temporary keys; when they arrive, updateService rebuilds
 * cosService through CosServiceFactory with forced renewal. uploadNotes and uploadReviews choose a
 * remote folder by type, reset the batch counters and hand off to uploadPhotos. uploadPhotos
 * starts one COSXMLUploadTask per photo and attaches result and progress listeners. Those
 * listeners feed the synchronized onTaskDone and onProgressDelta, which drive UploadCallback,
 * while PhotoUploadListener receives the events for each photo. The task map, the counters and
 * photos are shared state that every new batch overwrites.
 */
package com.obdetix.jiazhangbiji.utils.cos;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.bean.CosKeyBean;
import com.obdetix.jiazhangbiji.contract.CosKeyCallback;
import com.obdetix.jiazhangbiji.presenter.CosKeyPresenter;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.Md5Utils;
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
import java.util.HashMap;
import java.util.List;

public class CosUploadManager {
    /**
     * The current batch's list, the same object the caller passed in. It is handed back in
     * onAllFinished and cleared by release.
     */
    private List<Photo> photos;
    // 保存所有的上传任务
    private HashMap<Photo, COSXMLUploadTask> uploadTasks = new HashMap<>();
    /**
     * Null until a key bean has been applied; each new key response replaces it.
     */
    private CosXmlService cosService;
    // 上传图片结果监听
    private PhotoUploadListener photoListener;
    // 上传文件结果回调
    private UploadCallback uploadCallback;
    // 当前总的任务数量
    private int totalCount = 0;
    // 当前总的完成任务数量
    private int finishedCount = 0;

    /**
     * volatile so the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    private static volatile CosUploadManager instance;

    // 笔记图片路径
    private final String notePicPath = "upload/note_pic";
    // 笔记视频路径
    private final String noteVideoPath = "upload/note_video";
    // 评论图片路径
    private final String productReviewPicPath = "upload/product_review_pic";
    // 评论视频路径
    private final String productReviewVideoPath = "upload/product_review_video";
    private final String userPicPath = "upload/user_pic";
    private final String defaultPath = "upload/default";
    /**
     * Sum of the finished fractions (0 to 1) of every photo in the batch, so it ranges from 0 to
     * totalCount.
     */
    private float progress;


    /**
     * Starts an asynchronous key request, then applies any bean already held in MainActivity, so
     * uploads can begin before the response arrives.
     */
    private CosUploadManager() {
        refreshKeys();
        applyKey(MainActivity.cosKeyBean);
    }

    /**
     * Returns true whatever happens, since the result arrives later through the callback. Each
     * response is stored globally and the service is rebuilt with it.
     */
    private boolean refreshKeys() {

        CosKeyPresenter presenter = new CosKeyPresenter(JZBJApplication.getAppContext());
        presenter.loadCosKey();
        presenter.attachView(new CosKeyCallback() {
            @Override
            public void onCosKeyReceived(CosKeyBean bean) {
                MainActivity.cosKeyBean = bean;
                // 使用这里再次更新service
                updateService(bean);
            }

            @Override
            public void onFinish() {

            }
        });
        return true;
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot; for example "/x/y.tar.gz"
     * gives "gz" and "photo" gives "".
     */
    private String getExtension(String filePath) {
        int p = filePath.lastIndexOf(".");
        String ret = "";

        if (p < 0) {
            ret = "";
        } else {
            ret = filePath.substring(p + 1);
        }
        return ret;
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists.
     */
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

    /**
     * A null bean leaves cosService as it was, possibly null.
     */
    private void applyKey(CosKeyBean cosKeyBean) {
        if (cosKeyBean == null) {
            return;
        }
        updateService(cosKeyBean);
    }

    /**
     * 更新Service中的授权信息
     *
     * @param cosKeyBean cosKey Bean
     */
    private void updateService(CosKeyBean cosKeyBean) {
        // Forced renewal replaces the region's cached client, so the new temporary credentials are
        // the ones used.
        cosService = CosServiceFactory.getService(JZBJApplication.getAppContext(), cosKeyBean.getBucketConfig().getRegion(),
                cosKeyBean.getCredentials().getTmpSecretId(),
                cosKeyBean.getCredentials().getTmpSecretKey(), cosKeyBean.getCredentials().getSessionToken(),
                cosKeyBean.getStartTime(), cosKeyBean.getExpiredTime(), true);
    }

    // 任务结束
    private synchronized void onTaskDone() {
        // Successes, failures and photos skipped for lack of a service all count here. With 3
        // photos, the third call makes 3 == 3, fires onAllFinished once and resets the batch
        // state.
        finishedCount++;
        if (finishedCount == totalCount) {
            if (uploadCallback != null) {
                uploadCallback.onAllFinished(photos);
            }
            finishedCount = 0;
            totalCount = 0;
            progress = 0;
        }
    }

    // 任务进度变更
    private synchronized void onProgressDelta(float delta) {
        // The overall fraction is the summed per-photo progress divided by the photo count. For
        // example, with 2 photos at 0.5 and 1.0, progress is 1.5 and percent is 0.75. Progress
        // accumulates only while a callback is set.
        if (uploadCallback != null) {
            progress += delta;
            float percent = progress / totalCount;
            uploadCallback.onProgress(percent);
        }
    }

    /**
     * 上传图片
     *
     * @param photos   图片列表
     * @param uploadPath 图片上传路径
     */
    private void uploadPhotos(List<Photo> photos, String uploadPath) {

        // 清空任务列表
        uploadTasks.clear();
        // 重新刷新密钥
        refreshKeys();

        for (final Photo photo : photos) {
            // Without a service, each photo is marked failed and counted done, so the batch still
            // reaches onAllFinished.
            if (cosService == null) {
                photo.setUpLoad(false);
                onTaskDone();
                if (photoListener != null) {
                    photoListener.onPhotoFailed(photo);
                }
                continue;
            }
            // 上传配置
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            //初始化 TransferManager
            TransferManager transferManager = new TransferManager(cosService, transferConfig);
            String cosPath;
            cosPath = uploadPath;
            String filePath;
            final String fileName;
            // The name is the MD5 of the Android ID, the current time in milliseconds and the local
            // path, followed by the extension, so files of one batch started in the same millisecond differ.
            fileName = Md5Utils.md5Hex(DeviceUtils2.getAndroidId(JZBJApplication.getAppContext()) + DateUtils.currentTimeMillis() + photo.path)+"."+getExtension(photo.path);
            // The remote key is the folder, a separator and the generated name, for example
            // "upload/note_pic/<md5>.jpg".
            filePath = cosPath + File.separator + fileName;

            // The bucket comes from the globally cached key bean; the local source file is
            // photo.path.
            final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(MainActivity.cosKeyBean.getBucketConfig().getBucket(),
                    filePath, photo.path, null);

            // Keyed by photo so that cancelUpload and resumeUpload can find the task later.
            uploadTasks.put(photo, cosxmlUploadTask);

            //监听上传状态
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    // Only the generated name is stored on the photo, not the folder prefix.
                    photo.setFileName(fileName);
                    photo.setUpLoad(true);
                    onTaskDone();
                    if (photoListener != null) {
                        photoListener.onPhotoUploaded(photo);
                    }
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                    // The SDK reports either a client-side or a service-side exception; the
                    // service one is printed only when the client one is null.
                    if (exception != null) {
                        exception.printStackTrace();
                    } else {
                        serviceException.printStackTrace();
                    }
                    photo.setUpLoad(false);
                    onTaskDone();
                    if (photoListener != null) {
                        photoListener.onPhotoFailed(photo);
                    }
                }
            });
            // 上传进度回调
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                // Starts at 0 for each task, so the first delta equals the first reported
                // fraction.
                float lastProgress;

                @Override
                public void onProgress(long complete, long target) {
                    // 只累计本次回调新增的进度
                    float curProgress = (float) complete / target;
                    // Sends only the new fraction since the last callback. With a target of 200,
                    // reports of 50 and then 150 give deltas of 0.25 and 0.5, adding up to 0.75
                    // for this photo.
                    float delta = curProgress - lastProgress;
                    lastProgress = curProgress;
                    onProgressDelta(delta);

                    if (photoListener != null) {
                        photoListener.onPhotoProgress(photo, complete, target);

                    }
                }
            });
        }
    }

    /**
     * 上传笔记图片
     *
     * @param photos 图片路径
     */
    private void uploadNotePics(List<Photo> photos) {
        // The four upload entry points differ only in the remote folder. Each one resets the
        // counters before any task starts, because onTaskDone may run during uploadPhotos.
        this.photos = photos;
        totalCount = photos.size();
        finishedCount = 0;
        progress = 0;
        uploadPhotos(photos, notePicPath);
    }

    /**
     * 上传笔记视频
     *
     * @param photos 视频路径
     */
    private void uploadNoteVideos(List<Photo> photos) {
        this.photos = photos;
        totalCount = photos.size();
        finishedCount = 0;
        progress = 0;
        uploadPhotos(photos, noteVideoPath);
    }

    /**
     * 上传评论图片
     *
     * @param photos 图片路径
     */
    private void uploadProductReviewPics(List<Photo> photos) {
        this.photos = photos;
        totalCount = photos.size();
        finishedCount = 0;
        progress = 0;
        uploadPhotos(photos, productReviewPicPath);
    }

    /**
     * 上传评论视频
     *
     * @param photos 视频路径
     */
    private void uploadProductReviewVideos(List<Photo> photos) {
        this.photos = photos;
        totalCount = photos.size();
        finishedCount = 0;
        progress = 0;
        uploadPhotos(photos, productReviewVideoPath);
    }

    /**
     * Does nothing for a photo that has no task in the current batch.
     */
    public void cancelUpload(Photo photo) {
        if (uploadTasks.get(photo) != null) {
            uploadTasks.get(photo).cancel();
        }
    }

    /**
     * Clears the caller's list as well, since photos is the same object. Setting instance to null
     * makes the next getInstance build a new manager and request keys again.
     */
    public void release() {
        if (cosService != null) {
            cosService.release();
        }
        uploadTasks.clear();
        if (photos != null) {
            photos.clear();
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns false when there is no service or the photo has no task in the current batch.
     */
    public boolean resumeUpload(Photo photo) {
        if (cosService == null) {
            return false;
        }
        COSXMLUploadTask uploadTask = uploadTasks.get(photo);
        if (uploadTask != null) {
            uploadTask.resume();
            return true;
        } else {
            return false;
        }
    }

    // 设置回调
    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    // 设置单个图片监听
    public void setPhotoListener(PhotoUploadListener photoListener) {
        this.photoListener = photoListener;
    }

    /**
     * 上传笔记
     *
     * @param photos 图片/视频路径
     * @param type   图片/视频类型
     */
    public void uploadNotes(List<Photo> photos, int type) {

        // 判断笔记类型
        if (type == 3) {
            // Only type 3 selects the picture folder; any other value uploads to the video folder.
            uploadNotePics(photos);
        } else {
            uploadNoteVideos(photos);
        }

    }

    /**
     * 上传评论图片/评论视频
     *
     * @param photos 图片/视频路径
     * @param type   图片/视频类型
     */
    public void uploadReviews(List<Photo> photos, int type) {
        // 判断图片类型
        if (type == 1) {
            // Only type 1 selects the review picture folder; any other value goes to the review
            // video folder.
            uploadProductReviewPics(photos);
        } else {
            uploadProductReviewVideos(photos);
        }
    }

    /**
     * 单个文件上传回调
     */
    public interface PhotoUploadListener {
        void onPhotoUploaded(Photo photo);

        void onPhotoFailed(Photo photo);

        /**
         * complete and target are passed on unchanged from the SDK's progress listener.
         */
        void onPhotoProgress(Photo photo, long complete, long target);
    }

    public interface UploadCallback {
        void onAllFinished(List<Photo> photos);

        /**
         * Receives a fraction from 0 to 1 for the whole batch, not a percentage.
         */
        void onProgress(float progress);
    }
}
