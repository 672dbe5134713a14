// Stand-in for the local object store (Realm): DescriptorOrdering, the sorts applied to results.
// Realm keeps it natively behind the pointer `nativePtr`; here the pointer names an entry of a table.
package io.realm.internal.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class DescriptorOrdering {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, WeakReference<DescriptorOrdering>> ORDERINGS = new ConcurrentHashMap<>();
    /** The native pointer. */
    public final long nativePtr = NEXT.getAndIncrement();
    /** Whether a sort is defined. */
    public boolean sortDefined;
    private final List<QueryDescriptor> sorts = new ArrayList<>();

    public DescriptorOrdering() {
        ORDERINGS.values().removeIf(ref -> ref.get() == null);
        ORDERINGS.put(nativePtr, new WeakReference<>(this));
    }

    /** Appends a sort to the ordering behind the pointer. */
    public static void nativeAppendSort(long pointer, QueryDescriptor sort) {
        ORDERINGS.get(pointer).get().sorts.add(sort);
    }

    /** Sorts the rows by each appended sort in turn (a stable sort). */
    public void sort(List<Object> rows) {
        for (QueryDescriptor sort : sorts) {
            rows.sort(sort.comparator);
        }
    }
}
