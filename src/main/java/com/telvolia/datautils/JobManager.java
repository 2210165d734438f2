/*
 * Holds JobDic entries in memory, keyed by job id, through one lazily created instance. Adding
 * under an existing id replaces the old entry, and getJobDic returns null for an unknown id.
 */
package com.telvolia.datautils;

import com.telvolia.bean.JobDic;

import java.util.HashMap;
import java.util.Map;

public class JobManager {

    private Map<Long, JobDic> jobDicMap = new HashMap<>();

    private JobManager() {

    }

    public static JobManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addJobDic(long jobId, JobDic jobDic) {
        jobDicMap.put(jobId, jobDic);
    }

    public void removeJobDic(long jobId) {
        jobDicMap.remove(jobId);
    }

    public JobDic getJobDic(long jobId) {
        return jobDicMap.get(jobId);
    }

    private static final class InstanceHolder {
        private static final JobManager instance = new JobManager();
    }
}
