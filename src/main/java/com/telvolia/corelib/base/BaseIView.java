/*
 * An empty marker interface that views implement so that a BasePresenter can hold them.
 */
package com.telvolia.corelib.base;

public interface BaseIView {
}
