package com.torrerio.mapping.imChart;

/**
 * The SDK views' resource loader, named in this package.
 */
class ResourcesLoader extends com.torrerio.mapping.ResourcesLoader {
}
