/*
 * Carries three counts, supply, demand and other, as plain int fields with getters and setters;
 * each count reads 0 until set, and the class is Serializable so it can go through Java
 * serialization.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.io.Serializable;

public class CollectNumEntity implements Serializable {
    /**
     * supplyNum : 2
     * demandNum : 2
     * otherNum : 0
     */

    private int supplyNum;
    private int demandNum;
    private int otherNum;

    public int getSupplyNum() {
        return supplyNum;
    }

    public void setSupplyNum(int supplyNum) {
        this.supplyNum = supplyNum;
    }

    public int getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(int demandNum) {
        this.demandNum = demandNum;
    }

    public int getOtherNum() {
        return otherNum;
    }

    public void setOtherNum(int otherNum) {
        this.otherNum = otherNum;
    }
}
