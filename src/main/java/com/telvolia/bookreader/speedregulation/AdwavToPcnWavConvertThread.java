/*
 * Background worker that turns queued ADPCM WAV files into PCM WAV files for the fast and slow
 * variants, or deletes converted files no longer wanted. Other threads call addWavConvertItem,
 * setCurPageIndex and removeWavConvertItemByPageIndex; run() waits on mConvertList while it is
 * empty, handles the head item roughly every 300 ms, and after a successful conversion posts a
 * message with what 0 and the item to the Handler. Only items whose page is within one of the
 * current page are converted, and stopThread sets the flag and wakes a waiting loop.
 */
package com.telvolia.bookreader.speedregulation;

import android.os.Handler;
import android.os.Message;

import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdwavToPcnWavConvertThread extends Thread {
    /**
     * Work queue shared across threads whose monitor also serves for wait and notify;
     * CopyOnWriteArrayList lets other threads add and remove while run() reads the head.
     */
    private final CopyOnWriteArrayList<WavConvertItem> mConvertList = new CopyOnWriteArrayList<>();
    /**
     * Checked on each loop pass and before converting; once set, the loop ends after the current
     * item.
     */
    private final AtomicBoolean mStopThread = new AtomicBoolean(false);
    private final Handler mHandler;
    /**
     * Current page set from outside; only items for this page, the one before or the one after are
     * converted or keep their files.
     */
    private int mPageIndex;

    public AdwavToPcnWavConvertThread(Handler handler){
        super();
        mStopThread.set(false);
        mHandler = handler;
    }

    private  WavConvertItem getWavConvertItemByIndex(int index) {
        // An out-of-range index gives null, so an empty queue after a wake-up is passed over.
        if (index >= 0 && index < mConvertList.size()) {
            return mConvertList.get(index);
        } else {
            return null;
        }
    }

    public void addWavConvertItem(WavConvertItem item){
        // An item already in the queue by its equals check is not added twice.
        if (!mConvertList.contains(item)) {
            DebugLog.d("addWavConvertItem" + "  " + item.mSoundFilePath + " delete = "+item.mDelete + " fast = "+item.mFast);
            mConvertList.add(item);
            // run() waits only while the queue is empty, so the add that makes its size 1 is the
            // one that must wake it.
            if (mConvertList.size() == 1) {
                synchronized (mConvertList) {
                    mConvertList.notify();
                }
            }
        }
    }

    private  void removeWavConvertItem(WavConvertItem item){
        mConvertList.remove(item);
    }

    /**
     * 设置当前页码
     * @param index 当前页码
     */
    public void setCurPageIndex(int index){
        mPageIndex = index;
    }

    /**
     * The CopyOnWriteArrayList iterator walks a snapshot, so removing through the list while
     * iterating does not throw; this method locks the thread object, not mConvertList.
     */
    public synchronized void removeWavConvertItemByPageIndex(int index){
        WavConvertItem item;
        Iterator<WavConvertItem> it = mConvertList.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item.mPageIndex == index) {
                mConvertList.remove(item);
            }
        }
    }

    @Override
    public void run() {
        while(!mStopThread.get()) {
            String soundFilePath ;
            String fast;
            String slow;
            String fastTmp;
            String slowTmp;
            String fastatpcm;
            String slowatpcm;
            String soundFilePathTmp;
            synchronized (mConvertList) {
                // The flag is rechecked so a stop requested before this point does not leave the
                // loop waiting for a new item.
                if (mConvertList.isEmpty() && !mStopThread.get()){
                    try {
                        DebugLog.d("convert mConvertList.wait()");
                        mConvertList.wait();
                        DebugLog.d("convert mConvertList.wait() end");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only the head item is handled. If decoding fails it is dropped like a converted one,
            // so the items behind it are still reached.
            WavConvertItem item = getWavConvertItemByIndex(0);
            if (item != null) {
                soundFilePath = item.mSoundFilePath;
                // The extension is cut at the last dot. Example: for book/p3.wav, extLength is 4
                // and the base is book/p3, so the names below become book/p3_fast or book/p3_slow
                // plus the ADPCM, PCM or temp suffix.
                int extIndex = soundFilePath.lastIndexOf('.');
                int extLength = soundFilePath.length() - extIndex;
                soundFilePathTmp = soundFilePath.substring(0, soundFilePath.length() - extLength);
                fastatpcm = soundFilePathTmp + "_fast" + SpeedRegulationThread.ADPCM_WAV_FILE_SUFFIX;
                fast = soundFilePathTmp + "_fast" + SpeedRegulationThread.PCM_WAV_FILE_SUFFIX_FROM_PCMWAV;
                fastTmp = soundFilePathTmp + "_fast" + SpeedRegulationThread.TEMP_PCM_WAV_FILE_SUFFIX_FROM_PCMWAV;
                slowatpcm = soundFilePathTmp + "_slow" + SpeedRegulationThread.ADPCM_WAV_FILE_SUFFIX;
                slow = soundFilePathTmp + "_slow" + SpeedRegulationThread.PCM_WAV_FILE_SUFFIX_FROM_PCMWAV;
                slowTmp = soundFilePathTmp + "_slow" + SpeedRegulationThread.TEMP_PCM_WAV_FILE_SUFFIX_FROM_PCMWAV;

                // A delete request removes the converted PCM file only when the item's page is
                // outside the current page plus or minus one; with mPageIndex 5, items for pages
                // 4, 5 and 6 keep their files. Either way the item leaves the queue.
                if(item.mDelete){
                    if (mPageIndex != item.mPageIndex && mPageIndex - 1 != item.mPageIndex && mPageIndex + 1 !=item.mPageIndex) {
                        File deletePath ;
                        if (item.mFast) {
                            DebugLog.d(" delete fast:" + item.mSoundFilePath);
                            deletePath = new File(fast);
                        } else {
                            deletePath = new File(slow);
                            DebugLog.d(" delete slow:" + item.mSoundFilePath);
                        }
                        // 删除不在当前页附近的已转换PCM文件
                        if (deletePath != null && deletePath.exists()) {
                            deletePath.delete();
                        }
                    }
                    removeWavConvertItem(item);
                }else if (!mStopThread.get() && (mPageIndex == item.mPageIndex || mPageIndex - 1 == item.mPageIndex || mPageIndex + 1 == item.mPageIndex)) {
                    if (item.mFast) {
                        File file = new File(fast);
                        // 判断文件是否存在
                        if (file.exists()) {
                            removeWavConvertItem(item);
                        } else { // 转为 PCM_WAV_FILE_SUFFIX_FROM_PCMWAV
                            // 读取目标文件adpcm
                            byte[] adPcm = loadBinary(fastatpcm);
                            // Decoding writes to a temp name that is renamed to the final name
                            // after success, so the final name appears only for a complete file;
                            // the rename result is only logged.
                            boolean result = ReadWaveContext.decodeImaAdpcm2Pcm(adPcm, fastTmp);
                            if (result) {
                                DebugLog.d("fast:" + item.mSoundFilePath);
                                boolean res = new File(fastTmp).renameTo(new File(fast));
                                DebugLog.d("success:" + res);
                                Message msg = mHandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = item;
                                // The handler gets what 0 with the item only after a successful
                                // decode; a failed decode drops the item without a message.
                                mHandler.sendMessage(msg);
                            }
                            removeWavConvertItem(item);
                        }
                    } else {
                        File file = new File(slow);
                        // 读取目标文件adpcm
                        byte[] adPcm = loadBinary(slowatpcm);

                        if (file.exists()) {
                            removeWavConvertItem(item);
                        } else {
                            boolean result = ReadWaveContext.decodeImaAdpcm2Pcm(adPcm, slowTmp);
                            if (result) {
                                DebugLog.d("slow :" + item.mSoundFilePath);
                                File filetmp = new File(slowTmp);
                                boolean res = filetmp.renameTo(new File(slow));
                                DebugLog.d("rename success:" + res);
                                Message msg = mHandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = item;
                                mHandler.sendMessage(msg);
                            }
                            removeWavConvertItem(item);
                        }
                    }
                }else{
                    removeWavConvertItem(item);
                }
            }

            if (!mStopThread.get()) {
                try {
                    // Pause between items, skipped once stopping so the loop ends sooner.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearList(){
        mConvertList.clear();
    }

    /**
     * Reads the whole file into one array sized from File.length(); a missing or empty file gives
     * null, as does any exception while reading. The finally block closes the stream on each path.
     */
    private  byte[] loadBinary(String assetName) {
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(assetName);
            int length = (int) file.length();
            if (length<=0) {
                return null;
            }
            fis = new FileInputStream(assetName);
            buffer = new byte[length];
            fis.read(buffer);
        }catch (Exception e){
            e.printStackTrace();
            buffer = null;
        } finally {
            CloseUtils.close(fis);
        }
        return buffer;
    }

    public void stopThread() {
        // The flag is set before notifying so the woken loop sees the stop; notify runs only when
        // the queue is empty, the one state in which run() waits.
        mStopThread.set(true);
        synchronized (mConvertList) {
            if (mConvertList.isEmpty()){
                mConvertList.notify();
            }
        }
    }
}
