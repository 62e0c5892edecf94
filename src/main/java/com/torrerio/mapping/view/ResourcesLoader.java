package com.torrerio.mapping.view;

/**
 * The SDK views' resource loader, named in this package.
 */
class ResourcesLoader extends com.torrerio.mapping.ResourcesLoader {
}
