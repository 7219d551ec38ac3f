package com.solbelor.config;

public abstract class BaseConfig implements Config {
}
