/*
 * Gives this package static access to creating a QueryParameter from a handle and to clearing the
 * handle of an existing one.
 */
package com.torrerio.mapping;

import com.torrerio.data.QueryParameter;

class InternalQueryParameter extends QueryParameter{

	private InternalQueryParameter() {
		super();
	}

	public static final QueryParameter createInstance(long handle) {
		return QueryParameter.createInstance(handle);
	}
	
	public static final void clearHandle(QueryParameter queryParameter) {
		 QueryParameter.clearHandle(queryParameter);
	}

}
