// Stand-in for the in-house platform (com.mumu.*): the management site's DB module; nothing in
// this program uses its tables.
package com.mumu.webbase.guice.db;

import com.google.inject.AbstractModule;

public class DBBaseMgrModule extends AbstractModule {
}
