package com.syvetor.basis.config;

/**
 * The configuration a notification handler works with.
 */
public interface Config {
}
