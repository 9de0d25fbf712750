/*
 * Pairs an int flag with an optional int value. Both constructors set flag, but the one-argument
 * form leaves value1 at -1, so readers see -1 when no value was passed.
 */
package com.belvoro.sutianxia.ui.mine.entity;

public class MessageEvent
{
    private int flag = 0;

    private int value1 = -1;

    public MessageEvent(int flag){this.flag = flag;}

    public MessageEvent(int flag,int value){this.flag = flag;this.value1 = value;}

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }
}
