/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.telvolia.corelib.base;

import androidx.core.content.FileProvider;

public class JrProvider extends FileProvider {
}
