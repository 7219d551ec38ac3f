package com.solbelor.config;

public final class ConfigHolder {

    public static Config instance = new DefaultConfig();
}
