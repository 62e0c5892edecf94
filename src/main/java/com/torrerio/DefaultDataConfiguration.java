package com.torrerio;

import com.torrerio.utils.DefaultDataConfigurationCar;

/**
 * The map screen's first-run copy of licence and map data; MyAssetManager.init must have run, its
 * context is the one used here.
 */
public class DefaultDataConfiguration extends DefaultDataConfigurationCar {
	/**
	 * Calling this before MyAssetManager.init throws NullPointerException, since getInstance
	 * returns null until then.
	 */
	public DefaultDataConfiguration() {
		super(MyAssetManager.getInstance().mContext);
	}
}
