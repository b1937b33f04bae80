/*
 * Holds a path string that starts empty and is replaced by setPath().
 */
package com.fenvatra;

public final class FileStore {
	private String path;

	public FileStore() {
		path = "";
	}

	public final void setPath(String s) {
		path = s;
	}
}
