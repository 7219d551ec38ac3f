package com.solbelor.config;

public final class DefaultConfig extends BaseConfig {

}
