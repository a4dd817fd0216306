/*
 * Callback interface through which an observed value reaches a screen directly.
 */
package de.galrimex.ecm.helpers;

/**
 * A screen that takes an observed value itself (ResultObserver's kinds without a branch of their own).
 */
public interface ObserverHost {
    void onValue(Object value);
}
