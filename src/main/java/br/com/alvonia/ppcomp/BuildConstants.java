/*
 * Holds a compile-time switch that gates PPCompBase's debug logging.
 */
package br.com.alvonia.ppcomp;

public interface BuildConstants {

    /**
     * When true, LogDebug sends messages to the Android debug log.
     */
    boolean DEBUG=true;

}
