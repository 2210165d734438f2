/*
 * Uploads a local file in 512000-byte blocks through three kinds of signed form posts. First an
 * init request signed with the form secret, then one multipart post for each block the server
 * lacks, then a merge request. The constructor builds the init policy and signature, and run()
 * opens the file and sends init. Each HTTP callback then calls nextTask for the next step, so the
 * steps run one after another. The steps share the save token and token secret from init, the
 * array of missing block numbers and the open RandomAccessFile. Merge success and every failure
 * path close the file, then report to the CompleteListener.
 */
package com.upyun.block.api.main;

import com.loopj.android.http.RequestParams;
import com.upyun.block.api.exception.UpYunException;
import com.upyun.block.api.http.HttpManager;
import com.upyun.block.api.http.PostData;
import com.upyun.block.api.http.ResponseJson;
import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.listener.LoadingCompleteListener;
import com.upyun.block.api.listener.LoadingProgressListener;
import com.upyun.block.api.utils.UpYunUtils;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUploaderForRecord implements Runnable {
    private String bucket;
    private String userSignature;
    private String userPolicy;
    /**
     * Opened in run() and read by seeking in readBlockByIndex; closeFile releases it on merge
     * success or on any failure.
     */
    private RandomAccessFile randomAccessFile = null;
    private long fileSize;
    private int totalBlockNum;
    private String saveToken;
    private String tokenSecret;
    private File localFile;
    /**
     * File block numbers the server reported as missing, in ascending order; BLOCK_UPLOAD's index
     * argument is a position in this array, not a block number.
     */
    private int[] blockIndex;
    private HttpManager httpManager;
    private CompleteListener completeListener;
    /**
     * Bytes of blocks whose progress reached their full size; used as the base for overall
     * progress.
     */
    private int historyUploadSize = 0;
    private int blockSize = 512000;
    /**
     * Epoch milliseconds one minute ahead; signed into the init policy, then reset to now plus one
     * minute before each block and merge request.
     */
    private long expiration = Calendar.getInstance().getTimeInMillis() + 60000L;      //policy有效时间
    /**
     * Returned unchanged as the third argument of every CompleteListener call.
     */
    private String pageIndex;

    /**
     *
     * @param localFile  本地文件
     * @param dir  上传的目录
     * @param uploadFileName  上传后的名字
     */
    BlockUploaderForRecord(File localFile, String dir, String uploadFileName , CompleteListener completeListener, String pageIndex){
        DebugLog.d("UploadUPTask localFile:"+localFile.getAbsolutePath()+",length:"+ localFile.length()/1024+",uploadDir:"+dir+",uploadFileName:"+uploadFileName);
        httpManager =new HttpManager();
        bucket = "YOUR_UPYUN_BUCKET";
        this.completeListener = completeListener;
        this.localFile = localFile;
        this.pageIndex = pageIndex;
        // The remote path is dir and uploadFileName joined by the platform separator.
        fetchFileInfoDictionaryWith(localFile, dir+ File.separator+uploadFileName);
    }

    /**
     * Signs path, expiration, block count, size and the file's MD5 with the form secret. Any
     * exception is only printed, leaving userPolicy or userSignature null, which run() then treats
     * as failure.
     */
    private void fetchFileInfoDictionaryWith(File localFile, String path){
        try {
            Map<String,Object> paramsMap = new HashMap<String,Object>();
            paramsMap.put("path", path);
            paramsMap.put("expiration",expiration);
            paramsMap.put("file_blocks", UpYunUtils.getBlockNum(localFile,blockSize));
            paramsMap.put("file_size",localFile.length());
            paramsMap.put("file_hash",UpYunUtils.md5Hex(new FileInputStream(localFile)));
            userPolicy = UpYunUtils.getPolicy(paramsMap);
            userSignature =UpYunUtils.getSignature(paramsMap,"YOUR_FORM_API_SECRET");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records size and block count, then starts the chain with INIT_REQUEST; if opening the file
     * fails or the signed policy is missing, it reports failure with a null response and stops.
     */
    @Override
    public void run() {
        try {
            randomAccessFile = new RandomAccessFile(localFile, "r");
            fileSize = localFile.length();
            totalBlockNum = UpYunUtils.getBlockNum(localFile, blockSize);
        }catch (Exception e){
            e.printStackTrace();
            fail(null);
            return;
        }
        if (userPolicy == null || userSignature == null) {
            fail(null);
            return;
        }
        nextTask("INIT_REQUEST",-1);
    }

    /**
     * Runs one step chosen by name, and that request's callback picks the next step; a name
     * matching no branch does nothing. Only BLOCK_UPLOAD uses index; the other steps get -1.
     */
    private void nextTask(final String taskName , final int index){
        if ("INIT_REQUEST".equals(taskName)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("policy", userPolicy);                  //初始化init请求要带上policy
            requestParams.put("signature", userSignature);
            LoadingCompleteListener loadingCompleteListener = new LoadingCompleteListener() {
                @Override
                public void result(boolean isSuccess, String response, String error) {
                    DebugLog.d("UploadUPTask isSuccess:" + isSuccess + ",response:" + response + ",error:" + error);
                    if (!isSuccess) {
                        fail(null);
                    } else {
                        try {
                            JSONObject json = new JSONObject(response);
                            saveToken = json.optString("save_token");
                            tokenSecret = json.optString("token_secret");
                            // The status array has one entry per block, and 0 marks a block not
                            // yet stored; for example [1,0,0] gives blockIndex {1,2}, and an
                            // all-stored array gives an empty one and goes straight to merge.
                            JSONArray array = json.getJSONArray("status");
                            blockIndex = getBlockIndex(array);
                            if (blockIndex.length == 0) {
                                nextTask("MERGE_REQUESt",-1);
                            } else {
                                nextTask("BLOCK_UPLOAD",0);
                            }
                        }catch (Exception e){
                            // Parse errors, including a missing status array, are reported as a
                            // JSON error with code 50000.
                            String errorResponse = ResponseJson.exceptionJsonFormat(50000, e.getMessage());
                            fail(errorResponse);
                            e.printStackTrace();
                        }
                    }
                }
            };
            httpManager.doPost(getUrl(bucket), requestParams, null, loadingCompleteListener);
        }else if("MERGE_REQUESt".equals(taskName)){
            Map<String,Object> paramsMap = new HashMap<String,Object>();
            // The merge policy holds only a fresh expiration and the save token, signed with the
            // token secret from init rather than the form secret.
            expiration = Calendar.getInstance().getTimeInMillis() + 60000L;
            paramsMap.put("expiration",expiration);
            paramsMap.put("save_token",saveToken);
            String policy = UpYunUtils.getPolicy(paramsMap);
            String signature = UpYunUtils.getSignature(paramsMap,tokenSecret);
            RequestParams requestParams = new RequestParams();
            requestParams.put("policy", policy);
            requestParams.put("signature", signature);
            LoadingCompleteListener loadingCompleteListener = new LoadingCompleteListener() {
                @Override
                public void result(boolean isSuccess, String response, String error) {
                    DebugLog.d("UploadUPTask isSuccess:" + isSuccess + ",response:" + response + ",error:" + error);
                    if (!isSuccess) {
                        fail("error");
                    }else{
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // The merged file's path is reported with status 100; optString gives
                            // an empty string if the path is absent.
                            String filePath = jsonObject.optString("path");
                            closeFile();
                            if(completeListener!=null){
                                completeListener.result(true,filePath,pageIndex,100);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            fail(e.getLocalizedMessage());
                        }

                    }

                }
            };
            httpManager.doPost(getUrl(bucket), requestParams, null, loadingCompleteListener);
        }else if("BLOCK_UPLOAD".equals(taskName)){
            byte[] block = null;
            try {
                // The block is read before any request, so a read error ends the upload with a
                // code-50001 error and no network call.
                block = readBlockByIndex(index);
            } catch (UpYunException e) {
                String errorResponse = ResponseJson.exceptionJsonFormat(50001, e.getMessage());
                DebugLog.d("UploadUPTask msg:" + e.getLocalizedMessage());
                fail(errorResponse);
                e.printStackTrace();
                return;
            }
            LoadingCompleteListener loadingCompleteListener = new LoadingCompleteListener() {
                @Override
                public void result(boolean isSuccess, String response, String error) {

                    DebugLog.d("UploadUPTask isSuccess:" + isSuccess + ",response:" + response + ",error:" + error);
                    if (!isSuccess) {
                        fail("error");
                    } else if (index == blockIndex.length - 1) {
                        nextTask("MERGE_REQUESt",-1);
                    } else {
                        nextTask("BLOCK_UPLOAD",index+1);
                    }

                }
            };
            LoadingProgressListener loadingProgressListener = new LoadingProgressListener() {
                @Override
                public void onProgress(int currentSize, int totalSize) {
                    // Adds finished blocks to the current block's bytes and, on overshoot, clamps
                    // to 1000 below fileSize (floor 0); the value is only logged. For example
                    // fileSize 600000, history 512000 and current 100000 give 612000, clamped to
                    // 599000.
                    int showSize = historyUploadSize + currentSize;
                    if (showSize > fileSize) {
                        showSize = (int) (fileSize - (long) 1000);
                        if (showSize < 0) {
                            showSize = 0;
                        }
                    }
                    DebugLog.d("下载进度 showSize：" + showSize + ",fileSize:" + fileSize);
                    // A block counts as finished when its written bytes reach its total, which
                    // adds that total to the history.
                    if (totalSize == currentSize) {
                        historyUploadSize = historyUploadSize + totalSize;
                    }

                }
            };
            Map<String,Object> paramsMap = new HashMap<String,Object>();
            paramsMap.put("save_token",saveToken);
            expiration = Calendar.getInstance().getTimeInMillis() + 60000L;
            paramsMap.put("expiration",expiration);
            // The policy names the file block number blockIndex[index], not the position, plus the
            // MD5 of the block bytes, and is signed with the token secret.
            paramsMap.put("block_index",blockIndex[index]);
            paramsMap.put("block_hash",UpYunUtils.md5Hex(block));
            String policy = UpYunUtils.getPolicy(paramsMap);
            String signature = UpYunUtils.getSignature(paramsMap,tokenSecret);
            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("policy",policy);
            params2.put("signature",signature);
            PostData postData = new PostData();
            postData.data = block;
            postData.fileName = "block";
            postData.params = params2;
            httpManager.doMutipartPost(getUrl(bucket),postData,loadingProgressListener,loadingCompleteListener);
        }
    }

    /**
     * @param bucketName  空间名称
     * @return 获得该空间的url
     */
    private String getUrl(String bucketName){
        return "https://m0.api.upyun.com/" + bucketName+"/";
    }

    private void closeFile() {
        CloseUtils.close(randomAccessFile);
        randomAccessFile = null;
    }

    /** Closes the file and reports a failed upload with the given response. */
    private void fail(String response) {
        // Failures send status 0 and the response string the caller gave, which may be null.
        closeFile();
        if(completeListener!=null){
            completeListener.result(false,response,pageIndex,0);
        }
    }

    /**
     * Turns a position in blockIndex into a block number and reads from offset number * blockSize;
     * a short read is copied into an exactly sized array. For example block 2 of a 1,100,000-byte
     * file starts at 1,024,000 and yields 76,000 bytes.
     */
    private byte[] readBlockByIndex(int blockIndex) throws UpYunException {
        if (blockIndex > totalBlockNum) {
            throw new UpYunException("readBlockByIndex: the index is bigger than totalBlockNum.");
        }
        byte[] block = new byte[blockSize];
        try {
            int index = this.blockIndex[blockIndex];
            int position = (index==0) ? 0 :(index*blockSize);
            randomAccessFile.seek(position);
            int readByteCount  = randomAccessFile.read(block, 0, blockSize);

            if(readByteCount<blockSize){
                byte[] lastBlock = new byte[readByteCount];
                System.arraycopy(block, 0,lastBlock,0,readByteCount);
                return lastBlock;
            }
        } catch (IOException e) {
            throw new UpYunException(e.getMessage());
        }
        return block;
    }
    /**
     * Counts the zero entries to size the result, then records each zero's position, so the result
     * is ascending. Non-integer entries make getInt throw JSONException.
     */
    private int[] getBlockIndex(JSONArray indexArray) throws JSONException {
        int count = 0;
        for(int i=0;i<indexArray.length();i++){
            if(indexArray.getInt(i) == 0){
                count++;
            }
        }
        int[] blockIndex = new int[count];
        int index =0;
        for(int i=0;i<indexArray.length();i++){
            if(indexArray.getInt(i) == 0){
                blockIndex[index] = i;
                index++;
            }
        }
        return blockIndex;
    }
}
