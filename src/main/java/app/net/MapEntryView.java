package app.net;

import app.runner.IndexChecks;

import java.util.AbstractMap;

public final class MapEntryView extends ImmutableList {
    public final ImmutableMap map;

    public MapEntryView(ImmutableMap immutableMap) {
        this.map = immutableMap;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.map.entryCount);
        // keys and values are stored alternately
        int i2 = i + i;
        Object[] objArr = this.map.keyValues;
        Object obj = objArr[i2];
        obj.getClass();
        Object obj2 = objArr[i2 + 1];
        obj2.getClass();
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
