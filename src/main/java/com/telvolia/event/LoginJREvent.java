/*
 * Empty Serializable marker whose type alone is the whole message.
 */
package com.telvolia.event;

import java.io.Serializable;

public class LoginJREvent implements Serializable {
}
