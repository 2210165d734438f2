/*
 * Empty subclass of SuperBean whose type alone serves as the event.
 */
package com.telvolia.event;

import com.telvolia.corelib.net.SuperBean;

public class SDLackEvent extends SuperBean{
}
