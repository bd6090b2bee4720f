/*
 * Marker interface that adds nothing to Runnable; implementations only supply run().
 */
package com.zenbenex.zhuamali.app;

public interface CustomRunnable extends Runnable {
}
