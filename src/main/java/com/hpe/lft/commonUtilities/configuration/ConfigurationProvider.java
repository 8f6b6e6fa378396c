package com.hpe.lft.commonUtilities.configuration;

/**
 * Where the SDK's jars are on this machine: the folders named by the environment variables
 * LFT_JAVA_SDK and LFT_SELENIUM_JAVA_SDK.
 */
public class ConfigurationProvider {
    public static ConfigurationProvider getConfiguration() {
        return new ConfigurationProvider();
    }

    public String getJavaSdkLocation() {
        return System.getenv("LFT_JAVA_SDK");
    }

    public String getSeleniumJavaSdkLocation() {
        return System.getenv("LFT_SELENIUM_JAVA_SDK");
    }
}
