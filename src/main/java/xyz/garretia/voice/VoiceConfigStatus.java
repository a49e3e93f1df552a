/*
 * Results of a config load; callers treat FAILED as the error.
 */
package xyz.garretia.voice;

public enum VoiceConfigStatus {

	CREATED,
	LOADED,
	FAILED,
	SAVED;

}
