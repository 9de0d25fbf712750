/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.belvoro.sutianxia.ui.mine.entity;

public class ListEntity {
}
