/*
 * Receives the OAID once obtained, or an empty string on failure.
 */
package com.xy.mid_common.utils.oaid;

public interface OaidListener {
    public void onGetOaid(String oaid);
}
