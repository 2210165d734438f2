/*
 * Runs grammar-based speech scoring on a background AsyncTask and reports the outcome as JSON to a
 * listener. initAsr must succeed first, because it builds the engine from a data file under
 * external storage, and every AsrTestTask uses that one shared engine. Each startAsr call loads
 * the comma-separated grammar, feeds the raw short samples to the engine, and matches the engine's
 * per-word scores to the grammar entries by position. The outcome is delivered through whichever
 * listener is in mListener when the task finishes, and release destroys the engine.
 */
package com.telvolia.asr;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennolor.AsrEngine;
import com.fennolor.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsrManager {

    private static final String TAG = "AsrManager";

    /**
     * Shared by all tasks and null until initAsr runs; the tasks use it without a null check.
     */
    private AsrEngine engine;

    //初始化asr引擎
    public boolean initAsr(final Context context) {
        AsrEngine.initialize("");
        engine = new AsrEngine();
        String dir = StorageUtils.getExternalStorageDirPath(context) + "/wawayayareader/.stroke/asr.dat";
        File file = new File(dir);
        // The engine is only created and configured when asr.dat exists at this fixed path;
        // otherwise false is returned and startAsr must not be used.
        if (file.exists()) {
            engine.create("", dir);
            engine.setParameter(3, 3000);
            return true;
        } else {
            Log.e(TAG, "asr is't init success");
            return false;
        }
    }

    /**
     * Same as the five-argument overload, but it keeps whatever listener is already set.
     */
    public void startAsr(final String path, final String asrContent, final short[] data, final long timeStamp) {
        new AsrTestTask(path, asrContent, data, timeStamp).execute();
    }

    public void setAsrResultListener(final AsrResultListener listener) {
        mListener = listener;
    }

    //使用文法进行asr评测
    public void startAsr(final String path, final String asrContent, final short[] data, final long timeStamp, AsrResultListener listener) {
        new AsrTestTask(path, asrContent, data, timeStamp).execute();
        // mListener is read only in onPostExecute, so a task that finishes after this line reports
        // to this listener; it also replaces the listener for tasks already running.
        mListener = listener;
    }

    private class AsrTestTask extends AsyncTask<Void, Void, Boolean> {
        private short[] audio_data;
        private String gramm, mp3FilePath;
        private JSONObject result;
        private long mTimeStamp;

        public AsrTestTask(final String mp3File, final String content, final short[] data, final long timeStamp) {
            mp3FilePath = mp3File;
            gramm = content;
            audio_data = data;
            mTimeStamp = timeStamp;
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            engine.loadGrammar(gramm, 2052, false);
            // Spaces are removed and the grammar is split on commas, so "a, b,,c" gives the
            // entries a, b, an empty entry and c; each entry becomes one row of the detail array.
            String[] splitstr = gramm.replaceAll(" ", "").split(",");
            ArrayList<String> sentence = new ArrayList<String>();
            Collections.addAll(sentence, splitstr);
            boolean isEngine = engine.start();
            if (isEngine) {
                engine.processData(audio_data);
                engine.getResultCount();
                AsrEngine.WordScore[] wordScores = engine.getWordScoreDetail();
                if (wordScores != null) {
                    List<AsrEngine.WordScore> socks = Arrays.asList(wordScores);
                    int len = wordScores.length;
                    int total_score = 0;
                    JSONArray detail_array = new JSONArray();
                    int index_asr = 0;
                    for (int i = 0; i < sentence.size(); i++) {
                        JSONObject o = new JSONObject();
                        try {
                            String word_old = sentence.get(i);
                            // An empty entry is listed with score 100, but it adds nothing to
                            // total_score and does not use up an engine word.
                            if (TextUtils.isEmpty(word_old)) {
                                o.put("mWord", "");
                                o.put("mScore", 100);
                                detail_array.put(o);
                            } else {
                                // The engine returned fewer words than there are grammar entries,
                                // so each remaining entry keeps its grammar text and scores 0.
                                if (index_asr >= len) {
                                    o.put("mWord", sentence.get(i));
                                    o.put("mScore", 0);
                                    detail_array.put(o);
                                } else {
                                    // Matched by position; the word text comes from the engine,
                                    // not from the grammar.
                                    AsrEngine.WordScore word = socks.get(index_asr);
                                    o.put("mWord", word.mWord);
                                    o.put("mScore", word.mScore);
                                    detail_array.put(o);
                                    total_score += word.mScore;
                                }
                                index_asr++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This is the average over all entries, empty ones included. With engine
                    // scores 80 and 60 against a, b, empty, c, the rows are 80, 60, 100 and 0, and
                    // the score is 140 / 4 = 35.
                    int score = (int) ((float) total_score / (float) sentence.size());
                    result = new JSONObject();
                    try {
                        result.put("score", score);
                        result.put("detail", detail_array);
                        result.put("tid", mTimeStamp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no word details, every entry scores 0 and the overall score is 0.
                    JSONArray detail_array = new JSONArray();
                    Iterator<String> it = sentence.iterator();
                    while (it.hasNext()) {
                        JSONObject o = new JSONObject();
                        try {
                            o.put("mWord", it.next());
                            o.put("mScore", 0);
                            detail_array.put(o);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    result = new JSONObject();
                    try {
                        result.put("score", 0);
                        result.put("detail", detail_array);
                        result.put("tid", mTimeStamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                engine.stop();
                return true;
            } else {
                // When start fails, no JSON is built and onPostExecute takes the failure branch.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Here result is the Boolean from doInBackground; this.result is the JSON built there.
            if (result) {
                if (mListener != null) {
                    mListener.asrResult(true, this.result, gramm, mp3FilePath, mTimeStamp);
                }
            } else {
                Log.d(TAG, "Asr onResults  fail");
                // On failure the audio file is deleted before the listener is called with a null
                // result.
                File f = new File(mp3FilePath);
                if (f.exists()) {
                    f.delete();
                }
                if (mListener != null) {
                    mListener.asrResult(false, null, gramm, mp3FilePath, mTimeStamp);
                }
            }
        }
    }

    public void release() {
        // Skips destroy when initAsr was never called.
        if (engine != null) engine.destroy();
    }

    /**
     * Holds one listener, shared by every task.
     */
    private AsrResultListener mListener;
}
