/*
 * Hands out slf4j loggers by name for the impl package.
 */
package br.com.alvonia.gedi.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Utils {
    static Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }
}
