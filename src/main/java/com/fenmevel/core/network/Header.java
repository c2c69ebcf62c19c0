/*
 * Ordered list of key/value entries plus a top line. isEmpty checks only the entries, so a header
 * holding just a top line counts as empty.
 */
package com.fenmevel.core.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HTTP 头：首行（状态行）与按顺序保存的各项，同名项可重复
 */
public class Header {
    private String topLine;
    private final List<HeaderEntry> entries = new ArrayList<>();

    public void setTopLine(String topLine) {
        this.topLine = topLine;
    }

    public void add(String key, String value) {
        entries.add(new HeaderEntry(key, value));
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public Iterator<HeaderEntry> iterator() {
        return entries.iterator();
    }
}
