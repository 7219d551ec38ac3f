package com.solbelor.config;

public interface Config {
}
