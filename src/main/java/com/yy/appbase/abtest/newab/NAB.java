/*
 * Experiment variants A to E; each reports its own enum name.
 */
package com.yy.appbase.abtest.newab;

import com.yy.appbase.abtest.IAB;

/**
 * 实验分组
 */
public enum NAB implements IAB {
    A, B, C, D, E;

    @Override
    public String getHiidoValue() {
        return name();
    }
}
