/*
 * Unchecked exception with a fixed message and no cause.
 */
package org.peltenex;

public class PelteNexCreatedException extends RuntimeException {

	public PelteNexCreatedException() {
		super("PelteNex created exception");
	}

}
