/*
 * Chooses whether unrecorded stub calls throw or return default values.
 */
package org.peltenex;

public enum DefaultReply {

	THROW_EXCEPTIONS, DEFAULT_VALUES

}
