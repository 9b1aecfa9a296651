package com.yy.appbase.abtest;

/**
 * ABConfig.getTest returns the first variant whose value matches, so keep the values distinct.
 */
public interface IAB {
    /**
     * The value the AB service assigns, and analytics report, for this variant.
     */
    String getHiidoValue();
}
