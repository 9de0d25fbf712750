package com.belvoro.sutianxia.common;

/**
 * Empty entity for calls whose data is not read.
 */
public class EmptyBean {
}
