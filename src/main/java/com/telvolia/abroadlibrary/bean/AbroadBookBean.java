/*
 * Groups one Book with its job state and job info into a single response bean. Each field is a
 * plain get/set pair. toString prints all three through their own toString methods.
 */
package com.telvolia.abroadlibrary.bean;

import com.telvolia.corelib.net.SuperBean;

public class AbroadBookBean extends SuperBean {


    private Book book;
    private JobStateBean jobState;
    private JobInfoBean jobInfo;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public JobStateBean getJobState() {
        return jobState;
    }

    public void setJobState(JobStateBean jobState) {
        this.jobState = jobState;
    }

    public JobInfoBean getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfoBean jobInfo) {
        this.jobInfo = jobInfo;
    }

    @Override
    public String toString() {
        // Null parts print as "null" instead of throwing.
        return "AbroadBookBean{" +
                "book=" + book +
                ", jobState=" + jobState +
                ", jobInfo=" + jobInfo +
                '}';
    }
}
