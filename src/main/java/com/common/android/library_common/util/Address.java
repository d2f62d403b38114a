package com.common.android.library_common.util;

/**
 * One region of the address picker: a province (parentId 0), or a city, district or street under
 * the region whose id is parentId.
 */
public class Address {
    public int id;
    public int parentId;
    public String name;

    public Address(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }
}
