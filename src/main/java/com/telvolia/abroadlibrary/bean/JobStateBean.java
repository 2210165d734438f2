package com.telvolia.abroadlibrary.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * The state of a reading job attached to a book in a server reply. No field of it is read by the
 * app yet.
 */
public class JobStateBean extends SuperBean {
}
