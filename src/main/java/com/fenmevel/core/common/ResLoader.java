/*
 * Looks up resources by name through Resources.getIdentifier, always in the context's own package,
 * with one public method per resource type.
 */
package com.fenmevel.core.common;

import android.content.Context;

import com.fenmevel.core.utils.Utils;

/**
 * 按名称查找应用自身包名下的资源 id，找不到时为 0
 */
public final class ResLoader {
    private final Context context;

    private ResLoader(Context context) {
        this.context = context;
    }

    /**
     * Uses the context from Utils.getContext; each call builds a new instance and nothing is
     * cached.
     */
    public static ResLoader get() {
        return get(Utils.getContext());
    }

    public static ResLoader get(Context context) {
        return new ResLoader(context);
    }

    /**
     * A name lookup costs more than using a compiled R constant, so repeated calls add up.
     */
    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int layout(String name) {
        return find(name, "layout");
    }

    public int id(String name) {
        return find(name, "id");
    }

    public int drawable(String name) {
        return find(name, "drawable");
    }

    public int style(String name) {
        return find(name, "style");
    }

    public int string(String name) {
        return find(name, "string");
    }

    public int color(String name) {
        return find(name, "color");
    }

    public int dimen(String name) {
        return find(name, "dimen");
    }

    public int anim(String name) {
        return find(name, "anim");
    }

    /**
     * Resolves the id first; an unknown name gives 0, and Context.getString(0) throws
     * Resources.NotFoundException rather than returning null.
     */
    public String getString(String name) {
        return context.getString(string(name));
    }
}
