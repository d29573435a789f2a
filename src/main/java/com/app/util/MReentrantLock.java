/*
 * A ReentrantLock whose fairness is chosen by the constructor argument.
 */
package com.app.util;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 可重入锁
 */
public class MReentrantLock extends ReentrantLock {

    public MReentrantLock(boolean fair) {
        super(fair);
    }
}
