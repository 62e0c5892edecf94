package com.torrerio.data;

/**
 * Where a datasource is; the engine object is what GLCacheFile reads.
 */
public class DatasourceConnectionInfo extends InternalHandle {
}
