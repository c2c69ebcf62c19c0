/*
 * Each loadX maps a name to an int id of one resource type; getString returns the text, not an id.
 */
package com.fenmevel.core.base;

/**
 * 按名称查找资源 id
 */
public interface IResourceStore {

    int loadLayout(String name);

    int loadId(String name);

    int loadDrawable(String name);

    int loadStyle(String name);

    int loadString(String name);

    int loadColor(String name);

    int loadDimen(String name);

    int loadAnim(String name);

    String getString(String name);
}
