package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's id listener (a device service, not rebuilt). */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
