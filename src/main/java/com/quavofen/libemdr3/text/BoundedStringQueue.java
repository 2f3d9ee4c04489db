/*
 * Keeps an ordered list of strings with a size limit: each push appends to the end and drops the
 * first item once the limit is passed. The list is written to SharedPrefs on every push, and it is
 * read back in the constructor when load is true. All stored keys are built from the class name
 * alone, so any two instances with a Context read and write the same stored list. A null Context
 * keeps the list in memory only.
 */
package com.quavofen.libemdr3.text;

import android.content.Context;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;

import java.util.ArrayList;

/**
 * Oldest-first string list of at most capacity items, mirrored in SharedPrefs. Keys derive from
 * the class name only, so all instances share one stored list; item 0 sits under
 * "com.quavofen.libemdr3.text.BoundedStringQueue-0".
 */
public class BoundedStringQueue<T> {
    /**
     * Limit checked by push. For example, with capacity 3 holding A,B,C, pushing D leaves B,C,D.
     * With capacity 0, every push leaves the list empty.
     */
    private int capacity = 0;
    private ArrayList<String> items;
    /**
     * When this is null, load, save and resetStorage return at once, so nothing touches
     * SharedPrefs.
     */
    private Context context;

    /**
     * Both branches start from an empty in-memory list. With load false, the stored count is set
     * to 0, so a later loading instance also sees an empty list even though the item keys stay in
     * place.
     */
    public BoundedStringQueue(Context context, int capacity, boolean load) {
        this.context = context;
        this.items = new ArrayList<String>();
        this.capacity = capacity;

        if (load) {
            load();
        } else {
            resetStorage();
        }
    }

    private void resetStorage() {
        if (this.context == null) return;

        String key = prefKey("Num");
        SharedPrefs.putInt(this.context, key, 0);
    }

    /**
     * Item keys end in "-<index>", and the count key ends in "-Num", so the two kinds of key never
     * clash.
     */
    private String keyAt(int index) {
        return BoundedStringQueue.class.getName() + "-" + index;
    }

    private String prefKey(String section) {
        return BoundedStringQueue.class.getName() + "-" + section;
    }

    private void load() {
        if (this.context == null) return;

        items = new ArrayList<>();
        String key = prefKey("Num");
        // The count decides how many index keys are read. If no count has been stored, it defaults
        // to 0 and the list stays empty.
        int itemNum = SharedPrefs.getInt2(context, key, 0);
        AppUtils.logDebugMessage(key + " num=" + itemNum);
        for (int i = 0; i < itemNum; i++) {
            String elemKey = keyAt(i);
            String elem = SharedPrefs.getString(context, elemKey, "");
            // Missing or empty entries are dropped and not kept as gaps. The items after them
            // shift down one place, so the list can come back shorter than the stored count.
            if (!elem.isEmpty()) items.add(elem);
        }
    }

    /**
     * Writes each item under its current index, from 0 upward, and then writes the count, which
     * limits how many index keys load reads back.
     */
    private void save() {
        if (this.context == null) return;

        int i = 0;
        for (String item: items) {
            String key = keyAt(i);
            SharedPrefs.putString(context, key, item);
            i++;
        }

        String key = prefKey("Num");
        SharedPrefs.putInt(context, key, items.size());
    }

    /**
     * Returns the oldest item and leaves it in the list. Returns null when the list is empty.
     */
    public String peek() {
        //获取第一个数据
        if (isEmpty()) {
            return null;
        }
        return items.get(0);
    }


    public boolean isEmpty() {
        if (items.size() <= 0) {
            //没有数据了
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends, trims at most one item, then saves. Because each call adds only one item, removing
     * one is enough to get back within capacity.
     */
    public void push(String item) {
        //数据添加到最后，超出容量时删除第一个数据
        items.add(item);
        if (items.size() > capacity) {
            //删除第一个数据
            items.remove(0);
        }
        save();
    }

    /**
     * Returns 0 when items is null.
     */
    public int size() {
        return items == null ? 0 : items.size();
    }


    /**
     * Lists the items oldest first, one per line, each with its index.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ArrayQueue:\n");
        int i = 0;
        for (String string : items) {
            sb.append((i++) + ": " + string + "\n");
        }

        return sb.toString();
    }
}
