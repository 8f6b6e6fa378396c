/*
 * Adapts ILeanFTLogger to a java.util.logging logger named after the class passed to getLogger.
 * Debug maps to FINE, info to INFO and errors to SEVERE.
 */
package com.hpe.lft.commonUtilities;

import com.hpe.lft.logger.ILeanFTLogger;

import java.util.logging.Level;

/**
 * Hands each message on to java.util.logging, under the name of the class that logs it.
 */
public class Logger implements ILeanFTLogger {
    private final java.util.logging.Logger logger;

    private Logger(Class<?> type) {
        logger = java.util.logging.Logger.getLogger(type.getName());
    }

    public static ILeanFTLogger getLogger(Class<?> type) {
        return new Logger(type);
    }

    @Override
    public void debug(String message) {
        // FINE is below the default INFO threshold of java.util.logging, so debug messages are
        // dropped unless logging is configured lower.
        logger.fine(message);
    }

    @Override
    public void info(String message) {
        logger.info(message);
    }

    @Override
    public void error(String message) {
        logger.severe(message);
    }

    @Override
    public void error(String message, Throwable throwable) {
        logger.log(Level.SEVERE, message, throwable);
    }

    @Override
    public void error(Throwable throwable) {
        // A throwable with no message is logged with the text "null" rather than a null message.
        logger.log(Level.SEVERE, String.valueOf(throwable.getMessage()), throwable);
    }
}
