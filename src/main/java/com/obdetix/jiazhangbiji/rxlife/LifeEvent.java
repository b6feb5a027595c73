package com.obdetix.jiazhangbiji.rxlife;

/**
 * Lifecycle events that an activity, fragment, dialog or presenter sends to its
 * LifecycleProvider; a request bound to an event stops when that event is sent.
 */
public enum LifeEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
