/*
 * Holds integer event key constants; only one is defined.
 */
package com.fenlerel.mwsp.common.constant;

/**
 * Event Key
 *
 */
public class EventKeyPF {

    public static final int TEST = 1;
}
