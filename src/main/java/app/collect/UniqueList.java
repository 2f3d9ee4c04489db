/*
 * Keeps a list that holds each element at most once, where sameness means equals() or reference
 * identity, as fixed at construction. add and remove never change the current list in place; they
 * build a new list and swap the field under one lock. An iterator taken from iterator() therefore
 * walks the list as it stood when it was taken, unaffected by later add or remove calls. Elements
 * keep insertion order, and null can be stored once.
 */
package app.collect;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class UniqueList<T> implements Iterable<T> {

    public enum CompareMode {
        EQUALITY, IDENTITY
    }

    /**
     * Guards both the reading and the replacing of items, so every reader sees one whole list.
     */
    private final Object lock;
    private final CompareMode compareMethod;
    /**
     * Starts as Kotlin's shared empty list, which add replaces rather than adds into.
     */
    private List<? extends T> items;

    public UniqueList() {
        this(CompareMode.EQUALITY);
    }

    public UniqueList(CompareMode compareMethod) {
        Intrinsics.checkParameterIsNotNull(compareMethod, "compareMethod");
        this.compareMethod = compareMethod;
        this.lock = new Object();
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * A linear scan that returns true on the first match and false once the iterator runs out.
     */
    private final boolean containsElement(Iterable<? extends T> iterable, T element) {
        Iterator<? extends T> it = iterable.iterator();
        Object element2;
        while (true) {
            if (it.hasNext()) {
                Object elementOfUniqueList = it.next();
                if (!matches((T) elementOfUniqueList, element)) {
                    continue;
                } else {
                    return true;
                }
            } else {
                element2 = null;
                break;
            }
        }
        return element2 != null;
    }

    /**
     * Two nulls match and null never matches a non-null, both decided before the mode is
     * consulted, so equals() is never called on null.
     */
    private final boolean matches(T t1, T t2) {
        if (t1 == null) {
            return t2 == null;
        }
        if (t2 == null) {
            return false;
        }
        switch (compareMethod) {
            case EQUALITY:
                return Intrinsics.areEqual(t1, t2);
            case IDENTITY:
                return t1 == t2;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final boolean add(T element) {
        boolean added;
        synchronized (lock) {
            if (containsElement(items, element)) {
                added = false;
            } else {
                // Copies the list and then appends, so each add costs time linear in the list
                // size.
                LinkedList enhancedList = new LinkedList(items);
                enhancedList.add(element);
                items = enhancedList;
                added = true;
            }
        }
        return added;
    }

    @Override
    public Iterator<T> iterator() {
        Object it;
        synchronized (lock) {
            it = items.iterator();
        }
        return (Iterator) it;
    }

    public final boolean remove(T element) {
        synchronized (lock) {
            if (!containsElement(items, element)) {
                return false;
            }
            // Keeps every element that does not match and copies the survivors into a fresh list.
            // The previous list object stays untouched for iterators that were already handed out.
            LinkedList newItems = new LinkedList();
            Iterable source = items;
            Collection collection = new ArrayList();
            for (Object it : source) {
                if (!matches((T) it, element)) {
                    collection.add(it);
                }
            }
            Iterator<T> it2 = collection.iterator();
            while (it2.hasNext()) {
                newItems.add(it2.next());
            }
            items = newItems;
        }
        return true;
    }
}
