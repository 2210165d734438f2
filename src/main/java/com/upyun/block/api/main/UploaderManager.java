/*
 * Sends an upload to one of two backends, chosen by the configured cloud storage setting. The
 * value "cos", in any letter case, takes the COS transfer SDK path, and any other value hands a
 * BlockUploaderForRecord to AsyncRun. Both paths report to the same CompleteListener and pass the
 * page value back as its third argument. On the COS path the last argument carries a percentage
 * while the upload runs, or a final status: 100 for success, -1 for a bad input or failure, -2 for
 * a cancel.
 */
package com.upyun.block.api.main;

import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.upyun.block.api.listener.CompleteListener;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;

public class UploaderManager {
    public static void  upload(File localFile, String dir, String uploadFileName , CompleteListener listener, String pageIndex){
        String cloudStorage = ConfigUtils.getCloudStorage();
        DebugLog.d("cloudStorage:"+cloudStorage);
        if("cos".equalsIgnoreCase(cloudStorage)){
            DebugLog.d("上传到腾讯云COS");
            uploadToTencent(localFile,dir,uploadFileName,listener,pageIndex);
        }else{
            uploadToUP(localFile,dir,uploadFileName,listener,pageIndex);
        }
    }

    private static void uploadToUP(File localFile, String dir, String uploadFileName , CompleteListener listener, String pageIndex){
        BlockUploaderForRecord blockUploaderForRecord = new BlockUploaderForRecord(localFile,dir,uploadFileName,listener, pageIndex);
        // The uploader's constructor has already signed the init policy before AsyncRun receives
        // it.
        AsyncRun.run(blockUploaderForRecord);
    }

    public static void uploadToTencent(File localFile, String dir, String uploadFileName , CompleteListener completeListener, String pageInfo){
        DebugLog.d("uploadDir:" + dir + ",uploadFileName:" + uploadFileName);
        // Checks inputs before any client is built: a missing file, or an empty dir or name,
        // reports failure with an empty path and -1.
        if (localFile != null && localFile.exists() && !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(uploadFileName)) {
            uploadFileToTencent(localFile.getAbsolutePath(), dir + File.separator + uploadFileName, completeListener,pageInfo);
        } else {
            DebugLog.w("上传的文件为空");
            if (completeListener != null) {
                completeListener.result(false, "", pageInfo, -1);
            }
        }
    }

    /**
     * Builds a new credential provider, service and transfer manager on each call, then starts
     * uploading localPath under the object key passed in as uploadFileName, which is dir joined
     * with the name. The outcome arrives only through the listeners registered below.
     */
    private static void uploadFileToTencent( String localPath ,final String uploadFileName , final CompleteListener listener, final String pageInfo){
        String secretId =  "YOUR_SECRET_ID";
        String secretKey = "YOUR_SECRET_KEY";

        /**
         * 初始化 COSClient
         * 创建临时密钥 provider
         */
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, 3000);

        /**
         * 初始化 poster 参数
         * Region，已创建的存储桶的地域
         * 是否使用 https
         */
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-beijing")
                .isHttps(true) // 使用 https 请求
                .builder();

        /**
         * 初始化 cosService
         */
        CosXmlService cosXmlService = new CosXmlService(SuperApplication.newInstance().getApplicationContext(), serviceConfig, credentialProvider);


        /**
         * 初始化 TransferConfig，这里使用默认配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();


        /**
         * 初始化 TransferManager
         */
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        /**
         * 存储桶名称
         */
        String bucket = "YOUR_COS_BUCKET";

        /**
         * 对象键
         */
        String cosKey = uploadFileName;
        //初始化上传任务
        COSXMLUploadTask task = transferManager.upload(bucket,cosKey,localPath,null);
        // Progress goes out as a non-success call with a 0–99 percentage, for example 250 of 1000
        // bytes gives 25. Once complete reaches target nothing is sent, and a zero target never
        // divides because complete<target is then false.
        task.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                //上传进度
                DebugLog.d("complete:" + complete + ",target:" + target);
                //100 只在下面的 COMPLETED 回调一次
                if(listener!=null && complete<target){
                    listener.result(false,uploadFileName,pageInfo,(int)(complete*100/target));
                }
            }
        });
        // Only logs; the CompleteListener calls for the final outcome come from the state
        // listener.
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                //上传成功
                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult)result;
                DebugLog.d("accessUrl:" + uploadTaskResult.accessUrl);
            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                //上传失败
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
        // COMPLETED reports success with the object key and 100; FAILED and CANCELED report an
        // empty path with -1 and -2. IN_PROGRESS only logs, and any other state is ignored.
        task.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                //任务状态改变
                DebugLog.d("state:" + state);
                if(state == TransferState.COMPLETED){
                    //上传成功
                    DebugLog.d("上传成功");
                    if(listener!=null){
                        listener.result(true,uploadFileName,pageInfo,100);
                    }
                }else if(state == TransferState.FAILED){
                    DebugLog.d("上传失败");
                    if(listener!=null){
                        listener.result(false,"",pageInfo,-1);
                    }
                }else if(state == TransferState.IN_PROGRESS){
                    DebugLog.d("上传中...");
                }else if(state == TransferState.CANCELED){
                    DebugLog.d("上传取消");
                    if(listener!=null){
                        listener.result(false,"",pageInfo,-2);
                    }
                }
            }
        });
    }
}
