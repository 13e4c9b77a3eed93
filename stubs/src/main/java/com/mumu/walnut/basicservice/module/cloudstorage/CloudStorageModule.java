// Stand-in for the in-house platform (com.mumu.*): the cloud storage module; this program uses no cloud storage.
package com.mumu.walnut.basicservice.module.cloudstorage;

import com.google.inject.AbstractModule;
import com.google.inject.Module;

public class CloudStorageModule {
    public static final Module BASIC_MODULE_CLOUDSTORAGE_SERVICE = new AbstractModule() { };

    private CloudStorageModule() {
    }
}
