/*
 * Stand-in for the MSA OAID SDK's identifier listener (a device service under licence, not
 * served). OaidManager only probes that it exists, which picks the V2.4 path.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
}
