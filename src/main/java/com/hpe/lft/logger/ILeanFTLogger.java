package com.hpe.lft.logger;

/**
 * The logger that the plug-in's classes write to.
 */
public interface ILeanFTLogger {
    void debug(String message);

    void info(String message);

    void error(String message);

    void error(String message, Throwable throwable);

    void error(Throwable throwable);
}
