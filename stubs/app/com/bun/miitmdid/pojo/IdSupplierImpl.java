/*
 * Stand-in for the MSA OAID SDK's supplier class (a device service under licence, not served).
 * OaidManager only probes that it exists, which picks the V2.4 path; no certificate ships, so the
 * OAID is "".
 */
package com.bun.miitmdid.pojo;

public class IdSupplierImpl {
}
