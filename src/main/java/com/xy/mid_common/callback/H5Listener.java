package com.xy.mid_common.callback;

/**
 * A listener with two no-argument hooks, indexWeb and refresh, neither returning a value.
 */
public interface H5Listener {

    void indexWeb();

    void refresh();
}
